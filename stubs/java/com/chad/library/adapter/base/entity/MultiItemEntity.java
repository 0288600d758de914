// Stands in for BaseRecyclerViewAdapterHelper 2.x's MultiItemEntity (not served): an item that
// tells a BaseMultiItemQuickAdapter which of its registered layouts to use.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
