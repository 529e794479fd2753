/*
 * Shows an existing dispatch order as an editable form and turns the edited form back into request
 * parameters. `initView` copies a `DispatchBean` into the text fields, using view tags for the
 * matching codes, and builds six spinners: three from fixed lists and three from
 * `AddDispatchApp.ashx` requests, each preselected to match the dispatch. Spinner listeners keep
 * the selected-bean fields current; the dispatch-type choice rebuilds the type list and switches
 * visible sections, and each type choice reloads the business-unit list. Icon clicks open picker
 * activities whose results refill fields and tags in `onActivityResult`. `getBase` reads every
 * field, tag and selected bean into the caller's map, so `onCreateView` then `initView` must run
 * before it.
 */
package com.dalvirex.newgcs.yunzuo.pggl.edit;

import android.content.Context;
import android.content.Intent;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.base.BaseFragmentRequestCallBack;
import com.base.XHttpUtils;
import com.dalvirex.newgcs.R;
import com.dalvirex.newgcs.bean.KeyValueBean;
import com.dalvirex.newgcs.bean.ShiyebuResultBean;
import com.dalvirex.newgcs.bean.ShiyebuResultBean.ShiyebuBean;
import com.dalvirex.newgcs.bean.SupportTypeResultBean;
import com.dalvirex.newgcs.bean.SupportTypeResultBean.SupportTypeBean;
import com.dalvirex.newgcs.bean.YeWuLeiXingListResultBean;
import com.dalvirex.newgcs.bean.YeWuLeiXingListResultBean.YeWuLeiXingBean;
import com.dalvirex.newgcs.bean.dictionary.CompanyNameRusultBean.CompanyNameBean;
import com.dalvirex.newgcs.bean.yunzuo.pggl.DispatchResultBean.DispatchBean;
import com.dalvirex.newgcs.bean.yunzuo.pggl.EngineerListResultBean.EngineerResultBean.EngineerBean;
import com.dalvirex.newgcs.bean.yunzuo.pggl.HuJiaoJiLuListResultBean.HuJiaoJiLuResultBean.HuJiaoJiLuBean;
import com.dalvirex.newgcs.bean.yunzuo.pggl.LianXiRenListResultBean.LianXiRenResultBean.LianXiRenBean;
import com.dalvirex.newgcs.bean.yunzuo.pggl.PgglIndexListResultBean.PgglIndexListBean.PgglIndexBean;
import com.dalvirex.newgcs.bean.yunzuo.pggl.WeiXiuListResultBean.WeiXiuResultBean.WeiXiuBean;
import com.dalvirex.newgcs.yunzuo.pggl.add.old.ComActivity;
import com.dalvirex.newgcs.yunzuo.pggl.add.old.EngineerActivity;
import com.dalvirex.newgcs.yunzuo.pggl.add.old.HuJiaoJILuActivity;
import com.dalvirex.newgcs.yunzuo.pggl.add.old.LianXiRenActivity;
import com.dalvirex.newgcs.yunzuo.pggl.add.old.OldDispatchOrderIdActivity;
import com.dalvirex.newgcs.yunzuo.pggl.add.old.WeiXiuActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.utils.LLog;
import com.utils.SharedDataUtil;
import com.utils.Tools;
import com.utils.Urls;
import com.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The fragment is its own click listener; `onClick` routes each registered view by id either to a
 * date-time picker or to a picker activity whose request code `onActivityResult` matches back.
 */
public class EditPgBaseInfoFragment extends Fragment implements OnClickListener{

	/**
	 * All views below are filled by `ViewUtils.inject` in `onCreateView` and stay null until then;
	 * `initView` attaches this fragment as click listener to the icons and the two date buttons.
	 */
	@ViewInject(R.id.search_oldDispatch)private ImageView search_oldDispatch;
	@ViewInject(R.id.gcsimg)private ImageView gcsimg;
	@ViewInject(R.id.lianxiren)private ImageView lianxiren;
	@ViewInject(R.id.sellimg)private ImageView sellimg;
	@ViewInject(R.id.installimg)private ImageView installimg;
	@ViewInject(R.id.weixiu)private ImageView weixiu;
	@ViewInject(R.id.gongsi)private ImageView gongsi;
	/**
	 * Shows the dispatch date as text; clicking it opens the date-time picker that writes back
	 * into this button, and `getBase` sends its text as `DispDate`.
	 */
	@ViewInject(R.id.paidanshijian)Button paidanshijian;
	@ViewInject(R.id.select_hjjl)private ImageView select_hjjl;
	/**
	 * Holds the available date text, filled from the dispatch, from a chosen call record (request
	 * 2) or from its own date-time picker.
	 */
	@ViewInject(R.id.Available_Date)private Button  Available_Date;
	
