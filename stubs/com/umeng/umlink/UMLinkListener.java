// Stand-in for Umeng link, deep links and install attribution (com.umeng.umsdk:link, not served by any registry here):
// told the path and query parameters of a link, install parameters, or an error.
package com.umeng.umlink;

import android.net.Uri;

import java.util.HashMap;

public interface UMLinkListener {

    void onLink(String path, HashMap<String, String> params);

    void onInstall(HashMap<String, String> install_params, Uri uri);

    void onError(String error);
}
