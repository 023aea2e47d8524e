/*
 * Runs the configuration sync shown behind a progress dialog. The external-data request and the IP
 * request start together, and a successful IP response starts the internal-data request. A
 * CountDownLatch of two is released once by the external-data outcome and once by either an IP
 * failure or the internal-data outcome. A worker thread waits on the latch and then dismisses the
 * dialog on the UI thread. Dismissing also clears the singleton, so the next getInstance starts
 * fresh. The context must be an Activity for that UI-thread hop.
 */
package com.jalnevio.employee.engine;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.jalnevio.employee.base.PzfwCommonCallback;
import com.jalnevio.employee.base.UserInfo;
import com.jalnevio.employee.cusview.PzfwProgressDialog;
import com.jalnevio.employee.dao.CustomerDao;
import com.jalnevio.employee.dao.EmployeeDao;
import com.jalnevio.employee.dao.PermissionDao;
import com.jalnevio.employee.dao.PorjectDao;
import com.jalnevio.employee.entity.ConfigurationDataEntity;
import com.jalnevio.employee.entity.ConfigurationInnerDataEntity;
import com.jalnevio.employee.entity.CustomerTemplateEntity;
import com.jalnevio.employee.entity.EmployeNameEvent;
import com.jalnevio.employee.entity.IpEntity;
import com.jalnevio.employee.utils.Constants;
import com.jalnevio.employee.utils.HttpUtils;
import com.jalnevio.employee.utils.JSONUtils;
import com.jalnevio.employee.utils.SharedpreferencesUtil;

import java.util.concurrent.CountDownLatch;

import org.greenrobot.eventbus.EventBus;

public class SyncManager {

	/**
	 * Reset to null in over, so each completed sync gets a new latch and dialog.
	 */
	private static SyncManager syncManager;
	private PzfwProgressDialog dialog;
	private CountDownLatch countDownLatch;
	private Context context;

	private SyncManager(Context context) {
		this.context = context;
		// Two counts: one from syncForData and one from either the getIp error path or
		// syncInnerData.
		countDownLatch = new CountDownLatch(2);
		dialog = new PzfwProgressDialog(context);
	}

	public static SyncManager getInstance(Context context) {
		if (syncManager == null) {
			// The first caller's context is kept for the whole sync, until over clears the
			// instance.
			syncManager = new SyncManager(context);
		}
		return syncManager;
	}

	public void sync() {
		// The waiting thread starts before the requests are sent, so no countdown is missed.
		showProgressDialog();
		syncForData();
		getIp();
	}

