/*
 * Stand-in for the unserved Android-SerialPort-API library (android.serialport): only the members
 * this app calls. The device node is opened as a file for reading and writing; the line settings
 * are applied with stty where the system has it, since the library's native code is not here.
 */
package android.serialport;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SerialPort {

    private final FileInputStream inputStream;
    private final FileOutputStream outputStream;

    private SerialPort(File device, int baudrate, int dataBits, int parity, int stopBits) throws IOException {
        if (!device.canRead() || !device.canWrite()) {
            throw new SecurityException("No read/write permission on " + device);
        }
        try {
            new ProcessBuilder("stty", "-F", device.getPath(), String.valueOf(baudrate), "cs" + dataBits,
                    parity == 0 ? "-parenb" : "parenb", parity == 1 ? "parodd" : "-parodd",
                    stopBits == 2 ? "cstopb" : "-cstopb", "clocal", "raw", "-echo").start().waitFor();
        } catch (IOException | InterruptedException e) {
            // No stty: the port keeps its current settings.
        }
        inputStream = new FileInputStream(device);
        outputStream = new FileOutputStream(device);
    }

    public static Builder newBuilder(String devicePath, int baudrate) {
        return new Builder(devicePath, baudrate);
    }

    public InputStream getInputStream() {
        return inputStream;
    }

    public OutputStream getOutputStream() {
        return outputStream;
    }

    public void close() {
        try {
            inputStream.close();
            outputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static final class Builder {
        private final File device;
        private final int baudrate;
        private int parity;
        private int dataBits = 8;
        private int stopBits = 1;

        private Builder(String devicePath, int baudrate) {
            this.device = new File(devicePath);
            this.baudrate = baudrate;
        }

        /**
         * @param parity 0 none, 1 odd, 2 even
         */
        public Builder parity(int parity) {
            this.parity = parity;
            return this;
        }

        public Builder dataBits(int dataBits) {
            this.dataBits = dataBits;
            return this;
        }

        public Builder stopBits(int stopBits) {
            this.stopBits = stopBits;
            return this;
        }

        public SerialPort build() throws IOException, SecurityException {
            return new SerialPort(device, baudrate, dataBits, parity, stopBits);
        }
    }
}
