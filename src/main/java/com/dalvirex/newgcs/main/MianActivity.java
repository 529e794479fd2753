/*
 * Drives the app's home screen: it wires tiles and cards to other screens, fills summary cards
 * from several server queries, lets the user replace the profile photo, and embeds a web view that
 * logs into the purchasing site. onCreate restores any pending camera path and builds the view. It
 * then fires five independent GET requests (head photo, newest dispatch, newest message, newest
 * travel, nearby users), whose callbacks each fill their own card, and finally loads the web view.
 * For the photo, the user chooses openCamera or a gallery pick; onActivityResult turns the chosen
 * file into a Base64 string in imageString, updateImage posts it, and a successful post calls
 * GetHeadPhoto again. CAMERAD_IMAGE_DIR and imagename carry the camera target across that round
 * trip and through saved state.
 */
package com.dalvirex.newgcs.main;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.BaseActivity;
import com.base.BaseApplication;
import com.base.BaseRequestCallBack;
import com.base.BaseRequestParams;
import com.base.XHttpUtils;
import com.dalvirex.newgcs.IB.IBAcitvity;
import com.dalvirex.newgcs.R;
import com.dalvirex.newgcs.aroundWorker.AroundWorkerActivity;
import com.dalvirex.newgcs.aroundWorker.TalkActivity;
import com.dalvirex.newgcs.bean.BaseBean;
import com.dalvirex.newgcs.bean.MianNewDispResultBean;
import com.dalvirex.newgcs.bean.MianNewMessageResultBean;
import com.dalvirex.newgcs.bean.MianNewTravelResultBean;
import com.dalvirex.newgcs.bean.MianUserHeadResultBean;
import com.dalvirex.newgcs.bean.around.AroundWorkerInfoResultBean;
import com.dalvirex.newgcs.dispatchQuery.DispatchQueryManageActivity;
import com.dalvirex.newgcs.dispatchWork.DispatchWorkManageActivity;
import com.dalvirex.newgcs.guiji.GuiJiActivity;
import com.dalvirex.newgcs.inventory.InventoryActitvity;
import com.dalvirex.newgcs.login.LoginActivity;
import com.dalvirex.newgcs.orderManager.OrderManagerActivity;
import com.dalvirex.newgcs.orderManager.returnGoods.ReturnGoodsActivity;
import com.dalvirex.newgcs.orderManager.sendgoods.SendGoodsActivity;
import com.dalvirex.newgcs.plan.AddPlanActivity;
import com.dalvirex.newgcs.plan.PlanActivity;
import com.dalvirex.newgcs.position.CurrPositionActivity;
import com.dalvirex.newgcs.push.GlobalApplicationService;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.utils.Base64Tools;
import com.utils.CustomBitmapLoadCallBack;
import com.utils.LLog;
import com.utils.LogUtils;
import com.utils.SdcardManager;
import com.utils.SharedDataUtil;
import com.utils.ToastUtils;
import com.utils.Tools;
import com.utils.Urls;
import com.view.WebCaiGouActivity;
import com.view.WebCaiGouAddActivity;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The class-level suppression covers the SimpleDateFormat in the format field, which is built
 * without an explicit Locale.
 */
@SuppressLint("SimpleDateFormat")
public class MianActivity extends BaseActivity implements View.OnClickListener {

	@ViewInject(R.id.main_layout_pggl)
	private LinearLayout main_layout_pggl;

	@ViewInject(R.id.main_layout_ordermanager)
	private LinearLayout main_layout_ordermanager;

	@ViewInject(R.id.main_layout_planmanager)
	private LinearLayout main_layout_planmanager;

	@ViewInject(R.id.main_layout_ib)
	private LinearLayout main_layout_ib;

	@ViewInject(R.id.main_layout_pgcx)
	private LinearLayout main_layout_pgcx;

	@ViewInject(R.id.main_layout_kccx)
	private LinearLayout main_layout_kccx;

	@ViewInject(R.id.curr_position)
	private LinearLayout curr_position;

	@ViewInject(R.id.main_username)
	private TextView main_username;

	@ViewInject(R.id.main_layout_fjts)
	private LinearLayout main_layout_fjts;// main_layout_fjts

	@ViewInject(R.id.main_layout_xcgj)
	private LinearLayout main_layout_xcgj;

	@ViewInject(R.id.main_power)
	private TextView main_power;

	@ViewInject(R.id.main_userhead)
	private ImageView main_userhead;

