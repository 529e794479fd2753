/*
 * Stand-in for the ERP/procurement/inventory servers: the locations area. Reported positions
 * (Stock_IBApp AddLocation), the travel track (Stock_IBApp GetLocation) and a user's subordinates
 * (DictionaryApp Subordinates). Tables: locations (server-data.json), users.
 */
package server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class Locations {

	static void register(StandInServer s) {
		// GET UserName (the UserId), UserRealName, Address, Longitude, Latitude -> result: a text shown as is
		s.on("Stock_IBApp", "AddLocation", r -> {
			if (Data.find("users", "UserId", r.p("UserName")) == null) {
				return Data.err("用户不存在");
			}
			if (r.p("Address").isEmpty()) {
				return Data.err("地址不能为空");
			}
			try {
				Double.parseDouble(r.p("Longitude"));
				Double.parseDouble(r.p("Latitude"));
			} catch (NumberFormatException e) {
				return Data.err("经纬度格式错误");
			}
			Map<String, Object> row = Data.fromReq(r, "UserName", "UserRealName", "Address", "Longitude", "Latitude");
			row.put("Time", Data.now());
			Data.insert("locations", row);
			return Data.ok("位置上报成功");
		});
		// GET UserName (the real name), StartTime, EndTime (yyyy-MM-dd, inclusive; today when not sent) -> result [ {Latitude, Longitude} ] by time
		s.on("Stock_IBApp", "GetLocation", r -> {
			String from = r.has("StartTime") ? r.p("StartTime") : Data.today();
			String to = r.has("EndTime") ? r.p("EndTime") : Data.today();
			List<Map<String, Object>> rows = Data.filter("locations", row -> Data.eq(row, "UserRealName", r.p("UserName"))
					&& day(row).compareTo(from) >= 0 && day(row).compareTo(to) <= 0);
			rows.sort(Comparator.comparing(row -> String.valueOf(row.get("Time"))));
			return Data.ok(Data.pick(rows, "Latitude", "Longitude"));
		});
		// GET UserName (the UserId) -> result [ {ID, EmpName, Telephone} ]: the users whose Leader it is
		s.on("DictionaryApp", "Subordinates", r -> {
			List<Map<String, Object>> out = new ArrayList<>();
			for (Map<String, Object> u : Data.where("users", "Leader", r.p("UserName"))) {
				out.add(Data.row("ID", u.get("UserId"), "EmpName", u.get("Name"), "Telephone", u.get("Tel")));
			}
			return Data.ok(out);
		});
	}

	private static String day(Map<String, Object> row) {
		return String.valueOf(row.get("Time")).substring(0, 10);
	}

	/** The user's (UserId) latest reported location, or null. */
	static Map<String, Object> latest(String userId) {
		Map<String, Object> last = null;
		for (Map<String, Object> row : Data.where("locations", "UserName", userId)) {
			if (last == null || String.valueOf(row.get("Time")).compareTo(String.valueOf(last.get("Time"))) >= 0) {
				last = row;
			}
		}
		return last;
	}
}
