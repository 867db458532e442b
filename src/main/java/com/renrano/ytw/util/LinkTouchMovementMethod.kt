/*
 * Tracks which TouchableSpan the finger is on during a gesture. On ACTION_DOWN it finds the span
 * under the touch point, marks it pressed and selects its text. A move onto other text, and any up
 * or cancel, clear the pressed state and the selection. pressedSpan carries the span from one
 * event to the next, and every event redraws the view before the parent class handles it.
 */
package com.renrano.ytw.util

import android.text.Selection
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.view.MotionEvent
import android.widget.TextView

/**
 * Shows a TouchableSpan as pressed while it is touched; the click itself is left to
 * LinkMovementMethod on ACTION_UP.
 */
class LinkTouchMovementMethod : LinkMovementMethod() {
    /**
     * The span pressed on ACTION_DOWN; null when the touch began off a span or has left it.
     */
    private var pressedSpan: TouchableSpan? = null

    override fun onTouchEvent(textView: TextView, spannable: Spannable, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                pressedSpan = getPressedSpan(textView, spannable, event)
                pressedSpan?.let {
                    it.setPressed(true)
                    Selection.setSelection(spannable, spannable.getSpanStart(it), spannable.getSpanEnd(it))
                }
            }
            MotionEvent.ACTION_MOVE -> {
                val touchedSpan = getPressedSpan(textView, spannable, event)
                // A move off the span drops it for good: sliding back onto it in the same gesture
                // does not press it again.
                if (pressedSpan != null && touchedSpan != pressedSpan) {
                    pressedSpan?.setPressed(false)
                    pressedSpan = null
                    Selection.removeSelection(spannable)
                }
            }
            else -> {
                // Up, cancel and any other action end the press.
                pressedSpan?.setPressed(false)
                pressedSpan = null
                Selection.removeSelection(spannable)
            }
        }
        // Redraws so that updateDrawState paints the span's new colours.
        textView.invalidate()
        return super.onTouchEvent(textView, spannable, event)
    }

    private fun getPressedSpan(textView: TextView, spannable: Spannable, event: MotionEvent): TouchableSpan? {
        // Turns view coordinates into layout coordinates, e.g. x 120 with totalPaddingLeft 20 and
        // scrollX 0 gives 100.
        val x = event.x.toInt() - textView.totalPaddingLeft + textView.scrollX
        val y = event.y.toInt() - textView.totalPaddingTop + textView.scrollY
        val layout = textView.layout ?: return null
        val line = layout.getLineForVertical(y)
        val off = layout.getOffsetForHorizontal(line, x.toFloat())
        // An empty range at off returns the spans that cover that offset; null when there are
        // none.
        return spannable.getSpans(off, off, TouchableSpan::class.java).firstOrNull()
    }
}
