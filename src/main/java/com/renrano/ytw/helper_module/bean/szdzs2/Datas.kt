/*
 * Groups the ListOne result with the untyped splitKeyword values.
 */
package com.renrano.ytw.helper_module.bean.szdzs2

data class Datas(
        val list: ListOne,
        val splitKeyword: List<Any>
)
