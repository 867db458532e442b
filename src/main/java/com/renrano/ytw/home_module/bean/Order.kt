/*
 * Pairs a key with a sort value. Both are plain, unvalidated strings that cannot be changed after
 * creation.
 */
package com.renrano.ytw.home_module.bean

data class Order(
    val key: String,
    val sort: String
)
