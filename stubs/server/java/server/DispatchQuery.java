/*
 * Stand-in for the ERP/procurement/inventory servers: the dispatch query area. The dispatch search
 * (DispatchManagerApp GetDispList) over the shared dispatches table, and the dictionaries its filter menu reads
 * (DictionaryApp OpenOrderPerson, DispOrderType, ProductType; AddDispatchApp GetProvinceList; ProductType and
 * GetProvinceList feed the IB filters too). Subordinates is registered by Locations, CompanyName by Orders.
 * Tables: dispatches (server-data.json), users, productTypes, provinces, dispOrderTypes
 * (server-data.json).
 */
package server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class DispatchQuery {

	static void register(StandInServer s) {
		// POST PageNo, PageSize, CurrentUserName (UserId), Type (tab), Dispatch_id, Original_Dispatch_no, Code, hospital_Cname,
		// sn_number, StaffName, IB_NO, OS_Number, ProductCategoryID (csv ids), VenderName, [CompanyName], [CreateName], DateBegin, DataEnd,
		// BusinessType, Dispatch_Type, TechnologySupportType, [ApplyClose], province (csv names) -> result {rows [...], "pager.totalRows"}
		s.on("DispatchManagerApp", "GetDispList", r -> {
			String user = r.p("CurrentUserName");
			if (Data.find("users", "UserId", user) == null) {
				return Data.err("用户不存在");
			}
			List<Map<String, Object>> rows = Data.filter("dispatches", row -> visible(row, user) && matches(row, r));
			rows.sort(Comparator.comparing((Map<String, Object> row) -> String.valueOf(row.get("DispDate"))).reversed());
			return Data.ok(Data.row("rows", Data.pick(Data.page(rows, r), "id", "Dispatch_id", "Dispatch_Type", "StaffName",
					"hospital_Cname", "Available_Date", "Code", "Order_ID", "IB_Number", "IBNumber", "ProductCategoryName", "ProductName",
					"OS_Number", "VenderName", "contractNum", "EquCode", "RepairForKD"), "pager.totalRows", String.valueOf(rows.size())));
		});
		// GET -> result [ {ID, EmpName, Telephone} ]: the people who open dispatches (every user)
		s.on("DictionaryApp", "OpenOrderPerson", r -> {
			List<Map<String, Object>> out = new ArrayList<>();
			for (Map<String, Object> u : Data.table("users")) {
				out.add(Data.row("ID", u.get("UserId"), "EmpName", u.get("Name"), "Telephone", u.get("Tel")));
			}
			return Data.ok(out);
		});
		s.on("DictionaryApp", "DispOrderType", r -> Data.ok(Data.pick(Data.table("dispOrderTypes"), "DispTypeName", "Number")));
		s.on("DictionaryApp", "ProductType", r -> Data.ok(Data.pick(Data.table("productTypes"), "ID", "ProductName")));
		s.on("AddDispatchApp", "GetProvinceList", r -> Data.ok(Data.pick(Data.table("provinces"), "ProvinceName", "ProvinceCode")));
	}

	/** The filter menu's conditions (both dispatch searches): the tab, then each field given. */
	static boolean matches(Map<String, Object> row, StandInServer.Req r) {
		return tab(row, r.p("Type"))
				&& Data.like(row, "Dispatch_id", r.p("Dispatch_id")) && Data.like(row, "Original_Dispatch_no", r.p("Original_Dispatch_no"))
				&& (r.p("Code").isEmpty() || Data.eq(row, "Code", r.p("Code")))
				&& (r.p("CompanyName").isEmpty() || Data.eq(row, "CompanyName", r.p("CompanyName")))
				&& Data.like(row, "hospital_Cname", r.p("hospital_Cname")) && Data.like(row, "sn_number", r.p("sn_number"))
				&& Data.like(row, "StaffName", r.p("StaffName")) && Data.like(row, "IB_Number", r.p("IB_NO"))
				&& Data.like(row, "OS_Number", r.p("OS_Number")) && Data.like(row, "VenderName", r.p("VenderName"))
				&& InstalledBase.anyOf(row, "ProductCategoryID", r.p("ProductCategoryID"))
				&& (r.p("CreateName").isEmpty() || r.p("CreateName").equals(creator(row)))
				&& (r.p("DateBegin").isEmpty() || day(row).compareTo(r.p("DateBegin")) >= 0)
				&& (r.p("DataEnd").isEmpty() || day(row).compareTo(r.p("DataEnd")) <= 0)
				&& Data.like(row, "BusinessType", r.p("BusinessType"))
				&& (r.p("Dispatch_Type").isEmpty() || Data.eq(row, "Dispatch_Type", r.p("Dispatch_Type")))
				&& (r.p("TechnologySupportType").isEmpty() || Data.eq(row, "TechnologySupportType", r.p("TechnologySupportType")))
				&& (r.p("ApplyClose").isEmpty() || Data.eq(row, "ApplyClose", r.p("ApplyClose")))
				&& InstalledBase.anyOf(row, "province", r.p("province"));
	}

	/** The user's own dispatches, and those of the engineers the user leads. */
	private static boolean visible(Map<String, Object> row, String user) {
		Map<String, Object> staff = Data.find("users", "UserId", row.get("StaffID"));
		return Data.eq(row, "StaffID", user) || (staff != null && Data.eq(staff, "Leader", user));
	}

	/** The tabs: 0 全部, 1 未接单, 2 已接单, 3 服务中, 4 已完成, 5 技术支持, 6 申请关单. */
	static boolean tab(Map<String, Object> row, String type) {
		switch (type) {
		case "1":
			return Data.eq(row, "DisptSatus", "未接单");
		case "2":
			return Data.eq(row, "DisptSatus", "已接单");
		case "3":
			return Data.eq(row, "DisptSatus", "已接单") && !String.valueOf(row.getOrDefault("InitialDate", "")).isEmpty();
		case "4":
			return Data.eq(row, "DisptSatus", "已完成");
		case "5":
			return !String.valueOf(row.getOrDefault("TechnologySupportType", "")).isEmpty();
		case "6":
			return Data.eq(row, "ApplyClose", "Closed");
		default:
			return true;
		}
	}

	/** The real name of the one who opened the dispatch (CreateName holds a UserId). */
	static String creator(Map<String, Object> row) {
		Map<String, Object> u = Data.find("users", "UserId", row.get("CreateName"));
		return u == null ? String.valueOf(row.get("CreateName")) : String.valueOf(u.get("Name"));
	}

	static String day(Map<String, Object> row) {
		String d = String.valueOf(row.getOrDefault("DispDate", ""));
		return d.length() >= 10 ? d.substring(0, 10) : d;
	}
}
