/*
 * Base activity that hides the soft keyboard, points Utils.context at itself, runs an upgrade
 * check, and wires optional header views once a layout is set. Subclasses call onLoading before
 * work and onLoadComplete after it. Both go through changeDialogState, which builds one progress
 * dialog per activity on first use and reuses it. BaseRequestCallBack casts its context to this
 * class to drive that dialog, so those callbacks need an instance of it.
 */
package com.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalvirex.newgcs.R;
import com.lidroid.xutils.ViewUtils;
import com.tencent.bugly.beta.Beta;
import com.utils.Utils;

public class BaseActivity extends Activity {
	private AlertDialog progressDialog;
	private ImageView iv_common_main;
	private PopupWindow popWindow;


	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);

		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// Utils.context follows the most recently created activity. onResume sets it again, so it
		// tracks whichever activity came to the front last.
		Utils.context = this;
		// Runs on every creation of any subclass, not just once per app start.
		Beta.checkUpgrade(false, false);

	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// Injection runs right after the layout is set, so annotated fields resolve against it;
		// the header lookups below use the same layout.
		ViewUtils.inject(this);
		// Each header view is optional, and layouts without it simply get no listener.
		if (findViewById(R.id.iv_common_main) != null) {
			iv_common_main = (ImageView) findViewById(R.id.iv_common_main);
			iv_common_main.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					backToMainActivtiy(BaseActivity.this);
				}
			});
		}
		if (findViewById(R.id.o_back) != null) {
			LinearLayout o_back = (LinearLayout) findViewById(R.id.o_back);
			o_back.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					BaseActivity.this.finish();
				}
			});
		}
	}

	@Override
	public void setTitle(int title) {
		// getString returns a String, so this calls Activity.setTitle(CharSequence) and does not
		// recurse into this method.
		this.setTitle(this.getString(title));
	}

	public void setTitleWithBack(String title) {
		// The title view must exist in the layout; only the back icon is null-checked.
		TextView titleTv = (TextView) this.findViewById(R.id.tv_common_title);
		titleTv.setText(title);
		ImageView backIv = (ImageView) this.findViewById(R.id.iv_common_back);
		if (backIv != null) {
			backIv.setVisibility(View.VISIBLE);
			backIv.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					BaseActivity.this.finish();
				}
			});
		}
	}

	public void setTitleWithBack(int title) {
		this.setTitleWithBack(this.getString(title));
	}

	public void baseStartActivity(Intent intent) {
		// setFlags replaces any flags already on the intent. SINGLE_TOP reuses the target if it is
		// already on top instead of stacking a copy.
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
	}

	public void baseStartActivityWithClearStack(Intent intent) {
		// CLEAR_TOP drops the activities above an existing target, and finish then closes this one
		// as well.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}

	public void backToMainActivtiy(Context context) {

	}

	/**
	 * @Title: onLoadComplete
	 * @Description: 关闭加载界面
	 */
	public void onLoadComplete() {
		changeDialogState(null, false);
	}

	/**
	 * @Title: onLoading
	 * @Description: 有提示信息的加载框
	 * @param msg

	 */
	public void onLoading(String msg) {
		changeDialogState(msg, true);
	}

	/**
	 * @Title: onLoading
	 * @Description: 没有提示信息的加载框

	 */
	public void onLoading() {
		String msg = "加载中...";
		changeDialogState(msg, true);
	}
	/**
	 * A true state shows the dialog and false dismisses it. Text is updated only when it is
	 * non-empty, so onLoadComplete's null keeps the last message. The dialog is created on the
	 * first call, even if that call only dismisses.
	 */
	protected void changeDialogState(String msg, boolean state) {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
		}
		if ((msg != null) && (!"".equals(msg))) {
			((AlertDialog) progressDialog).setMessage(msg);
		}
		// The isShowing guard stops a second request from calling show on a visible dialog.
		if (state && !progressDialog.isShowing()) {
			progressDialog.show();
		} else if (!state && !BaseActivity.this.isFinishing()) {
			progressDialog.dismiss();
		}
	}

	public Context getDefineContext() {
		return BaseActivity.this;
	}

	@Override
	protected void onResume() {
		super.onResume();
		Utils.context = this;

	}
}
