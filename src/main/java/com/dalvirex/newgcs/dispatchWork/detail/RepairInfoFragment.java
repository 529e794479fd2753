/*
 * Fetches the repair photos for one dispatch from the server and lays them out in a fragment as
 * thumbnails that can be tapped. The first onCreateView inflates the layout, binds the container
 * fields through ViewUtils, prepares a BitmapUtils loader and calls initData. initData sends a
 * GetRepairImageByDisp request with the dispatch id taken from the IGetWorkInfo set on this
 * fragment. On success the first result bean goes to InitView, which draws the ruanjian group
 * itself and then calls six helpers in turn, one for each other group; each group fills three
 * containers from three photo lists. Tapping a thumbnail opens ShowImageActivity with that photo's
 * address.
 */
package com.dalvirex.newgcs.dispatchWork.detail;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.base.BaseFragmentRequestCallBack;
import com.base.XHttpUtils;
import com.dalvirex.newgcs.R;
import com.dalvirex.newgcs.bean.RepairPhotoResultBean;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.utils.CustomBitmapLoadCallBack;
import com.utils.LLog;
import com.utils.ToastUtils;
import com.utils.Tools;
import com.utils.Urls;
import com.utils.Utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Keeps a cached root view, so the layout is inflated and the photos requested only once per
 * instance. The container fields come in groups of three: the index 0, 1 and 2 containers of a
 * group receive its getGuzhangimg, getGhsdbjimg and getGhhdbjimg photo lists.
 */
public class RepairInfoFragment extends Fragment {
	/**
	 * Root view kept across onCreateView calls; it is null until the first call inflates it.
	 */
	private View view;
	/**
	 * Thumbnail loader created in onCreateView and shared by every image view; InitView and its
	 * helpers use it, so they must run after onCreateView.
	 */
	private BitmapUtils bitmapUtils;
	@ViewInject(R.id.ruanjian_0)
	private LinearLayout ruanjian_0;
	@ViewInject(R.id.ruanjian_1)
	private LinearLayout ruanjian_1;
	@ViewInject(R.id.ruanjian_2)
	private LinearLayout ruanjian_2;
	/**
	 * Source of the dispatch id sent by initData. It must be set through setGetWorkInfo before the
	 * first onCreateView, because initData reads it there without a null check.
	 */
	private IGetWorkInfo getWorkInfo;
	/**
	 * Containers for the photo lists of bean.getYingjian(), filled by yingjian.
	 */
	@ViewInject(R.id.yingjian_0)
	private LinearLayout yingjian_0;
	@ViewInject(R.id.yingjian_1)
	private LinearLayout yingjian_1;
	@ViewInject(R.id.yingjian_2)
	private LinearLayout yingjian_2;
	/**
	 * Containers for bean.getXtwdx(), filled by xitongwending; the field names differ from the
	 * getter, but the 0, 1, 2 mapping is the same.
	 */
	@ViewInject(R.id.system_stable0)
	private LinearLayout system_stable0;
	@ViewInject(R.id.system_stable1)
	private LinearLayout system_stable1;
	@ViewInject(R.id.system_stable2)
	private LinearLayout system_stable2;
	/**
	 * Containers for bean.getTxzl(), filled by txzl.
	 */
	@ViewInject(R.id.txzl0)
	private LinearLayout txzl0;
	@ViewInject(R.id.txzl1)
	private LinearLayout txzl1;
	@ViewInject(R.id.txzl2)
	private LinearLayout txzl2;
	/**
	 * Containers for bean.getAqwt(), filled by aqwt.
	 */
	@ViewInject(R.id.aqwt0)
	private LinearLayout aqwt0;
	@ViewInject(R.id.aqwt1)
	private LinearLayout aqwt1;
	@ViewInject(R.id.aqwt2)
	private LinearLayout aqwt2;
	/**
	 * Containers for bean.getXtcz(), filled by xtcz.
	 */
	@ViewInject(R.id.xtcz0)
	private LinearLayout xtcz0;
	@ViewInject(R.id.xtcz1)
	private LinearLayout xtcz1;
	@ViewInject(R.id.xtcz2)
	private LinearLayout xtcz2;
	/**
	 * Containers for bean.getWjgl(), filled by wjgl.
	 */
	@ViewInject(R.id.wjgl0)
	private LinearLayout wjgl0;
	@ViewInject(R.id.wjgl1)
	private LinearLayout wjgl1;
	@ViewInject(R.id.wjgl2)
	private LinearLayout wjgl2;
	
