package com.valvatix.outerspatial.utilities.view;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;

/**
 * Adds text views built from server text to a layout.
 */
public class ViewHelper {

    private ViewHelper() {
    }

    /**
     * Adds the feature description below what the layout already holds. With isHtml the text is
     * read as HTML (markup shows formatted); with linksClickable its links open when tapped.
     */
    public static void addDescription(Context context, LinearLayout layout, String description,
                                      boolean isHtml, boolean linksClickable) {
        layout.addView(getTextView(context, description, isHtml, linksClickable),
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Adds a post's or comment's text to the group, as addDescription does; with isSelectable the
     * text can be selected and copied.
     */
    public static void addPostComment(Context context, ViewGroup group, String text, boolean isHtml,
                                      boolean linksClickable, boolean isSelectable) {
        TextView textView = getTextView(context, text, isHtml, linksClickable);
        textView.setTextIsSelectable(isSelectable);
        group.addView(textView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private static TextView getTextView(Context context, String text, boolean isHtml, boolean linksClickable) {
        TextView textView = new TextView(context);
        if (isHtml) {
            textView.setText(HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_COMPACT));
        } else {
            textView.setText(text);
            if (linksClickable) {
                // Plain text gets its web addresses, e-mail addresses and phone numbers as links.
                Linkify.addLinks(textView, Linkify.ALL);
            }
        }
        if (linksClickable) {
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        return textView;
    }
}
