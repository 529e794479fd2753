/*
 * Edits an existing schedule entry whose ID, CalId, comes from the intent extras: a GET by CalId
 * fills the form, and a right-hand sliding menu lists dispatch orders, ten per page, from which
 * the user may pick another one. Three writers share orderIdBean: the detail response always sets
 * it, a dispatch-list response sets it only while it is still null, and a tap on a menu row
 * replaces it. The detail response therefore wins over the list's first row whichever arrives
 * first. planStatssBean holds the status to send and is set by the spinner or the detail response.
 * Save posts every field and closes the screen when the server answers "ok".
 */
package com.dalvirex.newgcs.plan;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.base.BaseActivity;
import com.base.BaseRequestCallBack;
import com.base.BaseRequestParams;
import com.base.XHttpUtils;
import com.dalvirex.newgcs.R;
import com.dalvirex.newgcs.bean.BaseBean;
import com.dalvirex.newgcs.bean.OrderManagResultBean;
import com.dalvirex.newgcs.bean.OrderManagResultBean.OrderManagRowBean.OrderManagBean;
import com.dalvirex.newgcs.bean.PlanStatsBean;
import com.dalvirex.newgcs.bean.trave.TravelDetailResultBean;
import com.dalvirex.newgcs.bean.trave.TravelDetailResultBean.TravelDetailBean;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.slidingmenu.lib.SlidingMenu;
import com.utils.LLog;
import com.utils.SharedDataUtil;
import com.utils.ToastUtils;
import com.utils.Tools;
import com.utils.Urls;
import com.xlistview.XListView;
import com.xlistview.XListView.IXListViewListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 日程新增修改Activity
 */
public class PlanEditActivity extends BaseActivity implements OnClickListener,IXListViewListener {

	/**
	 * Adapter for the status spinner; it is built in initState over planStatsList.
	 */
	private OrderAdapter planStatsAdapter;
	@ViewInject(R.id.o_add_Order_ID)
	private TextView o_add_Order_ID;// 派工单
	@ViewInject(R.id.plan_add_hospital_Cname)
	private TextView plan_add_hospital_Cname;//医院
	@ViewInject(R.id.plan_add_TraveLine)
	private EditText plan_add_TraveLine;//行车路线
	@ViewInject(R.id.plan_add_ExpectedStarTime)
	private Button plan_add_ExpectedStarTime;//预计出发时间
	@ViewInject(R.id.plan_add_ExpectedEndTime)
	private Button plan_add_ExpectedEndTime;//预计返回时间
	@ViewInject(R.id.plan_add_PartNo)
	private TextView plan_add_PartNo;//设备
	@ViewInject(R.id.plan_add_TravePurpose)
	private TextView plan_add_TravePurpose;//出差原因
	@ViewInject(R.id.plan_add_TraveUsedTime)
	private EditText plan_add_TraveUsedTime;//差旅情况
	@ViewInject(R.id.plan_add_TraveStatus)
	private Spinner plan_add_TraveStatus;//日程状态

