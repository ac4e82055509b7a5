// Stand-in for Banner 1.4 (com.youth.banner:banner, not served by any registry here):
// told the real (data) position of a tapped page.
package com.youth.banner.listener;

public interface OnBannerListener {

    void OnBannerClick(int position);
}
