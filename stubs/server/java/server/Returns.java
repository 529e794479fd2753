/*
 * Stand-in for the ERP/procurement/inventory servers: the returns area: return receipts of delivered
 * orders and their lines. Tables: returns (ReturnUserName = the engineer's UserName; ReturnStatusCode 01 单据 /
 * 02 入库 / 03 报废; only 单据 may change), returnLines (ReturnNO), and orders, orderProducts, products, depots,
 * companies (read). An order with a return is 已还货 (IsOrderReturn "1"); an order is offered for returns once
 * something of it is delivered.
 */
package server;

import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class Returns {

	static final String[] LIST_ROW = { "ID", "ReturnNO", "DispatchID", "DispOrderID", "Hospital_Cname", "ContractNO", "Dealer_Name",
			"ReturnStatusCode", "ReturnStatusName", "ReturnDate", "ReturnRealName", "ReturnUserName", "CreateName", "CreateTime" };
	static final String[] HEADER = { "ID", "ReturnNO", "DispOrderID", "DispatchID", "Hospital_Cname", "ContractNO", "Dealer_Name",
			"CompanyCode", "StorageID", "StorageName", "ReturnUserName", "ReturnRealName", "ReturnContactTel", "ReturnDate",
			"CourierCompany", "ExpressNo", "Remark", "IsOrder", "CreateName", "CreateTime", "ReturnStatusCode", "ReturnStatusName",
			"UpdateName", "UpdateTime" };
	static final String[] LINE = { "id", "ReturnNO", "ProductID", "Product_Name", "Product_NO", "SerialNO", "ModelNO",
			"Good_Return_Qty", "Bad_Return_Qty", "Qty", "Price" };

	static void register(StandInServer s) {
		// POST Staff_ID, PageNo, PageSize, [ReturnNO, DispOrderID, ReturnStatusCode, ReturnRealName, Dealer_Name, ContractNO,
		// DateBegin, DateEnd] -> {rows, pager.totalRows}, newest first
		s.on("OrderManage", "ReturnReceiptList", r -> {
			List<Map<String, Object>> rows = Data.filter("returns", x -> Data.eq(x, "ReturnUserName", r.p("Staff_ID"))
					&& Data.like(x, "ReturnNO", r.p("ReturnNO")) && Data.like(x, "DispOrderID", r.p("DispOrderID"))
					&& (r.p("ReturnStatusCode").isEmpty() || Data.eq(x, "ReturnStatusCode", r.p("ReturnStatusCode")))
					&& Data.like(x, "ReturnRealName", r.p("ReturnRealName")) && Data.like(x, "Dealer_Name", r.p("Dealer_Name"))
					&& Data.like(x, "ContractNO", r.p("ContractNO"))
					&& (r.p("DateBegin").isEmpty() || Orders.str(x, "ReturnDate").compareTo(r.p("DateBegin")) >= 0)
					&& (r.p("DateEnd").isEmpty() || Orders.str(x, "ReturnDate").compareTo(r.p("DateEnd") + "\uffff") <= 0));
			rows.sort(Comparator.comparing((Map<String, Object> x) -> Long.parseLong(Orders.str(x, "ID"))).reversed());
			return Data.paged(Data.pick(rows, LIST_ROW), r);
		});

		// GET UserName -> [ {Order_ID, Dispatch_ID, IsOrder ...} ]: the user's orders with something delivered
		s.on("OrderManage", "GetDeliveryNoteNoReturnOrder", r -> Data.ok(Data.pick(Data.filter("orders",
				o -> Data.eq(o, "Staff_ID", r.p("UserName"))
						&& Data.filter("orderProducts", l -> Data.eq(l, "Order_ID", o.get("Order_ID")) && Orders.num(l, "DeliveredQty") > 0).size() > 0),
				"id", "Order_ID", "Dispatch_ID", "Hospital_ID", "Hospital_Cname", "Dealer_Name", "IsOrder", "Order_Code", "Staff_ID")));

		// POST the header, Count, ProductName_i, SerialNO_i, Product_ID_i, Good_Return_Qty_i, Bad_Return_Qty_i, Qty_i,
		// ModelNO_i, Price_i; with ID (and ReturnRealName, ReturnDate, id_i): an edit of a 单据 return, else a new one
		s.on("OrderManage", "AddReturnReceiptList", r -> {
			Map<String, Object> order = Data.find("orders", "Order_ID", r.p("DispOrderID"));
			if (order == null) {
				return Data.err("请选择Order编号");
			}
			Map<String, Object> depot = Data.find("depots", "StorageID", r.p("StorageID"));
			if (depot == null) {
				return Data.err("请选择仓库");
			}
			int n = r.p("Count").isEmpty() ? 0 : Integer.parseInt(r.p("Count"));
			if (n == 0) {
				return Data.err("请添加还货产品");
			}
			Map<String, Object> ret;
			if (r.p("ID").isEmpty()) {
				String id = Data.nextId("returns", "ID");
				ret = Data.row("ID", id, "ReturnNO", "HH" + String.format("%06d", Long.parseLong(id)), "ReturnUserName", r.p("UserName"),
						"ReturnRealName", r.p("CreateName"), "CreateName", r.p("CreateName"), "CreateTime", Data.now(),
						"ReturnStatusCode", "01", "ReturnStatusName", "单据");
				Data.insert("returns", ret);
				order.put("IsOrderReturn", "1");
				order.put("Order_Code", "已还货");
			} else {
				ret = Data.find("returns", "ID", r.p("ID"));
				if (ret == null) {
					return Data.err("还货单不存在");
				}
				if (!"01".equals(ret.get("ReturnStatusCode"))) {
					return Data.err("还货单已" + ret.get("ReturnStatusName") + "，不能修改");
				}
				ret.put("ReturnRealName", r.p("ReturnRealName"));
				ret.put("UpdateName", r.p("UserName"));
				ret.put("UpdateTime", Data.now());
			}
			Map<String, Object> company = Data.find("companies", "CompanyCode", depot.get("CompanyCode"));
			ret.putAll(Data.fromReq(r, "DispOrderID", "DispatchID", "ContractNO", "StorageID", "StorageName", "ReturnDate",
					"ReturnContactTel", "CourierCompany", "ExpressNo", "Remark", "IsOrder"));
			ret.put("Hospital_Cname", order.get("Hospital_Cname"));
			ret.put("CompanyCode", depot.get("CompanyCode"));
			ret.put("Dealer_Name", company == null ? "" : company.get("CompanyName"));
			for (int i = 1; i <= n; i++) {
				String lineId = r.p("id_" + i);
				Map<String, Object> line = lineId.isEmpty() || "0".equals(lineId) ? null : Data.find("returnLines", "id", lineId);
				if (line == null) {
					line = Data.insert("returnLines", Data.row("id", Data.nextId("returnLines", "id"), "ReturnNO", ret.get("ReturnNO")));
				}
				Map<String, Object> product = r.p("Product_ID_" + i).isEmpty() ? Data.find("products", "title", r.p("ProductName_" + i))
						: Data.find("products", "id", r.p("Product_ID_" + i));
				line.put("ProductID", product == null ? r.p("Product_ID_" + i) : product.get("id"));
				line.put("Product_Name", r.p("ProductName_" + i));
				line.put("Product_NO", product == null ? "" : product.get("part_no"));
				line.put("SerialNO", r.p("SerialNO_" + i));
				line.put("ModelNO", r.p("ModelNO_" + i));
				line.put("Good_Return_Qty", r.p("Good_Return_Qty_" + i));
				line.put("Bad_Return_Qty", r.p("Bad_Return_Qty_" + i));
				line.put("Qty", r.p("Qty_" + i));
				line.put("Price", r.p("Price_" + i));
			}
			return Data.ok();
		});

		// GET ID -> [ the return header ]
		s.on("OrderManage", "GetReturnReceiptInfo", r -> {
			Map<String, Object> ret = Data.find("returns", "ID", r.p("ID"));
			return ret == null ? Data.err("还货单不存在") : Data.ok(List.of(Data.pick(ret, HEADER)));
		});

		// GET ReturnNO -> [ the return's lines ]
		s.on("OrderManage", "GetDispOrderRetrunProduct", r -> Data.ok(Data.pick(Data.where("returnLines", "ReturnNO", r.p("ReturnNO")), LINE)));

		// GET ID -> a 单据 return and its lines go; its order is returnable again when no other return is left
		s.on("OrderManage", "DeleteReturnReceiptList", r -> {
			Map<String, Object> ret = Data.find("returns", "ID", r.p("ID"));
			if (ret == null) {
				return Data.err("还货单不存在");
			}
			if (!"01".equals(ret.get("ReturnStatusCode"))) {
				return Data.err("还货单已" + ret.get("ReturnStatusName") + "，不能删除");
			}
			Data.delete("returnLines", "ReturnNO", ret.get("ReturnNO"));
			Data.delete("returns", "ID", ret.get("ID"));
			Map<String, Object> order = Data.find("orders", "Order_ID", ret.get("DispOrderID"));
			if (order != null && Data.where("returns", "DispOrderID", ret.get("DispOrderID")).isEmpty()) {
				order.put("IsOrderReturn", "0");
				order.put("Order_Code", "已出库");
			}
			return Data.row("error", "ok", "message", "删除成功");
		});
	}
}
