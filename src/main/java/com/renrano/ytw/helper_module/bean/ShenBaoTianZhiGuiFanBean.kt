/*
 * Holds a timestamp and a receipt number; reading either before it is assigned throws.
 */
package com.renrano.ytw.helper_module.bean

class ShenBaoTianZhiGuiFanBean {

    lateinit var timestamp: String
    lateinit var receiptNo: String

}
