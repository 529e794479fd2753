/*
 * Builds the base-information tab of a return-goods form: it fills five spinners (orders,
 * companies, storages, express companies, contract numbers) from HTTP dictionary requests and
 * turns the current selections and text fields into submit parameters. Each spinner is backed by
 * an OrderAdapter over a list held in a field; asynchronous callbacks clear and refill that list
 * and then notify the adapter, while selection listeners store the chosen bean in a matching
 * field. Choosing a company requests that company's storages, and choosing an order pushes its id
 * into the hosting ReturnGoodsActivity and asks it to reload. setOrder_ID and setDispatch_id take
 * effect only if called before the view is created, and getBaseDataWithMap reads all of this
 * shared state at submit time.
 */
package com.dalvirex.newgcs.orderManager.returnGoods;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.base.BaseFragmentRequestCallBack;
import com.base.XHttpUtils;
import com.dalvirex.newgcs.R;
import com.dalvirex.newgcs.bean.dictionary.CompanyNameRusultBean;
import com.dalvirex.newgcs.bean.dictionary.ContractNumberResultBean;
import com.dalvirex.newgcs.bean.dictionary.ExpressCompanyResultBean;
import com.dalvirex.newgcs.bean.dictionary.StorageResultBean;
import com.dalvirex.newgcs.bean.sendgoods.OrderIdChooseResultBean;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.ui.SwitchButton;
import com.utils.LLog;
import com.utils.SharedDataUtil;
import com.utils.ToastUtils;
import com.utils.Tools;
import com.utils.Urls;
import com.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Utils.context is used both as the Context and as the hosting ReturnGoodsActivity; the casts in
 * initView and getReturnGoodsActivity throw ClassCastException if it is anything else.
 */
public class ReturnGoodsBaseInfoFragment extends Fragment {

	/**
	 * These annotated views are filled by ViewUtils.inject in onCreateView and stay null until
	 * then, so every method touching them must run after injection.
	 */
	@ViewInject(R.id.o_add_Order_ID)
	private Spinner o_add_Order_ID;
	@ViewInject(R.id.o_add_Order_ID2)
	private TextView o_add_Order_ID2;
	@ViewInject(R.id.om_returngoods_Dispatch_ID)
	private TextView om_returngoods_Dispatch_ID;
	@ViewInject(R.id.om_sendgoods_com)
	private Spinner om_sendgoods_com;
	@ViewInject(R.id.om_isOrder)
	private SwitchButton om_isOrder;


	@ViewInject(R.id.om_sendgoods_storage)
	private Spinner om_sendgoods_storage;
	@ViewInject(R.id.om_ContractId)
	private Spinner om_ContractId;
	@ViewInject(R.id.om_express)
	private Spinner om_express;


	@ViewInject(R.id.om_back_Remark)
	private EditText om_back_Remark;

	@ViewInject(R.id.om_back_ReturnContactTel)
	private EditText om_back_ReturnContactTel;
	@ViewInject(R.id.om_back_ExpressNo)
	private EditText om_back_ExpressNo;
	@ViewInject(R.id.om_back_ReturnRealName)
	private EditText om_back_ReturnRealName;

	private ImageView searchbutton;

	/**
	 * Each list below is handed by reference to its adapter, so callbacks must clear and refill
	 * this same object and then notify; assigning a new list would leave the spinner showing stale
	 * rows.
	 */
	private List<Object> orderIdList = new ArrayList<Object>();
	/**
	 * Currently selected order row; set from the first response row or the spinner, and used by
	 * getBaseDataWithMap only when no order or dispatch id was preset.
	 */
	private OrderIdChooseResultBean.OrderIdChooseBean orderIdBean;
	private OrderAdapter orderIdAdapter;

	private List<Object> comList = new ArrayList<Object>();
	private CompanyNameRusultBean.CompanyNameBean comBean;
	private OrderAdapter comAdapter;

	private StorageResultBean.StorageBean storageBean;
	private List<Object> storageList = new ArrayList<Object>();
	private OrderAdapter storageAdapter;
	
	private List<Object> expressList = new ArrayList<Object>();
	private ExpressCompanyResultBean.ExpressCompanyBean expressBean;
	private OrderAdapter expressAdapter;
	
