package com.dalvirex.newgcs.dispatchQuery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dalvirex.newgcs.AppTestBase;
import com.dalvirex.newgcs.R;
import com.dalvirex.newgcs.dispatchWork.detail.WorkDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** The dispatch query (DispatchQueryManageActivity) with its tabs, paging and filter menu. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp") // a tall screen, so that the list lays out every row and its footer
public class DispatchQueryTest extends AppTestBase {

	/** Opens 派工查询 from the home screen of the user, once its first page has come. */
	private static Activity openQuery(String user) {
		Activity home = login(user, "123456");
		click(home, R.id.main_layout_pgcx);
		Activity query = next(home);
		assertTrue(query instanceof DispatchQueryManageActivity);
		waitFor(() -> text(query, R.id.toatalnum).startsWith("总共:"));
		return query;
	}

	public static int rows(Activity a) {
		ListView list = (ListView) a.findViewById(R.id.listView);
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** A tap on the text: on the list row that holds it (a text in a row isn't clickable itself), else on the view. */
	public static void tap(Activity a, String s) {
		View v = withText(a.getWindow().getDecorView(), s);
		View row = v;
		while (row.getParent() instanceof View && !(row.getParent() instanceof ListView)) {
			row = (View) row.getParent();
		}
		if (row.getParent() instanceof ListView && !v.isClickable()) {
			ListView list = (ListView) row.getParent();
			int position = list.getPositionForView(row);
			if (!row.performClick()) {
				list.performItemClick(row, position, list.getItemIdAtPosition(position));
			}
		} else {
			v.performClick();
		}
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	/** A finger lifted off the view (the multi-choice fields open their dialog on ACTION_UP). */
	public static void touch(Activity a, int id) {
		a.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		settle();
	}

	/** Ticks the named items of the open multi-choice dialog and presses 确定. */
	public static void choose(String... items) {
		AlertDialog d = latestAlert();
		CharSequence[] all = shadowOf(d).getItems();
		for (String item : items) {
			shadowOf(d).clickOnItem(Arrays.asList(all).indexOf(item));
		}
		clickAlertButton(DialogInterface.BUTTON_POSITIVE);
	}

	// Per tab, "总共:N条", 4 a page; load more appends, pull-to-refresh goes back to page 1; a row opens the detail.
	@Test
	public void queryPagesAndOpensDetail() {
		Activity query = openQuery("zhangwei");
		assertEquals("总共:2条", text(query, R.id.toatalnum)); // tab 未接单: PG20240001, PG20240005
		assertEquals(2, rows(query));
		click(query, R.id.radio_group0); // 全部: zhangwei's six dispatches, newest first
		waitFor(() -> text(query, R.id.toatalnum).equals("总共:6条") && rows(query) == 4);
		assertTrue(texts(query).contains("PG20240005"));
		assertFalse(texts(query).contains("PG20240006"));
		tap(query, "查看更多");
		waitFor(() -> rows(query) == 6);
		assertTrue(texts(query).contains("PG20240006"));
		tap(query, "下拉刷新");
		waitFor(() -> rows(query) == 4);
		tap(query, "查看更多");
		waitFor(() -> rows(query) == 6);
		click(query, R.id.radio_group2); // another tab starts again at its page 1: 已接单 PG20240002-4
		waitFor(() -> text(query, R.id.toatalnum).equals("总共:3条") && rows(query) == 3);
		assertEquals(View.GONE, query.findViewById(R.id.radio_group5).getVisibility()); // 技术支持 is the manager's tab

		tap(query, "PG20240003");
		Intent detail = shadowOf(query).getNextStartedActivity();
		assertEquals(WorkDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("PG20240003", detail.getStringExtra("Dispatch_id"));
		assertEquals("3", detail.getStringExtra("DispID"));
		assertEquals("2", detail.getStringExtra("dispatchType"));
	}

	// The filter menu (text, date picker, dictionary spinners, product-type and province dialogs); 筛选 lists only the matches.
	@Test
	public void filterListsOnlyMatches() {
		Activity query = openQuery("wangfang"); // the manager sees the dispatches of the three engineers
		assertEquals(View.VISIBLE, query.findViewById(R.id.radio_group5).getVisibility());
		click(query, R.id.radio_group0);
		waitFor(() -> text(query, R.id.toatalnum).equals("总共:10条"));
		Spinner creator = (Spinner) query.findViewById(R.id.CreateName);
		Spinner type = (Spinner) query.findViewById(R.id.dispTypeName);
		Spinner company = (Spinner) query.findViewById(R.id.CompanyName);
		waitFor(() -> creator.getCount() == 6 && type.getCount() == 4 && company.getCount() == 3 && server.calls.contains("AddDispatchApp GetProvinceList"));
		settle();

		// 派工单类型: only that type; the blank choice lists all again
		click(query, R.id.iv_common_saixuan);
		type.setSelection(3);
		settle();
		assertEquals("保养服务派工单", texts(type).get(0));
		click(query, R.id.saixuan1);
		waitFor(() -> text(query, R.id.toatalnum).equals("总共:2条"));
		click(query, R.id.iv_common_saixuan);
		type.setSelection(0);
		settle();
		click(query, R.id.saixuan1);
		waitFor(() -> text(query, R.id.toatalnum).equals("总共:10条"));

		// 公司: only that company's dispatches (it stays chosen for the rest)
		click(query, R.id.iv_common_saixuan);
		company.setSelection(2); // 华诚医疗(北京)有限公司
		settle();
		click(query, R.id.saixuan1);
		waitFor(() -> text(query, R.id.toatalnum).equals("总共:2条"));

		click(query, R.id.iv_common_saixuan);
		((EditText) query.findViewById(R.id.hospital_Cname)).setText("协和");
		click(query, R.id.DateBegin);
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(2024, 4, 10);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		assertEquals("2024-05-10", text(query, R.id.DateBegin));
		creator.setSelection(4);
		settle();
		assertEquals("刘洋", texts(creator).get(0));
		touch(query, R.id.ProductCategoryID);
		assertEquals(Arrays.asList("超声", "检验", "影像", "监护", "手术"), Arrays.asList(shadowOf(latestAlert()).getItems()).stream().map(String::valueOf).collect(java.util.stream.Collectors.toList()));
		choose("检验", "监护");
		assertEquals("检验,监护", text(query, R.id.ProductCategoryID));
		touch(query, R.id.province);
		choose("北京市");
		assertEquals("北京市", text(query, R.id.province));
		click(query, R.id.saixuan1);
		// 北京协和医院 from 05-10 on, 检验 or 监护: only PG20240010 (PG20240009 is of 05-07, PG20240007 is 影像)
		waitFor(() -> text(query, R.id.toatalnum).equals("总共:1条"));
		assertEquals(1, rows(query));
		assertTrue(texts(query).contains("PG20240010"));
		assertFalse(query.findViewById(R.id.saixuan1).isShown()); // the menu closed
	}

	// Clear resets every field without a new query; a filter that matches nothing shows 0 rows.
	@Test
	public void clearResetsAndNoMatchShowsNone() {
		Activity query = openQuery("zhangwei");
		click(query, R.id.iv_common_saixuan);
		((EditText) query.findViewById(R.id.Dispatch_id)).setText("PG2099");
		((Button) query.findViewById(R.id.DataEnd)).setText("2024-05-01");
		click(query, R.id.saixuan1);
		waitFor(() -> text(query, R.id.toatalnum).equals("总共:0条"));
		assertEquals(0, rows(query));

		click(query, R.id.iv_common_saixuan);
		((Spinner) query.findViewById(R.id.Code)).setSelection(2);
		settle();
		int calls = server.calls.size();
		click(query, R.id.clear1);
		settle();
		assertEquals("", text(query, R.id.Dispatch_id));
		assertEquals("", text(query, R.id.DataEnd));
		assertEquals(0, ((Spinner) query.findViewById(R.id.Code)).getSelectedItemPosition());
		assertEquals(calls, server.calls.size());
		click(query, R.id.saixuan1);
		waitFor(() -> text(query, R.id.toatalnum).equals("总共:2条"));
	}
}
