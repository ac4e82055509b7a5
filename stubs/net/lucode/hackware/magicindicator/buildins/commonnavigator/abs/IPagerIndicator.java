// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator, not served by any registry here):
// the mark under the selected title.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

public interface IPagerIndicator {

    /** The title view of the selected page, or null when there is none. */
    void onPageSelected(int position, View selectedTitle);
}
