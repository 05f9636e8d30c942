// Stand-in for BaseRecyclerViewAdapterHelper's IExpandable: an item whose sub items BaseQuickAdapter.expand/collapse insert and remove.
package com.chad.library.adapter.base.entity;

import java.util.List;

public interface IExpandable<T> {
    boolean isExpanded();

    void setExpanded(boolean expanded);

    List<T> getSubItems();

    int getLevel();
}
