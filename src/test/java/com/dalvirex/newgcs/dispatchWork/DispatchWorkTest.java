/*
 * Robolectric tests that drive the dispatch work screens against the test server and check what
 * they show. Each test logs in, then opens either the work list from the home screen (openList) or
 * a dispatch's detail directly (openDetail). page switches a detail tab by clicking its radio
 * button and returns that fragment's view; row builds an adapter row past the headers. The tests
 * read the server's state through server.calls and Data, and wait for it where a screen loads
 * asynchronously.
 */
package com.dalvirex.newgcs.dispatchWork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvirex.newgcs.AppTestBase;
import com.dalvirex.newgcs.R;
import com.dalvirex.newgcs.dispatchWork.detail.ShowImageActivity;
import com.dalvirex.newgcs.dispatchWork.detail.WorkDetailActivity;
import com.dalvirex.newgcs.menu.ServerInfoActivity;
import com.dalvirex.newgcs.menu.ServerTimeInfoActivity;
import com.view.WebCaiGouActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import server.Data;

/** The dispatch work list, the dispatch detail and its tabs, the row buttons. */
@RunWith(RobolectricTestRunner.class)
public class DispatchWorkTest extends AppTestBase {

	// The list: the user's open dispatches, four a page, per tab; a row opens the detail.
	@Test
	public void listPagesByTabAndOpensDetail() {
		// openList returns only after both page-1 answers are in, so the total and the four rows
		// checked next cannot be replaced by a late second answer.
		Activity list = openList("zhangwei");
		ListView lv = (ListView) list.findViewById(R.id.listView);
		assertEquals("总共:5条", text(list, R.id.toatalnum));
		// Newest first, four a page: of zhangwei's five open dispatches, PG20240001 is held back
		// until 查看更多 loads page 2.
		assertEquals(Arrays.asList("PG20240005", "PG20240004", "PG20240003", "PG20240002"), column(lv, R.id.dispatchwork_item_dispatch_id));
		// radio_group5 is the manager's tab, so it stays gone for an engineer.
		assertEquals(View.GONE, list.findViewById(R.id.radio_group5).getVisibility());
		ListAdapter a = lv.getAdapter();
		// The last adapter position is the footer with 查看更多; the footer is built through getView
		// and its button is clicked directly.
		find(a.getView(a.getCount() - 1, null, lv), "查看更多").performClick();
		// Four rows from page 1 plus the single row of page 2 makes five.
		waitFor(() -> column(lv, R.id.dispatchwork_item_dispatch_id).size() == 5);
		assertEquals("PG20240001", column(lv, R.id.dispatchwork_item_dispatch_id).get(4));

		// Switching tab asks for page 1 of that tab, replacing the appended rows.
		click(list, R.id.radio_group1); // 未接单
		waitFor(() -> column(lv, R.id.dispatchwork_item_dispatch_id).equals(Arrays.asList("PG20240005", "PG20240001")));
		assertEquals("总共:2条", text(list, R.id.toatalnum));
		// After the tab switch, row 1 is PG20240001; the detail receives its number, DispID and
		// type only as intent extras.
		row(lv, 1).performClick();
		Activity detail = next(list);
		assertTrue(detail instanceof WorkDetailActivity);
		assertEquals("PG20240001", detail.getIntent().getStringExtra("Dispatch_id"));
		assertEquals("1", detail.getIntent().getStringExtra("DispID"));
		assertEquals("1", detail.getIntent().getStringExtra("dispatchType"));
	}

	// The manager's tabs show for a 技术经理, with his engineers' dispatches, whose rows have no buttons.
	@Test
	public void managerSeesSupportTabs() {
		// wangfang is the 技术经理 in the test data, so the support tabs are visible to her.
		Activity list = openList("wangfang");
		ListView lv = (ListView) list.findViewById(R.id.listView);
		assertEquals(View.VISIBLE, list.findViewById(R.id.radio_group5).getVisibility());
		click(list, R.id.radio_group5); // 内部支持
		waitFor(() -> column(lv, R.id.dispatchwork_item_dispatch_id).equals(Arrays.asList("PG20240009", "PG20240002")));
		// Rows of the support tab belong to other engineers and hide the service-time button.
		assertEquals(View.GONE, row(lv, 0).findViewById(R.id.dispatchwork_item_servertimebtn).getVisibility());
	}