	@ViewInject(R.id.OldDispatch_id)private EditText OldDispatch_id;
	/**
	 * Text is the company name and the tag is the company code; `getBase` sends the tag as
	 * `CompanyCode`, or an empty string when no tag was set.
	 */
	@ViewInject(R.id.CompanyName)private EditText CompanyName;
	@ViewInject(R.id.Dispatchid)EditText Dispatchid;
	@ViewInject(R.id.HESDispatch_id)EditText HESDispatch_id;
	@ViewInject(R.id.Call_ID)EditText Call_ID;
	@ViewInject(R.id.Original_Dispatch_no)EditText Original_Dispatch_no;
	/**
	 * The tag carries the hospital id, set from the dispatch, from a chosen call record or by
	 * `setHospitalInfo`; `getBase` only adds `hospital_id` when the tag is non-null.
	 */
	@ViewInject(R.id.HospitalName)EditText HospitalName;
	@ViewInject(R.id.keshi)EditText keshi;
	@ViewInject(R.id.Req_Person)EditText Req_Person;
	@ViewInject(R.id.Req_mobile)EditText Req_mobile;
	@ViewInject(R.id.Req_Tel)EditText Req_Tel;
	@ViewInject(R.id.address)EditText address;
	/**
	 * Its tag is set only by a request-5 result, to the agent's cname, and becomes `Dealer_ID` for
	 * any dispatch type whose key is not "1".
	 */
	@ViewInject(R.id.service_Agentid)EditText service_Agentid;
	/**
	 * Text is the engineer name and the tag the engineer code; the same tag is sent as both
	 * `install_Engineer` and `fe`, and the same text as both name parameters.
	 */
	@ViewInject(R.id.feName)EditText feName;
	@ViewInject(R.id.Remark)EditText Remark;
	@ViewInject(R.id.sell_Agentid)EditText sell_Agentid;
	/**
	 * Its tag, set only by a request-6 result, becomes `Dealer_ID` when the selected dispatch type
	 * has key "1".
	 */
	@ViewInject(R.id.install_Agentid)EditText install_Agentid;
	
	@ViewInject(R.id.shiyebu)Spinner shiyebu;
	@ViewInject(R.id.Dispatch_Type)Spinner Dispatch_Type;
	@ViewInject(R.id.Types)Spinner Types;
	@ViewInject(R.id.BusinessType)Spinner BusinessType;
	@ViewInject(R.id.SurpportTypeCode)Spinner SurpportTypeCode;
	/**
	 * Label in front of the type spinner; switched between the install and repair prompts
	 * according to the selected dispatch type.
	 */
	@ViewInject(R.id.tvWeixiuAnzhuang)private TextView  weiXiuAnZhuang;
	@ViewInject(R.id.Code)Spinner Code;
	@ViewInject(R.id.olddispatch)LinearLayout oldDislayout;

    /**
     * `wxlayout` is visible for every dispatch type except key "1", where `azlayout1` and
     * `azlayout2` are shown instead; `initType` flips them on each dispatch-type change, and
     * `onCreateView` starts in the repair state.
     */
    @ViewInject(R.id.wxlayout) LinearLayout wxlayout;
	@ViewInject(R.id.azlayout1) LinearLayout azlayout1;//type=1显示
	@ViewInject(R.id.azlayout2) LinearLayout azlayout2;//type=1显示
	
	/**
	 * `dpBean` is the chosen `Dispatch_Type` entry; its key drives the type list, the visible
	 * sections, the label and the `Dealer_ID` source. It is null until `initDispatch_Type` runs.
	 */
	private MenuAdapter dpAdapter;
	private KeyValueBean dpBean;
	/**
	 * `pgBean` is the chosen `Types` entry; only its value is used, sent as both `InstallType` and
	 * `ServiceType`.
	 */
	private MenuAdapter pgAdapter;
	private KeyValueBean pgBean;
	private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	/**
	 * The dispatch being edited, set by `initView`; every preselection loop, including those in
	 * the later HTTP callbacks, compares against it, and `getBase` takes `Dispatchid` from it.
	 */
	public DispatchBean bean;
	private View view;
	/**
	 * Each list is shared by reference with its adapter, so the code clears and refills it in
	 * place and then calls `notifyDataSetChanged`; assigning a new list to the field would leave
	 * the spinner showing the old one.
	 */
	private List<Object>  dpList = new ArrayList<>();
	private List<Object> pgList = new ArrayList<>();
	
	private MenuAdapter ywAdapter;
	private List<Object>  ywList = new ArrayList<>();
	/**
	 * Starts as an empty bean so `getBase` has an object to read before the business-type request
	 * has answered.
	 */
	private YeWuLeiXingBean ywBean = new YeWuLeiXingBean();
	
	private MenuAdapter zcAdapter;
	private List<Object>  zcList = new ArrayList<>();
	private SupportTypeBean zcBean = new SupportTypeBean();
	
	private MenuAdapter codeAdapter;
	private List<Object>  codeList = new ArrayList<>();
	private KeyValueBean codeBean = new KeyValueBean("","");
	
	/**
	 * Holds the last call record chosen through request 2; nothing else in this class reads it
	 * back.
	 */
	private HuJiaoJiLuBean hujiaojilubean = new HuJiaoJiLuBean();

