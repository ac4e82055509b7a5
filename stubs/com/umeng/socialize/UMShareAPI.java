// Stand-in for Umeng share (com.umeng.umsdk:share-core/share-board/share-wx, not served by any registry here):
// no share or sign-in app is installed here, so a request for the user's platform info answers onError,
// unless -Dwhalecloud.wx or -Dwhalecloud.qq ("unionid,nickname,avatarUrl") stands in for that app with
// its user signed in: then it answers onComplete with unionid (WeChat) or uid (QQ), name and iconurl.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {

    private static UMShareAPI instance;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // No platform app answers here, so there is no result to hand on.
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        listener.onStart(platform);
        String user = System.getProperty(platform == SHARE_MEDIA.QQ ? "whalecloud.qq" : "whalecloud.wx", "");
        if (!user.isEmpty() && (platform == SHARE_MEDIA.QQ || platform == SHARE_MEDIA.WEIXIN)) {
            String[] fields = Arrays.copyOf(user.split(",", 3), 3);
            Map<String, String> data = new HashMap<>();
            data.put(platform == SHARE_MEDIA.QQ ? "uid" : "unionid", fields[0]);
            data.put("name", fields[1]);
            data.put("iconurl", fields[2]);
            listener.onComplete(platform, UMAuthListener.ACTION_GET_PROFILE, data);
            return;
        }
        listener.onError(platform, UMAuthListener.ACTION_GET_PROFILE,
                new Throwable("没有安装" + (platform == null ? "该" : platform.getShowWord()) + "应用"));
    }
}
