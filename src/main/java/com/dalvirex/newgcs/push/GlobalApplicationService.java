/*
 * A started service that reports push-registration state to the server. onStartCommand reads an
 * int "flag" extra. Flag 1 reads the stored channelId, userId and UserId and, when all three are
 * non-empty, sends a PushMassage GET that binds them together. Flag 2 takes UserId from the intent
 * itself and sends DeletePushMassage. Both requests go to the same handler through Urls.getNewUrl,
 * their replies are only parsed and logged, and the service keeps no state of its own.
 */
package com.dalvirex.newgcs.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.base.BaseRequestCallBack;
import com.base.XHttpUtils;
import com.dalvirex.newgcs.bean.BaseBean;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.utils.LLog;
import com.utils.SharedDataUtil;
import com.utils.Tools;
import com.utils.Urls;

import java.util.HashMap;
import java.util.Map;

public class GlobalApplicationService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means clients cannot bind; the service only reacts to start intents.
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags,int startId) {
		if(null!=intent&&null !=intent.getExtras()){
				// An intent with extras but no "flag" key gives getInt's default of 0, which falls
				// through to default and sends nothing.
				switch (intent.getExtras().getInt("flag")) {
				case 1:
					String channelId = SharedDataUtil.getSharedStringData(this, "channelId");
					String userId = SharedDataUtil.getSharedStringData(this, "userId");
					if(channelId!=null&&!"".equals(channelId)&&userId!=null&&!"".equals(userId)){
						// "userId" and "UserId" are separate preference keys: the first is sent as
						// UserID, the second as UserName.
						String UserId = SharedDataUtil.getSharedStringData(this, "UserId");
						if(UserId!=null&&!"".equals(UserId)){
							LLog.v("设置推送");
							setUserCid(channelId, userId,UserId);
						}
					}
					break;
				case 2:
					// Logout clears the stored data right after starting this, so the caller passes UserId.
					String UserId = intent.getStringExtra("UserId");
					if(UserId!=null&&!"".equals(UserId)){
						loginOut(UserId);
					}
					break;
			default:
				break;
			}
		}
		// The return value is left to the framework's default restart behaviour.
		return super.onStartCommand(intent, flags, startId);
	}

	private void loginOut(String UserId) {
		LLog.v("设置退出账号");
		Map<String, Object> paramsMap=new HashMap<String, Object>();
		paramsMap.put("Command", "DeletePushMassage");
		paramsMap.put("UserName", UserId);
		// No context: a service is no BaseActivity, so the callback shows no dialog.
		XHttpUtils.getInstance().doHttpGet(Urls.getNewUrl("MyHandler.ashx?", paramsMap), new BaseRequestCallBack<String>(null){
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				super.onSuccess(responseInfo);
				try {
					// Parse failures are swallowed, and the server's message is only logged.
					BaseBean basebean=Tools.getInstance().getGson().fromJson(responseInfo.result, BaseBean.class);
					LLog.v(basebean.getMessage());
				} catch (Exception e) {
				}
			}
		});
	}
	
	public void setUserCid(String channelId,String userId,String UserId){
		Map<String, Object> paramsMap=new HashMap<String, Object>();
		paramsMap.put("Command", "PushMassage");
		paramsMap.put("ChannelID", channelId);
		paramsMap.put("UserID", userId);
		paramsMap.put("UserName", UserId);
		paramsMap.put("IosType", "0");
		XHttpUtils.getInstance().doHttpGet(Urls.getNewUrl("MyHandler.ashx?", paramsMap), new BaseRequestCallBack<String>(this){
			// The start, success and failure hooks are all overridden without calling super, so
			// none of the base callback's handling runs for this request and failures are silent.
			@Override
			public void onStart() {
			}
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					BaseBean basebean=Tools.getInstance().getGson().fromJson(responseInfo.result, BaseBean.class);
					LLog.v(basebean.getMessage());
				} catch (Exception e) {
				}

			}
			@Override
			public void onFailure(HttpException e, String responseInfo) {
			}
		});
	}

}
