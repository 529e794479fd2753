package com.dalvirex.newgcs.yunzuo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dalvirex.newgcs.AppTestBase;
import com.dalvirex.newgcs.R;
import com.dalvirex.newgcs.bean.yunzuo.pggl.PgglIndexListResultBean.PgglIndexListBean.PgglIndexBean;
import com.dalvirex.newgcs.dispatchWork.detail.WorkDetailActivity;
import com.dalvirex.newgcs.main.MianyunzuoActivity;
import com.dalvirex.newgcs.yunzuo.kdgl.KuaiDiActivity;
import com.dalvirex.newgcs.yunzuo.pggl.PgglManagerActivity;
import com.dalvirex.newgcs.yunzuo.pggl.add.AddPgActivity;
import com.dalvirex.newgcs.yunzuo.pggl.edit.EditPgActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import server.Data;

/** The operations home and dispatch management (list, new dispatch, edit). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp") // a tall screen, so that the lists lay out every row and their footer
public class OperationsTest extends AppTestBase {

	/** The rows of the screen's list (its header and footer not counted). */
	static int rows(Activity a) {
		ListView list = (ListView) a.findViewById(R.id.listView);
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** The Dispatch_id of each row of the dispatch list. */
	static List<String> ids(Activity a) {
		ListView list = (ListView) a.findViewById(R.id.listView);
		List<String> out = new ArrayList<>();
		for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
			out.add(((PgglIndexBean) list.getAdapter().getItem(i)).getDispatch_id());
		}
		return out;
	}

	/** The shown row of the list that holds the text, or null. */
	static View rowOrNull(Activity a, String s) {
		ListView list = (ListView) a.findViewById(R.id.listView);
		for (int i = 0; i < list.getChildCount(); i++) {
			if (texts(list.getChildAt(i)).contains(s)) {
				return list.getChildAt(i);
			}
		}
		return null;
	}

	/** The activity the host started for a result (also taken off the list of started activities). */
	static ShadowActivity.IntentForResult asked(Activity host) {
		shadowOf(host).getNextStartedActivity();
		return shadowOf(host).getNextStartedActivityForResult();
	}

	/** Opens the picker the host started for a result, taps the row that holds the text, and hands the answer back. */
	static void pick(Activity host, String s) {
		ShadowActivity.IntentForResult asked = asked(host);
		Activity picker = open(asked.intent);
		waitFor(() -> rowOrNull(picker, s) != null);
		rowOrNull(picker, s).performClick();
		assertTrue(picker.isFinishing());
		shadowOf(host).receiveResult(asked.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		settle();
	}

	static void tap(Activity a, String s) {
		withText(a.getWindow().getDecorView(), s).performClick();
		settle();
	}

	/** Logs in as liuyang and opens 派工管理 from the home tile, once its first page has come. */
	static Activity openPggl() {
		Activity home = login("liuyang", "123456");
		click(home, R.id.main_layout_pggl);
		Activity pggl = next(home);
		assertTrue(pggl instanceof PgglManagerActivity);
		waitFor(() -> text(pggl, R.id.toatalnum).startsWith("总共:") && rows(pggl) > 0);
		return pggl;
	}

	// The home shows the user's name and job; its tiles open dispatch management and express.
	@Test
	public void homeShowsUserAndOpensTiles() {
		Activity home = login("liuyang", "123456");
		assertTrue(home instanceof MianyunzuoActivity);
		assertEquals("刘洋", text(home, R.id.main_username));
		assertEquals("运作专员", text(home, R.id.main_power));
		click(home, R.id.main_layout_pggl);
		assertEquals(PgglManagerActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		click(home, R.id.main_layout_kuaidi);
		assertEquals(KuaiDiActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	// Every dispatch, newest first, 4 a page; tabs, the filter menu; a row opens the detail without menu or the editor.
	@Test
	public void listPagesFiltersAndOpens() {
		Activity pggl = openPggl();
		assertEquals("总共:10条", text(pggl, R.id.toatalnum));
		assertEquals(4, rows(pggl));
		assertEquals(Arrays.asList("PG20240010", "PG20240009", "PG20240008", "PG20240007"), ids(pggl));
		tap(pggl, "查看更多");
		waitFor(() -> rows(pggl) == 8);
		assertEquals("PG20240003", ids(pggl).get(7));
		click(pggl, R.id.radio_group6); // 申请关单
		waitFor(() -> text(pggl, R.id.toatalnum).equals("总共:2条"));
		assertEquals(Arrays.asList("PG20240006", "PG20240004"), ids(pggl));
		click(pggl, R.id.radio_group0);
		waitFor(() -> text(pggl, R.id.toatalnum).equals("总共:10条") && rows(pggl) == 4);

		click(pggl, R.id.iv_common_saixuan);
		Spinner company = (Spinner) pggl.findViewById(R.id.CompanyName);
		waitFor(() -> company.getCount() == 3);
		company.setSelection(1); // 华诚医疗设备有限公司
		settle();
		click(pggl, R.id.saixuan1);
		waitFor(() -> text(pggl, R.id.toatalnum).equals("总共:8条"));
		assertEquals(Arrays.asList("PG20240008", "PG20240007", "PG20240006", "PG20240005"), ids(pggl));
		click(pggl, R.id.iv_common_saixuan);
		company.setSelection(0);
		settle();
		((EditText) pggl.findViewById(R.id.hospital_Cname)).setText("南京");
		click(pggl, R.id.saixuan1);
		waitFor(() -> text(pggl, R.id.toatalnum).equals("总共:2条"));
		assertEquals(Arrays.asList("PG20240005", "PG20240004"), ids(pggl));

		rowOrNull(pggl, "PG20240005").performClick();
		Intent detail = shadowOf(pggl).getNextStartedActivity();
		assertEquals(WorkDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("5", detail.getStringExtra("DispID"));
		assertEquals("hidemenu", detail.getStringExtra("hidemenu"));
		rowOrNull(pggl, "PG20240005").findViewById(R.id.dispatchwork_item_edit).performClick();
		Intent edit = asked(pggl).intent;
		assertEquals(EditPgActivity.class.getName(), edit.getComponent().getClassName());
		assertEquals("PG20240005", edit.getStringExtra("Dispatch_id"));
	}

	// A new dispatch from the pickers' choices and two IB rows (one removed again); the list and the engineer have it.
	@Test
	public void newDispatchFromPickers() {
		Activity pggl = openPggl();
		click(pggl, R.id.add);
		ShadowActivity.IntentForResult asked = asked(pggl);
		Activity add = open(asked.intent);
		waitFor(() -> add.findViewById(R.id.CompanyName) != null && server.calls.contains("AddDispatchApp GetBUList"));
		settle();
		assertEquals("华诚医疗设备有限公司", text(add, R.id.CompanyName)); // the user's company, prefilled
		click(add, R.id.select_hjjl);
		pick(add, "上海市第六人民医院");
		assertEquals("CALL20240101", text(add, R.id.Call_ID));
		assertEquals("钱主任", text(add, R.id.Req_Person));
		click(add, R.id.lianxiren);
		pick(add, "郑工");
		assertEquals("13912340004", text(add, R.id.Req_mobile));
		click(add, R.id.gcsimg);
		pick(add, "李娜");
		assertEquals("李娜", text(add, R.id.feName));
		click(add, R.id.weixiu);
		pick(add, "上海康健医疗器械有限公司");
		click(add, R.id.sellimg);
		pick(add, "华东医械销售有限公司");
		click(add, R.id.gongsi);
		pick(add, "华诚医疗(北京)有限公司");
		assertEquals("华诚医疗(北京)有限公司", text(add, R.id.CompanyName));
		((EditText) add.findViewById(R.id.Remark)).setText("CT扫描中断");

		click(add, R.id.radio_group_main_r2);
		for (String sn : new String[] { "SNDR-0004", "SN660-0001", "SNB6-0006" }) {
			click(add, R.id.searchbutton);
			pick(add, sn);
		}
		assertEquals("上海市第六人民医院", text(add, R.id.HospitalName)); // from the last IB
		rowOrNull(add, "SNDR-0004").findViewById(R.id.deleteitem).performClick();
		clickAlertButton(DialogInterface.BUTTON_POSITIVE);
		waitFor(() -> server.calls.contains("AddDispatchApp DelDispIB"));
		assertEquals(2, rows(add));
		int links = Data.table("dispatchIB").size();

		click(add, R.id.o_add_save);
		waitFor(() -> add.isFinishing());
		assertEquals("保存成功", lastToast());
		Map<String, Object> d = Data.find("dispatches", "id", "11");
		assertEquals("lina", d.get("fe"));
		assertEquals("李娜", d.get("StaffName"));
		assertEquals("H101", d.get("hospital_id"));
		assertEquals("CALL20240101", d.get("Call_ID"));
		assertEquals("HC02", d.get("CompanyCode"));
		assertEquals("上海康健医疗器械有限公司", d.get("service_Agentid"));
		assertEquals("CT扫描中断", d.get("RepairRemark"));
		assertEquals(links + 2, Data.table("dispatchIB").size());
		assertEquals(Arrays.asList("IB2023001", "IB2019006"), Data.where("dispatchIB", "dispid", "11").stream().map(l -> l.get("IB_id")).collect(Collectors.toList()));

		shadowOf(pggl).receiveResult(asked.intent, Activity.RESULT_OK, null);
		String id = (String) d.get("Dispatch_id");
		waitFor(() -> text(pggl, R.id.toatalnum).equals("总共:11条"));
		assertEquals(id, ids(pggl).get(0));

		Activity home = login("lina", "123456");
		click(home, R.id.main_neworderlayout);
		Activity work = next(home);
		waitFor(() -> rowOrNull(work, id) != null);
	}

	// Edit a dispatch: its fields and IB rows loaded, one row removed, one added, a field changed; the detail shows it.
	@Test
	public void editDispatch() {
		Activity pggl = openPggl();
		click(pggl, R.id.iv_common_saixuan);
		((EditText) pggl.findViewById(R.id.Dispatch_id)).setText("PG20240003");
		click(pggl, R.id.saixuan1);
		waitFor(() -> rowOrNull(pggl, "PG20240003") != null);
		rowOrNull(pggl, "PG20240003").findViewById(R.id.dispatchwork_item_edit).performClick();
		ShadowActivity.IntentForResult asked = asked(pggl);
		Activity edit = open(asked.intent);
		waitFor(() -> edit.findViewById(R.id.Dispatchid) != null && text(edit, R.id.Dispatchid).equals("PG20240003"));
		assertEquals("王主任", text(edit, R.id.Req_Person));
		assertEquals("张伟", text(edit, R.id.feName));
		click(edit, R.id.radio_group_main_r2);
		waitFor(() -> rows(edit) == 2);
		rowOrNull(edit, "SN990001").findViewById(R.id.deleteitem).performClick();
		clickAlertButton(DialogInterface.BUTTON_POSITIVE);
		waitFor(() -> Data.find("dispatchIB", "id", "1") == null);
		click(edit, R.id.searchbutton);
		pick(edit, "SNUS-0003");
		// a call record found by its status code; its hospital comes with the hospital's id
		click(edit, R.id.select_hjjl);
		ShadowActivity.IntentForResult called = asked(edit);
		Activity calls = open(called.intent);
		waitFor(() -> rows(calls) == 3);
		((Spinner) calls.findViewById(R.id.CallStatusCode)).setSelection(4); // 处理完毕
		settle();
		click(calls, R.id.saixuan1);
		waitFor(() -> rows(calls) == 1);
		rowOrNull(calls, "江苏省人民医院").performClick();
		shadowOf(edit).receiveResult(called.intent, shadowOf(calls).getResultCode(), shadowOf(calls).getResultIntent());
		settle();
		((EditText) edit.findViewById(R.id.Req_Person)).setText("陈护士长");
		click(edit, R.id.o_add_save);
		waitFor(() -> edit.isFinishing());
		assertEquals("保存成功", lastToast());
		assertEquals("陈护士长", Data.find("dispatches", "Dispatch_id", "PG20240003").get("Req_Person"));
		assertEquals("H103", Data.find("dispatches", "Dispatch_id", "PG20240003").get("hospital_id"));
		assertEquals(Arrays.asList("62", "IB2022003"), Data.where("dispatchIB", "dispid", "3").stream().map(l -> l.get("IB_id")).collect(Collectors.toList()));
		assertEquals(10, Data.table("dispatches").size());

		shadowOf(pggl).receiveResult(asked.intent, Activity.RESULT_OK, null);
		waitFor(() -> text(pggl, R.id.toatalnum).equals("总共:10条")); // the filters cleared
		click(pggl, R.id.iv_common_saixuan);
		((EditText) pggl.findViewById(R.id.Dispatch_id)).setText("PG20240003");
		click(pggl, R.id.saixuan1);
		waitFor(() -> rowOrNull(pggl, "PG20240003") != null);
		rowOrNull(pggl, "PG20240003").performClick();
		Activity detail = next(pggl);
		waitFor(() -> texts(detail).contains("陈护士长"));
	}

	// The old-dispatch picker: the chosen dispatch opens in the editor, whose save adds a copy and leaves the old one.
	@Test
	public void oldDispatchSavesACopy() {
		Activity add = start(AddPgActivity.class);
		waitFor(() -> server.calls.contains("AddDispatchApp GetBUList"));
		click(add, R.id.search_oldDispatch);
		ShadowActivity.IntentForResult asked = asked(add);
		Activity old = open(asked.intent);
		waitFor(() -> rowOrNull(old, "PG20240010") != null);
		rowOrNull(old, "PG20240010").findViewById(R.id.dispatchwork_item_edit).performClick();
		shadowOf(add).receiveResult(asked.intent, shadowOf(old).getResultCode(), shadowOf(old).getResultIntent());
		assertTrue(add.isFinishing());
		Activity copy = open(asked(add).intent);
		waitFor(() -> copy.findViewById(R.id.Dispatchid) != null && text(copy, R.id.Dispatchid).equals("PG20240010"));
		settle();
		click(copy, R.id.o_add_save);
		waitFor(() -> copy.isFinishing());
		assertEquals(11, Data.table("dispatches").size());
		assertEquals("北京协和医院", Data.find("dispatches", "id", "11").get("hospital_Cname"));
		assertEquals("PG20240010", Data.find("dispatches", "id", "10").get("Dispatch_id"));
	}

	// Saving without an engineer is refused with the code's toast, and nothing is sent; an unknown dispatch is refused.
	@Test
	public void missingEngineerAndUnknownDispatchAreRefused() {
		Activity add = start(AddPgActivity.class);
		waitFor(() -> server.calls.contains("AddDispatchApp GetBUList"));
		click(add, R.id.o_add_save);
		assertEquals("请选择工程师", lastToast());
		settle();
		assertFalse(server.calls.contains("AddDispatchApp AddDispInfo"));
		assertFalse(add.isFinishing());

		start(EditPgActivity.class, new Intent(app, EditPgActivity.class).putExtra("Dispatch_id", "PG20990001"));
		waitFor(() -> "派工单不存在".equals(lastToast()));
	}
}
