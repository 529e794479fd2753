/*
 * Stand-in for the ERP/procurement/inventory servers: the express area. The express records are the
 * dispatches' fields ExCompany, ExpressNo and SendOrderDate (table dispatches, server-data.json):
 * AddDispatchApp GetExpressList lists the dispatches that have one, UpdateExpress sets them on several at once.
 * The picker's list (GetDispListByAdmin) is Operations'.
 */
package server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class Express {

	static void register(StandInServer s) {
		// POST PageNo, PageSize, CurrentUserName, StaffName, HospitalName, DispatchID, ExCompany, ExpressNo, BeginTime, EndTime
		// (SendOrderDate days) -> result {rows [KdBean], "pager.totalRows"}: the latest sent first
		s.on("AddDispatchApp", "GetExpressList", r -> {
			List<Map<String, Object>> rows = Data.filter("dispatches", d -> !String.valueOf(d.getOrDefault("ExpressNo", "")).isEmpty()
					&& Data.like(d, "StaffName", r.p("StaffName")) && Data.like(d, "hospital_Cname", r.p("HospitalName"))
					&& Data.like(d, "Dispatch_id", r.p("DispatchID")) && Data.like(d, "ExCompany", r.p("ExCompany"))
					&& Data.like(d, "ExpressNo", r.p("ExpressNo"))
					&& (r.p("BeginTime").isEmpty() || String.valueOf(d.get("SendOrderDate")).compareTo(r.p("BeginTime")) >= 0)
					&& (r.p("EndTime").isEmpty() || String.valueOf(d.get("SendOrderDate")).compareTo(r.p("EndTime")) <= 0));
			rows.sort(Comparator.comparing((Map<String, Object> d) -> String.valueOf(d.get("SendOrderDate"))).reversed());
			List<Map<String, Object>> out = new ArrayList<>();
			for (Map<String, Object> d : Data.page(rows, r)) {
				out.add(Data.row("DispatchID", d.get("Dispatch_id"), "StaffID", d.get("StaffID"), "StaffName", d.get("StaffName"),
						"hospital_Cname", d.get("hospital_Cname"), "ExCompany", d.get("ExCompany"), "ExpressNo", d.get("ExpressNo"),
						"SendOrderDate", d.get("SendOrderDate")));
			}
			return Data.ok(Data.row("rows", out, "pager.totalRows", String.valueOf(rows.size())));
		});
		// POST CurrentUserRealName, ExCompany, ExpressNo, SendOrderDate, DispatchID ("X" or "X,Y,"): sets the three fields
		// on each named dispatch; an unknown one refuses the whole call
		s.on("AddDispatchApp", "UpdateExpress", r -> {
			List<Map<String, Object>> picked = new ArrayList<>();
			for (String id : r.p("DispatchID").split(",")) {
				if (id.trim().isEmpty()) {
					continue;
				}
				Map<String, Object> d = Data.find("dispatches", "Dispatch_id", id.trim());
				if (d == null) {
					return Data.err("派工单不存在: " + id.trim());
				}
				picked.add(d);
			}
			if (picked.isEmpty()) {
				return Data.err("请选择派工单");
			}
			for (Map<String, Object> d : picked) {
				d.put("ExCompany", r.p("ExCompany"));
				d.put("ExpressNo", r.p("ExpressNo"));
				d.put("SendOrderDate", r.p("SendOrderDate"));
				d.put("last_user", r.p("CurrentUserRealName"));
				d.put("last_time", Data.now());
			}
			return Data.ok("", "message", "快递信息已保存");
		});
	}
}
