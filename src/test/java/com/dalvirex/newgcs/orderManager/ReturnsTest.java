/*
 * Robolectric tests that drive the returns screens from start to finish against the test server,
 * whose tables are seeded and read through Data and whose handled requests are listed in
 * server.calls. Each test reaches its screen through the order manager's tab or a home tile.
 * Before acting, it waits on a screen condition or a recorded call. After a save it checks both
 * what the server stored and what the returns list then shows. The list, row, select and paging
 * helpers come from OrdersTest; login, click, next, waitFor, settle and the text readers come from
 * AppTestBase.
 */
package com.dalvirex.newgcs.orderManager;

import static com.dalvirex.newgcs.orderManager.OrdersTest.list;
import static com.dalvirex.newgcs.orderManager.OrdersTest.more;
import static com.dalvirex.newgcs.orderManager.OrdersTest.openOrders;
import static com.dalvirex.newgcs.orderManager.OrdersTest.productList;
import static com.dalvirex.newgcs.orderManager.OrdersTest.row;
import static com.dalvirex.newgcs.orderManager.OrdersTest.rowWith;
import static com.dalvirex.newgcs.orderManager.OrdersTest.select;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.dalvirex.newgcs.AppTestBase;
import com.dalvirex.newgcs.R;
import com.dalvirex.newgcs.orderManager.returnGoods.ReturnGoodsActivity;
import com.dalvirex.newgcs.orderManager.returnGoods.detail.DetailReturnGoodsActivity;
import com.dalvirex.newgcs.orderManager.returnGoods.edit.EditReturnGoodsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Map;

import server.Data;

/** Returns (OrderManagerActivity tab 3, returnGoods/*). */
@RunWith(RobolectricTestRunner.class)
public class ReturnsTest extends AppTestBase {

	// The user's returns, four a page, and the filter menu (state, contract).
	@Test
	public void listPagesAndFilters() {
		Activity om = openReturns();
		ListView lv = list(om);
		// The first page holds four returns, newest date first, while the total counts all five,
		// so the fifth appears only once the next page is loaded.
		assertEquals(Arrays.asList("2024-05-20", "2024-05-19", "2024-05-18", "2024-05-17"), column(lv, R.id.om_back_ReturnDate));
		assertEquals(Arrays.asList("HH000005", "HH000004", "HH000003", "HH000002"), column(lv, R.id.om_back_ReturnNO));
		assertEquals("总共:5条", text(om, R.id.toatalnum));
		// more asks the list for its next page; the wait ends when its one return has been
		// appended.
		more(lv);
		waitFor(() -> column(lv, R.id.om_back_ReturnDate).size() == 5);
		click(om, R.id.iv_common_saixuan);
		// State 单据 alone leaves two of the five returns, those of 2024-05-19 and 2024-05-18; the
		// filter takes effect only when saixuan1 is pressed.
		select((Spinner) om.findViewById(R.id.menu_ReturnStatusCode), "单据");
		om.findViewById(R.id.saixuan1).performClick();
		waitFor(() -> column(lv, R.id.om_back_ReturnDate).equals(Arrays.asList("2024-05-19", "2024-05-18")));
		// The state filter stays selected, so the contract is combined with it: of the two 单据
		// returns only 2024-05-19 belongs to HT2024-003, and the total follows to one.
		select((Spinner) om.findViewById(R.id.menu_ContractNO), "HT2024-003");
		om.findViewById(R.id.saixuan1).performClick();
		waitFor(() -> column(lv, R.id.om_back_ReturnDate).equals(Arrays.asList("2024-05-19")));
		assertEquals("总共:1条", text(om, R.id.toatalnum));
	}

