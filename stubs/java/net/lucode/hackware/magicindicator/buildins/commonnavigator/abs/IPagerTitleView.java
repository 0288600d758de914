// Stands in for MagicIndicator's IPagerTitleView (net.lucode.hackware.magicindicator.buildins.commonnavigator.abs):
// a title that is told when its page is selected, left or entered.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {

    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    /** The pager moves from this title's page; leavePercent goes from 0 to 1. */
    void onLeave(int index, int totalCount, float leavePercent);

    /** The pager moves to this title's page; enterPercent goes from 0 to 1. */
    void onEnter(int index, int totalCount, float enterPercent);
}
