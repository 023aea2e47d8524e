/*
 * Starts a SyncManager sync and requests the sale-follow archive, logging either the response or
 * the error message under the "mydata" tag.
 */
package com.jalnevio.employee.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.jalnevio.employee.R;
import com.jalnevio.employee.base.PzfwCommonCallback;
import com.jalnevio.employee.engine.SyncManager;
import com.jalnevio.employee.utils.HttpUtils;

public class TestActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        // The sync is started before the archive request is made.
        SyncManager.getInstance(this).sync();
        HttpUtils.getSaleFollowArchive(new PzfwCommonCallback<String>(this) {
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // The superclass handling runs first, then the error message is logged.
                super.onError(ex, isOnCallback);
                Log.i("mydata", "error" + ex.getMessage());
            }

            @Override
            protected void onSuccessResult(String o) {
                Log.i("mydata", "getSaleFollowArchive" + o);
            }
        });
    }
}
