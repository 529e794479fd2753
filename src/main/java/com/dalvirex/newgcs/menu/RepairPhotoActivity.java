/*
 * Shows the repair photos of one dispatch order in seven groups of three rows each, and lets the
 * user add a photo to any row. onCreate reads Dispatch_id from the intent, and initData fetches
 * the photo lists with the GetRepairImageByDisp command. InitView renders the first result entry:
 * it clears all 21 rows, fills them with the group helpers, then appends one add-photo button per
 * row. Tapping a button records which group and photo kind it belongs to, and offers camera or
 * gallery. onActivityResult Base64-encodes the picked image and updateImage posts it, then fetches
 * again on success so every row is rebuilt. Tapping a thumbnail opens ShowImageActivity with that
 * image's address.
 */
package com.dalvirex.newgcs.menu;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.BaseActivity;
import com.base.BaseRequestCallBack;
import com.base.BaseRequestParams;
import com.base.XHttpUtils;
import com.dalvirex.newgcs.R;
import com.dalvirex.newgcs.bean.BaseBean;
import com.dalvirex.newgcs.bean.RepairPhotoResultBean;
import com.dalvirex.newgcs.dispatchWork.detail.ShowImageActivity;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.utils.Base64Tools;
import com.utils.CustomBitmapLoadCallBack;
import com.utils.LLog;
import com.utils.SdcardManager;
import com.utils.SharedDataUtil;
import com.utils.ToastUtils;
import com.utils.Tools;
import com.utils.Urls;
import com.utils.Utils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 维修照片
 */
public class RepairPhotoActivity extends BaseActivity implements View.OnClickListener{
	
	
	@ViewInject(R.id.d_m_title_id)
	private	TextView d_m_title_id;
	/**软件*/
	@ViewInject(R.id.ruanjian_0)
	private LinearLayout ruanjian_0;
	/**
	 * Rows _0, _1 and _2 of each group hold, in that order, the guzhangimg, ghsdbjimg and
	 * ghhdbjimg photo lists of the group's first server entry. The same index pattern holds for
	 * every group declared below, and onClick relies on it when it maps a row id to a photo kind.
	 */
	@ViewInject(R.id.ruanjian_1)
	private LinearLayout ruanjian_1;
	@ViewInject(R.id.ruanjian_2)
	private LinearLayout ruanjian_2;
	/**硬件*/
	@ViewInject(R.id.yingjian_0)
	private LinearLayout yingjian_0;
	@ViewInject(R.id.yingjian_1)
	private LinearLayout yingjian_1;
	@ViewInject(R.id.yingjian_2)
	private LinearLayout yingjian_2;
	/**系统稳定性*/
	@ViewInject(R.id.system_stable0)
	private LinearLayout  system_stable0;
	@ViewInject(R.id.system_stable1)
	private LinearLayout  system_stable1;
	@ViewInject(R.id.system_stable2)
	private LinearLayout  system_stable2;
	/**图像质量*/
	@ViewInject(R.id.txzl0)
	private LinearLayout  txzl0;
	@ViewInject(R.id.txzl1)
	private LinearLayout  txzl1;
	@ViewInject(R.id.txzl2)
	private LinearLayout  txzl2;
	/**安全问题*/
	@ViewInject(R.id.aqwt0)
	private LinearLayout  aqwt0;
	@ViewInject(R.id.aqwt1)
	private LinearLayout  aqwt1;
	@ViewInject(R.id.aqwt2)
	private LinearLayout  aqwt2;
	/**系统操作问题*/
	@ViewInject(R.id.xtcz0)
	private LinearLayout  xtcz0;
	@ViewInject(R.id.xtcz1)
	private LinearLayout  xtcz1;
	@ViewInject(R.id.xtcz2)
	private LinearLayout  xtcz2;
	/**文件管理*/
	@ViewInject(R.id.wjgl0)
	private LinearLayout  wjgl0;
	@ViewInject(R.id.wjgl1)
	private LinearLayout  wjgl1;
	@ViewInject(R.id.wjgl2)
	private LinearLayout  wjgl2;
	
	/**
	 * Shared loader for every thumbnail. It is configured once in onCreate, so each display call
	 * uses the same placeholder images and bitmap format.
	 */
	private BitmapUtils bitmapUtils;
	
	/**
	 * Taken from the launching intent and sent with both the fetch and the upload. It stays null
	 * when the intent has no extras.
	 */
	private String Dispatch_id;
	
	private LinearLayout currLinearLayout;
	
	/**
	 * Request codes given to startActivityForResult so onActivityResult can tell a camera capture
	 * (3) from a gallery pick (4). The two values must stay distinct.
	 */
	private static final int FORM_CAMERA_SHEAR =	3;
	private static final int FORM_PHOTO_SHEAR = 4;
	
