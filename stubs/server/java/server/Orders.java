/*
 * Stand-in for the ERP/procurement/inventory servers: the orders area, and the dictionaries the
 * order screens share (DictionaryApp CompanyName, ContractNumber, CustomerName, OrderType, Depot, ExpressCompany).
 * Tables: orders, orderProducts (an order's lines; needQty = Qty - DeliveredQty, the deliveries keep DeliveredQty),
 * products (the catalogue), dispatches (read), companies, contracts, hospitals, orderTypes, depots, expressCompanies.
 */
package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class Orders {

	/** The header fields an order keeps from AddOrder. */
	static final String[] ORDER_FIELDS = { "Dispatch_ID", "Hospital_ID", "Hospital_Cname", "Order_Type", "Dealer_Name",
			"Dealer_ID", "Contact_Person", "Contact_Tel", "Contact_Address", "Order_Date", "Need_Date", "Staff_ID",
			"Staff_Name", "Remark", "VenderName", "VenderDevDate", "ProductName", "IsOrder", "OrderNumber", "last_user" };

	static void register(StandInServer s) {
		s.on("DictionaryApp", "CompanyName", r -> Data.ok(Data.pick(Data.table("companies"), "ID", "CompanyCode", "CompanyName", "CompanyID")));
		s.on("DictionaryApp", "ContractNumber", r -> Data.ok(Data.pick(Data.page(Data.table("contracts"), r), "ID", "ContractNumber")));
		s.on("DictionaryApp", "CustomerName", r -> Data.ok(Data.pick(Data.page(Data.table("hospitals"), r), "ID", "CustomerName")));
		s.on("DictionaryApp", "OrderType", r -> Data.ok(Data.pick(Data.table("orderTypes"), "OrderType")));
		s.on("DictionaryApp", "Depot", r -> Data.ok(Data.pick(Data.where("depots", "CompanyCode", r.p("CompanyCode")), "StorageID", "StorageName")));
		s.on("DictionaryApp", "ExpressCompany", r -> Data.ok(Data.pick(Data.table("expressCompanies"), "Id", "ExpressCompanyName")));

		// POST IsPU, Staff_ID, PageNo, PageSize, [Order_ID, Dispatch_Id, Staff_Name, Hospital_Cname, Last_User,
		// Dealer_ID (a company's ID), IsOrder, BeginOrder_Date, EndOrder_Date] -> {rows, pager.totalRows}, newest first
		s.on("OrderManage", "OrderList", r -> {
			Map<String, Object> company = r.p("Dealer_ID").isEmpty() ? null : Data.find("companies", "ID", r.p("Dealer_ID"));
			List<Map<String, Object>> rows = Data.filter("orders", o -> Data.eq(o, "Staff_ID", r.p("Staff_ID"))
					&& (r.p("IsPU").isEmpty() || Data.eq(o, "IsPU", r.p("IsPU")))
					&& Data.like(o, "Order_ID", r.p("Order_ID")) && Data.like(o, "Dispatch_ID", r.p("Dispatch_Id"))
					&& Data.like(o, "Staff_Name", r.p("Staff_Name")) && Data.like(o, "Hospital_Cname", r.p("Hospital_Cname"))
					&& Data.like(o, "last_user", r.p("Last_User"))
					&& (r.p("Dealer_ID").isEmpty() || company != null && Data.eq(o, "Dealer_ID", company.get("CompanyCode")))
					&& (r.p("IsOrder").isEmpty() || Data.eq(o, "IsOrder", r.p("IsOrder")))
					&& (r.p("BeginOrder_Date").isEmpty() || str(o, "Order_Date").compareTo(r.p("BeginOrder_Date")) >= 0)
					&& (r.p("EndOrder_Date").isEmpty() || str(o, "Order_Date").compareTo(r.p("EndOrder_Date") + "\uffff") <= 0));
			rows.sort(Comparator.comparing((Map<String, Object> o) -> Long.parseLong(str(o, "id"))).reversed());
			return Data.paged(rows, r);
		});

		// GET Staff_ID, PageNo, PageSize -> {rows: Dispatch_id, hospital_id, hospital_Cname, CompanyName, CompanyCode, ProductName, Types}:
		// the user's dispatches, to order for (and to plan a trip for)
		s.on("OrderManage", "GetDispList", r -> Data.paged(Data.pick(Data.where("dispatches", "fe", r.p("Staff_ID")),
				"id", "Dispatch_id", "hospital_id", "hospital_Cname", "CompanyCode", "CompanyName", "ProductName", "Types"), r));

		// POST PageNo, PageSize, Product_Name -> {rows: id, title, part_no}: the catalogue
		s.on("OrderManage", "GetOrderProduct", r -> Data.paged(Data.pick(Data.filter("products", p -> Data.like(p, "title", r.p("Product_Name"))),
				"id", "title", "part_no"), r));

		// POST the header fields, Product_Number, PID_i, Product_ID_i, Product_NO_i, Product_Name_i, sn_number_i, Qty_i;
		// with id: an edit (PID_i "0" adds a line, another PID_i changes that line), without: a new order.
		// The edit screen shows and sends a kept line's needQty, the quantity still to deliver: its Qty becomes Qty_i + DeliveredQty.
		s.on("OrderManage", "AddOrder", r -> {
			if (r.p("Dispatch_ID").isEmpty() || r.p("Order_Type").isEmpty()) {
				return Data.err("请选择派工单号和订单类型");
			}
			Map<String, Object> type = Data.find("orderTypes", "OrderType", r.p("Order_Type"));
			if (type == null) {
				return Data.err("订单类型不存在");
			}
			Map<String, Object> order;
			if (r.p("id").isEmpty()) {
				String id = Data.nextId("orders", "id");
				order = Data.row("id", id, "Order_ID", "OD" + new SimpleDateFormat("yyyy").format(new Date()) + String.format("%04d", Long.parseLong(id)));
				order.putAll(Data.fromReq(r, ORDER_FIELDS));
				order.put("last_user", r.p("Staff_ID"));
				order.put("Order_Code", "未出库");
				order.put("IsOrderDelivery", "0");
				order.put("IsOrderReturn", "0");
				Data.insert("orders", order);
			} else {
				order = Data.find("orders", "id", r.p("id"));
				if (order == null) {
					return Data.err("订单不存在");
				}
				for (String f : ORDER_FIELDS) {
					if (r.has(f)) {
						order.put(f, r.p(f));
					}
				}
			}
			order.put("IsPU", type.get("IsPU"));
			order.put("last_time", Data.now());
			int n = r.p("Product_Number").isEmpty() ? 0 : Integer.parseInt(r.p("Product_Number"));
			for (int i = 1; i <= n; i++) {
				String pid = r.p("PID_" + i);
				if (pid.isEmpty() || "0".equals(pid)) {
					Data.insert("orderProducts", Data.row("id", Data.nextId("orderProducts", "id"), "Order_ID", order.get("Order_ID"),
							"Product_ID", r.p("Product_ID_" + i), "Product_Name", r.p("Product_Name_" + i), "Product_NO", r.p("Product_NO_" + i),
							"Qty", r.p("Qty_" + i), "DeliveredQty", "0", "QuotedPrice", "0", "SellingPrice", "0", "sn_number", r.p("sn_number_" + i)));
				} else {
					Map<String, Object> line = Data.find("orderProducts", "id", pid);
					if (line != null && Data.eq(line, "Order_ID", order.get("Order_ID"))) {
						line.put("Qty", Deliveries.fmt(Deliveries.num(r.p("Qty_" + i)) + Deliveries.num(line.get("DeliveredQty"))));
					}
				}
			}
			return Data.ok();
		});

		// GET OrderID, ID (the order's id) -> the order and its lines go
		s.on("OrderManage", "DeleteOrder", r -> {
			Map<String, Object> order = Data.find("orders", "id", r.p("ID"));
			if (order == null) {
				return Data.err("订单不存在");
			}
			if (!"未出库".equals(order.get("Order_Code"))) {
				return Data.err("订单已" + str(order, "Order_Code").replace("已", "") + "，不能删除");
			}
			Data.delete("orderProducts", "Order_ID", order.get("Order_ID"));
			Data.delete("orders", "id", r.p("ID"));
			return Data.ok();
		});

		// GET id (an order line's id)
		s.on("OrderManage", "DeleteOrderProduct", r -> Data.delete("orderProducts", "id", r.p("id")) == 0 ? Data.err("产品不存在") : Data.ok());
	}

	/**
	 * DispatchManagerApp GetOrderProduct (registered in Dispatches.java): Order_ID, paging, [Product_Name] -> {rows}:
	 * an order's lines with needQty (still to deliver) and title/part_no copies for the menus.
	 */
	static Map<String, Object> lines(StandInServer.Req r) {
		List<Map<String, Object>> rows = new ArrayList<>();
		for (Map<String, Object> l : Data.filter("orderProducts", l -> Data.eq(l, "Order_ID", r.p("Order_ID"))
				&& Data.like(l, "Product_Name", r.p("Product_Name")))) {
			Map<String, Object> row = Data.pick(l, "id", "Order_ID", "Product_ID", "Product_Name", "Product_NO", "Qty", "QuotedPrice", "SellingPrice", "sn_number");
			row.put("needQty", Deliveries.fmt(Deliveries.need(l)));
			row.put("title", l.get("Product_Name"));
			row.put("part_no", l.get("Product_NO"));
			rows.add(row);
		}
		return Data.paged(rows, r);
	}

	static String str(Map<String, Object> row, String field) {
		Object v = row.get(field);
		return v == null ? "" : String.valueOf(v);
	}

	static int num(Map<String, Object> row, String field) {
		try {
			return Integer.parseInt(str(row, field).trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
