// Stand-in for ShareSDK's ShareSDK: initSDK has no platform to set up; sharing itself
// goes through cn.sharesdk.onekeyshare.OnekeyShare.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
    public static void initSDK(Context context) {
        // 没有要连接的分享平台
    }
}
