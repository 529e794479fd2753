/*
 * Binds dispatch summary rows to a list and wires each row's button and its body to clicks. A
 * showButton of zero is edit mode, where the button opens EditPgActivity for a result; any other
 * value is pick mode, where the button hands the row's bean back to the calling screen and closes
 * it. Tapping the row body opens WorkDetailActivity in either mode. The list is set through
 * setList and read lazily through getList, so an adapter with no list reports zero rows.
 */
package com.dalvirex.newgcs.yunzuo.pggl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.dalvirex.newgcs.R;
import com.dalvirex.newgcs.bean.yunzuo.pggl.PgglIndexListResultBean;
import com.dalvirex.newgcs.dispatchWork.detail.WorkDetailActivity;
import com.dalvirex.newgcs.yunzuo.pggl.edit.EditPgActivity;
import com.utils.SharedDataUtil;

import java.util.ArrayList;
import java.util.List;

public class PgglManagerActivityAdapter extends BaseAdapter {

	private Context context;

	private LayoutInflater mInflater;

	private List<PgglIndexListResultBean.PgglIndexListBean.PgglIndexBean> list;

	// 非0时按钮用于选择条目并返回给上一个界面
	private int showButton = 0;

	/**
	 * The click handlers cast this context to Activity, so it must be the Activity that hosts the
	 * list.
	 */
	public PgglManagerActivityAdapter(Context context) {
		super();
		this.context = context;
		this.mInflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is not reused, so each row starts
		// from the layout's default visibility and texts.
		convertView = mInflater
				.inflate(R.layout.pggl_activity_item, null);
		TextView dispatchwork_item_dispatch_id = (TextView) convertView
				.findViewById(R.id.dispatchwork_item_dispatch_id);
		TextView dispatchwork_item_hospital_cname = (TextView) convertView
				.findViewById(R.id.dispatchwork_item_hospital_cname);
		TextView dispatchwork_item_available_date = (TextView) convertView
				.findViewById(R.id.dispatchwork_item_available_date);
		TextView dispatchwork_item_staffname = (TextView) convertView
				.findViewById(R.id.dispatchwork_item_staffname);
		TextView dispatchwork_item_dispatch_type = (TextView) convertView
				.findViewById(R.id.dispatchwork_item_dispatch_type);
		TextView dispatchwork_item_dispatch_code = (TextView) convertView
				.findViewById(R.id.dispatchwork_item_dispatch_code);
		Button dispatchwork_item_edit = (Button) convertView
				.findViewById(R.id.dispatchwork_item_edit);
		// Both branches leave the button visible and only the label differs; the Past check below
		// may hide it again.
		if(getShowButton()!=0) {
			dispatchwork_item_edit.setVisibility(View.VISIBLE);
			dispatchwork_item_edit.setText("选择");
		}else{
			dispatchwork_item_edit.setVisibility(View.VISIBLE);
			if(SharedDataUtil.getSharedStringData(context, "Power").equals("运作人员")){
			}
			dispatchwork_item_edit.setText("编辑");
		}

		final PgglIndexListResultBean.PgglIndexListBean.PgglIndexBean currbean = getList().get(position);
		// Only edit mode hides the button for Past rows: code Past with showButton 0 hides it,
		// while the same row with showButton 1 keeps its 选择 button.
		if("Past".equals(currbean.getCode())&&showButton==0){
			dispatchwork_item_edit.setVisibility(View.GONE);
		}
		dispatchwork_item_dispatch_id.setText(currbean.getDispatch_id());
		dispatchwork_item_hospital_cname.setText(currbean.getHospital_Cname());
		dispatchwork_item_available_date.setText(currbean
				.getAvailable_Date());
		dispatchwork_item_staffname.setText(currbean.getStaffName());
		dispatchwork_item_dispatch_type.setText(currbean
				.getDispatch_Type());
		dispatchwork_item_dispatch_code.setText(currbean.getCode());
		dispatchwork_item_edit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Pick mode returns the row under the key bean with result code 1 and finishes the
				// host, so the caller's onActivityResult must check for that code.
				if(getShowButton()!=0){
					Intent intent = new Intent();
					intent.putExtra("bean", currbean);
					((Activity) context).setResult(1, intent);
					((Activity) context).finish();
				}else {
					// Edit mode starts the editor with request code 2 and passes only the dispatch
					// id.
					Intent toEditPgActivity = new Intent(context, EditPgActivity.class);
					toEditPgActivity.putExtra("Dispatch_id", currbean.getDispatch_id());
					((Activity)context).startActivityForResult(toEditPgActivity, 2);
				}
			}
		});
		convertView.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						// The row body opens the detail screen in both modes, passing the dispatch
						// id, the row id as DispID and a hidemenu marker.
						Intent toWorkDetailActivity= new Intent(context,WorkDetailActivity.class);
						toWorkDetailActivity.putExtra("Dispatch_id", currbean.getDispatch_id());
						toWorkDetailActivity.putExtra("DispID", currbean.getId());
						toWorkDetailActivity.putExtra("hidemenu", "hidemenu");
						// SINGLE_TOP reuses the detail screen if it already sits on top of the
						// task.
						toWorkDetailActivity.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
						context.startActivity(toWorkDetailActivity);
					}
				});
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

	/**
	 * Creates an empty list on first use, so getCount and getView never see null when setList was
	 * not called.
	 */
	public List<PgglIndexListResultBean.PgglIndexListBean.PgglIndexBean> getList() {
		if (list == null) {
			list = new ArrayList<>();
		}
		return list;
	}

	/**
	 * Keeps the caller's list reference as is; after changing or replacing it,
	 * notifyDataSetChanged is needed to redraw.
	 */
	public void setList(
			List<PgglIndexListResultBean.PgglIndexListBean.PgglIndexBean> list) {
		this.list = list;
	}

	public int getShowButton() {
		return showButton;
	}

	public void setShowButton(int showButton) {
		this.showButton = showButton;
	}
}
