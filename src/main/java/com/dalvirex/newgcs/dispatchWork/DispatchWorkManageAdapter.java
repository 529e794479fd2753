/*
 * Binds dispatch rows to list items and links each row to follow-up screens. Tapping a row opens
 * the work detail screen with the row's ids and the activity's current Type. Three buttons appear
 * only when the row's staff name equals the stored Name value. They open the service time screen,
 * the service info screen, or a web purchase request form built from the row's fields. The owning
 * DispatchWorkManageActivity supplies the list through setList and shares that instance, so its
 * in-place changes show after notifyDataSetChanged.
 */
package com.dalvirex.newgcs.dispatchWork;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.base.BaseApplication;
import com.dalvirex.newgcs.R;
import com.dalvirex.newgcs.bean.DispatchWorkDetailResultBean;
import com.dalvirex.newgcs.bean.DispatchWorkResultBean;
import com.dalvirex.newgcs.dispatchWork.detail.WorkDetailActivity;
import com.dalvirex.newgcs.menu.ServerInfoActivity;
import com.dalvirex.newgcs.menu.ServerTimeInfoActivity;
import com.utils.SharedDataUtil;
import com.view.WebCaiGouActivity;

import java.util.ArrayList;
import java.util.List;

public class DispatchWorkManageAdapter extends BaseAdapter
{
    private Context context;
    private LayoutInflater mInflater;
    private DispatchWorkManageActivity activity;
    private List<DispatchWorkResultBean.DispatchWorkBean.DispatchWorkRowsBean> list;

