package com.dalvirex.newgcs.aroundWorker;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.base.BaseActivity;
import com.base.BaseRequestCallBack;
import com.base.XHttpUtils;
import com.dalvirex.newgcs.R;
import com.dalvirex.newgcs.bean.BaseBean;
import com.dalvirex.newgcs.bean.around.AroundWorkerInfoResultBean;
import com.dalvirex.newgcs.bean.around.AroundWorkerInfoResultBean.AroundWorkerInfoBean;
import com.dalvirex.newgcs.bean.around.MessageCountResultBean;
import com.dalvirex.newgcs.bean.around.MessageCountResultBean.MessageCountBean;
import com.dalvirex.newgcs.bean.around.MessageResultBean;
import com.dalvirex.newgcs.bean.around.MessageResultBean.MessageBean;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.slidingmenu.lib.SlidingMenu;
import com.utils.LLog;
import com.utils.SdcardManager;
import com.utils.SharedDataUtil;
import com.utils.ToastUtils;
import com.utils.Tools;
import com.utils.Urls;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class TalkActivity extends BaseActivity implements OnClickListener{
	@ViewInject(R.id.iv_common_menu)
	private ImageView iv_common_menu;
	@ViewInject(R.id.iv_common_messagenum)
	private TextView iv_common_messagenum;
	@ViewInject(R.id.iv_common_delete)
	private TextView iv_common_delete;
	@ViewInject(R.id.sendmessage)
	private Button sendmessage;
	@ViewInject(R.id.messagetext)
	private EditText messagetext;
	@ViewInject(R.id.messagelistView)
	private ListView messagelistView;
	private ListView d_m_leaderlistview;
	
	
	private WorkerAdapter adapter;//分组适配器
	private List<AroundWorkerInfoBean> list = new ArrayList<AroundWorkerInfoBean>();
	private List<MessageBean> messageList = new ArrayList<MessageBean>();
	private MessageAdapter messageAdapter;
	private SlidingMenu menu = null;
	private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	private String userId ;//对方id
	private String userName;//对方Name
	private Timer timer;
	private DbUtils db;//数据库
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				initMessage();
			}
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.around_talk_activity);
		if(db == null){
			db = DbUtils.create(this, SdcardManager.DbPath,"kedumessage.db");
			db.configDebug(true);
		}
		if(getIntent().getExtras() != null){
			userId = getIntent().getExtras().getString("userId");
			userName = getIntent().getExtras().getString("userName");
			setTitleWithBack("与【"+userName+"】聊天");
		}
		
		initView();
		initData();
		initMessage();
		
	}

	private void initView() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int ScreenWidth = dm.widthPixels;

		menu = new SlidingMenu(this);
		menu.setMode(SlidingMenu.RIGHT);
		menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		// 设置阴影宽度
		menu.setShadowWidthRes(R.dimen.shadow_width);
		// 设置阴影图片
		menu.setShadowDrawable(R.drawable.shadow);
		// 设置滑动菜单划出时主页面显示的剩余宽度
		menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		//设置滑动菜单的宽度
		menu.setBehindWidth(ScreenWidth - ScreenWidth/5);
		menu.setFadeDegree(1);
		// 使滑动菜单起作用
		menu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);

		menu.setMenu(R.layout.around_worker_menu);

		d_m_leaderlistview = (ListView) menu.findViewById(R.id.d_m_leaderlistview);
		
		TextView menu_requestinfo_menu_cancel = (TextView) menu.findViewById(R.id.menu_requestinfo_menu_cancel);
		menu_requestinfo_menu_cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				menu.toggle();
			}
		});
		iv_common_menu.setOnClickListener(this);
		iv_common_delete.setOnClickListener(this);
		
		adapter =new WorkerAdapter(getDefineContext());
		d_m_leaderlistview.setAdapter(adapter);
		
		messageAdapter = new MessageAdapter(getDefineContext());
		messagelistView.setAdapter(messageAdapter);
		
		sendmessage.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_common_menu:
			menu.toggle();
			break;
		case R.id.iv_common_delete:
			try {
				//删除该用户信息
				db.delete(MessageBean.class, WhereBuilder.b("acceptId", "=", userId));
				readMessage();
			} catch (DbException e) {
				e.printStackTrace();
			}
			break;
		case R.id.sendmessage:
			//发送信息
			MessageBean mysendMessage = new MessageBean();
			mysendMessage.setSendId(SharedDataUtil.getSharedStringData(getDefineContext(), "UserId"));
			mysendMessage.setSendName(SharedDataUtil.getSharedStringData(getDefineContext(), "Name"));
			mysendMessage.setContents(messagetext.getText().toString());
			mysendMessage.setSendTime(format.format(new Date()));//生成本地时间
			List<MessageBean> result =new ArrayList<MessageBean>();
			result.add(mysendMessage);
			//存储并显示只本地
			wirteMessage(result);
			sendMessage();
			break;
		default:
			break;
		}
	}
	//存储信息到本地
	private void wirteMessage(List<MessageBean> result){
		try {
			if(result!= null && result.size() > 0){
				for(MessageBean tbean : result){
					tbean.setAcceptId(userId);
					if(tbean.getId() == null){
						//本地发送的信息没有id，直接存储
						db.save(tbean);
						continue;
					}
					List<MessageBean> list = db.findAll(Selector.from(MessageBean.class).where(WhereBuilder.b("Id", "=",tbean.getId())));
					if(list == null || list.size() == 0){
						db.save(tbean);
						setMessageRead(tbean.getId());
					}
				}
			}
		} catch (DbException e) {
			LLog.e(getDefineContext(), e);
		}finally{
			//重新获取List
			readMessage();
		}
	}
	//显示信息
	private void readMessage(){
		List<MessageBean> tempmessageList = new ArrayList<MessageBean>();
		try {
			tempmessageList = db.findAll(Selector.from(MessageBean.class).where(WhereBuilder.b("acceptId", "=",userId)));
		} catch (DbException e) {
			LLog.e(getDefineContext(), e);
		}finally{
			getMessageList().clear();
			if(tempmessageList != null && tempmessageList.size() > 0){
				getMessageList().addAll(tempmessageList);
			}
			messageAdapter.notifyDataSetChanged();
		}
	}
	//单个发送消息
	private void sendMessage() {
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("Command", "SendInfo");
		paramsMap.put("SendId", SharedDataUtil.getSharedStringData(getDefineContext(), "UserId"));
		paramsMap.put("SendName", SharedDataUtil.getSharedStringData(getDefineContext(), "Name"));
		paramsMap.put("GetId", userId);
		paramsMap.put("GetName", userName);
		paramsMap.put("Contents", messagetext.getText().toString());
		XHttpUtils.getInstance().doHttpGet(Urls.getNewUrl("InforExchange.ashx?", paramsMap), new BaseRequestCallBack<String>(getDefineContext()) {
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
					BaseBean baseBean = Tools.getInstance().getGson().fromJson(responseInfo.result, BaseBean.class);
					if (!"ok".equals(baseBean.getError())) {
						ToastUtils.showToastInThread(getDefineContext(), baseBean.getMessage());
					}
					messagetext.setText("");
				} catch (Exception e) {
					LLog.e(getDefineContext(), e);
				}
			}
		});
	}
	//获取接受的信息
	private void initMessage(){
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("Command", "GetInfoByPerson");
		paramsMap.put("GetId", userId);
		paramsMap.put("SendId", SharedDataUtil.getSharedStringData(getDefineContext(), "UserId"));
		XHttpUtils.getInstance().doHttpGet(Urls.getNewUrl("InforExchange.ashx?", paramsMap), new BaseRequestCallBack<String>(getDefineContext()) {
			@Override
			public void onStart() {
				LLog.v("onStart:"+getRequestUrl());
			}

			@Override
			public void onFailure(HttpException e, String responseInfo) {
				LLog.v("onFailure："+responseInfo);
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				super.onSuccess(responseInfo);
				LLog.v("onSuccess："+responseInfo.result);
				try {
					MessageResultBean baseBean = Tools.getInstance().getGson().fromJson(responseInfo.result, MessageResultBean.class);
					if ("ok".equals(baseBean.getError())) {
						List<MessageBean> result = baseBean.getResult();
						wirteMessage(result);
					} else {
						ToastUtils.showToastInThread(getDefineContext(), baseBean.getMessage());
					}
				} catch (Exception e) {
					LLog.e(getDefineContext(), e);
				}
			}
		});
	}
	//获取最新未读总条数
	private void initMessageNum(){
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("Command", "GetInfoCountByPerson");
		paramsMap.put("GetId", SharedDataUtil.getSharedStringData(getDefineContext(), "UserId"));
		XHttpUtils.getInstance().doHttpGet(Urls.getNewUrl("InforExchange.ashx?", paramsMap), new BaseRequestCallBack<String>(getDefineContext()) {
			@Override
			public void onStart() {
				
			}

			@Override
			public void onFailure(HttpException e, String responseInfo) {
				
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					MessageCountResultBean baseBean = Tools.getInstance().getGson().fromJson(responseInfo.result, MessageCountResultBean.class);
					if ("ok".equals(baseBean.getError())) {
						int count = 0;
						List<MessageCountBean> meassgeCountList = baseBean.getResult();
						for(MessageCountBean msgCountBean : meassgeCountList){
							count += Integer.parseInt(msgCountBean.getInfoCount());
							//添加未读信息条数;
							List<AroundWorkerInfoBean> renlist = getList();
							if(renlist != null && renlist.size() > 0){
								for(int i=0;i< renlist.size();i++){
									AroundWorkerInfoBean firendsBean = renlist.get(i);
									if(firendsBean.getUserName().equals(msgCountBean.getSendId())){
										getList().get(i).setMessageCount(msgCountBean.getInfoCount());
										break;
									}
								}
							}
						}
						adapter.notifyDataSetChanged();
						iv_common_messagenum.setText(""+count);
					} else {
						ToastUtils.showToastInThread(getDefineContext(), baseBean.getMessage());
					}
				} catch (Exception e) {
					LLog.e(getDefineContext(), e);
				}
			}
		});
	}
	/** 设置消息为已读 */
	private void setMessageRead(String messageId) {
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("Command", "UpdateReadState");
		paramsMap.put("Id", messageId);
		XHttpUtils.getInstance().doHttpGet(Urls.getNewUrl("InforExchange.ashx?", paramsMap), new BaseRequestCallBack<String>(getDefineContext()) {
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
					BaseBean baseBean = Tools.getInstance().getGson().fromJson(responseInfo.result, BaseBean.class);
					"ok".equals(baseBean.getError());
				} catch (Exception e) {
					LLog.e(getDefineContext(), e);
				}
			}
		});
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		setTimerTask();
	}

	@Override
	public void onPause() {
		super.onPause();
		if (timer != null) {
			timer.cancel();
		}
	}
	public void setTimerTask() {
		timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				Message msg = handler.obtainMessage();
				msg.what = 1;
				handler.sendMessage(msg);
			}
		}, 500, 5000);
	}
	//获取员工列表
	public List<AroundWorkerInfoBean> getList() {
		return list == null ? new ArrayList<AroundWorkerInfoBean>() : list;
	}
	public void setList(List<AroundWorkerInfoBean> list) {
		this.list = list;
	}
	
	public List<MessageBean> getMessageList() {
		return messageList == null ? new ArrayList<MessageBean>() : messageList;
	}
	public void setMessageList(List<MessageBean> messageList) {
		this.messageList = messageList;
	}

	private void initData() {
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("Command", "GetInfoForAddress");
		XHttpUtils.getInstance().doHttpGet(Urls.getNewUrl("InforExchange.ashx?", paramsMap), new BaseRequestCallBack<String>(getDefineContext()) {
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
					AroundWorkerInfoResultBean baseBean = Tools.getInstance().getGson().fromJson(responseInfo.result, AroundWorkerInfoResultBean.class);
					if ("ok".equals(baseBean.getError())) {
						if(baseBean.getResult() != null && baseBean.getResult().size() > 0){
							setList(baseBean.getResult());
							adapter.notifyDataSetChanged();
							initMessageNum();// 未读条数标在已载入的同事上
						}
					} else {
						ToastUtils.showToastInThread(getDefineContext(), baseBean.getMessage());
					}
				} catch (Exception e) {
					LLog.e(getDefineContext(), e);
				}
			}
		});
	}
	class WorkerAdapter extends BaseAdapter {
		private Context context;
		private LayoutInflater mInflater;
		public WorkerAdapter(Context context) {
			this.context = context;
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = mInflater.inflate(R.layout.around_worker_menu_item, null);
			final AroundWorkerInfoBean currbean = getList().get(position);
			TextView worker_UserRealName = (TextView) view.findViewById(R.id.worker_UserRealName);
			final TextView worker_UserRealName_num = (TextView) view.findViewById(R.id.worker_UserRealName_num);
			if("".equals(currbean.getMessageCount()) || "0".equals(currbean.getMessageCount())){
				worker_UserRealName_num.setVisibility(View.INVISIBLE);
			}else{
				worker_UserRealName_num.setVisibility(View.VISIBLE);
			}
			worker_UserRealName.setText(currbean.getUserRealName());
			worker_UserRealName_num.setText(""+currbean.getMessageCount());
			view.setOnClickListener(new  OnClickListener() {
				@Override
				public void onClick(View v) {
					worker_UserRealName_num.setVisibility(View.GONE);
					worker_UserRealName_num.setText("");
					userId = currbean.getUserName();
					userName = currbean.getUserRealName();
					setTitleWithBack("与【"+userName+"】聊天");
					getMessageList().clear();
					messageAdapter.notifyDataSetChanged();
					initMessage();
					menu.toggle();
				}
			});
			view.setTag(currbean);
			return view;
		}

		@Override
		public int getCount() {
			return getList().size();
		}

		@Override
		public Object getItem(int position) {
			return getList().get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
	}
	
	class MessageAdapter extends BaseAdapter {
		private Context context;
		private LayoutInflater mInflater;
		public MessageAdapter(Context context) {
			this.context = context;
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = mInflater.inflate(R.layout.around_talk_left_item, null);
			MessageBean messageBean = getMessageList().get(position);
			if(messageBean.getSendId().equals(SharedDataUtil.getSharedStringData(getDefineContext(), "UserId"))){
				view = mInflater.inflate(R.layout.around_talk_right_item, null);
			}
			TextView time = (TextView) view.findViewById(R.id.time);
			TextView message = (TextView) view.findViewById(R.id.message);
			time.setText(messageBean.getSendTime());
			message.setText(messageBean.getContents());
			return view;
		}
		@Override
		public int getCount() {
			return getMessageList().size();
		}

		@Override
		public Object getItem(int position) {
			return getMessageList().get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
	}
}
