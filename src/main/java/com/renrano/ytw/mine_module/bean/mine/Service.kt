/*
 * Holds one service's id, name, and begin and expiry times as Long values.
 */
package com.renrano.ytw.mine_module.bean.mine

data class Service(
        val beginDate: Long,
        val expiredDate: Long,
        val serviceId: String,
        val serviceName: String
)
