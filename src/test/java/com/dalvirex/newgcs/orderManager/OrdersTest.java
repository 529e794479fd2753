/*
 * Robolectric tests for the order screens: each logs in, opens the order manager from the home
 * tile, then clicks views, fills fields and checks shown texts, toasts, the server's recorded
 * calls and its Data tables. openOrders waits until page one has arrived twice, so later paging or
 * switching cannot meet a late answer. Lists are read through their adapters' getView, so rows
 * that are not laid out can still be found and clicked. One test edits Data before any screen
 * opens, so the screens load the changed values.
 */
package com.dalvirex.newgcs.orderManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dalvirex.newgcs.AppTestBase;
import com.dalvirex.newgcs.R;
import com.dalvirex.newgcs.orderManager.addOrder.AddOrderActivity;
import com.dalvirex.newgcs.orderManager.addOrder.detail.DetailActivity;
import com.dalvirex.newgcs.orderManager.addOrder.edit.EditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import server.Data;

/** Orders (OrderManagerActivity tab 1, addOrder/*). */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest extends AppTestBase {

	// The user's PU orders, four a page, the 非PU switch and the filter menu.
	@Test
	public void listPagesSwitchesAndFilters() {
		Activity om = openOrders("zhangwei");
		ListView lv = list(om);
		assertEquals("总共:6条", text(om, R.id.toatalnum));
		// The first page holds four orders, newest first, out of six in all.
		assertEquals(Arrays.asList("DD20240006", "DD20240005", "DD20240004", "DD20240003"), column(lv, R.id.om_index_Dispatch_ID));
		more(lv);
		// The footer asks for page two; its two orders bring the list to six, and DD20240001 ends
		// it.
		waitFor(() -> column(lv, R.id.om_index_Dispatch_ID).size() == 6);
		assertEquals("DD20240001", column(lv, R.id.om_index_Dispatch_ID).get(5));

		click(om, R.id.radio_group_main_r2); // 非PU订单
		// The 非PU switch reloads the list with the one non-PU order, and the total follows it.
		waitFor(() -> column(lv, R.id.om_index_Dispatch_ID).equals(Arrays.asList("DD20240007")));
		assertEquals("总共:1条", text(om, R.id.toatalnum));

		// The switch goes back to PU before filtering; of its orders, only DD20240005 matches
		// hospital "南京" with 是否下单 set to 是.
		click(om, R.id.radio_group_main_r1);
		click(om, R.id.iv_common_saixuan);
		((EditText) om.findViewById(R.id.menu_Hospital_Cname)).setText("南京");
		((Spinner) om.findViewById(R.id.menu_isorder)).setSelection(1); // 是否下单: 是
		settle();
		om.findViewById(R.id.saixuan1).performClick();
		waitFor(() -> column(lv, R.id.om_index_Dispatch_ID).equals(Arrays.asList("DD20240005")));
		assertEquals("总共:1条", text(om, R.id.toatalnum));
	}

	// A new order from the list's "+": dispatch, type, contact, two products from the searched catalogue.
	@Test
	public void addOrderFromCatalogue() {
		Activity om = openOrders("zhangwei");
		click(om, R.id.iv_common_addorder);
		AddOrderActivity add = (AddOrderActivity) next(om);
		// The dispatch list, the order types and the product catalogue load separately; all three
		// must be in before any spinner is read.
		waitFor(() -> server.calls.contains("OrderManage GetDispList") && server.calls.contains("DictionaryApp OrderType")
				&& add.meunListView.getAdapter().getCount() > 2);
		Spinner disp = (Spinner) add.findViewById(R.id.o_add_Order_ID);
		waitFor(() -> disp.getCount() == 7);
		// Picking a dispatch fills its hospital name into the header.
		select(disp, "PG20240004");
		assertEquals("南京鼓楼医院", text(add, R.id.o_add_Hospital_Cname));
		select((Spinner) add.findViewById(R.id.o_add_Order_Type), "借用订单");
		((EditText) add.findViewById(R.id.o_add_Contact_Person)).setText("钱老师");
		((EditText) add.findViewById(R.id.o_add_Contact_Tel)).setText("13911110004");
		((EditText) add.findViewById(R.id.o_add_Contact_Address)).setText("南京市鼓楼区中山路321号");
		((EditText) add.findViewById(R.id.o_add_Remark)).setText("周五前到");

		// the catalogue: 10 a page, then the search
		assertEquals(10, column(add.meunListView, R.id.o_m_Product_Name).size());
		// The catalogue shows 10 products a page; one tap of its footer brings it to 12.
		more(add.meunListView);
		waitFor(() -> column(add.meunListView, R.id.o_m_Product_Name).size() == 12);
		((EditText) add.findViewById(R.id.o_m_productName)).setText("探头");
		add.findViewById(R.id.saixuan).performClick();
		waitFor(() -> column(add.meunListView, R.id.o_m_Product_Name).equals(Arrays.asList("超声探头", "凸阵探头")));
		// row() skips header views, so index 1 is the second match, 凸阵探头.
		row(add.meunListView, 1).performClick();
		((EditText) add.findViewById(R.id.o_m_productName)).setText("");
		add.findViewById(R.id.saixuan).performClick();
		waitFor(() -> column(add.meunListView, R.id.o_m_Product_Name).size() == 10);
		row(add.meunListView, 4).performClick(); // 电源模块
		ListView products = productList(add);
		// The product page lists the picks in the order they were clicked.
		assertEquals(Arrays.asList("凸阵探头", "电源模块"), column(products, R.id.o_m_Product_Name));
		((EditText) row(products, 0).findViewById(R.id.o_m_number)).setText("1");
		((EditText) row(products, 1).findViewById(R.id.o_m_number)).setText("3");

		click(add, R.id.o_add_save);
		waitFor(add::isFinishing);
		// The server assigns the new Order_ID, so the saved order is found by its unique remark.
		Map<String, Object> order = Data.find("orders", "Remark", "周五前到");
		assertEquals("PG20240004", order.get("Dispatch_ID"));
		assertEquals("借用订单", order.get("Order_Type"));
		assertEquals("钱老师", order.get("Contact_Person"));
		assertEquals("zhangwei", order.get("Staff_ID"));
		List<String> lines = new ArrayList<>();
		for (Map<String, Object> l : Data.where("orderProducts", "Order_ID", order.get("Order_ID"))) {
			lines.add(l.get("Product_NO") + " x" + l.get("Qty"));
		}
		// Each line pairs a part number with the typed quantity: 凸阵探头 gives PN-U-010 x1 and 电源模块
		// gives P-1005 x3.
		assertEquals(Arrays.asList("PN-U-010 x1", "P-1005 x3"), lines);

		// Tapping the list's header reloads it; the new order comes first and the total goes from
		// 6 to 7.
		refresh(list(om)); // the list shows it
		waitFor(() -> column(list(om), R.id.om_index_Dispatch_ID).get(0).equals(order.get("Order_ID")));
		assertEquals("总共:7条", text(om, R.id.toatalnum));
	}

	// A missing dispatch, type or contact is refused with its toast, and nothing is sent.
	@Test
	public void addOrderNeedsDispatchTypeAndContact() {
		Activity om = openOrders("zhangwei");
		click(om, R.id.iv_common_addorder);
		AddOrderActivity add = (AddOrderActivity) next(om);
		Spinner disp = (Spinner) add.findViewById(R.id.o_add_Order_ID);
		// The type spinner's four entries include the blank one that is shown until a type is
		// picked.
		waitFor(() -> disp.getCount() == 7 && ((Spinner) add.findViewById(R.id.o_add_Order_Type)).getCount() == 4);
		select(disp, "PG20240001");
		// Each save shows only the first failed check: type, then contact, then phone.
		click(add, R.id.o_add_save); // the type spinner shows its blank entry
		assertEquals("请选择订单类型", lastToast());
		select((Spinner) add.findViewById(R.id.o_add_Order_Type), "备件订单");
		click(add, R.id.o_add_save);
		assertEquals("联系人不能为空", lastToast());
		((EditText) add.findViewById(R.id.o_add_Contact_Person)).setText("王主任");
		click(add, R.id.o_add_save);
		assertEquals("联系电话不能为空", lastToast());
		// With entry 0 selected as the dispatch and the phone still empty, the dispatch message
		// shows, so the dispatch is checked ahead of the phone.
		disp.setSelection(0);
		settle();
		click(add, R.id.o_add_save);
		assertEquals("请选择派工单号", lastToast());
		// None of the refused saves reached the server, and the screen stays open.
		assertFalse(server.calls.contains("OrderManage AddOrder"));
		assertFalse(add.isFinishing());
	}

	// A row opens the order's detail: the saved header and its lines.
	@Test
	public void detailShowsHeaderAndLines() {
		Activity om = openOrders("zhangwei");
		// DD20240001 is the oldest order, so it only appears once page two is in.
		more(list(om));
		waitFor(() -> column(list(om), R.id.om_index_Dispatch_ID).size() == 6);
		rowWith(list(om), "DD20240001").performClick();
		Activity detail = next(om);
		assertTrue(detail instanceof DetailActivity);
		waitFor(() -> text(detail, R.id.o_add_Contact_Person).equals("王主任"));
		assertEquals("PG20240001", text(detail, R.id.o_add_Order_ID));
		assertEquals("备件订单", text(detail, R.id.o_add_Order_Type));
		assertEquals("急需", text(detail, R.id.o_add_Remark));
		ListView lines = productList(detail);
		// The header and the lines are waited for separately, as each arrives on its own.
		waitFor(() -> column(lines, R.id.o_m_Product_Name).size() == 2);
		assertEquals(Arrays.asList("X射线球管", "电源模块"), column(lines, R.id.o_m_Product_Name));
		assertEquals(Arrays.asList("1", "2"), column(lines, R.id.o_m_number));
	}

	// Edit: a field, a line deleted, a product added with a quantity; the unchanged line keeps its
	// quantity; the detail shows the change.
	@Test
	public void editChangesFieldsAndLines() {
		// Seeding 2 ordered and 1 delivered before the screen opens makes the edit screen show 2 −
		// 1 = 1 still to deliver for the tube.
		Map<String, Object> tube = Data.find("orderProducts", "id", "1"); // X射线球管: 2 ordered, 1 delivered
		tube.put("Qty", "2");
		tube.put("DeliveredQty", "1");
		Activity om = openOrders("zhangwei");
		more(list(om));
		waitFor(() -> column(list(om), R.id.om_index_Dispatch_ID).size() == 6);
		rowWith(list(om), "DD20240001").findViewById(R.id.om_index_edit1).performClick();
		EditActivity edit = (EditActivity) next(om);
		waitFor(() -> text(edit, R.id.o_add_Contact_Person).equals("王主任"));
		ListView lines = productList(edit);
		waitFor(() -> column(lines, R.id.o_m_Product_Name).size() == 2);
		assertEquals(Arrays.asList("1", "2"), column(lines, R.id.o_m_number)); // still to deliver
		assertEquals(View.VISIBLE, edit.findViewById(R.id.o_add_save).getVisibility());
		((EditText) edit.findViewById(R.id.o_add_Contact_Person)).setText("王建国");
		// Deleting a line changes the list at once; the wait holds until only the tube is left.
		row(lines, 1).findViewById(R.id.o_m_delete).performClick(); // 电源模块: DeleteOrderProduct
		waitFor(() -> column(lines, R.id.o_m_Product_Name).equals(Arrays.asList("X射线球管")));
		// The catalogue must have loaded before row 7 can be picked.
		waitFor(() -> edit.meunListView.getAdapter().getCount() > 2);
		row(edit.meunListView, 7).performClick(); // 显示器
		// The added product starts at 0; the tube's line still shows 1.
		assertEquals(Arrays.asList("1", "0"), column(lines, R.id.o_m_number));
		((EditText) row(lines, 1).findViewById(R.id.o_m_number)).setText("2");
		click(edit, R.id.o_add_save);
		waitFor(edit::isFinishing);

		rowWith(list(om), "DD20240001").performClick();
		Activity detail = next(om);
		waitFor(() -> text(detail, R.id.o_add_Contact_Person).equals("王建国"));
		ListView shown = productList(detail);
		waitFor(() -> column(shown, R.id.o_m_Product_Name).size() == 2);
		assertEquals(Arrays.asList("X射线球管", "显示器"), column(shown, R.id.o_m_Product_Name));
		// The detail shows ordered quantities: the tube keeps its 2, and 显示器 has the 2 typed.
		assertEquals(Arrays.asList("2", "2"), column(shown, R.id.o_m_number)); // ordered
	}

	// Save is hidden for an order already delivered (not ordered) or returned (ordered).
	@Test
	public void editHiddenOnceDeliveredOrReturned() {
		// Ids 4 and 5 build PG2024000x and DD2024000x, the extras for an order already delivered
		// and one already returned.
		for (String id : new String[] { "4", "5" }) { // the extras the list's edit button passes
			Intent i = new Intent(app, EditActivity.class).putExtra("Dispatch_id", "PG2024000" + id).putExtra("Order_ID", "DD2024000" + id);
			EditActivity edit = start(EditActivity.class, i);
			// Both the order info call and a non-empty contact are waited for, so the save
			// button's final visibility is the one checked.
			waitFor(() -> server.calls.contains("DispatchManagerApp GetOrderInfo") && !text(edit, R.id.o_add_Contact_Person).isEmpty());
			assertEquals(View.INVISIBLE, edit.findViewById(R.id.o_add_save).getVisibility());
		}
	}

	// Delete after the confirm; orders out or returned offer no edit or delete.
	@Test
	public void deleteAfterConfirm() {
		Activity om = openOrders("zhangwei");
		ListView lv = list(om);
		// Rows of orders delivered or returned hide their delete and edit buttons.
		assertEquals(View.INVISIBLE, rowWith(lv, "DD20240005").findViewById(R.id.om_index_delete1).getVisibility());
		assertEquals(View.INVISIBLE, rowWith(lv, "DD20240004").findViewById(R.id.om_index_edit1).getVisibility());
		rowWith(lv, "DD20240006").findViewById(R.id.om_index_delete1).performClick();
		// In this dialog BUTTON_POSITIVE is 取消, so nothing is sent, and BUTTON_NEGATIVE is 确定.
		clickAlertButton(DialogInterface.BUTTON_POSITIVE); // 取消
		assertFalse(server.calls.contains("OrderManage DeleteOrder"));
		rowWith(lv, "DD20240006").findViewById(R.id.om_index_delete1).performClick();
		clickAlertButton(DialogInterface.BUTTON_NEGATIVE); // 确定
		// The list must also be non-empty, so the check runs on the reloaded list and not on a
		// list emptied while it reloads.
		waitFor(() -> !column(lv, R.id.om_index_Dispatch_ID).contains("DD20240006") && !column(lv, R.id.om_index_Dispatch_ID).isEmpty());
		assertEquals("总共:5条", text(om, R.id.toatalnum));
		// Both the order and all its product lines are gone from the server data.
		assertEquals(null, Data.find("orders", "Order_ID", "DD20240006"));
		assertTrue(Data.where("orderProducts", "Order_ID", "DD20240006").isEmpty());
	}

	/** Logs in, opens Order管理 from the home tile and waits for the first page of orders. */
	static Activity openOrders(String user) {
		Activity home = login(user, "123456");
		click(home, R.id.main_layout_fjts);
		Activity om = next(home);
		// page 1 is asked twice (the first tab's click and onResume): both answers are in before paging on
		waitFor(() -> server.calls.contains("DictionaryApp CompanyName") && server.calls.stream().filter("OrderManage OrderList"::equals).count() == 2
				&& !column(list(om), R.id.om_index_Dispatch_ID).isEmpty());
		// Pending work runs out after both answers, so tests start from a still list.
		settle();
		return om;
	}

	static ListView list(Activity a) {
		return (ListView) a.findViewById(R.id.listView);
	}

	/** The ListView of the products page (the second pager page). */
	static ListView productList(Activity a) {
		List<ListView> found = new ArrayList<>();
		// ListViews inside the pager are gathered depth first and the last one is taken; with none
		// found, get(-1) throws IndexOutOfBoundsException.
		collectLists(a.findViewById(R.id.viewpage), found);
		return found.get(found.size() - 1);
	}

	/**
	 * Any ListView ends the descent, so lists nested inside a ListView are not collected.
	 */
	private static void collectLists(View v, List<ListView> into) {
		if (v instanceof ListView) {
			into.add((ListView) v);
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collectLists(((ViewGroup) v).getChildAt(i), into);
			}
		}
	}

	/** Selects the spinner entry whose label is that text. */
	static void select(Spinner s, String label) {
		for (int i = 0; i < s.getCount(); i++) {
			// An entry's label is the first text in its view; an entry with no text compares as
			// "".
			if (label.equals(texts(s.getAdapter().getView(i, null, s)).stream().findFirst().orElse(""))) {
				s.setSelection(i);
				for (int n = 0; n < 5; n++) { // the selection is reported from a layout pass: let frames run
					shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
				}
				// A settle after the frames lets work started by the reported selection finish.
				settle();
				return;
			}
		}
		// No entry has the label: the test fails here, not at a later wait.
		throw new AssertionError("no entry " + label);
	}

	/** Taps the list's footer, "查看更多". */
	static void more(ListView lv) {
		ListAdapter a = lv.getAdapter();
		// The footer is the adapter's last position, built fresh by getView, and its "查看更多" view
		// is clicked.
		find(a.getView(a.getCount() - 1, null, lv), "查看更多").performClick();
	}

	/** Taps the list's header: a refresh. */
	static void refresh(ListView lv) {
		((ViewGroup) lv.getAdapter().getView(0, null, lv)).getChildAt(0).performClick();
	}

	/** Row i of the list's own rows (headers skipped), as its adapter makes it. */
	static View row(ListView lv, int i) {
		// i counts only the list's own rows, zero-based; the header count is added to reach the
		// adapter position.
		return lv.getAdapter().getView(i + lv.getHeaderViewsCount(), null, lv);
	}

	static View rowWith(ListView lv, String text) {
		ListAdapter a = lv.getAdapter();
		// Unlike row(), every position is scanned, headers and footers included, and the first
		// view holding the text is returned.
		for (int i = 0; i < a.getCount(); i++) {
			View v = a.getView(i, null, lv);
			if (find(v, text) != null) {
				return v;
			}
		}
		// A missing row fails at once, rather than returning null as DeliveriesTest.row does.
		throw new AssertionError("no row " + text);
	}

}
