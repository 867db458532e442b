/*
 * Named group of level-two entries, with a mutable flag and page starting at 1.
 */
package com.renrano.ytw.home_module.bean.szcxxg

import java.util.ArrayList

data class LevelOne(
    val name: String,
    val value: ArrayList<LevelTwo>,
    var smallIsGone: Boolean,
    var page: Int = 1
)
