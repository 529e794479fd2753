/*
 * Stand-in for the ERP/procurement/inventory servers: the chat area. Colleagues' last positions
 * (InforExchange GetInfoForAddress, from the locations that Locations keeps) and the messages between users
 * (InforExchange SendInfo, GetInfoByPerson, GetInfoCountByPerson, UpdateReadState).
 * Tables: messages (server-data.json; IsRead "0"/"1"), users, locations.
 */
package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Chat {

	static void register(StandInServer s) {
		// GET -> result [ {UserName, UserRealName, Latitude, Longitude, messageCount} ]: every user with the latest
		// reported position ("" when none); messageCount is "0" (the counts come from GetInfoCountByPerson)
		s.on("InforExchange", "GetInfoForAddress", r -> {
			List<Map<String, Object>> out = new ArrayList<>();
			for (Map<String, Object> u : Data.table("users")) {
				Map<String, Object> at = Locations.latest(String.valueOf(u.get("UserId")));
				out.add(Data.row("UserName", u.get("UserId"), "UserRealName", u.get("Name"), "Latitude", at == null ? "" : at.get("Latitude"),
						"Longitude", at == null ? "" : at.get("Longitude"), "messageCount", "0"));
			}
			return Data.ok(out);
		});
		// GET SendId, SendName, GetId, GetName, Contents: a new unread message
		s.on("InforExchange", "SendInfo", r -> {
			if (Data.find("users", "UserId", r.p("SendId")) == null || Data.find("users", "UserId", r.p("GetId")) == null) {
				return Data.err("用户不存在");
			}
			if (r.p("Contents").trim().isEmpty()) {
				return Data.err("消息内容不能为空");
			}
			Map<String, Object> m = Data.row("Id", Data.nextId("messages", "Id"));
			m.putAll(Data.fromReq(r, "SendId", "SendName", "GetId", "GetName", "Contents"));
			m.put("SendTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
			m.put("IsRead", "0");
			Data.insert("messages", m);
			return Data.ok("", "message", "发送成功");
		});
		// GET GetId (the partner), SendId (the user) -> result [ {Id, SendId, SendName, Contents, SendTime} ]: the
		// partner's messages to the user not read yet, oldest first
		s.on("InforExchange", "GetInfoByPerson", r -> {
			List<Map<String, Object>> rows = Data.filter("messages", m -> Data.eq(m, "SendId", r.p("GetId"))
					&& Data.eq(m, "GetId", r.p("SendId")) && !Data.eq(m, "IsRead", "1"));
			rows.sort(Comparator.comparing((Map<String, Object> m) -> String.valueOf(m.get("SendTime")))
					.thenComparing(m -> Long.parseLong(String.valueOf(m.get("Id")))));
			return Data.ok(Data.pick(rows, "Id", "SendId", "SendName", "Contents", "SendTime"));
		});
		// GET GetId (the user) -> result [ {SendId, InfoCount} ]: the user's unread messages counted by sender
		s.on("InforExchange", "GetInfoCountByPerson", r -> {
			Map<String, Integer> counts = new LinkedHashMap<>();
			for (Map<String, Object> m : Data.filter("messages", m -> Data.eq(m, "GetId", r.p("GetId")) && !Data.eq(m, "IsRead", "1"))) {
				counts.merge(String.valueOf(m.get("SendId")), 1, Integer::sum);
			}
			List<Map<String, Object>> out = new ArrayList<>();
			for (Map.Entry<String, Integer> c : counts.entrySet()) {
				out.add(Data.row("SendId", c.getKey(), "InfoCount", String.valueOf(c.getValue())));
			}
			return Data.ok(out);
		});
		// GET Id: the message is read
		s.on("InforExchange", "UpdateReadState", r -> {
			Map<String, Object> m = Data.find("messages", "Id", r.p("Id"));
			if (m == null) {
				return Data.err("消息不存在");
			}
			m.put("IsRead", "1");
			return Data.ok();
		});
	}
}
