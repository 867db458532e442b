/*
 * Holds three lists, base, ck and jk, whose element types each carry a key and a name.
 */
package com.renrano.ytw.home_module.bean.lable

data class BaseLabel(
    val base: List<Base>,
    val ck: List<Ck>,
    val jk: List<Jk>
)
