package com.evnotix.wxy.ui.view.screcyclerview;

/**
 * Told when a row of a list is tapped.
 */
public interface SCOnItemClickListener<T> {
    void OnItemClickListener(int position, T bean);
}