	/**
	 * Created in initView; it stays null if onCreate got no extras.
	 */
	private SlidingMenu menu = null;
	/** 右侧侧滑菜单中的派工单列表 */
	public XListView meunListView;
	private MenuOrderProductInfoAdapter adapter;
	private TextView menu_cancel;
	/**
	 * Dispatch whose dispatch ID and hospital fields save sends; save refuses to run while this is
	 * null.
	 */
	private OrderManagBean orderIdBean;
	/**
	 * Backing list that the menu adapter reads through getList(); page 1 replaces its contents and
	 * later pages append to it.
	 */
	private List<OrderManagBean> list = new ArrayList<OrderManagBean>();
	@ViewInject(R.id.serchbuttxon)
	private ImageView serchbuttxon;
	private Button saixuan;
	@ViewInject(R.id.o_add_save)
	private LinearLayout o_add_save;
	private String CalId;//日程ID
	/**
	 * First row of the detail response; only initViewWithBean reads it.
	 */
	private TravelDetailBean currTravelBean;
	/**
	 * Its state name is sent as TraveStatus.
	 */
	private PlanStatsBean planStatssBean;
    /**
     * The two status entries shown by the spinner, in the order 未完成 then 完成.
     */
    private List<Object> planStatsList = new ArrayList<Object>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.plan_edit_activity);
		setTitleWithBack("日程修改");
		// With no extras neither initView nor the detail load runs, so no click listeners are set
		// and the form stays empty.
		if (getIntent().getExtras() != null){
			CalId = getIntent().getExtras().getString("CalId");
			initView();
			initDataWithCalId();
		}
		
	}

	private void initView() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int ScreenWidth = dm.widthPixels;
		// 配置滑动菜单
		menu = new SlidingMenu(this);
		menu.setMode(SlidingMenu.RIGHT);
		menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		menu.setShadowWidthRes(R.dimen.shadow_width);
		menu.setShadowDrawable(R.drawable.shadow);
		menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		// Makes the menu four fifths of the screen width, for example 1080 - 1080 / 5 = 864
		// pixels.
		menu.setBehindWidth(ScreenWidth - ScreenWidth / 5);
		menu.setFadeDegree(1.0f);
		menu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
		menu.setMenu(R.layout.ordermanager_neworder_addproduct_fragment_menu);
		((TextView) menu.findViewById(R.id.menu_title)).setText("选择派工单");
		meunListView = (XListView) menu.findViewById(R.id.listView);
		adapter = new MenuOrderProductInfoAdapter(this);
		meunListView.setAdapter(adapter);
		// The list is still empty at this point; rows appear once initData's response calls
		// notifyDataSetChanged.
		adapter.notifyDataSetChanged();
		meunListView.setRefreshTime(Tools.getDataTime());
		meunListView.setXListViewListener(this);
		// Pull-up calls onLoadMore and pull-down calls onRefresh, and both of them re-run
		// initData.
		meunListView.setPullLoadEnable(true);
		meunListView.setPullRefreshEnable(true);
		saixuan = (Button) menu.findViewById(R.id.saixuan);
		saixuan.setOnClickListener(this);
		menu_cancel = (TextView) menu.findViewById(R.id.menu_cancel);
		menu_cancel.setOnClickListener(this);
		serchbuttxon.setOnClickListener(this);
		plan_add_ExpectedStarTime.setOnClickListener(this);
		plan_add_ExpectedEndTime.setOnClickListener(this);
		o_add_save.setOnClickListener(this);
		// 流程类型的筛选隐藏
		((LinearLayout) menu.findViewById(R.id.temp_querypanle))
				.setVisibility(View.GONE);
		// Loads page 1 of the dispatch list for the menu. Its success handler sets orderIdBean only
		// while the detail load has not, so save sends the plan's own dispatch unless one is picked.
		initData();
		initState();
	}
	    

	private void initState() {
		PlanStatsBean bean;
		// Clearing first keeps repeated calls from adding the two entries twice.
		planStatsList.clear();
		bean = new PlanStatsBean();
		bean.setStateId("1");
		bean.setStateName("未完成");
		planStatsList.add(bean);

		bean = new PlanStatsBean();
		bean.setStateId("2");
		bean.setStateName("完成");
		planStatsList.add(bean);
		// Type 1 tells OrderAdapter to render each item as a PlanStatsBean.
		planStatsAdapter = new OrderAdapter(PlanEditActivity.this, 1,planStatsList);
		plan_add_TraveStatus.setAdapter(planStatsAdapter);
		plan_add_TraveStatus.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// The item is the bean from planStatsList, so its state name is "未完成" or "完成".
				planStatssBean = (PlanStatsBean) arg0.getItemAtPosition(position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {}
		});
		planStatsAdapter.notifyDataSetChanged();
		
	}
	
	/**
	 * Spinner adapter over a list of plain Objects; type chooses how each item is turned into
	 * text.
	 */
	class OrderAdapter extends BaseAdapter {

		private Context context;
		private List<Object> myList;
		private int type;

		public OrderAdapter(Context context, int type,List<Object> myList) {
			this.context = context;
			this.myList = myList;
			this.type = type;
		}

		@Override
		public int getCount() {
			return getMyList().size();
		}

		@Override
		public Object getItem(int position) {
			return getMyList().get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			Object currbean = getMyList().get(position);
			// A fresh row view is built for every call and convertView is not used.
			return new MyAdapterView(context, type,currbean);
		}

		class MyAdapterView extends LinearLayout {

			public MyAdapterView(Context context, int machineStatus,Object currbean) {
				super(context);
				setOrientation(HORIZONTAL);
				String itemName = "";
				// Only type 1 is handled; any other type shows a blank label.
				switch (machineStatus) {
				case 1:
					PlanStatsBean planStatsBean = (PlanStatsBean) currbean;
					itemName = planStatsBean.getStateName();
					break;
				default:
					break;
				}
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				params.setMargins(1, 10, 1, 10);
				TextView name = new TextView(context);
				name.setText(itemName);
				addView(name, params);
			}

		}

		public List<Object> getMyList() {
			// A null list reads as empty, so getCount returns 0.
			return myList == null ? new ArrayList<Object>() : myList;
		}

		public void setMyList(List<Object> myList) {
			this.myList = myList;
		}

	}

	/**
	 * Menu list adapter over the activity's dispatch list; each row shows the dispatch ID above
	 * the hospital name.
	 */
	class MenuOrderProductInfoAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private Context context;

		public MenuOrderProductInfoAdapter(Context context) {
			this.context = context;
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Each row is inflated again on every call, without reuse of convertView.
			View view = mInflater.inflate(R.layout.ordermanager_neworder_addproduct_fragment_menu_item, null);
			OrderManagBean currbean = getList().get(position);
			TextView o_m_Product_Name = (TextView) view.findViewById(R.id.o_m_Product_Name);
			TextView o_m_Product_NO = (TextView) view.findViewById(R.id.o_m_Product_NO);
			o_m_Product_Name.setText(currbean.getDispatch_id());
			o_m_Product_NO.setText(currbean.getHospital_Cname());
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Replaces whatever dispatch was chosen before, including the one built from
					// the detail response, and copies its hospital, purpose and product into the
					// form before it closes the menu.
					orderIdBean = getList().get(position);
					o_add_Order_ID.setText(orderIdBean.getDispatch_id());
					plan_add_hospital_Cname.setText(orderIdBean.getHospital_Cname());
					plan_add_TravePurpose.setText(orderIdBean.getTypes());
					plan_add_PartNo.setText(orderIdBean.getProductName());
					menu.toggle();
				}
			});
			return view;
		}

		@Override
		public int getCount() {
			return getList().size();
		}

		@Override
		public Object getItem(int position) {
			return getList().get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

	}


	@Override
	public void onClick(View v) {
		// The search button and the menu's cancel both toggle the dispatch menu open or closed.
		switch (v.getId()) {
		case R.id.o_add_save:
			save();
			break;
		case R.id.menu_cancel:
			menu.toggle();
			break;
		case R.id.serchbuttxon:
			menu.toggle();
			break;
		case R.id.plan_add_ExpectedStarTime:
			// The picker writes the chosen time into the button's text, and save reads that text
			// back.
			Tools.showDataTimePicker(PlanEditActivity.this, (Button) v);
			break;
		case R.id.plan_add_ExpectedEndTime:
			Tools.showDataTimePicker(PlanEditActivity.this, (Button) v);
			break;
		}
	}

	/***
	 * 获取日程详情
	 */
	private void initDataWithCalId() {
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		// Fetches the one schedule entry named by CalId.
		paramsMap.put("Command", "GetCalenderByID");
		paramsMap.put("CalId", CalId);
		XHttpUtils.getInstance().doHttpGet(Urls.getNewUrl("MyHandler.ashx?",
				paramsMap), new BaseRequestCallBack<String>(this) {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				super.onFailure(arg0, arg1);
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				super.onSuccess(responseInfo);
				try {
					TravelDetailResultBean baseBean = Tools.getInstance()
							.getGson()
							.fromJson(responseInfo.result,
									TravelDetailResultBean.class);
					// The server reports success with error equal to "ok"; any other value shows
					// the server's message.
					if ("ok".equals(baseBean.getError())) {
						if (baseBean.getResult() != null
								&& baseBean.getResult().size() > 0) {
							// Only the first row is used; an empty or null result leaves the form
							// untouched.
							currTravelBean = baseBean.getResult().get(0);
							initViewWithBean();
						}
					} else {
						ToastUtils.showToastInThread(getBaseContext(),
								baseBean.getMessage());
					}
				} catch (Exception e) {
					// Parse errors and a null parsed bean end up here and are only logged.
					LLog.e(getBaseContext(), e);
				}
			}
		});
	}

	/***
	 * 填充数据
	 */
	private void initViewWithBean() {
		if (currTravelBean != null) {
			o_add_Order_ID.setText(currTravelBean.getDispatch_id());
			plan_add_ExpectedStarTime.setText(currTravelBean
					.getExpectedStarTime());
			plan_add_ExpectedEndTime.setText(currTravelBean
					.getExpectedEndTime());

			plan_add_TraveLine.setText(currTravelBean.getTraveLine());
			plan_add_hospital_Cname.setText(currTravelBean.getHospital_Cname());
			plan_add_PartNo.setText(currTravelBean.getPartNo());
			plan_add_TravePurpose.setText(currTravelBean.getTravePurpose());
			plan_add_TraveUsedTime.setText(currTravelBean.getTraveUsedTime());
            // Rebuilds the selection from the detail's dispatch ID, hospital name and hospital ID
            // only, so save sends the plan's existing dispatch unless a menu row is tapped.
            orderIdBean = new OrderManagBean();
            orderIdBean.setDispatch_id(currTravelBean.getDispatch_id());
            orderIdBean.setHospital_Cname(currTravelBean.getHospital_Cname());
            orderIdBean.setHospital_id(currTravelBean.getHospital_id());
            // This holds the raw status text until the spinner reports a selection and puts the
            // list bean in its place.
            planStatssBean = new PlanStatsBean();
            planStatssBean.setStateName(currTravelBean.getTraveStatus());
            // Any status other than "未完成", including null, selects position 1, which is "完成".
            if("未完成".equals(currTravelBean.getTraveStatus()))
                plan_add_TraveStatus.setSelection(0);
            else{
            	plan_add_TraveStatus.setSelection(1);
            }
		}
	}

	/**
	 * Without orderIdBean no request is sent; planStatssBean must be non-null, or this throws
	 * NullPointerException before any request is sent.
	 */
	private void save() {
        if (orderIdBean == null) {
            ToastUtils.showToastInThread(PlanEditActivity.this, "请选择派工单");
            return;
        }
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("Command", "AddCal");
        // The entry's own ID goes with AddCal, so this request saves over the loaded entry.
        paramsMap.put("id", CalId);//日程ID
        paramsMap.put("Dispatch_id", orderIdBean.getDispatch_id()); //派工单ID
        paramsMap.put("ExpectedStarTime", plan_add_ExpectedStarTime.getText().toString());// 开始时间

        paramsMap.put("ExpectedEndTime", plan_add_ExpectedEndTime.getText().toString());// 结束时间
        paramsMap.put("TraveLine", plan_add_TraveLine.getText().toString());// 路由
        // Hospital name and ID come from the chosen dispatch, not from the text on screen.
        paramsMap.put("hospital_Cname", orderIdBean.getHospital_Cname());// 医院--
        paramsMap.put("hospital_id", orderIdBean.getHospital_id());
        paramsMap.put("PartNo", plan_add_PartNo.getText().toString());

        paramsMap.put("TravePurpose", plan_add_TravePurpose.getText().toString());
        paramsMap.put("TraveUsedTime", plan_add_TraveUsedTime.getText().toString());
        paramsMap.put("TraveStatus", planStatssBean.getStateName());
        paramsMap.put("EngineerName", SharedDataUtil.getSharedStringData(this, "UserId"));
        paramsMap.put("EngineerRealName", SharedDataUtil.getSharedStringData(this, "Name"));
        // Sends the expected start time a second time, as the trip time.
        paramsMap.put("TraveTime", plan_add_ExpectedStarTime.getText().toString());//开始时间
        BaseRequestParams params = new BaseRequestParams(this, paramsMap);

        XHttpUtils.getInstance().doHttpPost(Urls.getBaseUrl() + "MyHandler.ashx?", params, new BaseRequestCallBack<String>(this) {
            @Override
            public void onStart() {
                super.onStart();

            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                super.onFailure(arg0, arg1);

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                super.onSuccess(responseInfo);
                BaseBean baseBean = Tools.getInstance().getGson().fromJson(responseInfo.result, BaseBean.class);
                // On "ok" the screen closes after the message is shown; otherwise it stays open
                // with the server's message.
                if ("ok".equals(baseBean.getError())) {
                    ToastUtils.showToastInThread(PlanEditActivity.this, baseBean.getMessage());
                    finish();
                } else {
                    ToastUtils.showToastInThread(PlanEditActivity.this, baseBean.getMessage());
                }
            }
        });


    }

	@Override
	public void onRefresh() {
		meunListView.setRefreshTime(Tools.getDataTime());
		 // A refresh always restarts from page 1, and page 1 clears the list when it returns.
		 currIndex = 1;
		 initData();
	}
	private int currIndex = 1;
	@Override
	public void onLoadMore() {
		 // The page is advanced before the request; rollbackPage undoes this if the page fails.
		 currIndex++;
		 initData();
	}

	/**
	 * Steps back one page only if no other page change has happened since the request. Example:
	 * load-more moves 2 to 3 and page 3 fails, so currIndex goes back to 2. If a refresh had reset
	 * it to 1, pageNo 3 no longer matches and nothing changes. A failed page 1 is never rolled
	 * back.
	 */
	private void rollbackPage(int pageNo) {
		if (pageNo > 1 && currIndex == pageNo) {
			currIndex--;
		}
	}

	private void initData() {
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("Command", "GetDispList");
		// Keeps the page number of this request, because currIndex can change before the response
		// arrives.
		final int pageNo = currIndex;
		paramsMap.put("PageNo", currIndex);
		paramsMap.put("PageSize", 10);
		paramsMap.put("Staff_ID", SharedDataUtil.getSharedStringData(
				getDefineContext(), "UserId"));
		XHttpUtils.getInstance().doHttpGet(Urls.getNewUrl("OrderManage.ashx?",
				paramsMap), new BaseRequestCallBack<String>(this) {
			@Override
			public void onStart() {
				super.onStart();

			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				super.onFailure(arg0, arg1);
				rollbackPage(pageNo);
				meunListView.stopLoadMore();
				meunListView.stopRefresh();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				super.onSuccess(responseInfo);
				try {
					OrderManagResultBean baseBean = Tools.getInstance().getGson().fromJson(
							responseInfo.result,
							OrderManagResultBean.class);
					if ("ok".equals(baseBean.getError())) {
						// Page 1 replaces the list, so a refresh does not duplicate rows.
						if (pageNo == 1) {
							getList().clear();
						}
						if (baseBean.getResult() != null
								&& baseBean.getResult().getRows() != null
								&& baseBean.getResult().getRows().size() > 0) {
							// The first row becomes the selection only while nothing is selected.
							// A null first row yields an empty bean, which still lets save
							// proceed.
							if (orderIdBean != null) {
							} else if(baseBean.getResult().getRows().get(0) !=null)
							orderIdBean =baseBean.getResult().getRows().get(0);
							else{
								orderIdBean =new OrderManagBean();
							}
				            // A page with no rows adds nothing and leaves currIndex at the page
				            // that was asked for.
				            getList().addAll(baseBean.getResult().getRows());
						}
						adapter.notifyDataSetChanged();
					} else {
						// An error reply from the server moves the page back just as a network
						// failure does.
						rollbackPage(pageNo);
						ToastUtils.showToastInThread(getBaseContext(), baseBean.getMessage());
					}
				} catch (Exception e) {
					LLog.e(getBaseContext(), e);
				} finally {
					// Runs after success, error and exception alike, so the pull indicators always
					// stop.
					meunListView.stopLoadMore();
					meunListView.stopRefresh();
				}
			}
		});
	
	}
	/** 派工单 */
	public List<OrderManagBean> getList() {
		// When list is null a new empty list is returned and is not stored, so anything added to
		// it is not kept.
		return list == null ?new ArrayList<OrderManagBean>() : list;
	}

	public void setList(List<OrderManagBean> list) {
		this.list = list;
	}
}
