/*
 * Non-null name and value strings held together, and equality compares both fields.
 */
package com.renrano.ytw.helper_module.bean.contrast

data class Pt(
    val name: String,
    val value: String
)
