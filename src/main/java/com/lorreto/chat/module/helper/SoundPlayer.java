/*
 * Plays short sound clips by string key through a SoundPool that allows only one stream at a time.
 * The constructor sets how many loads will be accepted, and loadAll registers three raw resources
 * under slot keys. play does nothing until enable is called, because the enabled flag starts
 * false. disable pauses the active streams, and release frees the pool.
 */
package com.lorreto.chat.module.helper;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;

import com.lorreto.chat.R;
import com.lorreto.chat.app.AppState;

import java.util.HashMap;
import java.util.Map;

public class SoundPlayer {

    private SoundPool soundPool;
    private Map<String, Integer> soundIds;
    private boolean enabled;
    private String currentSound;

    /**
     * Number of load calls that may still register a sound. Each accepted load decrements it, and
     * at zero any further load returns without effect; with a constructor value of 2, loadAll
     * registers only slot_start and slot_playing.
     */
    private int pendingLoads;

    public SoundPlayer(int pendingLoads) {
        SoundPool.Builder builder = new SoundPool.Builder();
        // With a limit of one stream, at most one sound plays at a time.
        builder.setMaxStreams(1);
        AudioAttributes.Builder abuilder = new AudioAttributes.Builder();
        abuilder.setLegacyStreamType(AudioManager.STREAM_MUSIC);
        AudioAttributes attributes = abuilder.build();
        builder.setAudioAttributes(attributes);
        soundPool = builder.build();
        this.pendingLoads = pendingLoads;
        soundIds = new HashMap<>();
    }

    public void loadAll() {
        load(AppState.getAppContext(), "slot_start", R.raw.q);
        load(AppState.getAppContext(), "slot_playing", R.raw.p);
        load(AppState.getAppContext(), "slot_end", R.raw.o);
    }

    public SoundPlayer load(Context context, String key, int resourceId) {

        if (pendingLoads == 0) return this;

        pendingLoads--;

        // SoundPool.load returns a sound id and decodes the clip asynchronously. Loading a key
        // that is already present overwrites the id stored for it.
        soundIds.put(key, soundPool.load(context, resourceId, 1));

        return this;

    }

    public void play(String id, boolean loop) {

        // An unknown key or a disabled player makes this a silent no-op.
        if (!soundIds.containsKey(id) || !enabled) return;

        currentSound = id;

        // A loop value of -1 repeats the sound until it is stopped, and 0 plays it once; both
        // volumes are full, priority is 1 and the rate is normal.
        soundPool.play(soundIds.get(id), 1, 1, 1, loop ? -1 : 0, 1.0f);

    }

    public void enable() {
        enabled = true;
    }

    public void disable() {

        enabled = false;

        if (soundPool != null) {
            // autoPause pauses every active stream; enable only sets the flag and does not resume
            // them.
            soundPool.autoPause();
        }

    }

    public void release() {

        if (soundPool != null) {
            soundPool.release();
        }

    }


}
