/*
 * Keeps the list of installed-base items attached to a new dispatch and shows them in a ListView.
 * The search button opens IBActivity for a result; a picked bean comes back under the key bean and
 * is appended to the list. It may also fill the hospital fields of the base-info page through
 * AddPgActivity.setHospitalInfo. Each row has a delete link that, once the user confirms, sends a
 * DelDispIB request and drops the row. When the form is saved, getIBList flattens the list into
 * numbered keys on the request map.
 */
package com.dalvirex.newgcs.yunzuo.pggl.add;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.base.BaseRequestCallBack;
import com.base.XHttpUtils;
import com.dalvirex.newgcs.R;
import com.dalvirex.newgcs.bean.yunzuo.pggl.IBListResultBean;
import com.dalvirex.newgcs.yunzuo.pggl.add.old.IBActivity;
import com.lidroid.xutils.http.ResponseInfo;
import com.utils.Urls;
import com.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddPgInfoFragment extends Fragment implements View.OnClickListener {
	private View view;
	private OrderProductInfoAdapter adapter;
	private ListView listView;
	private ImageView searchbutton;

	/**
	 * Backing list for the adapter; the adapter and the handlers read it through getList, while
	 * getIBList reads the field directly.
	 */
	private List<IBListResultBean.IBResultBean.IBBean> list = new ArrayList<>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
					  Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.ordermanager_neworder_addproduct_fragment,
				container, false);
		initView();
		initData();
		return view;
	}

	private void initData() {
	}

	private void initView() {
		listView = (ListView) view.findViewById(R.id.listView);
		searchbutton = (ImageView) view.findViewById(R.id.searchbutton);
		searchbutton.setOnClickListener(this);
		adapter = new OrderProductInfoAdapter(Utils.context);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	class OrderProductInfoAdapter extends BaseAdapter {
		private Context context;
		private LayoutInflater mInflater;

		public OrderProductInfoAdapter(Context context) {
			super();
			this.context = context;
			this.mInflater = LayoutInflater.from(context);
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Each call inflates a fresh row instead of reusing convertView.
			convertView = mInflater.inflate(R.layout.pggl_activity_ibinfo_item,
					null);
			IBListResultBean.IBResultBean.IBBean currbean = getList().get(position);
			if (convertView.getTag() != null) {
				currbean = (IBListResultBean.IBResultBean.IBBean) convertView.getTag();
			}
			TextView IB_Number = (TextView) convertView
					.findViewById(R.id.IB_Number);
			TextView os_number = (TextView) convertView
					.findViewById(R.id.os_number);
			TextView CategoryName = (TextView) convertView
					.findViewById(R.id.CategoryName);
			TextView ProductName = (TextView) convertView
					.findViewById(R.id.ProductName);
			TextView sn_number = (TextView) convertView
					.findViewById(R.id.sn_number);
			TextView deleteItem = (TextView) convertView
					.findViewById(R.id.deleteitem);
			IB_Number.setText(currbean.getIB_Number());
			os_number.setText(currbean.getOs_number());
			CategoryName.setText(currbean.getCategoryName());
			ProductName.setText(currbean.getProductName());
			sn_number.setText(currbean.getSn_number());
			deleteItem.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The position captured when the row was bound is the one deleted, and only
					// after the user confirms; cancel closes the dialog without changes.
					new AlertDialog.Builder(getActivity())
							.setTitle("删除提示框").setMessage("确认删除该数据？")// 设置此对话框的提示内容
							.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface arg0, int arg1) {
									removeListItem(position);
								}
							}).setNegativeButton("取消", null).show();
				}
			});
			// Even rows (0, 2, 4...) get a light grey background; odd rows keep the layout default
			// because every row is freshly inflated.
			if (position % 2 == 0) {
				convertView.setBackgroundColor(0xffededed);
			}
			convertView.setTag(currbean);
			return convertView;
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

	/**
	 * Sends the delete with the item's id as ibid, then removes the row locally right away without
	 * waiting for the reply. The empty onSuccess means the reply is never inspected. The position
	 * must still be inside the list.
	 */
	private void removeListItem(int position) {
		Map<String, Object> paramsMap = new HashMap<>();
		paramsMap.put("Command", "DelDispIB");
		paramsMap.put("ibid", getList().get(position).getId());
		XHttpUtils.getInstance().doHttpGet(Urls.getNewUrl("AddDispatchApp.ashx?", paramsMap) ,new BaseRequestCallBack<String>(getActivity()) {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {

			}

		});
		getList().remove(position);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.searchbutton:
				Intent toIBActivity = new Intent(getActivity(), IBActivity.class);
				// Request code 9 is the code onActivityResult checks to accept the picked item.
				startActivityForResult(toIBActivity, 9);
				break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case 9:
				// Without data or a bean extra nothing is added, e.g. when the picker closes
				// without setting a result.
				if (data != null) {
					if (data.getSerializableExtra("bean") != null
							&& data.getSerializableExtra("bean") != null) {
						IBListResultBean.IBResultBean.IBBean currbean = (IBListResultBean.IBResultBean.IBBean) data
								.getSerializableExtra("bean");
						// Items are not checked for duplicates, so picking the same item twice
						// adds two rows.
						getList().add(currbean);
						// Only an empty string in the hospital name or id skips the update;
						// non-empty values, and also nulls, are passed to the base page.
						if(!"".equals(currbean.getHospitalName())&&!"".equals(currbean.getHospital_id())){
							AddPgActivity.setHospitalInfo(currbean.getHospitalName(), currbean.getHospital_id(), currbean.getAddress());
						}
						adapter.notifyDataSetChanged();
					}
				}
				break;
			default:
				break;
		}
	}

	public List<IBListResultBean.IBResultBean.IBBean> getList() {
		if (list == null) {
			list = new ArrayList<IBListResultBean.IBResultBean.IBBean>();
		}
		return list;
	}

	public void setList(List<IBListResultBean.IBResultBean.IBBean> list) {
		this.list = list;
	}

	/**
	 * Writes Count and then eleven keys per item, each with a 1-based suffix. For example, two
	 * items give Count=2, with ProductID_1 from list index 0 and ProductID_2 from index 1; an
	 * empty list adds only Count=0. The same map it was given is changed in place and returned.
	 */
	public Map<String,Object> getIBList(Map<String,Object> paramsMap){
		paramsMap.put("Count",list.size());
		for(int i =1 ; i <= list.size();i++){
			IBListResultBean.IBResultBean.IBBean bean = list.get(i-1);
			paramsMap.put("ProductID_"+i,bean.getProduct_id());
			paramsMap.put("ProductName_"+i,bean.getProductName());
			paramsMap.put("ProductCategoryID_"+i,bean.getCategory_id());
			paramsMap.put("ProductCategoryName_"+i,bean.getCategoryName());
			paramsMap.put("sn_number_"+i,bean.getSn_number());
			paramsMap.put("IB_id_"+i,bean.getId());
			paramsMap.put("PartNo_"+i,bean.getPartNo());
			paramsMap.put("IB_Number_"+i,bean.getIB_Number());
			paramsMap.put("OS_Number_"+i,bean.getOs_number());
			paramsMap.put("VenderID_"+i,bean.getVender_id());
			paramsMap.put("VenderName_"+i,bean.getVenderName());
		}
		return paramsMap;
	}
}
