package com.tencent.qcloud.tim.uikit.component.face;

import android.widget.TextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The chat's emoji faces. A face travels in a message as its tag, such as "[smile]", and is shown
 * as its emoji character. The table is loaded from "tag|emoji" entries.
 */
public class FaceUtils {
    private static final Map<String, String> faces = new LinkedHashMap<>();

    public static synchronized void load(String[] entries) {
        faces.clear();
        for (String entry : entries) {
            int bar = entry.indexOf('|');
            if (bar > 0) {
                faces.put(entry.substring(0, bar), entry.substring(bar + 1));
            }
        }
    }

    public static synchronized boolean isLoaded() {
        return !faces.isEmpty();
    }

    /** The face tags, in table order. */
    public static synchronized List<String> getFaceTags() {
        return new ArrayList<>(faces.keySet());
    }

    public static synchronized String getFace(String tag) {
        return faces.get(tag);
    }

    /** True when the text holds at least one known face tag. */
    public static synchronized boolean containsFace(String text) {
        if (text != null) {
            for (String tag : faces.keySet()) {
                if (text.contains(tag)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Shows the text with each face tag replaced by its emoji. While typing, the cursor is kept at
     * the end of the text.
     */
    public static void setFaceText(TextView textView, String text, boolean typing) {
        String shown = text;
        synchronized (FaceUtils.class) {
            for (Map.Entry<String, String> face : faces.entrySet()) {
                shown = shown.replace(face.getKey(), face.getValue());
            }
        }
        textView.setText(shown);
        if (typing && textView instanceof android.widget.EditText) {
            ((android.widget.EditText) textView).setSelection(shown.length());
        }
    }
}
