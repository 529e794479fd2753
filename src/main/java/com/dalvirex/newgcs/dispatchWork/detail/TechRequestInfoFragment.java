/*
 * Shows the technical-support request and handling details of a dispatch, taken from the detail
 * bean that getWorkInfo already holds, without a request of its own. When the bean names an
 * attachment, the file is downloaded at once into the SdcardManager.CameraDCIM directory. On
 * success, the link text becomes the file name and the local path is stored as the view's tag. A
 * tap on the link then asks for confirmation and opens the file with ACTION_VIEW. handler tracks
 * the download: onStop cancels an unfinished one, and onStart starts it again if it was cancelled
 * before finishing. setGetWorkInfo must be called before the first onCreateView.
 */
package com.dalvirex.newgcs.dispatchWork.detail;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvirex.newgcs.R;
import com.dalvirex.newgcs.bean.DispatchWorkDetailResultBean;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.utils.LLog;
import com.utils.SdcardManager;
import com.utils.ToastUtils;
import com.utils.Utils;

import java.io.File;

/**
 * 技术支持
 * 
 */
public class TechRequestInfoFragment extends Fragment implements View.OnClickListener {

	private View view;
	/**
	 * Source of the detail bean; it must be set before onCreateView and is read again by onStart.
	 */
	private IGetWorkInfo getWorkInfo;

	/**
	 * These fields are bound from the layout by ViewUtils.inject and are null until onCreateView
	 * runs.
	 */
	@ViewInject(R.id.d_d_tech_ManagerRealName)
	private TextView d_d_tech_ManagerRealName;
	@ViewInject(R.id.d_d_tech_ManagerTel)
	private TextView d_d_tech_ManagerTel;
	@ViewInject(R.id.d_d_tech_MachineState)
	private TextView d_d_tech_MachineState;
	@ViewInject(R.id.d_d_tech_site)
	private TextView d_d_tech_site;
	@ViewInject(R.id.d_d_tech_Engineer)
	private TextView d_d_tech_Engineer;
	@ViewInject(R.id.d_d_tech_EngineerTel)
	private TextView d_d_tech_EngineerTel;
	@ViewInject(R.id.d_d_tech_Fault)
	private TextView d_d_tech_Fault;
	@ViewInject(R.id.d_d_tech_ProAppearDate)
	private TextView d_d_tech_ProAppearDate;
	@ViewInject(R.id.d_d_tech_TaSymptom)
	private TextView d_d_tech_TaSymptom;
	@ViewInject(R.id.d_d_tech_TaServicePerform)
	private TextView d_d_tech_TaServicePerform;
	@ViewInject(R.id.d_d_tech_AppliyReason)
	private TextView d_d_tech_AppliyReason;
	@ViewInject(R.id.d_d_tech_DealProc)
	private TextView d_d_tech_DealProc;
	@ViewInject(R.id.d_d_tech_TechSum)
	private TextView d_d_tech_TechSum;

	/**
	 * The two section containers are made visible in initData each time it fills them.
	 */
	@ViewInject(R.id.d_d_tech_jssq)
	private LinearLayout d_d_tech_jssq;
	@ViewInject(R.id.d_d_tech_sqcl)
	private LinearLayout d_d_tech_sqcl;

	/**
	 * The attachment row; it is hidden when the bean has no upload name.
	 */
	@ViewInject(R.id.uploadNamelayout)
	private LinearLayout uploadNamelayout;
	/**
	 * After a successful download, its tag holds the local file path; a null tag means no finished
	 * download, and onClick and onStart both rely on that.
	 */
	@ViewInject(R.id.uploadName)
	private TextView uploadName;

	public IGetWorkInfo getGetWorkInfo() {
		return getWorkInfo;
	}

	public void setGetWorkInfo(IGetWorkInfo getWorkInfo) {
		this.getWorkInfo = getWorkInfo;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (this.view != null) {
			ViewGroup parent = (ViewGroup) view.getParent();
			if (parent != null) {
				parent.removeAllViews();
			}
		} else {
			this.view = inflater.inflate(
					R.layout.dispatchwork_fragment_techrequestinfo, container,
					false);
			// Injection must come before setOnClickListener and initData, because both use
			// injected fields.
			ViewUtils.inject(this, view);
			uploadName.setOnClickListener(this);
			// Data is filled only on the first inflation; on re-creation the cached view keeps its
			// text.
			initData(getWorkInfo.getDatabean());
		}
		return this.view;
	}

