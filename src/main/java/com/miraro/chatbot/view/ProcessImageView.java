/*
 * Draws upload progress over an image. setProgress stores the percentage and type and requests a
 * redraw, and onDraw paints from those two fields on top of the picture. Progress starts at 101,
 * so a new view shows only its picture.
 */
package com.miraro.chatbot.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A picture or video thumbnail that shows its upload: a dark veil rising with the percentage
 * until 100, a play mark on a video ("2"); progress 101 means done and clears the veil.
 */
public class ProcessImageView extends AppCompatImageView {

    private final Paint veil = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress = 101;
    private String type = "1";

    public ProcessImageView(Context context) {
        this(context, null);
    }

    public ProcessImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        veil.setColor(Color.argb(140, 0, 0, 0));
        text.setColor(Color.WHITE);
        text.setTextAlign(Paint.Align.CENTER);
        // The size is 14 scaled pixels, so the label follows the user's font size setting.
        text.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setProgress(int progress, String type) {
        this.progress = progress;
        this.type = type;
        // postInvalidate lets upload callbacks on other threads trigger the redraw.
        postInvalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        if (progress <= 100) {
            // The veil covers the top (100 - progress) percent of the view. At 30 on a 200 px view
            // it reaches down to 140 px, and its lower edge moves up as progress grows.
            canvas.drawRect(0, 0, width, height * (100 - progress) / 100f, veil);
            canvas.drawText(progress + "%", width / 2f, height / 2f, text);
        } else if ("2".equals(type)) {
            // drawText places the baseline, so a third of the text size is added to centre the
            // play mark vertically.
            canvas.drawText("\u25B6", width / 2f, height / 2f + text.getTextSize() / 3, text);
        }
    }
}
