/*
 * Builds Toast objects whose view is an inflated app layout with the given text, in place of the
 * default toast view. The resource-id overload resolves the text, centers the toast and delegates
 * to the string overload; callers must still call show().
 */
package com.lorreto.chat.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lorreto.chat.R;

public class CustomToast {

    public static Toast makeToast(Context context, int textId, int duration) {
        return makeToast(context, context.getString(textId), Gravity.CENTER, duration);
    }

    public static Toast makeToast(Context context, String text, int gravity, int duration) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // The layout is inflated with a null parent, so its root layout parameters are not applied
        // against any container.
        View v = inflater.inflate(R.layout.hw, null);
        TextView tv = (TextView) v.findViewById(R.id.a4p);
        tv.setText(text);
        Toast ret = new Toast(context);
        ret.setView(v);
        ret.setGravity(gravity, 0, 0);
        ret.setDuration(duration);
        return ret;
    }
}
