/*
 * Stand-in for io.agora.rtc.RtcEngine (Agora RTC SDK 3.x). The real engine is native and needs a
 * camera and Agora's servers, so this one keeps the channels in memory: joining reports the local
 * join, then the far end of the call (the callee's app, which is not here) joins the channel a
 * moment later and is reported as a remote user; leaving reports the local leave to the engine and
 * the remote leave to the others. No audio or video is carried: a renderer view is a plain view.
 * Only the members LiveManager calls, plus hangUpFarEnd, which plays the far end leaving.
 * Callbacks arrive on the main thread.
 */
package io.agora.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.SurfaceView;

import io.agora.rtc.video.VideoCanvas;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class RtcEngine {

    /** How long the far end takes to join after the first local user, in ms. */
    public static final long FAR_END_JOIN_DELAY_MS = 1000L;

    private static final Map<String, Channel> CHANNELS = new HashMap<>();
    private static final Random RANDOM = new Random();
    private static RtcEngine instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final IRtcEngineEventHandler handler;
    private final Map<Integer, VideoCanvas> remoteCanvases = new HashMap<>();
    private VideoCanvas localCanvas;
    private String channelName;
    private int uid;
    private long joinedAt;
    private boolean videoEnabled;
    private boolean localAudioMuted;
    private boolean frontCamera = true;

    /** One channel: the engines in it and whether the far end has joined. */
    private static final class Channel {
        final String name;
        final List<RtcEngine> members = new ArrayList<>();
        int farEndUid;
        boolean farEndJoined;
        Runnable farEndJoin;

        Channel(String name) {
            this.name = name;
        }
    }

    private RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    public static synchronized RtcEngine create(Context context, String appId,
                                                IRtcEngineEventHandler handler) throws Exception {
        if (context == null || TextUtils.isEmpty(appId)) {
            throw new Exception("RtcEngine needs a context and an app id");
        }
        if (instance == null) {
            instance = new RtcEngine(handler);
        }
        return instance;
    }

    public static synchronized void destroy() {
        if (instance != null) {
            instance.leaveChannel();
            instance = null;
        }
    }

    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    public int setChannelProfile(int profile) {
        return 0;
    }

    public int enableVideo() {
        videoEnabled = true;
        return 0;
    }

    public int setupLocalVideo(VideoCanvas canvas) {
        localCanvas = canvas;
        return 0;
    }

    public int setupRemoteVideo(VideoCanvas canvas) {
        if (canvas == null) {
            return -Constants.ERR_INVALID_ARGUMENT;
        }
        remoteCanvases.put(canvas.uid, canvas);
        return 0;
    }

    public int muteLocalAudioStream(boolean muted) {
        localAudioMuted = muted;
        return 0;
    }

    public int switchCamera() {
        frontCamera = !frontCamera;
        return 0;
    }

    /**
     * optionalUid 0 lets the engine pick one. Returns 0, or a negative error: an empty channel
     * name, or a join while already in a channel.
     */
    public int joinChannel(String token, String channelName, String optionalInfo, int optionalUid) {
        if (TextUtils.isEmpty(channelName)) {
            return -Constants.ERR_INVALID_ARGUMENT;
        }
        if (this.channelName != null) {
            return -Constants.ERR_JOIN_CHANNEL_REJECTED;
        }
        final List<RtcEngine> others;
        Channel channel;
        synchronized (CHANNELS) {
            channel = CHANNELS.get(channelName);
            if (channel == null) {
                channel = new Channel(channelName);
                CHANNELS.put(channelName, channel);
            }
            others = new ArrayList<>(channel.members);
            channel.members.add(this);
        }
        this.channelName = channelName;
        this.uid = optionalUid != 0 ? optionalUid : 1 + RANDOM.nextInt(Integer.MAX_VALUE - 1);
        this.joinedAt = SystemClock.elapsedRealtime();
        final int joinedUid = uid;
        post(() -> handler.onJoinChannelSuccess(channelName, joinedUid, 0));
        for (RtcEngine other : others) {
            final int otherUid = other.uid;
            post(() -> handler.onUserJoined(otherUid, 0));
            other.post(() -> other.handler.onUserJoined(joinedUid, 0));
        }
        synchronized (CHANNELS) {
            if (channel.farEndJoined) {
                final int farUid = channel.farEndUid;
                post(() -> handler.onUserJoined(farUid, 0));
            } else if (channel.farEndJoin == null) {
                scheduleFarEnd(channel, joinedUid);
            }
        }
        return 0;
    }

    /** The far end takes a uid of its own, never the first local user's. */
    private void scheduleFarEnd(final Channel channel, int localUid) {
        int farUid = (channel.name.hashCode() & 0x7fffffff) % 1000000 + 1;
        if (farUid == localUid) {
            farUid++;
        }
        channel.farEndUid = farUid;
        channel.farEndJoin = () -> {
            List<RtcEngine> members;
            synchronized (CHANNELS) {
                if (CHANNELS.get(channel.name) != channel || channel.members.isEmpty()) {
                    return;
                }
                channel.farEndJoined = true;
                channel.farEndJoin = null;
                members = new ArrayList<>(channel.members);
            }
            for (RtcEngine member : members) {
                member.handler.onUserJoined(channel.farEndUid, 0);
            }
        };
        mainHandler.postDelayed(channel.farEndJoin, FAR_END_JOIN_DELAY_MS);
    }

    public int leaveChannel() {
        final String name = channelName;
        if (name == null) {
            return 0;
        }
        List<RtcEngine> others = new ArrayList<>();
        synchronized (CHANNELS) {
            Channel channel = CHANNELS.get(name);
            if (channel != null) {
                channel.members.remove(this);
                others.addAll(channel.members);
                if (channel.members.isEmpty()) {
                    // The far end hangs up with the last local user.
                    if (channel.farEndJoin != null) {
                        mainHandler.removeCallbacks(channel.farEndJoin);
                    }
                    CHANNELS.remove(name);
                }
            }
        }
        final int leftUid = uid;
        final IRtcEngineEventHandler.RtcStats stats = new IRtcEngineEventHandler.RtcStats();
        stats.totalDuration = (int) ((SystemClock.elapsedRealtime() - joinedAt) / 1000);
        stats.users = others.size() + 1;
        channelName = null;
        uid = 0;
        remoteCanvases.clear();
        post(() -> handler.onLeaveChannel(stats));
        for (RtcEngine other : others) {
            other.post(() -> other.handler.onUserOffline(leftUid, Constants.USER_OFFLINE_QUIT));
        }
        return 0;
    }

    /**
     * The far end of a channel leaves it, as the callee's app does when it hangs up: every local
     * user still in the channel gets onUserOffline. Does nothing when the far end is not in it.
     */
    public static void hangUpFarEnd(String channelName) {
        List<RtcEngine> members;
        final int farUid;
        synchronized (CHANNELS) {
            Channel channel = CHANNELS.get(channelName);
            if (channel == null || !channel.farEndJoined) {
                return;
            }
            channel.farEndJoined = false;
            farUid = channel.farEndUid;
            members = new ArrayList<>(channel.members);
        }
        for (RtcEngine member : members) {
            member.post(() -> member.handler.onUserOffline(farUid, Constants.USER_OFFLINE_QUIT));
        }
    }

    private void post(Runnable runnable) {
        if (handler != null) {
            mainHandler.post(runnable);
        }
    }
}