	private void initData(DispatchWorkDetailResultBean.DispatchWorkDetailBean bean) {
		d_d_tech_jssq.setVisibility(View.VISIBLE);
		d_d_tech_sqcl.setVisibility(View.VISIBLE);
		// 技术支持申请
		d_d_tech_ManagerRealName.setText(bean.getManagerRealName());
		d_d_tech_ManagerTel.setText(bean.getManagerTel());
		d_d_tech_MachineState.setText(bean.getMachineState());
		d_d_tech_site.setText(bean.getSite());
		d_d_tech_Engineer.setText(bean.getEngineer());
		d_d_tech_EngineerTel.setText(bean.getEngineerTel());
		d_d_tech_Fault.setText(bean.getFault());
		d_d_tech_ProAppearDate.setText(bean.getProAppearDate());
		d_d_tech_TaSymptom.setText(bean.getTaSymptom());
		d_d_tech_TaServicePerform.setText(bean.getTaServicePerform());

		// 技术支持处理
		d_d_tech_AppliyReason.setText(bean.getAppliyReason());
		d_d_tech_DealProc.setText(bean.getDealProc());
		d_d_tech_TechSum.setText(bean.getTechSum());
		// 判断是存在文件 如果有 则显示下载文件
		if (!"".equals(bean.getUploadName())) {
			// setFlags replaces the paint flags with the underline flag alone, so the name looks
			// like a link.
			uploadName.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
			// 下载文件
			down(bean.getUploadName());
		} else {
			uploadNamelayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Handle of the most recent download, kept so onStop can cancel it and onStart can detect the
	 * cancellation.
	 */
	HttpHandler handler;

	/**
	 * 下载文件
	 */
	private void down(String fileUrl) {
		HttpUtils http = new HttpUtils();
		// The local file name is the last "/" segment of the URL; for example, "a/b/report.xls"
		// gives "report.xls".
		String[] fileurls = fileUrl.split("/");
		File CAMERAD_IMAGE_DIR = new File(SdcardManager.CameraDCIM);
		// The target directory is created, parents included, if it is absent.
		if (!CAMERAD_IMAGE_DIR.exists()) {
			CAMERAD_IMAGE_DIR.mkdirs();
		}
		final String sdFilePath = fileurls[fileurls.length - 1];
		File tempFile = new File(CAMERAD_IMAGE_DIR + "/" + sdFilePath);
		// Any earlier file with the same name is deleted before downloading into that path.
		tempFile.delete();
		try {
			handler = http.download(fileUrl, CAMERAD_IMAGE_DIR + "/"
					+ sdFilePath, true, true, new RequestCallBack<File>() {

				@Override
				public void onStart() {
				}

				@Override
				public void onLoading(long total, long current,
						boolean isUploading) {
				}

				@Override
				public void onSuccess(ResponseInfo<File> responseInfo) {
					// The absolute local path goes into the tag, where onClick reads it back.
					String uri = responseInfo.result.getPath();
					uploadName.setText(sdFilePath);
					uploadName.setTag(uri);
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					// On failure, the tag stays null, so tapping does nothing and onStart may
					// retry after a cancel.
					uploadName.setText("附件下载失败");
				}
			});
		} catch (Exception e) {
			// Exceptions thrown while starting the download show a failure text and are logged.
			uploadName.setText("附件下载失败:" + "出现异常");
			e.printStackTrace();
			LLog.e(Utils.context, e);
		}
	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		case R.id.uploadName:
			// A tap before a successful download finishes does nothing.
			if (v.getTag() != null) {
				new AlertDialog.Builder(Utils.context).setTitle("提示")
						.setMessage("是否打开附件?")
						.setNegativeButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								String uri = (String) v.getTag();
								openFile(uri);
							}
						}).setPositiveButton("取消", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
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
	 * 打开附件
	 */
	private void openFile(String param) {

		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		// NEW_TASK is added because the intent may be started outside the activity's own task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		File file = new File(param);
		Uri uri = Uri.fromFile(file);
		// The Excel MIME type is declared for every file whatever its extension, so only apps that
		// accept that type are matched.
		intent.setDataAndType(uri, "application/ms-excel");
		// Checking resolveActivity first means a toast is shown instead of an exception when no
		// app matches.
		if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
			startActivity(intent);
		} else {
			ToastUtils.showToastInThread(Utils.context, "未安装可以打开附件的软件");
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		// 停止下载
		if (handler != null && !handler.isCancelled()) {
			handler.cancel();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// 重新下载
		if (handler != null && handler.isCancelled() && uploadName.getTag() == null) {
			down(getWorkInfo.getDatabean().getUploadName());
		}
	}
}
