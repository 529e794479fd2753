// A replacement for xUtils 2 (com.lidroid.xutils), which no registry serves: only what this app calls.
package com.lidroid.xutils.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/** The form fields of a POST, sent as application/x-www-form-urlencoded in UTF-8. */
public class RequestParams {

	private final StringBuilder body = new StringBuilder();

	/** A null value is sent as an empty one ("name="). */
	public void addBodyParameter(String name, String value) {
		try {
			if (body.length() > 0) {
				body.append('&');
			}
			body.append(URLEncoder.encode(name, "UTF-8")).append('=');
			if (value != null) {
				body.append(URLEncoder.encode(value, "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}

	public String getBody() {
		return body.toString();
	}
}
