/*
 * Stand-in for the ERP/procurement/inventory servers: the home screens area. The head photo
 * (MyHandler GetHeadPhoto / UploadUserHead), the home summaries (MyHandler NewDisp, NewMsg, NewTravel,
 * GetNearbyUser) and the procurement system's login (engineer_integration/login) and requisition list page.
 * Tables: users, dispatches, messages, plans, locations, purchaseRequisitions (server-data.json).
 */
package server;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class Home {

	static void register(StandInServer s) {
		// GET userId -> result {RealName, DeptName, UserId, Parth}; Parth is the image url, "" before any upload
		s.on("MyHandler", "GetHeadPhoto", r -> {
			Map<String, Object> user = Data.find("users", "UserId", r.p("userId"));
			if (user == null) {
				return Data.err("用户不存在");
			}
			Object photo = user.get("HeadPhoto");
			return Data.ok(Data.row("RealName", user.get("Name"), "DeptName", user.get("DeptName"), "UserId", user.get("UserId"),
					"Parth", photo == null || "".equals(photo) ? "" : s.url("/images/" + photo)));
		});
		// POST UserId, ImageBase64 (URL-encoded by the app before the form encoding): the JPEG becomes the head photo
		s.on("MyHandler", "UploadUserHead", r -> {
			Map<String, Object> user = Data.find("users", "UserId", r.p("UserId"));
			if (user == null) {
				return Data.err("用户不存在");
			}
			byte[] image;
			try {
				image = Base64.getMimeDecoder().decode(java.net.URLDecoder.decode(r.p("ImageBase64"), "UTF-8"));
			} catch (IllegalArgumentException e) {
				image = new byte[0];
			}
			if (image.length == 0) {
				return Data.err("图片数据有误");
			}
			String name = "head_" + user.get("UserId") + "_" + System.nanoTime() + ".jpg";
			Data.putImage(name, image);
			user.put("HeadPhoto", name);
			return Data.ok("", "message", "头像上传成功");
		});
		// GET userId, startDate, pageNo, pageSize -> Num, result [ {Hospital, Date} ]: the user's dispatches since
		// startDate, newest first; Num counts them all
		s.on("MyHandler", "NewDisp", r -> {
			List<Map<String, Object>> rows = Data.filter("dispatches", d -> Data.eq(d, "StaffID", r.p("userId"))
					&& String.valueOf(d.get("DispDate")).compareTo(r.p("startDate")) >= 0);
			rows.sort(Comparator.comparing((Map<String, Object> d) -> String.valueOf(d.get("DispDate"))).reversed());
			List<Map<String, Object>> out = new ArrayList<>();
			for (Map<String, Object> d : Data.page(rows, r)) {
				out.add(Data.row("Hospital", d.get("hospital_Cname"), "Date", d.get("DispDate")));
			}
			return Data.ok(out, "Num", rows.size());
		});
		// GET userId -> Num, result [ {SendId, SendName, Contents} ]: the unread messages to the user, newest first
		s.on("MyHandler", "NewMsg", r -> {
			List<Map<String, Object>> rows = Data.filter("messages", m -> Data.eq(m, "GetId", r.p("userId")) && !Data.eq(m, "IsRead", "1"));
			rows.sort(Comparator.comparing((Map<String, Object> m) -> String.valueOf(m.get("SendTime"))).reversed());
			return Data.ok(Data.pick(rows, "SendId", "SendName", "Contents"), "Num", rows.size());
		});
		// GET userId, startDate, pageNo, pageSize -> Num, result [ {ExpectedStarTime, hospital_Cname, TravePurpose} ]:
		// the user's unfinished plans starting from startDate on, the next one first
		s.on("MyHandler", "NewTravel", r -> {
			List<Map<String, Object>> rows = Data.filter("plans", p -> Data.eq(p, "EngineerName", r.p("userId"))
					&& !Data.eq(p, "TraveStatus", "完成") && String.valueOf(p.get("ExpectedStarTime")).compareTo(r.p("startDate")) >= 0);
			rows.sort(Comparator.comparing(p -> String.valueOf(p.get("ExpectedStarTime"))));
			return Data.ok(Data.pick(Data.page(rows, r), "ExpectedStarTime", "hospital_Cname", "TravePurpose"), "Num", rows.size());
		});
		// GET UserName (the UserId) -> result [ {UserName, UserRealName, Latitude, Longitude, messageCount} ]: the
		// colleagues whose latest reported location is within 50 km of the user's, the nearest first (every
		// colleague with a location while the user has reported none)
		s.on("MyHandler", "GetNearbyUser", r -> {
			if (Data.find("users", "UserId", r.p("UserName")) == null) {
				return Data.err("用户不存在");
			}
			Map<String, Object> me = Locations.latest(r.p("UserName"));
			List<Map<String, Object>> near = new ArrayList<>();
			for (Map<String, Object> u : Data.table("users")) {
				Map<String, Object> at = Data.eq(u, "UserId", r.p("UserName")) ? null : Locations.latest(String.valueOf(u.get("UserId")));
				if (at != null && (me == null || km(me, at) <= 50)) {
					near.add(Data.row("UserName", u.get("UserId"), "UserRealName", u.get("Name"), "Latitude", at.get("Latitude"),
							"Longitude", at.get("Longitude"), "messageCount", "0", "km", me == null ? 0 : km(me, at)));
				}
			}
			near.sort(Comparator.comparing(u -> (Double) u.get("km")));
			return Data.ok(Data.pick(near, "UserName", "UserRealName", "Latitude", "Longitude", "messageCount"));
		});

		// procurement: GET username -> {message}: "操作成功" for a known user, with the session cookie the pages read
		s.onPath("/engineer_integration/login", r -> {
			if (Data.find("users", "UserId", r.p("username")) == null) {
				return Data.row("code", "1", "message", "用户不存在");
			}
			r.headers.put("Set-Cookie", "caigou_user=" + r.p("username") + "; Path=/");
			return Data.row("code", "0", "message", "操作成功");
		});
		// the session user's purchase requisitions, [status] filtering them (UNCHECKED for the audit list)
		s.onPath("/engineer/purchase_requisition/list", r -> {
			String cookie = r.requestHeaders.getOrDefault("cookie", "");
			String user = cookie.contains("caigou_user=") ? cookie.replaceAll(".*caigou_user=([^;]*).*", "$1") : "";
			if (user.isEmpty()) {
				return new StandInServer.Reply(401, "text/html; charset=utf-8", "<html><body>请先登录采购系统</body></html>".getBytes(StandardCharsets.UTF_8));
			}
			StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>采购申请</title></head><body><table>"
					+ "<tr><th>申请单号</th><th>医院</th><th>派工单号</th><th>设备</th><th>状态</th><th>申请时间</th></tr>");
			for (Map<String, Object> p : Data.filter("purchaseRequisitions", p -> Data.eq(p, "username", user) && Data.like(p, "status", r.p("status")))) {
				html.append("<tr><td>").append(p.get("requisitionNo")).append("</td><td>").append(p.get("hospital")).append("</td><td>")
						.append(p.get("dispatchNumber")).append("</td><td>").append(p.get("equName")).append("</td><td>")
						.append(p.get("status")).append("</td><td>").append(p.get("createTime")).append("</td></tr>");
			}
			return StandInServer.Reply.html(html.append("</table></body></html>").toString());
		});
	}

	/** The distance in km between two location rows (Latitude, Longitude). */
	private static double km(Map<String, Object> a, Map<String, Object> b) {
		double la1 = Math.toRadians(Double.parseDouble(String.valueOf(a.get("Latitude"))));
		double la2 = Math.toRadians(Double.parseDouble(String.valueOf(b.get("Latitude"))));
		double dLo = Math.toRadians(Double.parseDouble(String.valueOf(b.get("Longitude"))) - Double.parseDouble(String.valueOf(a.get("Longitude"))));
		return 6371 * 2 * Math.asin(Math.sqrt(Math.pow(Math.sin((la2 - la1) / 2), 2) + Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin(dLo / 2), 2)));
	}
}
