// A replacement for xUtils 2 (com.lidroid.xutils), which no registry serves: only what this app calls.
package com.lidroid.xutils.http;

import org.xutils.common.Callback;

/** A running request of HttpUtils (an xUtils3 task), which can be cancelled. */
public class HttpHandler<T> {

	private final Callback.Cancelable task;

	public HttpHandler(Callback.Cancelable task) {
		this.task = task;
	}

	public void cancel() {
		task.cancel();
	}

	public boolean isCancelled() {
		return task.isCancelled();
	}
}
