/*
 * Holds two system-family typefaces created per instance, plus line-count bounds defaulting to one
 * minimum and four maximum.
 */
package com.lorreto.chat.data.model.discover;

import android.graphics.Typeface;

public class FontConfig {
    public Typeface boldTypeface = Typeface.create("sans-serif-black", Typeface.NORMAL);
    public Typeface mediumTypeface = Typeface.create("sans-serif-medium", Typeface.NORMAL);
    public int maxLines = 4;
    public int minLines = 1;
}
