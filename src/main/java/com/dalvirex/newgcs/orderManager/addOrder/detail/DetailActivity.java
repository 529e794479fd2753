/*
 * Shows one order's details on two swipeable pages: base order info and the order's products.
 * Dispatch_id and Order_ID are read from the intent extras, then a RadioGroup drives a ViewPager
 * over the two fragments. Each fragment gets this activity as its IGetWorkInfo and reads the ids
 * from it when it builds its view, so the ids must be stored before initView creates the
 * fragments. With no extras, initView is skipped and the screen shows only the inflated layout.
 */
package com.dalvirex.newgcs.orderManager.addOrder.detail;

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
import com.dalvirex.newgcs.R;
import com.dalvirex.newgcs.bean.DispatchWorkDetailResultBean;
import com.dalvirex.newgcs.bean.OrderProductResultBean;
import com.dalvirex.newgcs.dispatchWork.detail.IGetWorkInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class DetailActivity extends BaseFragmentActivity implements View.OnClickListener,IGetWorkInfo{
	private TextView tv_common_title;
	private LinearLayout o_add_save;
	private ImageView iv_common_back;
	private RadioGroup radio_group_main_addorder;
	private ViewPager mViewPager;
	
	private List<Fragment> fragmentList=new ArrayList<Fragment>();
	
	private DetailOrderBaseInfoFragment detailOrderBaseInfoFragment;//base信息
	private DetailOrderProductInfoFragment detailOrderProductInfoFragment;//产品信息的
	String Order_ID;
	
	//intent数据下一页面
	private String Dispatch_id;
	
	private List<OrderProductResultBean.OrderProductRowsBean.OrderProductBean> list=new ArrayList<OrderProductResultBean.OrderProductRowsBean.OrderProductBean>();
	private SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd HH:mm"); 
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.ordermanager_detail_activity);
		// Without extras nothing is wired up, so the back button and pager do nothing.
		if(getIntent().getExtras()!=null){
			Dispatch_id=getIntent().getExtras().getString("Dispatch_id");
			Order_ID=getIntent().getExtras().getString("Order_ID");
			initView();
		}
	}
	private void initView() {
		tv_common_title=(TextView) findViewById(R.id.tv_common_title);
		tv_common_title.setText("Order详情");
		
		iv_common_back=(ImageView) findViewById(R.id.iv_common_back);
		iv_common_back.setOnClickListener(this);
		
		radio_group_main_addorder=(RadioGroup) findViewById(R.id.radio_group_main_addorder);
		mViewPager=(ViewPager) findViewById(R.id.viewpage);
		
		radio_group_main_addorder.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup arg0, int arg1) {
				// arg1 is the id of the checked button; r1 selects page 0 and r2 selects page 1,
				// matching the order in which fragments are added to fragmentList.
				switch (arg1) {
				case R.id.radio_group_main_r1:
					mViewPager.setCurrentItem(0);
					break;
				case R.id.radio_group_main_r2:
					mViewPager.setCurrentItem(1);
					break;

				default:
					break;
				}
			}
		});
		detailOrderBaseInfoFragment=new DetailOrderBaseInfoFragment();
		// Each fragment calls getWorkInfo inside its onCreateView, so this link must be set before
		// the adapter is attached and pages are created.
		detailOrderBaseInfoFragment.setGetWorkInfo(this);
		detailOrderProductInfoFragment=new DetailOrderProductInfoFragment();
		detailOrderProductInfoFragment.setGetWorkInfo(this);
		// The add order fixes the page indices: base info is 0 and products is 1.
		fragmentList.add(detailOrderBaseInfoFragment);
		fragmentList.add(detailOrderProductInfoFragment);
		mViewPager.setAdapter(new MAdapter(getSupportFragmentManager()));
	}
	
	
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.iv_common_back:
			finish();
			break;

		default:
			break;
		}
	}
	/**
	 * Serves pages directly from fragmentList, which holds two fragments once initView has run.
	 */
	class MAdapter extends FragmentPagerAdapter{

		public MAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int arg0) {
			return fragmentList.get(arg0);
		}

		@Override
		public int getCount() {
			return fragmentList.size();
		}
	}
	//子Fragment接口的实现
	@Override
	public String getOrder_ID() {
		// Both fragments send this id in their requests; it is null if the intent lacked it.
		return Order_ID;
	}
	@Override
	public String getDispatch_id() {
		return Dispatch_id;
	}
	
	@Override
	public String getID() {
		// This screen has no value for the remaining IGetWorkInfo members, so each returns null.
		return null;
	}
	@Override
	public DispatchWorkDetailResultBean.DispatchWorkDetailBean getDatabean() {
		return null;
	}
	@Override
	public String getDispID() {
		return null;
	}
	
}
