/*
 * Binds a list of dispatch rows to list items that show six fields each, and opens the work detail
 * screen when a row is tapped. The hosting activity supplies the rows through setList. Its current
 * Type is passed along as the dispatchType extra. getCount, getItem and getView all read through
 * getList, so a list that was never set behaves as empty.
 */
package com.dalvirex.newgcs.dispatchQuery;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalvirex.newgcs.R;
import com.dalvirex.newgcs.bean.DispatchWorkResultBean;
import com.dalvirex.newgcs.dispatchWork.detail.WorkDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class DispatchQueryManageAdapter extends BaseAdapter
{
	private Context context;
	private LayoutInflater mInflater;
	private DispatchQueryManageActivity activity;
	private List<DispatchWorkResultBean.DispatchWorkBean.DispatchWorkRowsBean> list;
	
	public DispatchQueryManageAdapter(Context context)
	{
		this.context = context;
		// The cast means this adapter can only be built from a DispatchQueryManageActivity; any
		// other context throws ClassCastException here.
		this.activity = (DispatchQueryManageActivity) context;
		this.mInflater = LayoutInflater.from(context);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// A fresh row view is inflated on every call, so the click listener below is bound only to
		// this position's bean.
		View view = mInflater.inflate(R.layout.dispatch_query_item, null);

		TextView dispatchwork_item_dispatch_id = (TextView) view.findViewById(R.id.dispatchwork_item_dispatch_id);
		TextView dispatchwork_item_hospital_cname = (TextView) view.findViewById(R.id.dispatchwork_item_hospital_cname);
		TextView dispatchwork_item_available_date = (TextView) view.findViewById(R.id.dispatchwork_item_available_date);
		TextView dispatchwork_item_staffname = (TextView) view.findViewById(R.id.dispatchwork_item_staffname);
		TextView dispatchwork_item_dispatch_type = (TextView) view.findViewById(R.id.dispatchwork_item_dispatch_type);
		TextView dispatchwork_item_dispatch_code = (TextView) view.findViewById(R.id.dispatchwork_item_dispatch_code);
		
		// The position comes from the ListView and stays below getCount, which is the size of this
		// same list.
		final DispatchWorkResultBean.DispatchWorkBean.DispatchWorkRowsBean currbean = getList().get(position);
		
		dispatchwork_item_dispatch_id.setText(currbean.getDispatch_id());
		dispatchwork_item_hospital_cname.setText(currbean.getHospital_Cname());
		dispatchwork_item_available_date.setText(currbean.getAvailable_Date());
		dispatchwork_item_staffname.setText(currbean.getStaffName());
		dispatchwork_item_dispatch_type.setText(currbean.getDispatch_Type());
		dispatchwork_item_dispatch_code.setText(currbean.getCode());
		
		view.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent toWorkDetailActivity = new Intent(activity, WorkDetailActivity.class);
				toWorkDetailActivity.putExtra("Dispatch_id", currbean.getDispatch_id());
				toWorkDetailActivity.putExtra("DispID", currbean.getId());
				// Type is read when the row is tapped, not when it was drawn, so the tab selected
				// at that moment is sent; concatenation turns it into text, e.g. 2 becomes "2".
				toWorkDetailActivity.putExtra("dispatchType", activity.Type + "");
				activity.baseStartActivity(toWorkDetailActivity);
			}
		});
		
		return view;
	}
	
	@Override
	public int getCount() {return getList().size();}
	
	@Override
	public Object getItem(int position) {return getList().get(position);}
	
	@Override
	public long getItemId(int position) {return position;}
	
	/**
	 * Lazily creates an empty list so the count and lookups never see null; after setList(null),
	 * the next access falls back to this empty state.
	 */
	public List<DispatchWorkResultBean.DispatchWorkBean.DispatchWorkRowsBean> getList()
	{
		if (list == null)
		{
			list = new ArrayList<>();
		}
		return list;
	}
	
	public void setList(List<DispatchWorkResultBean.DispatchWorkBean.DispatchWorkRowsBean> list)
	{
		this.list = list;
	}
}
