/*
 * Robolectric tests of the plan screens, run against the test server, whose tables are seeded and
 * read through Data and whose handled calls are listed in server.calls. Most tests insert plans
 * dated today, open the calendar from the home tile and find the plans in the row of today's day
 * of the month. The calendar is kept as an ActivityController so it can be paused while an add or
 * edit screen is in front and resumed afterwards; the test then waits for the change to show.
 * Screens are read through row, dayRow, panelColor and icon, which build item views straight from
 * the list adapters.
 */
package com.dalvirex.newgcs.plan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import com.dalvirex.newgcs.AppTestBase;
import com.dalvirex.newgcs.R;
import com.dalvirex.newgcs.plan.multiplan.MultiPlanActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import server.Data;

/** The plan calendar, a new plan, a plan's edit, a day's plans and services. */
@RunWith(RobolectricTestRunner.class)
public class PlansTest extends AppTestBase {

	/**
	 * Today's date as the data writes it, and the same day as a number, which is today's 1-based
	 * row in the calendar.
	 */
	private final String today = Data.today();
	private final int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);

	/**
	 * Inserts one plan with the given engineer, dispatch and state. The time is a full timestamp:
	 * its first 16 characters give the expected start, so today + " 09:30:00" starts at today
	 * 09:30, and its 11-character date prefix plus 18:00 gives the end. The insert holds the
	 * monitor of server, like the dispatch seeding in newPlanFromCalendar.
	 */
	private static void plan(String calId, String user, String dispatch, String time, String status) {
		synchronized (server) {
			Data.insert("plans", Data.row("CalId", calId, "EngineerName", user, "Dispatch_id", dispatch, "hospital_Cname", "复旦大学附属中山医院",
					"hospital_id", "H002", "ExpectedStarTime", time.substring(0, 16), "ExpectedEndTime", time.substring(0, 11) + "18:00",
					"TraveLine", "地铁", "PartNo", "生化仪", "TravePurpose", "0", "TraveUsedTime", "2小时", "TraveStatus", status, "TraveTime", time));
		}
	}

	/** The calendar opened from the home tile, kept as a controller to pause and resume it as other screens come and go. */
	private static ActivityController<PlanActivity> calendar(Activity home) {
		click(home, R.id.main_layout_planmanager);
		// The started intent is replayed into a fresh controller so the test can pause and resume
		// it later; the first GetCalender call marks the month as requested.
		ActivityController<PlanActivity> c = Robolectric.buildActivity(PlanActivity.class, shadowOf(home).getNextStartedActivity()).setup();
		waitFor(() -> server.calls.contains("MyHandler GetCalender"));
		return c;
	}

	/** The texts of the calendar row of day d (1-based). */
	private static List<String> dayRow(PlanActivity cal, int d) {
		ListView list = cal.findViewById(R.id.listView);
		// The view is built from the adapter at position d - 1 with no recycled view, so it
		// reflects the adapter's current data even before the list lays out.
		return texts(list.getAdapter().getView(d - 1, null, list));
	}

	/**
	 * When the adapter is a HeaderViewListAdapter, its positions also count header views;
	 * unwrapping makes i count data items only, so with one header, i = 1 is the second item, not
	 * the first.
	 */
	private static View row(ListView list, int i) {
		ListAdapter a = list.getAdapter();
		a = a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
		return a.getView(i, null, list);
	}

	// The month's days show the user's plans with their state; months step; a subordinate's plans show.
	@Test
	public void calendarShowsPlansAndSubordinates() {
		// Two plans of zhangwei today, one done and one not, and one of lina, a subordinate of
		// wangfang.
		plan("91", "zhangwei", "PG20240002", today + " 09:30:00", "完成");
		plan("92", "zhangwei", "PG20240003", today + " 14:00:00", "未完成");
		plan("93", "lina", "PG20240008", today + " 10:00:00", "未完成");
		PlanActivity cal = calendar(login("wangfang", "123456")).get();
		String month = new SimpleDateFormat("yyyy年MM月").format(new java.util.Date());
		assertEquals(month, text(cal, R.id.plan_index_date));
		// One row per day of the current month, so today is row day - 1.
		assertEquals(Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH), ((ListView) cal.findViewById(R.id.listView)).getAdapter().getCount());
		assertEquals(day + "日", dayRow(cal, day).get(0));
		assertEquals(0xFF4F7E90, panelColor(cal, day)); // today is marked

		// the leader's menu lists the subordinates; picking lina shows her plan
		ListView menu = cal.findViewById(R.id.d_m_listview);
		// The subordinate menu loads on its own: three people, zhangwei at position 0 and lina at
		// 1.
		waitFor(() -> menu.getAdapter().getCount() == 3);
		click(cal, R.id.iv_common_saixuan);
		View lina = menu.getAdapter().getView(1, null, menu);
		assertEquals("李娜", texts(lina).get(0));
		server.calls.clear();
		// Picking lina reloads the calendar with her plans; today's row then has more than its two
		// fixed texts, day and weekday.
		menu.performItemClick(lina, 1, 1);
		waitFor(() -> dayRow(cal, day).size() > 2);
		assertEquals("李娜", text(cal, R.id.iv_common_saixuan));
		// DAY_OF_WEEK counts Sunday as 1, so Sunday gives index 0, 日, and Monday, value 2, gives
		// 一.
		assertEquals("[" + day + "日, 周" + "日一二三四五六".charAt(Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1)
				+ ", 【PG20240008】, 10:00:00,  复旦大学附属中山医院]", dayRow(cal, day).toString());

		// zhangwei's two plans: done and not done
		View zhang = menu.getAdapter().getView(0, null, menu);
		// Back to zhangwei; his row is ready once the 14:00 plan PG20240003 shows.
		menu.performItemClick(zhang, 0, 0);
		waitFor(() -> dayRow(cal, day).contains("【PG20240003】"));
		ListView list = cal.findViewById(R.id.listView);
		// Each plan is a child of the day's body: the 完成 plan of 09:30 shows ico_plan_ok and the
		// 未完成 one of 14:00 shows ico_plan_no.
		ViewGroup body = list.getAdapter().getView(day - 1, null, list).findViewById(R.id.plan_item_body);
		assertEquals(2, body.getChildCount());
		assertEquals(R.drawable.ico_plan_ok, icon(body.getChildAt(0)));
		assertEquals(R.drawable.ico_plan_no, icon(body.getChildAt(1)));

		// next month: no plans there; back two months
		server.calls.clear();
		// The calls were cleared first so this wait sees the new month's GetCalender and not the
		// first one.
		click(cal, R.id.plan_index_right);
		waitFor(() -> server.calls.contains("MyHandler GetCalender"));
		Calendar next = Calendar.getInstance();
		// The expected month starts from day 1 before one month is added, so the title is computed
		// for the month after the current one.
		next.set(Calendar.DAY_OF_MONTH, 1);
		next.add(Calendar.MONTH, 1);
		assertEquals(new SimpleDateFormat("yyyy年MM月").format(next.getTime()), text(cal, R.id.plan_index_date));
		// settle lets the month's answer fill the rows; with no plans, each row has only day and
		// weekday and the grey panel.
		settle();
		for (int d = 1; d <= list.getAdapter().getCount(); d++) {
			assertEquals(2, dayRow(cal, d).size());
			assertEquals(0xFFD8D8D8, panelColor(cal, d)); // no day of another month is today
		}
		// Two steps back from the next month land on the month before the current one.
		click(cal, R.id.plan_index_left);
		click(cal, R.id.plan_index_left);
		next.add(Calendar.MONTH, -2);
		assertEquals(new SimpleDateFormat("yyyy年MM月").format(next.getTime()), text(cal, R.id.plan_index_date));
	}

	/**
	 * Reads the fill color of the date panel of a day; the cast requires that background to be a
	 * ColorDrawable.
	 */
	private static int panelColor(PlanActivity cal, int day) {
		ListView list = cal.findViewById(R.id.listView);
		return ((ColorDrawable) list.getAdapter().getView(day - 1, null, list).findViewById(R.id.plan_item_datepanel).getBackground()).getColor();
	}

	/**
	 * Returns the resource id that the drawable of the line's last child, its state icon, was
	 * created from.
	 */
	private static int icon(View planLine) {
		ViewGroup line = (ViewGroup) planLine;
		if (line == null) {
			return 0; // the day's plans are being reloaded
		}
		return shadowOf(line.getChildAt(line.getChildCount() - 1).getBackground()).getCreatedFromResId();
	}

	// A new plan from the calendar: the dispatch picked from the paged menu (kept while more loads), times picked, saved; the calendar shows it.
	@Test
	public void newPlanFromCalendar() {
		// Six extra dispatches of zhangwei push the dispatch menu beyond one page, so loading more
		// has something to add.
		synchronized (server) {
			for (int i = 0; i < 6; i++) {
				Data.insert("dispatches", Data.row("id", "9" + i, "Dispatch_id", "PG909" + i, "fe", "zhangwei", "hospital_id", "H001",
						"hospital_Cname", "上海市第一人民医院", "ProductName", "监护仪", "Types", "1"));
			}
		}
		ActivityController<PlanActivity> c = calendar(login("zhangwei", "123456"));
		click(c.get(), R.id.iv_common_addplan);
		// Paused while the add screen is in front; the later resume is what brings the new plan
		// into the calendar.
		c.pause();
		AddPlanActivity add = (AddPlanActivity) next(c.get());
		// The adapter counts more views than the ten loaded dispatches, which is why row unwraps
		// it; the list itself holds one page of ten.
		waitFor(() -> add.meunListView.getAdapter().getCount() > 10);
		assertEquals(10, add.getList().size());
		click(add, R.id.serchbuttxon);
		// Menu row 1 is the dispatch PG20240002; picking it fills the hospital, part and purpose
		// from that dispatch.
		row(add.meunListView, 1).performClick();
		add.onLoadMore(); // a page loaded after the pick leaves it
		// The two more loaded must not clear the pick: the dispatch fields below still show
		// PG20240002.
		waitFor(() -> add.getList().size() == 12);
		assertEquals("PG20240002", text(add, R.id.o_add_Dispatch_id));
		assertEquals("复旦大学附属中山医院", text(add, R.id.plan_add_hospital_Cname));
		assertEquals("全自动生化分析仪", text(add, R.id.plan_add_PartNo));
		assertEquals("0", text(add, R.id.plan_add_TravePurpose));
		// The start is picked in two dialogs, date then time; DatePickerDialog months are 0-based,
		// hence the - 1.
		click(add, R.id.plan_add_ExpectedStarTime);
		((DatePickerDialog) latestAlert()).updateDate(Integer.parseInt(today.substring(0, 4)), Integer.parseInt(today.substring(5, 7)) - 1, day);
		clickAlertButton(DialogInterface.BUTTON_POSITIVE);
		((TimePickerDialog) latestAlert()).updateTime(8, 5);
		clickAlertButton(DialogInterface.BUTTON_POSITIVE);
		// The text keeps minutes only, so 8 and 5 become 08:05, while the stored TraveTime below
		// gets :00 appended.
		assertEquals(today + " 08:05", text(add, R.id.plan_add_ExpectedStarTime));
		((EditText) add.findViewById(R.id.plan_add_TraveLine)).setText("地铁9号线");
		((EditText) add.findViewById(R.id.plan_add_TraveUsedTime)).setText("3小时");
		click(add, R.id.o_add_save);
		waitFor(add::isFinishing);
		assertEquals("日程已添加", lastToast());

		// The plan is found by the route typed above; the hospital H002 comes from the dispatch
		// and the engineer from the login.
		Map<String, Object> p = Data.filter("plans", r -> Data.eq(r, "TraveLine", "地铁9号线")).get(0);
		assertEquals("PG20240002", p.get("Dispatch_id"));
		assertEquals(today + " 08:05:00", p.get("TraveTime"));
		assertEquals("未完成", p.get("TraveStatus"));
		assertEquals("zhangwei", p.get("EngineerName"));
		assertEquals("H002", p.get("hospital_id"));
		assertEquals("3小时", p.get("TraveUsedTime"));
		// On resume, today's row shows the new plan with its time.
		c.resume();
		waitFor(() -> dayRow(c.get(), day).contains("【PG20240002】"));
		assertTrue(dayRow(c.get(), day).contains("08:05:00"));
	}

	// Edit a plan from its line in the calendar: its fields load, change and save; the calendar and the day list show it.
	@Test
	public void editPlanFromCalendar() {
		// A plan of today still 未完成, which loads as status position 0.
		plan("91", "zhangwei", "PG20240003", today + " 09:30:00", "未完成");
		ActivityController<PlanActivity> c = calendar(login("zhangwei", "123456"));
		waitFor(() -> dayRow(c.get(), day).contains("【PG20240003】"));
		ListView list = c.get().findViewById(R.id.listView);
		ViewGroup body = list.getAdapter().getView(day - 1, null, list).findViewById(R.id.plan_item_body);
		// The first plan line of today's row opens its edit screen.
		body.getChildAt(0).performClick();
		c.pause();
		PlanEditActivity edit = (PlanEditActivity) next(c.get());
		// The form is ready once the plan's fields are in and GetDispList has been answered;
		// settle then lets the rest finish.
		waitFor(() -> text(edit, R.id.plan_add_TraveLine).equals("地铁") && server.calls.contains("OrderManage GetDispList"));
		settle();
		assertEquals("PG20240003", text(edit, R.id.o_add_Order_ID));
		assertEquals(today + " 09:30", text(edit, R.id.plan_add_ExpectedStarTime));
		assertEquals(0, ((Spinner) edit.findViewById(R.id.plan_add_TraveStatus)).getSelectedItemPosition());
		((EditText) edit.findViewById(R.id.plan_add_TraveLine)).setText("出租车");
		((Spinner) edit.findViewById(R.id.plan_add_TraveStatus)).setSelection(1);
		// Idling the main looper runs the spinner's selection callback, so status 1 is in effect
		// before saving.
		shadowOf(Looper.getMainLooper()).idle();
		click(edit, R.id.o_add_save);
		waitFor(edit::isFinishing);
		assertEquals("日程已修改", lastToast());
		Map<String, Object> p = Data.find("plans", "CalId", "91");
		assertEquals("出租车", p.get("TraveLine"));
		// Status position 1 is saved as 完成; the dispatch and hospital are kept as loaded.
		assertEquals("完成", p.get("TraveStatus"));
		assertEquals("PG20240003", p.get("Dispatch_id"));
		assertEquals("H002", p.get("hospital_id"));

		c.resume();
		// The resumed calendar redraws; icon gives 0 while the line is missing during the reload,
		// and ico_plan_ok once the saved 完成 arrives.
		waitFor(() -> icon(((ViewGroup) list.getAdapter().getView(day - 1, null, list).findViewById(R.id.plan_item_body)).getChildAt(0)) == R.drawable.ico_plan_ok);
		// The date panel opens the day's list, which shows the new route and state.
		list.getAdapter().getView(day - 1, null, list).findViewById(R.id.plan_item_datepanel).performClick();
		Activity dayList = next(c.get());
		waitFor(() -> texts(dayList).contains("出租车"));
		assertTrue(texts(dayList).contains("完成"));
	}

	// A day's plans (CalLook) and services (ServiceLook), as the calendar opens the day.
	@Test
	public void dayPlansAndServices() {
		login("zhangwei", "123456");
		// The day screen is started with the date to list in queryDate, as the calendar opens it.
		Activity day = start(MultiPlanActivity.class, new Intent().putExtra("queryDate", "2024-05-08"));
		ListView list = day.findViewById(R.id.listView);
		waitFor(() -> list.getAdapter().getCount() == 2);
		// A plan row starts with the label and the dispatch; the second plan travels by 公司车辆.
		assertEquals("派工单号:, PG20240002", String.join(", ", texts(list.getAdapter().getView(0, null, list)).subList(0, 2)));
		assertTrue(texts(list.getAdapter().getView(1, null, list)).contains("公司车辆"));

		((android.widget.RadioButton) day.findViewById(R.id.radio_group_main_r2)).performClick();
		// The second tab lists that day's services: three, each with arrival, leave, travel and
		// work time.
		waitFor(() -> list.getAdapter().getCount() == 3);
		assertEquals("[派工单号:, PG20240002, 到达时间:, 2024-05-08 09:00, 离开时间:, 2024-05-08 12:00, 路途时间:, 30, 工作时间:, 180]",
				texts(list.getAdapter().getView(0, null, list)).toString());
		assertEquals("PG20240004", texts(list.getAdapter().getView(2, null, list)).get(1));
	}

	// Rules: a plan needs its dispatch (the code's toast, nothing sent); an unknown plan id is refused with the server's message.
	@Test
	public void missingDispatchAndUnknownPlanAreRefused() {
		Activity home = login("zhangwei", "123456");
		// The new plan screen from home, with no dispatch chosen.
		click(home, R.id.new_plan);
		Activity add = next(home);
		waitFor(() -> server.calls.contains("OrderManage GetDispList"));
		click(add, R.id.o_add_save);
		// The toast is checked right after the click, before any waiting, so it comes from the
		// screen's own check; after settle, no AddCal request shows in the calls.
		assertEquals("信息填写不完整", lastToast());
		settle();
		assertFalse(server.calls.contains("MyHandler AddCal"));
		assertFalse(add.isFinishing());

		// An unknown CalId is answered with 日程不存在, and the order field stays empty.
		Activity edit = start(PlanEditActivity.class, new Intent().putExtra("CalId", "999"));
		waitFor(() -> "日程不存在".equals(lastToast()));
		assertEquals("", text(edit, R.id.o_add_Order_ID));
	}
}
