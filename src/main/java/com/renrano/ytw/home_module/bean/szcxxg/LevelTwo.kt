/*
 * One entry carrying an id, title and type, all as strings.
 */
package com.renrano.ytw.home_module.bean.szcxxg

data class LevelTwo(
    val id: String,
    val title: String,
    val type: String
)
