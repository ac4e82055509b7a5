// Stand-in for Umeng verify, one-click phone sign-in (com.umeng.umsdk:umverify, not served by any registry here):
// told of activity results that reach the sign-in page.
package com.umeng.umverify.listener;

import android.content.Intent;

public interface UMActivityResultListener {

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
