/*
 * Base xUtils HTTP callback that can show a progress dialog and screens JSON responses before the
 * subclass sees them. onStarted shows the dialog when it is enabled, and the success, error,
 * cancel and finish paths all dismiss it. onSuccess runs the body through checkData and calls
 * onSuccessResult only when the body is accepted. File results always pass, while a String body
 * must parse as JSON with resultCode "1". A resultCode of "-1" can toast its reason and is routed
 * to onError.
 */
package com.jalnevio.employee.base;

import android.content.Context;

import com.jalnevio.employee.cusview.PzfwProgressDialog;
import com.jalnevio.employee.utils.ToastUtil;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.app.RequestInterceptListener;
import org.xutils.http.request.UriRequest;

/**
 * @说明 重写Xutils.x.http的CommonCallback,CallBack
 * 要继承此类则需要自己实现onSuccessResult();其余方法是在该类中实现
 */
public abstract class PzfwCommonCallback<T> implements Callback.CommonCallback<T>,
        RequestInterceptListener, Callback.ProgressCallback<T>{
    /**
     * All flags default to false, so the one-argument constructor shows neither a dialog nor a
     * toast.
     */
    private boolean isShowDialog;
    /**
     * Created lazily on the first onStarted and reused for later requests that go through the same
     * callback.
     */
    private PzfwProgressDialog dialog;
    private Context context;
    private boolean isShowToast;

    public PzfwCommonCallback(Context context) {
        this.context = context;
    }

    public PzfwCommonCallback(Context context, boolean isShowDialog) {
        this.context = context;
        this.isShowDialog = isShowDialog;
    }

    public PzfwCommonCallback(Context context, boolean isShowDialog, boolean isShowToast) {
        this.context = context;
        this.isShowDialog = isShowDialog;
        this.isShowToast = isShowToast;
    }

    public boolean isShowDialog() {
        return isShowDialog;
    }

    /**
     * 是否显示dialog
     * @param showDialog
     */
    public void setShowDialog(boolean showDialog) {
        isShowDialog = showDialog;
    }

    private void dismissProgressDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onSuccess(T result) {
        dismissProgressDialog();
        if (checkData(result)){
            onSuccessResult(result);
        }
    }

    /**
     * 检查返回值数据
     * 1.要是返回的是文件直接返回真
     * 2.resultCode为1时返回真，其余情况返回假
     * @param result
     * @return
     */
    public boolean checkData(T result) {
        boolean valid = true;
        if (!(result instanceof File)){
            try {
                // Any non-File result is cast to String, so this expects a text response body.
                JSONObject object = new JSONObject((String) result);
                String resultCode =  object.getString("resultCode");
                if ("1".equals(resultCode)){
                    valid = true;

                }else if("-1".equals(resultCode)){
                    // For example, {"resultCode":"-1","reason":"expired"} toasts "expired" if
                    // toasts are on and calls onError with it. If "reason" is missing, getString
                    // throws, and the catch below rejects the body without calling onError.
                    String reason = object.getString("reason");
                    if (isShowToast()){
                        showErrorMessage(reason);
                    }
                    onError(new Throwable(reason),true);
                    return false;
                }else{
                    // Any other code, such as "0", is rejected silently.
                    valid = false;
                }
            } catch (JSONException e) {
                // Also reached when resultCode itself is absent or the body is not JSON.
                e.printStackTrace();
                valid = false;
            }
        }
        return valid;
    }

    public void showErrorMessage(String message) {
        ToastUtil.showShortToast(context,message);
    }

    public boolean isShowToast() {
        return isShowToast;
    }

    public void setShowToast(boolean showToast) {
        isShowToast = showToast;
    }

    protected abstract void onSuccessResult(T result);

    /**
     * A subclass that overrides this should call super so the dialog is still dismissed.
     */
    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        dismissProgressDialog();
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
        dismissProgressDialog();


    }

    @Override
    public void onFinished() {
        dismissProgressDialog();
    }

    @Override
    public void onLoading(long total, long current, boolean isDownloading) {

    }

    @Override
    public void onStarted() {
        if (isShowDialog()){
            if (dialog == null){
                dialog = new PzfwProgressDialog(context);
            }
            dialog.show();
        }
    }

    @Override
    public void onWaiting() {

    }

    @Override
    public void beforeRequest(UriRequest request) throws Throwable {

    }

    @Override
    public void afterRequest(UriRequest request) throws Throwable {

    }

    public Context getContxt(){
        return context;
    }


}
