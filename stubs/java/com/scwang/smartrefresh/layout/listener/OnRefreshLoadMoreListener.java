// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener): both at once.
package com.scwang.smartrefresh.layout.listener;

public interface OnRefreshLoadMoreListener extends OnRefreshListener, OnLoadMoreListener {
}
