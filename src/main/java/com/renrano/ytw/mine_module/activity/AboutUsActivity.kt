/*
 * Shows an about screen with the toolbar hidden and fills tvVersion with the app's version name
 * from AppUtils when initView runs.
 */
package com.renrano.ytw.mine_module.activity

import android.widget.TextView

import com.blankj.utilcode.util.AppUtils
import com.renrano.ytw.R
import com.renrano.ytw.global.BaseActivity

class AboutUsActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_as_layout
    }

    override fun initToolbar() {
        setToolbarGone()
    }

    override fun initData() {

    }

    override fun initView() {
        // The version name follows a fixed Chinese caption in the same label.
        findViewById<TextView>(R.id.tvVersion).text = "版本号：${AppUtils.getAppVersionName()}"
    }


}
