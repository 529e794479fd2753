// A replacement for xUtils 2 (com.lidroid.xutils), which no registry serves: only what this app calls.
package com.lidroid.xutils;

import android.net.Uri;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.xutils.common.Callback;
import org.xutils.http.HttpMethod;
import org.xutils.http.body.StringBody;
import org.xutils.x;

import java.io.File;
import java.io.UnsupportedEncodingException;

/**
 * Sends GET and POST requests and downloads files through xUtils3 (x.http()), which runs them on
 * its own threads and calls back on the main thread. The url is sent as a browser would send it:
 * characters a url can't carry (non-ASCII text, spaces, ...) are percent-encoded as UTF-8.
 */
public class HttpUtils {

	private int timeout = 15 * 1000;

	public HttpUtils configTimeout(int timeout) {
		this.timeout = timeout;
		return this;
	}

	/** Nothing is cached, whatever the size. */
	public HttpUtils configHttpCacheSize(int httpCacheSize) {
		return this;
	}

	public <T> HttpHandler<T> send(HttpRequest.HttpMethod method, String url, RequestCallBack<T> callBack) {
		return send(method, url, null, callBack);
	}

	public <T> HttpHandler<T> send(HttpRequest.HttpMethod method, String url, RequestParams params,
			RequestCallBack<T> callBack) {
		org.xutils.http.RequestParams request = newRequest(url, callBack);
		if (params != null) {
			try {
				StringBody body = new StringBody(params.getBody(), "UTF-8");
				body.setContentType("application/x-www-form-urlencoded; charset=UTF-8");
				request.setRequestBody(body);
			} catch (UnsupportedEncodingException e) {
				throw new RuntimeException(e);
			}
		}
		HttpMethod xMethod = method == HttpRequest.HttpMethod.POST ? HttpMethod.POST : HttpMethod.GET;
		return new HttpHandler<T>(x.http().request(xMethod, request, new StringCallback(callBack)));
	}

	public HttpHandler<File> download(String url, String target, boolean autoResume, boolean autoRename,
			RequestCallBack<File> callBack) {
		org.xutils.http.RequestParams request = newRequest(url, callBack);
		request.setSaveFilePath(target);
		request.setAutoResume(autoResume);
		request.setAutoRename(autoRename);
		return new HttpHandler<File>(x.http().get(request, new FileCallback(callBack)));
	}

	private org.xutils.http.RequestParams newRequest(String url, RequestCallBack<?> callBack) {
		callBack.setRequestUrl(url);
		org.xutils.http.RequestParams request = new org.xutils.http.RequestParams(
				Uri.encode(url, ":/?@!$&'()*+,;=-_.~%"));
		request.setConnectTimeout(timeout);
		request.setReadTimeout(timeout);
		return request;
	}

	/** Passes xUtils3's calls on to a RequestCallBack; xUtils3 makes them on the main thread. */
	private static abstract class Bridge<R> implements Callback.ProgressCallback<R> {

		private final RequestCallBack<Object> callBack;

		@SuppressWarnings("unchecked")
		Bridge(RequestCallBack<?> callBack) {
			this.callBack = (RequestCallBack<Object>) callBack;
		}

		@Override
		public void onWaiting() {
		}

		@Override
		public void onStarted() {
			callBack.onStart();
		}

		@Override
		public void onLoading(long total, long current, boolean isDownloading) {
			callBack.onLoading(total, current, !isDownloading);
		}

		@Override
		public void onSuccess(R result) {
			callBack.onSuccess(new ResponseInfo<Object>(result));
		}

		/** An exception thrown by the app's own onSuccess is not a failure of the request: it is thrown on. */
		@Override
		public void onError(Throwable ex, boolean isOnCallback) {
			if (isOnCallback) {
				throw ex instanceof RuntimeException ? (RuntimeException) ex : new RuntimeException(ex);
			}
			callBack.onFailure(new HttpException(ex), ex.getMessage());
		}

		@Override
		public void onCancelled(CancelledException cex) {
		}

		@Override
		public void onFinished() {
		}
	}

	// xUtils3 reads the result type from the callback class's type argument, so each type has its class.
	private static class StringCallback extends Bridge<String> {
		StringCallback(RequestCallBack<?> callBack) {
			super(callBack);
		}
	}

	private static class FileCallback extends Bridge<File> {
		FileCallback(RequestCallBack<?> callBack) {
			super(callBack);
		}
	}
}
