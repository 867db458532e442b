/*
 * Holds a fixed name, with value and nationCode reassignable after construction.
 */
package com.renrano.ytw.home_module.bean

data class Data(
    val name: String,
    var value: String,
    var nationCode: String
)
