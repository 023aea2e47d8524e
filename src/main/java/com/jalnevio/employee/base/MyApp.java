/*
 * Application object that sets up the app's shared services and tracks open activities. onCreate
 * stores the static instance, starts the push SDK, makes sure an IP type is saved and derives
 * Constants.host from it. It then initialises xUtils with the employee.db database, builds the
 * image picker config and starts the speech SDK. BaseActivity adds and removes each screen in
 * activityList. On logout, exit() first clears the client id, local tables and preferences, then
 * uses that list to close every screen and opens LoginActivity.
 */
package com.jalnevio.employee.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.iflytek.cloud.SpeechUtility;
import com.igexin.sdk.PushManager;
import com.jalnevio.employee.R;
import com.jalnevio.employee.activity.LoginActivity;
import com.jalnevio.employee.dao.CompanysDao;
import com.jalnevio.employee.dao.CustomerDao;
import com.jalnevio.employee.dao.EmployeeDao;
import com.jalnevio.employee.dao.EventHandleDao;
import com.jalnevio.employee.dao.EventReminderDao;
import com.jalnevio.employee.dao.ManagementSystemDao;
import com.jalnevio.employee.dao.MyCustomerDao;
import com.jalnevio.employee.dao.MyMessageDao;
import com.jalnevio.employee.dao.PermissionDao;
import com.jalnevio.employee.dao.PorjectDao;
import com.jalnevio.employee.dao.SaleFollowArchiveDao;
import com.jalnevio.employee.dao.SeriesDao;
import com.jalnevio.employee.dao.ShopDao;
import com.jalnevio.employee.dao.WorkAllocationDao;
import com.jalnevio.employee.services.PutClientIdService;
import com.jalnevio.employee.utils.Constants;
import com.jalnevio.employee.utils.SharedpreferencesUtil;
import com.yuyh.library.imgsel.ImageLoader;
import com.yuyh.library.imgsel.ImgSelConfig;

import java.util.ArrayList;

import org.xutils.DbManager;
import org.xutils.db.table.TableEntity;
import org.xutils.x;

public class MyApp extends Application {
	/**
	 * Static and shared by all callers. Entries are added in BaseActivity.onCreate and removed in
	 * its onDestroy.
	 */
	private static ArrayList<Activity> activityList = new ArrayList<Activity>(); 
	private static MyApp myApp;
	private ImgSelConfig config;
	private ImageLoader loader;
	@Override
	public void onCreate() {
		super.onCreate();
		myApp = this;
		initService();
		initConfiguration();
		initXutils();
		initPhoto();
		initSpeech();
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
	}

	private void initService() {
		// Registers this process with the push SDK at startup. PutClientIdService deletes the
		// client id again in exit().
		PushManager.getInstance().initialize(this);
	}

	private void initConfiguration() {
		String ip_type= Constants.getIPType(this);
		// Saves the default IP type "1" whenever none is stored, before Constants.host is derived
		// from the IP type.
		if (TextUtils.isEmpty(ip_type)){
			Constants.saveIPType(this,"1");
		}
		Constants.host = Constants.getHost(myApp);
	}

	private void initPhoto() {
		loader = new ImageLoader() {
			@Override
			public void displayImage(Context context, String path, ImageView imageView) {
				//加载图片
				Glide.with(context).load(path).into(imageView);
			}
		};
		//图片选择器初始化
		config = new ImgSelConfig.Builder(loader)
				// 是否多选
				.multiSelect(true)
				// 确定按钮背景色
				.btnBgColor(getResources().getColor(R.color.theme_green))
				// 确定按钮文字颜色
				.btnTextColor(Color.WHITE)
				// 使用沉浸式状态栏
				.statusBarColor(getResources().getColor(R.color.theme_green))
				// 返回图标ResId
				.backResId(R.drawable.abc_ic_ab_back_mtrl_am_alpha)
				.title("图片")
				// 标题文字颜色
				.titleColor(Color.WHITE)
				// 标题背景色
				.titleBgColor(getResources().getColor(R.color.theme_green))
				// 开启拍照功能
				.needCamera(true)
				// 最大选择图片数量
				.maxNum(9)
				.build();
	}

