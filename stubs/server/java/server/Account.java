/*
 * Stand-in for the ERP/procurement/inventory servers: the account area. Login (MyHandler UserVerify),
 * and the push binding (MyHandler PushMassage / DeletePushMassage).
 * Tables: users, pushBindings (server-data.json).
 */
package server;

import java.util.Map;

public class Account {

	static void register(StandInServer s) {
		// POST userName, passWord (a GET, with the password in the URL, is refused) -> result [ {Name, UserId, Power, Job, Tel, CompanyCode, CompanyName} ]
		s.on("MyHandler", "UserVerify", r -> {
			Map<String, Object> user = Data.find("users", "UserName", r.p("userName"));
			if (user == null) {
				return Data.err("用户名不存在");
			}
			if (!"POST".equals(r.method) || !Data.eq(user, "PassWord", r.p("passWord"))) {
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
	}
}
