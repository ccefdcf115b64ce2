/*
 * Deflates a byte array into zlib format at level 9 using JZlib. Any IOException is logged and
 * then rethrown.
 */
package com.prideza.sdk;

import com.jcraft.jzlib.ZOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public abstract class ZlibCompressor {

    public static byte[] compress(byte[] source) throws IOException {

        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();

            ZOutputStream ostream = new ZOutputStream(baos, 9);
            DataOutputStream dataOutputStream = new DataOutputStream(ostream);

            dataOutputStream.write(source);
            dataOutputStream.flush();
            // Closing the zlib stream finishes the deflate data and writes its trailer. Reading
            // baos before this point would return incomplete output.
            ostream.close();

            byte[] bytes = baos.toByteArray();
            baos.flush();
            baos.close();

            return bytes;

        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        }

    }
}
