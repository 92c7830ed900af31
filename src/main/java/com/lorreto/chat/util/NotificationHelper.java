/*
 * Builds and posts one notification from a NotificationConfig. It creates the channel on newer
 * Android versions and, when the network is up, downloads the thumbnail and the optional expanded
 * image. It then uses either the standard title-and-text layout or a custom collapsed layout, and
 * may add a custom expanded layout with highlighted title text. The notification id comes from the
 * config's notification id or, failing that, its URI, so posting again with the same key replaces
 * the earlier notification. Images are fetched synchronously, so the caller blocks while they
 * load.
 */
package com.lorreto.chat.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.TypefaceSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.bumptech.glide.Glide;
import com.lorreto.chat.R;
import com.lorreto.chat.data.local.NotificationConfig;
import com.lorreto.chat.util.network.NetworkUtils;

import java.util.concurrent.ExecutionException;

public class NotificationHelper {

    /**
     * Any exception thrown while building or posting is printed and swallowed, so the caller sees
     * neither a notification nor an error.
     */
    public static void showNotification(Context context, NotificationConfig config) {
        try {
            NotificationManager mNotificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // The id of the channel.
            String id = "com.lorreto.chat";

            // Create a notification channel on Android Oreo
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // This runs on every call; re-creating a channel with the same id does not add a
                // second channel, and the id matches the one set on the builder below.
                NotificationChannel mChannel =
                        new NotificationChannel(id, ResourceUtils.getString(R.string.a_), NotificationManager.IMPORTANCE_DEFAULT);
                mNotificationManager.createNotificationChannel(mChannel);
            }
            NotificationCompat.Builder mBuilder =
                    new NotificationCompat.Builder(context);

            mBuilder.setTicker(config.title);
            mBuilder.setSmallIcon(R.drawable.t7);
            mBuilder.setAutoCancel(true);
            mBuilder.setChannelId("com.lorreto.chat");
            mBuilder.setColor(ResourceUtils.getColor(R.color.bh));

            Bitmap bitmap = null;
            Bitmap expandableBitmap = null;
            // Without a network no download is attempted and both images stay null. That skips the
            // large icon and the whole expanded layout.
            if (NetworkUtils.isNetworkAvailable(context)) {
                bitmap = loadBitmap(context, config.dpLink);
                if (bitmap != null)
                    bitmap = cropToSquare(bitmap);
                if (config.expandable)
                    expandableBitmap = loadBitmap(context, config.expandedDpLink);
            }

            Intent resultIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(config.uri));
            resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // The uptime, truncated to int, gives each PendingIntent its own request code, so
            // FLAG_UPDATE_CURRENT does not rewrite the tap intent of an earlier notification.
            int requestID = (int) SystemClock.uptimeMillis();
            int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;

            PendingIntent contentIntent = PendingIntent.getActivity(context, requestID, resultIntent, flags);
            mBuilder.setContentIntent(contentIntent);
            mBuilder.setColor(ResourceUtils.getColor(R.color.bj));

            Notification notification;

            if (config.showStandardNotification) {
                mBuilder.setContentTitle((CharSequence) config.title);
                if (!config.subTitle.equals("INVALID"))
                    mBuilder.setContentText(config.subTitle);

                if (bitmap != null)
                    mBuilder.setLargeIcon(bitmap);

                notification = mBuilder.build();
            } else {
                // In the custom branch the built notification is kept as is, and only its
                // collapsed view is replaced by the custom layout.
                notification = mBuilder.build();
                RemoteViews mContentView = new RemoteViews(context.getPackageName(), R.layout.gr);
                mContentView.setTextViewText(R.id.a2a, config.title);
                // A size of -1 keeps the layout's own text size; any other value is applied in
                // dip.
                if (config.titleSize != -1)
                    mContentView.setTextViewTextSize(R.id.a2a, TypedValue.COMPLEX_UNIT_DIP, config.titleSize);

                mContentView.setTextViewText(R.id.a0s, config.subTitle);
                if (config.subTitleSize != -1)
                    mContentView.setTextViewTextSize(R.id.a0s, TypedValue.COMPLEX_UNIT_DIP, config.subTitleSize);

                if (bitmap != null)
                    mContentView.setImageViewBitmap(R.id.nm, bitmap);
                notification.contentView = mContentView;
            }

