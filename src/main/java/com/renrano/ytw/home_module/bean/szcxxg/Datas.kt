/*
 * Holds the response's list of level-one groups plus the split keywords.
 */
package com.renrano.ytw.home_module.bean.szcxxg

import java.util.ArrayList

data class Datas(
    val list: ArrayList<LevelOne>,
    val splitKeyword: ArrayList<String>
)
