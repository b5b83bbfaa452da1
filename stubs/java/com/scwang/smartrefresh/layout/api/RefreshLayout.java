// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh.layout.api.RefreshLayout): the layout the listeners get.
package com.scwang.smartrefresh.layout.api;

/**
 * Empty in this stub; SmartRefreshLayout's RefreshLayout declares the layout's methods, such as
 * finishRefresh, so listeners can call them on it.
 */
public interface RefreshLayout {
}
