/*
 * Stand-in for the ERP/procurement/inventory servers: the operations area. The dispatch management
 * list (DispatchManagerApp GetDispListByAdmin), the new/edit dispatch save (AddDispatchApp AddDispInfo, DelDispIB)
 * and the pickers and dictionaries of the dispatch form (AddDispatchApp GetSurpportBusinessTypeList, GetBUList,
 * GetBusinessTypeList, GetCompanyList, GetEmployeeList, GetCallCenterList, GetIBList, GetContactList, GetAgentidList).
 * GetDispInfo and GetDispIBByDispID are Dispatches'; the menu's dictionaries are DispatchQuery's, Locations' and Orders'.
 * Tables: dispatches and dispatchIB (server-data.json), users, companies, hospitals, installedBase, ibUsers;
 * supportTypes, businessUnits, businessTypes, callRecords, contacts, agents (server-data.json).
 */
package server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Operations {

	/** AddDispInfo params copied as they are into the dispatch's same-named fields. */
	static final String[] SAME = { "Dispatch_Type", "OldDispatch_id", "HESDispatch_id", "Original_Dispatch_no", "Call_ID", "InstallType",
			"ServiceType", "Req_Person", "Req_mobile", "Req_Tel", "hospital_id", "address", "install_Agentid", "sell_Agentid",
			"service_Agentid", "CompanyCode", "CompanyName", "BusinessTypeID", "BusinessType", "install_Engineer", "fe", "feName", "Code",
			"Dealer_ID", "keshi", "Available_Date", "DispDate", "BUName" };

	static void register(StandInServer s) {
		// POST PageNo, PageSize, [CreateUserName], Type (tab), Dispatch_id, Original_Dispatch_no, Code, hospital_Cname, sn_number,
		// StaffName, IB_NO, OS_Number, VenderName, [CompanyName], [CreateName], DateBegin, DataEnd, BusinessType, [Dispatch_Type],
		// TechnologySupportType, [ApplyClose], ProductCategoryID (csv ids), province (csv names)
		// -> result {rows [...], "pager.totalRows", totalRows}: every dispatch, the newest first
		s.on("DispatchManagerApp", "GetDispListByAdmin", r -> {
			List<Map<String, Object>> rows = Data.filter("dispatches", row -> DispatchQuery.matches(row, r));
			rows.sort(Comparator.comparing((Map<String, Object> row) -> Long.parseLong(String.valueOf(row.get("id")))).reversed());
			return Data.ok(Data.row("rows", Data.page(rows, r), "pager.totalRows", String.valueOf(rows.size()),
					"totalRows", String.valueOf(rows.size())));
		});
		// POST the form (see SAME, plus CurrentUserName, HospitalName, SurpportTypeCode (a name), installEngineerName, Remark,
		// Count and per item ProductID_i, ProductName_i, ProductCategoryID_i, ProductCategoryName_i, sn_number_i, IB_id_i,
		// PartNo_i, IB_Number_i, OS_Number_i, VenderID_i, VenderName_i, [lbid_i, hospital_id_i]); with Dispatchid it edits
		// that dispatch, keeping the items that have a lbid and adding the others; without it adds a new dispatch.
		s.on("AddDispatchApp", "AddDispInfo", r -> {
			Map<String, Object> d;
			if (!r.p("Dispatchid").isEmpty()) {
				d = Data.find("dispatches", "Dispatch_id", r.p("Dispatchid"));
				if (d == null) {
					return Data.err("派工单不存在: " + r.p("Dispatchid"));
				}
				d.put("UpdateName", r.p("CurrentUserName"));
				d.put("UpdateDate", Data.now());
			} else {
				d = new LinkedHashMap<>();
				if (!Data.table("dispatches").isEmpty()) {
					for (String k : Data.table("dispatches").get(0).keySet()) {
						d.put(k, "");
					}
				}
				String id = Data.nextId("dispatches", "id");
				d.put("id", id);
				d.put("Dispatch_id", String.format("PG%s%04d", Data.today().substring(0, 4), Integer.parseInt(id)));
				d.put("CodeStatus", "未接单");
				d.put("DisptSatus", "未接单");
				d.put("CreateName", r.p("CurrentUserName"));
				d.put("CreateDate", Data.now());
				d.put("add_user", r.p("CurrentUserName"));
				d.put("add_time", Data.now());
				d.put("DeleteFlag", "0");
				Data.insert("dispatches", d);
			}
			for (String f : SAME) {
				d.put(f, r.p(f));
			}
			Map<String, Object> support = Data.find("supportTypes", "SurpportTypeName", r.p("SurpportTypeCode"));
			d.put("SurpportTypeCode", support == null ? r.p("SurpportTypeCode") : support.get("SurpportTypeCode"));
			d.put("hospital_Cname", r.p("HospitalName"));
			d.put("install_EngineerName", r.p("installEngineerName"));
			d.put("StaffName", r.p("feName"));
			d.put("StaffID", r.p("fe"));
			d.put("Staff_id", r.p("fe"));
			d.put("RepairRemark", r.p("Remark"));
			d.put("CallTime", r.p("Available_Date"));
			int count = r.p("Count").isEmpty() ? 0 : Integer.parseInt(r.p("Count"));
			for (int i = 1; i <= count; i++) {
				if (i == 1) {
					d.put("ProductCategoryID", r.p("ProductCategoryID_1"));
					d.put("ProductCategoryName", r.p("ProductCategoryName_1"));
					d.put("ProductName", r.p("ProductName_1"));
					d.put("VenderName", r.p("VenderName_1"));
					d.put("IB_Number", r.p("IB_Number_1"));
					d.put("IBNumber", r.p("IB_Number_1"));
					d.put("IB_NO", r.p("IB_Number_1"));
					d.put("OS_Number", r.p("OS_Number_1"));
					d.put("sn_number", r.p("sn_number_1"));
				}
				if (!r.p("lbid_" + i).isEmpty()) {
					continue;
				}
				Data.insert("dispatchIB", Data.row("id", Data.nextId("dispatchIB", "id"), "dispid", d.get("id"), "IB_id", r.p("IB_id_" + i),
						"IB_Number", r.p("IB_Number_" + i), "OS_Number", r.p("OS_Number_" + i), "ProductCategoryID", r.p("ProductCategoryID_" + i),
						"ProductCategoryName", r.p("ProductCategoryName_" + i), "ProductID", r.p("ProductID_" + i),
						"ProductName", r.p("ProductName_" + i), "VenderID", r.p("VenderID_" + i), "VenderName", r.p("VenderName_" + i),
						"sn_number", r.p("sn_number_" + i), "PartNo", r.p("PartNo_" + i), "HospitalName", r.p("HospitalName"),
						"hospital_id", r.has("hospital_id_" + i) ? r.p("hospital_id_" + i) : r.p("hospital_id"), "address", r.p("address")));
			}
			return Data.ok("", "message", "保存成功");
		});
		// GET ibid: removes that equipment link of a dispatch (nothing when there is none)
		s.on("AddDispatchApp", "DelDispIB", r -> {
			Data.delete("dispatchIB", "id", r.p("ibid"));
			return Data.ok();
		});
		s.on("AddDispatchApp", "GetSurpportBusinessTypeList", r -> Data.ok(Data.pick(Data.table("supportTypes"), "SurpportTypeName", "SurpportTypeCode")));
		s.on("AddDispatchApp", "GetBUList", r -> Data.ok(Data.pick(Data.table("businessUnits"), "id", "name")));
		// GET CompanyCode, CurrentUserName -> the company's business types
		s.on("AddDispatchApp", "GetBusinessTypeList", r -> Data.ok(Data.pick(Data.where("businessTypes", "CompanyCode", r.p("CompanyCode")),
				"BusinessTypeID", "BusinessType")));
		// GET CurrentUserName -> the companies (not paged)
		s.on("AddDispatchApp", "GetCompanyList", r -> Data.ok(Data.pick(Data.table("companies"), "ID", "CompanyCode", "CompanyName", "CompanyID")));
		// POST PageNo, PageSize, EmpName, BUName -> rows [ {LoginID, EmpName, Name (the department)} ]: the engineers
		s.on("AddDispatchApp", "GetEmployeeList", r -> {
			List<Map<String, Object>> rows = new ArrayList<>();
			for (Map<String, Object> u : Data.filter("users", u -> Data.eq(u, "Power", "工程师") && Data.like(u, "Name", r.p("EmpName"))
					&& Data.like(u, "DeptName", r.p("BUName")))) {
				rows.add(Data.row("LoginID", u.get("UserId"), "EmpName", u.get("Name"), "Name", u.get("DeptName")));
			}
			return Data.ok(Data.row("rows", Data.page(rows, r), "totalRows", String.valueOf(rows.size())));
		});
		// POST PageNo, PageSize, CustomerName, CallStatusCode and CallTypeCode (codes), BeginTime, EndTime (days)
		s.on("AddDispatchApp", "GetCallCenterList", r -> {
			List<Map<String, Object>> rows = Data.filter("callRecords", c -> Data.like(c, "CustomerName", r.p("CustomerName"))
					&& (r.p("CallStatusCode").isEmpty() || Data.eq(c, "CallStatusCode", r.p("CallStatusCode")))
					&& (r.p("CallTypeCode").isEmpty() || Data.eq(c, "CallTypeCode", r.p("CallTypeCode")))
					&& (r.p("BeginTime").isEmpty() || String.valueOf(c.get("CallTime")).compareTo(r.p("BeginTime")) >= 0)
					&& (r.p("EndTime").isEmpty() || String.valueOf(c.get("CallTime")).substring(0, 10).compareTo(r.p("EndTime")) <= 0));
			return Data.ok(Data.row("rows", Data.page(rows, r), "totalRows", String.valueOf(rows.size())));
		});
		// POST PageNo, PageSize, CurrentUserName, HospitalName, Sn_number, Os_numbe -> rows [IBBean]; id is the IB number
		s.on("AddDispatchApp", "GetIBList", r -> {
			List<Map<String, Object>> rows = new ArrayList<>();
			for (Map<String, Object> ib : Data.filter("installedBase", ib -> Data.like(ib, "HospitalName", r.p("HospitalName"))
					&& Data.like(ib, "SN_Number", r.p("Sn_number")) && Data.like(ib, "OS_Number", r.p("Os_numbe")))) {
				Map<String, Object> hospital = Data.find("hospitals", "CustomerName", ib.get("HospitalName"));
				Map<String, Object> user = Data.find("ibUsers", "IBNO", ib.get("IBNO"));
				rows.add(Data.row("id", ib.get("IBNO"), "IB_id", ib.get("IBNO"), "IB_Number", ib.get("IBNO"), "HospitalName", ib.get("HospitalName"),
						"hospital_id", hospital == null ? "" : hospital.get("ID"), "address", user == null ? "" : user.get("Address"),
						"province", ib.get("Province"), "Category_id", ib.get("ProductCategoryID"), "CategoryName", ib.get("CategoryName"),
						"ProductName", ib.get("ProductName"), "product_id", ib.get("Model_Number"), "PartNo", ib.get("PartNo"),
						"os_number", ib.get("OS_Number"), "sn_number", ib.get("SN_Number"), "VenderName", ib.get("VenderName"),
						"vender_id", ib.get("VenderName"), "state", ib.get("IBStatus"), "IBStatus", ib.get("IBStatus"),
						"install_date", ib.get("InstallDate")));
			}
			return Data.ok(Data.row("rows", Data.page(rows, r), "totalRows", String.valueOf(rows.size())));
		});
		// POST PageNo, PageSize, ContactName, Title, CustomerName -> rows [ {Cname, CustomerName, Mobile} ]
		s.on("AddDispatchApp", "GetContactList", r -> {
			List<Map<String, Object>> rows = Data.filter("contacts", c -> Data.like(c, "Cname", r.p("ContactName"))
					&& Data.like(c, "Title", r.p("Title")) && Data.like(c, "CustomerName", r.p("CustomerName")));
			return Data.ok(Data.row("rows", Data.pick(Data.page(rows, r), "Cname", "CustomerName", "Mobile", "Title"),
					"totalRows", String.valueOf(rows.size())));
		});
		// POST PageNo, PageSize, CustomerName -> rows [ {id, cname, LocalArea} ]: the agents and dealers
		s.on("AddDispatchApp", "GetAgentidList", r -> {
			List<Map<String, Object>> rows = Data.filter("agents", a -> Data.like(a, "cname", r.p("CustomerName")));
			return Data.ok(Data.row("rows", Data.pick(Data.page(rows, r), "id", "cname", "LocalArea"), "totalRows", String.valueOf(rows.size())));
		});
	}
}