            if (config.expandable) {
                // An expandable config whose expanded image failed to load, or was never fetched
                // because the device was offline, gets no expanded view.
                if (expandableBitmap != null) {
                    RemoteViews remoteView = new RemoteViews(context.getPackageName(), R.layout.gm);

                    // Text between the first and last "**" markers is emphasized
                    String text = config.maxTitle;
                    // For "Hi **Bob** there", boldStart is 3 and removing the first marker gives
                    // "Hi Bob** there", with its last marker at 6. The final text "Hi Bob there"
                    // is then styled over 3..6, which is "Bob". With only one marker boldEnd is -1
                    // and nothing is styled.
                    int boldStart = text.indexOf("**");
                    String tempText = text.replaceFirst("\\*\\*", "");
                    int boldEnd = tempText.lastIndexOf("**");
                    tempText = tempText.replaceAll("\\*\\*", "");

                    SpannableStringBuilder boldBuilder = new SpannableStringBuilder(tempText);

                    if (boldStart != -1 && boldEnd != -1) {
                        // The highlight is a sans-serif face at 1.25 times the size in white;
                        // EXCLUSIVE_INCLUSIVE extends the style to text inserted right after the
                        // span.
                        boldBuilder.setSpan(new TypefaceSpan("sans-serif"), boldStart,
                                boldEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                        boldBuilder.setSpan(new RelativeSizeSpan(1.25f), boldStart,
                                boldEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                        boldBuilder.setSpan(new ForegroundColorSpan(Color.rgb(255, 255, 255)), boldStart,
                                boldEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    }

                    remoteView.setTextViewText(R.id.a2a, boldBuilder);
                    if (config.titleSize != -1)
                        remoteView.setTextViewTextSize(R.id.a2a, TypedValue.COMPLEX_UNIT_DIP, config.titleSize);

                    // An expanded subtitle that StringUtils judges invalid has its view set to
                    // GONE, so it takes no space in the layout.
                    if (StringUtils.isAnyInvalid(new String[]{config.maxSubTitle}))
                        remoteView.setViewVisibility(R.id.a0s, View.GONE);
                    else {
                        remoteView.setTextViewText(R.id.a0s, config.maxSubTitle);
                        if (config.maxSubTitleSize != -1)
                            remoteView.setTextViewTextSize(R.id.a0s, TypedValue.COMPLEX_UNIT_DIP, config.maxSubTitleSize);
                    }

                    if (StringUtils.isAnyInvalid(new String[]{config.maxSubTitleMinor}))
                        remoteView.setViewVisibility(R.id.a0t, View.GONE);
                    else {
                        remoteView.setViewVisibility(R.id.a0t, View.VISIBLE);
                        remoteView.setTextViewText(R.id.a0t, config.maxSubTitleMinor);
                        if (config.maxSubTitleMinorSize != -1)
                            remoteView.setTextViewTextSize(R.id.a0t, TypedValue.COMPLEX_UNIT_DIP, config.maxSubTitleMinorSize);
                    }

                    remoteView.setImageViewBitmap(R.id.nm, expandableBitmap);

                    notification.bigContentView = remoteView;
                }
            }

            mNotificationManager.notify(!StringUtils.isAnyInvalid(new String[]{config.notificationId}) ?
                            config.notificationId.hashCode() : config.uri.hashCode(),
                    notification);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Bitmap loadBitmap(Context context, String link) {
        try {
            // submit().get() blocks the calling thread until Glide finishes, and Glide does not
            // allow this call on the main thread.
            Bitmap bitmap = (Bitmap) Glide.with(context)
                    .asBitmap()
                    .load(link)
                    .submit()
                    .get();

            return bitmap;

        } catch (InterruptedException | ExecutionException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Crops the centered square whose side is the shorter dimension. For a 400x300 bitmap the x
     * offset is 400/2 - 300/2 = 50, giving a 300x300 square.
     */
    public static Bitmap cropToSquare(Bitmap bitmap) {
        if (bitmap.getWidth() >= bitmap.getHeight()) {

            bitmap = Bitmap.createBitmap(
                    bitmap,
                    bitmap.getWidth() / 2 - bitmap.getHeight() / 2,
                    0,
                    bitmap.getHeight(),
                    bitmap.getHeight()
            );

        } else {

            bitmap = Bitmap.createBitmap(
                    bitmap,
                    0,
                    bitmap.getHeight() / 2 - bitmap.getWidth() / 2,
                    bitmap.getWidth(),
                    bitmap.getWidth()
            );
        }
        return bitmap;
    }
}
