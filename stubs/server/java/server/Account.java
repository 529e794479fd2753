/*
 * Stand-in for the ERP/procurement/inventory servers: the account area (issue 6). Login (MyHandler UserVerify),
 * the push binding (MyHandler PushMassage / DeletePushMassage) and the privacy policy / user agreement pages.
 * Tables: users, pushBindings, pages (server-data.json).
 */
package server;

import java.util.Map;

public class Account {

	static void register(StandInServer s) {
		// GET userName, passWord -> result [ {Name, UserId, Power, Job, Tel, CompanyCode, CompanyName} ]
		s.on("MyHandler", "UserVerify", r -> {
			Map<String, Object> user = Data.find("users", "UserName", r.p("userName"));
			if (user == null) {
				return Data.err("用户名不存在");
			}
			if (!Data.eq(user, "PassWord", r.p("passWord"))) {
				return Data.err("密码错误");
			}
			return Data.ok(java.util.List.of(Data.pick(user, "Name", "UserId", "Power", "Job", "Tel", "CompanyCode", "CompanyName")),
					"message", "登录成功");
		});
		// GET ChannelID, UserID, UserName (the UserId), IosType: one binding per user, replaced on each call
		s.on("MyHandler", "PushMassage", r -> {
			Data.delete("pushBindings", "UserName", r.p("UserName"));
			Data.insert("pushBindings", Data.fromReq(r, "ChannelID", "UserID", "UserName", "IosType"));
			return Data.ok("", "message", "推送设置成功");
		});
		// GET UserName (the UserId)
		s.on("MyHandler", "DeletePushMassage", r -> {
			Data.delete("pushBindings", "UserName", r.p("UserName"));
			return Data.ok("", "message", "推送已注销");
		});
		// the pages LoginActivity's two links open (served once their address points here)
		StandInServer.PathCommand page = r -> {
			Map<String, Object> p = Data.find("pages", "Path", r.path);
			return p == null ? new StandInServer.Reply(404, "text/plain; charset=utf-8", "no page".getBytes(java.nio.charset.StandardCharsets.UTF_8))
					: StandInServer.Reply.html("<html><head><meta charset=\"utf-8\"><title>" + p.get("Title") + "</title></head><body><h3>"
							+ p.get("Title") + "</h3><p>" + p.get("Body") + "</p></body></html>");
		};
		s.onPath("/yinsiquan.htm", page);
		s.onPath("/role.htm", page);
	}
}
