/*
 * Stand-in for SmartRefreshLayout 1.0.x's RefreshLayout: the type its listener is handed (no member is called).
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
}
