// Stand-in for SmartRefreshLayout 1.0.x (RefreshFooter), written for this project.
package com.scwang.smartrefresh.layout.api;

/** Marks a View shown at the bottom of a SmartRefreshLayout while it loads more. */
public interface RefreshFooter {
}
