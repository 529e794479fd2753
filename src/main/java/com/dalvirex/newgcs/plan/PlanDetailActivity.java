/*
 * Hosts a list and a radio group from plan_detail_activity. The list's adapter is backed by the
 * list field, which nothing in the class adds to, so the adapter reports zero rows. getView
 * returns convertView as it is. The radio group's checked-change handler and onClick have empty
 * bodies.
 */
package com.dalvirex.newgcs.plan;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.base.BaseActivity;
import com.dalvirex.newgcs.R;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class PlanDetailActivity extends BaseActivity implements View.OnClickListener{
	
	private TodayListViewAdapter adapter;
	
	@ViewInject(R.id.listView)
	private ListView listView;
	
	@ViewInject(R.id.radio_group_main)
	private RadioGroup radio_group_main;
	
	/**
	 * Raw list backing TodayListViewAdapter; it starts empty.
	 */
	private List list = new ArrayList();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.plan_detail_activity);
		adapter = new TodayListViewAdapter(this);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		// Tab changes go to ItemClick, whose handler does nothing.
		radio_group_main.setOnCheckedChangeListener(new ItemClick());
	}

	@Override
	public void onClick(View v) {
	}
	
	class ItemClick implements RadioGroup.OnCheckedChangeListener{

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
		}
	}
	
	


	
	private class TodayListViewAdapter extends BaseAdapter{

		private Context context;
		private LayoutInflater mInflater;
		
		public TodayListViewAdapter(Context context) {
			this.context = context;
			this.mInflater = LayoutInflater.from(context);
		}
		
		public View getView(int position, View convertView, ViewGroup parent) {
			// No view is inflated here; the recycled view or null is returned.
			return convertView;
		}
		public int getCount() {
			return list.size();
		}
		public Object getItem(int position) {
			return list.get(position);
		}
		public long getItemId(int position) {
			return position;
		}
		
	}


}
