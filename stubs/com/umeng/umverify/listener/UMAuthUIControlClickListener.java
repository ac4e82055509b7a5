// Stand-in for Umeng verify, one-click phone sign-in (com.umeng.umsdk:umverify, not served by any registry here):
// told of taps on the sign-in page's own controls.
package com.umeng.umverify.listener;

import android.content.Context;

public interface UMAuthUIControlClickListener {

    void onClick(String code, Context context, String jsonString);
}
