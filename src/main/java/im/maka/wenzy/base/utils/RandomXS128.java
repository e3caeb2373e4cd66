/*
 * Produces pseudo-random numbers from a 128-bit xorshift state kept in seed0 and seed1. setSeed
 * spreads one long over both words through murmurHash3, and next advances the state once per call.
 */
package im.maka.wenzy.base.utils;

import java.util.Random;

/**
 * A fast random number generator (xorshift128+, 128 bits of state), seeded from the clock and
 * nanoTime. Every Random method draws from {@link #next(int)}.
 */
public class RandomXS128 extends Random {
    private long seed0;
    private long seed1;

    public RandomXS128() {
        this(System.currentTimeMillis() ^ System.nanoTime());
    }

    public RandomXS128(long seed) {
        setSeed(seed);
    }

    @Override
    public synchronized void setSeed(long seed) {
        // murmurHash3 maps 0 to 0, and a state of two zeros makes next return 0 forever, so seed 0
        // is replaced by Long.MIN_VALUE.
        seed0 = murmurHash3(seed == 0 ? Long.MIN_VALUE : seed);
        seed1 = murmurHash3(seed0);
    }

    @Override
    protected synchronized int next(int bits) {
        long s1 = seed0;
        long s0 = seed1;
        seed0 = s0;
        s1 ^= s1 << 23;
        seed1 = s1 ^ s0 ^ (s1 >>> 17) ^ (s0 >>> 26);
        // Keeps the top bits of the sum: bits 32 shifts right by 32 and returns the high word.
        return (int) ((seed1 + s0) >>> (64 - bits));
    }

    private static long murmurHash3(long x) {
        x ^= x >>> 33;
        x *= 0xff51afd7ed558ccdL;
        x ^= x >>> 33;
        x *= 0xc4ceb9fe1a85ec53L;
        x ^= x >>> 33;
        return x;
    }
}