	// The detail: the dispatch is loaded and its tabs show it.
	@Test
	public void detailTabsShowTheDispatch() throws Exception {
		// openDetail returns once getDatabean is set, so every tab below can read the loaded
		// dispatch.
		WorkDetailActivity d = openDetail("PG20240002", "2");
		assertEquals(View.VISIBLE, d.findViewById(R.id.iv_common_menu).getVisibility());
		View first = page(d, 0);
		assertEquals("PG20240002", text(first, R.id.d_d_dispatch_id));
		assertEquals("复旦大学附属中山医院", text(first, R.id.d_d_hospital_Cname));
		// PG20240002 is not an install dispatch, so the install block stays gone;
		// installDispatchShowsInstallBlock checks the opposite case.
		assertEquals(View.GONE, first.findViewById(R.id.d_d_installinfo).getVisibility());
		assertEquals("开机自检报错", text(page(d, 1), R.id.d_si_Symptom));

		// The service-time tab pages like the list: four rows, then five after 查看更多.
		ListView times = (ListView) page(d, 2).findViewById(R.id.listView);
		waitFor(() -> column(times, R.id.d_d_stime_ArriveTime).size() == 4);
		find(times.getAdapter().getView(times.getAdapter().getCount() - 1, null, times), "查看更多").performClick();
		waitFor(() -> column(times, R.id.d_d_stime_ArriveTime).size() == 5);
		ListView ib = (ListView) page(d, 3).findViewById(R.id.listView);
		waitFor(() -> column(ib, R.id.d_d_setup_IB_Number).equals(Collections.singletonList("IB0404")));

		// yingjian_2 is looked up from the activity, whose view tree also holds the pager's pages.
		ViewGroup soft = (ViewGroup) page(d, 6).findViewById(R.id.ruanjian_0);
		waitFor(() -> soft.getChildCount() == 1);
		assertEquals(1, ((ViewGroup) d.findViewById(R.id.yingjian_2)).getChildCount());
		// Clicking a thumbnail starts ShowImageActivity with the full image URL, built from base
		// plus the upload path.
		soft.getChildAt(0).performClick();
		Intent show = shadowOf(d).getNextStartedActivity();
		assertEquals(ShowImageActivity.class.getName(), show.getComponent().getClassName());
		assertEquals(base + "ERPDispatchWeb/Upload/repair_1.jpg", show.getStringExtra("imageUrl"));

		View tech = page(d, 7);
		assertEquals("王芳", text(tech, R.id.d_d_tech_ManagerRealName));
		// The tech tab downloads the attachment and stores its local path in the view's tag, so
		// the test can read the file and check its content.
		waitFor(() -> text(tech, R.id.uploadName).equals("tech_PG20240002.xls"));
		String file = (String) tech.findViewById(R.id.uploadName).getTag();
		assertTrue(new String(Files.readAllBytes(new File(file).toPath()), StandardCharsets.UTF_8).contains("图像出现条纹"));
		tech.findViewById(R.id.uploadName).performClick();
		assertEquals("是否打开附件?", shadowOf(latestAlert()).getMessage());
		// In these confirm dialogs the negative button is 确定 and the positive one is 取消, as the
		// inline notes state.
		clickAlertButton(DialogInterface.BUTTON_NEGATIVE); // 确定
		// Robolectric has no app that can open an .xls attachment, so the screen shows this toast
		// instead.
		assertEquals("未安装可以打开附件的软件", lastToast());
	}

	// The install block shows for an install dispatch only.
	@Test
	public void installDispatchShowsInstallBlock() {
		// DispID 3 is the install dispatch, the only one here that shows the install block and its
		// agent.
		View base = page(openDetail("PG20240003", "3"), 0);
		assertEquals(View.VISIBLE, base.findViewById(R.id.d_d_installinfo).getVisibility());
		assertEquals("上海康健医疗器械有限公司", text(base, R.id.d_d_install_Agentid));
	}

	@Test
	public void unknownDispatchIsRefused() {
		WorkDetailActivity d = start(WorkDetailActivity.class, new Intent(app, WorkDetailActivity.class)
				.putExtra("Dispatch_id", "PG99999999").putExtra("DispID", "999"));
		// The test waits on isFinishing rather than on a view, because an unknown dispatch closes
		// the detail.
		waitFor(d::isFinishing);
		assertEquals("派工单不存在", lastToast());
	}

