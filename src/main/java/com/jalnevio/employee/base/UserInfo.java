/*
 * Process-wide holder of the signed-in user's identity, backed by SharedPreferences. The first
 * getInstance builds the single instance and loads every field from preferences under the FIELD_
 * keys. Later calls return that cached object, whatever context they pass. The employee code,
 * employee name and shop name setters also write to preferences, while the other setters change
 * memory only. setUserEntity copies the login response into both memory and preferences and marks
 * the user as logged in.
 */
package com.jalnevio.employee.base;

import android.content.Context;

import com.jalnevio.employee.entity.UserEntity;
import com.jalnevio.employee.utils.SharedpreferencesUtil;

public class UserInfo {

    /**上次登陆的账号字段*/
    public static final String FIELD_MOBILE="moblie";
    /**上次登陆的密码*/
    public static final String FIELD_PASSWORD="password";
    /**店铺code*/
    public static final String FIELD_SHOP_CODE="shopCode";
    /**店铺名称*/
    public static final String FIELD_SHOP_NAME="shopName";
    /**员工名字*/
    public static final String FIELD_EMPLOYEE_NAME ="employeeName";
    /**员工的code*/
    public static final String FILED_EMPLOYEE_CODE ="employeeCode";
   /**上次的clientId*/
    public static final String FIELD_CLIENT_ID="clientId";
    /**是否登录*/
    public static final String IS_LOGIN="isLogin";

    private static UserInfo userInfo;
    /**
     * The context from the first getInstance call, reused by every setter that writes to
     * preferences.
     */
    private final Context context;
    private String name;
    private String shopCode;
    private String shopName;
    private String clientId;
    private String employeeCode;

    public String getName() {
        // Returns employeeName; the name field set by setName is not read here.
        return getEmployeeName();
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmployeeCode() {
        return employeeCode;
    }

    public void setEmployeeCode(String employeeCode) {
        this.employeeCode = employeeCode;
        SharedpreferencesUtil.putString(context,FILED_EMPLOYEE_CODE,employeeCode);
    }

    public String getShopCode() {
        return shopCode;
    }



    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
        SharedpreferencesUtil.putString(context,FIELD_SHOP_NAME,shopName);
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        // Memory only. The saved clientId changes only through setUserEntity.
        this.clientId = clientId;
    }

    private String moblie;
    private String password;

    public String getMoblie() {
        return moblie;
    }

    /**
     * Memory only, like setPassword. Preferences keep the older value until setUserEntity or
     * another writer stores a new one.
     */
    public void setMoblie(String moblie) {
        this.moblie = moblie;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getEmployeeName() {
        return this.employeeName;
    }

    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
        SharedpreferencesUtil.putString(context,FIELD_EMPLOYEE_NAME,employeeName);
    }

    private String employeeName;


    private UserInfo(Context context) {
        this.context = context;
    }

    public static UserInfo getInstance(Context context){
        if (userInfo == null){
            userInfo = getUserInfo(context);
        }
        return userInfo;
    }
    /**
     * Assigns the static field itself, so it should only be reached from getInstance while no
     * instance exists. Calling it again would replace the cached object.
     */
    private  static UserInfo getUserInfo(Context context){
        userInfo = new UserInfo(context);
        userInfo.shopCode = SharedpreferencesUtil.getString(context, FIELD_SHOP_CODE);
        userInfo.shopName=SharedpreferencesUtil.getString(context, FIELD_SHOP_NAME);
        userInfo.clientId = SharedpreferencesUtil.getString(context, FIELD_CLIENT_ID);
        userInfo.employeeName = SharedpreferencesUtil.getString(context, FIELD_EMPLOYEE_NAME);
        userInfo.moblie = SharedpreferencesUtil.getString(context, FIELD_MOBILE);
        userInfo.password =SharedpreferencesUtil.getString(context, FIELD_PASSWORD);
        userInfo.employeeCode = SharedpreferencesUtil.getString(context, FILED_EMPLOYEE_CODE);
        return userInfo;
    }
    public static void setUserEntity(Context context,UserEntity userEntity){
        // Loads the instance first if needed, so any field the entity does not set keeps its saved
        // value.
        userInfo = getInstance(context);
        userInfo.shopCode = userEntity.getContent().getShopCode();
        userInfo.password = userEntity.getContent().getPassword();
        userInfo.clientId = userEntity.getContent().getClientId();
        userInfo.moblie = userEntity.getContent().getMoblie();
        SharedpreferencesUtil.putString(context,FIELD_SHOP_CODE, userEntity.getContent().getShopCode());
        // The password stays in the in-memory object but is removed from preferences, so a later
        // process does not reload it.
        SharedpreferencesUtil.deleteData(context,FIELD_PASSWORD);
        SharedpreferencesUtil.putString(context,FIELD_CLIENT_ID, userEntity.getContent().getClientId());
        SharedpreferencesUtil.putString(context,FIELD_MOBILE, userEntity.getContent().getMoblie());
        // isLogin reads this flag and returns false when it has never been written.
        setIsLogin(context,true);
    }

    public static void setIsLogin(Context context,boolean isLogin){
        SharedpreferencesUtil.putBoolean(context,IS_LOGIN,isLogin);
    }

    public static boolean isLogin(Context context){
       return SharedpreferencesUtil.getBoolean(context,IS_LOGIN,false);
    }
}
