/*
 * Wraps a SpannableStringBuilder and remembers where the most recently appended piece starts, so
 * each style call covers the range from that start to the current end. Styles therefore apply only
 * to the last appended piece. create() turns on link handling when a clickable span was added,
 * then sets the text on the TextView.
 */
package com.bl.locker2019.activity.welcome;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * Builds styled text piece by piece for a TextView: append a piece, then style it with the
 * setters that follow; create() puts the text into the view.
 * SpanUtils.with(tv).append("a").setForegroundColor(c).append("b").setClickSpan(...).create();
 */
public class SpanUtils {

    private final TextView textView;
    private final SpannableStringBuilder builder = new SpannableStringBuilder();
    /**
     * Start of the latest piece: append("ab") then append("cd") leaves start at 2, so a following
     * setForegroundColor colours indices 2 to 4.
     */
    private int start;
    /**
     * Set by setClickSpan; create() checks it to decide whether link movement is needed.
     */
    private boolean clickable;

    private SpanUtils(TextView textView) {
        this.textView = textView;
    }

    public static SpanUtils with(TextView textView) {
        return new SpanUtils(textView);
    }

    public SpanUtils append(CharSequence text) {
        // Taken before appending, so the piece runs from start to the new length.
        start = builder.length();
        builder.append(text);
        return this;
    }

    public SpanUtils setForegroundColor(int color) {
        // EXCLUSIVE_EXCLUSIVE keeps text appended later from taking on this colour.
        builder.setSpan(new ForegroundColorSpan(color), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public SpanUtils setBackgroundColor(int color) {
        builder.setSpan(new BackgroundColorSpan(color), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    /**
     * Makes the last piece clickable, drawn in color and underlined when underlineText is true.
     */
    public SpanUtils setClickSpan(final int color, final boolean underlineText, final View.OnClickListener listener) {
        clickable = true;
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // With a null listener the text is still styled, but a tap does nothing.
                if (listener != null) {
                    listener.onClick(widget);
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Replaces ClickableSpan's default link colour and underline with the caller's
                // choices.
                ds.setColor(color);
                ds.setUnderlineText(underlineText);
            }
        }, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public SpannableStringBuilder create() {
        if (clickable) {
            // Without LinkMovementMethod, the TextView does not pass taps on to ClickableSpans.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            // A fully transparent highlight, so a tapped link shows no coloured background.
            textView.setHighlightColor(0x00000000);
        }
        textView.setText(builder);
        // Returns the builder as well, for callers that need the styled text themselves.
        return builder;
    }
}
