/*
 * Opens the ShareSDK one-key share sheet for an image URL. The sheet is titled with the shop name
 * and captioned with the shop address, the phone number and a caller-supplied label.
 */
package com.jalnevio.employee.utils;

import android.content.Context;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.alibaba.fastjson.JSON;
import com.jalnevio.employee.base.UserInfo;
import com.jalnevio.employee.entity.ConfigurationDataEntity;

public class SharedUtils {
    public static void sharedImageUrl(Context context, String url, String imageType) {
        // The SDK is initialised before the share object is built.
        ShareSDK.initSDK(context);
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setTitle(UserInfo.getInstance(context).getShopName());
        // The shop contact is stored as a JSON string and parsed into the nested bean on every
        // share.
        ConfigurationDataEntity.ContentBean.ShopContactResutlBean.ShopContactBean shopContactResutlBean = JSON.parseObject(Constants.getShopContact(context), ConfigurationDataEntity.ContentBean.ShopContactResutlBean.ShopContactBean.class);
        oks.setText("店面地址:" + shopContactResutlBean.address + "\n联系方式:" + shopContactResutlBean.mobile + "\n" + imageType);
        oks.setComment("这一刻的想法. . . ");
        oks.setImageUrl(url);
        // The link swaps the host prefix for the same host plus the picture page path and a
        // question mark, so the image's original path follows as the query string; URLs with
        // another prefix pass through unchanged.
        oks.setUrl(url.replace("http://employee.app.example", "http://employee.app.example/view/employeepic.htm?"));
        oks.show(context);
    }
}
