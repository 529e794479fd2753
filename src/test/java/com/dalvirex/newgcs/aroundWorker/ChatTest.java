package com.dalvirex.newgcs.aroundWorker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.dalvirex.newgcs.AppTestBase;
import com.dalvirex.newgcs.R;
import com.utils.SdcardManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import server.Data;

/** Nearby colleagues on the map, the chat with one of them. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest extends AppTestBase {

	/** Builds the activity that from starts, as a controller, so that the test can end it (the chat's timer stops on pause). */
	private static <T extends Activity> ActivityController<T> open(Activity from, Class<T> cls) {
		Intent[] started = new Intent[1];
		waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
		assertEquals(cls.getName(), started[0].getComponent().getClassName());
		return Robolectric.buildActivity(cls, started[0]).setup();
	}

	private static List<String> rows(ListView list) {
		List<String> out = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			out.add(String.join(" ", texts(list.getAdapter().getView(i, null, list))));
		}
		return out;
	}

	private static String message(String id, String field) {
		synchronized (server) {
			return String.valueOf(Data.find("messages", "Id", id).get(field));
		}
	}

	// The own position from the location device, a marker per colleague with a position; a marker shows name
	// and distance; that opens the chat.
	@Test
	public void nearbyColleaguesOpenChat() {
		Location here = new Location(LocationManager.NETWORK_PROVIDER);
		here.setLatitude(31.2304);
		here.setLongitude(121.4737);
		LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		shadowOf(lm).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);

		Activity home = login("zhangwei", "123456");
		click(home, R.id.main_newworkerlayout);
		ActivityController<AroundWorkerActivity> c = open(home, AroundWorkerActivity.class);
		BaiduMap map = ((MapView) c.get().findViewById(R.id.bmapView)).getMap();
		waitFor(() -> map.getOverlays().size() == 3 && map.getLocationData() != null); // zhangwei, lina, chenjing have positions
		assertEquals(31.2304, map.getLocationData().latitude, 1e-9);

		Marker lina = (Marker) map.getOverlays().get(1);
		assertEquals(31.2250, lina.getPosition().latitude, 1e-9); // her latest report
		map.getOnMarkerClickListener().onMarkerClick(lina);
		double km = DistanceUtil.getDistance(lina.getPosition(), new LatLng(31.2304, 121.4737)) / 1000;
		assertEquals("李娜" + new DecimalFormat("#.00").format(km) + "Km", texts(map.getInfoWindow().getView()).get(0));
		map.getOnMarkerClickListener().onMarkerClick((Marker) map.getOverlays().get(2));
		assertTrue(texts(map.getInfoWindow().getView()).get(0).startsWith("陈静10")); // Beijing, about 1070 km

		map.getInfoWindow().getView().performClick();
		ActivityController<TalkActivity> talk = open(c.get(), TalkActivity.class);
		assertEquals("与【陈静】聊天", text(talk.get(), R.id.tv_common_title));
		talk.pause().stop().destroy();
		c.pause().stop().destroy();
	}

	// The chat opened from the home screen's newest message: unread messages load and are marked read, the timer
	// brings new ones, sent ones reach the partner, the menu shows unread counts and switches, delete clears.
	@Test
	public void chatLoadsSendsSwitchesAndDeletes() {
		new File(SdcardManager.DbPath, "kedumessage.db").delete();
		Activity home = login("zhangwei", "123456");
		waitFor(() -> home.findViewById(R.id.main_text_newmessage_username).getTag() != null);
		click(home, R.id.main_newmessagelayout);
		ActivityController<TalkActivity> c = open(home, TalkActivity.class);
		TalkActivity talk = c.get();
		ListView messages = talk.findViewById(R.id.messagelistView);
		assertEquals("与【李娜】聊天", text(talk, R.id.tv_common_title));
		waitFor(() -> rows(messages).equals(List.of("2024-05-11 10:05 周五一起去协和医院吗？")) && "1".equals(message("5", "IsRead")));

		// the colleagues' menu with the user's unread counts per sender
		ListView menu = talk.findViewById(R.id.d_m_leaderlistview);
		waitFor(() -> server.calls.contains("InforExchange GetInfoCountByPerson"));
		settle();
		View wangfang = menu.getAdapter().getView(2, null, menu);
		assertEquals("王芳 2", String.join(" ", texts(wangfang)));

		// left for another screen, the chat asks nothing for a whole period; back by back, the timer fetches a new message
		c.pause().stop();
		server.calls.clear();
		synchronized (server) {
			Data.insert("messages", Data.row("Id", "6", "SendId", "lina", "SendName", "李娜", "GetId", "zhangwei", "GetName", "张伟",
					"Contents", "到了吗", "SendTime", Data.now().substring(0, 16), "IsRead", "0"));
		}
		for (long end = System.currentTimeMillis() + 5500; System.currentTimeMillis() < end;) {
			settle();
		}
		assertFalse(server.calls.contains("InforExchange GetInfoByPerson"));
		c.restart().resume();
		waitFor(() -> rows(messages).size() == 2 && "1".equals(message("6", "IsRead")));
		assertEquals(1, server.calls.stream().filter("InforExchange GetInfoByPerson"::equals).count());

		// three messages sent, one with spaces
		for (String text : new String[] { "你好", "明天 上午 9点 见", "OK" }) {
			((EditText) talk.findViewById(R.id.messagetext)).setText(text);
			click(talk, R.id.sendmessage);
			waitFor(() -> text(talk, R.id.messagetext).isEmpty());
		}
		assertEquals(5, rows(messages).size());
		assertTrue(rows(messages).get(3).endsWith(" 明天 上午 9点 见"));
		List<Object> sent = new ArrayList<>();
		for (java.util.Map<String, Object> m : Data.where("messages", "GetId", "lina")) {
			if (Data.eq(m, "SendId", "zhangwei") && Data.eq(m, "IsRead", "0")) {
				sent.add(m.get("Contents"));
			}
		}
		assertEquals(List.of("你好", "明天 上午 9点 见", "OK"), sent);

		// switch to wangfang: her two messages; delete clears the local history with her
		wangfang.performClick();
		assertEquals("与【王芳】聊天", text(talk, R.id.tv_common_title));
		waitFor(() -> rows(messages).size() == 2 && "1".equals(message("4", "IsRead")));
		assertTrue(rows(messages).get(0).endsWith("明天去南京鼓楼医院巡检"));
		click(talk, R.id.iv_common_delete);
		assertEquals(0, messages.getAdapter().getCount());
		c.pause().stop().destroy();
	}

	// Rule: an empty message is refused by the server with its message, and nothing reaches the partner.
	@Test
	public void emptyMessageIsRefused() {
		login("zhangwei", "123456");
		ActivityController<TalkActivity> c = Robolectric.buildActivity(TalkActivity.class,
				new Intent().putExtra("userId", "lina").putExtra("userName", "李娜")).setup();
		int before = Data.table("messages").size();
		click(c.get(), R.id.sendmessage);
		waitFor(() -> "消息内容不能为空".equals(lastToast()));
		assertEquals(before, Data.table("messages").size());
		c.pause().stop().destroy();
	}
}