	private List<Object> contractNumberList = new ArrayList<Object>();
	private ContractNumberResultBean.ContractNumberBean contractNumberBean;
	private OrderAdapter contractNumberAdapter;
	/**
	 * Preset order id; when non-null before onCreateView, the order spinner is hidden and this id
	 * is shown as fixed text.
	 */
	private String Order_ID;
	private String Dispatch_id;

	/**
	 * Formats the submit date as four-digit year, two-digit month and two-digit day joined by
	 * hyphens.
	 */
	private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
	
	public String getOrder_ID() {
		return Order_ID;
	}

	public void setOrder_ID(String order_ID) {
		Order_ID = order_ID;
	}


	public String getDispatch_id() {
		return Dispatch_id;
	}

	public void setDispatch_id(String dispatch_id) {
		Dispatch_id = dispatch_id;
	}

	private View view;

	public ReturnGoodsBaseInfoFragment() {
		super();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Passing false for attachToRoot returns the inflated layout itself, which the fragment
		// manager then attaches to the container.
		view = inflater.inflate(
				R.layout.ordermanager_returngoods_addbaseinfo_fragment,
				container, false);
		// Injection must come before initView because every init method reads the annotated views.
		ViewUtils.inject(this, view);
		initView();
		return view;
	}

	private void initView() {
		searchbutton = (ImageView) view.findViewById(R.id.searchbutton);
		// Search clicks are handled by the hosting activity, not by this fragment.
		searchbutton.setOnClickListener((ReturnGoodsActivity) Utils.context);

		// Storage setup runs before contract and express setup, and its adapter must exist before
		// any company selection, because the company listener calls
		// storageAdapter.notifyDataSetChanged.
		initOrderId();
		intCom();
		initStorage();
		initContractId();
		initExpres();
	}

