package com.renrano.ytw.util

import org.json.JSONObject
import java.math.BigDecimal
import java.math.RoundingMode

object ComprehensiveTaxRateUtil {
    private val NUMBER = Regex("^[0-9]+(\\.[0-9]+)?$")

    /**
     * True for a whole or decimal number without sign, such as "0101" or "0.003"; false for null or
     * empty text.
     */
    fun isNumeric(s: String?): Boolean {
        if (s == null || s.isEmpty()) {
            return false
        }
        return NUMBER.matches(s)
    }

    /**
     * Comprehensive import tax rate of a tariff row, in percent, e.g. "26.39%". It follows the
     * import tax simulation per unit of taxable value: duty t, consumption tax (1 + t) / (1 − c) × c,
     * VAT on value + duty + consumption tax, so the rate is (1 + t)(1 + v) / (1 − c) − 1. t is the
     * provisional rate (jk.zd) when it has one, else the MFN rate (jk.zhg); v is jk.zzs, c is jk.xf;
     * a missing consumption tax or VAT rate counts as 0. "" when the row has no import rates or no
     * numeric tariff rate.
     */
    fun getShuiLv(item: JSONObject): String {
        val jk = item.optJSONObject("expands")?.optJSONObject("jk") ?: return ""
        val t = rate(jk, "zd") ?: rate(jk, "zhg") ?: return ""
        val c = rate(jk, "xf") ?: BigDecimal.ZERO
        val v = rate(jk, "zzs") ?: BigDecimal.ZERO
        val one = BigDecimal.ONE
        val hundred = BigDecimal(100)
        val total = (one + t.divide(hundred)) * (one + v.divide(hundred))
        val rate = total.divide(one - c.divide(hundred), 10, RoundingMode.HALF_UP) - one
        return (rate * hundred).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString() + "%"
    }

    /** The percentage in jk.<key>.value, or null when it is absent or not a number. */
    private fun rate(jk: JSONObject, key: String): BigDecimal? {
        val value = jk.optJSONObject(key)?.optString("value")?.trim()?.removeSuffix("%") ?: return null
        return if (isNumeric(value)) BigDecimal(value) else null
    }
}
