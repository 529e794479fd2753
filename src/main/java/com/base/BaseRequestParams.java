/*
 * Copies a key/value map into the body parameters of an xUtils RequestParams, turning each value
 * into its toString and leaving null as null. When LLog.isTest is set, it also logs a query-style
 * line and a JSON dump of the map.
 */
package com.base;

import android.content.Context;

import com.lidroid.xutils.http.RequestParams;
import com.utils.LLog;
import com.utils.Tools;

import java.util.HashMap;
import java.util.Map;

public class BaseRequestParams extends RequestParams {

	public BaseRequestParams(Context context, Map<String, Object> keyValueMap) {
		// Parameters come out of a HashMap, so their order follows hash order, not the caller's
		// map.
		Map<String, Object> jmap = new HashMap<String, Object>();
		jmap.putAll(keyValueMap);
		if (LLog.isTest) {
			String requestUrl = "";
			for (Map.Entry<String, Object> entry : jmap.entrySet()) {
				addBodyParameter(entry.getKey(), entry.getValue() == null ? null
						: entry.getValue().toString());
				// For {a=1, b=null} this logs "a=1&b=null&" (pairs in hash order), with a trailing
				// ampersand.
				requestUrl += entry.getKey() + "=" + entry.getValue() + "&";
			}
			LLog.v(requestUrl);
			LLog.v("参数：" + Tools.getInstance().toJson(keyValueMap));
		} else {
			for (Map.Entry<String, Object> entry : jmap.entrySet()) {
				addBodyParameter(entry.getKey(), entry.getValue() == null ? null
						: entry.getValue().toString());
			}
		}
	}

}
