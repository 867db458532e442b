/*
 * Payload nested in VersionBean's datas; all seven fields are non-null Strings.
 */
package com.renrano.ytw.login_module.bean.version

data class Datas(
        val desc: String,
        val force: String,
        val md5: String,
        val size: String,
        val upgrade: String,
        val url: String,
        val version: String
)
