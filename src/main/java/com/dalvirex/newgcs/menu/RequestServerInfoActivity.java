/*
 * Builds and submits a request for internal support tied to a dispatch work order handed in
 * through the intent. onCreate sets up a right-side sliding menu with a searchable leader list,
 * then fills the form from the passed bean and from stored user data, and fills three spinners:
 * machine state from a dictionary GET, and site and fault from two fixed entries each. Picking a
 * leader, a spinner item or a date writes into fields and views that save() reads when the save
 * layout is clicked. save() posts everything in one request and closes the screen only when the
 * server answers "ok".
 */
package com.dalvirex.newgcs.menu;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.base.BaseActivity;
import com.base.BaseRequestCallBack;
import com.base.BaseRequestParams;
import com.base.XHttpUtils;
import com.dalvirex.newgcs.R;
import com.dalvirex.newgcs.bean.BaseBean;
import com.dalvirex.newgcs.bean.DispatchWorkDetailResultBean;
import com.dalvirex.newgcs.bean.LeaderListResultBean;
import com.dalvirex.newgcs.bean.dictionary.IsSiteResultBean;
import com.dalvirex.newgcs.bean.dictionary.MachineStateResultBean;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.slidingmenu.lib.SlidingMenu;
import com.utils.LLog;
import com.utils.SharedDataUtil;
import com.utils.ToastUtils;
import com.utils.Tools;
import com.utils.Urls;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Listeners and network callbacks share state through the fields below: they write UserName,
 * startName, siteId, faultId and the manager views, and save() reads them all at click time.
 */
