// Stand-in for material-dialogs' MaterialDialog (com.afollestad:material-dialogs is served only on the
// pre-AndroidX support library, which can't join this build). A plain working dialog built from
// framework views, with only the builder members the app calls: title, content, an indeterminate
// progress, a list of items, a custom view and up to three buttons.
package com.afollestad.materialdialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

public class MaterialDialog extends Dialog {

    public interface SingleButtonCallback {
        void onClick(MaterialDialog dialog, DialogAction which);
    }

    public interface ListCallback {
        void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text);
    }

    private final Builder builder;
    private View customView;

    protected MaterialDialog(Builder builder) {
        super(builder.context);
        this.builder = builder;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(builder.cancelable);
        setContentView(buildContent());
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(builder.backgroundColor));
        }
    }

    /** The view given to {@link Builder#customView}, or null. */
    public View getCustomView() {
        return customView;
    }

    private View buildContent() {
        Context context = builder.context;
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad / 2);
        if (builder.title != null) {
            TextView title = new TextView(context);
            title.setText(builder.title);
            title.setTextSize(18);
            title.setTextColor(Color.BLACK);
            title.setPadding(0, 0, 0, pad / 2);
            root.addView(title);
        }
        if (builder.progress) {
            LinearLayout row = new LinearLayout(context);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.addView(new ProgressBar(context));
            if (builder.content != null) {
                row.addView(contentText(context, pad));
            }
            root.addView(row);
        } else if (builder.content != null) {
            root.addView(contentText(context, 0));
        }
        if (builder.customViewRes != 0) {
            ViewGroup holder = builder.wrapInScrollView ? new ScrollView(context) : new LinearLayout(context);
            customView = LayoutInflater.from(context).inflate(builder.customViewRes, holder, false);
            holder.addView(customView);
            root.addView(holder);
        }
        if (builder.items != null) {
            for (int i = 0; i < builder.items.length; i++) {
                final int position = i;
                final TextView item = new TextView(context);
                item.setText(builder.items[i]);
                item.setTextSize(16);
                item.setTextColor(Color.DKGRAY);
                item.setPadding(0, pad / 2, 0, pad / 2);
                item.setOnClickListener(v -> {
                    if (builder.listCallback != null) {
                        builder.listCallback.onSelection(this, item, position, builder.items[position]);
                    }
                    if (builder.autoDismiss) {
                        dismiss();
                    }
                });
                root.addView(item);
            }
        }
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        addButton(buttons, builder.neutralText, builder.neutralColor, DialogAction.NEUTRAL, builder.onNeutral);
        addButton(buttons, builder.negativeText, builder.negativeColor, DialogAction.NEGATIVE, builder.onNegative);
        addButton(buttons, builder.positiveText, builder.positiveColor, DialogAction.POSITIVE, builder.onPositive);
        if (buttons.getChildCount() > 0) {
            root.addView(buttons);
        }
        return root;
    }

    private TextView contentText(Context context, int startPad) {
        TextView content = new TextView(context);
        content.setText(builder.content);
        content.setTextColor(Color.DKGRAY);
        content.setPadding(startPad, 0, 0, 0);
        return content;
    }

    private void addButton(LinearLayout parent, CharSequence text, int color, final DialogAction action,
                           final SingleButtonCallback callback) {
        if (text == null) {
            return;
        }
        Button button = new Button(builder.context);
        button.setText(text);
        button.setTextColor(color);
        button.setBackgroundColor(Color.TRANSPARENT);
        button.setOnClickListener(v -> {
            if (callback != null) {
                callback.onClick(this, action);
            }
            if (builder.autoDismiss) {
                dismiss();
            }
        });
        parent.addView(button);
    }

    public static class Builder {
        protected final Context context;
        CharSequence title;
        CharSequence content;
        CharSequence[] items;
        ListCallback listCallback;
        boolean progress;
        int customViewRes;
        boolean wrapInScrollView;
        /**
         * This stub fixes a white background and these button colors, where material-dialogs takes
         * its default colors from the dialog's theme.
         */
        int backgroundColor = Color.WHITE;
        boolean cancelable = true;
        boolean autoDismiss = true;
        CharSequence positiveText;
        CharSequence negativeText;
        CharSequence neutralText;
        int positiveColor = 0xFF1E88E5;
        int negativeColor = 0xFF616161;
        int neutralColor = 0xFF616161;
        SingleButtonCallback onPositive;
        SingleButtonCallback onNegative;
        SingleButtonCallback onNeutral;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder title(int titleRes) {
            this.title = context.getText(titleRes);
            return this;
        }

        public Builder content(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder items(int itemsRes) {
            this.items = context.getResources().getTextArray(itemsRes);
            return this;
        }

        public Builder itemsCallback(ListCallback callback) {
            this.listCallback = callback;
            return this;
        }

        /** Shows an indeterminate progress bar beside the content; max is unused then. */
        public Builder progress(boolean indeterminate, int max) {
            // Both arguments are ignored in this stub, so it always shows an indeterminate
            // spinner; material-dialogs shows a horizontal bar that runs to max when indeterminate
            // is false.
            this.progress = true;
            return this;
        }

        public Builder customView(int layoutRes, boolean wrapInScrollView) {
            this.customViewRes = layoutRes;
            this.wrapInScrollView = wrapInScrollView;
            return this;
        }

        public Builder backgroundColor(int color) {
            this.backgroundColor = color;
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /** With false, button and item clicks leave the dialog open; callers dismiss it. */
        public Builder autoDismiss(boolean autoDismiss) {
            this.autoDismiss = autoDismiss;
            return this;
        }

        public Builder positiveText(CharSequence text) {
            this.positiveText = text;
            return this;
        }

        public Builder negativeText(CharSequence text) {
            this.negativeText = text;
            return this;
        }

        public Builder neutralText(CharSequence text) {
            this.neutralText = text;
            return this;
        }

        public Builder positiveColor(int color) {
            this.positiveColor = color;
            return this;
        }

        public Builder negativeColor(int color) {
            this.negativeColor = color;
            return this;
        }

        public Builder neutralColor(int color) {
            this.neutralColor = color;
            return this;
        }

        public Builder onPositive(SingleButtonCallback callback) {
            this.onPositive = callback;
            return this;
        }

        public Builder onNegative(SingleButtonCallback callback) {
            this.onNegative = callback;
            return this;
        }

        public Builder onNeutral(SingleButtonCallback callback) {
            this.onNeutral = callback;
            return this;
        }

        public MaterialDialog build() {
            return new MaterialDialog(this);
        }
    }
}
