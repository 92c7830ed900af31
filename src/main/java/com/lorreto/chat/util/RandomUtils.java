/*
 * Integer and boolean helpers backed by one shared, time-seeded Random.
 */
package com.lorreto.chat.util;

import java.util.Random;

public class RandomUtils {
    public static Random random = new Random(System.currentTimeMillis());

    /**
     * Returns a value from min inclusive to max exclusive, so (5, 8) gives 5, 6 or 7. A negative
     * min, or a max not above min, returns 0.
     */
    public static int nextInRange(int min, int max) {
        if (min < 0) return 0;
        else {
            int fixedMax = max - min;

            if (fixedMax <= 0) return 0;

            int out = random.nextInt(fixedMax);
            out += min;
            return out;
        }
    }

    public static int nextInt(int max) {
        return nextInRange(0, max);
    }

    public static boolean nextBoolean() {
        return random.nextBoolean();
    }

}