	private void syncForData() {
		HttpUtils.syncForData(new PzfwCommonCallback<String>(context) {

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				super.onError(ex, isOnCallback);
				Log.i("mydata", "错误》。"+ex.toString());
				countDes();
			}

			@Override
			protected void onSuccessResult(String result) {
				// Counting down before parsing lets the latch release even if parsing or
				// handleForData throws.
				countDes();
				Log.i("mydata", "外网拿到数据"+result);
				ConfigurationDataEntity entity = JSON.parseObject(result, ConfigurationDataEntity.class);
				handleForData(entity);
			}
		});
	}

	private void syncInnerData() {
		HttpUtils.syncInnerData(new PzfwCommonCallback<String>(context) {

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				super.onError(ex, isOnCallback);
				countDes();
			}

			@Override
			protected void onSuccessResult(String result) {
				countDes();
				ConfigurationInnerDataEntity entity = JSON.parseObject(result, ConfigurationInnerDataEntity.class);
				handleInnerData(entity);
			}
		});
	}

	private void showProgressDialog() {
		if (isFirstInstall()) {
			dialog.show();
			new Thread(new Runnable() {

				@Override
				public void run() {
					try {
						// Blocks only this worker thread until both counts arrive. If an outcome
						// never arrives, the thread waits and the dialog stays up.
						countDownLatch.await();
						((Activity) context).runOnUiThread(new Runnable() {

							@Override
							public void run() {
								over();
							}
						});
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}).start();

		}
	}

	/**
	 * dismiss and the singleton reset happen together, and dialog is set in the constructor.
	 */
	public void over() {
		if (dialog != null) {
			dialog.dismiss();
			syncManager = null;
		}
	}

	private boolean isFirstInstall() {
		// Always true, so every sync shows the dialog and starts the waiting thread.
		return true;
	}

	protected void handleInnerData(ConfigurationInnerDataEntity entity) {
		// The response is dereferenced without null checks, so content and each result section
		// must be present.
		ConfigurationInnerDataEntity.ContentBean.BussinessDateResultBean bussinessDateResult = entity.content.bussinessDateResult;
		if (bussinessDateResult.isChange) {
			if (!TextUtils.isEmpty(bussinessDateResult.bussinessDate.startTimeIndex)
					&& !TextUtils.isEmpty(bussinessDateResult.bussinessDate.endTimeIndex)) {
				// Both indices are stored only when both are non-empty. A non-numeric value makes
				// parseInt throw.
				int start = Integer.parseInt(bussinessDateResult.bussinessDate.startTimeIndex);
				int end = Integer.parseInt(bussinessDateResult.bussinessDate.endTimeIndex);
				SharedpreferencesUtil.putInt(context, "subscribeStartIndex", start);
				SharedpreferencesUtil.putInt(context, "subscribeEndIndex", end);
			}
		}

		if (entity.content.memberTypeResult.isChange) {
			Constants.saveMemberType(context, JSONUtils.toJSon(entity.content.memberTypeResult));
		}

		if (entity.content.unitResult.isChange) {
			PorjectDao.savaAll(entity.content.unitResult.unitList);
		}
		
		// The last-modified ticket is saved whether or not any section changed.
		Constants.saveInitInnerDataLastModified(context, entity.content.lastModifieTicket);
		
	}

	protected void handleForData(ConfigurationDataEntity entity) {
		// Each section below is persisted only when the server marks it changed.
		if (entity.content.employeeResult.isChange) {
			EmployeeDao.savaAll(entity.content.employeeResult.employeList);
			EmployeeDao.handleSpecData(context);
		}

		if (entity.content.memberResult.isChange) {
			CustomerDao.savaAll(entity.content.memberResult.memberList);
		}

		if (entity.content.mobilePurviewResult.isChange) {
			// The old permissions are deleted first, so the new list replaces them rather than
			// merging.
			PermissionDao.deleteAll();
			PermissionDao.savaAll(entity.content.mobilePurviewResult.mobilePurviewList);
		}

		if (entity.content.workHandleResult.isChange) {
			Constants.saveHandleResult(context, JSONUtils.toJSon(entity.content.workHandleResult));
		}

		if (entity.content.archiverTemplateResult.isChange) {
			CustomerTemplateEntity temp = new CustomerTemplateEntity();
			temp.setContent(entity.content.archiverTemplateResult.archiverTemplateList);
			Constants.saveTemplateInfo(context, JSONUtils.toJSon(temp));
		}

		if (entity.content.shopContactResutl.isChange) {
			Constants.saveShopContact(context, JSONUtils.toJSon(entity.content.shopContactResutl.shopContact));
		}

		if (entity.content.loginEmployeeResult.isChange) {
			// Each login field is written only when non-empty, so a blank value keeps the stored
			// one. A new name is also broadcast on EventBus.
			if (!TextUtils.isEmpty(entity.content.loginEmployeeResult.loginEmployee.employeeName)) {
				UserInfo.getInstance(context)
						.setEmployeeName(entity.content.loginEmployeeResult.loginEmployee.employeeName);
				EventBus.getDefault().post(new EmployeNameEvent(
						entity.content.loginEmployeeResult.loginEmployee.employeeName));
			}

			if (!TextUtils.isEmpty(entity.content.loginEmployeeResult.loginEmployee.shopName)) {
				UserInfo.getInstance(context)
						.setShopName(entity.content.loginEmployeeResult.loginEmployee.shopName);
			}

			if (!TextUtils.isEmpty(entity.content.loginEmployeeResult.loginEmployee.employeeCode)) {
				UserInfo.getInstance(context)
						.setEmployeeCode(entity.content.loginEmployeeResult.loginEmployee.employeeCode);
			}
		}
		Constants.saveInitForDataLastModified(context, entity.content.lastModifieTicket);
	}

	private void getIp() {
		HttpUtils.getIp(new PzfwCommonCallback<String>(context) {

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				super.onError(ex, isOnCallback);
				countDes();
			}

			@Override
			public void onSuccessResult(String result) {
				IpEntity entity = JSON.parseObject(result, IpEntity.class);
				String ip = entity.getContent().getIp();
				String isUser = entity.getContent().getIsUser();
				String ipType = Constants.getIPType(context);
				Log.i("mydata", "ipentity-"+entity.toString());
				// IP type "1" stores the returned address and refreshes the host. Type "0" stores
				// the address and switches to "1" only when isUser is "true" in any case, but it
				// refreshes the host either way. Any other type changes nothing.
				if ("1".equals(ipType)) {
					Constants.saveIP(context, ip);
					Constants.host = Constants.getHost(context);
				} else if ("0".equals(ipType)) {
					if ("True".equalsIgnoreCase(isUser)) {
						Constants.saveIP(context, ip);
						Constants.saveIPType(context, "1");
					}
					Constants.host = Constants.getHost(context);
				}
				// On success nothing is counted down here, because the internal-data request
				// supplies this path's count.
				syncInnerData();
			}
		});
	}



	private void countDes() {
		// Called once per finished request path. The latch releases the waiting thread after the
		// second call.
		countDownLatch.countDown();
	}
}
