// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator, not served by any registry here):
// one title of the row; it is told when it becomes selected or not.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {

    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);
}
