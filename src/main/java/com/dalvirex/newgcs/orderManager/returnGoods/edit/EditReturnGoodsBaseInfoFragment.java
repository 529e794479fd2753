/*
 * Loads one return receipt for editing and collects the edited base fields for saving.
 * onCreateView injects the views and requests the receipt by the ID from the IGetWorkInfo given to
 * setGetWorkInfo, so that setter must run before the view is created. A successful reply fills the
 * text fields and hands the order number, ID and return number to the hosting
 * EditReturnGoodsActivity. Only then does it start four dictionary requests that fill the company,
 * storage, contract and express spinners and preselect the receipt's current values. Choosing a
 * company reloads that company's storages, and getBaseDataWithMap reads the selected beans and
 * edited texts into the save request.
 */
package com.dalvirex.newgcs.orderManager.returnGoods.edit;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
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
import com.dalvirex.newgcs.bean.backgoods.ReturnGoodsEditResultBean;
import com.dalvirex.newgcs.bean.backgoods.ReturnGoodsEditResultBean.ReturnGoodsEditBean;
import com.dalvirex.newgcs.bean.dictionary.CompanyNameRusultBean;
import com.dalvirex.newgcs.bean.dictionary.CompanyNameRusultBean.CompanyNameBean;
import com.dalvirex.newgcs.bean.dictionary.ContractNumberResultBean;
import com.dalvirex.newgcs.bean.dictionary.ContractNumberResultBean.ContractNumberBean;
import com.dalvirex.newgcs.bean.dictionary.ExpressCompanyResultBean;
import com.dalvirex.newgcs.bean.dictionary.ExpressCompanyResultBean.ExpressCompanyBean;
import com.dalvirex.newgcs.bean.dictionary.StorageResultBean;
import com.dalvirex.newgcs.bean.dictionary.StorageResultBean.StorageBean;
import com.dalvirex.newgcs.bean.sendgoods.OrderIdChooseResultBean;
import com.dalvirex.newgcs.dispatchWork.detail.IGetWorkInfo;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.ui.SwitchButton;
import com.utils.LLog;
import com.utils.SharedDataUtil;
import com.utils.ToastUtils;
import com.utils.Tools;
import com.utils.Urls;
import com.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 退货基本信息Fragment
 */
public class EditReturnGoodsBaseInfoFragment extends Fragment {
	// 订单编号
	@ViewInject(R.id.o_add_Order_ID)
	private TextView o_add_Order_ID;
	public String ID;
	// 调度编号
	@ViewInject(R.id.om_returngoods_Dispatch_ID)
	private TextView om_returngoods_Dispatch_ID;
	/**
	 * 联系人
	 */
	@ViewInject(R.id.om_back_ReturnRealName)
	private EditText om_back_ReturnRealName;
	/**
	 * 联系方式
	 */
	@ViewInject(R.id.om_back_ReturnContactTel)
	private EditText om_back_ReturnContactTel;
	/**
	 * 退货日期
	 */
	@ViewInject(R.id.om_back_ReturnDate)
	private Button om_back_ReturnDate;
	/**
	 * 下拉框选择快递公司
	 */
	@ViewInject(R.id.om_express)
	private Spinner om_express;

