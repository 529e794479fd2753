/*
 * String-result callback that shows a BaseFragmentActivity's loading dialog when a request starts
 * and closes it on success or failure. It logs the URL, the result or the message, and shows a
 * fixed connection-error toast on failure. Subclasses that override onSuccess or onFailure should
 * call super to close the dialog.
 */
package com.base;

import android.content.Context;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.utils.LLog;
import com.utils.ToastUtils;

public class BaseFragmentRequestCallBack extends RequestCallBack<String> {
	private Context context;
	public BaseFragmentRequestCallBack(Context context) {
		this.context=context;
	}

	@Override
	public void onStart() {
		super.onStart();
		((BaseFragmentActivity) context).onLoading();
		LLog.v("onStart:"+getRequestUrl());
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
			((BaseFragmentActivity) context).onLoadComplete();			
			// The toast text is fixed whatever the failure, and msg only reaches the log.
			ToastUtils.showToastInThread(context, "链接到服务器出错");
			e.printStackTrace();
			
			LLog.v("onFailure："+msg);	
		}

	}

	@Override
	public void onSuccess(ResponseInfo<String> info) {
		if(context!=null){
			((BaseFragmentActivity) context).onLoadComplete();
			LLog.v("onSuccess："+info.result);
		}

	}
	
	
}
