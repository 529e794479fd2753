/*
 * Robolectric tests of reporting the current position and of drawing the travel track, checked
 * against the test server's locations table. Positions come from a shadowed LocationManager set by
 * fix, and addresses from the StreetGeocoder shadow registered on the class. The position screen's
 * save button posts a report. The track screen draws the day's points of the user, or of a
 * subordinate picked in its side menu, as a polyline on the Baidu map, which track reads back as
 * strings.
 */
package com.dalvirex.newgcs.position;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.ListView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.dalvirex.newgcs.AppTestBase;
import com.dalvirex.newgcs.R;
import com.dalvirex.newgcs.guiji.GuiJiActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import server.Data;

/** Reporting the current position, and the travel track of the user or a subordinate. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LocationsTest.StreetGeocoder.class)
public class LocationsTest extends AppTestBase {

	/** The geocoder's answer: one address line per fix (Robolectric's own keeps one per Geocoder object). */
	@Implements(Geocoder.class)
	public static class StreetGeocoder {
		/**
		 * Mutable so a test can change the address between two fixes; each lookup builds a new
		 * Address from its current value.
		 */
		static String street = "上海市黄浦区人民大道200号";

		@Implementation
		protected static boolean isPresent() {
			return true;
		}

		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int max) {
			Address a = new Address(Locale.CHINA);
			a.setAddressLine(0, street);
			return List.of(a);
		}
	}

	/**
	 * Makes the given point the GPS provider's last known location and enables the provider; a
	 * later call replaces the fix.
	 */
	private void fix(double lat, double lng) {
		Location l = new Location(LocationManager.GPS_PROVIDER);
		l.setLatitude(lat);
		l.setLongitude(lng);
		LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, l);
	}

	private static BaiduMap map(Activity a) {
		return ((MapView) a.findViewById(R.id.bmapView)).getMap();
	}

	/** The points of the polyline on the map as "lat,lng", or none. */
	private static List<String> track(Activity a) {
		// Concatenating doubles drops trailing zeros, so a stored latitude of 31.20 reads back as
		// 31.2.
		List<String> out = new ArrayList<>();
		for (Overlay o : map(a).getOverlays()) {
			if (o.getOptions() instanceof PolylineOptions) {
				for (LatLng p : ((PolylineOptions) o.getOptions()).getPoints()) {
					out.add(p.latitude + "," + p.longitude);
				}
			}
		}
		return out;
	}

	/**
	 * Seeds one reported position straight into the table, without going through the screen.
	 */
	private void located(String user, String name, String lat, String lng, String time) {
		Data.insert("locations", Data.row("UserName", user, "UserRealName", name, "Address", "某地", "Longitude", lng, "Latitude", lat, "Time", time));
	}

	private static Activity open(Activity home, int tile) {
		click(home, tile);
		return next(home);
	}

	// Two fixes reported from 自我定位 become today's track in 行程轨迹.
	@Test
	public void reportedPositionsBecomeTodaysTrack() {
		// The fix is set before login so the position screen finds it when it opens.
		fix(31.2304, 121.4737);
		Activity home = login("zhangwei", "123456");
		Activity position = open(home, R.id.curr_position);
		assertTrue(position instanceof CurrPositionActivity);
		assertEquals(31.2304, map(position).getLocationData().latitude, 1e-9);
		assertEquals(121.4737, map(position).getLocationData().longitude, 1e-9);
		click(position, R.id.o_add_save);
		waitFor(() -> "位置上报成功".equals(lastToast()));

		fix(31.2400, 121.4900); // the next fix, a minute later
		StreetGeocoder.street = "上海市静安区南京西路1000号";
		// Advancing the main looper 60 seconds lets the screen take the new fix, as the map's
		// location then shows.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
		assertEquals(31.24, map(position).getLocationData().latitude, 1e-9);
		click(position, R.id.o_add_save);
		// Each report adds one row of zhangwei, six in all after the second, and row 5 is that
		// report, with the address the geocoder gave then.
		waitFor(() -> Data.where("locations", "UserName", "zhangwei").size() == 6);
		Map<String, Object> last = Data.where("locations", "UserName", "zhangwei").get(5);
		assertEquals("张伟", last.get("UserRealName"));
		assertEquals("上海市静安区南京西路1000号", last.get("Address"));
		// The coordinates are stored as the doubles' strings, 31.24 and 121.49.
		assertEquals("31.24", last.get("Latitude"));
		assertEquals("121.49", last.get("Longitude"));

		Activity guiji = open(home, R.id.main_layout_xcgj);
		assertTrue(guiji instanceof GuiJiActivity);
		assertEquals("张伟", text(guiji, R.id.guiji_username));
		// Today's track holds exactly the two reported points, in report order.
		waitFor(() -> track(guiji).size() == 2);
		assertEquals(List.of("31.2304,121.4737", "31.24,121.49"), track(guiji));
	}

	/**
	 * Without a fix, saving shows the toast and no AddLocation request reaches the server.
	 */
	@Test
	public void noFixNoReport() {
		Activity position = open(login("zhangwei", "123456"), R.id.curr_position);
		click(position, R.id.o_add_save);
		settle();
		assertEquals("未能获取您的位置，无法上报", lastToast());
		assertFalse(server.calls.contains("Stock_IBApp AddLocation"));
	}

	// The two date buttons and 查询 limit the track to those days.
	@Test
	public void dateRangeLimitsTrack() {
		Activity guiji = open(login("zhangwei", "123456"), R.id.main_layout_xcgj);
		waitFor(() -> server.calls.contains("Stock_IBApp GetLocation"));
		settle();
		assertTrue(track(guiji).isEmpty()); // nothing reported today

		// 2024-05-10 alone holds three seeded points; moving the end to the 11th adds one more.
		pickDate(guiji, R.id.guiji_starttime, 2024, 5, 10);
		pickDate(guiji, R.id.guiji_endttime, 2024, 5, 10);
		click(guiji, R.id.guiji_search);
		waitFor(() -> track(guiji).size() == 3);
		assertEquals(List.of("31.188,121.4365", "31.176,121.417", "31.112,121.385"), track(guiji));

		pickDate(guiji, R.id.guiji_endttime, 2024, 5, 11);
		click(guiji, R.id.guiji_search);
		waitFor(() -> track(guiji).size() == 4);
	}

	/**
	 * Opens the button's date dialog, sets the date with the month made 0-based, confirms and runs
	 * the queued UI work; the button then shows the date, so 2024, 5, 10 reads 2024-05-10.
	 */
	private static void pickDate(Activity a, int button, int y, int m, int d) {
		click(a, button);
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		dialog.updateDate(y, m - 1, d);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(String.format("%04d-%02d-%02d", y, m, d), text(a, button));
	}

	// A manager picks a subordinate in the side menu and sees that person's track.
	@Test
	public void subordinateTrack() {
		String today = Data.today();
		located("lina", "李娜", "31.20", "121.40", today + " 09:00:00");
		located("lina", "李娜", "31.21", "121.41", today + " 10:00:00");
		located("zhangwei", "张伟", "31.30", "121.50", today + " 09:30:00");
		// wangfang's side menu lists three people; the one showing 李娜 is found by its text, not by
		// position.
		Activity guiji = open(login("wangfang", "123456"), R.id.main_layout_xcgj);
		ListView people = guiji.findViewById(R.id.d_m_leaderlistview);
		waitFor(() -> people.getAdapter().getCount() == 3);
		click(guiji, R.id.guiji_username);
		int lina = -1;
		for (int i = 0; i < people.getAdapter().getCount(); i++) {
			if (texts(people.getAdapter().getView(i, null, people)).contains("李娜")) {
				lina = i;
			}
		}
		// Picking her draws only her two points of today, not zhangwei's point.
		people.getAdapter().getView(lina, null, people).performClick();
		waitFor(() -> track(guiji).size() == 2);
		assertEquals("李娜", text(guiji, R.id.guiji_username));
		assertEquals(List.of("31.2,121.4", "31.21,121.41"), track(guiji));
	}
}
