/*
 * Home screen for the signed-in user. It shows the name and job kept in shared data, loads the
 * user's avatar from the server, and lets the avatar be replaced with a camera shot or a gallery
 * picture. The new picture is uploaded as Base64 and then fetched again. The screen also handles
 * logout and opens two feature screens. openCamera records the capture file's folder and name in
 * CAMERAD_IMAGE_DIR and imagename; onSaveInstanceState and onCreate keep those two values across
 * recreation, so onActivityResult can still find the photo.
 */
package com.dalvirex.newgcs.main;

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
import com.dalvirex.newgcs.bean.MianUserHeadResultBean;
import com.dalvirex.newgcs.login.LoginActivity;
import com.dalvirex.newgcs.push.GlobalApplicationService;
import com.dalvirex.newgcs.yunzuo.kdgl.KuaiDiActivity;
import com.dalvirex.newgcs.yunzuo.pggl.PgglManagerActivity;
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

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

public class MianyunzuoActivity extends BaseActivity implements
		View.OnClickListener {
	@ViewInject(R.id.main_out)
	private LinearLayout main_out;
	@ViewInject(R.id.main_username)
	private TextView main_username;
	@ViewInject(R.id.main_power)
	private TextView main_power;
	@ViewInject(R.id.main_userhead)
	private ImageView main_userhead;
	@ViewInject(R.id.main_layout_pggl)
	private LinearLayout main_layout_pggl;
	@ViewInject(R.id.main_layout_kuaidi)
	private LinearLayout main_layout_kuaidi;

	/**
	 * Configured once in onCreate: a head placeholder for both loading and failure, RGB_565 pixels
	 * and a 100x70 maximum size. GetHeadPhoto's success callback displays the avatar through it.
	 */
	private BitmapUtils bitmapUtils;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restores the camera file location saved by onSaveInstanceState under the same keys.
		// Without it, a recreation while the camera app is open would leave onActivityResult with
		// a null folder and name.
		if (savedInstanceState != null && savedInstanceState.getString("camera_dir") != null) {
			CAMERAD_IMAGE_DIR = new File(savedInstanceState.getString("camera_dir"));
			imagename = savedInstanceState.getString("camera_image");
		}
		setContentView(R.layout.activity_main2);
		// Must be set up before GetHeadPhoto runs below, because that request's callback uses it.
		bitmapUtils = new BitmapUtils(getBaseContext());
		bitmapUtils.configDefaultLoadingImage(R.drawable.main_head);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.main_head);
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
		bitmapUtils.configDefaultBitmapMaxSize(100, 70);
		initView();
		GetHeadPhoto();	
	}

	private void initView() {
		main_layout_pggl.setOnClickListener(this);
		// Prefixing "" turns a missing stored value into the text "null" instead of passing null
		// to setText.
		main_username.setText(""+SharedDataUtil.getSharedStringData(getBaseContext(), "Name"));
		main_power.setText(""+SharedDataUtil.getSharedStringData(getBaseContext(), "Job"));
		main_userhead.setOnClickListener(this);
		main_out.setOnClickListener(this);
		main_layout_kuaidi.setOnClickListener(this);
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		// The button labelled as confirm is the negative button and performs the logout; the one
		// labelled as cancel only dismisses the dialog.
		case R.id.main_out:	
			new AlertDialog.Builder(this)
			.setTitle("提示")
			.setMessage("是否注销账号?")
			.setNegativeButton("确定",
			new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,
				int which) {
					//注销push
					Intent intentInitializeCID = new Intent(getDefineContext(),GlobalApplicationService.class);
					intentInitializeCID.putExtra("flag", 2);
					// UserId is read here, before clearSet below wipes shared data; in the other
					// order the service would get an empty value.
					intentInitializeCID.putExtra("UserId", SharedDataUtil.getSharedStringData(getDefineContext(), "UserId"));
					startService(intentInitializeCID);
					//注销结束
					// 清空各种标识
					SharedDataUtil.clearSet(getDefineContext());
					Intent tologinIntent = new Intent(getDefineContext(), LoginActivity.class);
					// Login is opened with the back stack cleared, so back cannot return to this
					// logged-out screen.
					baseStartActivityWithClearStack(tologinIntent);
			    	}
			    }).setPositiveButton("取消",
			    	new DialogInterface.OnClickListener() {
			    		public void onClick(DialogInterface dialog,int which) {
			    			dialog.dismiss();
			    		}
			   }).show();
			break;
		case R.id.main_userhead:
			// Item order matters: AlertItemClick treats index 0 as the camera and index 1 as the
			// gallery.
			new AlertDialog.Builder(this).setTitle("请选择")
					.setItems(new String[] { "拍照", "相册" }, new AlertItemClick())
					.show();
			break;
		case R.id.main_layout_pggl:
			Intent toPgglManagerActivity = new Intent(getDefineContext(),PgglManagerActivity.class);
			baseStartActivity(toPgglManagerActivity);
			break;
		case R.id.main_layout_kuaidi:
			Intent toKuaiDiActivity = new Intent(getDefineContext(),KuaiDiActivity.class);
			baseStartActivity(toKuaiDiActivity);
			break;
		default:
			break;
		}
	}

	class AlertItemClick implements
	DialogInterface.OnClickListener {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			switch (which) {
			case 0:
				openCamera();
				break;
			case 1:
				Intent intent = new Intent();
				/**
				 * 调用系统内部的相册
				 */
				intent.setType("image/*");
				intent.setAction(Intent.ACTION_GET_CONTENT);
				// The chosen content URI comes back in onActivityResult under FORM_PHOTO_SHEAR.
				startActivityForResult(intent, FORM_PHOTO_SHEAR);
				break;
			default:
				break;
			}
		}

	}

	/**
	 * Request codes that tell camera results from gallery results apart in onActivityResult.
	 */
	private static final int FORM_CAMERA_SHEAR = 0x03;
	private static final int FORM_PHOTO_SHEAR = 0x04;

	private File CAMERAD_IMAGE_DIR = null;
	private String imagename;
	private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

	/**
	 * 打开照相机
	 */
	public void openCamera() {
		CAMERAD_IMAGE_DIR = new File(SdcardManager.CameraDCIM);
		if (!CAMERAD_IMAGE_DIR.exists()) {
			CAMERAD_IMAGE_DIR.mkdirs();
		}
		// The name is the current millisecond time plus ".jpg", so each capture gets a new file.
		imagename = System.currentTimeMillis() + ".jpg";
		File file = new File(CAMERAD_IMAGE_DIR + "/" + imagename);
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
		// 指定拍摄完成后的图片所在的文件
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
		startActivityForResult(intent, FORM_CAMERA_SHEAR);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves only after a capture was started, which matches the null check in onCreate.
		if (CAMERAD_IMAGE_DIR != null) {
			outState.putString("camera_dir", CAMERAD_IMAGE_DIR.getPath());
			outState.putString("camera_image", imagename);
		}
	}

	private String imageString;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Bitmap camorabitmap;
		switch (requestCode) {
		case FORM_CAMERA_SHEAR:
			if (RESULT_OK == resultCode) {
				// The photo is decoded only to check that the file exists and is a readable image.
				// Base64Tools then encodes it again from the path.
				camorabitmap = BitmapFactory.decodeFile(CAMERAD_IMAGE_DIR + "/"
						+ imagename);
				if (camorabitmap != null) {
					imageString = null;
					imageString = Base64Tools
							.bitmapToString(CAMERAD_IMAGE_DIR + "/" + imagename);		
					updateImage();
				}
			}
			break;
		case FORM_PHOTO_SHEAR:
			if (RESULT_OK == resultCode) {
				// The gallery returns a content URI, which SdcardManager.getPath turns into a file
				// path before encoding.
				String filepath = SdcardManager.getPath(this, data.getData());
				imageString = Base64Tools.bitmapToString(filepath);
				updateImage();
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}


	/**
	 * Posts UploadUserHead with the UserId and the URL-encoded Base64 in imageString. On success
	 * it shows the server's message and calls GetHeadPhoto, so the avatar shows the stored result.
	 */
	private void updateImage() {
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("Command", "UploadUserHead");
		paramsMap.put("UserId", SharedDataUtil.getSharedStringData(getDefineContext(), "UserId"));
		try {
			paramsMap.put("ImageBase64", URLEncoder.encode(imageString, "UTF-8"));
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		BaseRequestParams param = new BaseRequestParams(getDefineContext(), paramsMap);
		XHttpUtils.getInstance().doHttpPost(Urls.getBaseUrl() + "MyHandler.ashx?", param, new BaseRequestCallBack<String>(this) {

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onFailure(HttpException e, String responseInfo) {
				super.onFailure(e, responseInfo);
				LLog.e(MianyunzuoActivity.this, e);
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				super.onSuccess(responseInfo);
				BaseBean basebean = Tools.getInstance().getGson().fromJson(responseInfo.result, BaseBean.class);
				ToastUtils.showToastInThread(getBaseContext(), 
						basebean.getMessage());
				// The toast is shown whatever the reply's error field says, and the refresh
				// follows either way.
				GetHeadPhoto();
			}			
		});
	}
	
	/**
	 * Fetches the avatar path with a GET. Urls.getNewUrl builds the query from the map; note this
	 * request uses the key "userId", while the upload uses "UserId".
	 */
	private void GetHeadPhoto() {
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("Command", "GetHeadPhoto");
		paramsMap.put("userId", SharedDataUtil.getSharedStringData(getBaseContext(), "UserId"));

		XHttpUtils.getInstance().doHttpGet(Urls.getNewUrl("MyHandler.ashx?", paramsMap), new BaseRequestCallBack<String>(this) {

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
				super.onSuccess(responseInfo);
				try {					
					MianUserHeadResultBean basebean = Tools.getInstance().getGson().fromJson(responseInfo.result, MianUserHeadResultBean.class);
					// The image view is updated only when error is "ok" and a result is present;
					// otherwise it keeps what it shows. Parse errors are caught and logged.
					if("ok".equals(basebean.getError())&&basebean.getResult()!=null){
						MianUserHeadResultBean.MianUserHeadBean currbean = basebean.getResult();
						bitmapUtils.display(main_userhead, currbean.getParth(), new CustomBitmapLoadCallBack(main_userhead));						
					}					
				} catch (Exception e) {
					e.printStackTrace();
					LLog.e(getDefineContext(), e);
				}
			}
		});
	}
}
