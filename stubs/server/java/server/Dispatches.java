/*
 * Stand-in for the ERP/procurement/inventory servers: the dispatch work area: the engineer's dispatch
 * list, one dispatch's detail with its service times, installed equipment, order, photos and repair photos, and
 * the files those carry (served under /ERPDispatchWeb/Upload/).
 * Tables (seed: server-data.json): dispatches (id = DispID, Dispatch_id; fe = the engineer's UserName,
 * StaffName his real name; CodeStatus 未接单/已接单, Code Now/Past, TechnologySupportType, ApplyClose),
 * serviceTimes (DispID), dispatchIB (dispid), dispatchOrders and dispatchBackParts (Dispatch_ID),
 * dispatchOrderProducts (Order_ID), dispatchPhotos and repairPhotos (Dispatch_id; UploadUrl a server path).
 */
package server;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public class Dispatches {

	/** The fields DispatchWorkDetailBean reads (GetDispInfo): each is sent, "" when the row lacks it. */
	static final String[] DETAIL = { "BUName", "Code", "CodeStatus", "Call_ID", "Dispatch_id", "Dispatch_Type", "CallTime",
			"Original_Dispatch_no", "ServiceType", "hospital_Cname", "keshi", "address", "StaffName", "CompanyName", "CompanyCode",
			"BusinessType", "BusinessTypeID", "TechnologySupportType", "RepairRemark", "DispTypeSupport", "install_Agentid",
			"sell_Agentid", "install_EngineerName", "InitialDate", "ServiceEndDate", "InitialEptStatus", "EndEptStatus", "SignDate",
			"Signature", "Req_Person", "Req_mobile", "Req_Tel", "ServiceRecord", "ExCompany", "ExpressNo", "SendOrderDate",
			"InstallType", "Symptom", "ServicePerform", "Remark", "MachineState", "site", "Engineer", "EngineerTel", "Fault",
			"ProAppearDate", "TaSymptom", "TaServicePerform", "AppliyReason", "DealProc", "TechSum", "TechnologyType",
			"Admin_Check_Code", "Admin_Check_Remark", "Order_ID", "UploadName", "ISPU", "ISUpLoad", "ManagerRealName", "ManagerTel",
			"ManagerUserName", "dispatchType", "SurpportTypeCode", "ApplyClose", "DispDate", "HESDispatch_id", "OldDispatch_id",
			"IsUserFactoryPart", "IfJuJue" };
	static final String[] LIST_ROW = { "id", "Dispatch_id", "Dispatch_Type", "StaffName", "hospital_Cname", "Available_Date", "Code",
			"Order_ID", "IB_Number", "VenderName", "OS_Number", "ProductName", "ProductCategoryName", "contractNum", "EquCode", "IBNumber",
			"RepairForKD" };
	static final String[] PHOTO = { "id", "Dispatch_id", "UploadUrl", "UploadName", "EquType", "EquStatus", "CreateName", "CreateTime",
			"AuditUserName", "AuditUserRealName", "AuditCode", "AuditDate", "RefuseReason", "RefuseCategory", "AuditCreateTime" };
	static final String UPLOAD = "/ERPDispatchWeb/Upload/";

	static void register(StandInServer s) {
		s.on("DispatchManagerApp", "GetDispListNoPast", r -> {
			Map<String, Object> user = Data.find("users", "UserName", r.p("CurrentUserName"));
			if (user == null) {
				return Data.err("用户不存在");
			}
			String type = r.p("Type");
			List<Map<String, Object>> rows = Data.filter("dispatches", d -> !"Past".equals(d.get("Code")) && mine(d, user) && ofType(d, type));
			rows.sort(Comparator.comparing((Map<String, Object> d) -> Long.parseLong(String.valueOf(d.get("id")))).reversed());
			return Data.paged(rows, r, LIST_ROW);
		});
		s.on("DispatchManagerApp", "GetDispInfo", r -> {
			Map<String, Object> d = Data.find("dispatches", "Dispatch_id", r.p("Dispatch_id"));
			if (d == null) {
				return Data.err("派工单不存在");
			}
			Map<String, Object> m = Data.pick(d, DETAIL);
			for (Map.Entry<String, Object> e : d.entrySet()) {
				m.putIfAbsent(e.getKey(), e.getValue());
			}
			m.put("DispID", d.get("id"));
			String upload = String.valueOf(m.get("UploadName"));
			m.put("UploadName", upload.startsWith("/") ? s.url(upload) : upload);
			boolean times = false;
			// The service dates are those of the service times entered for the dispatch, when there are any.
			for (Map<String, Object> t : Data.where("serviceTimes", "DispID", d.get("id"))) {
				if (!times) {
					m.put("InitialDate", t.get("ArriveTime"));
					m.put("ServiceEndDate", t.get("LeaveTime"));
					times = true;
				}
				if (String.valueOf(t.get("ArriveTime")).compareTo(String.valueOf(m.get("InitialDate"))) < 0) {
					m.put("InitialDate", t.get("ArriveTime"));
				}
				if (String.valueOf(t.get("LeaveTime")).compareTo(String.valueOf(m.get("ServiceEndDate"))) > 0) {
					m.put("ServiceEndDate", t.get("LeaveTime"));
				}
			}
			List<Object> list = new ArrayList<>();
			list.add(m);
			return Data.ok(list);
		});
		s.on("DispatchManagerApp", "GetOrderInfo", r -> {
			if (!r.p("Order_ID").isEmpty()) { // the order screens (Orders.java): that order's header
				return Data.ok(Data.where("orders", "Order_ID", r.p("Order_ID")));
			}
			Map<String, Object> d = Data.find("dispatches", "Dispatch_id", r.p("Dispatch_id"));
			if (d == null) {
				return Data.err("派工单不存在");
			}
			Map<String, Object> order = Data.find("dispatchOrders", "Dispatch_ID", d.get("Dispatch_id"));
			List<Map<String, Object>> out = new ArrayList<>();
			for (Map<String, Object> part : Data.where("dispatchBackParts", "Dispatch_ID", d.get("Dispatch_id"))) {
				Map<String, Object> m = new LinkedHashMap<>(part);
				if (order != null) {
					for (Map.Entry<String, Object> e : order.entrySet()) {
						m.putIfAbsent(e.getKey(), e.getValue());
					}
				}
				out.add(m);
			}
			return Data.ok(out);
		});
		s.on("DispatchManagerApp", "GetOrderProduct", Orders::lines); // the order's lines (orderProducts), shared with the order screens
		s.on("DispatchManagerApp", "GetDispImage", r -> {
			if (Data.find("dispatches", "Dispatch_id", r.p("Dispatch_id")) == null) {
				return Data.err("派工单不存在");
			}
			List<Map<String, Object>> out = Data.pick(Data.where("dispatchPhotos", "Dispatch_id", r.p("Dispatch_id")), PHOTO);
			for (Map<String, Object> m : out) {
				m.put("UploadUrl", s.url(String.valueOf(m.get("UploadUrl"))));
			}
			return Data.ok(out);
		});
		s.on("DispatchManagerApp", "AuditeUploadFile", r -> {
			for (Map<String, Object> p : Data.where("dispatchPhotos", "Dispatch_id", r.p("Dispatch_id"))) {
				if (Data.eq(p, "UploadName", r.p("UploadName"))) {
					p.put("AuditCode", "待审核");
					p.put("AuditCreateTime", Data.now());
					return Data.ok(null, "message", "提交审核成功");
				}
			}
			return Data.err("照片不存在");
		});
		s.on("DispatchManagerApp", "DeleteUploadFile", r -> Data.delete("dispatchPhotos", "id", r.p("id")) > 0
				? Data.ok(null, "message", "删除成功") : Data.err("照片不存在"));
		s.on("DispatchManagerApp", "GetRepairImageByDisp", r -> {
			if (Data.find("dispatches", "Dispatch_id", r.p("Dispatch_id")) == null) {
				return Data.err("派工单不存在");
			}
			String[][] types = { { "ruanjian", "软件" }, { "yingjian", "硬件" }, { "xtwdx", "系统稳定性" }, { "txzl", "图像质量" },
					{ "aqwt", "安全问题" }, { "xtcz", "系统操作" }, { "wjgl", "文件管理" } };
			String[][] states = { { "guzhangimg", "故障照片" }, { "ghsdbjimg", "更换上的备件照片" }, { "ghhdbjimg", "更换后的备件照片" } };
			List<Map<String, Object>> photos = Data.where("repairPhotos", "Dispatch_id", r.p("Dispatch_id"));
			Map<String, Object> all = new LinkedHashMap<>();
			for (String[] t : types) {
				Map<String, Object> section = new LinkedHashMap<>();
				for (String[] st : states) {
					List<Map<String, Object>> strip = new ArrayList<>();
					for (Map<String, Object> p : photos) {
						if (Data.eq(p, "EquType", t[1]) && Data.eq(p, "EquStatus", st[1])) {
							Map<String, Object> m = Data.pick(p, "id", "Dispatch_id", "UploadUrl", "UploadName", "EquType", "EquStatus",
									"CreateName", "CreateTime");
							m.put("UploadUrl", s.url(String.valueOf(m.get("UploadUrl"))));
							strip.add(m);
						}
					}
					section.put(st[0], strip);
				}
				List<Object> one = new ArrayList<>();
				one.add(section);
				all.put(t[0], one);
			}
			List<Object> list = new ArrayList<>();
			list.add(all);
			return Data.ok(list);
		});
		s.on("DispatchManagerApp", "GetDispIBByDispID", r -> {
			if (Data.find("dispatches", "id", r.p("DispID")) == null) {
				return Data.err("派工单不存在");
			}
			return Data.ok(Data.row("rows", Data.where("dispatchIB", "dispid", r.p("DispID"))));
		});
		s.on("DispatchManagerApp", "GetDispServiceTime", r -> {
			if (Data.find("dispatches", "id", r.p("DispID")) == null) {
				return Data.err("派工单不存在");
			}
			return Data.ok(Data.row("rows", Data.pick(Data.page(Data.where("serviceTimes", "DispID", r.p("DispID")), r),
					"ID", "DispID", "ArriveTime", "LeaveTime", "TravelTime")));
		});
		// procurement: the purchase requisition form of a dispatch (GET: filled from the query; POST: kept for the session user)
		s.onPath("/engineer/purchase_requisition/add", r -> {
			String cookie = r.requestHeaders.getOrDefault("cookie", "");
			String user = cookie.contains("caigou_user=") ? cookie.replaceAll(".*caigou_user=([^;]*).*", "$1") : "";
			if ("POST".equals(r.method)) {
				if (user.isEmpty() || r.p("dispatchNumber").isEmpty()) {
					return StandInServer.Reply.html("<html><body>" + (user.isEmpty() ? "请先登录采购系统" : "派工单号不能为空") + "</body></html>");
				}
				String id = Data.nextId("purchaseRequisitions", "id");
				Data.insert("purchaseRequisitions", Data.row("id", id, "username", user, "requisitionNo", "CG2024" + String.format("%04d", Integer.parseInt(id)),
						"hospital", r.p("hospital"), "dispatchNumber", r.p("dispatchNumber"), "equName", r.p("equName"), "status", "UNCHECKED",
						"createTime", Data.now()));
				return StandInServer.Reply.html("<html><body>提交成功</body></html>");
			}
			StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>采购申请</title></head><body>"
					+ "<form method=\"post\" action=\"add\">");
			for (String f : new String[] { "hospital", "dispatchNumber", "productCategory", "equName", "equModel", "equFactory", "IBNumber",
					"contractNum", "EquCode", "RepairForKD" }) {
				html.append("<p>").append(f).append(" <input name=\"").append(f).append("\" value=\"")
						.append(r.p(f).replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;")).append("\"></p>");
			}
			return StandInServer.Reply.html(html.append("<input type=\"submit\" value=\"提交\"></form></body></html>").toString());
		});
		// The stored files: uploads kept by Data.putImage, the seeded photos drawn on demand, the tech-request attachments.
		s.onPath(UPLOAD, r -> {
			String name = StandInServer.decode(r.path.substring(UPLOAD.length()));
			byte[] b = Data.image(name);
			if (b != null) {
				return new StandInServer.Reply(200, "image/jpeg", b);
			}
			String path = UPLOAD + name;
			if (Data.find("dispatchPhotos", "UploadUrl", path) != null || Data.find("repairPhotos", "UploadName", name) != null) {
				return new StandInServer.Reply(200, "image/jpeg", picture(name));
			}
			Map<String, Object> d = Data.find("dispatches", "UploadName", path);
			if (d != null) {
				String sheet = "派工单\t" + d.get("Dispatch_id") + "\n医院\t" + d.get("hospital_Cname") + "\n设备状态\t" + d.get("MachineState")
						+ "\n故障现象\t" + d.get("TaSymptom") + "\n处理过程\t" + d.get("TaServicePerform") + "\n";
				return new StandInServer.Reply(200, "application/vnd.ms-excel", sheet.getBytes(StandardCharsets.UTF_8));
			}
			return new StandInServer.Reply(404, "text/plain; charset=utf-8", "no file".getBytes(StandardCharsets.UTF_8));
		});
	}

	/** The user's own dispatches, and a manager's those of the engineers he leads. */
	private static boolean mine(Map<String, Object> d, Map<String, Object> user) {
		if (Data.eq(d, "fe", user.get("UserName"))) {
			return true;
		}
		Map<String, Object> fe = Data.find("users", "UserName", d.get("fe"));
		return fe != null && Data.eq(fe, "Leader", user.get("UserName"));
	}

	/** Type: 0 all, 1 未接单, 2 已接单, 5 内部支持, 6 厂家支持, 7 申请关单. */
	private static boolean ofType(Map<String, Object> d, String type) {
		switch (type) {
		case "1":
			return Data.eq(d, "CodeStatus", "未接单");
		case "2":
			return Data.eq(d, "CodeStatus", "已接单");
		case "5":
			return Data.eq(d, "TechnologySupportType", "已申请内部支持");
		case "6":
			return Data.eq(d, "TechnologySupportType", "已申请厂家支持");
		case "7":
			return "closed".equalsIgnoreCase(String.valueOf(d.get("ApplyClose")));
		default:
			return true;
		}
	}

	/** A small JPEG for a seeded photo (the seed holds no image bytes), its colour taken from the name. */
	private static byte[] picture(String name) throws IOException {
		BufferedImage img = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(new Color(name.hashCode() & 0xffffff));
		g.fillRect(0, 0, 64, 48);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "jpg", out);
		return out.toByteArray();
	}
}
