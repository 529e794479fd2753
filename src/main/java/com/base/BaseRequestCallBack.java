/*
 * Generic callback tied to BaseActivity's loading dialog: onStart shows it, and onSuccess and
 * onFailure close it. In onStart a failed cast is caught and logged, so a context of another type
 * skips the dialog there. The later casts in onFailure and onSuccess are not caught.
 */
package com.base;

import android.content.Context;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.utils.LLog;
import com.utils.ToastUtils;

public class BaseRequestCallBack<T> extends RequestCallBack<T> {

	private Context context;

	public BaseRequestCallBack(Context context) {
		this.context = context;
	}

	@Override
	public void onStart() {
		super.onStart();
		try {
			((BaseActivity) context).onLoading();
			LLog.v("onStart:" + getRequestUrl());
		} catch (Exception e) {
			LLog.e(context, e);
		}
	}


	@Override
	public void onLoading(long total, long current, boolean isUploading) {
		super.onLoading(total, current, isUploading);
		if(context==null){
		
		}
	}

	@Override
	public void onFailure(HttpException e, String msg) {
		if(context!=null){
			((BaseActivity) context).onLoadComplete();
			e.printStackTrace();
			ToastUtils.showToastInThread(context, "链接到服务器出错");
		}

	}

	@Override
	public void onSuccess(ResponseInfo<T> info) {
		if(context!=null){
			((BaseActivity) context).onLoadComplete();

			// The result is joined into the log string through its toString, whatever T is.
			LLog.v("onSuccess："+info.result);
		}

	}

}
