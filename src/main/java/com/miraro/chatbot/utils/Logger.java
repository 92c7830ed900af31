package com.miraro.chatbot.utils;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The support chat's log: each line goes to logcat and into a short in-memory list, which the first
 * chat message of a session carries to the server (ChatMessageCommand) and a logout clears.
 */
public class Logger {

    private static final String TAG = "Elva";
    /** Only the newest lines are kept for the session report. */
    private static final int MAX_LOGS = 50;

    private static final Logger INSTANCE = new Logger();
    private static final ArrayList<HashMap> logs = new ArrayList<>();

    private Logger() {
    }

    public static Logger getInstance() {
        return INSTANCE;
    }

    public static void log(String message) {
        log(TAG, message);
    }

    public static void log(String tag, String message) {
        Log.d(tag, String.valueOf(message));
        record(tag, message);
    }

    public static void debug(String message) {
        log(TAG, message);
    }

    public static void info(String message) {
        Log.i(TAG, String.valueOf(message));
        record(TAG, message);
    }

    private static void record(String tag, String message) {
        HashMap<String, Object> entry = new HashMap<>();
        entry.put("time", System.currentTimeMillis());
        entry.put("tag", tag);
        entry.put("msg", message);
        synchronized (logs) {
            logs.add(entry);
            if (logs.size() > MAX_LOGS) {
                logs.remove(0);
            }
        }
    }

    /**
     * A copy of the kept lines, oldest first.
     */
    public static ArrayList<HashMap> getLogs() {
        synchronized (logs) {
            return new ArrayList<>(logs);
        }
    }

    public static void clearLogs() {
        synchronized (logs) {
            logs.clear();
        }
    }
}
