/*
 * Stand-in for the unserved Android-SerialPort-API library (android.serialport): only the members
 * this app calls. Serial drivers are read from /proc/tty/drivers and their device nodes looked up
 * under /dev.
 */
package android.serialport;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SerialPortFinder {

    /**
     * Paths of the device nodes of every serial driver, e.g. /dev/ttyS0; empty when none can be
     * read.
     */
    public String[] getAllDevicesPath() {
        List<String> paths = new ArrayList<>();
        File[] nodes = new File("/dev").listFiles();
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/tty/drivers"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // name  /dev/node  major  minors  type
                String[] fields = line.trim().split("\\s+");
                if (fields.length < 5 || !"serial".equals(fields[fields.length - 1]) || nodes == null) {
                    continue;
                }
                for (File node : nodes) {
                    if (node.getAbsolutePath().startsWith(fields[1])) {
                        paths.add(node.getAbsolutePath());
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return paths.toArray(new String[0]);
    }
}
