/*
 * Shows one goods delivery, read-only, as two swipeable pages: a base-info page and a product
 * page, which a radio group also switches between. The IDs come from the launching intent's extras
 * and reach both fragments through the IGetWorkInfo methods. Each fragment is given this activity
 * before the pager attaches it. The base page later reaches the product page through
 * getDetailSendGoodsProductInfoFragment, so the reference kept here must be the instance the pager
 * actually shows. The save bar and submit control from the shared layout are hidden, and a
 * right-side sliding menu is attached.
 */
package com.dalvirex.newgcs.orderManager.sendgoods.detail;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import com.base.BaseFragmentActivity;
import com.dalvirex.newgcs.R;
import com.dalvirex.newgcs.bean.DispatchWorkDetailResultBean.DispatchWorkDetailBean;
import com.dalvirex.newgcs.dispatchWork.detail.IGetWorkInfo;
import com.slidingmenu.lib.SlidingMenu;

import java.util.ArrayList;
import java.util.List;

public class DetailSendGoodsActivity extends	BaseFragmentActivity implements OnClickListener,IGetWorkInfo {
	/**
	 * Filled from the intent extras in onCreate, and null when that extra is absent.
	 */
	public String Dispatch_id;
	public String Order_ID;
	public String ID;
	private TextView tv_common_title;
	private ImageView iv_common_back;
	private RadioGroup radio_group_main;
	private ViewPager mViewPager;
	private DetailSendGoodsBaseInfoFragment detailSendGoodsBaseInfoFragment;
	private DetailSendGoodsProductInfoFragment detailSendGoodsProductInfoFragment;
	private List<Fragment> fragmentList = new ArrayList<Fragment>();
	private SlidingMenu menu = null;
	private Button saixuan;
	private TextView menu_cancel;
	private LinearLayout o_add_save;
	private List<Object> list = new ArrayList<Object>();
	private int currIndex = 1;
	private int currType = 1;
	private TextView submitAudit;
	private View currView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ordermanager_sendgoods_activity);
		
		submitAudit = (TextView) findViewById(R.id.submitAudit);
		// INVISIBLE hides the control but keeps its space in the layout, and this screen offers
		// nothing to submit.
		submitAudit.setVisibility(View.INVISIBLE);

		
		// Without extras only the layout is shown: no pager, menu or listeners are set up.
		if(getIntent().getExtras()!=null){
			Dispatch_id = getIntent().getExtras().getString("Dispatch_id");
			Order_ID = getIntent().getExtras().getString("Order_ID");
			ID = getIntent().getExtras().getString("ID");
			initView();
		}
		
	}
	private void initView() {

		DisplayMetrics dm = new DisplayMetrics();
		// 取得窗口属性
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		// 窗口的宽度
		int ScreenWidth = dm.widthPixels;
		
		// configure the SlidingMenu
		menu = new SlidingMenu(this);
		menu.setMode(SlidingMenu.RIGHT);// 设置是左滑还是右滑，我这里是右滑
		menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);// 设置触摸屏幕的模式,这里设置为全屏
		menu.setShadowWidthRes(R.dimen.shadow_width);
		menu.setShadowDrawable(R.drawable.shadow);
		menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		// Leaves a fifth of the screen uncovered: on a 1080-pixel-wide display the menu is 1080 -
		// 216 = 864 pixels wide.
		menu.setBehindWidth(ScreenWidth-ScreenWidth/5);// 设置SlidingMenu菜单的宽度
		menu.setFadeDegree(1.0f);
		menu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
		menu.setMenu(R.layout.ordermanager_neworder_addproduct_fragment_menu);
		saixuan = (Button) menu.findViewById(R.id.saixuan);
		// saixuan clicks reach onClick but fall into its default branch.
		saixuan.setOnClickListener(this);
		menu_cancel = (TextView) menu.findViewById(R.id.menu_cancel);
		menu_cancel.setOnClickListener(this);
		
		tv_common_title = (TextView) findViewById(R.id.tv_common_title);
		tv_common_title.setText("Order发货详情");
		iv_common_back = (ImageView) findViewById(R.id.iv_common_back);
		iv_common_back.setOnClickListener(this);
		radio_group_main = (RadioGroup) findViewById(R.id.radio_group_main);
		mViewPager = (ViewPager)findViewById(R.id.viewpage);
		radio_group_main.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.radio_group_main_r1:
					// r1 maps to page 0 (base info) and r2 to page 1 (products), matching the
					// order fragmentList is built in below.
					mViewPager.setCurrentItem(0);
					break;
				case R.id.radio_group_main_r2:
					mViewPager.setCurrentItem(1);
					break;
				}
			}
		});

		// After recreation the pager shows the fragments restored under its tags, so those are the
		// ones the base page hands the product rows to.
		Fragment restoredBase = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpage + ":0");
		Fragment restoredProduct = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpage + ":1");
		detailSendGoodsBaseInfoFragment = restoredBase != null ? (DetailSendGoodsBaseInfoFragment) restoredBase : new DetailSendGoodsBaseInfoFragment();
		// The IGetWorkInfo reference is a plain field, so restored fragments come back without it.
		// It is set here before the adapter attaches them, because their onCreateView reads the
		// IDs through it.
		detailSendGoodsBaseInfoFragment.setGetWorkInfo(this);
		detailSendGoodsProductInfoFragment = restoredProduct != null ? (DetailSendGoodsProductInfoFragment) restoredProduct : new DetailSendGoodsProductInfoFragment();
		detailSendGoodsProductInfoFragment.setGetWorkInfo(this);
		// The insertion order fixes page positions: index 0 is base info and index 1 is products.
		fragmentList.add(detailSendGoodsBaseInfoFragment);
		fragmentList.add(detailSendGoodsProductInfoFragment);
		mViewPager.setAdapter(new MAdapter(getSupportFragmentManager()));
		o_add_save = (LinearLayout) findViewById(R.id.o_add_save);
		o_add_save.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_common_back:
			finish();
			break;
		case R.id.menu_cancel:
			// toggle flips the sliding menu to whichever state it is not in, so here it closes an
			// open menu.
			menu.toggle();
			break;
		default:
			break;
		}
	}
	
	class MAdapter extends FragmentPagerAdapter {

		public MAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// FragmentPagerAdapter calls this only when no fragment is registered under the page's
			// tag, so after recreation a list item is used only for a page that was not restored.
			return fragmentList.get(position);
		}

		@Override
		public int getCount() {
			return fragmentList.size();
		}

	}

	public SlidingMenu getMenu() {
		return menu;
	}
	public void setMenu(SlidingMenu menu) {
		this.menu = menu;
	}

	public View getCurrView() {
		return currView;
	}

	public void setCurrView(View currView) {
		this.currView = currView;
	}
	@Override
	public DispatchWorkDetailBean getDatabean() {
		
		// This screen has no dispatch detail bean or own ID to offer, so callers of these two get
		// null.
		return null;
	}
	@Override
	public String getID() {
		return null;
	}
	@Override
	public String getDispID() {
		// Returns the intent's "ID" extra, which the base page sends as the ID of its header
		// request.
		return ID;
	}
	
	@Override
	public String getOrder_ID() {
		return Order_ID;
	}
	@Override
	public String getDispatch_id() {
		return Dispatch_id;
	}

	public DetailSendGoodsBaseInfoFragment getDetailSendGoodsBaseInfoFragment() {
		return detailSendGoodsBaseInfoFragment;
	}

	public void setDetailSendGoodsBaseInfoFragment(
			DetailSendGoodsBaseInfoFragment detailSendGoodsBaseInfoFragment) {
		this.detailSendGoodsBaseInfoFragment = detailSendGoodsBaseInfoFragment;
	}

	public DetailSendGoodsProductInfoFragment getDetailSendGoodsProductInfoFragment() {
		return detailSendGoodsProductInfoFragment;
	}

	public void setDetailSendGoodsProductInfoFragment(
			DetailSendGoodsProductInfoFragment detailSendGoodsProductInfoFragment) {
		this.detailSendGoodsProductInfoFragment = detailSendGoodsProductInfoFragment;
	}
	
	
}
