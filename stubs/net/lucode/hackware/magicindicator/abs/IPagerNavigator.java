// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator, not served by any registry here):
// what MagicIndicator shows; it is told the pager's selected page and can rebuild itself.
package net.lucode.hackware.magicindicator.abs;

public interface IPagerNavigator {

    /** Called once the navigator has been added to its MagicIndicator. */
    void onAttachToMagicIndicator();

    void onPageSelected(int position);

    /** Rebuilds the titles from the adapter. */
    void notifyDataSetChanged();
}
