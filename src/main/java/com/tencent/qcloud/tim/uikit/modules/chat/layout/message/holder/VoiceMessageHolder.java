/*
 * Shows a voice message as an icon plus a duration inside a bubble whose width grows with clip
 * length, and plays it on tap through the shared AudioPlayer. On bind it places the icon on the
 * outer side of the row and shows tipText for incoming clips not yet played. It also makes sure
 * msg has a local file path, taken from DownloadManager's cache or from an async download that
 * stores it later. A tap stops any playback in progress; otherwise it animates the icon, marks the
 * message played and plays the local file, restoring the static icon when playback completes.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorreto.chat.R;
import com.lorreto.chat.module.callback.ResponseCallback;
import com.lorreto.chat.module.chat.helper.DownloadManager;
import com.lorreto.chat.util.ResourceUtils;
import com.tencent.qcloud.tim.uikit.component.AudioPlayer;
import com.tencent.qcloud.tim.uikit.modules.chat.model.VoiceMessage;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.DensityUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtils;

public class VoiceMessageHolder extends BaseMessageHolder {

    /**
     * Bubble width bounds in pixels, computed once when the class loads.
     */
    private static final int minWidth = DensityUtils.dpToPx(60);

    private static final int maxWidth = DensityUtils.dpToPx(250);
    private TextView durationText;
    private ImageView voiceIcon;
    private LinearLayout contentLayout;

    public VoiceMessageHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onContentInflated() {
        durationText = rootView.findViewById(R.id.ci);
        voiceIcon = rootView.findViewById(R.id.ch);
        contentLayout = rootView.findViewById(R.id.cg);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fi;
    }

    @Override
    public void bindContent(final MessageInfo msg, final int position) {
        final VoiceMessage message = (VoiceMessage) msg.getData();
        // New params are built on each bind, so alignment rules from an earlier message on the
        // other side do not carry over.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        if (msg.isSelf()) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.rightMargin = 24;
            voiceIcon.setImageResource(R.drawable.a15);
            // A 180 degree rotation turns the same icon to face the other way for own messages.
            voiceIcon.setRotation(180);
            // Removing then re-adding puts the icon after the duration text for own messages and
            // before it for others.
            contentLayout.removeView(voiceIcon);
            contentLayout.addView(voiceIcon);
            tipText.setVisibility(View.GONE);
        } else {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutParams.leftMargin = 24;
            voiceIcon.setImageResource(R.drawable.a15);
            contentLayout.removeView(voiceIcon);
            contentLayout.addView(voiceIcon, 0);
            int status = msg.getPlayStatus();
            // 0: voice not played yet
            if (status==0){
                // Takes the layout params object of readStatusText, sets centre gravity and a 10
                // px left margin on it, and applies it to tipText.
                LinearLayout.LayoutParams readLp = (LinearLayout.LayoutParams) readStatusText.getLayoutParams();
                readLp.gravity = Gravity.CENTER_VERTICAL;
                readLp.leftMargin = 10;
                tipText.setVisibility(View.VISIBLE);
                tipText.setLayoutParams(readLp);
            } else {
                tipText.setVisibility(View.GONE);
            }
        }
        contentLayout.setLayoutParams(layoutParams);

        // A path is resolved only when msg has none. A completed download is used at once;
        // otherwise the path comes later from the callback, and until then a tap shows a toast.
        if (TextUtils.isEmpty(msg.getDataPath())) {
            if (DownloadManager.getInstance().isCompleted(message.voiceUrl)) {
                msg.setDataPath(DownloadManager.getInstance().getExistingPath(message.voiceUrl));
            } else {
                DownloadManager.getInstance().downloadAsync(message.voiceUrl, new ResponseCallback() {
                    @Override
                    public void onResponse(Object object) {
                        applyLocalPath((String) object);
                    }

                    public void applyLocalPath(String path) {
                        // An empty path from the download is ignored, so the data path stays
                        // unset.
                        if (!TextUtils.isEmpty(path)) {
                            msg.setDataPath(path);
                        }
                    }
                });
            }
        }


        ViewGroup.LayoutParams lp = contentContainer.getLayoutParams();


        // Width is 60 dp plus 6 dp per second, capped at 250 dp. For example, a 10 s clip gives 60
        // + 60 = 120 dp, and a clip of 32 s or more hits the cap.
        lp.width = minWidth + DensityUtils.dpToPx(message.duration * 6);
        if (lp.width > maxWidth) {
            lp.width = maxWidth;
        }

        contentContainer.setLayoutParams(lp);
        // A zero duration leaves the duration text unchanged.
        if (message.duration != 0) {
            durationText.setText(message.duration + "\'\'");
        }

        contentContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any tap during playback only stops it, whichever message is playing.
                if (AudioPlayer.getInstance().isPlaying()) {
                    AudioPlayer.getInstance().stop();
                } else {
                    if (TextUtils.isEmpty(msg.getDataPath())) {
                        ToastUtils.showToast(ResourceUtils.getString(R.string.ob));
                        return;
                    }
                    // The animated drawable replaces the static icon. The cast below requires this
                    // resource to load as an AnimationDrawable.
                    voiceIcon.setImageResource(R.drawable.xx);
                    if (msg.isSelf())
                        voiceIcon.setRotation(180);
                    final AnimationDrawable drawable = (AnimationDrawable) voiceIcon.getDrawable();
                    drawable.start();
                    // 1: voice has been played
                    msg.setPlayStatus(1);

                    // The message is marked played and the tip is hidden at once, so a later
                    // rebind will not show the tip again.
                    tipText.setVisibility(View.GONE);

                    AudioPlayer.getInstance().play(msg.getDataPath(), new AudioPlayer.PlayCallback() {
                        @Override
                        public void onCompleted(Boolean success) {
                            // Posting through voiceIcon runs the reset on the UI thread, whatever
                            // thread calls onCompleted. The success flag is not checked.
                            voiceIcon.post(new Runnable() {
                                @Override
                                public void run() {
                                    drawable.stop();
                                    voiceIcon.setImageResource(R.drawable.a15);
                                    if (msg.isSelf())
                                        voiceIcon.setRotation(180);
                                }
                            });

                        }
                    });
                }
            }
        });
    }
}
