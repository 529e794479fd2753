/*
 * Shows and edits the list of installed-base items attached to one dispatch order. initView,
 * called after onCreateView has inflated the layout, stores the dispatch, wires the list and
 * search button, and loads the dispatch's items from the server into the shared list that the
 * inner adapter renders. Items picked in IBActivity are appended with an added flag, and deleted
 * rows are dropped at once after a delete request is sent. getIBList flattens the current list
 * into numbered request parameters for the host activity to submit.
 */
package com.dalvirex.newgcs.yunzuo.pggl.edit;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.base.BaseFragmentRequestCallBack;
import com.base.BaseRequestCallBack;
import com.base.XHttpUtils;
import com.dalvirex.newgcs.R;
import com.dalvirex.newgcs.bean.DispatchDetailSetUpResultBean;
import com.dalvirex.newgcs.bean.DispatchDetailSetUpResultBean.DispatchDetailSetUpBean.DispatchDetailSetRowUpBean;
import com.dalvirex.newgcs.bean.yunzuo.pggl.DispatchResultBean.DispatchBean;
import com.dalvirex.newgcs.bean.yunzuo.pggl.IBListResultBean.IBResultBean.IBBean;
import com.dalvirex.newgcs.yunzuo.pggl.add.old.IBActivity;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.utils.LLog;
import com.utils.ToastUtils;
import com.utils.Tools;
import com.utils.Urls;
import com.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 只用于编辑列表
 */
public class EditPgInfoFragment extends Fragment implements OnClickListener {
	/**
	 * The dispatch being edited; its ID selects which items initData loads.
	 */
	public DispatchBean bean;
	private ImageView searchbutton;
	private ListView listView;
	private OrderProductInfoAdapter adapter;
	private View view;

