/*
 * Groups string key constants in a companion object, read as SpConstant.USER_NAME and so on
 * without an instance. Being const, each value is inlined where it is used.
 */
package com.renrano.ytw.global

class SpConstant {
    companion object {
        const val USER_NAME = "USER_NAME"
        const val MSG_ID = "msg_id"
        const val NO_UP_VERSION = "NO_UP_VSERSION"
        const val PSW = "PSW"
        const val AUTO_LOGIN = "AUTO_LOGIN"
        const val YINSIXIEYI = "YINSIXIEYI"
        const val ACCESS_TOKEN = "access_token"
        const val TIME_YEAR = "time_year"
        const val LOGIN_ACCESS_TOKEN = "login_access_token"
    }
}
