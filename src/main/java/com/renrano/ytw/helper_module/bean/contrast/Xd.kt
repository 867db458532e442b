/*
 * Has the same three fields as Th but is a separate type, so the two never compare equal.
 */
package com.renrano.ytw.helper_module.bean.contrast

data class Xd(
    val name: String,
    val nationCode: String,
    val value: String
)
