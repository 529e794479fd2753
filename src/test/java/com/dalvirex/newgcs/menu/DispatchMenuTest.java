/*
 * Tests the screens reached from the dispatch detail's menu against dispatches seeded in the fake
 * server. Each test logs in, opens WorkDetailActivity with the extras the dispatch list would
 * pass, and waits for the menu icon, which shows once the dispatch has loaded. menu() reads the
 * dialog's items and clicks one by its shown text. Results are checked in the Data tables and
 * again by reopening the detail screen, which must show what the menu screen saved. The manager
 * account sees a resolve item that the engineer account does not.
 */
package com.dalvirex.newgcs.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dalvirex.newgcs.AppTestBase;
import com.dalvirex.newgcs.R;
import com.dalvirex.newgcs.bean.DispatchWorkDetailResultBean.DispatchWorkDetailBean;
import com.dalvirex.newgcs.dispatchWork.detail.WorkDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import server.Data;

/** The dispatch detail's menu screens (service times, service info, internal support, its handling, repair photos). */
@RunWith(RobolectricTestRunner.class)
public class DispatchMenuTest extends AppTestBase {

	/** The detail screen as the dispatch list opens it, once the dispatch has loaded. */
	private static WorkDetailActivity detail(String dispatchId) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WorkDetailActivity.class);
		intent.putExtra("Dispatch_id", dispatchId);
		// DispID is the dispatch row's "id" value turned into text.
		intent.putExtra("DispID", String.valueOf(Data.find("dispatches", "Dispatch_id", dispatchId).get("id")));
		intent.putExtra("dispatchType", "2");
		WorkDetailActivity detail = start(WorkDetailActivity.class, intent);
		// The menu icon only becomes visible after the dispatch has loaded, so waiting on it keeps
		// menu clicks from running against an empty screen.
		waitFor(() -> detail.findViewById(R.id.iv_common_menu).getVisibility() == View.VISIBLE);
		return detail;
	}

	private static List<String> menuItems(WorkDetailActivity detail) {
		click(detail, R.id.iv_common_menu);
		// The menu is the latest alert dialog; its adapter items are the texts shown for each
		// entry.
		ListView items = latestAlert().getListView();
		List<String> out = new ArrayList<>();
		for (int i = 0; i < items.getAdapter().getCount(); i++) {
			out.add(String.valueOf(items.getAdapter().getItem(i)));
		}
		return out;
	}

	/** Picks the detail menu's item and returns the screen it opens. */
	private static Activity menu(WorkDetailActivity detail, String item) {
		// Items are found by their text, so the order of the menu does not affect which screen
		// opens.
		int index = menuItems(detail).indexOf(item);
		shadowOf(latestAlert()).clickOnItem(index);
		return next(detail);
	}

	private static View row(ListView list, int position) {
		// The row view is built fresh from the adapter, so its buttons carry whatever listeners
		// the adapter set in getView.
		return list.getAdapter().getView(position, null, list);
	}

	@Test
	public void serviceTimesAddEditDelete() {
		login("zhangwei", "123456");
		WorkDetailActivity detail = detail("PG20240003");
		Activity times = menu(detail, "服务时间");
		ListView list = times.findViewById(R.id.listview);
		// This dispatch starts with two service times.
		waitFor(() -> list.getAdapter().getCount() == 2);

		server.calls.clear();
		// The arrival time is checked first, then the leaving time; neither refusal sends
		// EditServiceTime.
		click(times, R.id.servertime_addtime); // nothing picked yet
		assertEquals("请填写到达时间", lastToast());
		((Button) times.findViewById(R.id.servertime_addstrattime)).setText("2024-05-07 08:00");
		click(times, R.id.servertime_addtime);
		assertEquals("请填写离开时间", lastToast());
		settle();
		assertFalse(server.calls.contains("DispatchManagerApp EditServiceTime"));

		((Button) times.findViewById(R.id.servertime_addendtime)).setText("2024-05-07 10:30");
		((EditText) times.findViewById(R.id.servertime_addtravelnum)).setText("25");
		// With both times and a travel time filled, saving adds a third row and stores the
		// creator's display name.
		click(times, R.id.servertime_addtime);
		waitFor(() -> list.getAdapter().getCount() == 3);
		assertEquals("保存成功", lastToast());
		assertEquals("张伟", Data.find("serviceTimes", "ArriveTime", "2024-05-07 08:00").get("CreateName"));

		row(list, 0).findViewById(R.id.d_d_stime_edit).performClick(); // the first row (ID 6) into the form
		assertEquals("编辑", text(times, R.id.servertime_addtime_text));
		// Editing loads the row's TravelTime of 30 into the form and switches the button text to
		// 编辑.
		assertEquals("30", text(times, R.id.servertime_addtravelnum));
		((EditText) times.findViewById(R.id.servertime_addtravelnum)).setText("45");
		click(times, R.id.servertime_addtime);
		waitFor(() -> Data.eq(Data.find("serviceTimes", "ID", "6"), "TravelTime", "45"));
		// After the update the form goes back to 添加 and the count stays at 3, so the edit changed
		// the row instead of adding one.
		waitFor(() -> text(times, R.id.servertime_addtime_text).equals("添加") && list.getAdapter().getCount() == 3);
		// "3" is this dispatch's id in the data, the value the service time rows carry as DispID.
		assertEquals(3, Data.where("serviceTimes", "DispID", "3").size());

		row(list, 1).findViewById(R.id.d_d_stime_delete).performClick(); // ID 7
		waitFor(() -> list.getAdapter().getCount() == 2);
		assertEquals("删除成功", lastToast());
		assertEquals(null, Data.find("serviceTimes", "ID", "7"));

		// the detail's service page takes its dates from the times: the new earliest arrival shows
		WorkDetailActivity again = detail("PG20240003");
		// The page's view may not exist until its data loads, so the wait is on the view being
		// present.
		waitFor(() -> again.findViewById(R.id.d_si_InitialDate) != null);
		assertEquals("2024-05-07 08:00", text(again, R.id.d_si_InitialDate));
	}

	@Test
	public void serviceInfoSaveThenApplyClose() {
		login("zhangwei", "123456");
		Activity info = menu(detail("PG20240003"), "服务信息");
		Spinner start = info.findViewById(R.id.d_m_InitialEptStatus);
		Spinner end = info.findViewById(R.id.d_m_EndEptStatus);
		Spinner express = info.findViewById(R.id.d_m_ExCompany);
		// The option lists load from the server: 4 start statuses, 3 end statuses, and 4 express
		// companies including a blank first entry.
		waitFor(() -> start.getCount() == 4 && end.getCount() == 3 && express.getCount() == 4);
		assertEquals(3, start.getSelectedItemPosition()); // 未安装, the dispatch's value
		assertEquals(1, express.getSelectedItemPosition()); // 顺丰速运, after the blank entry

		end.setSelection(1); // 部分功能异常
		express.setSelection(3); // EMS
		settle();
		((EditText) info.findViewById(R.id.d_m_Symptom)).setText("开机黑屏");
		click(info, R.id.d_m_save);
		waitFor(info::isFinishing);
		assertEquals("保存成功", lastToast());
		Map<String, Object> d = Data.find("dispatches", "Dispatch_id", "PG20240003");
		assertEquals("开机黑屏", d.get("Symptom"));
		// The start status was not touched, so it keeps the value the dispatch already had.
		assertEquals("未安装", d.get("InitialEptStatus"));
		assertEquals("部分功能异常", d.get("EndEptStatus"));
		assertEquals("EMS", d.get("ExCompany"));

		WorkDetailActivity detail = detail("PG20240003");
		waitFor(() -> detail.findViewById(R.id.d_si_Symptom) != null);
		assertEquals("开机黑屏", text(detail, R.id.d_si_Symptom));
		assertEquals("部分功能异常", text(detail, R.id.d_si_EndEptStatus));

		Activity close = menu(detail, "服务信息");
		// The form must show the saved symptom before the close is applied, so the request carries
		// the loaded form rather than empty fields.
		waitFor(() -> text(close, R.id.d_m_Symptom).equals("开机黑屏"));
		click(close, R.id.submitGuanDan);
		assertEquals("是否申请关单?", ((TextView) latestAlert().findViewById(android.R.id.message)).getText().toString());
		clickAlertButton(DialogInterface.BUTTON_NEGATIVE); // 确定
		waitFor(close::isFinishing);
		assertEquals("申请关单成功", lastToast());
		assertEquals("Closed", d.get("ApplyClose"));

		Activity closed = menu(detail("PG20240003"), "服务信息");
		waitFor(() -> text(closed, R.id.d_m_Symptom).equals("开机黑屏"));
		// Once closing has been applied, the form's fields are disabled and a second request is
		// refused with a toast while the screen stays open.
		assertFalse(closed.findViewById(R.id.d_m_Symptom).isEnabled());
		assertFalse(closed.findViewById(R.id.d_m_Req_Person).isEnabled());
		click(closed, R.id.submitGuanDan);
		clickAlertButton(DialogInterface.BUTTON_NEGATIVE);
		waitFor(() -> "该派工单已申请关单".equals(lastToast()));
		assertFalse(closed.isFinishing());
	}

	// The order did not load: applying to close is not offered, so no blank form can be sent.
	@Test
	public void serviceInfoOfUnknownDispatchOffersNoClose() {
		login("zhangwei", "123456");
		// Only the dispatch id is set on the bean passed as "dataBean"; the server answers that
		// the dispatch does not exist.
		DispatchWorkDetailBean bean = new DispatchWorkDetailBean();
		bean.setDispatch_id("PG20249999");
		Activity info = start(ServerInfoActivity.class, new Intent(app, ServerInfoActivity.class).putExtra("dataBean", bean));
		waitFor(() -> "派工单不存在".equals(lastToast()));
		click(info, R.id.submitGuanDan);
		assertNull(latestAlert());
	}

	@Test
	public void requestInternalSupportWithPickedManager() {
		login("zhangwei", "123456");
		Activity request = menu(detail("PG20240003"), "申请内部支持");
		ListView leaders = request.findViewById(R.id.d_m_leaderlistview);
		// The leader list starts with one entry; searching by name narrows it, to 0 for a name
		// that matches nothing and back to 1 for one that matches.
		waitFor(() -> leaders.getAdapter().getCount() == 1);
		assertEquals("张伟", text(request, R.id.d_d_tech_Engineer));

		EditText search = request.findViewById(R.id.menu_requestinfo_searchtext);
		search.setText("赵");
		click(request, R.id.menu_requestinfo_search);
		waitFor(() -> leaders.getAdapter().getCount() == 0);
		search.setText("王");
		click(request, R.id.menu_requestinfo_search);
		waitFor(() -> leaders.getAdapter().getCount() == 1);

		click(request, R.id.menu_requestinfo_serchbuttxon);
		// Clicking the first leader fills the manager's name and phone from that entry.
		leaders.performItemClick(row(leaders, 0), 0, 0);
		assertEquals("王芳", text(request, R.id.d_d_tech_ManagerRealName));
		assertEquals("13800000003", text(request, R.id.d_d_tech_ManagerTel));
		((Spinner) request.findViewById(R.id.d_d_tech_site)).setSelection(1); // 是
		settle();
		((TextView) request.findViewById(R.id.d_d_tech_TaSymptom)).setText("图像有条纹");
		((TextView) request.findViewById(R.id.d_d_tech_ServicePerform)).setText("已更换线缆");
		click(request, R.id.d_m_requestinfosave);
		waitFor(request::isFinishing);
		assertEquals("申请成功", lastToast());
		Map<String, Object> d = Data.find("dispatches", "Dispatch_id", "PG20240003");
		assertEquals("wangfang", d.get("ManagerUserName"));
		assertEquals("已申请内部支持", d.get("TechnologySupportType"));
		// The spinner's choice at position 1 is stored as "1" in the site field.
		assertEquals("1", d.get("site"));

		WorkDetailActivity detail = detail("PG20240003");
		// The support details sit on the radio_group_main_r8 tab and only appear once it is
		// selected.
		click(detail, R.id.radio_group_main_r8);
		waitFor(() -> detail.findViewById(R.id.d_d_tech_TaSymptom) != null);
		assertEquals("图像有条纹", text(detail, R.id.d_d_tech_TaSymptom));
		assertEquals("已更换线缆", text(detail, R.id.d_d_tech_TaServicePerform));
		assertEquals("王芳", text(detail, R.id.d_d_tech_ManagerRealName));
	}

	@Test
	public void requestWithoutManagerIsRefused() {
		login("zhangwei", "123456");
		Activity request = menu(detail("PG20240001"), "申请内部支持");
		ListView leaders = request.findViewById(R.id.d_m_leaderlistview);
		waitFor(() -> leaders.getAdapter().getCount() == 1);
		// Saving without choosing a leader is refused: the screen stays open and the dispatch's
		// TechnologySupportType stays "".
		click(request, R.id.d_m_requestinfosave);
		waitFor(() -> "请选择负责人".equals(lastToast()));
		assertFalse(request.isFinishing());
		assertEquals("", Data.find("dispatches", "Dispatch_id", "PG20240001").get("TechnologySupportType"));
	}

	@Test
	public void managerResolvesRequest() {
		login("wangfang", "123456");
		WorkDetailActivity detail = detail("PG20240005");
		Activity resolve = menu(detail, "申请处理（技术经理）");
		// The resolve screen shows the reason from the dispatch's existing application.
		assertEquals("需厂家工具", text(resolve, R.id.d_d_tech_AppliyReason));
		Spinner code = resolve.findViewById(R.id.d_d_tech_Admin_Check_Code);
		waitFor(() -> code.getCount() == 3);
		// The chosen position and the stored code differ: position 2 is saved as Admin_Check_Code
		// "3", as the check below shows.
		code.setSelection(2); // 无法解决
		settle();
		((TextView) resolve.findViewById(R.id.d_d_tech_DealProc)).setText("远程指导后仍需上门");
		((TextView) resolve.findViewById(R.id.d_d_tech_TechSum)).setText("主板故障");
		click(resolve, R.id.d_m_save);
		waitFor(resolve::isFinishing);
		assertEquals("处理成功", lastToast());
		Map<String, Object> d = Data.find("dispatches", "Dispatch_id", "PG20240005");
		assertEquals("3", d.get("Admin_Check_Code"));
		assertEquals("远程指导后仍需上门", d.get("DealProc"));

		WorkDetailActivity again = detail("PG20240005");
		click(again, R.id.radio_group_main_r8);
		waitFor(() -> again.findViewById(R.id.d_d_tech_DealProc) != null);
		assertEquals("远程指导后仍需上门", text(again, R.id.d_d_tech_DealProc));
		assertEquals("主板故障", text(again, R.id.d_d_tech_TechSum));

		// a dispatch without an application is refused
		Activity none = menu(detail("PG20240003"), "申请处理（技术经理）");
		click(none, R.id.d_m_save);
		waitFor(() -> "该派工单没有技术支持申请".equals(lastToast()));
		// The refused save leaves the screen open.
		assertFalse(none.isFinishing());
	}

	@Test
	public void engineerHasNoResolveItem() {
		login("zhangwei", "123456");
		// The engineer's menu holds exactly these four items, in this order.
		assertEquals(List.of("服务信息", "服务时间", "申请内部支持", "维修照片"), menuItems(detail("PG20240002")));
	}

	@Test
	public void repairPhotoFromGalleryAndCamera() throws Exception {
		login("zhangwei", "123456");
		Activity photos = menu(detail("PG20240002"), "维修照片");
		LinearLayout safetyAfter = photos.findViewById(R.id.aqwt2);
		waitFor(() -> safetyAfter.getChildCount() == 1); // only the add button
		// The row count is taken first, so the new upload is found at index before and the next
		// one at before + 1.
		int before = Data.where("repairPhotos", "Dispatch_id", "PG20240002").size();

		File picked = new File(photos.getCacheDir(), "picked.jpg");
		try (FileOutputStream out = new FileOutputStream(picked)) {
			Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		// The group's only child is its add button; clicking it opens the camera or gallery
		// chooser.
		safetyAfter.getChildAt(0).performClick();
		shadowOf(latestAlert()).clickOnItem(1); // 相册
		Intent gallery = shadowOf(photos).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
		shadowOf(photos).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		waitFor(() -> safetyAfter.getChildCount() == 2);
		assertEquals("上传成功", lastToast());
		// The new row's EquType and EquStatus come from the group whose add button was tapped.
		Map<String, Object> row = Data.where("repairPhotos", "Dispatch_id", "PG20240002").get(before);
		assertEquals("安全问题", row.get("EquType"));
		assertEquals("更换后的备件照片", row.get("EquStatus"));
		assertEquals("张伟", row.get("CreateName"));
		assertTrue(Data.image(String.valueOf(row.get("UploadName"))).length > 0);

		LinearLayout softwareFault = photos.findViewById(R.id.ruanjian_0);
		int shown = softwareFault.getChildCount();
		// In this group the add button is the last child, after any photos already shown.
		softwareFault.getChildAt(shown - 1).performClick();
		shadowOf(latestAlert()).clickOnItem(0); // 拍照
		Intent camera = shadowOf(photos).getNextStartedActivityForResult().intent;
		Uri target = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// The captured picture is written to the EXTRA_OUTPUT path before RESULT_OK is returned,
		// because the camera result carries no data.
		try (FileOutputStream out = new FileOutputStream(target.getPath())) {
			Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		shadowOf(photos).receiveResult(camera, Activity.RESULT_OK, null);
		waitFor(() -> softwareFault.getChildCount() == shown + 1);
		// The second upload belongs to the software fault group, so its row is tagged 故障照片.
		assertEquals("故障照片", Data.where("repairPhotos", "Dispatch_id", "PG20240002").get(before + 1).get("EquStatus"));
	}
}
