package com.dalvirex.newgcs.orderManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.support.v4.app.Fragment;

import com.dalvirex.newgcs.AppTestBase;
import com.dalvirex.newgcs.R;
import com.dalvirex.newgcs.orderManager.sendgoods.SendGoodsActivity;
import com.dalvirex.newgcs.orderManager.sendgoods.detail.DetailSendGoodsActivity;
import com.dalvirex.newgcs.orderManager.sendgoods.edit.EditSendGoodsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import server.Data;

/** Delivery notes (OrderManagerActivity tab 2, sendgoods/*) and their audit (tab 4, audit/*). */
@RunWith(RobolectricTestRunner.class)
public class DeliveriesTest extends AppTestBase {

	/** Logs in and opens Order管理 from the home screen on the given tab (ordermanager_index_r2 or r4), once its first page has come. */
	private static Activity openTab(String user, int tab) {
		Activity home = login(user, "123456");
		click(home, R.id.main_layout_fjts);
		Activity om = next(home);
		// the orders tab loads twice (create, resume); a late answer would land in the tab switched to
		waitFor(() -> server.calls.stream().filter("OrderManage OrderList"::equals).count() == 2);
		settle();
		click(om, tab);
		if (tab != R.id.ordermanager_index_r1) {
			waitFor(() -> rowTexts(om).stream().anyMatch(t -> t.startsWith("FH")));
		}
		return om;
	}

	private static int rows(Activity a) {
		ListView list = (ListView) a.findViewById(R.id.listView);
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** The texts of every row of the list (laid out or not). */
	static List<String> rowTexts(Activity a) {
		ListView list = (ListView) a.findViewById(R.id.listView);
		List<String> out = new ArrayList<>();
		for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
			out.addAll(texts(list.getAdapter().getView(i, null, list)));
		}
		return out;
	}

