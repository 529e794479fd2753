/*
 * Stand-in for the ERP/procurement/inventory servers: the deliveries area: delivery notes, their
 * lines (with serial numbers), their audits, and the leader picker (DispatchManagerApp GetLeaderList).
 * Tables: deliveryNotes (Delivery_Status "单据" until the audit passes, then "已出库"; AuditStatus "" / "待审核" /
 * "通过审核" / "拒绝"), deliveryLines (a note's lines; OutQty is what goes out), deliveryAudits (one per note,
 * for its leader), productSerials (serial numbers in stock; one used on a line is no longer offered).
 * The quantity still to deliver: the orders area reads needQty = Qty - DeliveredQty of orderProducts; every
 * note (whatever its state) counts in DeliveredQty, which the adds, edits and deletes here keep.
 */
package server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class Deliveries {

	static final String[] NOTE_ROW = { "ID", "Order_ID", "Dispatch_ID", "Delivery_No", "Customer_Name", "AuditStatus",
			"CreateTime", "Storage_Name", "Storage_ID", "Delivery_Status", "CompanyName", "Contact_Person", "Phone", "Address",
			"Out_Date", "Remark", "CreateName" };
	static final String[] NOTE_HEADER = { "ID", "Delivery_No", "Order_ID", "Dispatch_ID", "Hospital_ID", "Contact_Person",
			"Phone", "Address", "Out_Date", "CompanyName", "Storage_ID", "Storage_Name", "LeaderUserName", "LeaderRealName",
			"Remark", "CourierCompany", "CourierCompanyCode", "ExpressNo", "AuditStatus", "Delivery_Status" };
	static final String[] AUDIT_ROW = { "ID", "DeliveryID", "OrderID", "Delivery_No", "Customer_Name", "AuditStatus",
			"CreateTime", "Storage_Name", "UserName", "UserRealName", "LeaderUserName", "LeaderRealName" };

	static void register(StandInServer s) {
		s.on("OrderManage", "GetDeliveryNote", r -> {
			List<Map<String, Object>> rows = newestFirst(Data.filter("deliveryNotes", n -> Data.eq(n, "EngineerUserName", r.p("Staff_ID"))
					&& Data.like(n, "Delivery_No", r.p("Delivery_No")) && Data.like(n, "Order_ID", r.p("Order_ID"))
					&& Data.like(n, "Customer_Name", r.p("Customer_Name")) && Data.like(n, "CompanyName", r.p("CompanyName"))));
			return Data.paged(rows, r, NOTE_ROW);
		});
		s.on("OrderManage", "OrderDeliveryAudit", r -> {
			List<Map<String, Object>> rows = newestFirst(Data.filter("deliveryAudits", a -> Data.eq(a, "LeaderUserName", r.p("LeaderUserName"))
					&& Data.like(a, "Delivery_No", r.p("Delivery_No")) && Data.like(a, "OrderID", r.p("OrderID"))
					&& Data.like(a, "Customer_Name", r.p("Customer_Name")) && Data.like(a, "CompanyName", r.p("CompanyName"))));
			return Data.paged(rows, r, AUDIT_ROW);
		});
		s.on("OrderManage", "GetDeliveryNoteNoReturn", r -> {
			// IsOrder "0": the user's orders with something still to deliver
			List<Map<String, Object>> open = Data.filter("orders", o -> Data.eq(o, "Staff_ID", r.p("Staff_ID"))
					&& (!"0".equals(r.p("IsOrder")) || toDeliver(String.valueOf(o.get("Order_ID")))));
			List<Map<String, Object>> out = new ArrayList<>();
			for (Map<String, Object> o : Data.page(open, r)) {
				Map<String, Object> row = Data.pick(o, "id", "Order_ID", "Dispatch_ID", "Hospital_ID", "Hospital_Cname", "Contact_Person",
						"Contact_Tel", "Contact_Address", "CourierCompany", "CourierCompanyCode", "IsOrder", "Order_Code", "Staff_ID");
				out.add(row);
			}
			return Data.ok(out);
		});
		s.on("OrderManage", "GetProduct", r -> {
			List<Map<String, Object>> rows = Data.filter("productSerials", p -> Data.eq(p, "PartNo", r.p("PartNo"))
					&& Data.like(p, "SerialNo", r.p("SerialNo")) && Data.find("deliveryLines", "Serial_NO", p.get("SerialNo")) == null);
			return Data.paged(rows, r, "SerialNo", "PartNo", "ProductName", "ModalNO", "StorageID", "StorageName", "UseableQty");
		});
		s.on("OrderManage", "OrderDeliveryNoteInformation", r -> {
			Map<String, Object> note = Data.find("deliveryNotes", "ID", r.p("ID"));
			return note == null ? Data.err("发货单不存在") : Data.ok(Collections.singletonList(Data.pick(note, NOTE_HEADER)));
		});
		s.on("OrderManage", "DeliveryProductByKey", r -> {
			List<Map<String, Object>> lines = r.has("Delivery_ID") ? Data.where("deliveryLines", "Delivery_ID", r.p("Delivery_ID"))
					: Data.where("deliveryLines", "Order_ID", r.p("Order_ID"));
			List<Map<String, Object>> out = new ArrayList<>();
			for (Map<String, Object> l : lines) {
				Map<String, Object> row = Data.pick(l, "id", "Delivery_ID", "Order_ID", "Product_ID", "ProductName", "PartNo", "Serial_NO",
						"Qty_Amount", "OutQty", "QuotedPrice", "SellingPrice");
				Map<String, Object> orderLine = orderLine(l.get("Order_ID"), l.get("Product_ID"));
				Map<String, Object> product = Data.find("products", "id", l.get("Product_ID"));
				row.put("Pid", l.get("id"));
				row.put("Qty", orderLine == null ? l.get("Qty_Amount") : orderLine.get("Qty"));
				row.put("needQty", orderLine == null ? "0" : fmt(need(orderLine)));
				row.put("xinghao", product == null || product.get("ModelNO") == null ? "" : product.get("ModelNO"));
				row.put("goodnum", "");
				row.put("badnum", "");
				out.add(row);
			}
			return Data.paged(out, r);
		});
		s.on("OrderManage", "AddSendDeliveryNote", Deliveries::save);
		s.on("OrderManage", "DelectDeliveryNote", r -> {
			Map<String, Object> note = Data.find("deliveryNotes", "ID", r.p("ID"));
			if (note == null) {
				return Data.err("发货单不存在");
			}
			if (!"单据".equals(note.get("Delivery_Status"))) {
				return Data.err("已出库的发货单不能删除");
			}
			for (Map<String, Object> l : Data.where("deliveryLines", "Delivery_ID", note.get("ID"))) {
				addDelivered(l.get("Order_ID"), l.get("Product_ID"), -num(l.get("OutQty")));
			}
			Data.delete("deliveryLines", "Delivery_ID", note.get("ID"));
			Data.delete("deliveryAudits", "DeliveryID", note.get("ID"));
			Data.delete("deliveryNotes", "ID", note.get("ID"));
			return Data.row("error", "ok", "message", "删除成功");
		});
		s.on("OrderManage", "DeliveryNotetAudit", r -> {
			Map<String, Object> note = Data.find("deliveryNotes", "Delivery_No", r.p("DeliveryNo"));
			if (note == null) {
				return Data.err("发货单不存在");
			}
			if (r.p("LeaderUserName").isEmpty()) {
				return Data.err("请选择审核人");
			}
			if ("待审核".equals(note.get("AuditStatus")) || "通过审核".equals(note.get("AuditStatus"))) {
				return Data.err("该发货单已提交审核");
			}
			Map<String, Object> audit = Data.find("deliveryAudits", "DeliveryID", note.get("ID"));
			if (audit == null) {
				audit = Data.insert("deliveryAudits", Data.row("ID", Data.nextId("deliveryAudits", "ID"), "DeliveryID", note.get("ID")));
			}
			audit.put("OrderID", note.get("Order_ID"));
			audit.put("Delivery_No", note.get("Delivery_No"));
			audit.put("Customer_Name", note.get("Customer_Name"));
			audit.put("CompanyName", note.get("CompanyName"));
			audit.put("Storage_Name", note.get("Storage_Name"));
			audit.put("CreateTime", Data.now());
			audit.put("UserName", r.p("CurrentUserName"));
			audit.put("UserRealName", r.p("CurrentUserRealName"));
			audit.put("LeaderUserName", r.p("LeaderUserName"));
			audit.put("LeaderRealName", r.p("LeaderRealName"));
			audit.put("AuditStatus", "待审核");
			audit.put("Remark", "");
			note.put("AuditStatus", "待审核");
			note.put("LeaderUserName", r.p("LeaderUserName"));
			note.put("LeaderRealName", r.p("LeaderRealName"));
			return Data.row("error", "ok", "message", "提交审核成功");
		});
		s.on("OrderManage", "EditDeliveryAudit", r -> {
			Map<String, Object> audit = Data.find("deliveryAudits", "ID", r.p("ID"));
			if (audit == null) {
				return Data.err("审核记录不存在");
			}
			String status = r.p("AuditStatus");
			if (!"通过审核".equals(status) && !"拒绝".equals(status)) {
				return Data.err("审核状态不正确");
			}
			if ("通过审核".equals(audit.get("AuditStatus"))) {
				return Data.err("该发货单已通过审核");
			}
			audit.put("AuditStatus", status);
			audit.put("Remark", r.p("Remark"));
			audit.put("UpdateName", r.p("UpdateName"));
			audit.put("UpdateTime", Data.now());
			Map<String, Object> note = Data.find("deliveryNotes", "ID", audit.get("DeliveryID"));
			if (note != null) {
				note.put("AuditStatus", status);
				if ("通过审核".equals(status)) {
					note.put("Delivery_Status", "已出库");
					Map<String, Object> order = Data.find("orders", "Order_ID", note.get("Order_ID"));
					if (order != null && !toDeliver(String.valueOf(order.get("Order_ID")))) {
						order.put("Order_Code", "已出库");
						order.put("IsOrderDelivery", "1");
					}
				}
			}
			return Data.row("error", "ok", "message", "审核成功");
		});
		s.on("DispatchManagerApp", "GetLeaderList", r -> {
			List<Map<String, Object>> out = new ArrayList<>();
			for (Map<String, Object> u : Data.where("users", "Power", "技术经理")) {
				if (Data.like(u, "Name", r.p("CurrentUserName")) || Data.like(u, "UserName", r.p("CurrentUserName"))) {
					out.add(Data.row("RealName", u.get("Name"), "UserName", u.get("UserName"), "UserID", u.get("UserId"), "CellPhone", u.get("Tel")));
				}
			}
			return Data.paged(out, r);
		});
	}

	/** AddSendDeliveryNote: a new note (no ID) or an edit of a note in state 单据 (ID), with its lines. */
	private static Object save(StandInServer.Req r) {
		boolean edit = !r.p("ID").isEmpty() && !"0".equals(r.p("ID"));
		Map<String, Object> note = edit ? Data.find("deliveryNotes", "ID", r.p("ID")) : null;
		if (edit && note == null) {
			return Data.err("发货单不存在");
		}
		if (edit && (!"单据".equals(note.get("Delivery_Status")) || "待审核".equals(note.get("AuditStatus")))) {
			return Data.err("该发货单已提交审核,不能修改");
		}
		String orderId = edit ? String.valueOf(note.get("Order_ID")) : r.p("Order_ID");
		Map<String, Object> order = Data.find("orders", "Order_ID", orderId);
		if (order == null) {
			return Data.err("请选择order");
		}
		if (r.p("Storage_ID").isEmpty()) {
			return Data.err("请选择仓库");
		}
		int count = r.p("Count").isEmpty() ? 0 : Integer.parseInt(r.p("Count").trim());
		if (count == 0) {
			return Data.err("请添加发货产品");
		}
		// every line first: an out quantity must be a positive number no higher than still to deliver
		for (int i = 1; i <= count; i++) {
			String qty = r.p("Out_Qty_" + i);
			Map<String, Object> orderLine = orderLine(orderId, r.p("Product_ID_" + i));
			if (orderLine == null) {
				return Data.err("产品不属于该order: " + r.p("ProductName_" + i));
			}
			double out;
			try {
				out = Double.parseDouble(qty.trim());
			} catch (NumberFormatException e) {
				return Data.err("请填写出库数量: " + r.p("ProductName_" + i));
			}
			Map<String, Object> old = lineOf(r, i, note);
			double free = need(orderLine) + (old == null ? 0 : num(old.get("OutQty")));
			if (out <= 0 || out > free) {
				return Data.err("出库数量超过待发数量: " + r.p("ProductName_" + i));
			}
		}
		if (!edit) {
			String id = Data.nextId("deliveryNotes", "ID");
			note = Data.insert("deliveryNotes", Data.row("ID", id, "Delivery_No", String.format("FH%06d", Integer.parseInt(id)),
					"Order_ID", orderId, "Dispatch_ID", order.get("Dispatch_ID"), "Hospital_ID", order.get("Hospital_ID"),
					"Customer_Name", order.get("Hospital_Cname"), "CreateName", r.p("CreateName"), "EngineerUserName", r.p("EngineerUserName"),
					"CreateTime", Data.now(), "Delivery_Status", "单据", "AuditStatus", "", "LeaderUserName", "", "LeaderRealName", "",
					"CourierCompany", order.get("CourierCompany") == null ? "" : order.get("CourierCompany"),
					"CourierCompanyCode", order.get("CourierCompanyCode") == null ? "" : order.get("CourierCompanyCode"), "ExpressNo", ""));
		}
		for (String f : new String[] { "Contact_Person", "Phone", "Address", "Out_Date", "Storage_ID", "Storage_Name", "Remark" }) {
			note.put(f, r.p(f));
		}
		Map<String, Object> depot = Data.find("depots", "StorageID", r.p("Storage_ID"));
		Map<String, Object> company = depot == null ? null : Data.find("companies", "CompanyCode", depot.get("CompanyCode"));
		note.put("CompanyName", company == null ? "" : company.get("CompanyName"));
		for (int i = 1; i <= count; i++) {
			Map<String, Object> line = lineOf(r, i, note);
			if (line == null) {
				line = Data.insert("deliveryLines", Data.row("id", Data.nextId("deliveryLines", "id"), "Delivery_ID", note.get("ID"),
						"Order_ID", orderId, "OutQty", "0"));
			}
			addDelivered(orderId, r.p("Product_ID_" + i), num(r.p("Out_Qty_" + i)) - num(line.get("OutQty")));
			line.put("Product_ID", r.p("Product_ID_" + i));
			line.put("ProductName", r.p("ProductName_" + i));
			line.put("PartNo", r.p("PartNo_" + i));
			line.put("Serial_NO", r.p("Serial_NO_" + i));
			line.put("Qty_Amount", r.p("Qty_Amount_" + i));
			line.put("OutQty", r.p("Out_Qty_" + i).trim());
			line.put("QuotedPrice", r.p("Price_" + i));
			line.put("SellingPrice", r.p("Selling_price_" + i));
		}
		return Data.row("error", "ok", "message", edit ? "修改成功" : "保存成功");
	}

	/** The saved line that param i edits (id_i of an edit), or null for a new one. */
	private static Map<String, Object> lineOf(StandInServer.Req r, int i, Map<String, Object> note) {
		String id = r.p("id_" + i);
		if (note == null || id.isEmpty() || "0".equals(id)) {
			return null;
		}
		Map<String, Object> line = Data.find("deliveryLines", "id", id);
		return line != null && Data.eq(line, "Delivery_ID", note.get("ID")) ? line : null;
	}

	static Map<String, Object> orderLine(Object orderId, Object productId) {
		for (Map<String, Object> l : Data.where("orderProducts", "Order_ID", orderId)) {
			if (Data.eq(l, "Product_ID", productId)) {
				return l;
			}
		}
		return null;
	}

	/** Qty - DeliveredQty of an order line. */
	static double need(Map<String, Object> orderLine) {
		return num(orderLine.get("Qty")) - num(orderLine.get("DeliveredQty"));
	}

	/** Whether some line of the order still has something to deliver. */
	static boolean toDeliver(String orderId) {
		for (Map<String, Object> l : Data.where("orderProducts", "Order_ID", orderId)) {
			if (need(l) > 0) {
				return true;
			}
		}
		return false;
	}

	private static void addDelivered(Object orderId, Object productId, double qty) {
		Map<String, Object> l = orderLine(orderId, productId);
		if (l != null) {
			l.put("DeliveredQty", fmt(num(l.get("DeliveredQty")) + qty));
		}
	}

	static double num(Object v) {
		try {
			return v == null ? 0 : Double.parseDouble(String.valueOf(v).trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	static String fmt(double d) {
		return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(d);
	}

	private static List<Map<String, Object>> newestFirst(List<Map<String, Object>> rows) {
		rows.sort((a, b) -> Double.compare(num(b.get("ID")), num(a.get("ID"))));
		return rows;
	}
}
