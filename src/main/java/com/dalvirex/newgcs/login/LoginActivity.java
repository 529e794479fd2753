/*
 * Shows the login screen. It pre-fills the account and password saved by the last successful
 * login, checks the inputs and the consent box, and posts a UserVerify command to the server. On
 * an "ok" reply it stores the first user record's fields and the typed credentials in shared
 * preferences, opens one of two main screens depending on the Power value, and starts
 * GlobalApplicationService. A settings button opens SettiingActivity, and two text labels open the
 * privacy policy and user agreement pages in WebCaiGouAddActivity.
 */
package com.dalvirex.newgcs.login;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.base.BaseActivity;
import com.base.BaseRequestCallBack;
import com.base.BaseRequestParams;
import com.base.XHttpUtils;
import com.dalvirex.newgcs.R;
import com.dalvirex.newgcs.bean.BaseBean;
import com.dalvirex.newgcs.bean.LoginResultBean;
import com.dalvirex.newgcs.main.MianActivity;
import com.dalvirex.newgcs.main.MianyunzuoActivity;
import com.dalvirex.newgcs.push.GlobalApplicationService;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.utils.LLog;
import com.utils.SharedDataUtil;
import com.utils.ToastUtils;
import com.utils.Tools;
import com.utils.Urls;
import com.view.WebCaiGouAddActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoginActivity extends BaseActivity implements OnClickListener {

	/**
	 * The xUtils view injection fills these fields from the layout views with the matching ids,
	 * and initView and onCreate use them straight after setContentView.
	 */
	@ViewInject(R.id.login_loginbutton)
	private Button login_loginbutton;
	@ViewInject(R.id.login_loginsetting)
	private Button login_loginsetting;
	@ViewInject(R.id.login_username)
	private EditText login_username;
	@ViewInject(R.id.login_password)
	private EditText login_password;
	@ViewInject(R.id.cb_yinsi)
	private CheckBox cb_yinsi;
	@ViewInject(R.id.yinsizhengce)
	private TextView yinsizhengce;
	@ViewInject(R.id.yonghuxieyi)
	private TextView yonghuxieyi;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
			// An API level above 10 means Android 3.0 or later. The Holo Light theme is applied
			// before setContentView so the inflated layout uses it.
			if (Build.VERSION.SDK_INT > 10) {
				setTheme(android.R.style.Theme_Holo_Light_NoActionBar);
			}
			setContentView(R.layout.login_activity);
			initView();
			// Pre-fills the form with the credentials written under loginName and loginPassword in
			// onSuccess after the last successful login.
			String loginName = SharedDataUtil.getSharedStringData(LoginActivity.this, "loginName");
			String loginPassword = SharedDataUtil.getSharedStringData(LoginActivity.this, "loginPassword");
			login_username.setText(loginName);
			login_password.setText(loginPassword);

			yinsizhengce.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(LoginActivity.this,
							WebCaiGouAddActivity.class);
					// The page address and title reach the web screen through this static call
					// rather than through intent extras, so it is made just before the launch.
					WebCaiGouAddActivity.SetTitleUrl(
							"http://app.example/yinsiquan.htm", "隐私政策");
					baseStartActivity(intent);
				}

			});

			yonghuxieyi.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(LoginActivity.this,
							WebCaiGouAddActivity.class);
					WebCaiGouAddActivity.SetTitleUrl(
							"http://app.example/role.htm", "用户服务协议");
					baseStartActivity(intent);
				}

			});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_loginbutton:
			login();
			break;
		
		case R.id.login_loginsetting:
			Intent toMianActivity = new Intent(LoginActivity.this, SettiingActivity.class);
			baseStartActivity(toMianActivity);
			break;
		}
	}

	private void initView() {
		login_loginbutton.setOnClickListener(this);
		login_loginsetting.setOnClickListener(this);
	}
	
	private void login() {
		// The checks run in order (username, password, consent), and the first failure shows a
		// toast and returns before any request is built. Only an exactly empty string fails, so a
		// field holding only spaces passes.
		if(login_username.getText().toString().equals("")){
			ToastUtils.showToastInThread(this, "请输入账号");
			return;
		}
		if(login_password.getText().toString().equals("")){
			ToastUtils.showToastInThread(this, "请输入密码");
			return;
		}
		if (!cb_yinsi.isChecked()) {
			ToastUtils.showToastInThread(this, "请仔细阅读隐私政策和用户协议并勾选同意");
			return;
		}
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		// Command selects the server action, and the other two keys carry the credentials exactly
		// as typed.
		paramsMap.put("Command", "UserVerify");
		paramsMap.put("userName", login_username.getText().toString());
		paramsMap.put("passWord", login_password.getText().toString());
		// The password goes in the POST body, not in the URL.
		XHttpUtils.getInstance().doHttpPost(
				Urls.getBaseUrl() + "MyHandler.ashx?", new BaseRequestParams(this, paramsMap),
				new BaseRequestCallBack<String>(LoginActivity.this) {

					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onFailure(HttpException e, String responseInfo) {
						super.onFailure(e, responseInfo);
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						super.onSuccess(responseInfo);
						try{
							// The reply is first read as a BaseBean only to test its error field.
							// Any value other than "ok", including a missing one, shows the
							// server's message instead.
							BaseBean tempBasebean = Tools.getInstance().getGson()
									.fromJson(responseInfo.result, BaseBean.class);
							if (!"ok".equals(tempBasebean.getError())) {
								ToastUtils.showToastInThread(LoginActivity.this, tempBasebean.getMessage());
							}else{
								LLog.v(responseInfo.result);
								// The reply is parsed a second time as LoginResultBean to reach
								// the user records, and only the first record in the result list
								// is used.
								LoginResultBean basebean = Tools.getInstance().getGson()
										.fromJson(responseInfo.result, LoginResultBean.class);
								if ("ok".equals(basebean.getError())) {
									// If the result list is empty, get(0) throws, and the catch
									// below shows the generic failure toast.
									if(basebean.getResult()!=null&&basebean.getResult().get(0)!=null){
										SharedDataUtil.setSharedStringData(getBaseContext(), "Name", basebean.getResult().get(0).getName());
										SharedDataUtil.setSharedStringData(getBaseContext(), "UserId", basebean.getResult().get(0).getUserId());
										SharedDataUtil.setSharedStringData(getBaseContext(), "Power", basebean.getResult().get(0).getPower());
										SharedDataUtil.setSharedStringData(getBaseContext(), "Job", basebean.getResult().get(0).getJob());
										SharedDataUtil.setSharedStringData(getBaseContext(), "Tel", basebean.getResult().get(0).getTel());
										SharedDataUtil.setSharedStringData(getBaseContext(), "CompanyCode", basebean.getResult().get(0).getCompanyCode());
										SharedDataUtil.setSharedStringData(getBaseContext(), "CompanyName", basebean.getResult().get(0).getCompanyName());

										// These two keys are the ones onCreate reads back to
										// pre-fill the form on the next visit.
										SharedDataUtil.setSharedStringData(getBaseContext(), "loginName", login_username.getText().toString());
										SharedDataUtil.setSharedStringData(getBaseContext(), "loginPassword", login_password.getText().toString());
										// A Power value of exactly "运作人员" opens
										// MianyunzuoActivity, and any other value opens
										// MianActivity. A null Power throws here, after the
										// preferences above have already been written.
										if(basebean.getResult().get(0).getPower().equals("运作人员")){

											Intent toMianActivity = new Intent(LoginActivity.this, MianyunzuoActivity.class);
											baseStartActivityWithClearStack(toMianActivity);
										}else{
											Intent toMianActivity = new Intent(LoginActivity.this, MianActivity.class);
											baseStartActivityWithClearStack(toMianActivity);
										}
										// GlobalApplicationService is started with flag set to 1
										// only on this successful path, after the main screen has
										// been launched.
										Intent intentInitializeCID = new Intent(getDefineContext(), GlobalApplicationService.class);
										intentInitializeCID.putExtra("flag", 1);
										startService(intentInitializeCID);
									}
								}else{
									ToastUtils.showToastInThread(LoginActivity.this, basebean.getMessage());
								}
							}
						} catch (Exception e) {
							// Any exception while parsing or storing, such as malformed JSON, is
							// logged and reported with a generic retry message.
							LLog.e(getDefineContext(), e);
							ToastUtils.showToastInThread(LoginActivity.this, "登录失败，请稍后重试");
						}
					}
				});
	}
	private final int mRequestCode = 100;

	String[] permissions = new String[]{
			Manifest.permission.RECORD_AUDIO,
			Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE,
			Manifest.permission.WAKE_LOCK,
			Manifest.permission.BLUETOOTH_ADMIN,
			Manifest.permission.GET_PACKAGE_SIZE,
			Manifest.permission.RESTART_PACKAGES,
			Manifest.permission.CHANGE_NETWORK_STATE,
			Manifest.permission.READ_CONTACTS,
			Manifest.permission.CHANGE_WIFI_MULTICAST_STATE,
			Manifest.permission.KILL_BACKGROUND_PROCESSES,
			Manifest.permission.MODIFY_AUDIO_SETTINGS,
			Manifest.permission.CAMERA,
			Manifest.permission.ACCESS_FINE_LOCATION
	};
	List<String> mPermissionList = new ArrayList<>();

	@SuppressLint("NewApi")
	private AlertDialog.Builder getBuilder(Context mContext){
		AlertDialog.Builder builder;
		if (Build.VERSION.SDK_INT > 10) {
			//设置程序的主题（兼容Android3.0及以上）
			builder=new AlertDialog.Builder(mContext,AlertDialog.THEME_HOLO_LIGHT);
		}else {
			//设置程序的主题（兼容Android3.0以下）
			builder=new AlertDialog.Builder(mContext);
		}
		return builder;
	}
}
