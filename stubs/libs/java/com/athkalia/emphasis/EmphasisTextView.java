// Stand-in for Emphasis (EmphasisTextView), written for this project.
package com.athkalia.emphasis;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** A TextView that colours every occurrence of a word in its text when highlight() is called. */
public class EmphasisTextView extends TextView {

    private String textToHighlight;
    private String textHighlightColor;
    private boolean caseInsensitive;
    private HighlightMode highlightMode = HighlightMode.BACKGROUND;

    public EmphasisTextView(Context context) {
        super(context);
    }

    public EmphasisTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextToHighlight(String textToHighlight) {
        this.textToHighlight = textToHighlight;
    }

    /** Colour as "#RRGGBB" or "#AARRGGBB". */
    public void setTextHighlightColor(String highlightColorHex) {
        this.textHighlightColor = highlightColorHex;
    }

    public String getTextHighlightColor() {
        return textHighlightColor;
    }

    public void setCaseInsensitive(boolean caseInsensitive) {
        this.caseInsensitive = caseInsensitive;
    }

    public boolean isCaseInsensitive() {
        return caseInsensitive;
    }

    public void setHighlightMode(HighlightMode highlightMode) {
        this.highlightMode = highlightMode;
    }

    public HighlightMode getHighlightMode() {
        return highlightMode;
    }

    /** Colours the text (TEXT) or its background (BACKGROUND) at every match of the word; no word or colour leaves the text as it is. */
    public void highlight() {
        CharSequence text = getText();
        if (textToHighlight == null || textToHighlight.isEmpty() || textHighlightColor == null || text.length() == 0) {
            return;
        }
        int color = Color.parseColor(textHighlightColor);
        SpannableString spannable = new SpannableString(text);
        int flags = caseInsensitive ? Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE : 0;
        Matcher matcher = Pattern.compile(Pattern.quote(textToHighlight), flags).matcher(text);
        while (matcher.find()) {
            Object span = highlightMode == HighlightMode.TEXT
                    ? new ForegroundColorSpan(color) : new BackgroundColorSpan(color);
            spannable.setSpan(span, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(spannable);
    }
}