	/**
	 * Set by openCamera and read back in onActivityResult to rebuild the path the camera wrote to,
	 * so both must keep their values between those two calls.
	 */
	private File CAMERAD_IMAGE_DIR = null;
	private String imagename;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.menu_repairphoto_activty);
		setTitleWithBack("维修照片");
		// The loading and failure placeholders are the same drawable, so a thumbnail that never
		// loads looks the same as one still loading.
		bitmapUtils=new BitmapUtils(getDefineContext());  
		bitmapUtils.configDefaultLoadingImage(R.drawable.ico_loading); // 设置下载过程中显示的默认图片
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.ico_loading);// 设置下载失败时显示的默认图片
		// RGB_565 stores 2 bytes per pixel instead of the 4 used by ARGB_8888 and drops alpha. A
		// 1000 by 1000 bitmap therefore takes about 2,000,000 bytes rather than 4,000,000.
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);// 设置图片质量
		// Without extras no request is made. Every row then stays empty and gets no add-photo
		// button, because only InitView adds those buttons.
		if(getIntent().getExtras() != null){
			Dispatch_id = getIntent().getExtras().getString("Dispatch_id");
			initData(Dispatch_id);
		}
	}
	
	/**
	 * 请求数据
	 */
	private void initData(String Dispatch_id) {
		// Query parameters for the read command. The server selects the photos by the dispatch id.
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("Command", "GetRepairImageByDisp");
		paramsMap.put("Dispatch_id", Dispatch_id);
		// Urls.getNewUrl builds the GET address from the page name and this map. The anonymous
		// callback parses and renders the reply.
		XHttpUtils.getInstance().doHttpGet(Urls.getNewUrl("DispatchManagerApp.ashx?", paramsMap), new BaseRequestCallBack<String>(getDefineContext()) {
			@Override
			public void onStart() {
				super.onStart();
			}
			public void onFailure(HttpException error, String msg) {
				super.onFailure(error, msg);
			}
			public void onSuccess(ResponseInfo<String> responseInfo) {
				super.onSuccess(responseInfo);
				try {
					RepairPhotoResultBean basebean = Tools.getInstance().getGson().fromJson(responseInfo.result, RepairPhotoResultBean.class);
					// Only the literal error value "ok" counts as success. Any other value,
					// including null, shows the server message instead.
					if ("ok".equals(basebean.getError())) {
						// Only the first element of the result list is rendered. An empty list
						// makes get(0) throw, and the catch below logs it, leaving the rows as
						// they were.
						InitView(basebean.getResult().get(0));
					} else {
						ToastUtils.showToastInThread(getDefineContext(), basebean.getMessage());
					}
				} catch (Exception e) {
					// Parse and render failures end here and are only logged. These include the
					// UnsupportedEncodingException that InitView declares and index errors from
					// any get(0). Rows already cleared or partly filled stay that way.
					LLog.e(getDefineContext(), e);
				}
			}
		});
	}
	
	
	/**
	 * Rebuilds all 21 rows from one server entry. It clears them, adds the ruanjian thumbnails
	 * itself, passes the other six groups to the helpers, and finally appends the add-photo
	 * buttons.
	 */
	private void InitView(RepairPhotoResultBean.RepairPhotoBean bean) throws UnsupportedEncodingException {
		// Clearing first is what makes repeated calls work. After every successful upload initData
		// runs again, and without this each row would gain duplicate thumbnails and a second
		// add-photo button.
		ruanjian_0.removeAllViews();
		ruanjian_1.removeAllViews();
		ruanjian_2.removeAllViews();
		yingjian_0.removeAllViews();
		yingjian_1.removeAllViews();
		yingjian_2.removeAllViews();
		system_stable0.removeAllViews();
		system_stable1.removeAllViews();
		system_stable2.removeAllViews();
		txzl0.removeAllViews();
		txzl1.removeAllViews();
		txzl2.removeAllViews();
		aqwt0.removeAllViews();
		aqwt1.removeAllViews();
		aqwt2.removeAllViews();
		xtcz0.removeAllViews();
		xtcz1.removeAllViews();
		xtcz2.removeAllViews();
		wjgl0.removeAllViews();
		wjgl1.removeAllViews();
		wjgl2.removeAllViews();
		// Thumbnails are fixed at 100 by 100 pixels. This one LayoutParams instance is passed to
		// every addView in the method, so the views share it, and a later change to it would
		// affect all of them.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(100,100);
		// Each photo list is skipped when it is null or empty. bean.getRuanjian() and its first
		// element are not checked, so a missing group throws and stops the remaining rows from
		// being filled.
		if (bean.getRuanjian().get(0).getGuzhangimg() != null && bean.getRuanjian().get(0).getGuzhangimg().size()>0) {
			for (RepairPhotoResultBean.RepairPhotoBean.RepairSmallType.RepairPhoto photobean : bean.getRuanjian().get(0).getGuzhangimg()) {
				params.setMargins(1, 1, 1, 1);
				ImageView imageView = new ImageView(getDefineContext());
				// FIT_XY stretches the image to fill the 100 by 100 box without keeping its aspect
				// ratio.
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				ruanjian_0.addView(imageView, params);
				// The image address is the upload URL plus the form-encoded file name. For
				// example, the name "a b.jpg" becomes "a+b.jpg", because URLEncoder turns spaces
				// into plus signs. The same string is built again for the click handler, so the
				// thumbnail and the full view point at the same file.
				bitmapUtils.display(imageView, photobean.getUploadUrl()+URLEncoder.encode(photobean.getUploadName(),"utf-8"),new CustomBitmapLoadCallBack(imageView));
				imageView.setOnClickListener(new ShowImageClick(photobean.getUploadUrl()+URLEncoder.encode(photobean.getUploadName(),"utf-8")));
			}
		}
		if (bean.getRuanjian().get(0).getGhsdbjimg() != null && bean.getRuanjian().get(0).getGhsdbjimg().size()>0) {
			for (RepairPhotoResultBean.RepairPhotoBean.RepairSmallType.RepairPhoto photobean : bean.getRuanjian().get(0).getGhsdbjimg()) {
				params.setMargins(1, 1, 1, 1);
				ImageView imageView = new ImageView(getDefineContext());
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				ruanjian_1.addView(imageView, params);
				bitmapUtils.display(imageView, photobean.getUploadUrl()+URLEncoder.encode(photobean.getUploadName(),"utf-8"),new CustomBitmapLoadCallBack(imageView));
				imageView.setOnClickListener(new ShowImageClick(photobean.getUploadUrl()+URLEncoder.encode(photobean.getUploadName(),"utf-8")));
			}
		}
		if (bean.getRuanjian().get(0).getGhhdbjimg() != null && bean.getRuanjian().get(0).getGhhdbjimg().size()>0) {
			for (RepairPhotoResultBean.RepairPhotoBean.RepairSmallType.RepairPhoto photobean : bean.getRuanjian().get(0).getGhhdbjimg()) {
				params.setMargins(1, 1, 1, 1);
				ImageView imageView = new ImageView(getDefineContext());
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				ruanjian_2.addView(imageView, params);
				bitmapUtils.display(imageView, photobean.getUploadUrl()+URLEncoder.encode(photobean.getUploadName(),"utf-8"),new CustomBitmapLoadCallBack(imageView));
				imageView.setOnClickListener(new ShowImageClick(photobean.getUploadUrl()+URLEncoder.encode(photobean.getUploadName(),"utf-8")));
				
			}
		}
		// The helpers run one after another. An exception in one of them leaves the later groups
		// empty and skips addCameraButton as well.
		yingjian(bean);
		xitongwending(bean);
		txzl(bean);
		aqwt(bean);
		xtcz(bean);
		wjgl(bean);
		// Buttons are added last so that each one lands at the end of its row, after the
		// thumbnails.
		addCameraButton();
	}
	
	/**
	 * 添加拍照按钮
	 */
	private void addCameraButton() {
		// The buttons use the natural size of their drawable, unlike the fixed 100-pixel
		// thumbnails.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		/**软件*/
		ImageView ruanjian_00 = new ImageView(getDefineContext());
		ruanjian_00.setBackgroundResource(R.drawable.ico_addphoto);
		// The activity handles these clicks itself. The row set as the tag is what onClick reads
		// to choose the group and photo kind, so every button must carry its own row as its tag.
		ruanjian_00.setOnClickListener(this);
		ruanjian_00.setTag(ruanjian_0);
		ruanjian_0.addView(ruanjian_00, params);
		ImageView ruanjian_01 = new ImageView(getDefineContext());
		ruanjian_01.setBackgroundResource(R.drawable.ico_addphoto);
		ruanjian_01.setOnClickListener(this);
		ruanjian_01.setTag(ruanjian_1);
		ruanjian_1.addView(ruanjian_01, params);
		ImageView ruanjian_02 = new ImageView(getDefineContext());
		ruanjian_02.setBackgroundResource(R.drawable.ico_addphoto);
		ruanjian_02.setOnClickListener(this);
		ruanjian_02.setTag(ruanjian_2);
		ruanjian_2.addView(ruanjian_02, params);
		/**硬件*/
		ImageView yingjian_00 = new ImageView(getDefineContext());
		yingjian_00.setBackgroundResource(R.drawable.ico_addphoto);
		yingjian_00.setOnClickListener(this);
		yingjian_00.setTag(yingjian_0);
		yingjian_0.addView(yingjian_00, params);
		ImageView yingjian_01 = new ImageView(getDefineContext());
		yingjian_01.setBackgroundResource(R.drawable.ico_addphoto);
		yingjian_01.setOnClickListener(this);
		yingjian_01.setTag(yingjian_1);
		yingjian_1.addView(yingjian_01, params);
		ImageView yingjian_02 = new ImageView(getDefineContext());
		yingjian_02.setBackgroundResource(R.drawable.ico_addphoto);
		yingjian_02.setOnClickListener(this);
		yingjian_02.setTag(yingjian_2);
		yingjian_2.addView(yingjian_02, params);
		/**系统稳定性*/
		ImageView system_stable30 = new ImageView(getDefineContext());
		system_stable30.setBackgroundResource(R.drawable.ico_addphoto);
		system_stable30.setOnClickListener(this);
		system_stable30.setTag(system_stable0);
		system_stable0.addView(system_stable30, params);
		ImageView system_stable31 = new ImageView(getDefineContext());
		system_stable31.setBackgroundResource(R.drawable.ico_addphoto);
		system_stable31.setOnClickListener(this);
		system_stable31.setTag(system_stable1);
		system_stable1.addView(system_stable31, params);
		ImageView system_stable32 = new ImageView(getDefineContext());
		system_stable32.setBackgroundResource(R.drawable.ico_addphoto);
		system_stable32.setOnClickListener(this);
		system_stable32.setTag(system_stable2);
		system_stable2.addView(system_stable32, params);
		/**图像质量*/
		ImageView txzl40 = new ImageView(getDefineContext());
		txzl40.setBackgroundResource(R.drawable.ico_addphoto);
		txzl40.setOnClickListener(this);
		txzl40.setTag(txzl0);
		txzl0.addView(txzl40, params);
		ImageView txzl41 = new ImageView(getDefineContext());
		txzl41.setBackgroundResource(R.drawable.ico_addphoto);
		txzl41.setOnClickListener(this);
		txzl41.setTag(txzl1);
		txzl1.addView(txzl41, params);
		ImageView txz42 = new ImageView(getDefineContext());
		txz42.setBackgroundResource(R.drawable.ico_addphoto);
		txz42.setOnClickListener(this);
		txz42.setTag(txzl2);
		txzl2.addView(txz42, params);
		/**安全问题*/
		ImageView aqwt50 = new ImageView(getDefineContext());
		aqwt50.setBackgroundResource(R.drawable.ico_addphoto);
		aqwt50.setOnClickListener(this);
		aqwt50.setTag(aqwt0);
		aqwt0.addView(aqwt50, params);
		ImageView aqwt51 = new ImageView(getDefineContext());
		aqwt51.setBackgroundResource(R.drawable.ico_addphoto);
		aqwt51.setOnClickListener(this);
		aqwt51.setTag(aqwt1);
		aqwt1.addView(aqwt51, params);
		ImageView aqwt52 = new ImageView(getDefineContext());
		aqwt52.setBackgroundResource(R.drawable.ico_addphoto);
		aqwt52.setOnClickListener(this);
		aqwt52.setTag(aqwt2);
		aqwt2.addView(aqwt52, params);
		/**系统操作问题*/
		ImageView xtcz60 = new ImageView(getDefineContext());
		xtcz60.setBackgroundResource(R.drawable.ico_addphoto);
		xtcz60.setOnClickListener(this);
		xtcz60.setTag(xtcz0);
		xtcz0.addView(xtcz60, params);
		ImageView xtcz61 = new ImageView(getDefineContext());
		xtcz61.setBackgroundResource(R.drawable.ico_addphoto);
		xtcz61.setOnClickListener(this);
		xtcz61.setTag(xtcz1);
		xtcz1.addView(xtcz61, params);
		ImageView xtcz62 = new ImageView(getDefineContext());
		xtcz62.setBackgroundResource(R.drawable.ico_addphoto);
		xtcz62.setOnClickListener(this);
		xtcz62.setTag(xtcz2);
		xtcz2.addView(xtcz62, params);
		/**文件管理*/
		ImageView wjg70 = new ImageView(getDefineContext());
		wjg70.setBackgroundResource(R.drawable.ico_addphoto);
		wjg70.setOnClickListener(this);
		wjg70.setTag(wjgl0);
		wjgl0.addView(wjg70, params);
		ImageView wjg71 = new ImageView(getDefineContext());
		wjg71.setBackgroundResource(R.drawable.ico_addphoto);
		wjg71.setOnClickListener(this);
		wjg71.setTag(wjgl1);
		wjgl1.addView(wjg71, params);
		ImageView wjg72 = new ImageView(getDefineContext());
		wjg72.setBackgroundResource(R.drawable.ico_addphoto);
		wjg72.setOnClickListener(this);
		wjg72.setTag(wjgl2);
		wjgl2.addView(wjg72, params);
	}
	
	
	/**
	 * Fills the wjgl group into wjgl0, wjgl1 and wjgl2 the same way InitView fills the ruanjian
	 * rows. It expects InitView to have cleared those rows first. An empty wjgl list makes get(0)
	 * throw.
	 */
	private void wjgl(RepairPhotoResultBean.RepairPhotoBean bean) throws UnsupportedEncodingException{
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(100,100);
		if (bean.getWjgl().get(0).getGuzhangimg() != null && bean.getWjgl().get(0).getGuzhangimg().size()>0) {
			for (RepairPhotoResultBean.RepairPhotoBean.RepairSmallType.RepairPhoto photobean : bean.getWjgl().get(0).getGuzhangimg()) {
				params.setMargins(1, 1, 1, 1);
				ImageView imageView = new ImageView(getDefineContext());
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				wjgl0.addView(imageView, params);
				bitmapUtils.display(imageView, photobean.getUploadUrl()+URLEncoder.encode(photobean.getUploadName(),"utf-8"),new CustomBitmapLoadCallBack(imageView));
				imageView.setOnClickListener(new ShowImageClick(photobean.getUploadUrl()+URLEncoder.encode(photobean.getUploadName(),"utf-8")));
			}
		}
		if (bean.getWjgl().get(0).getGhsdbjimg() != null && bean.getWjgl().get(0).getGhsdbjimg().size()>0) {
			for (RepairPhotoResultBean.RepairPhotoBean.RepairSmallType.RepairPhoto photobean : bean.getWjgl().get(0).getGhsdbjimg()) {
				params.setMargins(1, 1, 1, 1);
				ImageView imageView = new ImageView(getDefineContext());
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				wjgl1.addView(imageView, params);
				bitmapUtils.display(imageView, photobean.getUploadUrl()+URLEncoder.encode(photobean.getUploadName(),"utf-8"),new CustomBitmapLoadCallBack(imageView));
				imageView.setOnClickListener(new ShowImageClick(photobean.getUploadUrl()+URLEncoder.encode(photobean.getUploadName(),"utf-8")));
			}
		}
		if (bean.getWjgl().get(0).getGhhdbjimg() != null && bean.getWjgl().get(0).getGhhdbjimg().size()>0) {
			for (RepairPhotoResultBean.RepairPhotoBean.RepairSmallType.RepairPhoto photobean : bean.getWjgl().get(0).getGhhdbjimg()) {
				params.setMargins(1, 1, 1, 1);
				ImageView imageView = new ImageView(getDefineContext());
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				wjgl2.addView(imageView, params);
				bitmapUtils.display(imageView, photobean.getUploadUrl()+URLEncoder.encode(photobean.getUploadName(),"utf-8"),new CustomBitmapLoadCallBack(imageView));
				imageView.setOnClickListener(new ShowImageClick(photobean.getUploadUrl()+URLEncoder.encode(photobean.getUploadName(),"utf-8")));
			}
		}
	}
	
	/**
	 * Fills the xtcz group into xtcz0, xtcz1 and xtcz2 the same way InitView fills the ruanjian
	 * rows, after InitView has cleared them.
	 */
	private void xtcz(RepairPhotoResultBean.RepairPhotoBean bean) throws UnsupportedEncodingException {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(100,100);
		if (bean.getXtcz().get(0).getGuzhangimg() != null && bean.getXtcz().get(0).getGuzhangimg().size()>0) {
			for (RepairPhotoResultBean.RepairPhotoBean.RepairSmallType.RepairPhoto photobean : bean.getXtcz().get(0).getGuzhangimg()) {
				params.setMargins(1, 1, 1, 1);
				ImageView imageView = new ImageView(getDefineContext());
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				xtcz0.addView(imageView, params);
				bitmapUtils.display(imageView, photobean.getUploadUrl()+URLEncoder.encode(photobean.getUploadName(),"utf-8"),new CustomBitmapLoadCallBack(imageView));
				imageView.setOnClickListener(new ShowImageClick(photobean.getUploadUrl()+URLEncoder.encode(photobean.getUploadName(),"utf-8")));
			}
		}
		if (bean.getXtcz().get(0).getGhsdbjimg() != null && bean.getXtcz().get(0).getGhsdbjimg().size()>0) {
			for (RepairPhotoResultBean.RepairPhotoBean.RepairSmallType.RepairPhoto photobean : bean.getXtcz().get(0).getGhsdbjimg()) {
				params.setMargins(1, 1, 1, 1);
				ImageView imageView = new ImageView(getDefineContext());
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				xtcz1.addView(imageView, params);
				bitmapUtils.display(imageView, photobean.getUploadUrl()+URLEncoder.encode(photobean.getUploadName(),"utf-8"),new CustomBitmapLoadCallBack(imageView));
				imageView.setOnClickListener(new ShowImageClick(photobean.getUploadUrl()+URLEncoder.encode(photobean.getUploadName(),"utf-8")));
			}
		}
		if (bean.getXtcz().get(0).getGhhdbjimg() != null && bean.getXtcz().get(0).getGhhdbjimg().size()>0) {
			for (RepairPhotoResultBean.RepairPhotoBean.RepairSmallType.RepairPhoto photobean : bean.getXtcz().get(0).getGhhdbjimg()) {
				params.setMargins(1, 1, 1, 1);
				ImageView imageView = new ImageView(getDefineContext());
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				xtcz2.addView(imageView, params);
				bitmapUtils.display(imageView, photobean.getUploadUrl()+URLEncoder.encode(photobean.getUploadName(),"utf-8"),new CustomBitmapLoadCallBack(imageView));
				imageView.setOnClickListener(new ShowImageClick(photobean.getUploadUrl()+URLEncoder.encode(photobean.getUploadName(),"utf-8")));
			}
		}
	}
	
	
	/**
	 * Fills the aqwt group into aqwt0, aqwt1 and aqwt2 the same way InitView fills the ruanjian
	 * rows, after InitView has cleared them.
	 */
	private void aqwt(RepairPhotoResultBean.RepairPhotoBean bean) throws UnsupportedEncodingException{
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(100,100);
		if (bean.getAqwt().get(0).getGuzhangimg() != null && bean.getAqwt().get(0).getGuzhangimg().size()>0) {
			for (RepairPhotoResultBean.RepairPhotoBean.RepairSmallType.RepairPhoto photobean : bean.getAqwt().get(0).getGuzhangimg()) {
				params.setMargins(1, 1, 1, 1);
				ImageView imageView = new ImageView(getDefineContext());
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				aqwt0.addView(imageView, params);
				bitmapUtils.display(imageView, photobean.getUploadUrl()+URLEncoder.encode(photobean.getUploadName(),"utf-8"),new CustomBitmapLoadCallBack(imageView));
				imageView.setOnClickListener(new ShowImageClick(photobean.getUploadUrl()+URLEncoder.encode(photobean.getUploadName(),"utf-8")));
			}
		}
		if (bean.getAqwt().get(0).getGhsdbjimg() != null && bean.getAqwt().get(0).getGhsdbjimg().size()>0) {
			for (RepairPhotoResultBean.RepairPhotoBean.RepairSmallType.RepairPhoto photobean : bean.getAqwt().get(0).getGhsdbjimg()) {
				params.setMargins(1, 1, 1, 1);
				ImageView imageView = new ImageView(getDefineContext());
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				aqwt1.addView(imageView, params);
				bitmapUtils.display(imageView, photobean.getUploadUrl()+URLEncoder.encode(photobean.getUploadName(),"utf-8"),new CustomBitmapLoadCallBack(imageView));
				imageView.setOnClickListener(new ShowImageClick(photobean.getUploadUrl()+URLEncoder.encode(photobean.getUploadName(),"utf-8")));
			}
		}
		if (bean.getAqwt().get(0).getGhhdbjimg() != null && bean.getAqwt().get(0).getGhhdbjimg().size()>0) {
			for (RepairPhotoResultBean.RepairPhotoBean.RepairSmallType.RepairPhoto photobean : bean.getAqwt().get(0).getGhhdbjimg()) {
				params.setMargins(1, 1, 1, 1);
				ImageView imageView = new ImageView(getDefineContext());
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				aqwt2.addView(imageView, params);
				bitmapUtils.display(imageView, photobean.getUploadUrl()+URLEncoder.encode(photobean.getUploadName(),"utf-8"),new CustomBitmapLoadCallBack(imageView));
				imageView.setOnClickListener(new ShowImageClick(photobean.getUploadUrl()+URLEncoder.encode(photobean.getUploadName(),"utf-8")));
			}
		}
	}
	
	/**
	 * Fills the txzl group into txzl0, txzl1 and txzl2 the same way InitView fills the ruanjian
	 * rows, after InitView has cleared them.
	 */
	private void txzl(RepairPhotoResultBean.RepairPhotoBean bean) throws UnsupportedEncodingException {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(100,100);
		if (bean.getTxzl().get(0).getGuzhangimg() != null && bean.getTxzl().get(0).getGuzhangimg().size()>0) {
			for (RepairPhotoResultBean.RepairPhotoBean.RepairSmallType.RepairPhoto photobean : bean.getTxzl().get(0).getGuzhangimg()) {
				params.setMargins(1, 1, 1, 1);
				ImageView imageView = new ImageView(getDefineContext());
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				txzl0.addView(imageView, params);
				bitmapUtils.display(imageView, photobean.getUploadUrl()+URLEncoder.encode(photobean.getUploadName(),"utf-8"),new CustomBitmapLoadCallBack(imageView));
				imageView.setOnClickListener(new ShowImageClick(photobean.getUploadUrl()+URLEncoder.encode(photobean.getUploadName(),"utf-8")));
			}
		}
		if (bean.getTxzl().get(0).getGhsdbjimg() != null && bean.getTxzl().get(0).getGhsdbjimg().size()>0) {
			for (RepairPhotoResultBean.RepairPhotoBean.RepairSmallType.RepairPhoto photobean : bean.getTxzl().get(0).getGhsdbjimg()) {
				params.setMargins(1, 1, 1, 1);
				ImageView imageView = new ImageView(getDefineContext());
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				txzl1.addView(imageView, params);
				bitmapUtils.display(imageView, photobean.getUploadUrl()+URLEncoder.encode(photobean.getUploadName(),"utf-8"),new CustomBitmapLoadCallBack(imageView));
				imageView.setOnClickListener(new ShowImageClick(photobean.getUploadUrl()+URLEncoder.encode(photobean.getUploadName(),"utf-8")));
			}
		}
		if (bean.getTxzl().get(0).getGhhdbjimg() != null && bean.getTxzl().get(0).getGhhdbjimg().size()>0) {
			for (RepairPhotoResultBean.RepairPhotoBean.RepairSmallType.RepairPhoto photobean : bean.getTxzl().get(0).getGhhdbjimg()) {
				params.setMargins(1, 1, 1, 1);
				ImageView imageView = new ImageView(getDefineContext());
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				txzl2.addView(imageView, params);
				bitmapUtils.display(imageView, photobean.getUploadUrl()+URLEncoder.encode(photobean.getUploadName(),"utf-8"),new CustomBitmapLoadCallBack(imageView));
				imageView.setOnClickListener(new ShowImageClick(photobean.getUploadUrl()+URLEncoder.encode(photobean.getUploadName(),"utf-8")));
			}
		}
	}
	
	/**
	 * Reads the group from getXtwdx() but fills the system_stable rows. The data and the views
	 * carry different names for the same group.
	 */
	private void xitongwending(RepairPhotoResultBean.RepairPhotoBean bean) throws UnsupportedEncodingException {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(100,100);
		if (bean.getXtwdx().get(0).getGuzhangimg() != null && bean.getXtwdx().get(0).getGuzhangimg().size()>0) {
			for (RepairPhotoResultBean.RepairPhotoBean.RepairSmallType.RepairPhoto photobean : bean.getXtwdx().get(0).getGuzhangimg()) {
				params.setMargins(1, 1, 1, 1);
				ImageView imageView = new ImageView(getDefineContext());
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				system_stable0.addView(imageView, params);
				bitmapUtils.display(imageView, photobean.getUploadUrl()+URLEncoder.encode(photobean.getUploadName(),"utf-8"),new CustomBitmapLoadCallBack(imageView));
				imageView.setOnClickListener(new ShowImageClick(photobean.getUploadUrl()+URLEncoder.encode(photobean.getUploadName(),"utf-8")));
			}
		}
		if (bean.getXtwdx().get(0).getGhsdbjimg() != null && bean.getXtwdx().get(0).getGhsdbjimg().size()>0) {
			for (RepairPhotoResultBean.RepairPhotoBean.RepairSmallType.RepairPhoto photobean : bean.getXtwdx().get(0).getGhsdbjimg()) {
				params.setMargins(1, 1, 1, 1);
				ImageView imageView = new ImageView(getDefineContext());
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				system_stable1.addView(imageView, params);
				bitmapUtils.display(imageView, photobean.getUploadUrl()+URLEncoder.encode(photobean.getUploadName(),"utf-8"),new CustomBitmapLoadCallBack(imageView));
				imageView.setOnClickListener(new ShowImageClick(photobean.getUploadUrl()+URLEncoder.encode(photobean.getUploadName(),"utf-8")));
			}
		}
		if (bean.getXtwdx().get(0).getGhhdbjimg() != null && bean.getXtwdx().get(0).getGhhdbjimg().size()>0) {
			for (RepairPhotoResultBean.RepairPhotoBean.RepairSmallType.RepairPhoto photobean : bean.getXtwdx().get(0).getGhhdbjimg()) {
				params.setMargins(1, 1, 1, 1);
				ImageView imageView = new ImageView(getDefineContext());
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				system_stable2.addView(imageView, params);
				bitmapUtils.display(imageView, photobean.getUploadUrl()+URLEncoder.encode(photobean.getUploadName(),"utf-8"),new CustomBitmapLoadCallBack(imageView));
				imageView.setOnClickListener(new ShowImageClick(photobean.getUploadUrl()+URLEncoder.encode(photobean.getUploadName(),"utf-8")));
			}
		}
	}
	
	/**
	 * Fills the yingjian group into yingjian_0, yingjian_1 and yingjian_2 the same way InitView
	 * fills the ruanjian rows, after InitView has cleared them.
	 */
	private void yingjian(RepairPhotoResultBean.RepairPhotoBean bean) throws UnsupportedEncodingException {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(100,100);
		if (bean.getYingjian().get(0).getGuzhangimg() != null && bean.getYingjian().get(0).getGuzhangimg().size()>0) {
			for (RepairPhotoResultBean.RepairPhotoBean.RepairSmallType.RepairPhoto photobean : bean.getYingjian().get(0).getGuzhangimg()) {
				params.setMargins(1, 1, 1, 1);
				ImageView imageView = new ImageView(getDefineContext());
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				yingjian_0.addView(imageView, params);
				bitmapUtils.display(imageView, photobean.getUploadUrl()+URLEncoder.encode(photobean.getUploadName(),"utf-8"),new CustomBitmapLoadCallBack(imageView));
				imageView.setOnClickListener(new ShowImageClick(photobean.getUploadUrl()+URLEncoder.encode(photobean.getUploadName(),"utf-8")));
			}
		}
		if (bean.getYingjian().get(0).getGhsdbjimg() != null && bean.getYingjian().get(0).getGhsdbjimg().size()>0) {
			for (RepairPhotoResultBean.RepairPhotoBean.RepairSmallType.RepairPhoto photobean : bean.getYingjian().get(0).getGhsdbjimg()) {
				params.setMargins(1, 1, 1, 1);
				ImageView imageView = new ImageView(getDefineContext());
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				yingjian_1.addView(imageView, params);
				bitmapUtils.display(imageView, photobean.getUploadUrl()+URLEncoder.encode(photobean.getUploadName(),"utf-8"),new CustomBitmapLoadCallBack(imageView));
				imageView.setOnClickListener(new ShowImageClick(photobean.getUploadUrl()+URLEncoder.encode(photobean.getUploadName(),"utf-8")));
			}
		}
		if (bean.getYingjian().get(0).getGhhdbjimg() != null && bean.getYingjian().get(0).getGhhdbjimg().size()>0) {
			for (RepairPhotoResultBean.RepairPhotoBean.RepairSmallType.RepairPhoto photobean : bean.getYingjian().get(0).getGhhdbjimg()) {
				params.setMargins(1, 1, 1, 1);
				ImageView imageView = new ImageView(getDefineContext());
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				yingjian_2.addView(imageView, params);
				bitmapUtils.display(imageView, photobean.getUploadUrl()+URLEncoder.encode(photobean.getUploadName(),"utf-8"),new CustomBitmapLoadCallBack(imageView));
				imageView.setOnClickListener(new ShowImageClick(photobean.getUploadUrl()+URLEncoder.encode(photobean.getUploadName(),"utf-8")));
			}
		}
	}
	
	
	/**
	 * Click handler for one thumbnail, holding the address it was built with. Being an inner
	 * class, it can call the activity's startActivity.
	 */
	class ShowImageClick implements View.OnClickListener{
		
		private String imageUrl;
		public ShowImageClick(String imageUrl) {
			this.imageUrl = imageUrl;
		}
		
		public void onClick(View v) {
			// The intent is built with Utils.context rather than with the activity, but it is
			// launched through the activity.
			Intent toShowImageActivity = new Intent(Utils.context,ShowImageActivity.class);
			// ShowImageActivity receives the address under the key "imageUrl".
			toShowImageActivity.putExtra("imageUrl", imageUrl);
			startActivity(toShowImageActivity);
		}
	}

	
	/**
	 * Base64 text of the most recently picked image. onActivityResult sets it just before
	 * updateImage sends it.
	 */
	private String imageString;

	/**
	 * Only the add-photo buttons send clicks here, because thumbnails have their own
	 * ShowImageClick. So the tag is always one of the 21 rows. The row id sets the photo kind
	 * (EquType) and the group label (EquStatus). A two-item dialog then asks for camera or
	 * gallery, and updateImage reads both labels later, when the picked image comes back.
	 */
	public void onClick(View v) {
		
		LinearLayout layout = (LinearLayout) v.getTag();
		switch (layout.getId()) {
		case R.id.ruanjian_0:
			EquType = "故障照片";
			EquStatus = "软件";
			break;
		case R.id.ruanjian_1:
			EquType = "更换上的备件照片";
			EquStatus = "软件";
			break;
		case R.id.ruanjian_2:
			EquType = "更换后的备件照片";
			EquStatus = "软件";
			break;
		case R.id.yingjian_0:
			EquType = "故障照片";
			EquStatus = "硬件";
			break;
		case R.id.yingjian_1:
			EquType = "更换上的备件照片";
			EquStatus = "硬件";
			break;
		case R.id.yingjian_2:
			EquType = "更换后的备件照片";
			EquStatus = "硬件";
			break;
		case R.id.system_stable0:
			EquType = "故障照片";
			EquStatus = "系统稳定性";
			break;
		case R.id.system_stable1:
			EquType = "更换上的备件照片";
			EquStatus = "系统稳定性";
			break;
		case R.id.system_stable2:
			EquType = "更换后的备件照片";
			EquStatus = "系统稳定性";
			break;
		case R.id.txzl0:
			EquType = "故障照片";
			EquStatus = "图像质量";
			break;
		case R.id.txzl1:
			EquType = "更换上的备件照片";
			EquStatus = "图像质量";
			break;
		case R.id.txzl2:
			EquType = "更换后的备件照片";
			EquStatus = "图像质量";
			break;
		case R.id.aqwt0:
			EquType = "故障照片";
			EquStatus = "安全问题";
			break;
		case R.id.aqwt1:
			EquType = "更换上的备件照片";
			EquStatus = "安全问题";
			break;
		case R.id.aqwt2:
			EquType = "更换后的备件照片";
			EquStatus = "安全问题";
			break;
		case R.id.xtcz0:
			EquType = "故障照片";
			EquStatus = "系统操作";
			break;
		case R.id.xtcz1:
			EquType = "更换上的备件照片";
			EquStatus = "系统操作";
			break;
		case R.id.xtcz2:
			EquType = "更换后的备件照片";
			EquStatus = "系统操作";
			break;
		case R.id.wjgl0:
			EquType = "故障照片";
			EquStatus = "文件管理";
			break;
		case R.id.wjgl1:
			EquType = "更换上的备件照片";
			EquStatus = "文件管理";
			break;
		case R.id.wjgl2:
			EquType = "更换后的备件照片";
			EquStatus = "文件管理";
			break;
		// An unknown id leaves EquType and EquStatus at their previous values, which are null
		// before the first match.
		default:
			break;
		}
		// show() returns at once. The user's choice is handled later by AlertItemClick.
		new AlertDialog.Builder(this).setTitle("请选择").setItems(new String[]{"拍照","相册"}, new AlertItemClick()).show();
		
	}
	
	
	/**
	 * Index 0 is the first dialog item and starts the camera. Index 1 opens a picker for any image
	 * type with ACTION_GET_CONTENT. Any other value does nothing.
	 */
	class AlertItemClick implements DialogInterface.OnClickListener{
		public void onClick(DialogInterface dialog, int which) {
			switch (which) {
			case 0:
				openCamera();
				break;
			case 1:
				Intent intent = new Intent();  
				intent.setType("image/*");  
				intent.setAction(Intent.ACTION_GET_CONTENT);  
				startActivityForResult(intent, FORM_PHOTO_SHEAR);
				break;
			}
		}
		
	}
	
	/**
	 * Makes sure the SdcardManager camera folder exists and names the file after the current time
	 * in milliseconds; for example, a value of 1234 gives 1234.jpg. It then asks the camera app to
	 * write the photo to that file.
	 */
	public void openCamera(){
		CAMERAD_IMAGE_DIR = new File(SdcardManager.CameraDCIM);
		if(!CAMERAD_IMAGE_DIR.exists()){//保存照片的文件夹不存在就新建
			CAMERAD_IMAGE_DIR.mkdirs();
		}
		imagename = (System.currentTimeMillis()+".jpg");
		File file = new File(CAMERAD_IMAGE_DIR + "/" +imagename);
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
		// With EXTRA_OUTPUT set, the camera writes to this file. That is why onActivityResult
		// reads the file instead of the returned intent.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));  
		startActivityForResult(intent, FORM_CAMERA_SHEAR);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Both branches end in updateImage, with the Base64 text in imageString and the EquType
		// and EquStatus chosen by the last onClick. Cancelled results leave imageString unchanged
		// and send nothing.
		switch (requestCode) {
		case FORM_CAMERA_SHEAR://相机返回
			if(resultCode==RESULT_OK){
				// Decoding the file checks that the camera actually wrote a readable image; if it
				// did not, nothing is uploaded. The bitmap is used only for this check.
				final Bitmap camorabitmap = BitmapFactory.decodeFile(CAMERAD_IMAGE_DIR + "/" +imagename);//转换成位图
				if(camorabitmap!=null){
					imageString = Base64Tools.bitmapToString(CAMERAD_IMAGE_DIR + "/" +imagename);
					updateImage();
				}
			}
			break;
		case FORM_PHOTO_SHEAR://相册返回
			if(resultCode==RESULT_OK){
				// SdcardManager.getPath turns the content Uri returned by the picker into a file
				// path for Base64Tools.
				String filepath = SdcardManager.getPath(this, data.getData());
				imageString = Base64Tools.bitmapToString(filepath);
				updateImage();
			}
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Set by onClick and read by updateImage when the picked image comes back.
	 */
	String EquType;
	String EquStatus;
	/**
	 * 上传信息
	 */
	private void updateImage() {
		// Builds the POST body for the upload command. Each text value is URL-encoded with UTF-8
		// before it goes into the map.
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("Command", "EquipmentRepairUpload");
		paramsMap.put("Dispatch_id", Dispatch_id);
		try {
			paramsMap.put("ImageBase64", URLEncoder.encode(imageString,"UTF-8"));
			// The request key EquType takes the group label held in the EquStatus field, and the
			// key EquStatus takes the photo kind held in the EquType field.
			paramsMap.put("EquType",URLEncoder.encode(EquStatus,"UTF-8"));
			paramsMap.put("EquStatus",URLEncoder.encode(EquType,"UTF-8"));
			// The uploader's name is read from shared data stored under "Name".
			paramsMap.put("CreateName",URLEncoder.encode(SharedDataUtil.getSharedStringData(getDefineContext(), "Name"),"UTF-8"));
		} catch (UnsupportedEncodingException e1) {
			// Java always supports UTF-8, so this branch does not run in practice.
			e1.printStackTrace();
		}
		BaseRequestParams param = new BaseRequestParams(getDefineContext(), paramsMap);
		// The upload is POSTed to Urls.getBaseUrl() plus the page name, while the fetch builds its
		// address with getNewUrl.
		XHttpUtils.getInstance().doHttpPost(Urls.getBaseUrl() + "DispatchManagerApp.ashx?", param,new BaseRequestCallBack<String>(getDefineContext()) {
			@Override
			public void onStart() {
				super.onStart();
			}
			public void onFailure(HttpException error, String msg) {
				super.onFailure(error, msg);
				// Network failures are passed to the base callback and also logged. The rows and
				// imageString stay as they were.
				LLog.e(getDefineContext(), error);
			}
			public void onSuccess(ResponseInfo<String> responseInfo) {
				super.onSuccess(responseInfo);
				LLog.v(responseInfo.result);
				try {
					BaseBean basebean = Tools.getInstance().getGson().fromJson(responseInfo.result, BaseBean.class);
					// On success the photos are fetched again, so InitView rebuilds every row
					// including the new image. The server message is shown in both branches.
					if ("ok".equals(basebean.getError())) {
						initData(Dispatch_id);
						ToastUtils.showToastInThread(getDefineContext(), basebean.getMessage());
					} else {
						ToastUtils.showToastInThread(getDefineContext(), basebean.getMessage());
					}
				} catch (Exception e) {
					// A reply that is not valid JSON for BaseBean is only logged. No refetch or
					// toast happens.
					LLog.v(e.getMessage());
				}
			}
		});
	}

}