	/**
	 * With a preset Order_ID the static text replaces the spinner, but the order list is still
	 * requested so the IsOrder switch and the activity's order id are set from the matching row.
	 */
	private void initOrderId() {
		if(Order_ID!=null){
			o_add_Order_ID2.setVisibility(View.VISIBLE);
			o_add_Order_ID2.setText(Order_ID);
			o_add_Order_ID.setVisibility(View.GONE);
		}else{
			o_add_Order_ID2.setVisibility(View.GONE);
			o_add_Order_ID.setVisibility(View.VISIBLE);
		}
		// Dispatch_id is shown as given; a later order selection overwrites this text with that
		// row's dispatch id.
		om_returngoods_Dispatch_ID.setText(Dispatch_id);
		orderIdAdapter = new OrderAdapter(Utils.context,1,orderIdList);
		o_add_Order_ID.setAdapter(orderIdAdapter);
		o_add_Order_ID
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> adapterView,
											   View view, int position, long id) {
						// Stores the chosen row and mirrors its dispatch id and IsOrder flag in
						// the form.
						orderIdBean = (OrderIdChooseResultBean.OrderIdChooseBean) adapterView
								.getItemAtPosition(position);
						om_returngoods_Dispatch_ID.setText(orderIdBean.getDispatch_ID());
						// The activity's order id and currIndex are written before initData is
						// called, so the reload works from the newly chosen order.
						getReturnGoodsActivity().Order_ID = orderIdBean.getOrder_ID();
						getReturnGoodsActivity().currIndex = 1;
						getReturnGoodsActivity().initData();
						// Only the exact string "1" turns the switch on; any other value,
						// including null, turns it off.
						if("1".equals(orderIdBean.getIsOrder())){
							om_isOrder.setChecked(true);
						}else{
							om_isOrder.setChecked(false);
						}

					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {

					}
				});
		orderIdAdapter.notifyDataSetChanged();

		Map<String, Object> paramsMap = new HashMap<String, Object>();

		paramsMap.put("Command", "GetDeliveryNoteNoReturnOrder");
		// The order list is requested for the logged-in user id read from shared preferences.
		paramsMap.put("UserName", SharedDataUtil.getSharedStringData(Utils.context, "UserId"));
		final String url = Urls.getNewUrl("OrderManage.ashx?", paramsMap);
		XHttpUtils.getInstance().doHttpGet(url, new BaseFragmentRequestCallBack(Utils.context) {

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onFailure(HttpException e, String responseInfo) {
				super.onFailure(e, responseInfo);

			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				super.onSuccess(responseInfo);
				try {
					OrderIdChooseResultBean baseBean = Tools
							.getInstance()
							.getGson()
							.fromJson(responseInfo.result,
									OrderIdChooseResultBean.class);
					// Only an "ok" error field counts as success; any other value shows the server
					// message as a toast and leaves the list unchanged.
					if ("ok".equals(baseBean.getError())) {
						List<OrderIdChooseResultBean.OrderIdChooseBean> rows = baseBean
								.getResult();
						// Clearing before the size check means an empty or null result leaves the
						// spinner with no rows.
						orderIdList.clear();
						if (rows!=null&&rows.size()>0) {
							if (rows.get(0)!=null) {
								// The first row, or the row of a preset order, becomes the default
								// order; a preset Order_ID stays the activity's order, otherwise
								// the default's id is pushed to it, so a submit without any
								// selection still uses that first order.
								orderIdBean = rows.get(0);
								for (OrderIdChooseResultBean.OrderIdChooseBean row : rows) {
									// A later matching row replaces an earlier one, so with
									// duplicate ids the last match wins; with no match the first
									// row stays the default.
									if (row.getOrder_ID().equals(Order_ID)) orderIdBean = row;
								}
								// Example: Order_ID null and rows for orders A and B gives the
								// activity A; Order_ID B keeps B.
								getReturnGoodsActivity().Order_ID = Order_ID != null ? Order_ID : orderIdBean.getOrder_ID();
								if("1".equals(orderIdBean.getIsOrder())){
									om_isOrder.setChecked(true);
								}else{
									om_isOrder.setChecked(false);
								}
							}

							for (OrderIdChooseResultBean.OrderIdChooseBean currbean : rows) {
								orderIdList.add(currbean);
							}
						}

						orderIdAdapter.notifyDataSetChanged();
					} else {
						ToastUtils.showToastInThread(Utils.context,
								baseBean.getMessage());
					}
				} catch (Exception e) {
					// Parse or cast failures are only logged; the spinner keeps whatever rows it
					// had.
					LLog.e(Utils.context, e);
				}
			}
		});


	}


	/**
	 * Requests the company dictionary and wires the company spinner, whose selection drives the
	 * storage list.
	 */
	private void intCom() {
		comAdapter = new OrderAdapter(Utils.context,2,comList);
		om_sendgoods_com.setAdapter(comAdapter);

		om_sendgoods_com
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> adapterView,
											   View view, int position, long id) {
						// Each company selection, including the blank entry, resets the storage
						// list to empty and the storage choice to a new empty bean before any new
						// storages arrive.
						comBean = (CompanyNameRusultBean.CompanyNameBean) adapterView
								.getItemAtPosition(position);

						// reload the storages of the selected company
						storageList.clear();
						storageBean = new StorageResultBean.StorageBean();
						storageAdapter.notifyDataSetChanged();
						// A company code equal to the empty string skips the storage request,
						// leaving the storage spinner empty.
						if (!"".equals(comBean.getCompanyCode())) {
							getStorageList(comBean.getCompanyCode());
						}


					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});
		comAdapter.notifyDataSetChanged();

		Map<String, Object> paramsMap = new HashMap<String, Object>();

		paramsMap.put("Command", "CompanyName");
		final String url = Urls.getNewUrl("DictionaryApp.ashx?", paramsMap);
		XHttpUtils.getInstance().doHttpGet(url, new BaseFragmentRequestCallBack(Utils.context) {

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onFailure(HttpException e, String responseInfo) {
				super.onFailure(e, responseInfo);

			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				super.onSuccess(responseInfo);
				try {
					CompanyNameRusultBean baseBean = Tools
							.getInstance()
							.getGson()
							.fromJson(
									responseInfo.result,
									CompanyNameRusultBean.class);
					if ("ok".equals(baseBean.getError())) {
						List<CompanyNameRusultBean.CompanyNameBean> rows = baseBean.getResult();
						comList.clear();
						// blank first entry
						comList.add(new CompanyNameRusultBean.CompanyNameBean());
						// comBean gets the first server row here, while the spinner's first
						// visible row is the blank entry added above.
						if (rows.get(0) != null) {
							comBean = rows.get(0);
						}
						for (CompanyNameRusultBean.CompanyNameBean currbean : rows) {
							comList.add(currbean);
						}

						comAdapter.notifyDataSetChanged();
					} else {
						ToastUtils.showToastInThread(Utils.context,
								baseBean.getMessage());
					}
				} catch (Exception e) {
					LLog.e(Utils.context, e);
				}
			}
		});


	}

	/**
	 * Starts the storage spinner with a single empty bean, so storageBean is non-null before any
	 * company is chosen.
	 */
	private void initStorage(){
		storageBean = new StorageResultBean.StorageBean();
		storageList.add(storageBean);
		storageAdapter = new OrderAdapter(Utils.context,3,storageList);
		om_sendgoods_storage.setAdapter(storageAdapter);
		om_sendgoods_storage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position,
					long id) {
				// The selected storage replaces storageBean; getBaseDataWithMap reads its id and
				// name without a null check.
				storageBean = (StorageResultBean.StorageBean) parent.getItemAtPosition(position);
				
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
		storageAdapter.notifyDataSetChanged();
	}
	
	/**
	 * CompanyCode is final so the callback can compare it with the company selected when the
	 * response arrives.
	 */
	private void getStorageList(final String CompanyCode){
		Map<String, Object> paramsMap = new HashMap<String, Object>();

		paramsMap.put("Command", "Depot");
		paramsMap.put("CompanyCode", CompanyCode);
		final String url = Urls.getNewUrl("DictionaryApp.ashx?", paramsMap);
		XHttpUtils.getInstance().doHttpGet(url, new BaseFragmentRequestCallBack(Utils.context) {
			
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onFailure(HttpException e, String responseInfo) {
				super.onFailure(e, responseInfo);
				
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				super.onSuccess(responseInfo);
				
				try {
					StorageResultBean baseBean = Tools
							.getInstance()
							.getGson()
							.fromJson(
									responseInfo.result,
									StorageResultBean.class);
					if ("ok".equals(baseBean.getError())) {
						List<StorageResultBean.StorageBean> rows = baseBean.getResult();
						// Only the response for the currently selected company replaces the list.
						if (comBean == null || !CompanyCode.equals(comBean.getCompanyCode())) {
							return;
						}
						// Runs only when the response's company still matches the selection, so
						// answers from an earlier company choice are dropped.
						storageList.clear();
						for (StorageResultBean.StorageBean currbean : rows) {
							storageList.add(currbean);
						}
						storageAdapter.notifyDataSetChanged();
					} else {
						ToastUtils.showToastInThread(Utils.context,
								baseBean.getMessage());
					}
				} catch (Exception e) {
					LLog.e(Utils.context, e);
				}finally{
					// The adapter is notified on every outcome, including an ignored or failed
					// response, so the spinner redraws against the current list.
					storageAdapter.notifyDataSetChanged();
				}
				
				
				
			}
		});
	}
	
	/**
	 * Requests express companies; unlike the company and contract spinners, no blank entry is
	 * added, so the first row is both shown and preselected.
	 */
	private void initExpres(){
		expressAdapter = new OrderAdapter(Utils.context,4,expressList);
		om_express.setAdapter(expressAdapter);
		om_express
		.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position,
					long id) {
				expressBean = (ExpressCompanyResultBean.ExpressCompanyBean) parent.getItemAtPosition(position);
				
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
		expressAdapter.notifyDataSetChanged();
		
		Map<String, Object> paramsMap = new HashMap<String, Object>();

		paramsMap.put("Command", "ExpressCompany");
		final String url = Urls.getNewUrl("DictionaryApp.ashx?", paramsMap);
		XHttpUtils.getInstance().doHttpGet(url, new BaseFragmentRequestCallBack(Utils.context) {
			
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onFailure(HttpException e, String responseInfo) {
				super.onFailure(e, responseInfo);
				
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				super.onSuccess(responseInfo);
				
				try {
					ExpressCompanyResultBean baseBean = Tools
							.getInstance()
							.getGson()
							.fromJson(
									responseInfo.result,
									ExpressCompanyResultBean.class);
					if ("ok".equals(baseBean.getError())) {
						List<ExpressCompanyResultBean.ExpressCompanyBean> rows = baseBean.getResult();
						expressList.clear();
						if (rows.get(0) != null) {
							// expressBean defaults to the first row so a submit without touching
							// the spinner still sends a courier company.
							expressBean = rows.get(0);
						}
						for (ExpressCompanyResultBean.ExpressCompanyBean currbean : rows) {
							expressList.add(currbean);
						}

						expressAdapter.notifyDataSetChanged();
					} else {
						ToastUtils.showToastInThread(Utils.context,
								baseBean.getMessage());
					}
				} catch (Exception e) {
					LLog.e(Utils.context, e);
				}
				
				
				
			}

		});
	}

	/**
	 * Requests contract numbers with a fixed page of up to 100 entries; entries beyond the first
	 * page are never shown.
	 */
	private void initContractId(){
		contractNumberAdapter = new OrderAdapter(Utils.context, 5, contractNumberList);
		om_ContractId.setAdapter(contractNumberAdapter);
		om_ContractId
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent, View view, int position,
											   long id) {
						contractNumberBean = (ContractNumberResultBean.ContractNumberBean) parent.getItemAtPosition(position);

					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {

					}
				});
		contractNumberAdapter.notifyDataSetChanged();

		Map<String, Object> paramsMap = new HashMap<String, Object>();

		paramsMap.put("Command", "ContractNumber");
		paramsMap.put("PageNo", "1");
		paramsMap.put("PageSize", "100");
		final String url = Urls.getNewUrl("DictionaryApp.ashx?", paramsMap);
		XHttpUtils.getInstance().doHttpGet(url, new BaseFragmentRequestCallBack(Utils.context) {

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onFailure(HttpException e, String responseInfo) {
				super.onFailure(e, responseInfo);

			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				super.onSuccess(responseInfo);

				try {
					ContractNumberResultBean baseBean = Tools
							.getInstance()
							.getGson()
							.fromJson(
									responseInfo.result,
									ContractNumberResultBean.class);
					if ("ok".equals(baseBean.getError())) {
						List<ContractNumberResultBean.ContractNumberBean> rows = baseBean.getResult();
						contractNumberList.clear();
						// The selection is reset to the new blank first entry, so after each
						// reload the submitted contract number is that of an empty bean until the
						// user picks a row.
						contractNumberBean = new ContractNumberResultBean.ContractNumberBean();
						contractNumberList.add(contractNumberBean);
						for (ContractNumberResultBean.ContractNumberBean currbean : rows) {
							contractNumberList.add(currbean);
						}

						contractNumberAdapter.notifyDataSetChanged();
					} else {
						ToastUtils.showToastInThread(Utils.context,
								baseBean.getMessage());
					}
				} catch (Exception e) {
					LLog.e(Utils.context, e);
				}



			}
		});
	}




	/**
	 * Cast of Utils.context to the host activity; callers assume that activity created this
	 * fragment.
	 */
	private ReturnGoodsActivity getReturnGoodsActivity() {
		return ((ReturnGoodsActivity) Utils.context);
	}

	/**
	 * Fills the caller's map in place with the return-receipt command and form values and returns
	 * that same map.
	 */
	public Map<String, Object> getBaseDataWithMap(Map<String, Object> paramsMap) {
		paramsMap.put("Command", "AddReturnReceiptList");
		paramsMap.put("CreateName", SharedDataUtil.getSharedStringData(Utils.context, "Name"));
		paramsMap.put("UserName", SharedDataUtil.getSharedStringData(Utils.context, "UserId"));

		// A preset order or dispatch id overrides the spinner selection; both keys are written
		// even if only one of the two ids is set, so the other is sent as null.
		if(Order_ID !=null || Dispatch_id != null){
			paramsMap.put("DispOrderID", Order_ID);
			paramsMap.put("DispatchID", Dispatch_id);
		}else if(orderIdBean!=null){
			paramsMap.put("DispatchID", orderIdBean.getDispatch_ID());
			paramsMap.put("DispOrderID", orderIdBean.getOrder_ID());
		}

		if(contractNumberBean!=null){
			paramsMap.put("ContractNO", contractNumberBean.getContractNumber());
		}
		// storageBean is never null after initStorage and the company listener, so these reads
		// always run, sending an empty bean's values if no storage was chosen.
		paramsMap.put("StorageID", storageBean.getStorageID());
		paramsMap.put("StorageName", storageBean.getStorageName());
		// The return date is the device's current date at submit time, not a value entered in the
		// form.
		paramsMap.put("ReturnDate", format.format(new Date()));
		paramsMap.put("ReturnContactTel", om_back_ReturnContactTel.getText().toString());
		if(expressBean!=null){
			paramsMap.put("CourierCompany", expressBean.getExpressCompanyName());
		}
		paramsMap.put("ExpressNo", om_back_ExpressNo.getText().toString());
		paramsMap.put("Remark", om_back_Remark.getText().toString());
		// The switch, set from the selected order's IsOrder but changeable by the user, is sent as
		// "1" or "0".
		if (om_isOrder.isChecked()) {
			paramsMap.put("IsOrder", "1");
		} else {
			paramsMap.put("IsOrder", "0");
		}
		return paramsMap;
	}


	public OrderIdChooseResultBean.OrderIdChooseBean getOrderIdBean() {
		return orderIdBean;
	}


	public void setOrderIdBean(OrderIdChooseResultBean.OrderIdChooseBean orderIdBean) {
		this.orderIdBean = orderIdBean;
	}





	/**
	 * Shared adapter for all five spinners; the type code picks how MyAdapterView labels a row: 1
	 * order id, 2 company name, 3 storage name, 4 express company name, 5 contract number.
	 */
	class OrderAdapter extends BaseAdapter {

		private Context context;
		private List<Object> myList;
		private int type;

		public OrderAdapter(Context context,int type,List<Object> myList) {
			super();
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
			// Items are the raw beans, so selection listeners cast getItemAtPosition to the bean
			// class matching this adapter's type.
			return getMyList().get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the id because the beans carry no stable numeric key.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Object currbean = getMyList().get(position);

			// A new row view is built on every call and convertView is not reused.
			convertView = new MyAdapterView(context, type, currbean);
			return convertView;
		}

		public List<Object> getMyList() {
			// A null list behaves as empty, giving a count of zero instead of a
			// NullPointerException.
			return myList == null ? new ArrayList<Object>() : myList;
		}

		public void setMyList(List<Object> myList) {
			this.myList = myList;
		}

		// one row: the display name of the bean, chosen by adapter type
		class MyAdapterView extends LinearLayout {

			/**
			 * machineStatus carries the adapter's type code; a code outside 1 to 5 leaves the
			 * label as the empty string.
			 */
			public MyAdapterView(Context context, int machineStatus,
					Object currbean) {
				super(context);
				this.setOrientation(LinearLayout.HORIZONTAL);
				String itemName = "";
				switch (machineStatus) {
				case 1:
					OrderIdChooseResultBean.OrderIdChooseBean currOrderIdBean =(OrderIdChooseResultBean.OrderIdChooseBean) currbean;
					itemName = currOrderIdBean.getOrder_ID();
					break;
				case 2:
					CompanyNameRusultBean.CompanyNameBean currComBean =(CompanyNameRusultBean.CompanyNameBean) currbean;
					itemName = currComBean.getCompanyName();
					break;
				case 3:
					StorageResultBean.StorageBean storageBean = (StorageResultBean.StorageBean) currbean;
					itemName = storageBean.getStorageName();
					break;
				case 4:
					ExpressCompanyResultBean.ExpressCompanyBean expressRowBean = (ExpressCompanyResultBean.ExpressCompanyBean) currbean;
					itemName = expressRowBean.getExpressCompanyName();
					break;
				case 5:
					ContractNumberResultBean.ContractNumberBean contractNumberBean = (ContractNumberResultBean.ContractNumberBean) currbean;
					itemName = contractNumberBean.getContractNumber();
					break;
				}

				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				// Ten pixels above and below each label give the rows their height; horizontal
				// margins are one pixel.
				params.setMargins(1, 10, 1, 10);

				TextView name = new TextView(context);
				name.setText(itemName);
				addView(name, params);

			}

		}

	}

}
