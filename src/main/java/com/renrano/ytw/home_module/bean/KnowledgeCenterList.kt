/*
 * Wraps KnowledgeCenterData items with Int code and count; nothing here ties count to data's size.
 */
package com.renrano.ytw.home_module.bean

data class KnowledgeCenterList(
    val code: Int,
    val count: Int,
    val `data`: List<KnowledgeCenterData>
)
