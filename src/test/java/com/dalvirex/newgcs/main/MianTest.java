/*
 * Exercises the engineer's home screen against rows seeded in the fake server: the summary cards
 * and their count badges, a head photo taken from the gallery or the camera, the procurement web
 * pages, and the shortcut tiles. The summary test seeds dispatches, messages, plans and locations
 * before login, then waits until every card has filled before asserting. Photo tests answer the
 * activity started for a result with a generated JPEG, then wait for the success toast and for the
 * photo to reload from the server. Tile checks compare only the class name of the next started
 * activity.
 */
package com.dalvirex.newgcs.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.dalvirex.newgcs.AppTestBase;
import com.dalvirex.newgcs.IB.IBAcitvity;
import com.dalvirex.newgcs.R;
import com.dalvirex.newgcs.aroundWorker.AroundWorkerActivity;
import com.dalvirex.newgcs.aroundWorker.TalkActivity;
import com.dalvirex.newgcs.dispatchQuery.DispatchQueryManageActivity;
import com.dalvirex.newgcs.dispatchWork.DispatchWorkManageActivity;
import com.dalvirex.newgcs.guiji.GuiJiActivity;
import com.dalvirex.newgcs.inventory.InventoryActitvity;
import com.dalvirex.newgcs.orderManager.OrderManagerActivity;
import com.dalvirex.newgcs.orderManager.returnGoods.ReturnGoodsActivity;
import com.dalvirex.newgcs.orderManager.sendgoods.SendGoodsActivity;
import com.dalvirex.newgcs.plan.AddPlanActivity;
import com.dalvirex.newgcs.plan.PlanActivity;
import com.dalvirex.newgcs.position.CurrPositionActivity;
import com.view.WebCaiGouActivity;
import com.view.WebCaiGouAddActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import server.Data;

/** The engineer's home screen (summaries, head photo, procurement, shortcut tiles). */
@RunWith(RobolectricTestRunner.class)
public class MianTest extends AppTestBase {

	/**
	 * True only when the view is VISIBLE; a hidden or gone badge counts as not shown.
	 */
	private static boolean shown(Activity a, int id) {
		return a.findViewById(id).getVisibility() == View.VISIBLE;
	}

	// The summaries show the newest item of each kind with its count; a tile opens its screen.
	@Test
	public void summariesShowNewestWithCounts() {
		// Rows are dated with Data.today() so the home screen counts them as today's items.
		String today = Data.today();
		Data.insert("dispatches", Data.row("id", "91", "Dispatch_id", "PG9091", "StaffID", "zhangwei", "hospital_Cname", "华山医院", "DispDate", today + " 08:30:00"));
		Data.insert("dispatches", Data.row("id", "92", "Dispatch_id", "PG9092", "StaffID", "zhangwei", "hospital_Cname", "瑞金医院", "DispDate", today + " 10:15:00"));
		Data.insert("messages", Data.row("Id", "91", "SendId", "lina", "SendName", "李娜", "GetId", "zhangwei", "GetName", "张伟", "Contents", "探头到了", "SendTime", today + " 08:00", "IsRead", "0"));
		Data.insert("messages", Data.row("Id", "92", "SendId", "wangfang", "SendName", "王芳", "GetId", "zhangwei", "GetName", "张伟", "Contents", "下午开会", "SendTime", today + " 09:00", "IsRead", "0"));
		Data.insert("messages", Data.row("Id", "93", "SendId", "lina", "SendName", "李娜", "GetId", "zhangwei", "GetName", "张伟", "Contents", "已读", "SendTime", today + " 09:30", "IsRead", "1"));
		Data.insert("plans", Data.row("CalId", "91", "EngineerName", "zhangwei", "ExpectedStarTime", today + " 23:00", "hospital_Cname", "中山医院", "TravePurpose", "巡检", "TraveStatus", "未完成"));
		Data.insert("plans", Data.row("CalId", "92", "EngineerName", "zhangwei", "ExpectedStarTime", "2099-01-02 09:00", "hospital_Cname", "华山医院", "TravePurpose", "安装", "TraveStatus", "未完成"));
		Data.insert("locations", Data.row("UserName", "zhangwei", "UserRealName", "张伟", "Address", "人民广场", "Longitude", "121.47", "Latitude", "31.23", "Time", today + " 08:00:00"));

		Activity home = login("zhangwei", "123456");
		// The cards fill in from separate replies, so the wait covers each of them before any
		// value is checked.
		waitFor(() -> shown(home, R.id.main_text_newgongnum) && !text(home, R.id.main_text_zjts).isEmpty()
				&& !text(home, R.id.main_text_newmessage_username).isEmpty() && !text(home, R.id.main_text_newtravel_content).isEmpty());
		// Of the two seeded dispatches, the later one (10:15 against 08:30) is shown, and the
		// badge counts both.
		assertEquals("瑞金医院", text(home, R.id.main_neworder));
		assertEquals(today + " 10:15:00", text(home, R.id.main_datetime));
		assertEquals("2", text(home, R.id.main_text_newgongnum));
		// The 09:30 message is already read (IsRead "1"), so the newest unread one, sent at 09:00,
		// is shown instead.
		assertEquals("王芳", text(home, R.id.main_text_newmessage_username));
		assertEquals("下午开会", text(home, R.id.main_text_newmessage_content));
		// The unread count comes from the table rather than a fixed number, so any other unread
		// messages for this user in the seed data are included.
		int unread = Data.filter("messages", m -> Data.eq(m, "GetId", "zhangwei") && !Data.eq(m, "IsRead", "1")).size();
		assertEquals(String.valueOf(unread), text(home, R.id.main_text_newmessagenum));
		// The card shows the plan at 23:00 today rather than the later one dated 2099, while its
		// badge reads 2.
		assertEquals("   " + today + " 23:00  中山医院", text(home, R.id.main_text_newtravel_content));
		assertEquals("2", text(home, R.id.main_text_newtravelnum));
		assertEquals("李娜 ", text(home, R.id.main_text_zjts)); // Shanghai; 陈静 in Beijing is not near
		assertEquals("1", text(home, R.id.main_text_zjtsnum));

		// Tapping the message card opens TalkActivity with the shown message's sender id and name
		// as extras.
		click(home, R.id.main_newmessagelayout);
		Intent talk = shadowOf(home).getNextStartedActivity();
		assertEquals(TalkActivity.class.getName(), talk.getComponent().getClassName());
		assertEquals("wangfang", talk.getStringExtra("userId"));
		assertEquals("王芳", talk.getStringExtra("userName"));
		assertOpens(home, R.id.main_neworderlayout, DispatchWorkManageActivity.class);
		assertOpens(home, R.id.main_newplanlayout, PlanActivity.class);
		assertOpens(home, R.id.main_newworkerlayout, AroundWorkerActivity.class);
	}

