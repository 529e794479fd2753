package com.view;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.base.BaseActivity;
import com.dalvirex.newgcs.R;

/**
 * A page of the procurement web system in a WebView, under a title. The caller hands the url and
 * title over with SetTitleUrl before it starts this activity.
 */
public class WebCaiGouActivity extends BaseActivity {

	private static String url;
	private static String title;
	/**
	 * True for the requisition list, whose pages the user browses: back then steps back through
	 * the pages before it closes the screen. False for a single form, which back closes.
	 */
	private static boolean flag;

	private WebView webView;

	public static void SetTitleUrl(String url, String title, boolean flag) {
		WebCaiGouActivity.url = url;
		WebCaiGouActivity.title = title;
		WebCaiGouActivity.flag = flag;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_caigou_activity);
		setTitleWithBack(title);
		webView = (WebView) findViewById(R.id.web_caigou_webview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		// Links open inside this WebView, which keeps the procurement session cookie.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(url);
	}

	@Override
	public void onBackPressed() {
		if (flag && webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}
}
