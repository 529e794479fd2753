/*
 * Lets the user edit two stored addresses kept in shared preferences under "host" and "urlkucun".
 * onCreate fills the two fields from those keys. The submit button checks that both are filled,
 * saves them, confirms the host in a toast and closes the screen.
 */
package com.dalvirex.newgcs.login;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;

import com.base.BaseActivity;
import com.dalvirex.newgcs.R;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.utils.SharedDataUtil;
import com.utils.ToastUtils;

public class SettiingActivity extends BaseActivity implements OnClickListener{

	@ViewInject(R.id.setting_host)
	private EditText setting_host;
	@ViewInject(R.id.setting_kucun)
	private EditText setting_kucun;
	@ViewInject(R.id.settingsubmit)
	private Button settingsubmit;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.setting_activity);
		setTitleWithBack("设置");
		setting_kucun.setText(SharedDataUtil.getSharedStringData(getDefineContext(), "urlkucun"));
		setting_host.setText(SharedDataUtil.getSharedStringData(getDefineContext(), "host"));
		settingsubmit.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.settingsubmit:
			// An empty field shows a toast and breaks out of the switch, so the screen stays open
			// and nothing is saved. Both keys are written only when both fields are filled.
			if("".equals(setting_host.getText().toString())){
				ToastUtils.showToastInThread(getDefineContext(), "请输入服务器地址");
				break;
			}
			if("".equals(setting_kucun.getText().toString())){
				ToastUtils.showToastInThread(getDefineContext(), "请输入库存地址");
				break;
			}
			SharedDataUtil.setSharedStringData(getDefineContext(), "host", setting_host.getText().toString());
			SharedDataUtil.setSharedStringData(getDefineContext(), "urlkucun", setting_kucun.getText().toString());
			// The host is read back from preferences, so the toast shows the value now stored.
			String host=SharedDataUtil.getSharedStringData(getDefineContext(), "host");
			ToastUtils.showToastInThread(getDefineContext(), "已更新设置："+host);
			finish();
			break;

		default:
			break;
		}
	}

}