	@ViewInject(R.id.new_order)
	private LinearLayout new_order;

	@ViewInject(R.id.new_sendgoods)
	private LinearLayout new_sendgoods;

	@ViewInject(R.id.new_backgoods)
	private LinearLayout new_backgoods;

	@ViewInject(R.id.new_plan)
	private LinearLayout new_plan;

	@ViewInject(R.id.main_out)
	private LinearLayout main_out;

	@ViewInject(R.id.main_neworderlayout)
	private LinearLayout main_neworderlayout;// main_neworderlayout

	@ViewInject(R.id.main_newmessagelayout)
	private LinearLayout main_newmessagelayout;// main_newmessagelayout

	@ViewInject(R.id.main_newplanlayout)
	private LinearLayout main_newplanlayout;// main_newplanlayout

	@ViewInject(R.id.main_newworkerlayout)
	private LinearLayout main_newworkerlayout;// main_newworkerlayout

	@ViewInject(R.id.main_neworder)
	private TextView main_neworder;

	@ViewInject(R.id.main_datetime)
	private TextView main_datetime;

	@ViewInject(R.id.main_text_newgongnum)
	private TextView main_text_newgongnum;

	@ViewInject(R.id.main_text_newmessage_username)
	private TextView main_text_newmessage_username;

	@ViewInject(R.id.main_text_newmessage_content)
	private TextView main_text_newmessage_content;

	@ViewInject(R.id.main_text_newmessagenum)
	private TextView main_text_newmessagenum;

	@ViewInject(R.id.main_text_newtravel_content)
	private TextView main_text_newtravel_content;

	@ViewInject(R.id.main_text_newtravelnum)
	private TextView main_text_newtravelnum;

	@ViewInject(R.id.main_text_zjtsnum)
	private TextView main_text_zjtsnum;

	@ViewInject(R.id.main_text_zjts)
	private TextView main_text_zjts;

