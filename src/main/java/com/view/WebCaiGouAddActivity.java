package com.view;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.base.BaseActivity;
import com.dalvirex.newgcs.R;

/**
 * A web page (a procurement page, the privacy policy, the user agreement) in a WebView, under a
 * title. The caller hands the url and title over with SetTitleUrl before it starts this activity.
 */
public class WebCaiGouAddActivity extends BaseActivity {

	private static String url;
	private static String title;

	public static void SetTitleUrl(String url, String title) {
		WebCaiGouAddActivity.url = url;
		WebCaiGouAddActivity.title = title;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_caigou_activity);
		setTitleWithBack(title);
		WebView webView = (WebView) findViewById(R.id.web_caigou_webview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		// Links open inside this WebView, which keeps the procurement session cookie.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(url);
	}
}
