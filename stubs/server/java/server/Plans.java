/*
 * Stand-in for the ERP/procurement/inventory servers: the plans area. The calendar of travel plans
 * (MyHandler GetCalender, GetCalenderByID, AddCal, CalLook) and a day's service times (MyHandler ServiceLook).
 * The plan's dispatch picker uses OrderManage GetDispList (Orders), the subordinates menu DictionaryApp
 * Subordinates (Locations). Tables: plans (server-data.json), users, dispatches, serviceTimes.
 */
package server;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class Plans {

	/** The fields of a plan that the detail beans read. */
	static final String[] DETAIL = { "Dispatch_id", "ExpectedStarTime", "ExpectedEndTime", "TraveLine", "hospital_Cname",
			"hospital_id", "PartNo", "TravePurpose", "TraveUsedTime", "TraveStatus" };

	static void register(StandInServer s) {
		// GET userId (whose plans), CreateUserName (the asker), startDate, endDate (yyyy-MM-dd, inclusive)
		// -> result [ {CalId, UserId, TraveTime, hospital_Cname, Dispatch_id, TravePurpose, TraveStatus} ] by time
		s.on("MyHandler", "GetCalender", r -> {
			if (Data.find("users", "UserId", r.p("userId")) == null) {
				return Data.err("用户不存在");
			}
			List<Map<String, Object>> rows = Data.filter("plans", p -> Data.eq(p, "EngineerName", r.p("userId"))
					&& day(p).compareTo(r.p("startDate")) >= 0 && day(p).compareTo(r.p("endDate")) <= 0);
			rows.sort(Comparator.comparing(p -> String.valueOf(p.get("TraveTime"))));
			List<Map<String, Object>> out = new ArrayList<>();
			for (Map<String, Object> p : rows) {
				Map<String, Object> row = Data.pick(p, "CalId", "TraveTime", "hospital_Cname", "Dispatch_id", "TravePurpose", "TraveStatus");
				row.put("UserId", p.get("EngineerName"));
				out.add(row);
			}
			return Data.ok(out);
		});
		// GET CalId -> result [ {the DETAIL fields} ] (one plan)
		s.on("MyHandler", "GetCalenderByID", r -> {
			Map<String, Object> plan = Data.find("plans", "CalId", r.p("CalId"));
			if (plan == null) {
				return Data.err("日程不存在");
			}
			List<Map<String, Object>> out = new ArrayList<>();
			out.add(Data.pick(plan, DETAIL));
			return Data.ok(out);
		});
		// POST id (-1: a new plan, else the CalId to change), the DETAIL fields, EngineerName, EngineerRealName,
		// TraveTime (the start time text). An edit keeps the plan's owner (a leader may edit a subordinate's plan).
		s.on("MyHandler", "AddCal", r -> {
			if (r.p("Dispatch_id").isEmpty()) {
				return Data.err("请选择派工单");
			}
			if (Data.find("dispatches", "Dispatch_id", r.p("Dispatch_id")) == null) {
				return Data.err("派工单不存在");
			}
			if (!"未完成".equals(r.p("TraveStatus")) && !"完成".equals(r.p("TraveStatus"))) {
				return Data.err("日程状态有误");
			}
			String time = seconds(r.p("TraveTime"));
			if (time == null || seconds(r.p("ExpectedEndTime")) == null) {
				return Data.err("时间格式有误");
			}
			Map<String, Object> plan;
			if ("-1".equals(r.p("id"))) {
				if (Data.find("users", "UserId", r.p("EngineerName")) == null) {
					return Data.err("用户不存在");
				}
				plan = Data.row("CalId", Data.nextId("plans", "CalId"), "EngineerName", r.p("EngineerName"),
						"EngineerRealName", r.p("EngineerRealName"));
				Data.insert("plans", plan);
			} else {
				plan = Data.find("plans", "CalId", r.p("id"));
				if (plan == null) {
					return Data.err("日程不存在");
				}
			}
			plan.putAll(Data.fromReq(r, DETAIL));
			plan.put("TraveTime", time);
			return Data.ok("", "message", "-1".equals(r.p("id")) ? "日程已添加" : "日程已修改");
		});
		// GET userId, date (yyyy-MM-dd; empty: every day), pageNo, pageSize -> result [ {the DETAIL fields} ] by time
		s.on("MyHandler", "CalLook", r -> {
			List<Map<String, Object>> rows = Data.filter("plans", p -> Data.eq(p, "EngineerName", r.p("userId"))
					&& (r.p("date").isEmpty() || day(p).equals(r.p("date"))));
			rows.sort(Comparator.comparing(p -> String.valueOf(p.get("TraveTime"))));
			return Data.ok(Data.pick(Data.page(rows, r), DETAIL));
		});
		// GET userId, date, pageNo, pageSize -> result {rows [ {ArriveTime, LeaveTime, TravelTime, WorkTime, Dispatch_id} ]}:
		// the service times on the user's dispatches that day; WorkTime is Leave - Arrive in minutes
		s.on("MyHandler", "ServiceLook", r -> {
			List<Map<String, Object>> rows = new ArrayList<>();
			for (Map<String, Object> t : Data.filter("serviceTimes", t -> String.valueOf(t.get("ArriveTime")).startsWith(r.p("date")))) {
				Map<String, Object> d = Data.find("dispatches", "id", t.get("DispID"));
				if (d != null && Data.eq(d, "fe", r.p("userId"))) {
					Map<String, Object> row = Data.pick(t, "ArriveTime", "LeaveTime", "TravelTime");
					row.put("WorkTime", minutes(t));
					row.put("Dispatch_id", d.get("Dispatch_id"));
					rows.add(row);
				}
			}
			rows.sort(Comparator.comparing(t -> String.valueOf(t.get("ArriveTime"))));
			return Data.ok(Data.row("rows", Data.page(rows, r)));
		});
	}

	private static String day(Map<String, Object> plan) {
		return String.valueOf(plan.get("TraveTime")).split(" ")[0];
	}

	/** "yyyy-MM-dd HH:mm[:ss]" as "yyyy-MM-dd HH:mm:ss", or null when it is no such time. */
	private static String seconds(String time) {
		SimpleDateFormat out = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		for (String pattern : new String[] { "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm" }) {
			SimpleDateFormat in = new SimpleDateFormat(pattern);
			in.setLenient(false);
			try {
				if (time.length() == pattern.length()) {
					return out.format(in.parse(time));
				}
			} catch (ParseException e) {
				return null;
			}
		}
		return null;
	}

	private static String minutes(Map<String, Object> t) {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		try {
			long ms = f.parse(String.valueOf(t.get("LeaveTime"))).getTime() - f.parse(String.valueOf(t.get("ArriveTime"))).getTime();
			return String.valueOf(ms / 60000);
		} catch (ParseException e) {
			return "";
		}
	}
}
