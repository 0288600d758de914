// Stands in for SmartRefreshLayout 1.x's RefreshLayout (com.scwang.smartrefresh.layout.api):
// what a refresh/load-more listener gets back (the app's listeners do not call it).
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
}
