/*
 * One binding record of times, status and ids; unbindDate is typed Any, so callers must cast it.
 */
package com.renrano.ytw.mine_module.bean.yhbean

data class YhData(
    val bindDate: Long,
    val bindStatus: Int,
    val headImgUrl: String,
    val nickname: String,
    val openId: String,
    val unbindDate: Any,
    val unionId: String,
    val userId: String
)
