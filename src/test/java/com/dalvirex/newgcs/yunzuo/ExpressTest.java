package com.dalvirex.newgcs.yunzuo;

import static com.dalvirex.newgcs.yunzuo.OperationsTest.asked;
import static com.dalvirex.newgcs.yunzuo.OperationsTest.rowOrNull;
import static com.dalvirex.newgcs.yunzuo.OperationsTest.rows;
import static com.dalvirex.newgcs.yunzuo.OperationsTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.dalvirex.newgcs.AppTestBase;
import com.dalvirex.newgcs.R;
import com.dalvirex.newgcs.bean.yunzuo.kdgl.KdglBeanResultBean.KdResultBean.KdBean;
import com.dalvirex.newgcs.yunzuo.kdgl.AddPiLiangActivity;
import com.dalvirex.newgcs.yunzuo.kdgl.KuaiDiActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import server.Data;

/** The express list (KuaiDiActivity) and the batch entry (AddPiLiangActivity). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp") // a tall screen, so that the lists lay out every row and their footer
public class ExpressTest extends AppTestBase {

	/** The DispatchID of each row of the express list. */
	static List<String> ids(Activity a) {
		ListView list = (ListView) a.findViewById(R.id.listView);
		List<String> out = new ArrayList<>();
		for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
			out.add(((KdBean) list.getAdapter().getItem(i)).getDispatchID());
		}
		return out;
	}

	/** The view of that id and class in the screen (the menu's field, not a row's of the same id). */
	static <T extends View> T find(View v, int id, Class<T> cls) {
		if (v.getId() == id && cls.isInstance(v)) {
			return cls.cast(v);
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				T found = find(((ViewGroup) v).getChildAt(i), id, cls);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Logs in as liuyang and opens 快递管理 from the home tile, once its first page has come. */
	static Activity openExpress() {
		Activity home = login("liuyang", "123456");
		click(home, R.id.main_layout_kuaidi);
		Activity kd = next(home);
		assertTrue(kd instanceof KuaiDiActivity);
		waitFor(() -> text(kd, R.id.toatalnum).startsWith("总共:") && rows(kd) > 0);
		return kd;
	}

	/** In the batch entry, picks the dispatch through the old-dispatch picker's 选择 button. */
	static void pickDispatch(Activity batch, String id) {
		click(batch, R.id.iv_common_saixuan);
		ShadowActivity.IntentForResult a = asked(batch);
		Activity picker = open(a.intent);
		waitFor(() -> rowOrNull(picker, id) != null);
		rowOrNull(picker, id).findViewById(R.id.dispatchwork_item_edit).performClick();
		assertTrue(picker.isFinishing());
		shadowOf(batch).receiveResult(a.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		settle();
	}

	// The dispatches with express data, the latest sent first, 4 a page; the filter menu.
	@Test
	public void listPagesAndFilters() {
		Activity kd = openExpress();
		assertEquals("总共:6条", text(kd, R.id.toatalnum));
		assertEquals(Arrays.asList("PG20240004", "PG20240008", "PG20240003", "PG20240002"), ids(kd));
		tap(kd, "查看更多");
		waitFor(() -> rows(kd) == 6);
		assertEquals(Arrays.asList("PG20240009", "PG20240006"), ids(kd).subList(4, 6));

		click(kd, R.id.iv_common_saixuan);
		find(kd.getWindow().getDecorView(), R.id.StaffName, EditText.class).setText("张伟");
		((Button) kd.findViewById(R.id.BeginTime)).setText("2024-05-11");
		click(kd, R.id.saixuan1);
		waitFor(() -> text(kd, R.id.toatalnum).equals("总共:2条"));
		assertEquals(Arrays.asList("PG20240004", "PG20240003"), ids(kd));
		waitFor(() -> rowOrNull(kd, "SF100000003") != null);
		assertTrue(texts(rowOrNull(kd, "PG20240004")).containsAll(Arrays.asList("南京鼓楼医院", "顺丰速运", "SF100000004", "2024-05-14", "张伟")));
	}

	// Pick three dispatches, remove one, fill company, number and date, save; the list shows the two.
	@Test
	public void batchEntrySetsExpressOnPicked() {
		Activity kd = openExpress();
		click(kd, R.id.iv_common_add);
		ShadowActivity.IntentForResult a = asked(kd);
		Activity batch = open(a.intent);
		assertTrue(batch instanceof AddPiLiangActivity);
		for (String id : new String[] { "PG20240010", "PG20240007", "PG20240005" }) {
			pickDispatch(batch, id);
		}
		waitFor(() -> rows(batch) == 3 && rowOrNull(batch, "PG20240005") != null);
		rowOrNull(batch, "PG20240007").findViewById(R.id.delete).performClick();
		settle();
		assertEquals(2, rows(batch));
		((EditText) batch.findViewById(R.id.kdmc)).setText("中通快递");
		((EditText) batch.findViewById(R.id.kddh)).setText("ZT778899");
		((Button) batch.findViewById(R.id.kdsj)).setText("2024-06-01");
		click(batch, R.id.o_add_save);
		waitFor(() -> batch.isFinishing());
		assertEquals("快递信息已保存", lastToast());
		for (String id : new String[] { "PG20240010", "PG20240005" }) {
			Map<String, Object> d = Data.find("dispatches", "Dispatch_id", id);
			assertEquals(Arrays.asList("中通快递", "ZT778899", "2024-06-01"), Arrays.asList(d.get("ExCompany"), d.get("ExpressNo"), d.get("SendOrderDate")));
		}
		assertEquals("", Data.find("dispatches", "Dispatch_id", "PG20240007").get("ExpressNo"));

		shadowOf(kd).receiveResult(a.intent, Activity.RESULT_CANCELED, null);
		waitFor(() -> text(kd, R.id.toatalnum).equals("总共:8条"));
		assertTrue(ids(kd).subList(0, 2).containsAll(Arrays.asList("PG20240010", "PG20240005")));
	}

	// A missing company, number or date is refused with the code's toast, and nothing is sent.
	@Test
	public void missingFieldsAreRefused() {
		Activity batch = start(AddPiLiangActivity.class);
		pickDispatch(batch, "PG20240010");
		click(batch, R.id.o_add_save);
		assertEquals("请填写快递名称", lastToast());
		((EditText) batch.findViewById(R.id.kdmc)).setText("中通快递");
		click(batch, R.id.o_add_save);
		assertEquals("请填写快递单号", lastToast());
		((EditText) batch.findViewById(R.id.kddh)).setText("ZT778899");
		click(batch, R.id.o_add_save);
		assertEquals("请填写快递时间", lastToast());
		settle();
		assertFalse(server.calls.contains("AddDispatchApp UpdateExpress"));
		assertFalse(batch.isFinishing());
	}
}
