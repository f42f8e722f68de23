/*
 * Builds styled CharSequences for TextViews. stringUtilColor colors every occurrence of a keyword.
 * stringUtilColorWithClick uses setClick to make the first occurrence of each of two phrases
 * clickable.
 */
package com.teldalio.chaodewang.fangdong.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * 文字局部变色、局部点击
 */
public class SpannerUtils {

    /**
     * text 中每处 keyword 用 color 显示
     */
    public static CharSequence stringUtilColor(int color, String text, String keyword) {
        // A null text gives an empty builder instead of throwing.
        SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text);
        if (text == null || Utils.isEmpty(keyword)) {
            return builder;
        }
        int index = text.indexOf(keyword);
        while (index >= 0) {
            builder.setSpan(new ForegroundColorSpan(color), index, index + keyword.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The search resumes after the end of each match, so matches never overlap: coloring
            // "aa" in "aaa" marks only the first two characters.
            index = text.indexOf(keyword, index + keyword.length());
        }
        return builder;
    }

    /**
     * text 中第一处 first 点击走 firstClick，第一处 second 点击走 secondClick（需 LinkMovementMethod）
     */
    public static CharSequence stringUtilColorWithClick(String text, String first, String second,
                                                        View.OnClickListener firstClick,
                                                        View.OnClickListener secondClick) {
        // text, first and second must not be null, because indexOf and the builder would throw on
        // them.
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        setClick(builder, text, first, firstClick);
        setClick(builder, text, second, secondClick);
        return builder;
    }

    private static void setClick(SpannableStringBuilder builder, String text, String part,
                                 View.OnClickListener listener) {
        // Only the first occurrence becomes clickable, and a part that is missing from text gets
        // no span.
        int index = text.indexOf(part);
        if (index < 0) {
            return;
        }
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // The listener receives the view that was tapped, normally the TextView holding
                // the text.
                listener.onClick(widget);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Links use the theme's link color and are drawn without an underline.
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        }, index, index + part.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
