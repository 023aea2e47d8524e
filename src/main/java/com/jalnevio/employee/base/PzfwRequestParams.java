/*
 * xUtils request parameters in which only the single-URL constructor, also used by builder, sets a
 * 60-second connect timeout and logs the URI with its parameters. The other constructors keep the
 * library defaults.
 */
package com.jalnevio.employee.base;

import android.util.Log;

import org.xutils.http.RequestParams;
import org.xutils.http.app.ParamsBuilder;

/**
 * 重写RequestParams
 */

public class PzfwRequestParams extends RequestParams {


    public PzfwRequestParams() {
    }

    public PzfwRequestParams(String uri) {
        super(uri);
        init();
        Log.i("myurl",this.getUri()+"params="+this.getStringParams());
    }

    public PzfwRequestParams(String uri, ParamsBuilder builder, String[] signs, String[] cacheKeys) {
        super(uri, builder, signs, cacheKeys);
    }

    private void init(){
        setConnectTimeout(60 * 1000);
    }

    public static PzfwRequestParams builder(String url){
        return new PzfwRequestParams(url);
    }

}
