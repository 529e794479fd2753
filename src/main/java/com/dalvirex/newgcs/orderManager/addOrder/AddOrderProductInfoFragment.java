/*
 * Shows an editable list of products chosen for the new order. Products arrive from outside
 * through AddData, which appends to list and refreshes OrderProductInfoAdapter. Each row shows the
 * title and part number, writes edits to the quantity back into its bean, and removes itself
 * through removeListItem. Clicks on the search button go to the hosting AddOrderActivity, and
 * callers read the final products with getListData.
 */
package com.dalvirex.newgcs.orderManager.addOrder;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvirex.newgcs.R;
import com.dalvirex.newgcs.bean.OrderProductResultBean;
import com.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class AddOrderProductInfoFragment extends Fragment
{
	private 		View 			view; 
	private			ListView								listView;
	private 		OrderProductInfoAdapter							 adapter;
	private			ImageView 										searchbutton;
	private			List<OrderProductResultBean.OrderProductRowsBean.OrderProductBean>	list=new ArrayList<OrderProductResultBean.OrderProductRowsBean.OrderProductBean>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		view=inflater.inflate(R.layout.ordermanager_neworder_addproduct_fragment, container, false);
		initView();
		initData();
		return view;
	}

	private void initData()
	{
		
	}

	/** 添加产品 */
	public void AddData(OrderProductResultBean.OrderProductRowsBean.OrderProductBean currbean)
	{
		getList().add(currbean);
		adapter.notifyDataSetChanged();
	}

	private void initView()
	{
		listView=(ListView) view.findViewById(R.id.listView);
		searchbutton=(ImageView) view.findViewById(R.id.searchbutton);
		// Utils.context must be an AddOrderActivity at this point or the cast throws
		// ClassCastException; that activity handles the search click.
		searchbutton.setOnClickListener((AddOrderActivity) Utils.context);
		
		// The null check allows this view to be absent from the layout.
		RelativeLayout o_temp_relative=(RelativeLayout) view.findViewById(R.id.o_temp_relative);
		if(o_temp_relative!=null){
			o_temp_relative.setVisibility(View.VISIBLE);
		}
		adapter=new OrderProductInfoAdapter(Utils.context);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}
	
	/** 删除行 
	 * @param position */
	private void removeListItem(int position){
		// position comes from the row that was clicked; notifyDataSetChanged rebuilds every row,
		// so the remaining rows get fresh positions for their listeners.
		getList().remove(position);
		adapter.notifyDataSetChanged();
	}

	class OrderProductInfoAdapter extends BaseAdapter
	{
		@SuppressWarnings("unused")
		private Context 						context;
		private LayoutInflater 					mInflater;

		public OrderProductInfoAdapter(Context context)
		{
			this.context=context;
			mInflater=LayoutInflater.from(context);
		}

		@SuppressWarnings("deprecation")
		@Override
		public View getView(final int position, View convertView, ViewGroup parent)
		{
			// A new row is inflated on every call instead of reusing convertView, so each row gets
			// its own watcher and delete listener bound to this position.
			View view=mInflater.inflate(R.layout.ordermanager_neworder_addproduct_fragment_item, null);
			OrderProductResultBean.OrderProductRowsBean.OrderProductBean currbean=getList().get(position);
			if (view.getTag() != null)
			{
				currbean=(OrderProductResultBean.OrderProductRowsBean.OrderProductBean) view.getTag();
			}

			TextView o_m_Product_Name=(TextView) view.findViewById(R.id.o_m_Product_Name);
			TextView	o_m_Product_NO=(TextView) view.findViewById(R.id.o_m_Product_NO);
			EditText	o_m_number=(EditText) view.findViewById(R.id.o_m_number);
			ImageView o_m_delete=(ImageView) view.findViewById(R.id.o_m_delete);
			
			o_m_Product_Name.setText(currbean.getTitle());
			o_m_Product_NO.setText(currbean.getPart_no());
			// Set before the watcher is attached, so filling the field does not write back into
			// the bean.
			o_m_number.setText(currbean.getNumber());
			
			o_m_number.addTextChangedListener(new TextWatcher()
			{
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count)
				{
					
				}
				
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after)
				{
					
				}
				
				@Override
				public void afterTextChanged(Editable s)
				{
					// Empty text is not written back, so clearing the field leaves the bean's
					// previous number in place.
					if(!s.toString().equals("")){
						getList().get(position).setNumber(s.toString());
					}
				}
			});
			
			o_m_delete.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View arg0)
				{
					removeListItem(position);
				}
			});

			// Even rows (0, 2, 4, ...) get a grey background, and odd rows keep the layout's
			// default.
			if (position % 2 == 0)
			{
				view.setBackgroundColor(0xffEDEDED);
			}

			view.setTag(currbean);
			return view;
		}

		@Override
		public int getCount()
		{
			return getList().size();
		}

		@Override
		public Object getItem(int arg0)
		{
			return getList().get(arg0);
		}

		@Override
		public long getItemId(int arg0)
		{
			return arg0;
		}
	}

	public List<OrderProductResultBean.OrderProductRowsBean.OrderProductBean> getList()
	{
		// A null list yields a new empty list that is not stored, so anything AddData adds to it
		// is not kept.
		return list == null ? new ArrayList<OrderProductResultBean.OrderProductRowsBean.OrderProductBean>() : list;
	}

	public void setList(List<OrderProductResultBean.OrderProductRowsBean.OrderProductBean> list)
	{
		this.list = list;
	}

	/** 获取数据 */
	public List<OrderProductResultBean.OrderProductRowsBean.OrderProductBean> getListData()
	{
		// Returns the same list as getList; its beans carry the quantities typed into the rows.
		return list == null ? new ArrayList<OrderProductResultBean.OrderProductRowsBean.OrderProductBean>() : list;
	}
}
