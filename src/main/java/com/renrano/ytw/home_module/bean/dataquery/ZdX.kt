/*
 * Same name and value shape as Zd in this package, but a separate type.
 */
package com.renrano.ytw.home_module.bean.dataquery

data class ZdX(val name: String, val value: String)