	// Order info: the header, the ordered products and the parts to bring back (once).
	@Test
	public void orderTabShowsHeaderProductsAndBackParts() {
		View order = page(openDetail("PG20240002", "2"), 4);
		ListView products = (ListView) order.findViewById(R.id.d_d_order_proListView);
		ListView back = (ListView) order.findViewById(R.id.d_d_order_backListView);
		// The wait also requires two GetOrderInfo calls, so the back-parts checks run after every
		// answer is in; two back rows then show that each part is listed once.
		waitFor(() -> text(order, R.id.tv_chanpinmingcheng).equals("电源板") && column(products, R.id.d_d_order_pro_Product_Name).size() == 2
				&& server.calls.stream().filter("DispatchManagerApp GetOrderInfo"::equals).count() == 2);
		// settle lets the adapters draw what the last answer delivered.
		settle();
		assertEquals("PG20240002", text(order, R.id.d_d_order_Dispatch_ID));
		assertEquals(Arrays.asList("DD20240002", "PO20240002", "华东医械销售有限公司", "2024-05-11", "2024-05-20", "加急", "赵医生", "13911110002"),
				Arrays.asList(text(order, R.id.d_d_order_Order_ID), text(order, R.id.d_d_order_OrderNumber), text(order, R.id.d_d_order_Dealer_Name),
						text(order, R.id.d_d_order_Order_Date), text(order, R.id.d_d_order_Need_Date), text(order, R.id.d_d_order_Remark),
						text(order, R.id.d_d_order_Contact_Person), text(order, R.id.d_d_order_Contact_Tel)));
		assertEquals(Arrays.asList("电源板", "试剂针"), column(products, R.id.d_d_order_pro_Product_Name));
		assertEquals(Arrays.asList("电源板", "试剂针"), column(back, R.id.tv_chanpinmingcheng));
		// Each part to bring back carries a quantity of 1.
		assertEquals(Arrays.asList("1", "1"), column(back, R.id.tv_huaihuanshuliang));
	}

	// Photos: submit one for audit and delete one, each after its confirm; the list reloads.
	@Test
	public void photosSubmitForAuditAndDelete() {
		View photos = page(openDetail("PG20240002", "2"), 5);
		ListView lv = (ListView) photos.findViewById(R.id.listView);
		// Row 2's submit button is INVISIBLE rather than GONE, so the row keeps its layout.
		waitFor(() -> column(lv, R.id.d_d_photo_AuditCode).size() == 3);
		assertEquals(View.INVISIBLE, row(lv, 2).findViewById(R.id.d_d_photo_submitaudit).getVisibility());

		row(lv, 0).findViewById(R.id.d_d_photo_submitaudit).performClick();
		assertEquals("是否提交审核?", shadowOf(latestAlert()).getMessage());
		clickAlertButton(DialogInterface.BUTTON_NEGATIVE); // 确定
		// After the submit the list reloads; row 0 shows 待审核, and the server's dispatchPhotos row
		// holds the same code.
		waitFor(() -> "待审核".equals(column(lv, R.id.d_d_photo_AuditCode).get(0)));
		assertEquals("待审核", Data.find("dispatchPhotos", "id", "1").get("AuditCode"));
		// Once a photo is pending audit, its delete button is hidden.
		assertEquals(View.INVISIBLE, row(lv, 0).findViewById(R.id.d_d_photo_delete).getVisibility());

		row(lv, 1).findViewById(R.id.d_d_photo_delete).performClick();
		// Pressing 取消 first must send no DeleteUploadFile call to the server.
		clickAlertButton(DialogInterface.BUTTON_POSITIVE); // 取消
		settle();
		assertFalse(server.calls.contains("DispatchManagerApp DeleteUploadFile"));
		row(lv, 1).findViewById(R.id.d_d_photo_delete).performClick();
		assertEquals("是否删除?", shadowOf(latestAlert()).getMessage());
		clickAlertButton(DialogInterface.BUTTON_NEGATIVE); // 确定
		waitFor(() -> column(lv, R.id.d_d_photo_AuditCode).size() == 2);
		assertEquals("删除成功", lastToast());
		// Data.find gives null once the deleted photo's row is gone from the table.
		assertEquals(null, Data.find("dispatchPhotos", "id", "2"));
	}