	/** The list row that shows the text s, as the list's adapter builds it (laid out or not). */
	static View row(Activity a, String s) {
		ListView list = (ListView) a.findViewById(R.id.listView);
		for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
			View v = list.getAdapter().getView(i, null, list);
			if (texts(v).contains(s)) {
				return v;
			}
		}
		return null;
	}

	static void tap(Activity a, String s) {
		withText(a.getWindow().getDecorView(), s).performClick();
		settle();
	}

	/** Taps the list's footer "查看更多" (asks for the next page). */
	static void more(Activity a) {
		ListView list = (ListView) a.findViewById(R.id.listView);
		View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
		withText(footer, "查看更多").performClick();
		settle();
	}

	/** Clicks the row of a slide menu's list that shows the text s. */
	static void pick(ListView list, String s) {
		for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
			View v = list.getAdapter().getView(i, null, list);
			if (texts(v).contains(s)) {
				v.performClick();
				settle();
				return;
			}
		}
		throw new AssertionError("no row " + s);
	}

	/** The shown product rows of a delivery screen's product page. */
	static ListView products(Fragment page) {
		return (ListView) page.getView().findViewById(R.id.listView);
	}

	static Map<String, Object> note(String no) {
		return Data.find("deliveryNotes", "Delivery_No", no);
	}

	// The user's notes, newest first, 4 a page; load more; the filter menu lists only the matches.
	@Test
	public void listPagesAndFilters() {
		Activity om = openTab("zhangwei", R.id.ordermanager_index_r2);
		waitFor(() -> rows(om) == 4);
		assertEquals("总共:5条", text(om, R.id.toatalnum));
		assertTrue(rowTexts(om).contains("FH000005"));
		assertFalse(rowTexts(om).contains("FH000001"));
		more(om);
		waitFor(() -> rows(om) == 5);
		assertTrue(rowTexts(om).contains("FH000001"));

		click(om, R.id.iv_common_saixuan);
		((EditText) om.findViewById(R.id.menu_Delivery_No)).setText("FH000003");
		click(om, R.id.saixuan1);
		waitFor(() -> text(om, R.id.toatalnum).equals("总共:1条") && rows(om) == 1);
		View r = row(om, "FH000003");
		assertEquals("单据", ((TextView) r.findViewById(R.id.om_goods_item_Order_Code)).getText().toString());
		assertEquals("拒绝", ((TextView) r.findViewById(R.id.om_goods_item_AuditStatus)).getText().toString());
		assertEquals(View.VISIBLE, r.findViewById(R.id.om_sendgoods_edit2).getVisibility());
	}

	// From the list's "+": order, company and store, two of the order's products with out-quantities
	// (Tools.checkMax against what is still to deliver) and a serial number from the serial menu.
	@Test
	public void newDeliveryFromList() {
		Activity om = openTab("zhangwei", R.id.ordermanager_index_r2);
		click(om, R.id.iv_common_addorder);
		SendGoodsActivity sg = (SendGoodsActivity) next(om);
		Spinner orders = (Spinner) sg.findViewById(R.id.o_add_Order_ID);
		Spinner com = (Spinner) sg.findViewById(R.id.om_sendgoods_com);
		waitFor(() -> orders.getCount() == 5 && com.getCount() == 3); // DD20240001, 02, 03, 06, 07 still to deliver
		orders.setSelection(0);
		settle();
		assertEquals("DD20240001", sg.Order_ID);
		assertEquals("王主任", text(sg, R.id.om_sendgoods_Contact_Person));

		click(sg, R.id.radio_group_main_r2);
		click(sg, R.id.searchbutton);
		waitFor(() -> sg.meunListView.getAdapter().getCount() == 4); // 2 lines + header + footer
		pick(sg.meunListView, "X射线球管");
		click(sg, R.id.searchbutton);
		pick(sg.meunListView, "电源模块");
		ListView lines = products(sg.getSendGoodsProductInfoFragment());
		settle();
		assertEquals(2, lines.getChildCount());
		EditText qty1 = (EditText) lines.getChildAt(0).findViewById(R.id.om_sendgoods_goods_number);
		qty1.setText("2"); // only 1 still to deliver: refused
		assertEquals("", qty1.getText().toString());
		qty1.setText("1");
		((EditText) lines.getChildAt(1).findViewById(R.id.om_sendgoods_goods_number)).setText("2");
		lines.getChildAt(0).findViewById(R.id.om_sendgoods_search).performClick();
		waitFor(() -> sg.meunListView.getAdapter().getCount() == 4); // SN-1001-001, -002
		pick(sg.meunListView, "SN-1001-002");
		assertEquals("SN-1001-002", ((TextView) lines.getChildAt(0).findViewById(R.id.om_sendgoods_goods_sn_number)).getText().toString());

		com.setSelection(1);
		Spinner store = (Spinner) sg.findViewById(R.id.om_sendgoods_storage);
		waitFor(() -> store.getCount() >= 2);
		store.setSelection(1);
		((EditText) sg.findViewById(R.id.om_sendgoods_Contact_Person)).setText("李医生");
		settle();
		click(sg, R.id.o_add_save);
		waitFor(sg::isFinishing);
		assertEquals("保存成功", lastToast());

		Map<String, Object> n = note("FH000006");
		assertEquals("DD20240001", n.get("Order_ID"));
		assertEquals("李医生", n.get("Contact_Person")); // the contact as typed
		assertEquals("上海备件库", n.get("Storage_Name"));
		assertEquals("单据", n.get("Delivery_Status"));
		assertEquals("SN-1001-002", Data.find("deliveryLines", "ProductName", "X射线球管").get("Serial_NO"));
		assertEquals("2", Data.find("deliveryLines", "ProductName", "电源模块").get("OutQty"));
		assertEquals("2", Data.find("orderProducts", "id", "2").get("DeliveredQty"));
		tap(om, "下拉刷新");
		waitFor(() -> rowTexts(om).contains("FH000006"));
		assertEquals("总共:6条", text(om, R.id.toatalnum));
	}

	// A new note from the home screen's tile: without a store the note is refused with its toast, nothing sent.
	@Test
	public void newDeliveryNeedsStore() {
		Activity home = login("zhangwei", "123456");
		click(home, R.id.new_sendgoods);
		SendGoodsActivity sg = (SendGoodsActivity) next(home);
		waitFor(() -> "DD20240001".equals(sg.Order_ID) && ((Spinner) sg.findViewById(R.id.om_sendgoods_com)).getCount() == 3);
		click(sg, R.id.o_add_save);
		assertEquals("请选择仓库", lastToast());
		settle();
		assertFalse(server.calls.contains("OrderManage AddSendDeliveryNote"));
		assertFalse(sg.isFinishing());
	}

	// A new note from an order row's 发货: the screen keeps that order and offers its products.
	@Test
	public void newDeliveryFromOrderRow() {
		Activity om = openTab("zhangwei", R.id.ordermanager_index_r1);
		waitFor(() -> row(om, "DD20240006") != null);
		row(om, "DD20240006").findViewById(R.id.om_index_sendGoods).performClick();
		SendGoodsActivity sg = (SendGoodsActivity) next(om);
		assertEquals("DD20240006", text(sg, R.id.o_add_Order_ID2));
		Spinner com = (Spinner) sg.findViewById(R.id.om_sendgoods_com);
		waitFor(() -> com.getCount() == 3 && sg.getSendGoodsBaseInfoFragment().orderIdBean != null);
		click(sg, R.id.radio_group_main_r2);
		click(sg, R.id.searchbutton);
		waitFor(() -> sg.meunListView.getAdapter().getCount() == 3);
		pick(sg.meunListView, "超声探头");
		ListView lines = products(sg.getSendGoodsProductInfoFragment());
		settle();
		((EditText) lines.getChildAt(0).findViewById(R.id.om_sendgoods_goods_number)).setText("2");
		com.setSelection(1);
		Spinner store = (Spinner) sg.findViewById(R.id.om_sendgoods_storage);
		waitFor(() -> store.getCount() >= 2);
		settle();
		click(sg, R.id.o_add_save);
		waitFor(sg::isFinishing);
		assertEquals("DD20240006", note("FH000006").get("Order_ID"));
		assertEquals("上海总仓", note("FH000006").get("Storage_Name"));
		assertEquals("2", Data.find("orderProducts", "Order_ID", "DD20240006").get("DeliveredQty"));
	}

	// A row opens the note's detail: header and lines.
	@Test
	public void detailShowsHeaderAndLines() {
		Activity om = openTab("zhangwei", R.id.ordermanager_index_r2);
		waitFor(() -> rows(om) == 4);
		row(om, "FH000004").performClick();
		DetailSendGoodsActivity d = (DetailSendGoodsActivity) next(om);
		ListView lines = products(d.getDetailSendGoodsProductInfoFragment());
		waitFor(() -> lines.getChildCount() == 1);
		assertEquals("DD20240005", text(d, R.id.o_add_Order_ID));
		assertEquals("钱老师", text(d, R.id.om_sendgoods_Contact_Person));
		assertEquals("上海总仓", text(d, R.id.om_sendgoods_storage));
		assertEquals("王芳", text(d, R.id.om_sendgoods_Leader));
		assertEquals("SF100004", text(d, R.id.om_expresscode));
		assertEquals(Arrays.asList("控制主板", "P-1004", "1", "0", "SN-1004-001", "1"), values(lines.getChildAt(0)));

		// recreated while loading (as on rotation): the pages the pager restores load again, once
		DetailSendGoodsActivity again;
		synchronized (server) { // the first instance's replies come only after it is recreated
			again = Robolectric.buildActivity(DetailSendGoodsActivity.class, d.getIntent()).setup().recreate().get();
		}
		ListView restored = products(again.getDetailSendGoodsProductInfoFragment());
		waitFor(() -> restored.getChildCount() == 1 && text(again, R.id.o_add_Order_ID).equals("DD20240005"));
		settle();
		assertEquals(1, restored.getChildCount());
	}

	// A wrong note id: the detail shows the server's message.
	@Test
	public void detailOfUnknownNoteShowsMessage() {
		login("zhangwei", "123456");
		Intent i = new Intent(app, DetailSendGoodsActivity.class).putExtra("Dispatch_id", "").putExtra("Order_ID", "").putExtra("ID", "99");
		start(DetailSendGoodsActivity.class, i);
		waitFor(() -> "发货单不存在".equals(lastToast()));
	}

	// Edit a refused note (an out-quantity above what is left is refused), save, then submit it to a
	// picked leader (none picked is refused); delete a note in state 单据 after its confirm.
	@Test
	public void editSubmitAndDelete() {
		Activity om = openTab("zhangwei", R.id.ordermanager_index_r2);
		waitFor(() -> rows(om) == 4);
		assertEquals(View.INVISIBLE, row(om, "FH000004").findViewById(R.id.om_sendgoods_edit2).getVisibility());
		row(om, "FH000003").findViewById(R.id.om_sendgoods_edit2).performClick();
		EditSendGoodsActivity e = (EditSendGoodsActivity) next(om);
		ListView lines = products(e.getEditSendGoodsProductInfoFragment());
		Spinner leader = (Spinner) e.findViewById(R.id.om_sendgoods_Leader);
		waitFor(() -> lines.getChildCount() == 1 && leader.getCount() == 2);
		settle();
		assertEquals(View.VISIBLE, e.submitAudit.getVisibility());
		EditText qty = (EditText) lines.getChildAt(0).findViewById(R.id.om_sendgoods_goods_number);
		qty.setText("2"); // all 3 fans are on notes already
		click(e, R.id.o_add_save);
		waitFor(() -> "出库数量超过待发数量: 冷却风扇".equals(lastToast()));
		qty.setText("1");
		((EditText) e.findViewById(R.id.om_sendgoods_Remark)).setText("改期发货");
		((EditText) e.findViewById(R.id.om_sendgoods_Contact_Person)).setText("李医生");
		click(e, R.id.o_add_save);
		waitFor(e::isFinishing);
		assertEquals("改期发货", note("FH000003").get("Remark"));
		assertEquals("李医生", note("FH000003").get("Contact_Person"));
		assertEquals("上海备件库", note("FH000003").get("Storage_Name")); // the saved store, not the company's first

		tap(om, "下拉刷新");
		waitFor(() -> rows(om) == 4);
		row(om, "FH000003").findViewById(R.id.om_sendgoods_edit2).performClick();
		EditSendGoodsActivity e2 = (EditSendGoodsActivity) next(om);
		Spinner leader2 = (Spinner) e2.findViewById(R.id.om_sendgoods_Leader);
		waitFor(() -> leader2.getCount() == 2);
		leader2.setSelection(0);
		settle();
		click(e2, R.id.submitAudit);
		assertEquals("请选择审核人", lastToast());
		leader2.setSelection(1);
		settle();
		click(e2, R.id.submitAudit);
		clickAlertButton(DialogInterface.BUTTON_NEGATIVE); // 确定
		waitFor(e2::isFinishing);
		assertEquals("待审核", note("FH000003").get("AuditStatus"));
		assertEquals("待审核", Data.find("deliveryAudits", "DeliveryID", "3").get("AuditStatus"));

		tap(om, "下拉刷新");
		waitFor(() -> rows(om) == 4);
		row(om, "FH000005").findViewById(R.id.om_sendgoods_delete2).performClick();
		clickAlertButton(DialogInterface.BUTTON_NEGATIVE); // 确定
		waitFor(() -> text(om, R.id.toatalnum).equals("总共:4条"));
		assertEquals("删除成功", lastToast());
		assertNull(note("FH000005"));
		assertEquals("2", Data.find("orderProducts", "id", "7").get("DeliveredQty"));
	}

	// The leader's tab 4; pass a refused note with the top save and refuse a pending one
	// with the bottom one; the notes' states change in the lists.
	@Test
	public void leaderPassesAndRefuses() {
		Activity om = openTab("wangfang", R.id.ordermanager_index_r4);
		waitFor(() -> rows(om) == 3);
		assertEquals(View.GONE, row(om, "FH000001").findViewById(R.id.om_audit_shenhe).getVisibility());
		row(om, "FH000003").findViewById(R.id.om_audit_shenhe).performClick();
		Activity a = next(om);
		waitFor(() -> a.findViewById(R.id.o_add_save2).getVisibility() == View.VISIBLE && server.calls.contains("OrderManage DeliveryProductByKey"));
		((CompoundButton) a.findViewById(R.id.om_isLeard)).setChecked(true);
		((EditText) a.findViewById(R.id.audit_context)).setText("已核对");
		click(a, R.id.o_add_save2);
		waitFor(a::isFinishing);
		assertEquals("审核成功", lastToast());
		assertEquals("已出库", note("FH000003").get("Delivery_Status"));
		assertEquals("已核对", Data.find("deliveryAudits", "ID", "2").get("Remark"));

		tap(om, "下拉刷新");
		waitFor(() -> row(om, "FH000003").findViewById(R.id.om_audit_shenhe).getVisibility() == View.GONE);
		row(om, "FH000005").findViewById(R.id.om_audit_shenhe).performClick();
		Activity b = next(om);
		waitFor(() -> server.calls.stream().filter("OrderManage DeliveryProductByKey"::equals).count() == 2);
		settle();
		((CompoundButton) b.findViewById(R.id.om_isLeard)).setChecked(false);
		click(b, R.id.o_add_save3);
		waitFor(b::isFinishing);
		assertEquals("拒绝", note("FH000005").get("AuditStatus"));
		assertEquals("单据", note("FH000005").get("Delivery_Status"));
	}

	/** The texts of a product row: name, part no, ordered, still to deliver, serial, out. */
	static List<String> values(View r) {
		List<String> out = new ArrayList<>();
		for (int id : new int[] { R.id.om_sendgoods_goods_Product_Name, R.id.om_sendgoods_goods_Product_NO, R.id.om_sendgoods_goods_Qty,
				R.id.om_sendgoods_goods_OutQty, R.id.om_sendgoods_goods_sn_number, R.id.om_sendgoods_goods_number }) {
			out.add(((TextView) r.findViewById(id)).getText().toString());
		}
		return out;
	}
}
