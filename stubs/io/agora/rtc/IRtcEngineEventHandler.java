/*
 * Stand-in for io.agora.rtc.IRtcEngineEventHandler (Agora RTC SDK, native and tied to a camera,
 * so not usable here). Only the callbacks LiveManager listens to; every one does nothing unless
 * overridden.
 */
package io.agora.rtc;

public abstract class IRtcEngineEventHandler {

    /** The statistics handed to onLeaveChannel: how long the local user stayed, in seconds. */
    public static class RtcStats {
        public int totalDuration;
        public int users;
    }

    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onUserJoined(int uid, int elapsed) {
    }

    /** reason: Constants.USER_OFFLINE_QUIT when the remote user left the channel. */
    public void onUserOffline(int uid, int reason) {
    }

    public void onLeaveChannel(RtcStats stats) {
    }

    public void onError(int err) {
    }
}