	/**
	 * Backing list shared by the adapter, removeListItem, onActivityResult and getIBList; it holds
	 * both server-loaded items and newly picked ones.
	 */
	private List<IBBean> list = new ArrayList<IBBean>();

	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(
				R.layout.ordermanager_neworder_addproduct_fragment, container,
				false);
		return view;

	}

	/**
	 * Must run after onCreateView, since it looks up views in the inflated layout held in view.
	 */
	public void initView(DispatchBean bean) {
		this.bean = bean;
		listView = (ListView) view.findViewById(R.id.listView);
		searchbutton = (ImageView) view.findViewById(R.id.searchbutton);
		searchbutton.setOnClickListener(this);
		adapter = new OrderProductInfoAdapter(Utils.context);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		initData();
	}

	/**
	 * Requests the dispatch's items with command GetDispIBByDispID and copies each returned row
	 * into an IBBean, mapping names such as getProductID to setProduct_id and getOS_Number to
	 * setOs_number.
	 */
	private void initData() {
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("Command", "GetDispIBByDispID");
		paramsMap.put("DispID", bean.getDispID());
		XHttpUtils.getInstance().doHttpGet(
				Urls.getNewUrl("DispatchManagerApp.ashx?", paramsMap),
				new BaseFragmentRequestCallBack(Utils.context) {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						super.onSuccess(responseInfo);
						try {
							// The list is cleared before parsing, so a parse exception or an error
							// reply leaves it empty; the adapter is notified in every case.
							list.clear();
							DispatchDetailSetUpResultBean basebean = Tools
									.getInstance()
									.getGson()
									.fromJson(responseInfo.result,
											DispatchDetailSetUpResultBean.class);
							// Only an error field equal to "ok" fills the list; any other value
							// shows the server message as a toast.
							if ("ok".equals(basebean.getError())) {
								List<DispatchDetailSetRowUpBean> rows = basebean
										.getResult().getRows();
								for (DispatchDetailSetRowUpBean temp : rows) {
									IBBean b1 = new IBBean();
									b1.setId(temp.getId());
									b1.setProduct_id(temp.getProductID());
									b1.setProductName(temp.getProductName());
									b1.setCategory_id(temp
											.getProductCategoryID());
									b1.setCategoryName(temp
											.getProductCategoryName());
									b1.setSn_number(temp.getSn_number());
									b1.setPartNo(temp.getPartNo());
									b1.setIB_Number(temp.getIB_Number());
									b1.setOs_number(temp.getOS_Number());
									b1.setVender_id(temp.getVenderID());
									b1.setVenderName(temp.getVenderName());
									b1.setHospitalName(temp.getHospitalName());
									b1.setAddress(temp.getAddress());
									b1.setHospital_id(temp.getHospital_id());
									list.add(b1);
								}
							} else {
								ToastUtils.showToastInThread(Utils.context,
										basebean.getMessage());
							}

						} catch (Exception e) {
							LLog.e(Utils.context, e);

						} finally {
							adapter.notifyDataSetChanged();
						}
					}

				});
	}

	/**
	 * Sends a DelDispIB request for the item's id, then removes the row locally straight away; the
	 * callbacks are empty, so the list shrinks whatever the server answers.
	 */
	private void removeListItem(final int position) {
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("Command", "DelDispIB");
		// The id is read before the local removal below, while position still points at the chosen
		// item.
		paramsMap.put("ibid", getList().get(position).getId());
		XHttpUtils.getInstance().doHttpGet(
				Urls.getNewUrl("AddDispatchApp.ashx?", paramsMap),
				new BaseRequestCallBack<String>(getActivity()) {

					@Override
					public void onStart() {
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {

					}

					@Override
					public void onFailure(HttpException e, String responseInfo) {
					}
				});
		getList().remove(position);
		adapter.notifyDataSetChanged();
	}

	// -----------------------------------------------------------------订单信息
	class OrderProductInfoAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private Context context;

		public OrderProductInfoAdapter(Context context) {
			this.context = context;
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// A new row view is inflated on every call rather than reusing convertView.
			View view = mInflater
					.inflate(R.layout.pggl_activity_ibinfo_item, null);
			IBBean currbean = getList().get(position);
			if (view.getTag() != null) {
				currbean = (IBBean) view.getTag();
			}
			TextView IB_Number = (TextView) view.findViewById(R.id.IB_Number);
			TextView os_number = (TextView) view.findViewById(R.id.os_number);
			TextView CategoryName = (TextView) view
					.findViewById(R.id.CategoryName); // 产品类型
			TextView ProductName = (TextView) view
					.findViewById(R.id.ProductName); // 产品名
			TextView sn_number = (TextView) view.findViewById(R.id.sn_number); // SN
			TextView yyname = (TextView) view.findViewById(R.id.ydname); // 医院名称
			TextView yyadress = (TextView) view.findViewById(R.id.yuadress);// 医院地址
			TextView deleteItem = (TextView) view.findViewById(R.id.deleteitem);// 删除
			IB_Number.setText(currbean.getIB_Number());
			os_number.setText(currbean.getOs_number());
			CategoryName.setText(currbean.getCategoryName());
			ProductName.setText(currbean.getProductName());
			sn_number.setText(currbean.getSn_number());
			yyname.setText(currbean.getHospitalName());
			// The hospital id rides on the name view's tag, though both hospital views are hidden
			// just below.
			yyname.setTag(currbean.getHospital_id());
			yyadress.setText(currbean.getAddress());
			yyname.setVisibility(View.GONE);
			yyadress.setVisibility(View.GONE);
			
			// The listener captures this row's position; confirming the dialog passes it to
			// removeListItem.
			deleteItem.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					new AlertDialog.Builder(EditPgInfoFragment.this.getActivity()).setTitle("删除提示框").setMessage("确认删除该数据？")
							.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									removeListItem(position);
								}
							})
							// 消极按钮。
							.setNegativeButton("取消", null).show();
				}
			});

			// Even positions (0, 2, 4) get a light grey background, giving striped rows; odd rows
			// keep the layout default.
			if (position % 2 == 0) {
				view.setBackgroundColor(0xffededed);
			}
			view.setTag(currbean);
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
		switch (v.getId()) {
		// Opens the item picker; request code 9 is what onActivityResult matches to read the
		// picked item.
		case R.id.searchbutton:
			Intent toIBActivity = new Intent(getActivity(), IBActivity.class);
			startActivityForResult(toIBActivity, 9);
			break;
		default:
			break;
		}

	}

	/**
	 * Handles the picker's reply: a non-null "bean" extra is marked as added, appended and the
	 * list redrawn.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 9:
			if (data != null) {
				if (data.getSerializableExtra("bean") == null) {
					return;
				}
				if (data.getSerializableExtra("bean") != null) {
					IBBean currbean = (IBBean) data
							.getSerializableExtra("bean");
					// The added flag makes getIBList omit this item's lbid_ key, which tells new
					// items from those loaded from the server.
					currbean.setIsAdd(true);
					getList().add(currbean);
					// When the picked item has a hospital name and id that are not empty strings,
					// they go with its address to the host activity; the cast requires the
					// fragment to sit in EditPgActivity.
					if (!"".equals(currbean.getHospitalName())
							&& !"".equals(currbean.getHospital_id())) {
						EditPgActivity activity = (EditPgActivity) getActivity();
						activity.setHospitalInfo(currbean.getHospitalName(),
								currbean.getHospital_id(),currbean.getAddress());
					}
					adapter.notifyDataSetChanged();
				}
			}
			break;
		}
	}

	/**
	 * Recreates the list if setList stored null, so this getter never returns null.
	 */
	public List<IBBean> getList() {
		if (list == null) {
			list = new ArrayList<IBBean>();
		}
		return list;
	}

	public void setList(List<IBBean> list) {
		this.list = list;
	}

	/**
	 * Adds Count plus one numbered group of keys per item to the caller's map and returns that
	 * same map. Suffixes start at 1: with one loaded item then one picked item, Count is 2, lbid_1
	 * is present, lbid_2 is absent, and ProductID_1, ProductID_2 and the other keys exist for
	 * both.
	 */
	public Map<String, Object> getIBList(Map<String, Object> paramsMap) {
		paramsMap.put("Count", list.size());
		for (int i = 1; i <= list.size(); i++) {
			IBBean bean = list.get(i - 1);
			if (!bean.getIsAdd()) {
				paramsMap.put("lbid_" + i, bean.getId());
			}
			paramsMap.put("ProductID_" + i, bean.getProduct_id());
			paramsMap.put("ProductName_" + i, bean.getProductName());
			paramsMap.put("ProductCategoryID_" + i, bean.getCategory_id());
			paramsMap.put("ProductCategoryName_" + i, bean.getCategoryName());
			paramsMap.put("sn_number_" + i, bean.getSn_number());
			// IB_id_ carries the same id as lbid_ but is written for every item, added or not.
			paramsMap.put("IB_id_" + i, bean.getId());
			paramsMap.put("PartNo_" + i, bean.getPartNo());
			paramsMap.put("IB_Number_" + i, bean.getIB_Number());
			paramsMap.put("OS_Number_" + i, bean.getOs_number());
			paramsMap.put("VenderID_" + i, bean.getVender_id());
			paramsMap.put("VenderName_" + i, bean.getVenderName());
			paramsMap.put("hospital_id_" + i, bean.getHospital_id());
		}
		return paramsMap;
	}

}