	private String Dispatch_id;
	public IGetWorkInfo getGetWorkInfo() {
		return getWorkInfo;
	}

	public void setGetWorkInfo(IGetWorkInfo getWorkInfo) {
		this.getWorkInfo = getWorkInfo;
	}

	/**
	 * The first call inflates and binds the layout and starts the photo request. Later calls reuse
	 * the cached view, so neither the request nor the thumbnails are repeated.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (view != null) {
			// A cached view may still be attached to the container from an earlier pass. A view
			// with a parent cannot be added to another parent, so it is detached here;
			// removeAllViews also drops any other children of that parent.
			ViewGroup parent = (ViewGroup) view.getParent();
			if (parent != null) {
				parent.removeAllViews();
			}
			return view;
		}
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		view = inflater.inflate(R.layout.dispatchwork_fragment_repairinfo, container, false);
		// Binding must happen before initData, since the request's success path writes into the
		// injected containers.
		ViewUtils.inject(this, view);
		bitmapUtils = new BitmapUtils(Utils.context);

		// The same drawable is shown while a thumbnail loads and after a load fails, so a failed
		// thumbnail looks like one still loading.
		bitmapUtils.configDefaultLoadingImage(R.drawable.ico_loading);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.ico_loading);
		// RGB_565 stores 2 bytes per pixel and no alpha, half the 4 bytes of ARGB_8888; a decoded
		// 100 by 100 bitmap takes 20,000 bytes instead of 40,000.
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
		
		
		// Runs last, so the view, the injected containers and bitmapUtils all exist when the
		// response arrives.
		initData ();
		return view;
	}
	/**
	 * Draws the ruanjian group inline, then the other six groups in a fixed order. All calls share
	 * one try, so an UnsupportedEncodingException in any of them skips the groups after it.
	 * URLEncoder does not throw it for "utf-8", which every Java platform supports. Other
	 * exceptions, such as get(0) on an empty or null group list, are not caught here and reach the
	 * catch in initData's onSuccess.
	 */
	private void InitView (RepairPhotoResultBean.RepairPhotoBean bean){
		// Width and height are in pixels; with the 1-pixel margins set below, each thumbnail takes
		// 102 by 102 pixels in its container. Every ImageView in this method is added with this
		// one LayoutParams object.
		LinearLayout.LayoutParams params =new LinearLayout.LayoutParams(100, 100);
		
		try {
			// Only the first entry of getRuanjian() is read; a photo list that is null or empty
			// leaves its container unchanged.
			if(bean.getRuanjian().get(0).getGuzhangimg()!=null&&bean.getRuanjian().get(0).getGuzhangimg().size()>0){
				for (RepairPhotoResultBean.RepairPhotoBean.RepairSmallType.RepairPhoto photobean : bean.getRuanjian().get(0).getGuzhangimg()) {
					params.setMargins(1, 1, 1, 1);
					ImageView imageView = new ImageView(Utils.context);
					imageView.setScaleType(ImageView.ScaleType.FIT_XY);
					// Views are appended, so photos appear in list order after whatever the
					// container already holds.
					ruanjian_0.addView(imageView,params);
					// Only the file name is encoded, not the base URL. URLEncoder does form
					// encoding, so the plus signs it puts for spaces are replaced with "%20", and
					// non-ASCII characters become percent-escaped UTF-8 bytes. The click handler
					// gets the same string, so the full-size view loads the same address as the
					// thumbnail.
					bitmapUtils.display(imageView,photobean.getUploadUrl()+URLEncoder.encode(photobean.getUploadName(),"utf-8").replace("+","%20"),new CustomBitmapLoadCallBack(imageView));
					imageView.setOnClickListener(new ShowImageClick(photobean.getUploadUrl()+URLEncoder.encode(photobean.getUploadName(),"utf-8").replace("+","%20")));
				}
			}
			// The second photo list of the same entry goes to the index 1 container.
			if(bean.getRuanjian().get(0).getGhsdbjimg()!=null&&bean.getRuanjian().get(0).getGhsdbjimg().size()>0){
				for (RepairPhotoResultBean.RepairPhotoBean.RepairSmallType.RepairPhoto photobean : bean.getRuanjian().get(0).getGhsdbjimg()) {
					params.setMargins(1, 1, 1, 1);
					ImageView imageView = new ImageView(Utils.context);
					imageView.setScaleType(ImageView.ScaleType.FIT_XY);
					ruanjian_1.addView(imageView,params);
					imageView.setOnClickListener(new ShowImageClick(photobean.getUploadUrl()+URLEncoder.encode(photobean.getUploadName(),"utf-8").replace("+","%20")));
					bitmapUtils.display(imageView,photobean.getUploadUrl()+URLEncoder.encode(photobean.getUploadName(),"utf-8").replace("+","%20"),new CustomBitmapLoadCallBack(imageView));
				}
			}
			// The third photo list goes to the index 2 container.
			if(bean.getRuanjian().get(0).getGhhdbjimg()!=null&&bean.getRuanjian().get(0).getGhhdbjimg().size()>0){
				for (RepairPhotoResultBean.RepairPhotoBean.RepairSmallType.RepairPhoto photobean : bean.getRuanjian().get(0).getGhhdbjimg()) {
					params.setMargins(1, 1, 1, 1);
					ImageView imageView = new ImageView(Utils.context);
					imageView.setScaleType(ImageView.ScaleType.FIT_XY);
					ruanjian_2.addView(imageView,params);
					imageView.setOnClickListener(new ShowImageClick(photobean.getUploadUrl()+URLEncoder.encode(photobean.getUploadName(),"utf-8").replace("+","%20")));
					bitmapUtils.display(imageView,photobean.getUploadUrl()+URLEncoder.encode(photobean.getUploadName(),"utf-8").replace("+","%20"),new CustomBitmapLoadCallBack(imageView));
				}
			}
			
			// Each helper repeats the three-list pattern above for its own group and containers.
			yingjian(bean);
			xitongwending(bean);
			txzl(bean);
			aqwt(bean);
			xtcz(bean);
			wjgl(bean);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fills wjgl0, wjgl1 and wjgl2 from the first entry of bean.getWjgl(), the same way as the
	 * ruanjian block in InitView. It declares UnsupportedEncodingException so that InitView's
	 * single catch handles it.
	 */
	private void wjgl(RepairPhotoResultBean.RepairPhotoBean bean) throws UnsupportedEncodingException {
		LinearLayout.LayoutParams params =new LinearLayout.LayoutParams(100, 100);
		if(bean.getWjgl().get(0).getGuzhangimg()!=null&&bean.getWjgl().get(0).getGuzhangimg().size()>0){
			for (RepairPhotoResultBean.RepairPhotoBean.RepairSmallType.RepairPhoto photobean : bean.getWjgl().get(0).getGuzhangimg()) {
				params.setMargins(1, 1, 1, 1);
				ImageView imageView = new ImageView(Utils.context);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				wjgl0.addView(imageView,params);
				// For an upload name "a b.jpg", the encoded part is "a%20b.jpg", appended
				// unchanged to getUploadUrl(); the tap target and the loaded thumbnail use that
				// same string.
				imageView.setOnClickListener(new ShowImageClick(photobean.getUploadUrl()+URLEncoder.encode(photobean.getUploadName(),"utf-8").replace("+","%20")));
				bitmapUtils.display(imageView,photobean.getUploadUrl()+URLEncoder.encode(photobean.getUploadName(),"utf-8").replace("+","%20"),new CustomBitmapLoadCallBack(imageView));
			}
		}
		if(bean.getWjgl().get(0).getGhsdbjimg()!=null&&bean.getWjgl().get(0).getGhsdbjimg().size()>0){
			for (RepairPhotoResultBean.RepairPhotoBean.RepairSmallType.RepairPhoto photobean : bean.getWjgl().get(0).getGhsdbjimg()) {
				params.setMargins(1, 1, 1, 1);
				ImageView imageView = new ImageView(Utils.context);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				wjgl1.addView(imageView,params);
				imageView.setOnClickListener(new ShowImageClick(photobean.getUploadUrl()+URLEncoder.encode(photobean.getUploadName(),"utf-8").replace("+","%20")));
				bitmapUtils.display(imageView,photobean.getUploadUrl()+URLEncoder.encode(photobean.getUploadName(),"utf-8").replace("+","%20"),new CustomBitmapLoadCallBack(imageView));
			}
		}
		if(bean.getWjgl().get(0).getGhhdbjimg()!=null&&bean.getWjgl().get(0).getGhhdbjimg().size()>0){
			for (RepairPhotoResultBean.RepairPhotoBean.RepairSmallType.RepairPhoto photobean : bean.getWjgl().get(0).getGhhdbjimg()) {
				params.setMargins(1, 1, 1, 1);
				ImageView imageView = new ImageView(Utils.context);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				wjgl2.addView(imageView,params);
				imageView.setOnClickListener(new ShowImageClick(photobean.getUploadUrl()+URLEncoder.encode(photobean.getUploadName(),"utf-8").replace("+","%20")));
				bitmapUtils.display(imageView,photobean.getUploadUrl()+URLEncoder.encode(photobean.getUploadName(),"utf-8").replace("+","%20"),new CustomBitmapLoadCallBack(imageView));
			}
		}
	}

	/**
	 * Same three-list layout for bean.getXtcz(), filling xtcz0, xtcz1 and xtcz2. A null or empty
	 * photo list adds nothing, but an empty getXtcz() list throws at get(0).
	 */
	private void xtcz(RepairPhotoResultBean.RepairPhotoBean bean) throws UnsupportedEncodingException {
		LinearLayout.LayoutParams params =new LinearLayout.LayoutParams(100, 100);
		if(bean.getXtcz().get(0).getGuzhangimg()!=null&&bean.getXtcz().get(0).getGuzhangimg().size()>0){
			for (RepairPhotoResultBean.RepairPhotoBean.RepairSmallType.RepairPhoto photobean : bean.getXtcz().get(0).getGuzhangimg()) {
				params.setMargins(1, 1, 1, 1);
				ImageView imageView = new ImageView(Utils.context);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				xtcz0.addView(imageView,params);
				imageView.setOnClickListener(new ShowImageClick(photobean.getUploadUrl()+URLEncoder.encode(photobean.getUploadName(),"utf-8").replace("+","%20")));
				bitmapUtils.display(imageView,photobean.getUploadUrl()+URLEncoder.encode(photobean.getUploadName(),"utf-8").replace("+","%20"),new CustomBitmapLoadCallBack(imageView));
			}
		}
		if(bean.getXtcz().get(0).getGhsdbjimg()!=null&&bean.getXtcz().get(0).getGhsdbjimg().size()>0){
			for (RepairPhotoResultBean.RepairPhotoBean.RepairSmallType.RepairPhoto photobean : bean.getXtcz().get(0).getGhsdbjimg()) {
				params.setMargins(1, 1, 1, 1);
				ImageView imageView = new ImageView(Utils.context);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				xtcz1.addView(imageView,params);
				imageView.setOnClickListener(new ShowImageClick(photobean.getUploadUrl()+URLEncoder.encode(photobean.getUploadName(),"utf-8").replace("+","%20")));
				bitmapUtils.display(imageView,photobean.getUploadUrl()+URLEncoder.encode(photobean.getUploadName(),"utf-8").replace("+","%20"),new CustomBitmapLoadCallBack(imageView));
			}
		}
		if(bean.getXtcz().get(0).getGhhdbjimg()!=null&&bean.getXtcz().get(0).getGhhdbjimg().size()>0){
			for (RepairPhotoResultBean.RepairPhotoBean.RepairSmallType.RepairPhoto photobean : bean.getXtcz().get(0).getGhhdbjimg()) {
				params.setMargins(1, 1, 1, 1);
				ImageView imageView = new ImageView(Utils.context);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				xtcz2.addView(imageView,params);
				imageView.setOnClickListener(new ShowImageClick(photobean.getUploadUrl()+URLEncoder.encode(photobean.getUploadName(),"utf-8").replace("+","%20")));
				bitmapUtils.display(imageView,photobean.getUploadUrl()+URLEncoder.encode(photobean.getUploadName(),"utf-8").replace("+","%20"),new CustomBitmapLoadCallBack(imageView));
			}
		}
	}

	/**
	 * Same three-list layout for bean.getAqwt(), filling aqwt0, aqwt1 and aqwt2 in list order.
	 */
	private void aqwt(RepairPhotoResultBean.RepairPhotoBean bean) throws UnsupportedEncodingException {
		LinearLayout.LayoutParams params =new LinearLayout.LayoutParams(100, 100);
		if(bean.getAqwt().get(0).getGuzhangimg()!=null&&bean.getAqwt().get(0).getGuzhangimg().size()>0){
			for (RepairPhotoResultBean.RepairPhotoBean.RepairSmallType.RepairPhoto photobean : bean.getAqwt().get(0).getGuzhangimg()) {
				params.setMargins(1, 1, 1, 1);
				ImageView imageView = new ImageView(Utils.context);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				aqwt0.addView(imageView,params);
				imageView.setOnClickListener(new ShowImageClick(photobean.getUploadUrl()+URLEncoder.encode(photobean.getUploadName(),"utf-8").replace("+","%20")));
				bitmapUtils.display(imageView,photobean.getUploadUrl()+URLEncoder.encode(photobean.getUploadName(),"utf-8").replace("+","%20"),new CustomBitmapLoadCallBack(imageView));
			}
		}
		if(bean.getAqwt().get(0).getGhsdbjimg()!=null&&bean.getAqwt().get(0).getGhsdbjimg().size()>0){
			for (RepairPhotoResultBean.RepairPhotoBean.RepairSmallType.RepairPhoto photobean : bean.getAqwt().get(0).getGhsdbjimg()) {
				params.setMargins(1, 1, 1, 1);
				ImageView imageView = new ImageView(Utils.context);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				aqwt1.addView(imageView,params);
				imageView.setOnClickListener(new ShowImageClick(photobean.getUploadUrl()+URLEncoder.encode(photobean.getUploadName(),"utf-8").replace("+","%20")));
				bitmapUtils.display(imageView,photobean.getUploadUrl()+URLEncoder.encode(photobean.getUploadName(),"utf-8").replace("+","%20"),new CustomBitmapLoadCallBack(imageView));
			}
		}
		if(bean.getAqwt().get(0).getGhhdbjimg()!=null&&bean.getAqwt().get(0).getGhhdbjimg().size()>0){
			for (RepairPhotoResultBean.RepairPhotoBean.RepairSmallType.RepairPhoto photobean : bean.getAqwt().get(0).getGhhdbjimg()) {
				params.setMargins(1, 1, 1, 1);
				ImageView imageView = new ImageView(Utils.context);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				aqwt2.addView(imageView,params);
				imageView.setOnClickListener(new ShowImageClick(photobean.getUploadUrl()+URLEncoder.encode(photobean.getUploadName(),"utf-8").replace("+","%20")));
				bitmapUtils.display(imageView,photobean.getUploadUrl()+URLEncoder.encode(photobean.getUploadName(),"utf-8").replace("+","%20"),new CustomBitmapLoadCallBack(imageView));
			}
		}
	}

	/**
	 * Same three-list layout for bean.getTxzl(), filling txzl0, txzl1 and txzl2.
	 */
	private void txzl(RepairPhotoResultBean.RepairPhotoBean bean) throws UnsupportedEncodingException {
		LinearLayout.LayoutParams params =new LinearLayout.LayoutParams(100, 100);
		if(bean.getTxzl().get(0).getGuzhangimg()!=null&&bean.getTxzl().get(0).getGuzhangimg().size()>0){
			for (RepairPhotoResultBean.RepairPhotoBean.RepairSmallType.RepairPhoto photobean : bean.getTxzl().get(0).getGuzhangimg()) {
				params.setMargins(1, 1, 1, 1);
				ImageView imageView = new ImageView(Utils.context);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				txzl0.addView(imageView,params);
				imageView.setOnClickListener(new ShowImageClick(photobean.getUploadUrl()+URLEncoder.encode(photobean.getUploadName(),"utf-8").replace("+","%20")));
				bitmapUtils.display(imageView,photobean.getUploadUrl()+URLEncoder.encode(photobean.getUploadName(),"utf-8").replace("+","%20"),new CustomBitmapLoadCallBack(imageView));
			}
		}
		if(bean.getTxzl().get(0).getGhsdbjimg()!=null&&bean.getTxzl().get(0).getGhsdbjimg().size()>0){
			for (RepairPhotoResultBean.RepairPhotoBean.RepairSmallType.RepairPhoto photobean : bean.getTxzl().get(0).getGhsdbjimg()) {
				params.setMargins(1, 1, 1, 1);
				ImageView imageView = new ImageView(Utils.context);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				txzl1.addView(imageView,params);
				imageView.setOnClickListener(new ShowImageClick(photobean.getUploadUrl()+URLEncoder.encode(photobean.getUploadName(),"utf-8").replace("+","%20")));
				bitmapUtils.display(imageView,photobean.getUploadUrl()+URLEncoder.encode(photobean.getUploadName(),"utf-8").replace("+","%20"),new CustomBitmapLoadCallBack(imageView));
			}
		}
		if(bean.getTxzl().get(0).getGhhdbjimg()!=null&&bean.getTxzl().get(0).getGhhdbjimg().size()>0){
			for (RepairPhotoResultBean.RepairPhotoBean.RepairSmallType.RepairPhoto photobean : bean.getTxzl().get(0).getGhhdbjimg()) {
				params.setMargins(1, 1, 1, 1);
				ImageView imageView = new ImageView(Utils.context);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				txzl2.addView(imageView,params);
				imageView.setOnClickListener(new ShowImageClick(photobean.getUploadUrl()+URLEncoder.encode(photobean.getUploadName(),"utf-8").replace("+","%20")));
				bitmapUtils.display(imageView,photobean.getUploadUrl()+URLEncoder.encode(photobean.getUploadName(),"utf-8").replace("+","%20"),new CustomBitmapLoadCallBack(imageView));
			}
		}
	}

	/**
	 * Reads bean.getXtwdx() and fills system_stable0, system_stable1 and system_stable2; the
	 * getter and the container names differ here, unlike the other helpers.
	 */
	private void xitongwending(RepairPhotoResultBean.RepairPhotoBean bean) throws UnsupportedEncodingException {
		LinearLayout.LayoutParams params =new LinearLayout.LayoutParams(100, 100);
		if(bean.getXtwdx().get(0).getGuzhangimg()!=null&&bean.getXtwdx().get(0).getGuzhangimg().size()>0){
			for (RepairPhotoResultBean.RepairPhotoBean.RepairSmallType.RepairPhoto photobean : bean.getXtwdx().get(0).getGuzhangimg()) {
				params.setMargins(1, 1, 1, 1);
				ImageView imageView = new ImageView(Utils.context);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				system_stable0.addView(imageView,params);
				imageView.setOnClickListener(new ShowImageClick(photobean.getUploadUrl()+URLEncoder.encode(photobean.getUploadName(),"utf-8").replace("+","%20")));
				bitmapUtils.display(imageView,photobean.getUploadUrl()+URLEncoder.encode(photobean.getUploadName(),"utf-8").replace("+","%20"),new CustomBitmapLoadCallBack(imageView));
			}
		}
		if(bean.getXtwdx().get(0).getGhsdbjimg()!=null&&bean.getXtwdx().get(0).getGhsdbjimg().size()>0){
			for (RepairPhotoResultBean.RepairPhotoBean.RepairSmallType.RepairPhoto photobean : bean.getXtwdx().get(0).getGhsdbjimg()) {
				params.setMargins(1, 1, 1, 1);
				ImageView imageView = new ImageView(Utils.context);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				system_stable1.addView(imageView,params);
				imageView.setOnClickListener(new ShowImageClick(photobean.getUploadUrl()+URLEncoder.encode(photobean.getUploadName(),"utf-8").replace("+","%20")));
				bitmapUtils.display(imageView,photobean.getUploadUrl()+URLEncoder.encode(photobean.getUploadName(),"utf-8").replace("+","%20"),new CustomBitmapLoadCallBack(imageView));
			}
		}
		if(bean.getXtwdx().get(0).getGhhdbjimg()!=null&&bean.getXtwdx().get(0).getGhhdbjimg().size()>0){
			for (RepairPhotoResultBean.RepairPhotoBean.RepairSmallType.RepairPhoto photobean : bean.getXtwdx().get(0).getGhhdbjimg()) {
				params.setMargins(1, 1, 1, 1);
				ImageView imageView = new ImageView(Utils.context);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				system_stable2.addView(imageView,params);
				imageView.setOnClickListener(new ShowImageClick(photobean.getUploadUrl()+URLEncoder.encode(photobean.getUploadName(),"utf-8").replace("+","%20")));
				bitmapUtils.display(imageView,photobean.getUploadUrl()+URLEncoder.encode(photobean.getUploadName(),"utf-8").replace("+","%20"),new CustomBitmapLoadCallBack(imageView));
			}
		}
	}

	/**
	 * Runs first among the helpers and fills yingjian_0, yingjian_1 and yingjian_2 from the first
	 * entry of bean.getYingjian().
	 */
	private void yingjian(RepairPhotoResultBean.RepairPhotoBean bean) throws UnsupportedEncodingException {
		LinearLayout.LayoutParams params =new LinearLayout.LayoutParams(100, 100);
		if(bean.getYingjian().get(0).getGuzhangimg()!=null&&bean.getYingjian().get(0).getGuzhangimg().size()>0){
			for (RepairPhotoResultBean.RepairPhotoBean.RepairSmallType.RepairPhoto photobean : bean.getYingjian().get(0).getGuzhangimg()) {
				params.setMargins(1, 1, 1, 1);
				ImageView imageView = new ImageView(Utils.context);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				yingjian_0.addView(imageView,params);
				imageView.setOnClickListener(new ShowImageClick(photobean.getUploadUrl()+URLEncoder.encode(photobean.getUploadName(),"utf-8").replace("+","%20")));
				bitmapUtils.display(imageView,photobean.getUploadUrl()+URLEncoder.encode(photobean.getUploadName(),"utf-8").replace("+","%20"),new CustomBitmapLoadCallBack(imageView));
			}
		}
		if(bean.getYingjian().get(0).getGhsdbjimg()!=null&&bean.getYingjian().get(0).getGhsdbjimg().size()>0){
			for (RepairPhotoResultBean.RepairPhotoBean.RepairSmallType.RepairPhoto photobean : bean.getYingjian().get(0).getGhsdbjimg()) {
				params.setMargins(1, 1, 1, 1);
				ImageView imageView = new ImageView(Utils.context);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				yingjian_1.addView(imageView,params);
				imageView.setOnClickListener(new ShowImageClick(photobean.getUploadUrl()+URLEncoder.encode(photobean.getUploadName(),"utf-8").replace("+","%20")));
				bitmapUtils.display(imageView,photobean.getUploadUrl()+URLEncoder.encode(photobean.getUploadName(),"utf-8").replace("+","%20"),new CustomBitmapLoadCallBack(imageView));
			}
		}
		if(bean.getYingjian().get(0).getGhhdbjimg()!=null&&bean.getYingjian().get(0).getGhhdbjimg().size()>0){
			for (RepairPhotoResultBean.RepairPhotoBean.RepairSmallType.RepairPhoto photobean : bean.getYingjian().get(0).getGhhdbjimg()) {
				params.setMargins(1, 1, 1, 1);
				ImageView imageView = new ImageView(Utils.context);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				yingjian_2.addView(imageView,params);
				imageView.setOnClickListener(new ShowImageClick(photobean.getUploadUrl()+URLEncoder.encode(photobean.getUploadName(),"utf-8").replace("+","%20")));
				bitmapUtils.display(imageView,photobean.getUploadUrl()+URLEncoder.encode(photobean.getUploadName(),"utf-8").replace("+","%20"),new CustomBitmapLoadCallBack(imageView));
			}
		}
	}
	
	/**
	 * An inner class, not static, so onClick can reach the fragment's getActivity(); each instance
	 * keeps the full address of one photo.
	 */
	class ShowImageClick implements View.OnClickListener{

		private String imageUrl;
		
		public ShowImageClick(String imageUrl) {
			this.imageUrl=imageUrl;
		}
		@Override
		public void onClick(View v) {
			// The Intent is built with Utils.context but started from the host activity, so no
			// new-task flag is needed. The fragment must be attached when the thumbnail is tapped,
			// since getActivity() is called here.
			Intent toShowImageActivity=new Intent(Utils.context,ShowImageActivity.class);
			// The key "imageUrl" must match the key the receiving activity reads.
			toShowImageActivity.putExtra("imageUrl", imageUrl);
			getActivity().startActivity(toShowImageActivity);
		}
		
	}
	/**
	 * Builds the query map and sends an asynchronous GET through XHttpUtils. The handler runs
	 * later, and it draws photos only when the response parses and its error field equals "ok".
	 */
	private void initData() {
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("Command", "GetRepairImageByDisp");
		// Runs during the first onCreateView, so getWorkInfo must already be set.
		paramsMap.put("Dispatch_id", getWorkInfo.getDispatch_id());
		XHttpUtils.getInstance().doHttpGet(Urls.getNewUrl("DispatchManagerApp.ashx?",paramsMap), new BaseFragmentRequestCallBack(
				getActivity()) {
			// onStart and onFailure only pass through to BaseFragmentRequestCallBack; this class
			// adds nothing on failure.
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
				// super.onSuccess runs first, before the body is parsed.
				super.onSuccess(responseInfo);
				try {
					// Gson maps the response body onto RepairPhotoResultBean; a malformed body
					// throws and is caught below.
					RepairPhotoResultBean basebean = Tools
							.getInstance()
							.getGson()
							.fromJson(responseInfo.result,
									RepairPhotoResultBean.class);
					// Comparing with "ok".equals keeps a null error field from throwing and sends
					// it to the toast branch.
					if ("ok".equals(basebean.getError())) {
						// Only the first result is drawn; an empty result list throws at get(0)
						// and is caught below.
						InitView(basebean.getResult().get(0));
					} else {
						// Shows the server's message instead of any photos.
						ToastUtils.showToastInThread(getActivity(),
								basebean.getMessage());
					}
				} catch (Exception e) {
					// Any exception from parsing or from InitView, including index and null
					// errors, ends here and is logged with LLog. Any thumbnails added before it
					// stay on screen.
					LLog.e(getActivity(), e);
				}
			}
		});
	}
}
