/*
 * FragmentActivity counterpart of BaseActivity: it hides the keyboard, sets Utils.context on
 * create (but not on resume), injects views, and shares the same lazily built loading dialog.
 * Unlike BaseActivity, it shows and wires iv_common_back automatically whenever the layout has it.
 * BaseFragmentRequestCallBack casts its context to this class.
 */
package com.base;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dalvirex.newgcs.R;
import com.lidroid.xutils.ViewUtils;
import com.utils.Utils;

public class BaseFragmentActivity extends FragmentActivity {
	private AlertDialog progressDialog;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		Utils.context = this;
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// Injection must follow setContentView so fields bind to the views of this layout.
		ViewUtils.inject(this);
		
		if (findViewById(R.id.o_back) != null) {
			LinearLayout o_back = (LinearLayout) findViewById(R.id.o_back);
			o_back.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					BaseFragmentActivity.this.finish();
				}
			});
		}
		// Both back controls, when present, just finish this activity.
		if(findViewById(R.id.iv_common_back) != null){
			ImageView iv_common_back = (ImageView) findViewById(R.id.iv_common_back);
			iv_common_back.setVisibility(View.VISIBLE);
			iv_common_back.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					BaseFragmentActivity.this.finish();
				}
			});			
		}
	}
	

	public void onLoadComplete() {
		changeDialogState(null, false);
	}


	public void onLoading(String msg) {
		changeDialogState(msg, true);
	}


	public void onLoading() {
		String msg = "加载中...";
		changeDialogState(msg, true);
	}
	
	/**
	 * Same rules as in BaseActivity. Message text changes only for non-empty input, and dismissal
	 * is skipped while finishing. The nested if means a true state never dismisses.
	 */
	protected void changeDialogState(String msg, boolean state) {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
		}
		if ((msg != null) && (!"".equals(msg))) {
			((AlertDialog) progressDialog).setMessage(msg);
		}
		if (state) {
			if (!progressDialog.isShowing()) {
				progressDialog.show();
			}
		} else if (!BaseFragmentActivity.this.isFinishing()) {
			progressDialog.dismiss();
		}
	}

	public Context getDefineContext() {
		return BaseFragmentActivity.this;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