	private List<Object>  sybList = new ArrayList<>();
	private MenuAdapter sybAdapter;
	private ShiyebuBean shiyebuBean = new ShiyebuBean();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout must be inflated and injected before anything touches the annotated fields,
		// which is why `initView` can only be called after this method.
		view= inflater.inflate(R.layout.yunzuo_addbaseinfo_fragment, container, false);
		ViewUtils.inject(this, view);

		wxlayout.setVisibility(View.VISIBLE);
		azlayout1.setVisibility(View.GONE);
		azlayout2.setVisibility(View.GONE);
		return view;
	}

	/**
	 * Must run after `onCreateView` because it dereferences the injected views. It is called once
	 * per dispatch and must precede `getBase`, which needs `bean` and `dpBean`.
	 */
	public void initView(DispatchBean dispatchBean){
		this.bean = dispatchBean;
		search_oldDispatch.setOnClickListener(this);
		select_hjjl.setOnClickListener(this);
		lianxiren.setOnClickListener(this);
		Available_Date.setOnClickListener(this);
		paidanshijian.setOnClickListener(this);
		gongsi.setOnClickListener(this);
		weixiu.setOnClickListener(this);
		sellimg.setOnClickListener(this);
		installimg.setOnClickListener(this);
		gcsimg.setOnClickListener(this);

		OldDispatch_id.setText(dispatchBean.getOldDispatch_id());
		Dispatchid.setText(dispatchBean.getDispatch_id());
		HESDispatch_id.setText(dispatchBean.getHESDispatch_id());
		Call_ID.setText(dispatchBean.getCall_ID());
		Original_Dispatch_no.setText(dispatchBean.getOriginal_Dispatch_no());
		HospitalName.setText(dispatchBean.getHospital_Cname());
		// Tags hold the codes that go with the displayed names; `getBase` sends tags and text as
		// separate parameters.
		HospitalName.setTag(bean.getHospital_id());
		keshi.setText(dispatchBean.getKeshi());
		Req_Person.setText(dispatchBean.getReq_Person());
		Req_mobile.setText(dispatchBean.getReq_mobile());
		Req_Tel.setText(dispatchBean.getReq_Tel());
		address.setText(dispatchBean.getAddress());
		service_Agentid.setText(dispatchBean.getService_Agentid());
		feName.setText(dispatchBean.getFeName());
		feName.setTag(dispatchBean.getFe());
		Available_Date.setText(dispatchBean.getCallTime());
		CompanyName.setText(dispatchBean.getCompanyName());
		CompanyName.setTag(dispatchBean.getCompanyCode());
		Remark.setText(dispatchBean.getRepairRemark());
		install_Agentid.setText(dispatchBean.getInstall_Agentid());
		sell_Agentid.setText(dispatchBean.getSell_Agentid());
		paidanshijian.setText(dispatchBean.getDispDate());
		
		// For the dispatch type with this label, the engineer field shows the install engineer's
		// name and code instead of the field engineer read a few lines above.
		if(bean.getDispatch_Type().equals("安装服务派工单")){
			feName.setText(bean.getInstall_EngineerName());
			feName.setTag(bean.getInstall_Engineer());
		}
			
		// `initDispatch_Type` must come first because `initType` reads the `dpBean` it sets to
		// choose the list and sections; once the dispatch-type spinner reports its selection, its
		// listener runs `initType` again.
		initDispatch_Type();
		initType();

		initSupper();
		initCode();
		initShiyebu();
		// Business types depend on the company, so this is also re-run from request 4 when another
		// company is picked.
		initYeWuLeiXing(dispatchBean.getCompanyCode());
	}
	
	/**
	 * Fills the `Code` spinner with three fixed entries whose keys are all empty; only the value
	 * is sent, as `Code`. The loop preselects "Now", which stops at index 0.
	 */
	private void initCode() {
		codeList.clear();
		KeyValueBean c1 = new KeyValueBean("", "Now");
		codeList.add(c1);
		KeyValueBean c2 = new KeyValueBean("", "Future");
		codeList.add(c2);
		KeyValueBean c3 = new KeyValueBean("", "Past");
		codeList.add(c3);

		// Adapter type 1 renders each `KeyValueBean` by its value.
		codeAdapter = new MenuAdapter(Utils.context, 1, codeList);
		Code.setAdapter(codeAdapter);
		Code.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view,
					int position, long id) {
				codeBean = (KeyValueBean) adapterView.getItemAtPosition(position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {

			}
		});
		for (int i = 0; i < codeList.size(); i++) {
			KeyValueBean t = (KeyValueBean) codeList.get(i);
			if (t.getValue().equals("Now")){
				Code.setSelection(i);
				break;
			}
		}
	}

	/**
	 * 服务类型
	 */
	private void initSupper(){
		if(zcAdapter == null){
			zcAdapter = new MenuAdapter(Utils.context,3, zcList);
			SurpportTypeCode.setAdapter(zcAdapter);
			SurpportTypeCode.setOnItemSelectedListener(new OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> adapterView, View view,
						int position, long id) {
					zcBean = (SupportTypeBean) adapterView.getItemAtPosition(position);
				}

				@Override
				public void onNothingSelected(AdapterView<?> adapterView) {

				}
			});

			zcAdapter.notifyDataSetChanged();
		}

		Map<String, Object> paramsMap = new HashMap<String, Object>();
		// The query names the command `GetSurpportBusinessTypeList`; no other parameters are sent.
		paramsMap.put("Command", "GetSurpportBusinessTypeList");
		XHttpUtils.getInstance().doHttpGet(
				Urls.getNewUrl("AddDispatchApp.ashx?", paramsMap), new BaseFragmentRequestCallBack(getActivity()) {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						super.onSuccess(responseInfo);
						try {
							SupportTypeResultBean baseBean = Tools.getInstance().getGson()
									.fromJson(responseInfo.result, SupportTypeResultBean.class);
							// The list is replaced only when the response's error field equals
							// "ok"; any other value leaves the spinner unchanged.
							if("ok".equals(baseBean.getError())){
								zcList.clear();
								// A placeholder is put at index 0 and made the current choice, so
								// a dispatch whose code matches no server entry keeps the
								// placeholder selected.
								SupportTypeBean s0 = new SupportTypeBean();
								s0.setSurpportTypeName("请选择");
								s0.setSurpportTypeCode("0000");
								zcList.add(s0);
								zcBean = s0;
								zcList.addAll(baseBean.getResult());
								zcAdapter.notifyDataSetChanged();
								// Selects the first entry whose code equals the dispatch's; for
								// example, a match at index 2 selects position 2 and makes that
								// entry `zcBean`.
								for (int i = 0; i < zcList.size(); i++) {
									SupportTypeBean t = (SupportTypeBean) zcList.get(i);
									if (t.getSurpportTypeCode().equals(bean.getSurpportTypeCode())){
										zcBean = t;
										SurpportTypeCode.setSelection(i);
										break;
									}
								}
							}
						} catch (Exception e) {
							LLog.e(Utils.context, e);
						}
					}

				});
	}

	/**
	 * 业务类型
	 */
	private void initYeWuLeiXing(String code) {
		if(ywAdapter == null){
			ywAdapter = new MenuAdapter(Utils.context,2, ywList);
			BusinessType.setAdapter(ywAdapter);
			BusinessType.setOnItemSelectedListener(new OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> adapterView, View view,
						int position, long id) {
					ywBean = (YeWuLeiXingBean) adapterView.getItemAtPosition(position);
				}

				@Override
				public void onNothingSelected(AdapterView<?> adapterView) {

				}
			});
			ywAdapter.notifyDataSetChanged();
		}

		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("Command", "GetBusinessTypeList");
		// Sends the company code together with the user id stored in shared preferences under
		// "UserId", so the list returned depends on both.
		paramsMap.put("CompanyCode", code);
		paramsMap.put("CurrentUserName", SharedDataUtil.getSharedStringData(getActivity(), "UserId"));
		XHttpUtils.getInstance().doHttpGet(
				Urls.getNewUrl("AddDispatchApp.ashx?", paramsMap), new BaseFragmentRequestCallBack(getActivity()) {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						super.onSuccess(responseInfo);
						try {
							YeWuLeiXingListResultBean baseBean = Tools.getInstance().getGson()
									.fromJson(responseInfo.result, YeWuLeiXingListResultBean.class);
							if("ok".equals(baseBean.getError())){
								List<YeWuLeiXingBean> rows = baseBean.getResult();
								ywList.clear();
								YeWuLeiXingBean y0 = new YeWuLeiXingBean();
								ywBean = y0;
								ywList.addAll(rows);
								ywAdapter.notifyDataSetChanged();
								for (int i = 0; i < ywList.size(); i++) {
									YeWuLeiXingBean temp = (YeWuLeiXingBean) ywList.get(i);
									if (temp.getBusinessTypeID().equals(bean.getBusinessTypeID())){
										ywBean = temp;
										BusinessType.setSelection(i);
										break;
									}
								}
							}
						} catch (Exception e) {
							LLog.e(Utils.context, e);
						}
					}

				});
	}
