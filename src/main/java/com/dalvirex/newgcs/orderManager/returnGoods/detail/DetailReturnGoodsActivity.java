/*
 * Hosts a two-page ViewPager for a single return record: page 0 is the base-info fragment and page
 * 1 the product fragment, with a radio group selecting between them. The record ID comes from the
 * launching intent's "ID" extra and reaches both fragments through the IGetWorkInfo interface this
 * activity implements. The base fragment loads the record and then calls the product fragment
 * through the public detailReturnGoodsProductInfoFragment field, so both fragments must be the
 * instances this activity holds.
 */
package com.dalvirex.newgcs.orderManager.returnGoods.detail;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.base.BaseFragmentActivity;
import com.dalvirex.newgcs.R;
import com.dalvirex.newgcs.bean.DispatchWorkDetailResultBean;
import com.dalvirex.newgcs.bean.OrderProductResultBean;
import com.dalvirex.newgcs.dispatchWork.detail.IGetWorkInfo;
import com.slidingmenu.lib.SlidingMenu;

import java.util.ArrayList;
import java.util.List;

public class DetailReturnGoodsActivity extends BaseFragmentActivity implements View.OnClickListener, IGetWorkInfo {


    private TextView tv_common_title;
    private ImageView iv_common_back;

    private ViewPager mViewPager;

    private RadioGroup radio_group_main_addorder;

    private LayoutInflater mInflater;

    private List<Fragment> fragmentList = new ArrayList<Fragment>();

    private DetailReturnGoodsBaseInfoFragment detailReturnGoodsBaseInfoFragment;
    /**
     * Public because the base fragment reaches it through this activity to start the product load
     * once the record arrives.
     */
    public DetailReturnGoodsProductInfoFragment detailReturnGoodsProductInfoFragment;

    private SlidingMenu menu = null;

    private List<OrderProductResultBean.OrderProductRowsBean.OrderProductBean> list = new ArrayList<>();

    /**
     * Set from the intent extra in onCreate and returned by getID for the fragments' requests.
     */
    public String ID;

    public int currIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ordermanager_detail_activity);
        mInflater = LayoutInflater.from(this);
        // Without extras, initView never runs, so the title, the pager and the fragments all stay
        // unset.
        if (getIntent().getExtras() != null) {
            ID = getIntent().getExtras().getString("ID");
            // The base fragment asks for the record once its views exist (its onCreateView): the
            // request reads the ID from this activity, and the views are filled in the response.
            initView();
        }


    }


    private void initView() {

        tv_common_title = (TextView) findViewById(R.id.tv_common_title);
        tv_common_title.setText("Order还货");
        iv_common_back = (ImageView) findViewById(R.id.iv_common_back);
        iv_common_back.setOnClickListener(this);

        radio_group_main_addorder = (RadioGroup) findViewById(R.id.radio_group_main_addorder);
        mViewPager = (ViewPager) findViewById(R.id.viewpage);
        radio_group_main_addorder.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Radio r1 selects page 0 and r2 selects page 1; any other ID is ignored.
                switch (checkedId) {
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

        // After recreation the pager shows the fragments restored under its tags, so those are
        // the ones given the ID source and the product rows.
        Fragment restoredBase = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpage + ":0");
        Fragment restoredProduct = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpage + ":1");
        detailReturnGoodsBaseInfoFragment = restoredBase != null ? (DetailReturnGoodsBaseInfoFragment) restoredBase : new DetailReturnGoodsBaseInfoFragment();
        // This must be set before the pager attaches the fragment, because its onCreateView calls
        // getWorkInfo.getID().
        detailReturnGoodsBaseInfoFragment.setGetWorkInfo(this);
        detailReturnGoodsProductInfoFragment = restoredProduct != null ? (DetailReturnGoodsProductInfoFragment) restoredProduct : new DetailReturnGoodsProductInfoFragment();
        detailReturnGoodsProductInfoFragment.setGetWorkInfo(this);

        fragmentList.add(detailReturnGoodsBaseInfoFragment);
        fragmentList.add(detailReturnGoodsProductInfoFragment);

        // FragmentPagerAdapter calls getItem only for positions that have no fragment under their
        // tag. On first launch the new instances from fragmentList are added; after recreation the
        // restored ones are kept. Either way, what is shown matches fragmentList.
        mViewPager.setAdapter(new MAdapter(getSupportFragmentManager()));


    }


    /**
     * Serves fragmentList in order, so position 0 is base info and position 1 is products.
     */
    class MAdapter extends FragmentPagerAdapter {

        public MAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_common_back:
                finish();
                break;

        }
    }

    public List<OrderProductResultBean.OrderProductRowsBean.OrderProductBean> getList() {
        return list;
    }

    public void setList(List<OrderProductResultBean.OrderProductRowsBean.OrderProductBean> list) {
        this.list = list;
    }

    /**
     * Only getID carries a value here; this getter and the other IGetWorkInfo getters return null,
     * so fragments calling them get null.
     */
    @Override
    public DispatchWorkDetailResultBean.DispatchWorkDetailBean getDatabean() {
        return null;
    }

    @Override
    public String getDispID() {
        return null;
    }

    @Override
    public String getOrder_ID() {
        return null;
    }

    @Override
    public String getDispatch_id() {
        return null;
    }

    /**
     * Returns the intent's "ID" extra, or null if the extras held no such key.
     */
    @Override
    public String getID() {
        return ID;
    }
}