	public ImgSelConfig getImgSelConfig(){
		return config;
	}

	private void initXutils() {
		x.Ext.init(this);
		// configDao is a field initialiser, so it is already built when onCreate reaches this
		// call.
		dbManager = x.getDb(configDao);
	}

	private void initSpeech() {
		SpeechUtility.createUtility(this, "appid=YOUR_APP_ID");
	}

	/**
	 * With version 2, an installed database at a lower version triggers the upgrade listener. Its
	 * body is empty, so existing tables are left as they are.
	 */
	private DbManager.DaoConfig configDao = new DbManager.DaoConfig()
			.setDbName("employee.db")
			.setTableCreateListener(new DbManager.TableCreateListener() {
				@Override
				public void onTableCreated(DbManager db, TableEntity<?> table) {
					Log.i("http-db", "onTableCreated----" + table.getName());

				}
			})
			// 设置数据库打开的监听
			.setDbOpenListener(new DbManager.DbOpenListener() {
				@Override
				public void onDbOpened(DbManager db) {
					// 开启WAL, 对写入加速提升巨大
					db.getDatabase().enableWriteAheadLogging();
				}
			})
			// 设置数据库更新的监听
			.setDbUpgradeListener(new DbManager.DbUpgradeListener() {
				@Override
				public void onUpgrade(DbManager db, int oldVersion, int newVersion) {


				}
			})
			// 设置数据库版本,每次启动应用时将会检查该版本号,
			// 发现数据库版本低于这里设置的值将进行数据库升级并触发DbUpgradeListener
			.setDbVersion(2);

	/**
	 * Null until initXutils has run in onCreate.
	 */
	private DbManager dbManager;
	public DbManager getDbManager(){
		return dbManager;
	}

	/**
	 * activity全部退出
	 */
	public void exit() {
		//删除 ClientId
		PutClientIdService.deleteClientId(this);
		//清空数据库
		clearDataBase();
		//清除sharedPreference
		clearSharedPreference();
		//直接关闭所有activity
		for (Activity activity : activityList) {
			activity.finish();
		}
		//新开一个activity
		Intent intent = new Intent(this, LoginActivity.class);
		// This flag is needed because the intent is started from the Application context rather
		// than from an activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	private void clearSharedPreference() {
		// The mobile number is read before the wipe so the last login account survives and can be
		// written back. initConfiguration then sets the IP type default and the host again.
		String moblie = UserInfo.getInstance(this).getMoblie();
		SharedpreferencesUtil.clearAll(this);
		SharedpreferencesUtil.putString(this,UserInfo.FIELD_MOBILE,moblie);
		initConfiguration();
	}

	/**
	 * 清空数据库
	 */
	public void clearDataBase(){
		//删除有关实体的数据表中数据
		CompanysDao.deleteAll();
		CustomerDao.deleteAll();
		EmployeeDao.deleteAll();
		EventHandleDao.deleteAll();
		EventReminderDao.deleteAll();
		ManagementSystemDao.deleteAll();
		MyCustomerDao.deleteAll();
		MyMessageDao.deleteAll();
		PermissionDao.deleteAll();
		PorjectDao.deleteAll();
		SaleFollowArchiveDao.delete();
		SeriesDao.deleteAll();
		ShopDao.deleteAll();
		WorkAllocationDao.deleteAll();
	}

	public void addActivity(Activity activity){
		activityList.add(activity);
	}

	public void removeActivity(Activity activity){
		// Removes one matching entry; an activity that is not in the list is ignored.
		if (activityList.contains(activity)){
			activityList.remove(activity);
		}

	}

	/**
	 * Null until the Application's onCreate has run.
	 */
	public static MyApp getMyApp() {
		return myApp;
	}

	/**
	 * 删掉所有店铺和所有公司
	 */
	public void deleteDataBaseAll() {
		ShopDao.deleteAll();
		CompanysDao.deleteAll();
	}
}
