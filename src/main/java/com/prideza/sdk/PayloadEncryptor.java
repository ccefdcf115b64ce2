package com.prideza.sdk;

import android.util.Base64;

/**
 * Turns binary payloads into printable text for ZPL's Z64: base64 without line breaks.
 */
public class PayloadEncryptor {

    private static final PayloadEncryptor INSTANCE = new PayloadEncryptor();

    public static PayloadEncryptor getInstance() {
        return INSTANCE;
    }

    public byte[] encrypt(byte[] data) {
        return Base64.encode(data, Base64.NO_WRAP);
    }
}
