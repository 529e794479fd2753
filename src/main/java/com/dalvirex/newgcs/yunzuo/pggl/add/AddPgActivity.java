/*
 * Hosts a two-page form for creating a dispatch: a base-info fragment and a product-list fragment
 * sit in a ViewPager that a radio group switches between. Saving gathers both pages into one
 * parameter map, checks three required values, and posts the map to the AddDispatchApp handler. If
 * the reply's error field is ok, the screen returns RESULT_OK to its caller and closes. The server
 * message is toasted whatever the result. The base-info fragment is kept in a static field so the
 * product page can push hospital details into it through setHospitalInfo.
 */
package com.dalvirex.newgcs.yunzuo.pggl.add;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.base.BaseFragmentActivity;
import com.base.BaseFragmentRequestCallBack;
import com.base.BaseRequestParams;
import com.base.XHttpUtils;
import com.dalvirex.newgcs.R;
import com.dalvirex.newgcs.bean.BaseBean;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.utils.LLog;
import com.utils.SharedDataUtil;
import com.utils.ToastUtils;
import com.utils.Tools;
import com.utils.Urls;
import com.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddPgActivity extends BaseFragmentActivity implements View.OnClickListener {
	private ViewPager mViewPager;
	private @ViewInject(R.id.radio_group_main_addorder)
	RadioGroup radio_group_main_addorder;
	private List<Fragment> fragmentList = new ArrayList<Fragment>();
	private @ViewInject(R.id.iv_common_back)
	ImageView iv_common_back;
	private @ViewInject(R.id.o_add_save)
	LinearLayout o_add_save;
	private @ViewInject(R.id.tv_common_title)
	TextView tv_common_title;
	private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	/**
	 * Static so the static setHospitalInfo can reach it; each initView call replaces it, so it
	 * points at the fragment of the most recently created screen.
	 */
	private static AddPgBaseInfoFragment addOrderBaseInfoFragment;
	private AddPgInfoFragment addOrderProductInfoFragment;

	@Override
	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		setContentView(R.layout.ordermanager_neworder_activity);
		tv_common_title = (TextView) findViewById(R.id.tv_common_title);
		tv_common_title.setText("新增派工");
		initView();
	}

	private void initView() {
		iv_common_back.setOnClickListener(this);
		mViewPager = (ViewPager) findViewById(R.id.viewpage);
		radio_group_main_addorder
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// Radio button r1 shows page 0 and r2 shows page 1; any other id leaves
						// the page unchanged.
						switch (checkedId) {
						case R.id.radio_group_main_r1:
							mViewPager.setCurrentItem(0);
							break;
						case R.id.radio_group_main_r2:
							mViewPager.setCurrentItem(1);
							break;
						}
					}
				});
		addOrderBaseInfoFragment = new AddPgBaseInfoFragment();

		addOrderProductInfoFragment = new AddPgInfoFragment();

		// The order of these adds fixes the page indexes: base info at 0, products at 1.
		fragmentList.add(addOrderBaseInfoFragment);
		fragmentList.add(addOrderProductInfoFragment);
		mViewPager.setAdapter(new MAdapter(getSupportFragmentManager()));
		o_add_save = (LinearLayout) findViewById(R.id.o_add_save);
		o_add_save.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.o_add_save:
			save();
			break;
		case R.id.iv_common_back:
			finish();
			break;
		}
	}

	private void save() {
		Map<String, Object> paramsMap = new HashMap<>();
		paramsMap.put("Command", "AddDispInfo");
		paramsMap.put("CurrentUserName",
				SharedDataUtil.getSharedStringData(getBaseContext(), "UserId"));
		//获得基本信息以及所有绑定在上面的数据。
		addOrderProductInfoFragment.getIBList(addOrderBaseInfoFragment.getBase(paramsMap));

		// The map is filled before these checks: getBase receives the map and its return value
		// goes to getIBList, which adds Count and the numbered product keys. Apart from Command
		// and CurrentUserName, the keys checked here can only come from those fragments. Each
		// missing or empty value shows a toast and stops before any request is sent.
		if((paramsMap.get("feName")==null||paramsMap.get("feName").equals(""))){
			ToastUtils.showToastInThread(getDefineContext(), "请选择工程师");
			return;
		}
        if((paramsMap.get("installEngineerName")==null||paramsMap.get("installEngineerName").equals(""))){
		ToastUtils.showToastInThread(getDefineContext(), "请选择工程师");
		return;
		}
		if((paramsMap.get("CompanyName")==null||paramsMap.get("CompanyName").equals(""))){
		ToastUtils.showToastInThread(getDefineContext(), "请选择公司名称");
		return;
	    }

		BaseRequestParams param = new BaseRequestParams(Utils.context,paramsMap);
		XHttpUtils.getInstance().doHttpPost(Urls.getBaseUrl()+"AddDispatchApp.ashx?",param , new BaseFragmentRequestCallBack(this) {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {

				try {
					BaseBean baseBean = Tools
							.getInstance().getGson().fromJson(responseInfo.result, BaseBean.class);
					// A result code of -1 is RESULT_OK; the launching intent is sent back as the
					// result data.
					if("ok".equals(baseBean.getError())){
						setResult(-1, getIntent());
						finish();
					}
					// Runs on success and failure alike, so the user always sees the server's
					// message, even after finish.
					ToastUtils.showToastInThread(Utils.context, baseBean.getMessage());
				} catch (Exception e) {
					e.printStackTrace();
					LLog.e(AddPgActivity.this.getDefineContext(), e);
				}
			}

		});
	}

	/**
	 * Called from the product page after an item is picked; initView must have run first, because
	 * the static field is null until then.
	 */
	public static void setHospitalInfo(String hospitalName,String hospital_id,String address){
		addOrderBaseInfoFragment.setHospitalInfo(hospitalName, hospital_id, address);
	}

	class MAdapter extends FragmentPagerAdapter {

		public MAdapter(FragmentManager fm) {
			super(fm);

		}

		@Override
		public Fragment getItem(int index) {
			// Pages come straight from fragmentList, so the pager shows the two fragments in the
			// order initView added them.
			return fragmentList.get(index);
		}

		@Override
		public int getCount() {
			return fragmentList.size();
		}
	}
}
