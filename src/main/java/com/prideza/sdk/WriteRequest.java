/*
 * Command that sends the caller's bytes unchanged and waits waitTime ms for a reply, instead of
 * the base 500 ms; the array is stored, not copied.
 */
package com.prideza.sdk;

import com.prideza.sdk.command.Command;

/**
 * Raw bytes whose reply is awaited for waitTime ms.
 */
public class WriteRequest extends Command {

    private final byte[] data;
    private final int waitTime;

    public WriteRequest(byte[] data, int waitTime) {
        this.data = data;
        this.waitTime = waitTime;
    }

    @Override
    public byte[] getCommand() {
        return data;
    }

    @Override
    public int getResponseTimeout() {
        return waitTime;
    }
}
