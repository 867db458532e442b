/*
 * Builds a SpannableString from the content and colours part of it with the app's red colour
 * resource.
 */
package com.renrano.ytw.util

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import com.renrano.ytw.R

object SpanUtil {
    fun setRedSpan(context: Context, content: String, start: Int, end: Int) : SpannableString {
        val spannableString = SpannableString(content)
        //第一个字符设为红色
        val colorSpan = ForegroundColorSpan(
            context.resources.getColor(
                R.color.red
            )
        )
        // The span always covers index 0 up to 1, the first character, whatever start and end are
        // passed; empty content makes this call throw IndexOutOfBoundsException.
        spannableString.setSpan(colorSpan, 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        return spannableString
    }
}
