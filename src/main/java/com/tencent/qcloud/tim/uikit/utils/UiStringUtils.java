package com.tencent.qcloud.tim.uikit.utils;

import android.text.Html;
import android.text.TextUtils;

/**
 * Text helpers for chat rows.
 */
public class UiStringUtils {

    /** The text as HTML for Html.fromHtml: its own markup is kept and its line breaks become <br/>. */
    public static String toHtmlText(String text) {
        if (text == null) {
            return "";
        }
        return text.replace("\n", "<br/>");
    }

    /** A user's name as shown in a notice line: quoted and escaped for HTML. */
    public static String formatName(String name) {
        return TextUtils.isEmpty(name) ? "" : "\"" + Html.escapeHtml(name) + "\" ";
    }
}