	// Row buttons of the user's own dispatch: service time, service info, 采购申请.
	@Test
	public void rowButtonsOpenTheirScreens() {
		Activity list = openList("zhangwei");
		ListView lv = (ListView) list.findViewById(R.id.listView);
		// Page 1 is PG20240005 to PG20240002, so row 3 is PG20240002, whose DispID is 2.
		row(lv, 3).findViewById(R.id.dispatchwork_item_servertimebtn).performClick(); // PG20240002
		Activity time = next(list);
		assertTrue(time instanceof ServerTimeInfoActivity);
		assertEquals("2", time.getIntent().getStringExtra("DispID"));
		// All five service times arrive here without any load-more tap.
		waitFor(() -> column((ListView) time.findViewById(R.id.listview), R.id.d_d_stime_ArriveTime).size() == 5);

		row(lv, 3).findViewById(R.id.dispatchwork_item_serverinfobtn).performClick();
		Activity info = next(list);
		assertTrue(info instanceof ServerInfoActivity);
		waitFor(() -> text(info, R.id.d_m_Dispatch_id).equals("PG20240002"));

		row(lv, 3).findViewById(R.id.dispatchwork_item_ordermanagerbtn).performClick();
		Activity web = next(list);
		assertTrue(web instanceof WebCaiGouActivity);
		String url = shadowOf((WebView) web.findViewById(R.id.web_caigou_webview)).getLastLoadedUrl();
		// The purchase URL carries the hospital, dispatch number, equipment name and IB number as
		// query parameters; each is matched between & signs so that a longer value cannot pass.
		assertTrue(url, url.startsWith(base + "engineer/purchase_requisition/add?hospital=复旦大学附属中山医院&dispatchNumber=PG20240002&"));
		assertTrue(url, url.contains("&equName=全自动生化分析仪&") && url.contains("&IBNumber=IB0302&"));
	}

	/**
	 * Logs the user in, opens the work list from the home screen and returns it with its first
	 * page shown.
	 */
	private Activity openList(String user) {
		Activity home = login(user, "123456");
		click(home, R.id.main_neworderlayout);
		Activity list = next(home);
		ListView lv = (ListView) list.findViewById(R.id.listView);
		// onCreate's tab click and onResume each ask for page 1: both answers are in before paging on.
		waitFor(() -> server.calls.stream().filter("DispatchManagerApp GetDispListNoPast"::equals).count() == 2);
		// settle runs pending main-thread work, so the adapter holds the answered rows before the
		// emptiness check.
		settle();
		assertFalse(column(lv, R.id.dispatchwork_item_dispatch_id).isEmpty());
		return list;
	}

	/** The detail screen as a list row opens it (the user logged in first), once its tabs are set up. */
	private WorkDetailActivity openDetail(String dispatchId, String dispId) {
		login("zhangwei", "123456");
		// dispatchType is always "0" here, whatever the dispatch.
		WorkDetailActivity d = start(WorkDetailActivity.class, new Intent(app, WorkDetailActivity.class)
				.putExtra("Dispatch_id", dispatchId).putExtra("DispID", dispId).putExtra("dispatchType", "0"));
		waitFor(() -> d.getDatabean() != null);
		return d;
	}

	/** Checks the tab's radio button and returns its fragment's view. */
	private static View page(WorkDetailActivity d, int i) {
		// The eight tab buttons in page order, so index i selects ViewPager page i.
		int[] tabs = { R.id.radio_group_main_r1, R.id.radio_group_main_r2, R.id.radio_group_main_r3, R.id.radio_group_main_r4,
				R.id.radio_group_main_r5, R.id.radio_group_main_r6, R.id.radio_group_main_r7, R.id.radio_group_main_r8 };
		click(d, tabs[i]);
		// FragmentPagerAdapter tags each fragment as android:switcher:<pager id>:<position>; the
		// tab is clicked first so that the page exists, and assertNotNull fails fast if its view
		// is still missing.
		View v = ((FragmentActivity) d).getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpage + ":" + i).getView();
		assertNotNull(v);
		return v;
	}

	/** The adapter's row (headers skipped), as the list builds it. */
	private static View row(ListView lv, int i) {
		// Headers are skipped but footers are not, so an index past the last data row returns the
		// footer.
		return lv.getAdapter().getView(i + lv.getHeaderViewsCount(), null, lv);
	}

	/**
	 * Reads a TextView under any view, such as a fragment page; it throws ClassCastException if
	 * the id belongs to another kind of view.
	 */
	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

}