public class RequestServerInfoActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Built with render mode 1, so every row is read as a machine state bean.
	 */
	private MySpinnerAdapter machineAdapter;
	@ViewInject(R.id.d_d_tech_MachineState)
	private Spinner d_d_tech_MachineState;
	private MySpinnerAdapter siteAdapter;
	@ViewInject(R.id.d_d_tech_site)
	private Spinner d_d_tech_site;
	@ViewInject(R.id.d_d_tech_Fault)
	private Spinner d_d_tech_Fault;
	private MySpinnerAdapter faultAdapter;
	private ImageView menu_requestinfo_serchbuttxon;
	private SlidingMenu menu = null;

	/**
	 * Each list is handed by reference to its spinner adapter, so it must be changed in place
	 * (clear/add) for the spinner to see new items after notifyDataSetChanged.
	 */
	private List<Object> machineList = new ArrayList<>();
	private List<Object> siteList = new ArrayList<>();
	private List<Object> faultList = new ArrayList<>();

	/**
	 * Written by the machine state spinner listener; save() sends startName as MachineState.
	 */
	private String startId = "";
	private String startName = "";
	/**
	 * Each holds "0" or "1" from the fixed entries, or "" until that spinner fires a selection.
	 */
	private String siteId = "";
	private String faultId = "";
	@ViewInject(R.id.d_m_title_id)
	private TextView d_m_title_id;
	/**
	 * Set only when the intent has extras; save() reads its dispatch id.
	 */
	private DispatchWorkDetailResultBean.DispatchWorkDetailBean dataBean;
	@ViewInject(R.id.d_d_tech_ManagerRealName)
	private TextView d_d_tech_ManagerRealName;
	@ViewInject(R.id.d_d_tech_ManagerTel)
	private TextView d_d_tech_ManagerTel;
	@ViewInject(R.id.d_d_tech_Engineer)
	private EditText d_d_tech_Engineer;
	@ViewInject(R.id.d_d_tech_EngineerTel)
	private EditText d_d_tech_EngineerTel;
	@ViewInject(R.id.d_d_tech_ProAppearDate)
	private Button d_d_tech_ProAppearDate;// 选择问题出现日期
	@ViewInject(R.id.d_d_tech_TaSymptom)
	private TextView d_d_tech_TaSymptom;
	@ViewInject(R.id.d_d_tech_ServicePerform)
	private TextView d_d_tech_ServicePerform;
	@ViewInject(R.id.d_m_requestinfosave)
	private LinearLayout d_m_requestinfosave;

	private ListView d_m_leaderlistview;
	private LeadListAdapter adapter;
	private LayoutInflater mInflater;
	/**
	 * Unlike the spinner lists, this is replaced by the response rows, not refilled;
	 * LeadListAdapter reads this field on every call, so it sees the new list.
	 */
	List<LeaderListResultBean.LeaderListBean.LeaderListRowBean> leaderList = new ArrayList<>();
	/**
	 * Stays "" until a leader is picked from the menu; sent as ManagerUserName.
	 */
	private String UserName = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.menu_requestinfo_activity);
		setTitleWithBack("申请内部支持");
		// initView finds views in the content layout, so it runs after setContentView. It also
		// runs before initData so the leader adapter exists when the leader request completes.
		initView();

		// 通过LayoutInflater来加载一个xml的布局文件作为一个View对象
		mInflater = LayoutInflater.from(getBaseContext());

		// 获取传过来的派工单详情（Serializable）
		if (getIntent().getExtras() != null) {
			dataBean = (DispatchWorkDetailResultBean.DispatchWorkDetailBean) getIntent().getSerializableExtra("dataBean");
			initData(dataBean);
		}
		// Runs after initData, so the current time replaces any ProAppearDate copied from the
		// bean.
		d_d_tech_ProAppearDate.setText(Tools.getDataTime());

	}

	/**
	 * Copies the work order into the form, then starts the spinners and the first unfiltered
	 * leader request.
	 */
	private void initData(DispatchWorkDetailResultBean.DispatchWorkDetailBean bean) {
		d_m_title_id.setText(bean.getDispatch_id());// 显示派工单号
		d_d_tech_ManagerRealName.setText(bean.getManagerRealName());
		d_d_tech_ManagerTel.setText(bean.getManagerTel());

		// Engineer name and phone come from shared data under keys "Name" and "Tel", not from the
		// bean.
		d_d_tech_Engineer.setText(SharedDataUtil.getSharedStringData(getDefineContext(), "Name"));// 获取当前用户
		d_d_tech_EngineerTel.setText(SharedDataUtil.getSharedStringData(getDefineContext(), "Tel"));// 工程师电话

		d_d_tech_ProAppearDate.setText(bean.getProAppearDate());
		d_d_tech_TaSymptom.setText(bean.getTaSymptom());
		d_d_tech_ServicePerform.setText(bean.getServicePerform());

		// 初始化下拉框
		// 机器状态
		initMachineStartState();
		// 是否上站
		initSiteState();
		// 是否故障
		initFaultState();

		// 获取负责人列表
		initGetLeaderList(null);

	}

	/**
	 * Sends a GET with Command GetLeaderList for page 1 with up to 1000 rows. It adds a
	 * CurrentUserName filter only for a non-empty name. For example, a blank search box gives "",
	 * which sends the same request as the initial null call.
	 */
	private void initGetLeaderList(String leaderName) {
		Map<String, Object> paramsMap = new HashMap<>();
		paramsMap.put("Command", "GetLeaderList");// 服务动作名
		paramsMap.put("PageNo", 1);
		paramsMap.put("PageSize", 1000);
		if ((leaderName != null) && (!"".equals(leaderName))) {
			paramsMap.put("CurrentUserName", leaderName);
		}

		HttpUtils http = new HttpUtils();
		http.configTimeout(2000);
		XHttpUtils.getInstance().doHttpGet(Urls.getNewUrl("DispatchManagerApp.ashx?", paramsMap),
				new BaseRequestCallBack<String>(RequestServerInfoActivity.this) {

					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						super.onFailure(arg0, arg1);
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseinfo) {
						super.onSuccess(responseinfo);
						try {
							// Cleared before parsing, so on a non-ok reply the list shown becomes
							// empty while the toast shows the server message.
							leaderList.clear();
							LeaderListResultBean basebean = Tools.getInstance().getGson().fromJson(responseinfo.result,
									LeaderListResultBean.class);
							if ("ok".equals(basebean.getError())) {
								List<LeaderListResultBean.LeaderListBean.LeaderListRowBean> rows = basebean.getResult()
										.getRows();
								// Replaces the field's reference with the parsed rows.
								leaderList = rows;
							} else {
								ToastUtils.showToastInThread(getBaseContext(), basebean.getMessage());
							}

							// Runs on both the ok and the non-ok branch, so the menu always
							// reflects the result.
							adapter.notifyDataSetChanged();
						} catch (Exception e) {
							// A parse failure is only logged; the adapter is not refreshed on this
							// path.
							LLog.e(getDefineContext(), e);
						}
					}
				});
	}

	/**
	 * Builds the sliding menu, wires every click source and the leader list, and relies on the
	 * injected content views already existing.
	 */
	protected void initView() {
		// get the window manager
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int ScreenWidth = dm.widthPixels;
		menu = new SlidingMenu(this);
		menu.setMode(SlidingMenu.RIGHT);
		menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);

		menu.setShadowWidthRes(R.dimen.shadow_width);
		menu.setShadowDrawable(R.drawable.shadow);

		menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);

		// The menu covers four fifths of the screen width. For example, 1080 px gives 1080 - 216 =
		// 864 px.
		menu.setBehindWidth(ScreenWidth - ScreenWidth / 5);

		menu.setFadeDegree(1f);
		// Attaching to the activity puts the content under the menu, so the menu can slide over it
		// from the right.
		menu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);

		menu.setMenu(R.layout.menu_requestinfo_activity_menu);
		menu_requestinfo_serchbuttxon = (ImageView) findViewById(R.id.menu_requestinfo_serchbuttxon);
		menu_requestinfo_serchbuttxon.setOnClickListener(this);

		TextView menu_requestinfo_menu_cancel = (TextView) findViewById(R.id.menu_requestinfo_menu_cancel);
		menu_requestinfo_menu_cancel.setOnClickListener(this);

		// Looked up on the menu, whose layout was set just above, so this must follow setMenu.
		d_m_leaderlistview = (ListView) menu.findViewById(R.id.d_m_leaderlistview);

		adapter = new LeadListAdapter();
		d_m_leaderlistview.setAdapter(adapter);

		d_d_tech_ProAppearDate.setOnClickListener(this);

		d_m_requestinfosave.setOnClickListener(this);
		d_m_leaderlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// The tag is the row bean stored by LeadListAdapter.getView; a view without a tag
				// is ignored.
				if (v.getTag() != null) {
					LeaderListResultBean.LeaderListBean.LeaderListRowBean bean = (LeaderListResultBean.LeaderListBean.LeaderListRowBean) v.getTag();
					d_d_tech_ManagerRealName.setText(bean.getRealName());
					d_d_tech_ManagerTel.setText(bean.getCellPhone());
					UserName = bean.getUserName();
					// Closes the menu once the manager name, phone and UserName are taken from the
					// picked leader.
					menu.toggle();
				}
			}
		});

		// Final so the search listener below can read its text when clicked.
		final EditText menu_requestinfo_searchtext = (EditText) menu.findViewById(R.id.menu_requestinfo_searchtext);
		Button menu_requestinfo_search = (Button) menu.findViewById(R.id.menu_requestinfo_search);
		menu_requestinfo_search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String leaderName = menu_requestinfo_searchtext.getText().toString();
				// Each search sends a new request, and its reply replaces the whole leader list.
				initGetLeaderList(leaderName);
			}
		});
	}

	@Override
	public void onClick(View v) {
		// The search icon and the cancel text both toggle the menu; the date button and the save
		// layout have their own actions.
		switch (v.getId()) {
		case R.id.menu_requestinfo_menu_cancel:
			menu.toggle();
			break;
		case R.id.d_d_tech_ProAppearDate:
			// The picker writes its result into this button's text, which save() sends as
			// ProAppearDate.
			Tools.showDataTimePicker(RequestServerInfoActivity.this, (Button) v);
			break;
		case R.id.menu_requestinfo_serchbuttxon:
			menu.toggle();
			break;
		case R.id.d_m_requestinfosave:
			save();
			break;
		default:
			break;
		}
	}

	/**
	 * Collects the form as it stands at click time and posts it as one AddTechnologyApplication
	 * command.
	 */
	private void save() {
		Map<String, Object> paramsMap = new HashMap<>();
		paramsMap.put("Command", "AddTechnologyApplication");
		// Relies on dataBean having been set in onCreate from the intent extras.
		paramsMap.put("Dispatch_id", dataBean.getDispatch_id());
		paramsMap.put("ManagerUserName", UserName);
		paramsMap.put("ManagerRealName", d_d_tech_ManagerRealName.getText().toString());
		paramsMap.put("ManagerTel", d_d_tech_ManagerTel.getText().toString());

		// The display name of the chosen machine state is sent, not its id.
		paramsMap.put("MachineState", startName);
		paramsMap.put("Site", siteId);
		paramsMap.put("Engineer", d_d_tech_Engineer.getText().toString());
		paramsMap.put("Fault", faultId);
		paramsMap.put("EngineerTel", d_d_tech_EngineerTel.getText().toString());
		paramsMap.put("ProAppearDate", d_d_tech_ProAppearDate.getText().toString());
		paramsMap.put("Symptom", d_d_tech_TaSymptom.getText().toString());
		paramsMap.put("ServicePerform", d_d_tech_ServicePerform.getText().toString());
		// CreateName is the user id kept in shared data under "UserId".
		paramsMap.put("CreateName", SharedDataUtil.getSharedStringData(getBaseContext(), "UserId"));

		BaseRequestParams params = new BaseRequestParams(RequestServerInfoActivity.this, paramsMap);
		// Posts to the base URL plus the handler name, while the GET requests build their URL
		// through Urls.getNewUrl.
		XHttpUtils.getInstance().doHttpPost(Urls.getBaseUrl() + "DispatchManagerApp.ashx", params,
				new BaseRequestCallBack<String>(RequestServerInfoActivity.this) {
					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						super.onFailure(arg0, arg1);
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseinfo) {
						super.onSuccess(responseinfo);
						try {
							BaseBean baseBean = Tools.getInstance().getGson().fromJson(responseinfo.result,
									BaseBean.class);
							if ("ok".equals(baseBean.getError())) {

								ToastUtils.showToastInThread(getBaseContext(), baseBean.getMessage());
								// Only an "ok" reply closes the screen; otherwise the message is
								// shown and the form stays for another try.
								finish();
							} else {
								ToastUtils.showToastInThread(getBaseContext(), baseBean.getMessage());
							}
						} catch (Exception e) {
							LLog.e(getBaseContext(), e);
						}
					}
				});
	}

	/**
	 * Binds the empty machine list to the spinner first; getMachineState fills it later, and its
	 * callback refreshes the same adapter.
	 */
	private void initMachineStartState() {
		machineAdapter = new MySpinnerAdapter(RequestServerInfoActivity.this, 1, machineList);
		d_d_tech_MachineState.setAdapter(machineAdapter);
		d_d_tech_MachineState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
				// The cast holds because this spinner's list receives only MachineStateBean items
				// from getMachineState.
				MachineStateResultBean.MachineStateBean currStateBean = (MachineStateResultBean.MachineStateBean) adapterView.getItemAtPosition(position);

				startId = currStateBean.getID();
				startName = currStateBean.getInitialEptStatus();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		machineAdapter.notifyDataSetChanged();

		getMachineState();

	}

	private void initSiteState() {
		// Mode 2 shows each item's IsSite text and leaves its hidden id blank.
		siteAdapter = new MySpinnerAdapter(RequestServerInfoActivity.this, 2, siteList);
		d_d_tech_site.setAdapter(siteAdapter);
		d_d_tech_site.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
				IsSiteResultBean.IsSiteBean currStateBean = (IsSiteResultBean.IsSiteBean) adapterView.getItemAtPosition(position);

				siteId = currStateBean.getId();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		siteAdapter.notifyDataSetChanged();

		// Two fixed entries, with id "0" for the first and "1" for the second; the id is what
		// save() sends as Site.
		IsSiteResultBean.IsSiteBean c1 = new IsSiteResultBean.IsSiteBean();
		c1.setIsSite("否");
		c1.setId("0");

		IsSiteResultBean.IsSiteBean c2 = new IsSiteResultBean.IsSiteBean();
		c2.setIsSite("是");
		c2.setId("1");

		// Added to the same list the adapter holds, then refreshed, so the spinner picks them up.
		siteList.add(c1);
		siteList.add(c2);
		siteAdapter.notifyDataSetChanged();
	}

	private void initFaultState() {
		// The fault spinner reuses the site bean type and mode 2, with the same two fixed entries.
		faultAdapter = new MySpinnerAdapter(RequestServerInfoActivity.this, 2, faultList);
		d_d_tech_Fault.setAdapter(faultAdapter);
		d_d_tech_Fault.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
				IsSiteResultBean.IsSiteBean currStateBean = (IsSiteResultBean.IsSiteBean) adapterView.getItemAtPosition(position);
				// Sent as Fault by save().
				faultId = currStateBean.getId();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		faultAdapter.notifyDataSetChanged();

		IsSiteResultBean.IsSiteBean c1 = new IsSiteResultBean.IsSiteBean();
		c1.setIsSite("否");
		c1.setId("0");

		IsSiteResultBean.IsSiteBean c2 = new IsSiteResultBean.IsSiteBean();
		c2.setIsSite("是");
		c2.setId("1");

		faultList.add(c1);
		faultList.add(c2);
		faultAdapter.notifyDataSetChanged();
	}

	/**
	 * Fetches machine start states from the dictionary service with Command MachineBeginStatus. On
	 * "ok" it clears machineList and refills it in place, so the adapter, which holds the same
	 * list, sees the new rows.
	 */
	private void getMachineState() {
		Map<String, Object> paramsMap = new HashMap<>();
		paramsMap.put("Command", "MachineBeginStatus");
		XHttpUtils.getInstance().doHttpGet(Urls.getNewUrl("DictionaryApp.ashx?", paramsMap),
				new BaseRequestCallBack<String>(RequestServerInfoActivity.this) {

					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						super.onFailure(arg0, arg1);
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseinfo) {
						super.onSuccess(responseinfo);
						try {
							MachineStateResultBean basebean = Tools.getInstance().getGson().fromJson(
									responseinfo.result, MachineStateResultBean.class);
							if ("ok".equals(basebean.getError())) {

								machineList.clear();

								if (basebean.getResult() != null) {
									for (MachineStateResultBean.MachineStateBean sbean : basebean.getResult()) {
										machineList.add(sbean);
									}
									machineAdapter.notifyDataSetChanged();
								}
							} else {
								ToastUtils.showToastInThread(getBaseContext(), basebean.getMessage());
							}
						} catch (Exception e) {
							LLog.e(getDefineContext(), e);
						}
					}
				});
	}

	/**
	 * Asks the dictionary service for IsSite entries and, on "ok" with a non-null result, replaces
	 * the contents of siteList with them.
	 */
	private void getSiteState() {
		Map<String, Object> paramsMap = new HashMap<>();
		paramsMap.put("Command", "IsSite");
		XHttpUtils.getInstance().doHttpGet(Urls.getNewUrl("DictionaryApp.ashx?", paramsMap),
				new BaseRequestCallBack<String>(RequestServerInfoActivity.this) {

					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						super.onFailure(arg0, arg1);
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseinfo) {
						super.onSuccess(responseinfo);
						try {
							IsSiteResultBean basebean = Tools.getInstance().getGson()
									.fromJson(responseinfo.result, IsSiteResultBean.class);

							if ("ok".equals(basebean.getError())) {

								if (basebean.getResult() != null) {

									// Cleared inside the null check, so a reply without a result
									// keeps the current entries.
									siteList.clear();
									for (IsSiteResultBean.IsSiteBean sbean : basebean.getResult()) {
										siteList.add(sbean);
									}
									siteAdapter.notifyDataSetChanged();
								}
							} else {
								ToastUtils.showToastInThread(getBaseContext(), basebean.getMessage());
							}
						} catch (Exception e) {
							LLog.e(getDefineContext(), e);
						}
					}
				});
	}

	/**
	 * Spinner adapter whose machineStatus picks how each item is read: 1 for machine state beans,
	 * 2 for site beans. Any other value shows empty rows.
	 */
	class MySpinnerAdapter extends BaseAdapter {
		private Context context;
		// 用于显示的集合
		private List<Object> myList;
		private int machineStatus;

		public MySpinnerAdapter(Context context, int machineStatus,
				List<Object> myList) {
			this.context = context;
			this.myList = myList;
			this.machineStatus = machineStatus;
		}

		@Override
		public int getCount() {
			// Never returns null: a null list is replaced by a new empty one, so the count becomes
			// 0.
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
			MyAdapterView myAdapterView = new MyAdapterView(context, machineStatus, currbean);
			return myAdapterView;
		}

		public List<Object> getMyList() {
			return myList == null ? new ArrayList<Object>() : myList;
		}

		public void setMyList(List<Object> myList) {
			this.myList = myList;
		}

		/**
		 * Row with a visible name and a hidden id text; the item must match the bean type that the
		 * mode expects, or the cast throws.
		 */
		class MyAdapterView extends LinearLayout {

			public MyAdapterView(Context context, int machineStatus, Object currbean) {
				super(context);
				setOrientation(LinearLayout.HORIZONTAL);// 指定childView呈现的方向
				String itemName = "";
				String itemId = "";

				switch (machineStatus) {
				case 1:
					MachineStateResultBean.MachineStateBean currStateBean = (MachineStateResultBean.MachineStateBean) currbean;
					itemId = currStateBean.getID();
					itemName = currStateBean.getInitialEptStatus();
					break;
				// Mode 2 sets only the name, so the hidden id text stays "".
				case 2:
					IsSiteResultBean.IsSiteBean currEndBean = (IsSiteResultBean.IsSiteBean) currbean;
					itemName = currEndBean.getIsSite();
					break;
				default:
					break;
				}

				// 名称
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(200, LinearLayout.LayoutParams.WRAP_CONTENT);
				params.setMargins(1, 1, 1, 1);
				TextView name = new TextView(context);
				name.setText(itemName);

				addView(name, params);

				LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(200, LinearLayout.LayoutParams.WRAP_CONTENT);
				params2.setMargins(1, 1, 1, 1);
				TextView pcode = new TextView(context);
				pcode.setText("" + itemId);
				// GONE takes no space, so the id is stored in the row but not shown.
				pcode.setVisibility(View.GONE);
				addView(pcode, params2);
			}
		}

	}

	/**
	 * Reads the activity's leaderList field on each call, so replacing that list and calling
	 * notifyDataSetChanged is enough to refresh the menu.
	 */
	class LeadListAdapter extends BaseAdapter {
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates a new row on every call, without a parent.
			View view = mInflater.inflate(R.layout.leader_list_item, null);
			TextView leader_item_leadername = (TextView) view.findViewById(R.id.leader_item_leadername);
			TextView leader_item_leadertel = (TextView) view.findViewById(R.id.leader_item_leadertel);
			LeaderListResultBean.LeaderListBean.LeaderListRowBean currbean = leaderList.get(position);
			leader_item_leadername.setText(currbean.getRealName());
			leader_item_leadertel.setText(currbean.getCellPhone());

			// The tag carries the bean to the item click listener in initView.
			view.setTag(currbean);

			return view;
		}

		@Override
		public int getCount() {
			return leaderList.size();
		}

		@Override
		public Object getItem(int position) {
			return leaderList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
	}

}
