package com.renrano.ytw.util

import org.json.JSONObject

object StrEmptyUtil {
    /**
     * "" for null, empty or the text "null" (what JSONObject.getString gives for a JSON null),
     * otherwise the string itself.
     */
    fun isEmpty(s: String?): String {
        if (s == null || s.isEmpty() || s == "null") {
            return ""
        }
        return s
    }

    /**
     * The key's value as text, or "" when the key is missing or null.
     */
    fun keyIsEmpty(obj: JSONObject, key: String): String {
        if (!obj.has(key) || obj.isNull(key)) {
            return ""
        }
        return isEmpty(obj.getString(key))
    }
}
