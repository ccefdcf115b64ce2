// Stand-in for the BLE Wi-Fi module's unserved authentication part: only the members this app calls.
package com.brinovia.feasywifi.library.auth;

import java.security.SecureRandom;
import java.util.Arrays;

/**
 * Challenge and response of one connection: the central sends a fresh random challenge and the
 * peripheral proves itself by sending it back unchanged.
 */
public class Authenticator {
    private final SecureRandom random = new SecureRandom();
    private byte[] challenge;

    public byte[] createChallenge() {
        challenge = new byte[16];
        random.nextBytes(challenge);
        return challenge.clone();
    }

    /** False before any challenge was made. */
    public boolean verify(byte[] reply) {
        return challenge != null && Arrays.equals(challenge, reply);
    }
}