	// webview
	@ViewInject(R.id.webview1)
	private WebView mWebView;
	/**
	 * Produces the day-only string sent as startDate by NewDisp and NewTravel, so both send the
	 * current device date in the default time zone.
	 */
	private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * Loads the profile photo into main_userhead; it is configured in onCreate before any request
	 * can call display.
	 */
	private BitmapUtils bitmapUtils;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Launching the camera can destroy this activity, so the directory and file name are
		// restored here; onActivityResult needs them to rebuild the path of the photo the camera
		// app wrote.
		if (savedInstanceState != null) {
			String dir = savedInstanceState.getString("CAMERAD_IMAGE_DIR");
			if (dir != null) {
				CAMERAD_IMAGE_DIR = new File(dir);
			}
			imagename = savedInstanceState.getString("imagename");
		}
		// initView reads the view fields, so the layout is set before it runs.
		setContentView(R.layout.activity_main1);
		bitmapUtils = new BitmapUtils(getBaseContext());
		bitmapUtils.configDefaultLoadingImage(R.drawable.main_head);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.main_head);
		// RGB_565 uses two bytes per pixel instead of four and has no alpha channel, which halves
		// bitmap memory.
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
		// Decoded bitmaps are capped at about 100 by 70 pixels, which bounds how large the avatar
		// image can get in memory.
		bitmapUtils.configDefaultBitmapMaxSize(100, 70);
		initView();
		// The requests that follow are issued one after another without waiting; their callbacks
		// can arrive in any order, and each one touches only its own card's views.
		GetHeadPhoto();
		NewDisp();
		NewMsg();
		NewTravel();
		GetNearbyUser();
		// The web view is set up last and loads the purchasing login page for the stored
		// loginName.
		sendWEbview();
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		// Every tile and card on the screen shares this activity as its click listener, and
		// onClick tells them apart by view id.
		main_layout_pggl.setOnClickListener(this);
		main_layout_ordermanager.setOnClickListener(this);
		main_layout_planmanager.setOnClickListener(this);
		main_layout_ib.setOnClickListener(this);
		main_layout_pgcx.setOnClickListener(this);
		main_layout_kccx.setOnClickListener(this);
		curr_position.setOnClickListener(this);
		main_layout_fjts.setOnClickListener(this);

		main_layout_xcgj.setOnClickListener(this);
		// Name and Job come from shared preferences written elsewhere and are shown as they are
		// stored.
		main_username.setText("" + SharedDataUtil.getSharedStringData(getBaseContext(), "Name"));
		main_power.setText("" + SharedDataUtil.getSharedStringData(getBaseContext(), "Job"));
		main_userhead.setOnClickListener(this);
		// The launcher icon is a placeholder until the GetHeadPhoto callback displays the server
		// image.
		main_userhead.setImageResource(R.drawable.ic_launcher);
		new_order.setOnClickListener(this);
		new_sendgoods.setOnClickListener(this);
		new_backgoods.setOnClickListener(this);
		new_plan.setOnClickListener(this);

		main_out.setOnClickListener(this);

		main_neworderlayout.setOnClickListener(this);

		main_newmessagelayout.setOnClickListener(this);

		main_newplanlayout.setOnClickListener(this);

		main_newworkerlayout.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		// The newest-dispatch card and the main_layout_pggl tile open the same dispatch management
		// screen.
		case R.id.main_neworderlayout:
			Intent toDispatchWorkManageActivity = new Intent(this, DispatchWorkManageActivity.class);
			baseStartActivity(toDispatchWorkManageActivity);

			break;
		case R.id.main_newmessagelayout:
			// The tag holds the newest message bean set by NewMsg; until that call succeeds with
			// at least one message, tapping this card does nothing.
			if (main_text_newmessage_username.getTag() != null) {
				try {
					// The cast and extras are wrapped so that a tag of an unexpected type is
					// logged instead of crashing the click.
					MianNewMessageResultBean.MianNewMessageBean currbean = (MianNewMessageResultBean.MianNewMessageBean) main_text_newmessage_username.getTag();
					Intent toTalkActivity = new Intent(this, TalkActivity.class);
					toTalkActivity.putExtra("userId", currbean.getSendId());
					toTalkActivity.putExtra("userName", currbean.getSendName());
					baseStartActivity(toTalkActivity);
				} catch (Exception e) {
					LLog.e(getDefineContext(), e);
				}
			}

			break;
		case R.id.main_newplanlayout:

			Intent toPlanActivity = new Intent(this, PlanActivity.class);
			baseStartActivity(toPlanActivity);

			break;

		case R.id.main_newworkerlayout:
			Intent toAroundWorkerActivity = new Intent(this, AroundWorkerActivity.class);
			baseStartActivity(toAroundWorkerActivity);
			break;

		case R.id.main_out:
			// The negative button, labelled confirm, performs the logout; the positive button,
			// labelled cancel, only dismisses the dialog.
			new AlertDialog.Builder(this).setTitle("提示").setMessage("是否注销账号?")
					.setNegativeButton("确定", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Sends GlobalApplicationService flag 2 with the current UserId; the
							// UserId is read before clearSet wipes the preferences, so this order
							// matters.
							Intent intentInitializeCID = new Intent(getDefineContext(), GlobalApplicationService.class);
							intentInitializeCID.putExtra("flag", 2);
							intentInitializeCID.putExtra("UserId", SharedDataUtil.getSharedStringData(getDefineContext(), "UserId"));
							startService(intentInitializeCID);
							// After this, later screens find no stored Name, UserId or loginName.
							SharedDataUtil.clearSet(getDefineContext());
							Intent tologinIntent = new Intent(getDefineContext(), LoginActivity.class);
							// Opens the login screen through the base class's stack-clearing
							// start.
							baseStartActivityWithClearStack(tologinIntent);

						}
					}).setPositiveButton("取消", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}).show();
			break;

		case R.id.main_userhead:
			// Item order matters: index 0 (take photo) and index 1 (album) map to the cases in
			// AlertItemClick.
			new AlertDialog.Builder(this).setTitle("请选择").setItems(new String[] { "拍照", "相册" }, new AlertItemClick())
					.show();
			break;

		case R.id.main_layout_pggl:
			Intent toDispatchWorkManageActivity1 = new Intent(this, DispatchWorkManageActivity.class);
			baseStartActivity(toDispatchWorkManageActivity1);
			break;
		case R.id.main_layout_ordermanager:
			// The purchasing system needs a server login first; loginCaigou opens the list only
			// when the reply message signals success.
			loginCaigou();
			break;
		case R.id.main_layout_planmanager:
			Intent toPlanActivity1 = new Intent(this, PlanActivity.class);
			baseStartActivity(toPlanActivity1);
			break;
		case R.id.main_layout_ib:
			Intent toIBAcitvity = new Intent(this, IBAcitvity.class);
			baseStartActivity(toIBAcitvity);
			break;
		case R.id.main_layout_kccx:
			Intent toInventoryActitvity = new Intent(this, InventoryActitvity.class);
			baseStartActivity(toInventoryActitvity);
			break;
		case R.id.main_layout_pgcx:
			Intent toDispatchQueryManageActivity = new Intent(this, DispatchQueryManageActivity.class);
			baseStartActivity(toDispatchQueryManageActivity);

			break;
		case R.id.main_layout_fjts:
			Intent toOrderManagerActivity = new Intent(this, OrderManagerActivity.class);
			baseStartActivity(toOrderManagerActivity);

			break;
		case R.id.curr_position:
			Intent toCurrPositionActivity = new Intent(this, CurrPositionActivity.class);
			baseStartActivity(toCurrPositionActivity);
			break;

		case R.id.main_layout_xcgj:
			Intent toGuiJiActivity = new Intent(this, GuiJiActivity.class);
			baseStartActivity(toGuiJiActivity);
			break;
		case R.id.new_order:
			Intent intent = new Intent(this, WebCaiGouAddActivity.class);
			// The target URL asks for requisitions with status UNCHECKED; it is passed with its
			// title through the static SetTitleUrl before the activity starts.
			WebCaiGouAddActivity.SetTitleUrl(BaseApplication.Caigou_URL + "engineer/purchase_requisition/list?status=UNCHECKED", "采购审核");
			baseStartActivity(intent);
			break;

		case R.id.new_sendgoods:
			Intent to2 = new Intent(this, SendGoodsActivity.class);
			baseStartActivity(to2);
			break;
		
		case R.id.new_backgoods:
			Intent to3 = new Intent(this, ReturnGoodsActivity.class);
			baseStartActivity(to3);
			break;

		case R.id.new_plan:
			Intent to4 = new Intent(this, AddPlanActivity.class);
			baseStartActivity(to4);
			break;

		default:
			break;
		}

	}

	/**
	 * Handles the photo source dialog, where which is the index of the tapped item in the array
	 * given at the main_userhead case.
	 */
	class AlertItemClick implements DialogInterface.OnClickListener {

		@Override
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

			default:
				break;
			}

		}

	}

	/**
	 * These request codes route results in onActivityResult: 3 for the camera and 4 for the
	 * gallery.
	 */
	private static final int FORM_CAMERA_SHEAR = 3; // 拍照
	private static final int FORM_PHOTO_SHEAR = 4; // 相册
	/**
	 * Set by openCamera and read in onActivityResult; both values are saved in onSaveInstanceState
	 * so they survive recreation during the camera trip.
	 */
	private File CAMERAD_IMAGE_DIR = null;
	private String imagename;

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Only a non-null directory is saved, which matches the null check on restore; imagename
		// may be stored as null.
		if (CAMERAD_IMAGE_DIR != null) {
			outState.putString("CAMERAD_IMAGE_DIR", CAMERAD_IMAGE_DIR.getPath());
		}
		outState.putString("imagename", imagename);
	}

	public void openCamera() {
		// mkdirs also creates any missing parent folders of the DCIM target.
		CAMERAD_IMAGE_DIR = new File(SdcardManager.CameraDCIM);
		if (!CAMERAD_IMAGE_DIR.exists()) {
			CAMERAD_IMAGE_DIR.mkdirs();
		}
		// The file name is the current epoch milliseconds plus .jpg, so photos taken at different
		// moments get distinct names.
		imagename = System.currentTimeMillis() + ".jpg";
		File file = new File(CAMERAD_IMAGE_DIR + "/" + imagename);
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
		// Passing this file Uri as EXTRA_OUTPUT makes the camera app write the full image to the
		// file, instead of returning a thumbnail in the result Intent.
		Uri uri = Uri.fromFile(file);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		startActivityForResult(intent, FORM_CAMERA_SHEAR);
	}

	/**
	 * Base64 text of the chosen photo, filled in onActivityResult and sent by updateImage.
	 */
	private String imageString;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case FORM_CAMERA_SHEAR:
			if (resultCode == Activity.RESULT_OK) {
				// Decoding first confirms that the camera wrote a readable image at the saved
				// path; a cancelled or failed capture gives null, and then nothing is uploaded.
				Bitmap camorabitmap = BitmapFactory.decodeFile(CAMERAD_IMAGE_DIR + "/" + imagename);
				if (camorabitmap != null) {
					imageString = null;
					// Base64Tools reads the same path again to produce the string for upload.
					imageString = Base64Tools.bitmapToString(CAMERAD_IMAGE_DIR + "/" + imagename);
					updateImage();
				}
			}
			break;
		case FORM_PHOTO_SHEAR:
			if (resultCode == Activity.RESULT_OK) {
				// SdcardManager resolves the returned content Uri to a file path before encoding.
				String filepath = SdcardManager.getPath(this, data.getData());
				imageString = Base64Tools.bitmapToString(filepath);
				updateImage();
			}
			break;
		default:
			break;
		}
		// super runs after the switch, so the base class still receives every result, including
		// request codes not handled here.
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Posts the photo to MyHandler.ashx with Command UploadUserHead and the stored UserId.
	 */
	private void updateImage() {
		Map<String, Object> paramsMap = new HashMap<>();
		paramsMap.put("Command", "UploadUserHead");
		paramsMap.put("UserId", SharedDataUtil.getSharedStringData(getDefineContext(), "UserId"));
		try {
			// Base64 text contains +, / and =, and a + in form data would be read as a space, so
			// the string is URL-encoded; UTF-8 is always supported, so the catch is not expected
			// to run.
			paramsMap.put("ImageBase64", URLEncoder.encode(imageString, "UTF-8"));
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();

		}
		BaseRequestParams param = new BaseRequestParams(getDefineContext(), paramsMap);
		XHttpUtils.getInstance().doHttpPost(Urls.getBaseUrl() + "MyHandler.ashx?", param,
				new BaseRequestCallBack<String>(this) {
					public void onStart() {
						super.onStart();
					};

					public void onFailure(com.lidroid.xutils.exception.HttpException e, String msg) {
						super.onFailure(e, msg);
						LLog.e(MianActivity.this, e);

					};

					public void onSuccess(com.lidroid.xutils.http.ResponseInfo<String> responseInfo) {
						super.onSuccess(responseInfo);

						try {
							// The server's message is shown whatever its error field says.
							BaseBean basebean = Tools.getInstance().getGson().fromJson(responseInfo.result, BaseBean.class);
							ToastUtils.showToastInThread(MianActivity.this.getBaseContext(), basebean.getMessage());
						} catch (Exception e) {
							LLog.e(MianActivity.this.getDefineContext(), e);
						}
						// Runs even when parsing fails, fetching the head photo again so the
						// avatar reflects the upload.
						GetHeadPhoto();

					};
				});
	}

	private void GetHeadPhoto() {
		Map<String, Object> paramsMap = new HashMap<>();
		paramsMap.put("Command", "GetHeadPhoto");
		// This command uses the lowercase key userId, while updateImage sends UserId; each command
		// keeps the key shown.
		paramsMap.put("userId", SharedDataUtil.getSharedStringData(getBaseContext(), "UserId"));
		// Urls.getNewUrl builds the GET URL from the handler path and the parameter map.
		XHttpUtils.getInstance().doHttpGet(Urls.getNewUrl("MyHandler.ashx?", paramsMap),
				new BaseRequestCallBack<String>(this) {
					public void onStart() {
						super.onStart();
					};

					public void onFailure(HttpException e, String msg) {
						super.onFailure(e, msg);
					};

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						super.onSuccess(responseInfo);
						try {
							MianUserHeadResultBean basebean = Tools.getInstance().getGson()
									.fromJson(responseInfo.result, MianUserHeadResultBean.class);
							// Only an error field of exactly "ok" counts as success; any other
							// value leaves the placeholder image.
							if ("ok".equals(basebean.getError())) {
								if (basebean.getResult() != null) {
									MianUserHeadResultBean.MianUserHeadBean currbean = basebean.getResult();
									// BitmapUtils loads the image from getParth asynchronously,
									// using the default loading and failure images set in
									// onCreate.
									bitmapUtils.display(main_userhead, currbean.getParth(),
											new CustomBitmapLoadCallBack(main_userhead));
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
							LLog.e(MianActivity.this.getDefineContext(), e);
						}
					}
				});
	}

	/**
	 * Fetches the first page of up to 100 dispatch items for today's startDate, then shows the
	 * count and the first item.
	 */
	private void NewDisp() {
		Map<String, Object> paramsMap = new HashMap<>();
		paramsMap.put("Command", "NewDisp");
		paramsMap.put("userId", SharedDataUtil.getSharedStringData(getBaseContext(), "UserId"));
		paramsMap.put("startDate", format.format(new Date()));
		paramsMap.put("pageNo", 1);
		paramsMap.put("pageSize", 100);
		XHttpUtils.getInstance().doHttpGet(Urls.getNewUrl("MyHandler.ashx?", paramsMap),
				new BaseRequestCallBack<String>(this) {
					public void onStart() {
						super.onStart();
					};

					public void onFailure(HttpException e, String msg) {
						super.onFailure(e, msg);

					};

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						super.onSuccess(responseInfo);
						try {
							MianNewDispResultBean basebean = Tools.getInstance().getGson()
									.fromJson(responseInfo.result, MianNewDispResultBean.class);
							if ("ok".equals(basebean.getError())) {
								if (basebean.getResult() != null) {

									// With an empty list, the whole card, count badge included, is
									// left untouched.
									if (basebean.getResult().size() > 0) {

										// The badge shows the server's num, not the list size: num
										// 3 shows "3", and num 0 hides the badge.
										if (basebean.getNum() > 0) {
											main_text_newgongnum.setVisibility(View.VISIBLE);

											main_text_newgongnum.setText("" + basebean.getNum());
										} else {
											main_text_newgongnum.setVisibility(View.GONE);
										}
										// Only the first item is shown, so the list order from the
										// server decides which dispatch appears.
										MianNewDispResultBean.MianNewDispBean currbean = basebean.getResult().get(0);
										main_neworder.setText(currbean.getHospital());
										main_datetime.setText(currbean.getDate());

									}

								}
							}
						} catch (Exception e) {

							LLog.e(MianActivity.this.getDefineContext(), e);
						}
					}
				});
	}

	/**
	 * Sends only the user id; the newest message also becomes the tag that the message card reads
	 * on click.
	 */
	private void NewMsg() {
		Map<String, Object> paramsMap = new HashMap<>();
		paramsMap.put("Command", "NewMsg");
		paramsMap.put("userId", SharedDataUtil.getSharedStringData(getBaseContext(), "UserId"));
		XHttpUtils.getInstance().doHttpGet(Urls.getNewUrl("MyHandler.ashx?", paramsMap),
				new BaseRequestCallBack<String>(this) {
					public void onStart() {
						super.onStart();
					};

					public void onFailure(HttpException e, String msg) {
						super.onFailure(e, msg);

					};

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						super.onSuccess(responseInfo);
						try {
							MianNewMessageResultBean basebean = Tools.getInstance().getGson()
									.fromJson(responseInfo.result, MianNewMessageResultBean.class);
							if ("ok".equals(basebean.getError())) {
								// The count badge gets the red round background when num is above
								// zero; otherwise it is hidden, and nothing in this callback makes
								// it visible again.
								if (basebean.getNum() > 0) {
									main_text_newmessagenum.setText("" + basebean.getNum());
									main_text_newmessagenum.setBackgroundResource(R.drawable.ico_redround);
								} else {
									main_text_newmessagenum.setVisibility(View.GONE);
								}
								if (basebean.getResult() != null) {
									if (basebean.getResult().size() > 0) {
										MianNewMessageResultBean.MianNewMessageBean currbean = basebean.getResult().get(0);
										// Stores the bean for onClick before showing its sender
										// and text.
										main_text_newmessage_username.setTag(currbean);
										main_text_newmessage_username.setText(currbean.getSendName());
										main_text_newmessage_content.setText(currbean.getContents());
									}
								}
							}
						} catch (Exception e) {
							LLog.e(MianActivity.this.getDefineContext(), e);
						}
					}
				});
	}

	/**
	 * Uses the same paging and date as NewDisp, but fills the travel card.
	 */
	private void NewTravel() {
		Map<String, Object> paramsMap = new HashMap<>();
		paramsMap.put("Command", "NewTravel");
		paramsMap.put("userId", SharedDataUtil.getSharedStringData(getBaseContext(), "UserId"));
		paramsMap.put("startDate", format.format(new Date()));
		paramsMap.put("pageNo", 1);
		paramsMap.put("pageSize", 100);
		XHttpUtils.getInstance().doHttpGet(Urls.getNewUrl("MyHandler.ashx?", paramsMap),
				new BaseRequestCallBack<String>(this) {
					public void onStart() {
						super.onStart();
					};

					public void onFailure(HttpException e, String msg) {
						super.onFailure(e, msg);

					};

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						super.onSuccess(responseInfo);
						try {
							MianNewTravelResultBean basebean = Tools.getInstance().getGson()
									.fromJson(responseInfo.result, MianNewTravelResultBean.class);
							if ("ok".equals(basebean.getError())) {
								if (basebean.getNum() > 0) {
									main_text_newtravelnum.setText("" + basebean.getNum());
									main_text_newtravelnum.setBackgroundResource(R.drawable.ico_redround);
								} else {
									main_text_newtravelnum.setVisibility(View.GONE);
								}
								if (basebean.getResult() != null) {
									if (basebean.getResult().size() > 0) {
										MianNewTravelResultBean.MianNewTravelBean currbean = basebean.getResult().get(0);
										// Leading spaces and a two-space gap separate the start
										// time from the hospital name, for example "   09:00
										// Central".
										main_text_newtravel_content
												.setText("   " + currbean.getExpectedStarTime() + "  " + currbean.getHospital_Cname());
									}
								}
							}
						} catch (Exception e) {
							LLog.e(MianActivity.this.getDefineContext(), e);
						}
					}
				});
	}

	/**
	 * The nearby-user count is the size of the result list, since no num field is read here.
	 */
	private void GetNearbyUser() {
		Map<String, Object> paramsMap = new HashMap<>();
		paramsMap.put("Command", "GetNearbyUser");
		// The stored UserId is sent under the UserName key.
		paramsMap.put("UserName", SharedDataUtil.getSharedStringData(getDefineContext(), "UserId"));
		XHttpUtils.getInstance().doHttpGet(Urls.getNewUrl("MyHandler.ashx?", paramsMap),
				new BaseRequestCallBack<String>(getDefineContext()) {

					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onFailure(HttpException e, String msg) {
						super.onFailure(e, msg);
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {

						super.onSuccess(responseInfo);
						try {
							AroundWorkerInfoResultBean baseBean = Tools.getInstance().getGson()
									.fromJson(responseInfo.result, AroundWorkerInfoResultBean.class);
							if ("ok".equals(baseBean.getError())) {
								if (baseBean.getResult() != null && baseBean.getResult().size() > 0) {
									// For example, three returned users show "3" next to the first
									// user's real name.
									main_text_zjtsnum.setText("" + baseBean.getResult().size());
									main_text_zjtsnum.setBackgroundResource(R.drawable.ico_redround);
									AroundWorkerInfoResultBean.AroundWorkerInfoBean tongshibean = baseBean.getResult().get(0);
									main_text_zjts.setText(tongshibean.getUserRealName() + " ");
								} else {
									// An empty or missing list hides the badge.
									main_text_zjtsnum.setVisibility(View.GONE);

								}
							} else {
								// A reply whose error field is not "ok" also hides the badge.
								main_text_zjtsnum.setVisibility(View.GONE);

							}
						} catch (Exception e) {
							LLog.e(MianActivity.this.getDefineContext(), e);
						}
					}
				});
	}

	/**
	 * Looks the web view up by id again, builds the purchasing login URL with the stored loginName
	 * as a query parameter, configures the view and loads it.
	 */
	public void sendWEbview() {
		mWebView = (WebView) findViewById(R.id.webview1);
		String username = SharedDataUtil.getSharedStringData(getBaseContext(), "loginName");
		String url = BaseApplication.Caigou_URL + "engineer_integration/login?username=" + username;
		// initData runs before loadUrl so the settings and clients are in place for the first
		// page.
		initData(url);
		mWebView.loadUrl(url);
	}

	private void initData(String url) {
		setWebViewCategoryEvent();
		// Clients are installed only for http or https URLs; the settings applied by
		// setWebViewCategoryEvent take effect either way.
		if (URLUtil.isNetworkUrl(url)) {
			mWebView.setWebViewClient(new WebViewClient() {
				@Override
				public void onPageFinished(WebView view, String url) {
					// Regains focus once a page finishes loading, undoing the focus cleared in
					// shouldOverrideUrlLoading.
					if (!view.hasFocus()) {
						view.requestFocus();
						view.setFocusable(true);
						view.setFocusableInTouchMode(true);
					}
					super.onPageFinished(view, url);
				}

				@Override
				public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

					super.onReceivedError(view, errorCode, description, failingUrl);
				}

				@Override
				public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
					// Any certificate error cancels the request instead of proceeding with the
					// load.
					handler.cancel();
				}

				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					// Focus is dropped during navigation; onPageFinished or the next touch gives
					// it back.
					if (view != null) {
						view.setFocusable(false);
						view.setFocusableInTouchMode(false);
						view.clearFocus();
					}
					// Returning true for a null or empty URL tells the WebView not to load it;
					// every other URL falls back to default handling.
					if (url == null || "".equals(url))
						return true;

					return super.shouldOverrideUrlLoading(view, url);
				}

			});

			mWebView.setWebChromeClient(new WebChromeClient() {
				public void onProgressChanged(WebView view, int newProgress) {
				}

				// Mirrors the page title into the activity title, or uses the app name when the
				// page has no title.
				public void onReceivedTitle(WebView view, java.lang.String title) {
					super.onReceivedTitle(view, title);
					if (!TextUtils.isEmpty(title))
						setTitle(title);
					else
						setTitle(getString(R.string.app_name));
				}

			});
		}

	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@SuppressWarnings("deprecation")
	private void setWebViewCategoryEvent() {

		// On API 11 through 16 only, the view is rendered in software, which turns off hardware
		// acceleration for it on those versions.
		if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
				&& (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1)) {
			mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
		// webkit内核相关
		WebSettings webSettings = mWebView.getSettings();
		webSettings.setBuiltInZoomControls(true); // 设置显示缩放按钮
		webSettings.setSupportZoom(true); // 支持缩放
		webSettings.setDisplayZoomControls(false);

		// 设置WebView支持的缩放程度
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		// 允许js自动打开窗口
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		// 设置布局算法
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		// 设置是否允许访问文件
		webSettings.setAllowFileAccess(true);
		// 设置该webView是否支持JavaScript。
		webSettings.setJavaScriptEnabled(true);
		// setPluginState is deprecated, which is why the method suppresses deprecation warnings.
		webSettings.setPluginState(WebSettings.PluginState.ON);
		webSettings.setLightTouchEnabled(true);
		// 是否能使用缓存
		webSettings.setAppCacheEnabled(true);
		// 启用或禁用访问数据库。
		webSettings.setDatabaseEnabled(true);
		webSettings.setGeolocationEnabled(true);
		// 设置WebView使用包括从应用程序的缓存还是从网络资源加载资源。
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		// 设置是否开启DOM储存API的支持
		webSettings.setDomStorageEnabled(true);
		// 解决webview在页面上不能自动获取到焦点

		mWebView.setFocusable(false);
		// Returning false lets the WebView handle every touch itself; the listener only grants
		// focus on down and up, so inputs in the page can receive typing.
		mWebView.setOnTouchListener(new View.OnTouchListener() {
			@SuppressLint("ClickableViewAccessibility")
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
				case MotionEvent.ACTION_UP:
					if (!v.hasFocus()) {
						v.requestFocus();
						v.setFocusable(true);
						v.setFocusableInTouchMode(true);
					}
					break;
				}
				return false;
			}
		});

	}

	/**
	 * Logs into the purchasing system with the stored UserId as username, unlike sendWEbview,
	 * which uses loginName; the requisition list opens only when the reply's message equals 操作成功.
	 */
	public void loginCaigou() {
		Map<String, Object> paramsMap = new HashMap<>();
		paramsMap.put("username", SharedDataUtil.getSharedStringData(getDefineContext(), "UserId"));
		XHttpUtils.getInstance().doHttpGet(Urls.getCaigouUrl("engineer_integration/login?", paramsMap),
				new BaseRequestCallBack<String>(getDefineContext()) {
					public void onStart() {
						super.onStart();
					};

					public void onFailure(com.lidroid.xutils.exception.HttpException e, String msg) {
						super.onFailure(e, msg);
					};

					public void onSuccess(com.lidroid.xutils.http.ResponseInfo<String> responseInfo) {
						super.onSuccess(responseInfo);
						LogUtils.LogV("采购系统登录",responseInfo.result); 
						try {
							JSONObject jsonObject = new JSONObject(responseInfo.result);
							// A reply without a message field raises JSONException, which is
							// caught below, so in that case nothing opens.
							if (jsonObject.getString("message").equals("操作成功")) {
								Intent intent = new Intent(MianActivity.this, WebCaiGouActivity.class);
								WebCaiGouActivity.SetTitleUrl(BaseApplication.Caigou_URL + "engineer/purchase_requisition/list", "采购列表",true);
								baseStartActivity(intent);
							} else {
								// Any other message is shown to the user as a toast.
								ToastUtils.showToastInThread(MianActivity.this, jsonObject.getString("message"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					};
				});
	}

}