	// 选择合同编号
	@ViewInject(R.id.om_ContractId)
	private Spinner om_ContractId;
	/**
	 * 快递单号
	 */
	@ViewInject(R.id.om_back_ExpressNo)
	private EditText om_back_ExpressNo;
	/**
	 * 备注
	 */
	@ViewInject(R.id.om_back_Remark)
	private EditText om_back_Remark;
	/**
	 * 选择公司
	 */
	@ViewInject(R.id.om_sendgoods_com)
	private Spinner om_sendgoods_com;
	/**
	 * 选择仓库
	 */
	@ViewInject(R.id.om_sendgoods_storage)
	private Spinner om_sendgoods_storage;
	/**
	 * Supplies the receipt ID read by initOrderId. It is null until setGetWorkInfo is called, and
	 * the first request dereferences it.
	 */
	private IGetWorkInfo getWorkInfo;
	// 视图
	private View view;
	/**
	 * Each spinner gets its own OrderAdapter over one of the lists below. The adapters are created
	 * only after the receipt loads, so they are null before then.
	 */
	private OrderAdapter comAdapter;
	private OrderAdapter storageAdapter;
	private OrderAdapter expressAdapter;
	/**
	 * These are the current spinner selections. Both the spinner listeners and the preselection
	 * loops in the dictionary replies replace them, and getBaseDataWithMap sends the express,
	 * storage and contract ones.
	 */
	private CompanyNameBean comBean;
	private ExpressCompanyBean expressBean;
	private StorageBean storageBean;
	// 公司集合
	private List<Object> comList = new ArrayList<>();
	/**
	 * The lists are shared by reference with their adapters. They are cleared and refilled in
	 * place and then notifyDataSetChanged is called, never reassigned, so each adapter keeps
	 * seeing its list.
	 */
	private List<Object> storageList = new ArrayList<>();
	private List<Object> expressList = new ArrayList<>();
	private List<Object> contractNumberList = new ArrayList<>();
	/**
	 * Holds the receipt loaded by initOrderId and stays null until that reply succeeds. Every init
	 * method and getBaseDataWithMap read it.
	 */
	private ReturnGoodsEditBean orderIdBean;
	private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	@ViewInject(R.id.om_isOrder)
	private SwitchButton om_isOrder;
	private ImageView searchbutton;
	private ContractNumberBean contractNumberBean;
	private OrderAdapter contractNumberAdapter;

	public IGetWorkInfo getGetWorkInfo() {
		return getWorkInfo;
	}

	/**
	 * Must be called before onCreateView, because initOrderId dereferences this object right away.
	 */
	public void setGetWorkInfo(IGetWorkInfo getWorkInfo) {
		this.getWorkInfo = getWorkInfo;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view itself.
		view = inflater.inflate(
				R.layout.ordermanager_detailreturngoods_addbaseinfo_fragment,
				container, false);
		// Fills every @ViewInject field from the inflated view. All later code assumes this has
		// run, so initView and initOrderId come after it.
		ViewUtils.inject(this, view);
		initView();
		initOrderId();
		return view;
	}

	/**
	 * 初始化
	 */
	private void initView() {
		// 搜索按钮
		searchbutton = (ImageView) view.findViewById(R.id.searchbutton);
		// Search clicks are handled by the hosting activity, so Utils.context must be an
		// EditReturnGoodsActivity or this cast throws.
		searchbutton
				.setOnClickListener((EditReturnGoodsActivity) Utils.context);
	}

	/**
	 * Copies the loaded receipt into the widgets. The switch reads orderIdBean rather than bean,
	 * and the only caller passes that same object.
	 */
	private void initViewData(ReturnGoodsEditBean bean) {
		//是否订单
	if ("1".equals(orderIdBean.getIsOrder())) {
			om_isOrder.setChecked(true);
		} else {
			om_isOrder.setChecked(false);
		}
	// The date button's clicks go to the hosting activity. The listener is attached only once the
	// receipt has loaded.
	om_back_ReturnDate.setOnClickListener(getEditReturnGoodsActivity());
		// 订单编号
		o_add_Order_ID.setText(bean.getDispOrderID());
		// 调度编号
		om_returngoods_Dispatch_ID.setText(bean.getDispatchID());
		// 联系人
		om_back_ReturnRealName.setText(bean.getReturnRealName());
		// 联系方式
		om_back_ReturnContactTel.setText(bean.getReturnContactTel());
		// 快递单号
		om_back_ExpressNo.setText(bean.getExpressNo());
		// 备注
		om_back_Remark.setText(bean.getRemark());
		om_back_ReturnDate.setText(bean.getReturnDate());
	}

