// Stand-in for SmartRefreshLayout 1.0.x (ClassicsFooter), written for this project.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;

/** A line of text shown at the bottom of the list while more rows load. */
public class ClassicsFooter extends TextView implements RefreshFooter {

    public ClassicsFooter(Context context) {
        super(context);
        setText("正在加载...");
        setTextColor(Color.parseColor("#666666"));
        setTextSize(14);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.parseColor("#F0F0F0"));
    }
}
