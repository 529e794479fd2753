/*
 * Stand-in for the ERP/procurement/inventory servers: the installed base (IB) area. The IB list with
 * its filters (Stock_IBApp IBList) and one IB with its user and install record (Stock_IBApp IBdetail).
 * Tables: installedBase, ibUsers, ibInstalls (server-data.json). The product-type and province
 * dictionaries the filter menu reads are registered in DispatchQuery.
 */
package server;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class InstalledBase {

	static void register(StandInServer s) {
		// POST CurrentUserName, UserTypeID, PageNo, PageSize, IB_Number, SN_Number, OS_Number, IBPart, HospitalName,
		// status, ProductCategoryID (csv ids), province (csv names) -> result {totalRows, rows [...]}; empty = no filter
		s.on("Stock_IBApp", "IBList", r -> {
			List<Map<String, Object>> rows = Data.filter("installedBase", row -> Data.like(row, "IBNO", r.p("IB_Number"))
					&& Data.like(row, "SN_Number", r.p("SN_Number")) && Data.like(row, "OS_Number", r.p("OS_Number"))
					&& Data.like(row, "PartNo", r.p("IBPart")) && Data.like(row, "HospitalName", r.p("HospitalName"))
					&& (r.p("status").isEmpty() || Data.eq(row, "IBStatus", r.p("status")))
					&& anyOf(row, "ProductCategoryID", r.p("ProductCategoryID")) && anyOf(row, "Province", r.p("province")));
			return Data.ok(Data.row("totalRows", String.valueOf(rows.size()), "rows", Data.pick(Data.page(rows, r), "ID", "IBNO",
					"HospitalName", "ProductName", "OS_Number", "SN_Number", "InstallDate", "IBStatus", "WarrantyStartDate",
					"WarrantyEndDate", "BusinessType")));
		});
		// POST IB_Number (the IBNO) -> result {IBInfo, IB [ {...} ], User [ {...} ], Install [ {...} ]}
		s.on("Stock_IBApp", "IBdetail", r -> {
			Map<String, Object> ib = Data.find("installedBase", "IBNO", r.p("IB_Number"));
			if (ib == null) {
				return Data.err("IB不存在: " + r.p("IB_Number"));
			}
			return Data.ok(Data.row("IBInfo", ib.get("IBNO") + " " + ib.get("HospitalName") + " " + ib.get("ProductName") + " (" + ib.get("IBStatus") + ")",
					"IB", List.of(Data.pick(ib, "HospitalName", "VenderName", "CategoryName", "OS_Number", "ProductName", "SN_Number",
							"PartNo", "FDO", "Model_Number", "BusinessType")),
					"User", Data.pick(Data.where("ibUsers", "IBNO", ib.get("IBNO")), "Tel", "Address", "Contact", "Fax", "Mobile"),
					"Install", Data.pick(Data.where("ibInstalls", "IBNO", ib.get("IBNO")), "VenderWarrantyEnddate",
							"ContractWarrantyEnddate", "Remark", "WarrantyEndDate", "WarrantyStartDate", "VenderWarrantyStartdate",
							"InstallDate", "Status", "ContractWarrantyStartdate", "CheckDate", "UninstallDate")));
		});
	}

	/** A csv filter: empty matches every row, otherwise the field must equal one of the values. */
	static boolean anyOf(Map<String, Object> row, String field, String csv) {
		return csv.isEmpty() || Arrays.asList(csv.split(",")).contains(String.valueOf(row.get(field)));
	}
}