	@Test
	public void zeroCountsHideBadges() {
		Activity home = login("chenjing", "654321"); // nothing new today, nobody near Beijing
		// Waiting for six recorded calls, then settling, gives the summary replies time to arrive;
		// a zero count must hide its badge as GONE rather than show 0.
		waitFor(() -> server.calls.size() >= 6);
		settle();
		for (int badge : new int[] { R.id.main_text_newgongnum, R.id.main_text_newmessagenum, R.id.main_text_newtravelnum, R.id.main_text_zjtsnum }) {
			assertEquals(View.GONE, home.findViewById(badge).getVisibility());
		}
	}

	// Head photo: 相册, then 拍照; each picture is sent, kept, and the photo reloads from the server.
	@Test
	public void headPhotoUploadFromGalleryAndCamera() throws Exception {
		Activity home = login("zhangwei", "123456");
		waitFor(() -> server.calls.contains("MyHandler GetHeadPhoto"));

		// Dialog item 1 starts a gallery pick (ACTION_GET_CONTENT) and item 0 starts a camera
		// capture (ACTION_IMAGE_CAPTURE).
		Intent pick = choose(home, 1);
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		// The gallery picture is red and the camera picture blue, so the two uploads are different
		// images.
		File picture = picture(new File(app.getCacheDir(), "gallery.jpg"), Color.RED);
		shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		String first = uploaded(home);

		Intent camera = choose(home, 0);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// A camera result carries no data: the picture is written to the EXTRA_OUTPUT path the
		// capture intent asked for, and only then is RESULT_OK returned.
		picture(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), Color.BLUE);
		shadowOf(home).receiveResult(camera, Activity.RESULT_OK, null);
		// A new stored name shows that the camera upload replaced the gallery one.
		assertNotEquals(first, uploaded(home));
	}

	@Test
	public void cancelledCameraSendsNothing() {
		Activity home = login("zhangwei", "123456");
		Intent camera = choose(home, 0);
		// Calls are cleared after the chooser opens, so any request caused by the cancelled result
		// would be the only one recorded.
		server.calls.clear();
		shadowOf(home).receiveResult(camera, Activity.RESULT_CANCELED, null);
		settle();
		assertTrue(server.calls.isEmpty());
		assertNull(Data.find("users", "UserId", "zhangwei").get("HeadPhoto"));
	}

	/** Taps the head photo and the dialog's item; returns the intent started for a result. */
	private static Intent choose(Activity home, int item) {
		// Tapping the head photo opens a list dialog; the item index chooses camera (0) or gallery
		// (1).
		click(home, R.id.main_userhead);
		shadowOf(latestAlert()).clickOnItem(item);
		ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
		return started.intent;
	}

	private static File picture(File file, int color) throws Exception {
		file.getParentFile().mkdirs();
		// A 40 by 30 bitmap filled with one color, written as a JPEG at quality 90.
		Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		b.eraseColor(color);
		try (FileOutputStream out = new FileOutputStream(file)) {
			b.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return file;
	}

	/** Waits for the upload's message and the reload of the kept picture; returns its name. */
	private String uploaded(Activity home) {
		// Clearing first makes the GetHeadPhoto match the reload after this upload, not the one
		// made at login.
		server.calls.clear();
		waitFor(() -> "头像上传成功".equals(lastToast()) && server.calls.contains("MyHandler GetHeadPhoto"));
		String name = (String) Data.find("users", "UserId", "zhangwei").get("HeadPhoto");
		// The stored name must have image bytes kept on the fake server, and the home screen must
		// then fetch "/images/" followed by that name.
		assertNotNull(Data.image(name));
		waitFor(() -> server.calls.contains("/images/" + name));
		// Toasts are reset so that the next upload's wait cannot match this upload's success
		// message.
		ShadowToast.reset();
		return name;
	}

	// Procurement: 订单管理 logs in to the procurement system and opens its list; 采购审核 opens the audit list.
	@Test
	public void procurementOpensListsAfterItsLogin() {
		Activity home = login("zhangwei", "123456");
		// Right after login, webview1 holds the procurement login page for the signed-in user
		// name.
		assertEquals(base + "engineer_integration/login?username=zhangwei", shadowOf((WebView) home.findViewById(R.id.webview1)).getLastLoadedUrl());
		click(home, R.id.main_layout_ordermanager);
		Activity list = next(home);
		assertTrue(list instanceof WebCaiGouActivity);
		assertTrue(texts(list).contains("采购列表"));
		assertEquals(base + "engineer/purchase_requisition/list", loadedUrl(list));

		click(home, R.id.new_order);
		Activity audit = next(home);
		assertTrue(audit instanceof WebCaiGouAddActivity);
		assertTrue(texts(audit).contains("采购审核"));
		assertEquals(base + "engineer/purchase_requisition/list?status=UNCHECKED", loadedUrl(audit));
	}

	@Test
	public void procurementUnknownUserShowsMessage() {
		Activity home = login("zhangwei", "123456");
		// The user row is removed after login, so the procurement login fails with its toast and
		// no screen opens.
		Data.delete("users", "UserId", "zhangwei");
		click(home, R.id.main_layout_ordermanager);
		waitFor(() -> "用户不存在".equals(lastToast()));
		assertNull(shadowOf(home).getNextStartedActivity());
	}

	private static String loadedUrl(Activity a) {
		return shadowOf(find(a.getWindow().getDecorView())).getLastLoadedUrl();
	}

	/**
	 * A depth-first search for the first WebView; the instanceof test in the loop condition stops
	 * the loop at once for views that are not groups.
	 */
	private static WebView find(View v) {
		if (v instanceof WebView) {
			return (WebView) v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			WebView w = find(((ViewGroup) v).getChildAt(i));
			if (w != null) {
				return w;
			}
		}
		return null;
	}

	// The shortcut tiles open their screens.
	@Test
	public void shortcutTilesOpenTheirScreens() {
		Activity home = login("zhangwei", "123456");
		// A LinkedHashMap keeps the tiles in the order listed, so they are tapped in that order.
		Map<Integer, Class<?>> tiles = new LinkedHashMap<>();
		tiles.put(R.id.main_layout_pggl, DispatchWorkManageActivity.class);
		tiles.put(R.id.main_layout_planmanager, PlanActivity.class);
		tiles.put(R.id.main_layout_ib, IBAcitvity.class);
		tiles.put(R.id.main_layout_kccx, InventoryActitvity.class);
		tiles.put(R.id.main_layout_pgcx, DispatchQueryManageActivity.class);
		tiles.put(R.id.main_layout_fjts, OrderManagerActivity.class);
		tiles.put(R.id.curr_position, CurrPositionActivity.class);
		tiles.put(R.id.main_layout_xcgj, GuiJiActivity.class);
		tiles.put(R.id.new_sendgoods, SendGoodsActivity.class);
		tiles.put(R.id.new_backgoods, ReturnGoodsActivity.class);
		tiles.put(R.id.new_plan, AddPlanActivity.class);
		for (Map.Entry<Integer, Class<?>> t : tiles.entrySet()) {
			assertOpens(home, t.getKey(), t.getValue());
		}
	}

	private static void assertOpens(Activity home, int tile, Class<?> screen) {
		click(home, tile);
		// getNextStartedActivity removes the intent it returns, so each check sees only the screen
		// its own tap started.
		assertEquals(screen.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}
}
