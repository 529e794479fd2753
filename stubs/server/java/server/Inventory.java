/*
 * Stand-in for the ERP/procurement/inventory servers: the inventory area. The inventory server's
 * token (wsdsjm/wbs/gettoken) and on-hand stock query (wsdsjm/wbs/funcexe/keduyiyao_getonhandnumList), both
 * JSON bodies answered with "flag". Tables: inventoryAccounts, inventoryTokens, stock (server-data.json).
 */
package server;

import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Inventory {

	static void register(StandInServer s) {
		// POST {user, password} -> {flag:"ok", token}
		s.onPath("/wsdsjm/wbs/gettoken", r -> {
			Map<String, Object> body = r.json();
			Map<String, Object> account = Data.find("inventoryAccounts", "user", body.get("user"));
			if (account == null || !Data.eq(account, "password", body.get("password"))) {
				return Data.row("flag", "error", "message", "用户名或密码错误");
			}
			String token = UUID.randomUUID().toString();
			Data.insert("inventoryTokens", Data.row("token", token, "user", account.get("user")));
			return Data.row("flag", "ok", "token", token);
		});
		// POST {token, data:{a:[model, name]}} (data may come as a JSON text or in the query string instead) ->
		// {flag:"ok", data:{return:[{存货名称, 存货型号, 结存数量, 货位名称}]}}; an empty filter matches all
		s.onPath("/wsdsjm/wbs/funcexe/keduyiyao_getonhandnumList", r -> {
			Map<String, Object> body = r.json();
			if (Data.find("inventoryTokens", "token", body.get("token")) == null) {
				return Data.row("flag", "error", "message", "token无效");
			}
			Object data = body.containsKey("data") ? body.get("data") : r.p("data");
			if (data instanceof String) {
				data = StandInServer.GSON.fromJson((String) data, Map.class);
			}
			// xUtils3 3.5.0 writes the app's org.json.JSONObject field by field: {nameValuePairs:{a:{values:[..]}}}
			if (data instanceof Map && ((Map<?, ?>) data).containsKey("nameValuePairs")) {
				data = ((Map<?, ?>) data).get("nameValuePairs");
			}
			Object a0 = data instanceof Map ? ((Map<?, ?>) data).get("a") : null;
			List<?> a = (List<?>) (a0 instanceof Map ? ((Map<?, ?>) a0).get("values") : a0);
			if (a == null || a.size() < 2) {
				return Data.row("flag", "error", "message", "参数错误");
			}
			String model = String.valueOf(a.get(0));
			String name = String.valueOf(a.get(1));
			List<Map<String, Object>> rows = Data.filter("stock", row -> Data.like(row, "存货型号", model) && Data.like(row, "存货名称", name));
			return Data.row("flag", "ok", "data", Data.row("return", Data.pick(rows, "存货名称", "存货型号", "结存数量", "货位名称")));
		});
	}
}
