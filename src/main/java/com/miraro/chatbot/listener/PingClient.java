/*
 * startPing spawns a thread that tries pingCommand and falls back to pingTcp only when pingCommand
 * returns null, that is, when the process could not start or reading it failed. A ping that runs
 * but gets no answers is reported as it is, without the TCP fallback. The listener is called on
 * that background thread, not on the caller's.
 */
package com.miraro.chatbot.listener;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Measures the round trip to a host on a thread of its own, with the system's ping, or by timing
 * TCP connections (port 443) where ping can't run. Each output line goes to the callback; the
 * listener gets the host and the average in milliseconds (Float.MAX_VALUE when nothing answered).
 */
public class PingClient {

    /**
     * Finds the per-reply time in lines such as "time=12.3 ms" or "time<1 ms"; the captured number
     * is summed as milliseconds.
     */
    private static final Pattern TIME = Pattern.compile("time[=<]([0-9.]+)");

    public interface PingListener {
        void onResult(PingResult result);
    }

    public static class PingResult {
        public final String host;
        public final float avg;
        public final int received;

        PingResult(String host, float avg, int received) {
            this.host = host;
            this.avg = avg;
            this.received = received;
        }
    }

    public static void startPing(final String host, final int count, final MessageCallback output, final PingListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                PingResult result = pingCommand(host, count, output);
                if (result == null) {
                    result = pingTcp(host, count, output);
                }
                if (listener != null) {
                    listener.onResult(result);
                }
            }
        }, "Ping").start();
    }

    private static PingResult pingCommand(String host, int count, MessageCallback output) {
        try {
            // -c sets the number of echo requests and -W waits up to two seconds for each reply;
            // stderr is merged into stdout, so error text also reaches the callback.
            Process process = new ProcessBuilder("ping", "-c", String.valueOf(count), "-W", "2", host)
                    .redirectErrorStream(true).start();
            float total = 0;
            int received = 0;
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    if (output != null) {
                        output.onMessage(line);
                    }
                    Matcher matcher = TIME.matcher(line);
                    if (matcher.find()) {
                        total += Float.parseFloat(matcher.group(1));
                        received++;
                    }
                }
            }
            process.waitFor();
            // The average counts only matched lines: replies of 10 and 20 ms out of four requests
            // give 15, with received 2.
            return new PingResult(host, received == 0 ? Float.MAX_VALUE : total / received, received);
        } catch (Exception e) {
            return null;
        }
    }

    private static PingResult pingTcp(String host, int count, MessageCallback output) {
        float total = 0;
        int received = 0;
        for (int i = 0; i < count; i++) {
            long start = System.nanoTime();
            try (Socket socket = new Socket()) {
                // Each attempt allows two seconds to connect; only successful connects add to the
                // total, and failed ones are reported through the callback.
                socket.connect(new InetSocketAddress(host, 443), 2000);
                // Dividing the nanoTime difference by one million gives milliseconds: 12,500,000
                // ns becomes 12.5.
                float ms = (System.nanoTime() - start) / 1000000f;
                total += ms;
                received++;
                if (output != null) {
                    output.onMessage("connect to " + host + ": time=" + ms + " ms");
                }
            } catch (Exception e) {
                if (output != null) {
                    output.onMessage("connect to " + host + " failed: " + e.getMessage());
                }
            }
        }
        return new PingResult(host, received == 0 ? Float.MAX_VALUE : total / received, received);
    }
}
