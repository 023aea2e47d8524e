/*
 * Checks the server for a new app version and walks the user through updating. update fetches the
 * version info and parses it into an UpdateEntity. showUpdateDialog asks the user to confirm, and
 * showDownloadDialog downloads the APK to external storage while driving a progress bar.
 * installApk then hands the file to the system installer. The static isInstall flag is shared
 * state: it becomes true only when a download succeeds, and installApk launches nothing before
 * that. hasSameSignature also requires the downloaded package to have this app's package name and
 * the same signatures as the installed copy.
 */
package com.jalnevio.employee.engine;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import com.alibaba.fastjson.JSON;
import com.jalnevio.employee.R;
import com.jalnevio.employee.base.PzfwCommonCallback;
import com.jalnevio.employee.entity.UpdateEntity;
import com.jalnevio.employee.utils.HttpUtils;

import java.io.File;
import java.util.Arrays;

/**
 * 更新版本工具类
 */
public class UpdateManager {


    /**
     * Set when a download succeeds and never reset in this class, so it stays true for the rest of
     * the process. Until then the download dialog's 确定 button does nothing.
     */
    private static boolean isInstall = false;

    // 显示更新提示的dialog
    public static void update(final Context context){

        HttpUtils.updateVersion( //从网络获取版本信息

                new PzfwCommonCallback<String>(context) {

                    @Override
                    protected void onSuccessResult(String result){

                        // The callback result is JSON text parsed with fastjson. showUpdateDialog
                        // then reads getContent(), so the response is expected to contain a
                        // content object.
                        UpdateEntity entity = JSON.parseObject(result, UpdateEntity.class);

                        Log.i("mydata","版本.."+entity);

                        showUpdateDialog(entity,context);
                    }

                }
        );

    }

    /**
     * Builds a dialog that cannot be cancelled and shows the server's description. Confirming
     * closes it and starts the download. A 取消 button is added only when the update is not forced,
     * so for a forced update 确定 is the only way out.
     */
    public static void showUpdateDialog(final UpdateEntity entity, final Context context){

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("提醒");
        builder.setMessage(entity.getContent().getDescription());
        //点击的时候不会消失
        builder.setCancelable(false);
        //监听
        builder.setPositiveButton("确定",new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();
                showDownloadDialog(entity,context);

            }
        });

       if(!entity.getContent().isIsForced()){

           builder.setNegativeButton("取消",new DialogInterface.OnClickListener() {

               @Override
               public void onClick(DialogInterface dialog, int which) {
                   dialog.dismiss();
               }
           });
       }

        builder.show();

    }

    // 下载进度的提示dialog
    public static void showDownloadDialog(final UpdateEntity entity, final Context context) {

        // A fixed path, so each download overwrites the previous employee.apk in the apks folder
        // of external storage. The 确定 button passes this same path to installApk.
        final String saveApkFile = Environment.getExternalStorageDirectory() + File.separator + "apks" + File.separator + "employee.apk";
        //dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("提醒");
        //获取view的对象
        final View v = LayoutInflater.from(context).inflate(R.layout.softupdate_progress, null);

        final ProgressBar mProgress = (ProgressBar) v.findViewById(R.id.update_progress);

        //布局设置Dialog
        builder.setView(v);
        //点击的时候不会消失
        builder.setCancelable(false);
        //监听
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Tapping before the download has succeeded has no effect, because installApk
                // checks isInstall. After success, tapping retries the install from the fixed
                // path.
                installApk(new File(saveApkFile),context);// 安装APK

            }
        });

        builder.show();

        HttpUtils.downLoadApk(saveApkFile, entity.getContent().getApkUrl(),


                new PzfwCommonCallback<File>(context) {

                    @Override
                    protected void onSuccessResult(File apkFile){
                        // Must be set before calling installApk, which refuses to start the
                        // installer while the flag is false.
                        isInstall = true;
                        installApk(apkFile,context);

                    }

                    @Override
                    public void onLoading(long total, long current, boolean isDownloading){
                        // Max and progress are both reset on every callback, using the byte counts
                        // narrowed from long to int for the ProgressBar.
                        mProgress.setMax((int)total);
                        mProgress.setProgress((int)current);

                    }
                }
        );

    }

    /**
     * Returns without a message when the file is missing, the signature check fails, or no
     * download has succeeded yet. Otherwise it opens the APK with an ACTION_VIEW intent of the
     * package-archive MIME type. FLAG_ACTIVITY_NEW_TASK is needed because the context passed in
     * may not be an Activity.
     */
    private static void installApk(File apkfile,Context context) {
        if (!apkfile.exists()) {
            return;
        }

        if (!hasSameSignature(apkfile, context)) {
            return;
        }

        if(isInstall){
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.fromFile(apkfile),
                    "application/vnd.android.package-archive");
            context.startActivity(intent);
        }
    }

    // 校验APK包名和签名与当前应用一致
    private static boolean hasSameSignature(File apkfile, Context context) {
        PackageManager pm = context.getPackageManager();
        PackageInfo archiveInfo = pm.getPackageArchiveInfo(apkfile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archiveInfo == null || archiveInfo.signatures == null || archiveInfo.signatures.length == 0
                || !context.getPackageName().equals(archiveInfo.packageName)) {
            return false;
        }
        try {
            PackageInfo installedInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            return installedInfo.signatures != null && Arrays.equals(installedInfo.signatures, archiveInfo.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

}
