/*
 * Builds the base-information form for a new order and turns it into request parameters. On
 * creation, the annotated views are injected and the three date buttons get the current time. The
 * staff name is read from shared data, and two spinners are wired to OrderAdapter instances that
 * share orderList and orderTypeList with this fragment by reference. Each list is filled by an
 * HTTP GET whose callback appends rows and notifies the adapter, and picking a dispatch row copies
 * its hospital and dealer names into the form. getBaseData reads the chosen beans currStateBean
 * and currTypeBean along with the text fields, so it relies on the view having been created first.
 */
package com.dalvirex.newgcs.orderManager.addOrder;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.base.BaseFragmentRequestCallBack;
import com.base.XHttpUtils;
import com.dalvirex.newgcs.R;
import com.dalvirex.newgcs.bean.OrderManagResultBean;
import com.dalvirex.newgcs.bean.OrderManagResultBean.OrderManagRowBean.OrderManagBean;
import com.dalvirex.newgcs.bean.dictionary.OrderTypeResultBean;
import com.dalvirex.newgcs.bean.dictionary.OrderTypeResultBean.OrderTypeBean;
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

public class AddOrderBaseInfoFragment extends Fragment implements OnClickListener {

	private View view;
	@ViewInject(R.id.o_add_Order_ID)
	private Spinner o_add_Order_ID;
	@ViewInject(R.id.o_add_Order_Type)
	private Spinner o_add_Order_Type;

	@ViewInject(R.id.o_add_IsOrder)
	private SwitchButton o_add_IsOrder;
	@ViewInject(R.id.o_add_OrderNumber)
	private EditText o_add_OrderNumber;
	@ViewInject(R.id.o_add_Hospital_Cname)
	private EditText o_add_Hospital_Cname; // 医院名称
	@ViewInject(R.id.o_add_Dealer_Name)
	private EditText o_add_Dealer_Name; // 经销商名称
	@ViewInject(R.id.o_add_Contact_Person)
	private EditText o_add_Contact_Person; // 联系人
	@ViewInject(R.id.o_add_Contact_Tel)
	private EditText o_add_Contact_Tel;// 联系人电话
	@ViewInject(R.id.o_add_Contact_Address)
	private EditText o_add_Contact_Address;// 运送地址
	@ViewInject(R.id.o_add_Order_Date)
	private Button o_add_Order_Date; // 订单日期
	@ViewInject(R.id.o_add_Need_Date)
	private Button o_add_Need_Date; // 需要日期
	@ViewInject(R.id.o_add_Staff_Name)
	private EditText o_add_Staff_Name; // 操作员
	@ViewInject(R.id.o_add_Remark)
	private EditText o_add_Remark; // 备注
	@ViewInject(R.id.o_add_VenderName)
	private EditText o_add_VenderName;// 定点生产单位
	@ViewInject(R.id.o_add_VenderDevDate)
	private Button o_add_VenderDevDate;// 交货时间
	@ViewInject(R.id.o_add_productName)
	private TextView o_add_productName;// 产品名称

	/**
	 * Gives the default text of the three date buttons; getBaseData sends that button text as-is.
	 */
	private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");

	private OrderAdapter orderAdaper;
	/**
	 * Mutated in place by getOrderIdState and never replaced, because orderAdaper holds this same
	 * list; once that method runs, index 0 holds an empty placeholder bean.
	 */
	private List<Object> orderList = new ArrayList<Object>();
	/**
	 * Dispatch row whose ids and names getBaseData sends; assigned by getOrderIdState and by the
	 * spinner's selection listener.
	 */
	private OrderManagBean currStateBean; // 选择框选中的状态
	private OrderAdapter orderTypeAdaper;
	/**
	 * Shared by reference with orderTypeAdaper in the same way as orderList.
	 */
	private List<Object> orderTypeList = new ArrayList<Object>();
	private OrderTypeBean currTypeBean; // 选择框选中的状态

	/**
	 * Dispatch id to preselect when the dispatch list arrives; null, an empty string or the text
	 * "null" means no preselection.
	 */
	private String Dispatch_id;

	public String getDispatch_id() {
		return Dispatch_id;
	}

