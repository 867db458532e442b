package com.renrano.ytw.util

import android.graphics.Color
import android.text.TextPaint
import android.text.style.ClickableSpan

/**
 * A link span with its own colours for the normal and pressed state and no underline;
 * LinkTouchMovementMethod sets the pressed state.
 */
abstract class TouchableSpan(
    private val normalTextColor: Int,
    private val pressedTextColor: Int,
    private val pressedBackgroundColor: Int
) : ClickableSpan() {
    private var isPressed = false

    fun setPressed(isSelected: Boolean) {
        isPressed = isSelected
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.color = if (isPressed) pressedTextColor else normalTextColor
        ds.bgColor = if (isPressed) pressedBackgroundColor else Color.TRANSPARENT
        ds.isUnderlineText = false
    }
}