	/**
	 * 获取退货单信息
	 */
	public void initOrderId() {
		// Requests the receipt by the ID taken from getWorkInfo. This is the first network call,
		// and everything else on the screen waits on its success.
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("Command", "GetReturnReceiptInfo");
		paramsMap.put("ID", getWorkInfo.getID());
		XHttpUtils
				.getInstance()
				.doHttpGet(
						Urls.getNewUrl("OrderManage.ashx?", paramsMap),
						new BaseFragmentRequestCallBack(Utils.context) {
							@Override
							public void onStart() {
								super.onStart();
							}

							@Override
							public void onFailure(HttpException e,
									String responseInfo) {
								super.onFailure(e, responseInfo);
							}

							@Override
							public void onSuccess(
									ResponseInfo<String> responseInfo) {
								super.onSuccess(responseInfo);
								try {
									ReturnGoodsEditResultBean baseBean = Tools
											.getInstance()
											.getGson()
											.fromJson(
													responseInfo.result,
													ReturnGoodsEditResultBean.class);
									// Only the first row is used. An empty or null result list
									// makes rows.get(0) throw, the catch logs it, and orderIdBean
									// stays null.
									if ("ok".equals(baseBean
											.getError())) {
										List<ReturnGoodsEditBean> rows = baseBean
												.getResult();
										if (rows.get(0) != null) {
											orderIdBean = rows.get(0);
											// Both fields are set on the activity before the
											// activity's initData and then the product fragment's
											// initData are called, in that order.
											getEditReturnGoodsActivity().Order_ID = orderIdBean
													.getDispOrderID();
											getEditReturnGoodsActivity().ID = orderIdBean
													.getID();
											getEditReturnGoodsActivity().initData();
											// The product fragment is loaded by the receipt's
											// return number.
											getEditReturnGoodsActivity()
													.getEditReturnGoodsProductInfoFragment()
													.initData(
															orderIdBean.getReturnNO());
											initViewData(orderIdBean);
										}
									} else {
										// A non-ok reply shows the server's message and leaves
										// orderIdBean unset, so no spinner is built.
										ToastUtils.showToastInThread(
												Utils.context,
												baseBean.getMessage());
									}
								} catch (Exception e) {
									LLog.e(Utils.context, e);
								} finally {
									// These run in finally, but only once orderIdBean is set,
									// because they all read it. When parsing fails or the result
									// is empty, the dropdowns are not built.
									// intCom's listener uses storageAdapter, which initStorage
									// creates. Both run in this one callback, before any selection
									// event can fire.
									if (orderIdBean != null) {
										intCom();
										initStorage();
										initContractId();
										initExpres();
									}
								}
							}
						});
	}

	/**
	 * 初始化公司
	 */
	private void intCom() {
		// Type 2 makes the adapter show CompanyName for each row.
		comAdapter = new OrderAdapter(Utils.context, 2, comList);
		om_sendgoods_com.setAdapter(comAdapter);
		om_sendgoods_com
				.setOnItemSelectedListener(new OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> adapterView,
							View view, int position, long id) {
						// Any company change empties the storage spinner at once and reloads it
						// for the new company, including the change caused by preselection. A
						// company whose code is the empty string leaves the storage spinner empty.
						comBean = (CompanyNameBean) adapterView
								.getItemAtPosition(position);
						storageList.clear();
						storageAdapter.notifyDataSetChanged();
						if (!"".equals(comBean.getCompanyCode())) {
							// 初始化仓库
							getStorageList(comBean.getCompanyCode());
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {

					}
				});
		comAdapter.notifyDataSetChanged();
		// 初始化公司下拉框选项
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		// Fetches the full company dictionary. The list is rebuilt from scratch on each reply.
		paramsMap.put("Command", "CompanyName");
		XHttpUtils
				.getInstance()
				.doHttpGet(
						Urls.getNewUrl("DictionaryApp.ashx?", paramsMap),
						new BaseFragmentRequestCallBack(Utils.context) {
							@Override
							public void onStart() {
								super.onStart();
							}

							@Override
							public void onFailure(HttpException e,
									String responseInfo) {
								super.onFailure(e, responseInfo);
							}

							@Override
							public void onSuccess(
									ResponseInfo<String> responseInfo) {
								super.onSuccess(responseInfo);
								try {
									CompanyNameRusultBean baseBean = Tools
											.getInstance()
											.getGson()
											.fromJson(
													responseInfo.result,
													CompanyNameRusultBean.class);
									if ("ok".equals(baseBean
											.getError())) {
										List<CompanyNameBean> rows = baseBean
												.getResult();
										comList.clear();
										// A blank bean is always row 0, so the spinner can show an
										// empty entry and every server row is shifted down by one.
										comBean = new CompanyNameBean();
										comList.add(comBean);
										if (rows != null) {
											for (int i = 0; i < rows.size(); i++) {
												CompanyNameBean currbean = rows
														.get(i);
												comList.add(currbean);
												// Preselects the receipt's company, with a +1 offset
												// for the blank row. With rows [A, B] and the
												// receipt on B, i is 1 and position 2 is selected.
												if (currbean
														.getCompanyCode()
														.equals(orderIdBean
																.getCompanyCode())) {
													om_sendgoods_com
															.setSelection(i + 1);
													comBean = currbean;
												}
											}
										}
										comAdapter.notifyDataSetChanged();
									} else {
										ToastUtils.showToastInThread(
												Utils.context,
												baseBean.getMessage());
									}
								} catch (Exception e) {
									LLog.e(Utils.context, e);
								}
							}
						});
	}