	public void setDispatch_id(String dispatch_id) {
		Dispatch_id = dispatch_id;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.ordermanager_neworder_addbaseinfo_fragment, container, false);
		// Must run before initView, which dereferences the injected fields.
		ViewUtils.inject(this, view);
		initView();
		return view;
	}

	private void initView() {
		o_add_Order_Date.setOnClickListener(this);
		o_add_Order_Date.setText(format.format(new Date()));

		o_add_Need_Date.setOnClickListener(this);
		o_add_Need_Date.setText(format.format(new Date()));

		o_add_VenderDevDate.setOnClickListener(this);
		o_add_VenderDevDate.setText(format.format(new Date()));

		initOrderIdState();

		// Display only: getBaseData reads Staff_Name from shared data again, not from this field.
		o_add_Staff_Name.setText(SharedDataUtil.getSharedStringData(Utils.context, "Name"));

		initOrderTypeState();
	}

	private void initOrderIdState() {

		orderAdaper = new OrderAdapter(Utils.context, 1, orderList);
		o_add_Order_ID.setAdapter(orderAdaper);
		o_add_Order_ID.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
				// Copies the chosen row's hospital and dealer names into the text fields for
				// display; getBaseData still reads these values from currStateBean, so typing in
				// those fields changes nothing that is sent.
				currStateBean = (OrderManagBean) adapterView.getItemAtPosition(position);
				o_add_Hospital_Cname.setText(currStateBean.getHospital_Cname());
				o_add_Dealer_Name.setText(currStateBean.getCompanyName());
				Log.e("回调了吗 ", String.valueOf(currStateBean.getDispatch_id()));
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		// The list is still empty here; getOrderIdState fills it asynchronously.
		orderAdaper.notifyDataSetChanged();
		getOrderIdState();
	}

	private void initOrderTypeState() {

		orderTypeAdaper = new OrderAdapter(Utils.context, 2, orderTypeList);
		o_add_Order_Type.setAdapter(orderTypeAdaper);
		o_add_Order_Type.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
				// Selecting position 0 picks the placeholder bean, and its order type is what
				// getBaseData then sends.
				currTypeBean = (OrderTypeBean) adapterView.getItemAtPosition(position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		orderTypeAdaper.notifyDataSetChanged();
		getOrderTypeState();
	}

	/** 获取订单ID状态 */
	private void getOrderIdState() {
		// Resetting to a single placeholder before the request keeps currStateBean non-null, and
		// on failure the spinner shows just this entry.
		orderList.clear();
		currStateBean = new OrderManagBean();
		orderList.add(currStateBean);

		Map<String, Object> paramsMap = new HashMap<>();
		paramsMap.put("Command", "GetDispList");
		paramsMap.put("PageNo", "1");
		// Only the first page of up to 20 dispatch rows is loaded.
		paramsMap.put("PageSize", 20);
		paramsMap.put("Staff_ID", SharedDataUtil.getSharedStringData(Utils.context, "UserId"));
		XHttpUtils.getInstance().doHttpGet(Urls.getNewUrl("OrderManage.ashx?", paramsMap),
				new BaseFragmentRequestCallBack(Utils.context) {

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

							OrderManagResultBean baseBean = Tools.getInstance().getGson().fromJson(
									responseInfo.result, OrderManagResultBean.class);

							if ("ok".equals(baseBean.getError())) {

								List<OrderManagBean> rows = baseBean.getResult().getRows();

								if (rows != null && rows.size() > 0) {
									// Defaults to the first real row, although the spinner starts
									// on the placeholder at index 0 and its selection callback can
									// replace this value.
									currStateBean = rows.get(0);
								}
								if (rows != null) {
									for (OrderManagBean currbean : rows) {
										orderList.add(currbean);
									}
								}

								/*判断是否有传入的下单ID，如果有，则初始化，否则默认第一个*/
								if (Dispatch_id != null && !"null".equals(Dispatch_id)
										&& !"".equals(Dispatch_id)) {
									// Skips the placeholder: with orderList = [placeholder, A, B]
									// and Dispatch_id equal to B's id, i = 1 matches
									// orderList.get(2), so setSelection(2) runs, and the resulting
									// onItemSelected fills the hospital and dealer fields.
									for (int i = 0; i < orderList.size() - 1; i++) {
										OrderManagBean currbeaninner = (OrderManagBean) orderList.get(i + 1);
										if (Dispatch_id.equals(currbeaninner.getDispatch_id())) {
											o_add_Order_ID.setSelection(i + 1);
											break;
										}
									}
								}

								// Needed because the rows were added to the shared list directly,
								// bypassing the adapter.
								orderAdaper.notifyDataSetChanged();
							} else {
								// The list keeps only the placeholder when the server reports an
								// error.
								ToastUtils.showToastInThread(Utils.context, baseBean.getMessage());
							}
						} catch (Exception e) {
							// Parse failures are only logged; the list keeps the placeholder plus
							// any rows added before the exception.
							LLog.e(Utils.context, e);
						}
					}

				});
	}

	/** 获取订单类型状态 */
	private void getOrderTypeState() {
		// Unlike getOrderIdState, the placeholder is added only on a successful response. Until
		// then orderTypeList is empty and currTypeBean stays null, and getBaseData sends no
		// Order_Type.
		Map<String, Object> paramsMap = new HashMap<>();
		paramsMap.put("Command", "OrderType");
		XHttpUtils.getInstance().doHttpGet(Urls.getNewUrl("DictionaryApp.ashx?", paramsMap),
				new BaseFragmentRequestCallBack(Utils.context) {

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

							OrderTypeResultBean baseBean = Tools.getInstance().getGson().fromJson(
									responseInfo.result, OrderTypeResultBean.class);

							if ("ok".equals(baseBean.getError())) {

								List<OrderTypeBean> currlist = baseBean.getResult();

								// Clearing first means a repeated response replaces the entries
								// instead of duplicating them.
								orderTypeList.clear();
								currTypeBean = new OrderTypeBean();
								orderTypeList.add(currTypeBean);

								// An empty result leaves only the placeholder in the list.
								if (!currlist.isEmpty() && baseBean.getResult().get(0) != null) {
									currTypeBean = baseBean.getResult().get(0);
								}

								for (OrderTypeBean currbean : currlist) {
									orderTypeList.add(currbean);
								}

								orderTypeAdaper.notifyDataSetChanged();

							} else {
								ToastUtils.showToastInThread(Utils.context, baseBean.getMessage());
							}
						} catch (Exception e) {
							LLog.e(Utils.context, e);
						}

					}

				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.o_add_Order_Date:
			// The picker writes the chosen time back into the clicked button, which getBaseData
			// later reads.
			Tools.showDataTimePicker(Utils.context, (Button) v);
			break;
		case R.id.o_add_Need_Date:
			Tools.showDataTimePicker(Utils.context, (Button) v);
			break;
		case R.id.o_add_VenderDevDate:
			Tools.showDataTimePicker(Utils.context, (Button) v);
			break;
		}
	}

	/**
	 * Dispatch, hospital and dealer values come from currStateBean rather than from the visible
	 * fields. That bean is non-null once onCreateView has run, because getOrderIdState assigns the
	 * placeholder first; if the placeholder is selected, its unset values are sent.
	 */
	public Map<String, Object> getBaseData() {
		Map<String, Object> paramsMap = new HashMap<>();
		paramsMap.put("Dispatch_ID", currStateBean.getDispatch_id());
		paramsMap.put("Hospital_ID", currStateBean.getHospital_id());
		paramsMap.put("Hospital_Cname", currStateBean.getHospital_Cname());

		paramsMap.put("Order_Type", currTypeBean == null ? null : currTypeBean.getOrderType());

		paramsMap.put("Dealer_Name", currStateBean.getCompanyName());
		paramsMap.put("Dealer_ID", currStateBean.getCompanyCode());

		paramsMap.put("Contact_Person", o_add_Contact_Person.getText().toString());
		paramsMap.put("Contact_Tel", o_add_Contact_Tel.getText().toString());
		paramsMap.put("Contact_Address", o_add_Contact_Address.getText().toString());

		paramsMap.put("Order_Date", o_add_Order_Date.getText().toString());
		paramsMap.put("Need_Date", o_add_Need_Date.getText().toString());

		paramsMap.put("Staff_ID", SharedDataUtil.getSharedStringData(Utils.context, "UserId"));
		paramsMap.put("Staff_Name", SharedDataUtil.getSharedStringData(Utils.context, "Name"));

		paramsMap.put("Remark", o_add_Remark.getText().toString());

		paramsMap.put("VenderName", o_add_VenderName.getText().toString());

		paramsMap.put("VenderDevDate", o_add_VenderDevDate.getText().toString());

		paramsMap.put("ProductName", o_add_productName.getText().toString());

		if (o_add_IsOrder.isChecked()) {
			paramsMap.put("IsOrder", "1");
		} else {
			paramsMap.put("IsOrder", "0");
		}

		paramsMap.put("OrderNumber", o_add_OrderNumber.getText().toString());

		return paramsMap;
	}

	/**
	 * Renders a list for a spinner: machineStatus 1 shows each OrderManagBean's dispatch id, and 2
	 * shows each OrderTypeBean's order type. Any other value leaves the label empty. Callers
	 * mutate the list it holds and then call notifyDataSetChanged.
	 */
	class OrderAdapter extends BaseAdapter {
		private Context context;
		private int machineStatus; // 1：派工单ID，2：订单类型
		private List<Object> myList;

		public OrderAdapter(Context context, int machineStatus, List<Object> myList) {
			this.context = context;
			this.myList = myList;
			this.machineStatus = machineStatus;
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
			// convertView is ignored, so a new row view is built on every call.
			Object currbean = getMyList().get(position);
			return (new MyAdapterView(context, machineStatus, currbean));
		}

		/** 匹配数据视图的取值问题 */
		class MyAdapterView extends LinearLayout {

			@SuppressWarnings("deprecation")
			public MyAdapterView(Context context, int machineStatus, Object currbean) {
				super(context);
				this.setOrientation(LinearLayout.HORIZONTAL);
				String itemName = "";

				switch (machineStatus) {
				case 1:

					OrderManagBean currStateBean = (OrderManagBean) currbean;
					itemName = currStateBean.getDispatch_id();
					break;
				case 2:
					OrderTypeBean currEndBean = (OrderTypeBean) currbean;
					itemName = currEndBean.getOrderType();
					break;
				}

				// The width of 200 is in raw pixels, since LayoutParams takes pixel sizes.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(200, LinearLayout.LayoutParams.WRAP_CONTENT);
				params.setMargins(1, 10, 1, 10);

				TextView name = new TextView(context);
				name.setText(itemName);
				this.addView(name, params);
			}
		}

		public List<Object> getMyList() {
			// A null list yields a fresh empty list, so the spinner shows no rows instead of
			// failing.
			return myList == null ? new ArrayList<Object>() : myList;
		}

		public void setMyList(List<Object> myList) {
			this.myList = myList;
		}

	}
}
