/*
 * Acts as a process-wide entry point that keeps one Printer instance, created by init on the main
 * thread. That instance holds the Application, a listener list and the single active
 * PrinterConnection. The connectBy* methods wrap a transport in a connection object built with the
 * same listener list, and connect installs it only when nothing is connected. Most operations
 * first pass through checkInit or isConnected, so before init or without a live link they quietly
 * return nothing, false or null. The connectBy* methods read the instance fields directly and
 * therefore need init to have run. Queries send command objects and hand decoded replies to
 * PrinterResponse callbacks, while UDP network settings are changed from a background thread
 * through a short-lived UdpConnection.
 */
package com.prideza.sdk;

import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.graphics.Bitmap;
import android.hardware.usb.UsbAccessory;
import android.hardware.usb.UsbDevice;
import android.util.Log;

import com.prideza.sdk.command.Command;
import com.prideza.sdk.model.Instruction;
import com.prideza.sdk.model.PrinterState;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class Printer {

    /**
     * Set once, when the singleton is created; later init calls do not replace it.
     */
    private Application application;
    /**
     * This same list object is passed to every connection constructor below; add and remove only
     * reject null, so a listener added twice is stored twice and remove takes out one occurrence.
     */
    private final List<ConnectionListener> connectionListenerList = new ArrayList();
    /**
     * volatile makes the double-checked creation in init publish a fully built instance to other
     * threads.
     */
    private static volatile Printer printer;
    /**
     * Current link; connect replaces it only when isConnected is false, so a live connection must
     * be disconnected before another transport can be used.
     */
    private PrinterConnection connection;

    /**
     * Private so the only instance comes from init.
     */
    private Printer() {
    }

    /**
     * 在主线程调用此方法，初始化SDK
     *
     * @param application Application
     */
    public static void init(
            Application application) {
        // A null listener is skipped by addConnectionListener, so this overload registers no
        // listener.
        init(application, null);
    }

    /**
     * 在主线程调用此方法，初始化SDK
     *
     * @param application Application
     * @param listener    ConnectionListener
     */
    public static void init(Application application, ConnectionListener listener) {
        //参数验证
        Objects.requireNonNull(application, "Gprinter初始化参数application不能为空");
        //多线程单例模式

        if (Thread.currentThread().getId() == application.getMainLooper().getThread().getId()) {
            // Double-checked locking: the unsynchronized test skips the lock once created, and the
            // inner test stops two callers from both building an instance; a second init keeps the
            // first Application but still adds its listener.
            if (printer == null) {
                synchronized (Printer.class) {
                    if (printer == null) {
                        printer = new Printer();
                        printer.application = application;
                    }
                }
            }
        } else {
            // Thrown before the listener is added, so a failed init registers nothing.
            throw new RuntimeException("请在主线程初始化SDK");
        }
        //添加连接监听器
        addConnectionListener(listener);
    }

    /**
     * 添加监听器，可以添加多个，一个都没有也行
     *
     * @param listener ConnectionListener
     */
    public static void addConnectionListener(ConnectionListener listener) {
        // Before init there is no list to add to, so the listener is dropped after logging.
        if (!checkInit()) return;
        if (listener != null) {
            printer.connectionListenerList.add(listener);
        }
    }

    /**
     * 移除监听器
     *
     * @param listener ConnectionListener
     */
    public static void removeConnectionListener(ConnectionListener listener) {
        if (!checkInit()) return;
        if (listener != null) {
            try {
                printer.connectionListenerList.remove(listener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 连接指定 Mac 地址的蓝牙打印机
     *
     * @param mac 蓝牙 MAC 地址
     */
    public static void connectByBlueTooth(String mac) {
        // printer is read before any checkInit, so calling this before init throws
        // NullPointerException instead of logging.
        connect(new BluetoothConnection(printer.application, mac, printer.connectionListenerList));
    }

    /**
     * 连接指定蓝牙对象的蓝牙打印机
     *
     * @param device 已配对的 BluetoothDevice
     */
    public static void connectByBlueTooth(BluetoothDevice device) {
        // Only the address is used, so this behaves exactly like the String overload.
        connectByBlueTooth(device.getAddress());
    }

    /**
     * 根据USB参数连接USB打印机
     *
     * @param usbDevice 已配对的 UsbDevice
     */
    public static void connectByUsb(UsbDevice usbDevice) {
        connect(
                new UsbConnection(
                        printer.application, usbDevice, printer.connectionListenerList));
    }

    /**
     * 根据USB参数连接USB打印机
     *
     * @param usbAccessory 已配对的 UsbAccessory
     */
    public static void connectByUsb(UsbAccessory usbAccessory) {
        connect(
                new UsbAccessoryConnection(
                        printer.application,
                        usbAccessory,
                        printer.connectionListenerList));
    }

    /**
     * 根据串口参数连接串口打印机
     *
     * @param pathName 串口设备节点id,例如/dev/xxx
     * @param baudrate 波特率
     */
    public static void connectBySerial(String pathName, int baudrate) {
        connect(
                new SerialConnection(
                        printer.application,
                        pathName,
                        baudrate,
                        printer.connectionListenerList));
    }


    /**
     * 根据IP连接网口打印机
     *
     * @param ip   ip地址
     * @param port 端口
     */
    public static void connectByTcp(String ip, int port) {
        connect(
                new TcpConnection(
                        printer.application, ip, port, printer.connectionListenerList));
    }

    /**
     * If a connection is already live, the new connection object is discarded and the old one
     * stays in use.
     */
    private static void connect(PrinterConnection connection) {
        if (!checkInit()) return;

        if (!isConnected()) {
            printer.connection = connection;
            try {
                // Failures are printed rather than thrown, and printer.connection still points at
                // the new, unconnected object, so isConnected reports false afterwards.
                printer.connection.connect2();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Printer 是否与打印机处于连接状态
     *
     * @return boolean
     */
    public static boolean isConnected() {
        boolean inited = checkInit();
        if (!inited) return false;

        // Needs both a stored connection and a live link; a connection whose connect2 failed
        // counts as disconnected.
        return printer.connection != null && printer.connection.isConnected();
    }

    /**
     * 断开当前连接
     */
    public static void disconnect() {
        if (isConnected()) {
            printer.connection.disconnect();
        }
    }

    /**
     * 获取当前的连接类型
     *
     * @return ConnectType
     */
    public static ConnectType getConnectType() {
        if (isConnected()) {
            return printer.connection.getConnectType();
        } else {
            // With no live link BLUETOOTH is reported by default, whatever transport was last
            // used.
            return ConnectType.BLUETOOTH;
        }
    }

    /**
     * SDK 未初始化时返回 false，并给出日志警告
     *
     * @return boolean
     */
    private static boolean checkInit() {
        if (printer == null) {
            Log.e("Gprinter", "Do you have call Gprinter.init() to initialize SDK?");
            return false;
        }
        return true;
    }

    /**
     * 修改网络打印机的DHCP设置
     *
     * @param macAddress         MAC地址
     * @param isDHCP             是否使能DHCP
     * @param everyedDHCPTimeOut DHCP时间
     */
    public static void udpChangePrinterDHCP(
            String macAddress, boolean isDHCP, final int everyedDHCPTimeOut) {
        if (!checkInit()) return;

        // The null listener means this temporary UDP link notifies no one; it is independent of
        // printer.connection.
        final UdpConnection udp = new UdpConnection(printer.application, null);
        ThreadHelper.runInBackground(
                new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Settings are written only if the UDP link came up, and saveSettings
                            // runs last so the staged values are then committed.
                            udp.connect();
                            if (udp.isConnected()) {
                                udp.setDhcpEnabled(macAddress, isDHCP);
                                // The cast keeps only the low 8 bits: 30 stays 30, but 200 becomes
                                // -56.
                                udp.setDhcpTimeout(macAddress, (byte) everyedDHCPTimeOut);
                                udp.saveSettings(macAddress);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            try {
                                // Runs on success and on failure, so the socket is released either
                                // way.
                                udp.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * 修改网络打印机参数
     *
     * @param macAddress MAC地址
     * @param ip         IP地址
     * @param gateway    网关地址
     * @param netmask    子网掩码
     */
    public static void udpChangePrinterParameter(
            final String macAddress, final String ip, final String gateway, final String netmask) {
        if (!checkInit()) return;

        // Same background pattern as the DHCP change: connect, set each value, save, then close in
        // finally.
        final UdpConnection udp = new UdpConnection(printer.application, null);
        ThreadHelper.runInBackground(
                new Runnable() {
                    @Override
                    public void run() {
                        try {
                            udp.connect();
                            if (udp.isConnected()) {
                                udp.setIp(macAddress, ip);
                                udp.setGateway(macAddress, gateway);
                                udp.setNetmask(macAddress, netmask);
                                udp.saveSettings(macAddress);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            try {
                                udp.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * 依次以 ESC 和 TSC 指令集尝试获取打印机型号信息, 最终信息通过 PrinterResponse 回调
     *
     * @param printerResponse {PrinterResponse}
     */
    public static void getPrinterModel(PrinterResponse<String> printerResponse) {
        if (isConnected()) {

            // Runs off the caller's thread because each attempt sleeps.
            ThreadHelper.runInBackground(new Runnable() {

                // Written by responseInner and read by the loop below; once set by any reply, the
                // next check delivers it.
                private String model;

                @Override
                public void run() {

                    try {
                        PrinterResponse<byte[]> responseInner = new PrinterResponse<byte[]>() {
                            @Override
                            public void onPrinterResponse(byte[] bytes) {
                                // Bytes are decoded with the platform default charset; a later
                                // non-null reply overwrites an earlier one.
                                if (bytes != null) {
                                    String result = new String(bytes);
                                    model = result;
                                }
                            }
                        };

                        ModelQueryCommand queryCommand1 = new ModelQueryCommand(Instruction.ESC);
                        ModelQueryCommand queryCommand2 = new ModelQueryCommand(Instruction.TSC);

                        // Alternates ESC and TSC queries three times each, at most six sends, with
                        // 550 ms after each, so about 3.3 s before giving up.
                        for (ModelQueryCommand queryCommand : new ModelQueryCommand[]{queryCommand1, queryCommand2,
                                queryCommand1, queryCommand2,
                                queryCommand1,queryCommand2
                        }
                        ) {
                            printer.connection.sendCommand(queryCommand, responseInner);
                            Thread.sleep(550);

                            // With a null printerResponse this never breaks, so all six queries
                            // are always sent.
                            if (model != null && printerResponse != null) {
                                printerResponse.onPrinterResponse(model);
                                break;
                            }

                        }


                    } catch (InterruptedException e) {
                        // Only interruption of the sleep is caught here.
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     *
     * 按指定指令集获取打印机型号信息
     *
     * @param instruction {Instruction}
     * @param printerResponse {PrinterResponse<String>}
     */
    public static void getPrinterModel(Instruction instruction, PrinterResponse<String> printerResponse) {
        // Goes through print(data, listener), so the query is sent as a WriteRequest with the
        // default 500 ms wait.
        if (isConnected() && printerResponse != null) {
            ModelQueryCommand modelQueryCommand = new ModelQueryCommand(instruction);

            print(modelQueryCommand.getCommand(), new PrinterResponse<byte[]>() {
                @Override
                public void onPrinterResponse(byte[] bytes) {
                    if (bytes != null) {
                        printerResponse.onPrinterResponse(new String(bytes));
                    }
                }
            });
        }
    }

    /**
     * 获取打印机状态
     *
     * @param instruction {Instruction}
     * @param printerResponse {PrinterResponse<PrinterState>}
     */
    public static void getPrinterStatus(Instruction instruction, PrinterResponse<PrinterState> printerResponse) {

        if (isConnected() && printerResponse != null) {
            StatusQueryCommand statusQueryCommand = new StatusQueryCommand(instruction);

            printer.connection.sendCommand(statusQueryCommand, new PrinterResponse<byte[]>() {
                @Override
                public void onPrinterResponse(byte[] bytes) {
                    // parseState is called even when bytes is null; the caller is notified only
                    // when both the reply and the parsed state are non-null.
                    PrinterState printerState = StatusQueryCommand.parseState(bytes, instruction);
                    if (printerResponse != null && bytes != null && printerState != null) {
                        printerResponse.onPrinterResponse(printerState);
                    }
                }
            });
        }
    }

    /**
     * 打印指令
     *
     * @param data 指令集
     * @throws IOException 可能抛出打印异常
     */
    public static void print(byte[] data) throws IOException {
        // When not connected nothing is sent and no exception is thrown; IOException from an
        // actual write propagates.
        if (isConnected()) {
            printer.connection.writeBytes(data);
        }
    }

    /**
     * 打印指令
     *
     * @param data 打印指令集
     * @param listener 指令执行响应回调
     */
    public static void print(byte[] data, PrinterResponse<byte[]> listener) {
        // Uses the default 500 ms wait between request and response.
        print(data, 500, listener);
    }

    /**
     * 打印指令
     *
     * @param data     打印指令集
     * @param waitTime 打印机请求指令间隔, 默认 500, 打印等待
     * @param listener 指令执行响应回调
     */
    public static void print(byte[] data, int waitTime, PrinterResponse<byte[]> listener) {
        if (isConnected()) {
            printer.connection.sendCommand(new WriteRequest(data, waitTime), listener);
        }
    }

    /**
     *
     * @param bitmap 打印位图
     * @param copies 打印份数
     * @param printerConfig 传入打印机打印相关配置, 为空的话, 采用默认配置
     * @return 已写入的指令数据, 位图无效或未连接时返回 null
     */
    public static byte[] print(Bitmap bitmap, int copies, PrinterConfig printerConfig) {
        // An unusable bitmap returns null before the connection is checked, so null does not by
        // itself mean disconnected.
        if (bitmap == null || bitmap.isRecycled() || bitmap.getWidth() < 1 || bitmap.getHeight() < 1) {
            return null;
        }

        if (printerConfig == null) {
            // Replacing a null config keeps buildCommands from receiving null.
            printerConfig = new PrinterConfig();
        }

        if (isConnected()) {
            // The bitmap and copy count are turned into an ordered list of commands sent one after
            // another.
            List<Command> commands = PrintCommandBuilder.buildCommands(printerConfig, bitmap, copies);
            ByteArrayOutputStream written = new ByteArrayOutputStream();

            for (Command command : commands) {
                byte[] imageBytes = command.getCommand();
                // A command that writeData reports as failed is left out of the result but the
                // later ones are still sent, so the returned bytes can be shorter than what was
                // built, or empty.
                if (printer.connection.writeData(imageBytes)) {
                    written.write(imageBytes, 0, imageBytes.length);
                }
            }

            return written.toByteArray();
        }

        return null;
    }

    /**
     * 打印内置指令集自检标签
     *
     * @param instruction 内置指令集
     */
    public static void printSelfTestPage(Instruction instruction) {
        try {
            // When not connected print does nothing; a write error is printed, not rethrown.
            print(new SelfTestCommand(instruction).getCommand());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