    public DispatchWorkManageAdapter(Context context)
    {
        this.context = context;
        // The cast ties this adapter to DispatchWorkManageActivity, whose Type field and
        // baseStartActivity are used by the click handlers.
        this.activity = (DispatchWorkManageActivity) context;
        this.mInflater = LayoutInflater.from(context);
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View view = mInflater.inflate(R.layout.dispatchwork_item, null);
        SharedDataUtil.getSharedStringData(context, "Power");//职位
        // The stored Name is compared below with each row's staff name to decide whether the
        // buttons show.
        String engineer = SharedDataUtil.getSharedStringData(context, "Name");//名字
        TextView dispatchwork_item_dispatch_id = (TextView) view.findViewById(R.id.dispatchwork_item_dispatch_id);
        TextView dispatchwork_item_hospital_cname = (TextView) view.findViewById(R.id.dispatchwork_item_hospital_cname);
        TextView dispatchwork_item_available_date = (TextView) view.findViewById(R.id.dispatchwork_item_available_date);
        TextView dispatchwork_item_staffname = (TextView) view.findViewById(R.id.dispatchwork_item_staffname);
        TextView dispatchwork_item_dispatch_type = (TextView) view.findViewById(R.id.dispatchwork_item_dispatch_type);

        Button dispatchwork_item_servertimebtn = (Button) view.findViewById(R.id.dispatchwork_item_servertimebtn);
        Button dispatchwork_item_serverinfobtn = (Button) view.findViewById(R.id.dispatchwork_item_serverinfobtn);
        Button dispatchwork_item_ordermanagerbtn = (Button) view.findViewById(R.id.dispatchwork_item_ordermanagerbtn);
        
        
        final DispatchWorkResultBean.DispatchWorkBean.DispatchWorkRowsBean currbean = getList().get(position);
        
        dispatchwork_item_dispatch_id.setText(currbean.getDispatch_id());
        dispatchwork_item_hospital_cname.setText(currbean.getHospital_Cname());
        dispatchwork_item_available_date.setText(currbean.getAvailable_Date());
        dispatchwork_item_staffname.setText(currbean.getStaffName());
        dispatchwork_item_dispatch_type.setText(currbean.getDispatch_Type());

        // Both branches set visibility explicitly; e.g. a row whose staff name equals the stored
        // Name shows all three buttons, and any other row hides them.
        if(engineer.equals(currbean.getStaffName())){
            dispatchwork_item_servertimebtn.setVisibility(View.VISIBLE);
            dispatchwork_item_serverinfobtn.setVisibility(View.VISIBLE);
            dispatchwork_item_ordermanagerbtn.setVisibility(View.VISIBLE);
        }else{
            dispatchwork_item_servertimebtn.setVisibility(View.GONE);
            dispatchwork_item_serverinfobtn.setVisibility(View.GONE);
            dispatchwork_item_ordermanagerbtn.setVisibility(View.GONE);
        }
        dispatchwork_item_servertimebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent toServerTimeInfoActivity = new Intent(activity, ServerTimeInfoActivity.class);
                toServerTimeInfoActivity.putExtra("DispID", currbean.getId());
                activity.baseStartActivity(toServerTimeInfoActivity);

            }
        });
        dispatchwork_item_serverinfobtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only Dispatch_id is copied into a new detail bean, so the service info screen
                // receives no other field from this row; putExtra accepts the bean only as a
                // Serializable or Parcelable.
                DispatchWorkDetailResultBean.DispatchWorkDetailBean dataBean = new DispatchWorkDetailResultBean.DispatchWorkDetailBean();
                dataBean.setDispatch_id(currbean.getDispatch_id());
                Intent toServerInfoActivity = new Intent(activity, ServerInfoActivity.class);
                toServerInfoActivity.putExtra("dataBean", dataBean);
                activity.baseStartActivity(toServerInfoActivity);
            }
        });
        dispatchwork_item_ordermanagerbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, WebCaiGouActivity.class);
                // The form URL is handed over through a static call before the activity starts,
                // not through the intent; each query value is concatenated as is, so a getter
                // returning null puts the text null into the URL.
                WebCaiGouActivity.SetTitleUrl(BaseApplication.Caigou_URL+"engineer/purchase_requisition/add" +
                        "?hospital="+currbean.getHospital_Cname()+
                        "&dispatchNumber="+currbean.getDispatch_id()+
                        "&productCategory="+currbean.getProductCategoryName()+
                        "&equName="+currbean.getProductName()+
                        "&equModel="+currbean.getOS_Number()+
                        "&equFactory="+currbean.getVenderName()+
                        "&IBNumber="+currbean.getIBNumber()+
                        "&contractNum="+currbean.getContractNum()+
                        "&EquCode="+currbean.getEquCode()+
                        "&RepairForKD="+currbean.getRepairForKD(),"采购申请",false);
                // Started from the stored context rather than through baseStartActivity, which the
                // other buttons use.
                context.startActivity(intent);
            }
        });

        
        // The whole row opens the detail screen; the buttons consume their own clicks, so pressing
        // one does not also trigger this.
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent toWorkDetailActivity = new Intent(activity, WorkDetailActivity.class);
                toWorkDetailActivity.putExtra("Dispatch_id", currbean.getDispatch_id());
                toWorkDetailActivity.putExtra("DispID", currbean.getId());
                // Type is read at tap time, so the detail screen gets the tab selected at that
                // moment, as text.
                toWorkDetailActivity.putExtra("dispatchType", activity.Type + "");
                activity.baseStartActivity(toWorkDetailActivity);
            }
        });
        
        return view;
    }
    
    @Override
    public int getCount()
    {
        return getList().size();
    }
    
    @Override
    public Object getItem(int position)
    {
        return getList().get(position);
    }
    
    @Override
    public long getItemId(int position)
    {
        return position;
    }
    
    /**
     * Lazily creates an empty list so getCount returns 0 before setList is called; after
     * setList(null), the next access falls back to the same empty list.
     */
    public List<DispatchWorkResultBean.DispatchWorkBean.DispatchWorkRowsBean> getList()
    {
        if (list == null)
        {
            list = new ArrayList<DispatchWorkResultBean.DispatchWorkBean.DispatchWorkRowsBean>();
        }
        return list;
    }
    
    public void setList(List<DispatchWorkResultBean.DispatchWorkBean.DispatchWorkRowsBean> list)
    {
        this.list = list;
    }
}
