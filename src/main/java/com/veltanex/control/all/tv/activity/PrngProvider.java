/*
 * Registers a SecureRandom SHA1PRNG whose output depends only on the seeds it is given, by mapping
 * the algorithm name to Sha1Prng's class name. Sha1Prng keeps a SHA-1 state, the current 20-byte
 * output block and a count of the block's bytes already handed out.
 */
package com.veltanex.control.all.tv.activity;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.SecureRandomSpi;

/**
 * Gives the key derivations a SHA1PRNG that follows its seed: the state is SHA-1 of the seed,
 * each output block is SHA-1 of the state, which then moves on. Same seed, same bytes.
 */
public class PrngProvider extends Provider {

    public PrngProvider() {
        super("PrngProvider", "1.0", "Deterministic SHA1PRNG");
        put("SecureRandom.SHA1PRNG", Sha1Prng.class.getName());
    }

    public static class Sha1Prng extends SecureRandomSpi {
        private byte[] state = new byte[0];
        private byte[] block = new byte[0];
        private int used;

        private static byte[] sha1(byte[]... parts) {
            try {
                MessageDigest digest = MessageDigest.getInstance("SHA-1");
                for (byte[] part : parts) {
                    digest.update(part);
                }
                return digest.digest();
            } catch (NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        protected void engineSetSeed(byte[] seed) {
            // The state starts empty, so a first seed makes it SHA-1 of that seed, and later seeds
            // are mixed into the current state. Setting used to the block length drops any unread
            // bytes of the old block.
            state = sha1(state, seed);
            used = block.length;
        }

        @Override
        protected void engineNextBytes(byte[] bytes) {
            for (int i = 0; i < bytes.length; i++) {
                // A 32-byte request takes one whole 20-byte block and 12 bytes of the next,
                // leaving 8 bytes for the following call.
                if (used == block.length) {
                    block = sha1(state);
                    state = sha1(state, block);
                    used = 0;
                }
                bytes[i] = block[used++];
            }
        }

        @Override
        protected byte[] engineGenerateSeed(int numBytes) {
            byte[] seed = new byte[numBytes];
            engineNextBytes(seed);
            return seed;
        }
    }
}