	// From an order row's 还货: that order (not the first listed), its delivered products; the list shows the return.
	@Test
	public void newReturnForTheOrderOfTheRow() {
		Activity om = openOrders("zhangwei");
		// The row of DD20240005 is found by its text rather than by position, so the test shows
		// the new return gets this order and not the first one listed.
		rowWith(list(om), "DD20240005").findViewById(R.id.om_index_returnGoods).performClick();
		ReturnGoodsActivity add = (ReturnGoodsActivity) next(om);
		// The screen is ready only after GetDeliveryNoteNoReturnOrder has been answered and the
		// pickers hold three companies, four contracts and three carriers.
		waitFor(() -> server.calls.contains("OrderManage GetDeliveryNoteNoReturnOrder") && ((Spinner) add.findViewById(R.id.om_sendgoods_com)).getCount() == 3
				&& ((Spinner) add.findViewById(R.id.om_ContractId)).getCount() == 4 && ((Spinner) add.findViewById(R.id.om_express)).getCount() == 3);
		// settle drains what is still pending before the assertions read the screen.
		settle();
		assertEquals("DD20240005", text(add, R.id.o_add_Order_ID2));
		// Order_ID is the field the activity keeps the order in, checked besides the text it
		// shows.
		assertEquals("DD20240005", add.Order_ID);
		select((Spinner) add.findViewById(R.id.om_sendgoods_com), "华诚医疗设备有限公司");
		// Choosing a company loads its stores, so the store picker is awaited before a store can
		// be selected.
		waitFor(() -> ((Spinner) add.findViewById(R.id.om_sendgoods_storage)).getCount() >= 2); // HC01's two stores
		settle();
		select((Spinner) add.findViewById(R.id.om_sendgoods_storage), "上海备件库");
		select((Spinner) add.findViewById(R.id.om_express), "中通快递");
		select((Spinner) add.findViewById(R.id.om_ContractId), "HT2024-002");
		((EditText) add.findViewById(R.id.om_back_ReturnContactTel)).setText("13800000001");
		((EditText) add.findViewById(R.id.om_back_ExpressNo)).setText("ZT9000000001");
		// The search button opens the menu of the order's delivered products; here it offers only
		// 控制主板.
		click(add, R.id.searchbutton);
		waitFor(() -> column(add.meunListView, R.id.o_m_Product_Name).equals(Arrays.asList("控制主板")));
		// Picking the menu row adds it as a line of the product list, whose serial number and good
		// and bad quantities are filled next.
		row(add.meunListView, 0).performClick();
		ListView products = productList(add);
		View line = row(products, 0);
		((EditText) line.findViewById(R.id.om_backgoods_SerialNO)).setText("SN-1004-001");
		((EditText) line.findViewById(R.id.om_backgoods_Good_Return_Qty)).setText("0");
		((EditText) line.findViewById(R.id.om_backgoods_Bad_Return_Qty)).setText("1");
		// The activity finishes once the save is accepted; waiting on isFinishing keeps the checks
		// below from reading the table before the insert.
		click(add, R.id.o_add_save);
		waitFor(add::isFinishing);

		// The express number typed above belongs only to this return, so it locates the stored
		// row; the dispatch PG20240005 comes from the order, not from any field set here.
		Map<String, Object> ret = Data.find("returns", "ExpressNo", "ZT9000000001");
		assertEquals("DD20240005", ret.get("DispOrderID"));
		assertEquals("PG20240005", ret.get("DispatchID"));
		assertEquals("上海备件库", ret.get("StorageName"));
		assertEquals("中通快递", ret.get("CourierCompany"));
		assertEquals("HT2024-002", ret.get("ContractNO"));
		// A new return starts in state 单据.
		assertEquals("单据", ret.get("ReturnStatusName"));
		// Lines are linked to their return by ReturnNO; the model number CB-3 comes from the
		// product, as only the serial and quantities were typed.
		Map<String, Object> l = Data.where("returnLines", "ReturnNO", ret.get("ReturnNO")).get(0);
		assertEquals(Arrays.asList("控制主板", "P-1004", "SN-1004-001", "CB-3", "0", "1"), Arrays.asList(l.get("Product_Name"), l.get("Product_NO"),
				l.get("SerialNO"), l.get("ModelNO"), l.get("Good_Return_Qty"), l.get("Bad_Return_Qty")));

		// Back in the order manager, switching to the returns tab reloads the list; the wait needs
		// both the ReturnReceiptList call and a full first page of four rows.
		click(om, R.id.ordermanager_index_r3);
		waitFor(() -> column(list(om), R.id.om_back_ReturnDate).size() == 4 && server.calls.contains("OrderManage ReturnReceiptList"));
		// The new return is dated today and sorts first, and the total is now six: the five seeded
		// plus this one.
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), column(list(om), R.id.om_back_ReturnDate).get(0));
		assertEquals("单据", column(list(om), R.id.om_back_ReturnStatusName).get(0));
		assertEquals("总共:6条", text(om, R.id.toatalnum));
	}

	// From the home screen: the first delivered order is the default; without a store the server refuses it.
	@Test
	public void newReturnFromHomeNeedsAStore() {
		Activity home = login("zhangwei", "123456");
		click(home, R.id.new_backgoods);
		ReturnGoodsActivity add = (ReturnGoodsActivity) next(home);
		Spinner orders = (Spinner) add.findViewById(R.id.o_add_Order_ID);
		// Opened from home, no order is preset: the order picker lists the two delivered orders,
		// and DeliveryProductByKey loads the products of the default one.
		waitFor(() -> orders.getCount() == 2 && server.calls.contains("OrderManage DeliveryProductByKey"));
		settle();
		// The first delivered order is preselected, and the fixed order text used when opening
		// from a row stays hidden.
		assertEquals("DD20240004", add.Order_ID);
		assertEquals(View.GONE, add.findViewById(R.id.o_add_Order_ID2).getVisibility());
		select(orders, "DD20240005");
		// Changing the order updates the dispatch number shown and reloads the product menu for
		// that order.
		assertEquals("PG20240005", text(add, R.id.om_returngoods_Dispatch_ID));
		waitFor(() -> column(add.meunListView, R.id.o_m_Product_Name).equals(Arrays.asList("控制主板")));
		// Saving with no store chosen ends in the 请选择仓库 toast; the activity stays open and the
		// returns table keeps its six rows, so nothing was stored.
		click(add, R.id.o_add_save);
		waitFor(() -> "请选择仓库".equals(lastToast()));
		assertFalse(add.isFinishing());
		assertEquals(6, Data.table("returns").size());
	}

	// A row opens the return's detail: header and lines.
	@Test
	public void detailShowsHeaderAndLines() {
		Activity om = openReturns();
		// The row dated 2024-05-17 is the seeded return of DD20240005.
		rowWith(list(om), "2024-05-17").performClick();
		Activity detail = next(om);
		assertTrue(detail instanceof DetailReturnGoodsActivity);
		// The header arrives asynchronously; once the order shows, the store, carrier and contract
		// are read as plain texts, not pickers.
		waitFor(() -> text(detail, R.id.o_add_Order_ID).equals("DD20240005"));
		assertEquals("上海备件库", text(detail, R.id.om_sendgoods_storage));
		assertEquals("中通快递", text(detail, R.id.om_express));
		assertEquals("HT2024-002", text(detail, R.id.om_ContractId));
		ListView lines = productList(detail);
		waitFor(() -> column(lines, R.id.om_backgoods_ProductName).equals(Arrays.asList("控制主板")));
		assertEquals(Arrays.asList("SN-1004-002"), column(lines, R.id.om_backgoods_SerialNO));

		// recreated (as on rotation): the pages the pager restores load again
		Activity again = Robolectric.buildActivity(DetailReturnGoodsActivity.class, detail.getIntent()).setup().recreate().get();
		// The detail is rebuilt from the same intent and recreated; both the header and the
		// product page must load again, or these waits fail.
		waitFor(() -> text(again, R.id.o_add_Order_ID).equals("DD20240005"));
		ListView restored = productList(again);
		waitFor(() -> column(restored, R.id.om_backgoods_ProductName).equals(Arrays.asList("控制主板")));
	}

	// Edit a 单据 return (a field, a product added), then the detail shows it; delete another after the confirm.
	@Test
	public void editThenDelete() {
		Activity om = openReturns();
		ListView lv = list(om);
		// The 入库 return of 2024-05-20 has its edit button hidden, though it still takes its space,
		// since INVISIBLE is not GONE.
		assertEquals(View.INVISIBLE, rowWith(lv, "2024-05-20").findViewById(R.id.om_back_edit3).getVisibility()); // 入库
		// 2024-05-18 is a 单据 return, and its edit button opens EditReturnGoodsActivity.
		rowWith(lv, "2024-05-18").findViewById(R.id.om_back_edit3).performClick();
		EditReturnGoodsActivity edit = (EditReturnGoodsActivity) next(om);
		// The form is loaded when the return's person and the three carriers are in; its one
		// existing line is awaited separately below.
		waitFor(() -> "张伟".equals(text(edit, R.id.om_back_ReturnRealName)) && ((Spinner) edit.findViewById(R.id.om_express)).getCount() == 3);
		ListView lines = productList(edit);
		waitFor(() -> column(lines, R.id.om_backgoods_ProductName).size() == 1);
		((EditText) edit.findViewById(R.id.om_back_Remark)).setText("补寄一件");
		// The product menu offers three products; the first is added as a second line, whose good
		// quantity is set to 1.
		click(edit, R.id.searchbutton);
		waitFor(() -> edit.meunListView.getAdapter().getCount() == 3);
		row(edit.meunListView, 0).performClick();
		((EditText) row(lines, 1).findViewById(R.id.om_backgoods_Good_Return_Qty)).setText("1");
		click(edit, R.id.o_add_save);
		waitFor(edit::isFinishing);
		// The remark is stored on the return with ID 3, the one dated 2024-05-18.
		assertEquals("补寄一件", Data.find("returns", "ID", "3").get("Remark"));

		// The same list row now opens a detail with two lines: the original with good quantity 0
		// and the added one with 1.
		rowWith(lv, "2024-05-18").performClick();
		Activity detail = next(om);
		ListView shown = productList(detail);
		waitFor(() -> column(shown, R.id.om_backgoods_ProductName).size() == 2);
		assertEquals("补寄一件", text(detail, R.id.om_back_Remark));
		assertEquals(Arrays.asList("0", "1"), column(shown, R.id.om_backgoods_Good_Return_Qty));

		// The row is removed only after the dialog's confirm, leaving four rows, and the server
		// drops both the return and its lines.
		rowWith(lv, "2024-05-19").findViewById(R.id.om_back_delete3).performClick();
		clickAlertButton(DialogInterface.BUTTON_NEGATIVE); // 确定
		waitFor(() -> !column(lv, R.id.om_back_ReturnDate).contains("2024-05-19") && column(lv, R.id.om_back_ReturnDate).size() == 4);
		// Both the header, ID 4, and the lines found by its number HH000004 are gone.
		assertNull(Data.find("returns", "ID", "4"));
		assertTrue(Data.where("returnLines", "ReturnNO", "HH000004").isEmpty());
	}

	/** Order管理 from the home tile, on the 还货管理 tab once its first page has come. */
	private static Activity openReturns() {
		Activity om = openOrders("zhangwei");
		click(om, R.id.ordermanager_index_r3);
		// Waiting for the first page lets callers read rows at once.
		waitFor(() -> !column(list(om), R.id.om_back_ReturnDate).isEmpty());
		return om;
	}
}
