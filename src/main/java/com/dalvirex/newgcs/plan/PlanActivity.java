/*
 * Shows one month of scheduled trips as a list with one row per day, for the logged-in user or for
 * a subordinate picked in a right-side sliding menu. The month label's text holds the current
 * month. initMonthData parses that text, shifts it by the arrow offset, fills an empty per-day map
 * keyed yyyy-MM-dd, and requests that month's trips from the server. formatTravel then files the
 * returned trips into the map, and the adapter draws each day from it. The activity calendar is
 * shared with the adapter's getView, which moves its day field to work out weekdays.
 */
package com.dalvirex.newgcs.plan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.base.BaseActivity;
import com.base.BaseRequestCallBack;
import com.base.XHttpUtils;
import com.dalvirex.newgcs.R;
import com.dalvirex.newgcs.bean.plan.EmpResultBean;
import com.dalvirex.newgcs.bean.plan.EmpResultBean.EmpBean;
import com.dalvirex.newgcs.bean.trave.TravelResultBean;
import com.dalvirex.newgcs.bean.trave.TravelResultBean.TravelBean;
import com.dalvirex.newgcs.plan.multiplan.MultiPlanActivity;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.slidingmenu.lib.SlidingMenu;
import com.utils.LLog;
import com.utils.SharedDataUtil;
import com.utils.ToastUtils;
import com.utils.Tools;
import com.utils.Urls;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlanActivity extends BaseActivity implements View.OnClickListener{

	@ViewInject(R.id.plan_index_date)
	private TextView plan_index_date;//当前月份

	@ViewInject(R.id.plan_index_left)
	private ImageView plan_index_left;//左箭头

	@ViewInject(R.id.plan_index_right)
	private ImageView plan_index_right;//右箭头

	@ViewInject(R.id.listView)
	private ListView listView;

	@ViewInject(R.id.iv_common_addplan)
	private TextView iv_common_addplan;

	/**
	 * Looked up with findViewById in onCreate rather than injected; shows the name of the person
	 * whose plans are listed, and tapping it opens the employee menu.
	 */
	private TextView iv_common_saixuan;

	private PlanListViewAdapter adapter;

	private List<Integer> list = new ArrayList<Integer>();
	/**  List<TravelBean> Key:yyyy-MM-dd当前日 */
	private Map<String, List<TravelBean>> travelMapList = new HashMap<String, List<TravelBean>>();

	private int currMonthCount = 0;//计算当前查询月的天数

	private int currdate = 0;//当前具体日期

	/**
	 * Shared by initMonthData and PlanListViewAdapter.getView, so its month must be the queried
	 * month whenever rows are drawn.
	 */
	private Calendar calendar = Calendar.getInstance();

	/**
	 * Set by initMonthData before it notifies the adapter; each row's date is this date with the
	 * day set to position+1.
	 */
	private Date currMonthFirestDate;//当前查询月的第一天

	/**
	 * Used both to display the month label and to parse it back, so the label text and this
	 * pattern must stay in step.
	 */
	private SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月");

	private SimpleDateFormat tempFormat = new SimpleDateFormat("yyyy-MM-dd");

	private LayoutInflater mInflater;

	/**
	 * Starts as the logged-in user's id and is replaced by a subordinate's id when one is picked
	 * in the menu; it is sent as userId in each calendar request.
	 */
	private String userId;

	private Context context;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.plan_index_activity);
		context =this;
		adapter = new PlanListViewAdapter(this);
		listView.setAdapter(adapter);
		userId = SharedDataUtil.getSharedStringData(getDefineContext(), "UserId");

		plan_index_left.setOnClickListener(this);
		plan_index_right.setOnClickListener(this);
		iv_common_addplan.setOnClickListener(this);

		// Today's day number, read by onResume to scroll the list near today's row.
		currdate = calendar.get(Calendar.DAY_OF_MONTH);//获取当前日期的第几天
		mInflater = LayoutInflater.from(getDefineContext());

		iv_common_saixuan=(TextView) findViewById(R.id.iv_common_saixuan);
		iv_common_saixuan.setText(SharedDataUtil.getSharedStringData(getDefineContext(), "Name"));
		iv_common_saixuan.setOnClickListener(this);
		initView();

	}

	private SlidingMenu menu=null;
	private TextView menu_requestinfo_menu_cancel;

	private void initView() {
		// sliding menu
		//------------------------------------------------------
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		int ScreenWidth = dm.widthPixels;
		menu = new SlidingMenu(this);
		menu.setMode(SlidingMenu.RIGHT);
		menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		menu.setShadowWidthRes(R.dimen.shadow_width);
		menu.setShadowDrawable(R.drawable.shadow);
		menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		// Menu width is four fifths of the screen by integer division, e.g. 1080 px gives 1080 -
		// 216 = 864 px.
		menu.setBehindWidth(ScreenWidth - ScreenWidth/5);
		menu.setFadeDegree(1f);
		menu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
		menu.setMenu(R.layout.plan_index_activity_menu);
		d_m_listview = (ListView) menu.findViewById(R.id.d_m_listview); // 下属人员
		menu_requestinfo_menu_cancel = (TextView) menu.findViewById(R.id.menu_requestinfo_menu_cancel);
		menu_requestinfo_menu_cancel.setOnClickListener(this);

		empAdapter = new EmpAdapter();
		d_m_listview.setAdapter(empAdapter);
		d_m_listview.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// The row's tag is the EmpBean set by EmpAdapter.getView.
				EmpBean currbean = (EmpBean)view.getTag();
				userId = currbean.getID();
				iv_common_saixuan.setText(currbean.getEmpName());
				// Offset 0 reloads the month already shown, now for the chosen employee.
				initMonthData(0);
				menu.toggle();
			}

		});

		initEmp();
		//------------------------
	}

	private EmpAdapter empAdapter;

	private void initEmp() {
		Map<String,Object> paramsMap = new HashMap<String, Object>() ;
		paramsMap.put("Command", "Subordinates");
		// The subordinate list is requested for the logged-in user's id, not for the currently
		// selected userId.
		paramsMap.put("UserName", SharedDataUtil.getSharedStringData(context, "UserId"));
		XHttpUtils.getInstance().doHttpGet(Urls.getNewUrl("DictionaryApp.ashx?",paramsMap),new  BaseRequestCallBack<String>(PlanActivity.this){
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				super.onFailure(error, msg);
			}

			@Override
			public void onSuccess(ResponseInfo<String> info) {
				super.onSuccess(info);
				try {
					EmpResultBean baseBean = (EmpResultBean) Tools.getInstance().getGson()
							.fromJson(info.result, EmpResultBean.class);
					// The server signals success with "ok" in the error field; a null result
					// leaves the list as it is but still refreshes the menu.
					if ("ok".equals(baseBean.getError())) {
						if(baseBean.getResult()!=null){
							getEmpList().addAll(baseBean.getResult());
						}
						empAdapter.notifyDataSetChanged();
					} else {
						ToastUtils.showToastInThread(PlanActivity.this.getBaseContext(), baseBean.getMessage());
					}

				} catch (Exception e) {
					LLog.e(PlanActivity.this.getBaseContext(), e);
				}
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads on every resume so that plans added or edited in other screens show up; offset 0
		// keeps the current month.
		initMonthData(0);
		// Puts today's row about three rows below the top so the days just before it stay visible.
		listView.setSelection(currdate-3);//跳转到当前日期处
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_common_addplan://添加计划按钮
			Intent toAddPlanActivity = new Intent(this,AddPlanActivity.class);
			baseStartActivity(toAddPlanActivity);
			break;

		case R.id.plan_index_left://月度左移
			// Clearing drops the old month's date keys, so that after initMonthData getCount
			// equals the new month's day count.
			travelMapList.clear();// 清空当前集合
			adapter.notifyDataSetChanged();
			initMonthData(-1);
			break;
		case R.id.plan_index_right://月度右移
			travelMapList.clear();// 清空当前集合
			adapter.notifyDataSetChanged();
			initMonthData(1);
			break;
		case R.id.plan_item_datepanel://日期点击
			// The tag is the row's date as yyyy-MM-dd, set in getView.
			String currDate = (String) v.getTag();
			Intent toMultiPlanActivity = new Intent(this,MultiPlanActivity.class);
			toMultiPlanActivity.putExtra("queryDate", currDate);
			baseStartActivity(toMultiPlanActivity);
			break;
		case R.id.currLinearLayout://具体行程清单项点击
			// The tag is the trip's CalId, set in addPlanItem.
			String CalId = (String) v.getTag();
			Intent toPlanEditActivity = new Intent(this,PlanEditActivity.class);
			toPlanEditActivity.putExtra("CalId", CalId);
			baseStartActivity(toPlanEditActivity);
			break;
			// 过滤人员选择
		case R.id.menu_requestinfo_menu_cancel:// 取消
			menu.toggle();
			break;
		case R.id.iv_common_saixuan:// 筛选
			menu.toggle();
			break;


		default:
			break;
		}
	}

	private void initMonthData(int offset) {

		String currDate;
		// The first call finds the label empty and starts from the current month.
		if(plan_index_date.getText().toString().equals("")){
			currDate = format.format(new Date());
			plan_index_date.setText(currDate);
		}

		try {
			// Parsing a year-and-month string gives the first day of that month. If parsing fails,
			// the calendar keeps its previous time.
			calendar.setTime(format.parse(plan_index_date.getText().toString()));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		calendar.add(Calendar.MONTH, offset);//月度偏移，负值左移
		plan_index_date.setText(format.format(calendar.getTime()));
		list.clear();
		// Read after the month shift, e.g. February 2024 gives 29.
		currMonthCount = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);//应用此属性前，确保已设置Calendar的DAY_OF_MONTH月
		for(int i = 0 ; i < currMonthCount ; i++){
			list.add(i);
			calendar.set(Calendar.DAY_OF_MONTH, i+1);//初始化月内所有日期
			// put replaces any list already stored for that date with a new empty one, so
			// reloading a month drops its old trips before the response arrives.
			travelMapList.put(tempFormat.format(calendar.getTime()), new ArrayList<TravelBean>());
		}
		// Resetting the day to 1 is what the following roll relies on.
		calendar.set(Calendar.DAY_OF_MONTH, 1);		currMonthFirestDate = calendar.getTime();//获取当前查询月的第一天
		adapter.notifyDataSetChanged();

		//获取当前查询月的第一天
		String startDate = tempFormat.format(currMonthFirestDate);
		// roll changes only the day field and wraps within the month, so day 1 rolled back by one
		// becomes the last day, e.g. 2024-03-01 becomes 2024-03-31, without moving to February.
		calendar.roll(Calendar.DAY_OF_MONTH, -1);//月度减1天
		Date currMonthEndDate = calendar.getTime();
		String endDate = tempFormat.format(currMonthEndDate);
		initData(startDate, endDate);
	}

	private void initData(String startDate, String endDate) {
		Map<String,Object> paramsMap = new HashMap<String, Object>() ;
		paramsMap.put("Command", "GetCalender");
		paramsMap.put("userId",userId);
		// userId chooses whose plans are returned, while CreateUserName is always the logged-in
		// user.
		paramsMap.put("CreateUserName", SharedDataUtil.getSharedStringData(getBaseContext(), "UserId"));
		paramsMap.put("startDate", startDate);
		paramsMap.put("endDate", endDate);
		XHttpUtils.getInstance().doHttpGet(Urls.getNewUrl("MyHandler.ashx?",paramsMap),new  BaseRequestCallBack<String>(PlanActivity.this){

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				super.onFailure(error, msg);
			}

			@Override
			public void onSuccess(ResponseInfo<String> info) {
				super.onSuccess(info);
				try {
					TravelResultBean baseBean = (TravelResultBean) Tools.getInstance().getGson()
							.fromJson(info.result, TravelResultBean.class);
					if ("ok".equals(baseBean.getError())) {
						if(baseBean.getResult()!=null){
							formatTravel(baseBean.getResult());
						}
					} else {
						ToastUtils.showToastInThread(PlanActivity.this.getBaseContext(), baseBean.getMessage());
					}

				} catch (Exception e) {
					LLog.e(PlanActivity.this.getBaseContext(), e);
				}
			}
		});
	}

	/**
	 * 结构化查询的行程
	 * @param travetList
	 */
	private void formatTravel(List<TravelBean> travetList) {
		for(TravelBean bean : travetList ){
			// Trips with no time can't be placed on a day and are skipped.
			if(bean.getTraveTime() == null || bean.getTraveTime().equals("")){
			}else{
				// "2024-03-05 09:30:00" gives the key "2024-03-05".
				String time = bean.getTraveTime().split(" ")[0];//返回值日期格式为：yyyy-MM-dd HH:mm:ss
				List<TravelBean> tempList = travelMapList.get(time);
				// Only dates that initMonthData put in the map are accepted, so trips outside the
				// queried month are dropped. A non-empty list is appended to, and an empty
				// placeholder is replaced by a new list holding the trip.
				if(tempList != null && tempList.size() > 0){
					travelMapList.get(time).add(bean);
				}else if(tempList != null){
					List<TravelBean> tlist = new ArrayList<TravelBean>();
					tlist.add(bean);
					travelMapList.put(time, tlist);
				}
			}
		}
		adapter.notifyDataSetChanged();
	}

	private class PlanListViewAdapter extends BaseAdapter{

		private Context context;
		private LayoutInflater mInflater;
		private Calendar adapterCalendar = Calendar.getInstance();
		private SimpleDateFormat adapterFormat = new SimpleDateFormat("yyyy-MM-dd");

		public PlanListViewAdapter(Context context) {
			this.context = context;
			this.mInflater = LayoutInflater.from(context);
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated on every call and convertView is not reused.
			View view = mInflater.inflate(R.layout.plan_index_activity_item, null);

			adapterCalendar.setTime(currMonthFirestDate);
			adapterCalendar.set(Calendar.DAY_OF_MONTH, position+1);
			String currDate = adapterFormat.format(adapterCalendar.getTime());
			List<TravelBean> currList = travelMapList.get(currDate);

			if(view.getTag() != null){
				currList = (List<TravelBean>) view.getTag();
			}

			LinearLayout plan_item_datepanel = (LinearLayout)view.findViewById(R.id.plan_item_datepanel);
			TextView plan_item_data = (TextView)view.findViewById(R.id.plan_item_date);
			TextView plan_item_week = (TextView)view.findViewById(R.id.plan_item_week);
			LinearLayout plan_item_body = (LinearLayout)view.findViewById(R.id.plan_item_body);

			// After initMonthData the shared calendar is inside the queried month, so setting only
			// the day gives that date's weekday.
			calendar.set(Calendar.DAY_OF_MONTH, position+1);
			int weekDay = calendar.get(Calendar.DAY_OF_WEEK);
			plan_item_data.setText((position+1)+"日");
			// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so the argument is 0 to 6.
			plan_item_week.setText("周"+Tools.GetWeeKCapital(weekDay-1));

			// Rows alternate shading: even positions are light grey-blue, odd ones white.
			if(position%2==0){ plan_item_body.setBackgroundColor(0xFFEFF0F5);}else{plan_item_body.setBackgroundColor(0xFFFFFFFF); }

			//添加计划项
			addPlanItem(plan_item_body,currList);

			//日期之间的间隔的背景色
			if(currDate.equals(adapterFormat.format(new Date()))){
				// Today's date panel gets the dark blue-grey colour and other days get light grey.
				plan_item_datepanel.setBackgroundColor(0xFF4F7E90);
			}else{
				plan_item_datepanel.setBackgroundColor(0xFFD8D8D8);
			}

			//日期点击时查询的起始日期
			plan_item_datepanel.setTag(adapterFormat.format(adapterCalendar.getTime()));
			// Setting the fixed id routes this panel's clicks to the plan_item_datepanel case in
			// onClick.
			plan_item_datepanel.setId(R.id.plan_item_datepanel);
			plan_item_datepanel.setOnClickListener(PlanActivity.this);

			view.setTag(currList);
			return view;
		}

		private void addPlanItem(LinearLayout plan_item_body, List<TravelBean> currList) {
			// With a null list the row keeps its inflated layout. Otherwise it is emptied and one
			// clickable line per trip is added.
			if( currList != null){
				plan_item_body.removeAllViews();//清除此容器下所有子View
				/**目的地文本的布局参数，占满剩余宽度*/
				LinearLayout.LayoutParams layoutParams0 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
				/**内部图片文本等项的布局参数*/
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				for(int i =0; i< currList.size() ; i++){
					TravelBean travelBean = currList.get(i);
					LinearLayout currLinearLayout = new LinearLayout(context);
					currLinearLayout.setLayoutParams(layoutParams);
					ImageView blueRound = new ImageView(context);
					blueRound.setLayoutParams(layoutParams);
					blueRound.setImageResource(R.drawable.ico_roundblue);
					blueRound.setScaleType(ImageView.ScaleType.CENTER);

					TextView titleView = new TextView(context);
					titleView.setLayoutParams(layoutParams);
					// The dispatch id is shown in brackets.
					titleView.setText("【"+travelBean.getDispatch_id()+"】");
					titleView.setTextColor(0xFFB8B650);
					titleView.setTextSize(14);

					TextView timeView = new TextView(context);
					timeView.setLayoutParams(layoutParams);
					String time ="";
					// The time part is taken only when the destination name is not the empty
					// string, e.g. "2024-03-05 09:30:00" shows "09:30:00".
					if(!"".equals(travelBean.getHospital_Cname())){
						time  =  travelBean.getTraveTime().split(" ")[1];//行程时间格式为：yyyy-MM-dd HH:mm:ss，只取HH:mm:ss
					}
					timeView.setText(time);
					timeView.setTextColor(0xFF666666);

					TextView destinationView = new TextView(context);
					// Weight 1 with zero width makes the destination fill the space left between
					// the time and the status icon.
					destinationView.setLayoutParams(layoutParams0);
					destinationView.setText(" "+travelBean.getHospital_Cname());
					destinationView.setTextColor(0xFF666666);
					destinationView.setTextSize(12);

					ImageView isOkImage = new ImageView(context);
					isOkImage.setLayoutParams(layoutParams);
					// Only the status "未完成" gets the not-done icon; any other value, including
					// null, shows the done icon.
					if("未完成".equals(travelBean.getTraveStatus())){
						isOkImage.setBackgroundResource(R.drawable.ico_plan_no);
					}else{
						isOkImage.setBackgroundResource(R.drawable.ico_plan_ok);
					}
					isOkImage.setScaleType(ImageView.ScaleType.CENTER);

					currLinearLayout.addView(blueRound);
					currLinearLayout.addView(titleView);
					currLinearLayout.addView(timeView);
					currLinearLayout.addView(destinationView);
					currLinearLayout.addView(isOkImage);
					// The fixed id and the CalId tag let onClick open PlanEditActivity for this
					// trip.
					currLinearLayout.setId(R.id.currLinearLayout);
					currLinearLayout.setTag(travelBean.getCalId());
					currLinearLayout.setOnClickListener(PlanActivity.this);

					plan_item_body.addView(currLinearLayout);
				}
			}
		}

		public int getCount() {
			// Counts the day keys in the map, so the list shows no rows until initMonthData has
			// filled it.
			return travelMapList.size();
		}
		public Object getItem(int position) {
			adapterCalendar.setTime(currMonthFirestDate);
			adapterCalendar.set(Calendar.DAY_OF_MONTH, position+1);
			// Gives the trip list for the row's date, found in the same way as in getView.
			return travelMapList.get(adapterFormat.format(adapterCalendar.getTime()));
		}
		public long getItemId(int position) {
			return position;
		}
	}


	// 筛选
	private ListView d_m_listview;

	/**
	 * Returns a new empty list when the field is null, so callers never get null.
	 */
	public List<EmpResultBean.EmpBean> getEmpList() {
		if(null==empList){
			return new ArrayList<EmpResultBean.EmpBean>();
		}
		return empList;
	}

	public void setEmpList(List<EmpResultBean.EmpBean> empList) {
		this.empList = empList;
	}

	private List<EmpResultBean.EmpBean> empList = new ArrayList<EmpResultBean.EmpBean>(); // 人员列表


	/**
	 * 下属人员
	 *
	 */
	class EmpAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return getEmpList().size();
		}

		@Override
		public Object getItem(int position) {
			return getEmpList().get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Each row is inflated new and shows the employee's name.
			View view = mInflater.inflate(R.layout.leader_list_item, null);

			TextView leader_item_leadername = (TextView) view.findViewById(R.id.leader_item_leadername);
			EmpResultBean.EmpBean currbean = getEmpList().get(position);
			leader_item_leadername.setText(currbean.getEmpName());
			// onItemClick reads this tag to switch the selected employee.
			view.setTag(currbean);
			return view;
		}
	}



}
