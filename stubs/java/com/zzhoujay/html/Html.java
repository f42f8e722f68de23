package com.zzhoujay.html;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Spanned;

import org.xml.sax.XMLReader;

/**
 * Stand-in for com.zzhoujay.html.Html (not served by a registry): hands the HTML on to
 * android.text.Html with the caller's image getter and tag handler.
 */
public class Html {

    public interface ImageGetter {
        Drawable getDrawable(String source);
    }

    public interface TagHandler {
        void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader);
    }

    @SuppressWarnings("deprecation")
    public static Spanned fromHtml(String source, int flags, ImageGetter imageGetter, TagHandler tagHandler) {
        android.text.Html.ImageGetter images = imageGetter == null ? null : imageGetter::getDrawable;
        android.text.Html.TagHandler tags = tagHandler == null ? null : tagHandler::handleTag;
        if (android.os.Build.VERSION.SDK_INT >= 24) {
            return android.text.Html.fromHtml(source == null ? "" : source, flags, images, tags);
        }
        return android.text.Html.fromHtml(source == null ? "" : source, images, tags);
    }
}
