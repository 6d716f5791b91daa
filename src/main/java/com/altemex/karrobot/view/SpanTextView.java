/*
 * Shows one string as a single clickable link. setSpanTextLink wraps all of the text in a
 * ClickableSpan with the given colour and underline, then turns on link movement so taps reach the
 * span. A tap calls the listener with the text and sign that were given.
 */
package com.altemex.karrobot.view;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * 显示一段可点击链接文字的TextView；链接以sign区分，点击时回调onTextLinkClick
 */
public class SpanTextView extends TextView {
    /**
     * Read when the link is tapped, so a listener set after setSpanTextLink still receives clicks.
     */
    private onTextLinkClickListener mListener;

    public SpanTextView(Context context) {
        super(context);
    }

    public SpanTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param text      链接文字
     * @param sign      链接标识，点击时原样回传
     * @param underline 是否加下划线
     * @param color     链接颜色
     */
    public void setSpanTextLink(final String text, final String sign, final boolean underline, final int color) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // The span covers the whole text, from 0 to its length, so any tap on the text counts.
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (mListener != null) {
                    // position is always 0 and clickText is the whole text; sign comes back in the
                    // linkText argument.
                    mListener.onTextLinkClick(widget, text, 0, sign);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Replaces the default link colour and underline with the values passed in.
                ds.setColor(color);
                ds.setUnderlineText(underline);
            }
        }, 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(builder);
        // Without LinkMovementMethod, a ClickableSpan does not receive taps.
        setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight hides the coloured background normally shown while a link is
        // pressed.
        setHighlightColor(Color.TRANSPARENT);
    }

    public void setOnTextLinkClickListener(onTextLinkClickListener listener) {
        mListener = listener;
    }

    public interface onTextLinkClickListener {
        void onTextLinkClick(View textView, String clickText, int position, String linkText);
    }
}
