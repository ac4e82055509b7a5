// Stand-in for Umeng verify, one-click phone sign-in (com.umeng.umsdk:umverify, not served by any registry here):
// fills in the app's own layout on the sign-in page once it is inflated.
package com.umeng.umverify.view;

import android.view.View;

public abstract class UMAbstractPnsViewDelegate {

    private View mRootView;

    public abstract void onViewCreated(View view);

    /** Gives the delegate the inflated layout, then calls onViewCreated. */
    public void setRootView(View rootView) {
        mRootView = rootView;
        onViewCreated(rootView);
    }

    public View getRootView() {
        return mRootView;
    }

    public View findViewById(int id) {
        return mRootView == null ? null : mRootView.findViewById(id);
    }
}
