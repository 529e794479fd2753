// A replacement for xUtils 2 (com.lidroid.xutils), which no registry serves: only what this app calls.
package com.lidroid.xutils.exception;

/** The failure of an HTTP request, handed to RequestCallBack.onFailure. */
public class HttpException extends Exception {

	public HttpException(Throwable cause) {
		super(cause);
	}
}
