// Stand-in for SmartRefreshLayout 1.0.x (RefreshHeader), written for this project.
package com.scwang.smartrefresh.layout.api;

/** Marks a View shown at the top of a SmartRefreshLayout while it refreshes. */
public interface RefreshHeader {
}