	/**
	 * 初始化仓库
	 */
	private void initStorage() {
		// storageBean starts as the receipt's own storage, so getBaseDataWithMap sends the
		// original storage until the user or a preselection picks another row.
		storageBean = new StorageBean();
		// 获取此时默认的storageID、storageName
		storageBean.setStorageID(orderIdBean.getStorageID());
		storageBean.setStorageName(orderIdBean.getStorageName());
		// Type 3 shows StorageName. The list starts empty and is filled only by getStorageList
		// after a company is selected.
		storageAdapter = new OrderAdapter(Utils.context, 3, storageList);
		om_sendgoods_storage.setAdapter(storageAdapter);
		om_sendgoods_storage
				.setOnItemSelectedListener(new OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> adapterView,
							View view, int position, long id) {
						storageBean = (StorageBean) adapterView
								.getItemAtPosition(position);

					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {

					}
				});
		storageAdapter.notifyDataSetChanged();
	}

	/**
	 * 根据公司code获取仓库
	 * 
	 * @param CompanyCode
	 *            公司code
	 */
	private void getStorageList(String CompanyCode) {
		// 获取仓库下拉框选项
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		// Command Depot asks for the storages of the one company given by CompanyCode.
		paramsMap.put("Command", "Depot");
		paramsMap.put("CompanyCode", CompanyCode);
		XHttpUtils
				.getInstance()
				.doHttpGet(
						Urls.getNewUrl("DictionaryApp.ashx?", paramsMap),
						new BaseFragmentRequestCallBack(Utils.context) {
							@Override
							public void onStart() {
								super.onStart();
							}

							@Override
							public void onFailure(HttpException e,
									String responseInfo) {
								super.onFailure(e, responseInfo);
							}

							@Override
							public void onSuccess(
									ResponseInfo<String> responseInfo) {
								super.onSuccess(responseInfo);
								try {
									// The list is cleared before parsing, so a failed reply leaves
									// the spinner empty instead of showing the previous company's
									// storages.
									storageList.clear();
									StorageResultBean baseBean = Tools
											.getInstance()
											.getGson()
											.fromJson(
													responseInfo.result,
													StorageResultBean.class);
									if ("ok".equals(baseBean
											.getError())) {
										List<StorageBean> rows = baseBean
												.getResult();
										// There is no blank row here, so the position to select is
										// the index the row was just added at, size() - 1. Both
										// IDs go through String.valueOf so they are compared as
										// text.
										for (StorageBean currbean : rows) {
											storageList.add(currbean);
											if (String.valueOf(currbean.getStorageID()).equals(
													String.valueOf(orderIdBean.getStorageID()))) {
												om_sendgoods_storage
														.setSelection(storageList.size() - 1);
											}
										}
									} else {
										ToastUtils.showToastInThread(
												Utils.context,
												baseBean.getMessage());
									}
								} catch (Exception e) {
									LLog.e(Utils.context, e);
								} finally {
									// Refreshes in finally, so the cleared list is shown even when
									// parsing fails or the reply is not ok.
									storageAdapter.notifyDataSetChanged();
								}
							}
						});
	}

	/**
	 * 初始化快递公司
	 */
	private void initExpres() {
		// Type 4 shows ExpressCompanyName.
		expressAdapter = new OrderAdapter(Utils.context, 4, expressList);
		om_express.setAdapter(expressAdapter);
		om_express.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view,
					int position, long id) {
				expressBean = (ExpressCompanyBean) adapterView
						.getItemAtPosition(position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});
		expressAdapter.notifyDataSetChanged();
		// 初始化快递公司下拉框选项
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("Command", "ExpressCompany");
		XHttpUtils
				.getInstance()
				.doHttpGet(
						Urls.getNewUrl("DictionaryApp.ashx?", paramsMap),
						new BaseFragmentRequestCallBack(Utils.context) {
							@Override
							public void onStart() {
								super.onStart();
							}

							@Override
							public void onFailure(HttpException e,
									String responseInfo) {
								super.onFailure(e, responseInfo);
							}

							@Override
							public void onSuccess(
									ResponseInfo<String> responseInfo) {
								super.onSuccess(responseInfo);
								try {
									ExpressCompanyResultBean baseBean = Tools
											.getInstance()
											.getGson()
											.fromJson(
													responseInfo.result,
													ExpressCompanyResultBean.class);
									if ("ok".equals(baseBean
											.getError())) {
										List<ExpressCompanyBean> rows = baseBean
												.getResult();
										expressList.clear();
										if (rows != null && !rows.isEmpty()
												&& rows.get(0) != null) {
											// Defaults the selection to the first express company,
											// or to an empty bean when there are none, so
											// expressBean is non-null after an ok reply.
											expressBean = (ExpressCompanyBean) rows
													.get(0);
										} else {
											expressBean = new ExpressCompanyBean();
										}
										if (rows != null) {
											for (int i = 0; i < rows.size(); i++) {
												ExpressCompanyBean currbean = rows
														.get(i);
												expressList.add(currbean);
												// This list has no blank row, so a match selects
												// position i directly. With rows [X, Y, Z] and the
												// receipt's courier Y, position 1 is selected.
												// Matching is by company name.
												if (currbean
														.getExpressCompanyName()
														.equals(orderIdBean
																.getCourierCompany())) {
													expressBean = currbean;
													om_express.setSelection(i);
												}
											}
										}
										expressAdapter.notifyDataSetChanged();
									} else {
										ToastUtils.showToastInThread(
												Utils.context,
												baseBean.getMessage());
									}
								} catch (Exception e) {
									LLog.e(Utils.context, e);
								}
							}
						});
	}

	/**
	 * 初始化合同编号
	 */
	private void initContractId() {
		// Type 5 shows ContractNumber.
		contractNumberAdapter = new OrderAdapter(Utils.context, 5,
				contractNumberList);
		om_ContractId.setAdapter(contractNumberAdapter);
		om_ContractId
				.setOnItemSelectedListener(new OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> adapterView,
							View view, int position, long id) {
						contractNumberBean = (ContractNumberBean) adapterView
								.getItemAtPosition(position);
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {

					}
				});
		// 初始化合同编号下拉框选项
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("Command", "ContractNumber");
		// Only the first page of 100 contracts is requested. A receipt whose contract is not on
		// that page is not preselected and keeps the blank row.
		paramsMap.put("PageNo", "1");
		paramsMap.put("PageSize", "100");
		XHttpUtils
				.getInstance()
				.doHttpGet(
						Urls.getNewUrl("DictionaryApp.ashx?", paramsMap),
						new BaseFragmentRequestCallBack(Utils.context) {
							@Override
							public void onStart() {
								super.onStart();
							}

							@Override
							public void onFailure(HttpException e,
									String responseInfo) {
								super.onFailure(e, responseInfo);
							}

							@Override
							public void onSuccess(
									ResponseInfo<String> responseInfo) {
								super.onSuccess(responseInfo);
								try {
									ContractNumberResultBean baseBean = Tools
											.getInstance()
											.getGson()
											.fromJson(
													responseInfo.result,
													ContractNumberResultBean.class);
									if ("ok".equals(baseBean
											.getError())) {
										List<ContractNumberBean> rows = baseBean
												.getResult();
										contractNumberList.clear();
										// Row 0 is a blank bean, as in the company list, and
										// contractNumberBean points to it until a match is found.
										contractNumberBean = new ContractNumberResultBean.ContractNumberBean();
										contractNumberList
												.add(contractNumberBean);
										if (rows != null) {
											for (int i = 0; i < rows.size(); i++) {
												ContractNumberResultBean.ContractNumberBean currbean = rows
														.get(i);
												contractNumberList
														.add(currbean);
												// The match also requires a non-empty number, so a
												// receipt with an empty contract number stays on the
												// blank row. The selected position is i + 1 because
												// of the blank row.
												if (currbean
														.getContractNumber()
														.equals(orderIdBean
																.getContractNO())&&!"".equals(currbean
																.getContractNumber())) {
													om_ContractId
															.setSelection(i + 1);
													contractNumberBean = currbean;
												}
											}
										}
										contractNumberAdapter
												.notifyDataSetChanged();
									} else {
										ToastUtils.showToastInThread(
												Utils.context,
												baseBean.getMessage());
									}
								} catch (Exception e) {
									LLog.e(Utils.context, e);
								}
							}
						});
	}
	/**
	 * 下拉框Adapter
	 */
	class OrderAdapter extends BaseAdapter {
		private Context context;
		/**
		 * type picks which bean class and field MyAdapterView shows: 1 order ID, 2 company name, 3
		 * storage name, 4 express company name, 5 contract number. List items must be of the
		 * matching class, or the cast in MyAdapterView throws.
		 */
		private int type;
		// 列表数据
		private List<Object> myList;

		/**
		 * Keeps the caller's list by reference. Refilling that list outside and then calling
		 * notifyDataSetChanged updates the spinner.
		 */
		public OrderAdapter(Context context, int type, List<Object> myList) {
			this.context = context;
			this.myList = myList;
			this.type = type;
		}

		@Override
		public int getCount() {
			// A null list counts as empty through getMyList.
			return getMyList().size();
		}

		@Override
		public Object getItem(int position) {
			return getMyList().get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the ID, so IDs change whenever a list is refilled.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Object currbean = getMyList().get(position);
			// Builds a new row view on every call and ignores convertView. BaseAdapter's dropdown
			// view also comes from here, so the closed spinner and its open list look the same.
			return new MyAdapterView(context, type, currbean);
		}

		/**
		 * 适配器的list
		 * 
		 * @return List<Object>
		 */
		public List<Object> getMyList() {
			// Returns a fresh empty list when myList is null, so items added to that returned list
			// never reach the adapter.
			return myList == null ? new ArrayList<Object>() : myList;
		}

		/**
		 * 设置适配器的list
		 * 
		 * @param myList
		 *            数据集合
		 */
		public void setMyList(List<Object> myList) {
			this.myList = myList;
		}

		class MyAdapterView extends LinearLayout {
			/**
			 * machineStatus is the adapter's type code. An unknown code leaves itemName empty,
			 * which gives a blank row.
			 */
			public MyAdapterView(Context context, int machineStatus,
					Object currbean) {
				super(context);
				this.setOrientation(LinearLayout.HORIZONTAL);
				String itemName = "";
				switch (machineStatus) {
				case 1:
					com.dalvirex.newgcs.bean.sendgoods.OrderIdChooseResultBean.OrderIdChooseBean currOrderIdBean = (OrderIdChooseResultBean.OrderIdChooseBean) currbean;
					itemName = currOrderIdBean.getOrder_ID();
					break;
				case 2:
					CompanyNameRusultBean.CompanyNameBean currComBean = (CompanyNameBean) currbean;
					itemName = currComBean.getCompanyName();
					break;
				case 3:
					com.dalvirex.newgcs.bean.dictionary.StorageResultBean.StorageBean storageBean = (StorageBean) currbean;
					itemName = storageBean.getStorageName();
					break;
				case 4:
					com.dalvirex.newgcs.bean.dictionary.ExpressCompanyResultBean.ExpressCompanyBean expressRowBean = (ExpressCompanyBean) currbean;
					itemName = expressRowBean.getExpressCompanyName();
					break;
				case 5:
					com.dalvirex.newgcs.bean.dictionary.ContractNumberResultBean.ContractNumberBean contractNumberBean = (ContractNumberBean) currbean;
					itemName = contractNumberBean.getContractNumber();
					break;
				default:
					break;
				}
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				// Margins are in pixels: 1 on each side and 10 above and below each label.
				params.setMargins(1, 10, 1, 10);
				TextView name = new TextView(context);
				name.setText(itemName);
				this.addView(name, params);
			}
		}
	}

	/**
	 * 获取编辑退货Activity对象
	 * 
	 * @return EditReturnGoodsActivity
	 */
	private EditReturnGoodsActivity getEditReturnGoodsActivity() {
		// Every use of the activity goes through this cast of the shared Utils.context, so that
		// context must be the EditReturnGoodsActivity hosting this fragment.
		return ((EditReturnGoodsActivity) Utils.context);
	}

	/**
	 * 获取基本信息数据集合
	 * 
	 * @param paramsMap
	 *            请求数据集合
	 * @return 填入基本信息后的请求数据集合
	 */
	public Map<String, Object> getBaseDataWithMap(Map<String, Object> paramsMap) {
		// Fills the caller's map in place and returns it. orderIdBean and storageBean must already
		// be set, which means the receipt must have loaded, or this throws.
		paramsMap.put("ID", orderIdBean.getID());
		// Command is overwritten here, so any Command the caller put in earlier is replaced.
		paramsMap.put("Command", "AddReturnReceiptList");
		paramsMap.put("CreateName", orderIdBean.getCreateName());
		// UserName comes from the stored UserId value, not from the receipt.
		paramsMap.put("UserName",
				SharedDataUtil.getSharedStringData(Utils.context, "UserId"));
		paramsMap.put("DispatchID", orderIdBean.getDispatchID());
		paramsMap.put("DispOrderID", orderIdBean.getDispOrderID());
		// 合同编号
		if (contractNumberBean!=null) {
			paramsMap.put("ContractNO", contractNumberBean.getContractNumber());
		}
		paramsMap.put("StorageID", storageBean.getStorageID());
		paramsMap.put("StorageName", storageBean.getStorageName());
		paramsMap.put("ReturnRealName", om_back_ReturnRealName.getText().toString());
		paramsMap.put("ReturnContactTel", om_back_ReturnContactTel.getText().toString());
		// The date is sent as the text shown on the button, which initViewData first sets from the
		// receipt.
		paramsMap.put("ReturnDate", om_back_ReturnDate.getText().toString());
		if (expressBean != null) {
			paramsMap.put("CourierCompany",
					expressBean.getExpressCompanyName());
		}
		paramsMap.put("ExpressNo", om_back_ExpressNo.getText().toString());
		paramsMap.put("Remark", om_back_Remark.getText().toString());
		// The switch maps to IsOrder "1" or "0", the same encoding initViewData reads.
		if (om_isOrder.isChecked()) {
			paramsMap.put("IsOrder", "1");
		} else {
			paramsMap.put("IsOrder", "0");
		}
		return paramsMap;
	}

	public ReturnGoodsEditBean getOrderIdBean() {
		return orderIdBean;
	}

	/**
	 * Replaces the receipt that getBaseDataWithMap reads and that later dictionary replies match
	 * against for preselection.
	 */
	public void setOrderIdBean(ReturnGoodsEditBean orderIdBean) {
		this.orderIdBean = orderIdBean;
	}

}