/**
 * Rebuilds the type list from the dispatch-type key. Key "1" gives 12 entries and shows the
 * install sections; any other key, or a null `dpBean`, gives 9 entries and the repair section.
 * Keys repeat between the two lists, so only the value identifies a type. A new adapter is set on
 * every call.
 */
private	void initType(){
	pgList.clear();
		// Resets the choice so a type from the previous list cannot survive a dispatch-type
		// change; it stays empty if nothing below matches and the spinner reports no selection.
		pgBean= new KeyValueBean("","");
	if (dpBean!=null&&"1".equals(dpBean.getKey())) {
		wxlayout.setVisibility(View.GONE);
		azlayout1.setVisibility(View.VISIBLE);
		azlayout2.setVisibility(View.VISIBLE);
		KeyValueBean a1 = new KeyValueBean("1", "安装");
		pgList.add(a1);
		KeyValueBean a2 = new KeyValueBean("2", "场地");
		pgList.add(a2);
		KeyValueBean a3 = new KeyValueBean("3", "签收");
		pgList.add(a3);
		KeyValueBean a4 = new KeyValueBean("4", "布线");
		pgList.add(a4);
		KeyValueBean a5 = new KeyValueBean("5", "维修");
		pgList.add(a5);
		KeyValueBean a6 = new KeyValueBean("6", "差旅");
		pgList.add(a6);
		KeyValueBean a7 = new KeyValueBean("7", "培训");
		pgList.add(a7);
		KeyValueBean a8 = new KeyValueBean("8", "拜访");
		pgList.add(a8);
		KeyValueBean a9 = new KeyValueBean("9", "二次装机");
		pgList.add(a9);
		KeyValueBean a10 = new KeyValueBean("10", "代理商安装");
		pgList.add(a10);
		KeyValueBean a11 = new KeyValueBean("11", "保养");
		pgList.add(a11);
		KeyValueBean a12 = new KeyValueBean("12", "升级");
		pgList.add(a12);
		Log.e("Editpage", "pglist:"+pgList.size());
	}
	else{
		wxlayout.setVisibility(View.VISIBLE);
		azlayout1.setVisibility(View.GONE);
		azlayout2.setVisibility(View.GONE);
		KeyValueBean w1 = new KeyValueBean("1", "维修");
		pgList.add(w1);
		KeyValueBean w2 = new KeyValueBean("2", "返修");
		pgList.add(w2);
		KeyValueBean w3 = new KeyValueBean("3", "保养");
		pgList.add(w3);
		KeyValueBean w4 = new KeyValueBean("4", "升级");
		pgList.add(w4);
		KeyValueBean w5 = new KeyValueBean("5", "拜访");
		pgList.add(w5);
		KeyValueBean w6 = new KeyValueBean("6", "返片");
		pgList.add(w6);
		KeyValueBean w7 = new KeyValueBean("7", "培训");
		pgList.add(w7);
		KeyValueBean w8 = new KeyValueBean("8", "打包");
		pgList.add(w8);
		KeyValueBean w9 = new KeyValueBean("9", "学习");
		pgList.add(w9);
		Log.e("Editpage2222", "pglist:"+pgList.size());
	}


	pgAdapter = new MenuAdapter(Utils.context, 1, pgList);
	Types.setAdapter(pgAdapter);
	// Each type selection reloads the business-unit list, which resets `shiyebuBean` to the
	// placeholder and reselects the dispatch's own BU name when present.
	Types.setOnItemSelectedListener(new OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> adapterView, View view,
				int position, long id) {
			pgBean = (KeyValueBean) adapterView.getItemAtPosition(position);
			initShiyebu();
		}

		@Override
		public void onNothingSelected(AdapterView<?> adapterView) {

		}
	});
	
	// The first entry whose value equals either the dispatch's install type or its service type
	// wins, whichever list is currently loaded.
	for (int i = 0; i < pgList.size(); i++) {
		KeyValueBean t = (KeyValueBean) pgList.get(i);
		if (t.getValue().equals(bean.getInstallType())||t.getValue().equals(bean.getServiceType())){
			pgBean = t;
			Types.setSelection(i);
			Log.e("Editpage", "第"+i+"想");
			break;
		}
	}
	pgAdapter.notifyDataSetChanged();
}
  
	/**
	 * Builds the dispatch-type list: a blank first entry, one entry with key "1" (the install
	 * type) and five with key "0". Entries that share key "0" differ only in value, and the value
	 * is what `getBase` sends. `dpBean` stays the blank entry when the dispatch's type matches no
	 * value.
	 */
	private void initDispatch_Type() {
		dpList.clear();
		KeyValueBean b0 = new KeyValueBean("","");
		dpList.add(b0);
		dpBean = b0;
		KeyValueBean b1 = new KeyValueBean("0", "保内维修派工单");
		dpList.add(b1);
		KeyValueBean b2 = new KeyValueBean("1", "安装服务派工单");
		dpList.add(b2);
		KeyValueBean b3 = new KeyValueBean("0", "MSA合同派工单");
		dpList.add(b3);
		KeyValueBean b4 = new KeyValueBean("0", "保外维修派工单");
		dpList.add(b4);
		KeyValueBean b5 = new KeyValueBean("0", "库管专用派工单");
		dpList.add(b5);
		KeyValueBean b6 = new KeyValueBean("0", "其他派工单");
		dpList.add(b6);

		dpAdapter = new MenuAdapter(Utils.context, 1, dpList);
		Dispatch_Type.setAdapter(dpAdapter);
		// Every selection, including the one the spinner reports after `setSelection`, updates the
		// label and rebuilds the type list through `initType`.
		Dispatch_Type.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view,
					int position, long id) {
				dpBean = (KeyValueBean) adapterView.getItemAtPosition(position);
					if ("1".equals(dpBean.getKey())){
						weiXiuAnZhuang.setText("安装类型: ");
					}else {
						weiXiuAnZhuang.setText("维修类型: ");
					}
				initType();
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {
			}
		});
	
		for (int i = 0; i < dpList.size(); i++) {
			KeyValueBean temp = (KeyValueBean) dpList.get(i);
			if (temp.getValue().equals(bean.getDispatch_Type())){
				dpBean = temp;
				Dispatch_Type.setSelection(i);
				// Sets the label directly here rather than waiting for the listener to fire.
				if ("安装服务派工单".equals(bean.getDispatch_Type())){
					weiXiuAnZhuang.setText("安装类型: ");
				}else {
					weiXiuAnZhuang.setText("维修类型: ");
				}
				break;
			}
				
		}
		dpAdapter.notifyDataSetChanged();
	}
	

	/**
	 * 事业部
	 */
	private void initShiyebu() {
		if(sybAdapter == null){
			sybAdapter = new MenuAdapter(Utils.context, 4,sybList);
			shiyebu.setAdapter(sybAdapter);
			shiyebu.setOnItemSelectedListener(new OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> adapterView, View view,
						int position, long id) {
					shiyebuBean = (ShiyebuBean) adapterView.getItemAtPosition(position);
				}

				@Override
				public void onNothingSelected(AdapterView<?> adapterView) {
				}
			});

			sybAdapter.notifyDataSetChanged();
		}

		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("Command", "GetBUList");
		XHttpUtils.getInstance().doHttpGet(
				Urls.getNewUrl("AddDispatchApp.ashx?", paramsMap), new BaseFragmentRequestCallBack(getActivity()) {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						super.onSuccess(responseInfo);
						try {
							ShiyebuResultBean baseBean = Tools.getInstance().getGson()
									.fromJson(responseInfo.result,ShiyebuResultBean.class);
							if("ok".equals(baseBean.getError())){
								sybList.clear();
								ShiyebuBean s0 = new ShiyebuBean();
								s0.setName("请选择");
								s0.setId("0000");
								sybList.add(s0);
								shiyebuBean = s0;
								sybList.addAll(baseBean.getResult());
								sybAdapter.notifyDataSetChanged();
								for (int i = 0; i < sybList.size(); i++) {
									ShiyebuBean temp = (ShiyebuBean) sybList.get(i);
									if (temp.getName().equals(bean.getBUName())){
										shiyebuBean = temp;
										shiyebu.setSelection(i);
										break;
									}
								}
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
		case R.id.paidanshijian:
			Tools.showDataTimePicker(getActivity(),(Button) v);
			break;
		case R.id.search_oldDispatch:
			Intent toOldOrderDispatch = new Intent(getActivity(), OldDispatchOrderIdActivity.class);
			startActivityForResult(toOldOrderDispatch, 1);
			break;
		case R.id.select_hjjl:
			Intent toHuJiaoJILu = new Intent(getActivity(), HuJiaoJILuActivity.class);
			startActivityForResult(toHuJiaoJILu, 2);
			break;
		case R.id.lianxiren:
			Intent toLianXiRen = new Intent(getActivity(), LianXiRenActivity.class);
			startActivityForResult(toLianXiRen, 3);
			break;
		case R.id.Available_Date: 
			Tools.showDataTimePicker(getActivity(),(Button) v);
			break;
		case R.id.gongsi:
			Intent toCom = new Intent(getActivity(), ComActivity.class);
			startActivityForResult(toCom, 4);
			break;
		case R.id.weixiu:
			Intent toWeixiu = new Intent(getActivity(), WeiXiuActivity.class);
			// `WeiXiuActivity` serves three fields; the "type" extra (5, 6 or 7) matches the
			// request code and tells the activity which kind of agent is being picked.
			toWeixiu.putExtra("type", 5);
			startActivityForResult(toWeixiu, 5);
			break;
		case R.id.installimg:
			Intent toWeixiu2 = new Intent(getActivity(), WeiXiuActivity.class);
			toWeixiu2.putExtra("type", 6);
			startActivityForResult(toWeixiu2, 6);
			break;
		case R.id.sellimg:
			Intent toWeixiu3 = new Intent(getActivity(), WeiXiuActivity.class);
			toWeixiu3.putExtra("type", 7);
			startActivityForResult(toWeixiu3, 7);
			break;
		case R.id.gcsimg:
			Intent toEngineer = new Intent(getActivity(), EngineerActivity.class);
			startActivityForResult(toEngineer, 8);
			break;
		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1:
			if (data != null&&data.getSerializableExtra("bean")!=null) {
				if (data.getSerializableExtra("bean")!=null) {
					PgglIndexBean currbean = (PgglIndexBean) data.getSerializableExtra("bean");
					OldDispatch_id.setText(currbean.getDispatch_id());
				}
			}
			break;
		case 2:
			if (data != null&&data.getSerializableExtra("bean")!=null) {
				if (data.getSerializableExtra("bean")!=null) {
					// A call record overwrites several fields at once, including contact, engineer
					// and available date; a later contact or engineer pick can override parts of
					// it.
					hujiaojilubean = (HuJiaoJiLuBean) data.getSerializableExtra("bean");
					Call_ID.setText(hujiaojilubean.getCallRecordCode());
					HospitalName.setText(hujiaojilubean.getCustomerName());
					HospitalName.setTag(hujiaojilubean.getCustomerCode());
					Req_Person.setText(hujiaojilubean.getContact());
					Req_Tel.setText(hujiaojilubean.getContactTel());
					feName.setText(hujiaojilubean.getEngineer());
					feName.setTag(hujiaojilubean.getEngineerCode());
					Available_Date.setText(hujiaojilubean.getCallTime());
				}
			}
			break;
		case 3:
			if (data != null&&data.getSerializableExtra("bean")!=null) {
				if (data.getSerializableExtra("bean")!=null) {
					LianXiRenBean currbean = (LianXiRenBean) data.getSerializableExtra("bean");
					Req_Person.setText(currbean.getCname());
					Req_mobile.setText(currbean.getMobile());
				}
			}
			break;
		case 4:
			if (data != null&&data.getSerializableExtra("bean")!=null) {
				if (data.getSerializableExtra("bean")!=null) {
					CompanyNameBean currbean = (CompanyNameBean) data.getSerializableExtra("bean");
					CompanyName.setText(currbean.getCompanyName());
					CompanyName.setTag(currbean.getCompanyCode());
					// Changing company reloads the business types for the new code, which also
					// resets `ywBean` once the reply arrives.
					initYeWuLeiXing(currbean.getCompanyCode());
				}
			}
			break;
		case 5:
			if (data != null&&data.getSerializableExtra("bean")!=null) {
				if (data.getSerializableExtra("bean")!=null) {
					WeiXiuBean currbean = (WeiXiuBean) data.getSerializableExtra("bean");
					service_Agentid.setText(currbean.getCname());
					// The tag is set to the agent's cname, so `Dealer_ID` receives that name
					// string; `initView` never sets this tag, so an unpicked agent yields an empty
					// `Dealer_ID`.
					service_Agentid.setTag(currbean.getCname());
				}
			}
			break;
		case 6:
			if (data != null&&data.getSerializableExtra("bean")!=null) {
				if (data.getSerializableExtra("bean")!=null) {
					WeiXiuBean currbean = (WeiXiuBean) data.getSerializableExtra("bean");
					install_Agentid.setText(currbean.getCname());
					install_Agentid.setTag(currbean.getCname());
				}
			}
			break;
		case 7:
			if (data != null&&data.getSerializableExtra("bean")!=null) {
				if (data.getSerializableExtra("bean")!=null) {
					WeiXiuBean currbean = (WeiXiuBean) data.getSerializableExtra("bean");
					// Only the text is set here; the sell agent has no tag, so `getBase` sends
					// just the text.
					sell_Agentid.setText(currbean.getCname());
				}
			}
			break;
		case 8:
			if (data != null&&data.getSerializableExtra("bean")!=null) {
				if (data.getSerializableExtra("bean")!=null) {
					EngineerBean currbean = (EngineerBean) data.getSerializableExtra("bean");
					feName.setText(currbean.getEmpName());
					feName.setTag(currbean.getLoginID());
				}
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * One adapter class serves all six spinners; its `type` tells `MyAdapterView` which bean class
	 * the list holds and which getter names a row. It keeps the caller's list by reference.
	 */
	class MenuAdapter extends BaseAdapter {

		private Context context;
		private List<Object> myList;
		private int type;
		
		public MenuAdapter(Context context,int type, List<Object> myList) {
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
			return getMyList().get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			Object currbean = getMyList().get(position);
			MyAdapterView adapterView = new MyAdapterView(context, type, currbean);
			return adapterView;
		}

		class MyAdapterView extends LinearLayout {

			/**
			 * `machineStatus` is the adapter's `type`; the cast in each case assumes the list
			 * holds that bean class, and any other type leaves the row text empty.
			 */
			public MyAdapterView(Context context, int machineStatus,
					Object currbean) {
				super(context);
				this.setOrientation(LinearLayout.HORIZONTAL);
				TextView name = null;
				
				String itemName = "";
				
				switch (machineStatus) {
				case 1:
					KeyValueBean keyValueBean = (KeyValueBean) currbean;
					itemName = keyValueBean.getValue();
					break;
				case 2:
					YeWuLeiXingBean yeWuLeiXingBean = (YeWuLeiXingBean) currbean;
					itemName = yeWuLeiXingBean.getBusinessType();
					break;
				case 3:
					SupportTypeBean supportTypeBean = (SupportTypeBean) currbean;
					itemName = supportTypeBean.getSurpportTypeName();
					break;
				case 4:
					ShiyebuBean shiyebuBean = (ShiyebuBean) currbean;
					itemName = shiyebuBean.getName();
					break;
				default:
					break;
				}
				
				LayoutParams params = new LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				params.setMargins(1, 10, 1, 10);

				name = new TextView(context);
                name.setText(itemName);
				this.addView(name, params);

			}

		}

		/**
		 * A null list reads as empty, so `getCount` returns 0 instead of failing.
		 */
		public List<Object> getMyList() {
			return myList == null ? new ArrayList<Object>() : myList;
		}

		public void setMyList(List<Object> myList) {
			this.myList = myList;
		}
	}

	/**
	 * Writes into the caller's map and returns the same map. Needs `initView` to have run, since
	 * `bean` and `dpBean` are dereferenced. Null tags become empty strings, except the hospital
	 * tag, whose key is simply left out. The selected support type's name is sent under the
	 * `SurpportTypeCode` key.
	 */
	public Map<String, Object> getBase(Map<String, Object> paramsMap) {
		paramsMap.put("Dispatchid", bean.getDispatch_id());
		paramsMap.put("Dispatch_Type", dpBean.getValue());
		if (OldDispatch_id.getText().toString().equals("")){
			
		}
		paramsMap.put("OldDispatch_id", OldDispatch_id.getText().toString());
		paramsMap.put("CurrentUserRealName", SharedDataUtil.getSharedStringData(getActivity(), "Name"));
		paramsMap.put("CurrentUserName", SharedDataUtil.getSharedStringData(getActivity(), "UserId"));
		paramsMap.put("HESDispatch_id", HESDispatch_id.getText().toString());
		paramsMap.put("Original_Dispatch_no",Original_Dispatch_no.getText().toString());
		paramsMap.put("Call_ID", Call_ID.getText().toString());
		paramsMap.put("InstallType", pgBean.getValue());
		paramsMap.put("Req_Person", Req_Person.getText().toString());
		paramsMap.put("Req_mobile", Req_mobile.getText().toString());
		paramsMap.put("Req_Tel", Req_Tel.getText().toString());
		if (HospitalName != null && HospitalName.getTag() != null) {
			paramsMap.put("hospital_id", HospitalName.getTag().toString());
		}
		if (HospitalName.getText() != null) {
			paramsMap.put("HospitalName", HospitalName.getText().toString());
		}
		paramsMap.put("address", address.getText().toString());
		paramsMap.put("install_Agentid", install_Agentid.getText().toString());
		paramsMap.put("sell_Agentid", sell_Agentid.getText().toString());
		paramsMap.put("CompanyCode", CompanyName.getTag() != null ? CompanyName.getTag().toString() : "");
		paramsMap.put("CompanyName", CompanyName.getText().toString());
		paramsMap.put("BusinessTypeID", ywBean.getBusinessTypeID());
		paramsMap.put("BusinessType", ywBean.getBusinessType());
		paramsMap.put("SurpportTypeCode", zcBean.getSurpportTypeName());
		paramsMap.put("install_Engineer", feName.getTag() != null ? feName.getTag().toString() : "");//安装工程师也需要传吗？
		paramsMap.put("installEngineerName", feName.getText().toString());
		paramsMap.put("fe", feName.getTag() != null ? feName.getTag().toString() : "");
		paramsMap.put("feName", feName.getText().toString());
		paramsMap.put("Remark", Remark.getText().toString());
		paramsMap.put("Code", codeBean.getValue());

		// `Dealer_ID` follows the dispatch type: for key "1" it is the install agent tag,
		// otherwise the service agent tag; for example, an install dispatch with agent X chosen
		// through request 6 sends X.
		if("1".equals(dpBean.getKey()))
		paramsMap.put("Dealer_ID", install_Agentid.getTag() != null ? install_Agentid.getTag().toString() : "");
		else
		paramsMap.put("Dealer_ID", service_Agentid.getTag() != null ? service_Agentid.getTag().toString() : "");
		paramsMap.put("keshi", keshi.getText().toString());
		paramsMap.put("Available_Date", Available_Date.getText().toString());

		// The same selected type value is sent again as `ServiceType`, matching the `InstallType`
		// entry above.
		paramsMap.put("ServiceType", pgBean.getValue());
		paramsMap.put("service_Agentid", service_Agentid.getText().toString());
		paramsMap.put("DispDate", paidanshijian.getText().toString());
		paramsMap.put("BUName", shiyebuBean.getName());
		return paramsMap;
	}

	/**
	 * 旧派工单不显示
	 */
	public void setOldDispatchGone() {
		oldDislayout.setVisibility(View.GONE);
	}

	/**
	 * Lets the host fill the hospital from outside; `id` is stored as the tag that `getBase` sends
	 * as `hospital_id`.
	 */
	public void setHospitalInfo(String name, String id, String addressString) {
		HospitalName.setText(name);
		HospitalName.setTag(id);
		address.setText(addressString);
	}
}
