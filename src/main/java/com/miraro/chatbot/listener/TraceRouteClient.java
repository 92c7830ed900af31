package com.miraro.chatbot.listener;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Traces the route to a host on a thread of its own: ping with a growing TTL (up to 15 hops) names
 * each router that drops the packet, until the host itself answers. Each hop goes to the callback;
 * the listener gets the host and the hops.
 */
public class TraceRouteClient {

    private static final int MAX_HOPS = 15;
    private static final Pattern FROM = Pattern.compile("[Ff]rom ([^ :]+)");

    public interface TraceRouteListener {
        void onResult(TraceRouteResult result);
    }

    public static class TraceRouteResult {
        private final String host;
        private final List<String> hops;

        TraceRouteResult(String host, List<String> hops) {
            this.host = host;
            this.hops = hops;
        }

        public String getHost() {
            return host;
        }

        public List<String> getHops() {
            return hops;
        }
    }

    public static void startTraceRoute(final String host, final MessageCallback output, final TraceRouteListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<String> hops = new ArrayList<>();
                for (int ttl = 1; ttl <= MAX_HOPS; ttl++) {
                    String hop = probe(host, ttl);
                    if (hop == null) {
                        hop = "*";
                    }
                    hops.add(hop);
                    if (output != null) {
                        output.onMessage(ttl + " " + hop);
                    }
                    if (hop.startsWith("reached")) {
                        break;
                    }
                }
                if (listener != null) {
                    listener.onResult(new TraceRouteResult(host, hops));
                }
            }
        }, "TraceRoute").start();
    }

    /**
     * The router at that distance, "reached <address>" when the host answered, null when nothing
     * answered or ping can't run.
     */
    private static String probe(String host, int ttl) {
        try {
            Process process = new ProcessBuilder("ping", "-c", "1", "-W", "1", "-t", String.valueOf(ttl), host)
                    .redirectErrorStream(true).start();
            String hop = null;
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    Matcher matcher = FROM.matcher(line);
                    if (line.contains("time=")) {
                        hop = "reached " + (matcher.find() ? matcher.group(1) : host);
                    } else if (matcher.find() && hop == null) {
                        hop = matcher.group(1);
                    }
                }
            }
            process.waitFor();
            return hop;
        } catch (Exception e) {
            return null;
        }
    }
}
