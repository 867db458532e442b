/*
 * Immutable record with Long timestamps, Int fields, String labels and Any-typed fields that
 * accept any non-null value.
 */
package com.renrano.ytw.helper_module.bean.cydmboutside

/**
 * Generated equals compares all sixteen properties.
 */
data class DataOutSide(
    val creationDate: Long,
    val description: Any,
    val dictId: String,
    val dictName: String,
    val keyLabel: Any,
    val layered: Int,
    val modificationDate: Long,
    val nameLabel: String,
    val other1Label: String,
    val other2Label: Any,
    val other3Label: Any,
    val other4Label: Any,
    val other5Label: Any,
    val status: Int,
    val tableType: String,
    val valueLabel: String
)
