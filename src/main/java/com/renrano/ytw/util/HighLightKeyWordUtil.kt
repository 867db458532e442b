/*
 * Colours every occurrence of one keyword, or of each keyword in a list, red inside a
 * SpannableString built from the content. The single-keyword form matches case-sensitively, and
 * the list form matches case-insensitively.
 */
package com.renrano.ytw.util

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import java.util.Locale
import java.util.regex.Pattern

object HighLightKeyWordUtil {
    fun highLight(content: String, keyWord: String): SpannableString {
        val spannableString = SpannableString(content)
        // keyWord is matched as literal text, so characters such as . or ( match themselves.
        val pattern = Pattern.compile(keyWord, Pattern.LITERAL) // 需要匹配的关键字
        val matcher = pattern.matcher(content)
        // Every non-overlapping match adds its own red span, so "aXa" with keyword "a" colours
        // indices 0 and 2.
        while (matcher.find()) {
            spannableString.setSpan(
                ForegroundColorSpan(Color.parseColor("#FF0000")),
                matcher.start(),
                matcher.end(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        return spannableString
    }
    fun highLightListKey(content: String,splitKeyWordList: ArrayList<String>): SpannableString {
        val spannableString = SpannableString(content)
        // Each keyword adds its own spans, so overlapping keywords can both colour the same
        // characters.
        for (keyWord in splitKeyWordList) {
            // Both the keyword and the content are lowercased so case is ignored: keyword "APP" on
            // "Apple pie" matches 0..3 of "apple pie", and those offsets colour "App" in the
            // original text.
            val lowerKeyWord = keyWord.lowercase(Locale.getDefault())
            val pattern = Pattern.compile(lowerKeyWord, Pattern.LITERAL) // 需要匹配的关键字
            val lowerContent = content.lowercase(Locale.getDefault())
            val matcher = pattern.matcher(lowerContent)
            while (matcher.find()) {
                spannableString.setSpan(
                    ForegroundColorSpan(Color.parseColor("#FF0000")),
                    matcher.start(),
                    matcher.end(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
        return spannableString
    }
}
