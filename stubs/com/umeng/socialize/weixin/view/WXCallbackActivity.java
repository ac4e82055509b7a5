// Stand-in for Umeng share (com.umeng.umsdk:share-core/share-board/share-wx, not served by any registry here):
// the WeChat callback screen; nothing calls back here, so it closes at once.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
