/*
 * Lists the photos uploaded for one dispatch in a pull-to-refresh list, and lets the user submit a
 * photo for audit or delete it. onCreateView builds the view once, sets up thumbnail loading and
 * calls initData. initData sends a GetDispImage request for the dispatch id from the IGetWorkInfo
 * given through setGetWorkInfo, so that must be set before the view is created. The response fills
 * the shared list that the inner adapter reads. Each row's buttons carry their bean as a tag and
 * send clicks to onClick, which asks for confirmation and then calls audit or delete; when either
 * succeeds, currIndex goes back to 1 and the list reloads.
 */
package com.dalvirex.newgcs.dispatchWork.detail;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.BaseFragmentRequestCallBack;
import com.base.XHttpUtils;
import com.dalvirex.newgcs.R;
import com.dalvirex.newgcs.bean.BaseBean;
import com.dalvirex.newgcs.bean.PhotoInfoFragmentResultBean;
import com.dalvirex.newgcs.bean.PhotoInfoFragmentResultBean.PhotoInfoFragmentBean;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.bitmap.core.BitmapSize;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.utils.CustomBitmapLoadCallBack;
import com.utils.LLog;
import com.utils.SharedDataUtil;
import com.utils.ToastUtils;
import com.utils.Tools;
import com.utils.Urls;
import com.utils.Utils;
import com.xlistview.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PhotoInfoFragment extends Fragment implements View.OnClickListener,XListView.IXListViewListener {

	private View view;
	private XListView listView;
	private PhotoInfoAdapter adapter;
	/**
	 * The adapter and the request callbacks share this list. initData may assign a new list object
	 * to the field, and the adapter still sees it because it reads the outer field on every call.
	 */
	private List<PhotoInfoFragmentResultBean.PhotoInfoFragmentBean> list = new ArrayList<PhotoInfoFragmentResultBean.PhotoInfoFragmentBean>();
	private BitmapUtils bitmapUtils;
	private IGetWorkInfo getWorkInfo;
	/**
	 * Page counter, where 1 means the first page. onRefresh and a successful audit or delete reset
	 * it to 1, and onLoadMore adds one. In this code its only effect is that on page 1 the list is
	 * cleared before a response is parsed.
	 */
	private int currIndex = 1;

	public IGetWorkInfo getGetWorkInfo() {
		return getWorkInfo;
	}

	public void setGetWorkInfo(IGetWorkInfo getWorkInfo) {
		this.getWorkInfo = getWorkInfo;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// When the fragment's view is recreated, the cached view is reused. It must first leave
		// its old parent, because Android throws when a view that already has a parent is added to
		// another one.
		if (view != null) {
			ViewGroup parent = (ViewGroup) view.getParent();
			if (parent != null) {
				parent.removeAllViews();
			}
		} else {
			view = inflater.inflate(R.layout.dispatchwork_fragment_photoinfo,
					container, false);
			// RGB_565 and a 100x200 maximum keep the memory used by each thumbnail small. The same
			// placeholder image is used while loading and after a failed load.
			bitmapUtils = new BitmapUtils(Utils.context);
			bitmapUtils.configDefaultLoadingImage(R.drawable.ico_loading);
			bitmapUtils.configDefaultLoadFailedImage(R.drawable.ico_loading);
			bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
			bitmapUtils.configDefaultBitmapMaxSize(new BitmapSize(100, 200));
			// initView must run before initData, because the request callbacks use adapter and
			// listView.
			initView();
			initData();
		}
		return view;
	}

	private void initView() {
		listView = (XListView) view.findViewById(R.id.listView);
		adapter = new PhotoInfoAdapter(Utils.context);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		listView.setRefreshTime(Tools.getDataTime());
		listView.setXListViewListener(this);
		// Both pull gestures are enabled: a pull-down calls onRefresh and a pull-up calls
		// onLoadMore.
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
	}


	public void initData() {
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("Command", "GetDispImage");
		// getWorkInfo must already be set here. If it is null, this line throws before any request
		// is sent.
		paramsMap.put("Dispatch_id", getWorkInfo.getDispatch_id());
		HttpUtils http = new HttpUtils();
		http.configTimeout(2000);
		XHttpUtils.getInstance().doHttpGet(Urls.getNewUrl("DispatchManagerApp.ashx?", paramsMap),
				new BaseFragmentRequestCallBack(getActivity()) {
					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onFailure(HttpException arg0, String message) {
						super.onFailure(arg0, message);
						// Both indicators are stopped so that neither the refresh header nor the
						// load-more footer keeps spinning after a failure.
						listView.stopLoadMore();
						listView.stopRefresh();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						super.onSuccess(responseInfo);
						PhotoInfoFragmentResultBean basebean = null;
						try{
							// Clearing before parsing means that, on page 1, a server error or a
							// parse exception leaves the list empty when the finally block
							// refreshes it.
							if (currIndex == 1){
								list.clear();
							}
							basebean = Tools.getInstance().getGson().fromJson(responseInfo.result, PhotoInfoFragmentResultBean.class);
							// The value "ok" in the error field marks success. Any other value
							// shows the server's message as a toast.
							if ("ok".equals(basebean.getError())){
								if (basebean.getResult() !=null && basebean.getResult().size() > 0){
									// The result list object takes the place of the current one
									// rather than being appended to it. A null or empty result
									// leaves the list as it was.
									list = basebean.getResult();
								}
							}else{
								ToastUtils.showToastInThread(getActivity(), basebean.getMessage());
							}
						} catch (Exception e) {
							LLog.e(getActivity(), e);
						}finally{
							// The finally block runs after success, a server error and a parse
							// exception alike, so the rows are always redrawn and both indicators
							// stopped.
							adapter.notifyDataSetChanged();
							listView.stopLoadMore();
							listView.stopRefresh();
						}
					}
				});
	}

	@Override
	public void onRefresh() {
		listView.setRefreshTime(Tools.getDataTime());
		// Going back to page 1 makes the reload clear the old rows first.
		currIndex = 1;
		initData();
	}

	@Override
	public void onLoadMore() {
		currIndex += 1;
		initData();
	}

	/**
	 * Every method reads the fragment's list field directly, so getCount and getView always
	 * reflect the latest assignment.
	 */
	class PhotoInfoAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private Context context;
		public PhotoInfoAdapter(Context context) {
			this.context=context;
			this.mInflater = LayoutInflater.from(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// A new row is inflated for every position and convertView is not used. A freshly
			// inflated view has no tag, so the bean comes from list.get(position).
			View view = mInflater
					.inflate(R.layout.dispatchwork_fragment_photoinfo_item,
							null);
			PhotoInfoFragmentBean currbean = list.get(position);
			if (view.getTag() != null) {
				currbean = (PhotoInfoFragmentBean) view.getTag();
			}

			TextView  d_d_photo_CreateTime = (TextView) view.findViewById(R.id.d_d_photo_CreateTime);
			TextView  d_d_photo_UploadName = (TextView) view.findViewById(R.id.d_d_photo_UploadName);
			TextView  d_d_photo_AuditUserName = (TextView) view.findViewById(R.id.d_d_photo_AuditUserName);
			TextView  d_d_photo_AuditCode = (TextView) view.findViewById(R.id.d_d_photo_AuditCode);
			TextView  d_d_photo_AuditCreateTime = (TextView) view.findViewById(R.id.d_d_photo_AuditCreateTime);
			TextView  d_d_photo_RefuseReason = (TextView) view.findViewById(R.id.d_d_photo_RefuseReason);
			TextView  d_d_photo_RefuseCategory = (TextView) view.findViewById(R.id.d_d_photo_RefuseCategory);
			Button d_d_photo_submitaudit = (Button) view.findViewById(R.id.d_d_photo_submitaudit);
			Button d_d_photo_delete = (Button) view.findViewById(R.id.d_d_photo_delete);
			ImageView d_d_photo_UploadUrl = (ImageView) view.findViewById(R.id.d_d_photo_UploadUrl);

			d_d_photo_CreateTime.setText(currbean.getCreateTime());
			d_d_photo_UploadName.setText(currbean.getCreateName());
			d_d_photo_AuditUserName.setText(currbean.getAuditUserName());
			d_d_photo_AuditCode.setText(currbean.getAuditCode());
			d_d_photo_AuditCreateTime.setText(currbean.getAuditCreateTime());
			d_d_photo_RefuseReason.setText(currbean.getRefuseReason());
			d_d_photo_RefuseCategory.setText(currbean.getRefuseCategory());
			// An empty URL skips the image load, and the ImageView keeps whatever the layout gives
			// it.
			if (!"".equals(currbean.getUploadUrl())){
				bitmapUtils.display(d_d_photo_UploadUrl,currbean.getUploadUrl(), new CustomBitmapLoadCallBack(d_d_photo_UploadUrl));
			}
			// A non-empty audit code hides both buttons. INVISIBLE keeps their space, so every row
			// keeps the same layout, and since each row is new, nothing needs to be set back to
			// visible.
			if (!"".equals(currbean.getAuditCode())){
				d_d_photo_submitaudit.setVisibility(View.INVISIBLE);
				d_d_photo_delete.setVisibility(View.INVISIBLE);
			}
			// The bean tag is how onClick learns which photo a button belongs to. Every row's
			// buttons share the same ids.
			d_d_photo_submitaudit.setTag(currbean);
			d_d_photo_submitaudit.setOnClickListener(PhotoInfoFragment.this);
			d_d_photo_delete.setTag(currbean);
			d_d_photo_delete.setOnClickListener(PhotoInfoFragment.this);
			// Rows alternate in colour: position 0 gets the light grey 0xffededed, position 1 gets
			// white, position 2 grey again, and so on.
			if (position % 2 == 0) {
				view.setBackgroundColor( 0xffededed);
			} else {
				view.setBackgroundColor(Color.WHITE);
			}
			view.setTag(currbean);
			return view;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int arg0) {
			return list.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			// The position itself is used as the item id.
			return arg0;
		}
	}

	@Override
	public void onClick(View view) {
		// The click is routed by view id, and the tag on the button then identifies the row.
		switch (view.getId()) {
		case R.id.d_d_photo_submitaudit:
			if (view.getTag() != null){
				// Of the two dialog buttons, the one set through setNegativeButton runs audit and
				// the other only dismisses. The lambda-free inner class reads the clicked view
				// captured from onClick.
				new AlertDialog.Builder(Utils.context).setTitle("提示").setMessage("是否提交审核?").setNegativeButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						audit((PhotoInfoFragmentBean)view.getTag());
					}
				}).setPositiveButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).show();
			}
			break;
		case R.id.d_d_photo_delete:
			if (view.getTag() != null && view.getTag() != null) {
				new AlertDialog.Builder(Utils.context).setTitle("提示").setMessage("是否删除?").setNegativeButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The rows are cleared and redrawn before the delete request is sent. They
						// come back only when the delete succeeds and initData reloads; otherwise
						// the list stays empty until the next refresh.
						list.clear();
						adapter.notifyDataSetChanged();
						delete((PhotoInfoFragmentBean)view.getTag());
					}
				}).setPositiveButton("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).show();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Sends AuditeUploadFile with the dispatch id, the photo's upload name and the current user's
	 * Name read from shared preferences.
	 */
	private void audit(PhotoInfoFragmentBean currbean){
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("Command", "AuditeUploadFile");
		paramsMap.put("Dispatch_id", getWorkInfo.getDispatch_id());
		paramsMap.put("UploadName", currbean.getUploadName());
		paramsMap.put("CreateName", SharedDataUtil.getSharedStringData(Utils.context, "Name"));
		XHttpUtils.getInstance().doHttpGet(Urls.getNewUrl("DispatchManagerApp.ashx?", paramsMap),
				new BaseFragmentRequestCallBack(Utils.context) {
					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onFailure(HttpException arg0, String message) {
						super.onFailure(arg0, message);
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						super.onSuccess(responseInfo);
						BaseBean basebean = null;
						try{

							basebean = Tools.getInstance().getGson().fromJson(responseInfo.result, BaseBean.class);
							if ("ok".equals(basebean.getError())){
								// On success the first page is reloaded so the audited photo
								// appears with its audit fields and hidden buttons.
								currIndex = 1;
								initData();
							}
							// The server message is shown whether or not the audit succeeded, as
							// long as the response parsed.
							ToastUtils.showToastInThread(Utils.context, basebean.getMessage());
						} catch (Exception e) {
							LLog.e(Utils.context, e);
						}
					}
				});
	}

	/**
	 * Sends DeleteUploadFile with only the photo's id. On success it reloads page 1, and it shows
	 * the server message in either case.
	 */
	private void delete(PhotoInfoFragmentBean currbean){
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("Command", "DeleteUploadFile");
		paramsMap.put("id", currbean.getId());
		XHttpUtils.getInstance().doHttpGet(Urls.getNewUrl("DispatchManagerApp.ashx?", paramsMap),
				new BaseFragmentRequestCallBack(Utils.context) {
					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onFailure(HttpException arg0, String message) {
						super.onFailure(arg0, message);
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						super.onSuccess(responseInfo);
						BaseBean basebean = null;
						try{

							basebean = Tools.getInstance().getGson().fromJson(responseInfo.result, BaseBean.class);
							if ("ok".equals(basebean.getError())){
								// Resetting to page 1 makes initData clear and refill the list
								// that onClick emptied.
								currIndex = 1;
								initData();
							}
							ToastUtils.showToastInThread(Utils.context, basebean.getMessage());
						} catch (Exception e) {
							LLog.e(Utils.context, e);
						}
					}
				});
	}
}
