/*
 * Stand-in for a network thermal label printer, as the app's printer SDK (com.prideza.sdk) talks
 * to one: a TCP print port that records each job's bytes and answers the model, status and
 * self-test commands, and a UDP port that answers the search request and takes the address-setting
 * frames. A job is the bytes received between two answered commands or idle gaps.
 */
package stubs.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StandInPrinter {

    /** Idle time that ends a job. */
    private static final int JOB_GAP_MS = 300;
    private static final byte[] SEARCH = {'B', '[', ']', 'G'};
    private static final byte[] SET_TAG = "YJKE02GPRINTERGP".getBytes(StandardCharsets.US_ASCII);

    /** Commands the printer answers or acts on, matched at the end of the data received so far. */
    private enum Query {
        MODEL_ESC(new byte[]{0x1D, 0x49, 0x43}), MODEL_TSC("~!T\r\n"), MODEL_ZPL("~HI"),
        MODEL_CPCL("! U1 getvar \"device.product_name\"\r\n"),
        STATUS_ESC(new byte[]{0x10, 0x04, 0x01}), STATUS_TSC(new byte[]{0x1B, 0x21, 0x3F}),
        STATUS_CPCL(new byte[]{0x1B, 0x68}), STATUS_ZPL("~HS"),
        SELFTEST_TSC("SELFTEST\r\n"), SELFTEST_ESC(new byte[]{0x1D, 0x28, 0x41, 0x02, 0x00, 0x00, 0x02}),
        SELFTEST_ZPL_CPCL("~WC");

        final byte[] bytes;

        Query(byte[] bytes) {
            this.bytes = bytes;
        }

        Query(String text) {
            this(text.getBytes(StandardCharsets.US_ASCII));
        }
    }

    /** One address-setting frame: the MAC it was sent to (12 hex digits), its tag (I W S D t R) and value. */
    public static class SetFrame {
        public final String mac;
        public final char tag;
        public final String value;

        SetFrame(String mac, char tag, String value) {
            this.mac = mac;
            this.tag = tag;
            this.value = value;
        }

        @Override
        public String toString() {
            return mac + " " + tag + "=" + value;
        }
    }

    private String model = "MODEL:GP-2120";
    private int status = 0;
    private final String mac = "00155D3A7C21";
    private String ip = "127.0.0.1", netmask = "255.255.255.0", gateway = "127.0.0.1", dhcpTimeout = "30";
    private boolean dhcp = false;
    /** settings received but not yet saved with an R frame */
    private final List<SetFrame> pending = new ArrayList<>();

    private final List<byte[]> jobs = new ArrayList<>();
    private final List<String> selfTests = new ArrayList<>();
    private final List<SetFrame> setFrames = new ArrayList<>();
    private final List<Socket> clients = new ArrayList<>();
    private ServerSocket tcp;
    private DatagramSocket udp;

    public void start(int tcpPort, int udpPort) throws IOException {
        tcp = new ServerSocket();
        tcp.bind(new InetSocketAddress("127.0.0.1", tcpPort));
        udp = new DatagramSocket(new InetSocketAddress("127.0.0.1", udpPort));
        thread(this::acceptLoop, "stand-in printer tcp");
        thread(this::udpLoop, "stand-in printer udp");
    }

    public void stop() {
        try {
            if (tcp != null) tcp.close();
            if (udp != null) udp.close();
            synchronized (this) {
                for (Socket client : clients) client.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public int getTcpPort() {
        return tcp.getLocalPort();
    }

    public int getUdpPort() {
        return udp.getLocalPort();
    }

    /** The model name answered to model queries; it should be a key of the server's model map. */
    public synchronized void setModel(String model) {
        this.model = model;
    }

    /** Status byte answered to status queries: 0 ready; bit 0x04 paper out, 0x10 paused. */
    public synchronized void setStatus(int status) {
        this.status = status;
    }

    /** Returns the jobs received so far and forgets them. */
    public synchronized List<byte[]> takeJobs() {
        List<byte[]> taken = new ArrayList<>(jobs);
        jobs.clear();
        return taken;
    }

    /** Waits until at least count jobs have arrived (or the timeout passes), then takes them. */
    public synchronized List<byte[]> awaitJobs(int count, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (jobs.size() < count && System.currentTimeMillis() < end) {
            wait(Math.max(1, end - System.currentTimeMillis()));
        }
        return takeJobs();
    }

    /** The self-test commands received, by name (SELFTEST_TSC, SELFTEST_ESC, SELFTEST_ZPL_CPCL). */
    public synchronized List<String> getSelfTests() {
        return new ArrayList<>(selfTests);
    }

    public synchronized List<SetFrame> getSetFrames() {
        return new ArrayList<>(setFrames);
    }

    // ---------------------------------------------------------------- TCP

    private void acceptLoop() {
        while (!tcp.isClosed()) {
            try {
                Socket client = tcp.accept();
                synchronized (this) {
                    clients.add(client);
                }
                thread(() -> serve(client), "stand-in printer client");
            } catch (IOException e) {
                if (!tcp.isClosed()) e.printStackTrace();
            }
        }
    }

    private void serve(Socket client) {
        ByteArrayOutputStream job = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        try (client) {
            client.setSoTimeout(JOB_GAP_MS);
            InputStream in = client.getInputStream();
            OutputStream out = client.getOutputStream();
            while (true) {
                int n;
                try {
                    n = in.read(buffer);
                } catch (SocketTimeoutException e) {
                    endJob(job);
                    continue;
                }
                if (n < 0) break;
                job.write(buffer, 0, n);
                // a command is taken as one when it ends the data sent so far, not inside raster data
                Query query = in.available() == 0 ? endingQuery(job.toByteArray()) : null;
                if (query == null) continue;
                byte[] data = job.toByteArray();
                job.reset();
                job.write(data, 0, data.length - query.bytes.length);
                endJob(job);
                byte[] reply = answer(query);
                if (reply != null) {
                    out.write(reply);
                    out.flush();
                }
            }
        } catch (IOException e) {
            // connection dropped
        } finally {
            endJob(job);
            synchronized (this) {
                clients.remove(client);
            }
        }
    }

    private static Query endingQuery(byte[] data) {
        for (Query query : Query.values()) {
            int from = data.length - query.bytes.length;
            if (from >= 0 && Arrays.equals(data, from, data.length, query.bytes, 0, query.bytes.length)) return query;
        }
        return null;
    }

    private synchronized byte[] answer(Query query) {
        switch (query) {
            case MODEL_ESC:
            case MODEL_TSC:
            case MODEL_ZPL:
            case MODEL_CPCL:
                return (model + "\r\n").getBytes(StandardCharsets.US_ASCII);
            case STATUS_ZPL:
                // ~HS first string: communication settings, paper out flag, pause flag, ...
                return ("\u0002030," + ((status & 0x04) != 0 ? 1 : 0) + "," + ((status & 0x10) != 0 ? 1 : 0)
                        + ",1245,000,0,0,0,000,0,0,0\u0003\r\n").getBytes(StandardCharsets.US_ASCII);
            case STATUS_ESC:
            case STATUS_TSC:
            case STATUS_CPCL:
                return new byte[]{(byte) status};
            default:
                selfTests.add(query.name());
                return null;
        }
    }

    private synchronized void endJob(ByteArrayOutputStream job) {
        if (job.size() > 0) {
            jobs.add(job.toByteArray());
            job.reset();
            notifyAll();
        }
    }

    // ---------------------------------------------------------------- UDP

    private void udpLoop() {
        byte[] buffer = new byte[2048];
        while (!udp.isClosed()) {
            try {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                udp.receive(packet);
                byte[] data = Arrays.copyOf(packet.getData(), packet.getLength());
                if (Arrays.equals(data, SEARCH)) {
                    byte[] reply = searchReply();
                    udp.send(new DatagramPacket(reply, reply.length, packet.getSocketAddress()));
                } else {
                    setFrame(data);
                }
            } catch (IOException e) {
                if (!udp.isClosed()) e.printStackTrace();
            }
        }
    }

    private synchronized byte[] searchReply() {
        String reply = "ID=1\r\nDEVICENAME=" + model + "\r\nVER=1.0.0\r\nMFC=Stand-in\r\nSN=SN" + mac
                + "\r\nMAC=" + mac + "\r\nDHCP=" + (dhcp ? "Enable" : "Disable") + "\r\nDTIMEOUT=" + dhcpTimeout
                + "\r\nIP=" + ip + "\r\nSUBNETWORK=" + netmask + "\r\nGATEWAY=" + gateway + "\r\nPRNPORT=" + getTcpPort() + "\r\n";
        return reply.getBytes(StandardCharsets.US_ASCII);
    }

    /** 'B' '[' MAC(6) ']' "YJKE02GPRINTERGP" tag value: recorded, and applied to this printer on R. */
    private synchronized void setFrame(byte[] data) {
        int tagAt = 9 + SET_TAG.length;
        if (data.length <= tagAt || data[0] != 'B' || data[1] != '[' || data[8] != ']'
                || !Arrays.equals(data, 9, tagAt, SET_TAG, 0, SET_TAG.length)) {
            return;
        }
        StringBuilder frameMac = new StringBuilder();
        for (int i = 2; i < 8; i++) frameMac.append(String.format("%02X", data[i] & 0xFF));
        SetFrame frame = new SetFrame(frameMac.toString(), (char) data[tagAt],
                new String(data, tagAt + 1, data.length - tagAt - 1, StandardCharsets.US_ASCII));
        setFrames.add(frame);
        if (!frame.mac.equalsIgnoreCase(mac)) return;
        if (frame.tag != 'R') {
            pending.add(frame);
            return;
        }
        for (SetFrame setting : pending) {
            switch (setting.tag) {
                case 'I': ip = setting.value; break;
                case 'W': gateway = setting.value; break;
                case 'S': netmask = setting.value; break;
                case 'D': dhcp = setting.value.equals("1"); break;
                case 't': dhcpTimeout = setting.value; break;
                default: break;
            }
        }
        pending.clear();
    }

    private static void thread(Runnable runnable, String name) {
        Thread thread = new Thread(runnable, name);
        thread.setDaemon(true);
        thread.start();
    }
}
