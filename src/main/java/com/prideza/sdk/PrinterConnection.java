/*
 * Holds one printer link's streams and its connected flag, and moves data through two background
 * threads. onConnected sets the flag, notifies listeners and starts a read thread and a write
 * thread. sendCommand and writeData queue work for the write thread, which writes each payload.
 * When a command wants a reply, the write thread first registers it with the read thread, which
 * hands each received chunk to the oldest waiting command. disconnect clears the flag, wakes the
 * write thread, notifies listeners and closes the streams.
 */
package com.prideza.sdk;

import android.content.Context;
import android.util.Log;

import com.prideza.sdk.command.Command;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingDeque;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * プリンター接続の基底クラス。
 * 接続状態の維持、受信処理、送信キュー処理をまとめている。
 */
public abstract class PrinterConnection {
    public OutputStream outputStream;
    public InputStream inputStream;
    /**
     * Read by the caller and by both threads: both loops stop once it is false, and queueing is
     * refused while it is false.
     */
    public boolean connected;
    public ReadThread readThread;
    public WriteThread writeThread;
    public ScheduledExecutorService scheduler;
    public Context context;
    public ConnectType connectType;
    public List<ConnectionListener> listeners;

    public PrinterConnection(Context context, List<ConnectionListener> listeners) {
        // Keeps the application context rather than the one passed in; the listener list reference
        // is stored as given.
        this.context = context.getApplicationContext();
        this.listeners = listeners;
    }

    /**
     * Abstract hook for the subclass that opens the actual link.
     */
    public abstract void connect2() throws Exception;

    /**
     * 送信待ちキューにコマンドを積む。
     */
    public boolean sendCommand(final Command command, PrinterResponse<byte[]> response) {
        // Refused before onConnected has run or after disconnect. The listener is attached to the
        // command so the write thread can tell that it expects a reply.
        if (!connected || writeThread == null) {
            return false;
        }
        command.setResponseListener(response);
        return writeThread.enqueue(command);
    }

    public void disconnect() {

        if (writeThread != null) {
            // An empty command wakes the write thread if it is blocked on its queue. It is
            // enqueued before connected is cleared because enqueue refuses commands once the flag
            // is false, and its empty payload is never written.
            writeThread.enqueue(new Command() {
                @Override
                public byte[] getCommand() {
                    return new byte[0];
                }
            });
        }

        // Clearing the flag makes the read loop exit and the write loop stop at its next command.
        connected = false;

        if (listeners != null && listeners.size() > 0) {
            ThreadHelper.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    for (ConnectionListener listener : listeners) {
                        listener.onPrinterDisconnect();
                    }
                }
            });
        }

        // The streams are closed only after the flag is cleared and listeners are scheduled; a
        // close failure is printed and not rethrown.
        try {
            if (inputStream != null) {
                inputStream.close();
                inputStream = null;
            }
            if (outputStream != null) {
                outputStream.close();
                outputStream = null;
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * データを送信キューに積む。実際の書き込みは送信スレッドで行う。
     */
    public boolean writeData(final byte[] data) {

        if (!connected || writeThread == null) {
            return false;
        }
        // The byte-array enqueue does not check connected itself, so the check above is the only
        // one on this path.
        return writeThread.enqueue(data);
    }

    public ConnectType getConnectType() {
        return this.connectType;
    }

    /**
     * 出力ストリームへ直接書き込む。
     */
    public void writeBytes(byte[] data) throws IOException {
        if (outputStream != null) {
            outputStream.write(data);
        }
    }

    /**
     * 入力ストリームから読み込む。ストリームが無い場合は 0 を返す。
     */
    public int read(byte[] buffer) throws IOException {
        // Returns 0 without reading when there is no input stream; a negative result from the
        // stream means end of data.
        if (inputStream != null) {
            return inputStream.read(buffer);
        }
        return 0;
    }

    public boolean isConnected() {
        return connected;
    }

    public void notifyConnectFail() {

        if (listeners != null && listeners.size() > 0) {
            ThreadHelper.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    for (ConnectionListener listener : listeners) {
                        listener.onPrinterConnectFail();
                    }
                }
            });
        }
    }

    public void onConnected() {

        // Set before the threads start, because both loops exit at once if the flag is still
        // false.
        connected = true;

        if (listeners != null && listeners.size() > 0) {
            ThreadHelper.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    for (ConnectionListener listener : listeners) {
                        listener.onPrinterConnected();
                    }
                }
            });
        }

        // Start the read thread.
        readThread = new ReadThread();
        readThread.start();

        // The scheduler is created once with five threads and kept across later calls;
        // addPendingCommand also creates it if it is missing.
        if (scheduler == null) {

            scheduler = Executors.newScheduledThreadPool(5);
        }

        // Start the write thread.
        writeThread = new WriteThread();
        writeThread.start();
    }

    public class ReadThread extends Thread {
        public final int bufferSize = 1024;
        public final byte[] buffer = new byte[bufferSize];
        public long retryCount = 0;
        // Commands waiting for a response from the printer
        public final BlockingDeque<Command> pendingCommands = new LinkedBlockingDeque<Command>(100);

        /**
         * Schedules removal of the command after its response timeout, then appends it. offerLast
         * returns false when 100 commands are already waiting, and the removal is scheduled even
         * in that case.
         */
        public boolean addPendingCommand(final Command command) {

            if (getScheduler(PrinterConnection.this) == null) {
                setScheduler(PrinterConnection.this, Executors.newScheduledThreadPool(5));
            }
            // After timeout, delete it
            getScheduler(PrinterConnection.this).schedule(new Runnable() {
                @Override
                public void run() {
                    pendingCommands.remove(command);
                }
            }, command.getResponseTimeout(), TimeUnit.MILLISECONDS);
            // Join pending commands queue.
            return pendingCommands.offerLast(command);
        }

        @Override
        public void run() {
            super.run();
            while (connected) {
                try {
                    int len = read(buffer);
                    if (len > 0) {
                        // Replies are matched by order only: each non-empty read goes to the
                        // oldest pending command, and a chunk that arrives with nothing pending is
                        // dropped.
                        Command command = pendingCommands.poll();
                        if (command != null && command.getResponseListener() != null) {
                            command.getResponseListener().onPrinterResponse(Arrays.copyOf(buffer, len));
                        }
                    } else if (len < 0 && connected) {
                        // End of stream: the printer closed the link.
                        disconnect();
                    }
                    // Any read without an exception resets the failure count, so only consecutive
                    // failures count toward a disconnect.
                    retryCount = 0;
                } catch (IOException e) {
                    Log.e("printer connection", "read data error, IOException " + e.getMessage());
                    retryCount++;
                    int maxRetry = 3;
                    // The first two consecutive failures wait 100 ms and retry; the third one
                    // disconnects.
                    if (retryCount < maxRetry) {
                        try {
                            sleep(100);
                        } catch (InterruptedException e1) {
                            e1.printStackTrace();
                        }
                    } else {
                        disconnect();
                    }
                }
            }
            Log.e(PrinterConnection.class.getName(), "Connection was lost, stop ReadThread!");
            // Commands still pending when the loop exits are discarded without a response.
            pendingCommands.clear();
        }
    }

    public class WriteThread extends Thread {
        public final BlockingDeque<Command> queue = new LinkedBlockingDeque<Command>(1000);
        public long retryCount = 0;

        public boolean enqueue(Command command) {

            // Null commands, and any command after disconnect, are refused; the queue holds at
            // most 1000 items, beyond which offerLast returns false.
            if (command == null || !connected) {
                return false;
            }
            return queue.offerLast(command);
        }

        public boolean enqueue(final byte[] data) {

            // Null or empty data is refused before it is wrapped in a command.
            if (data == null || data.length <= 0) {
                return false;
            }
            return queue.offerLast(new Command() {
                @Override
                public byte[] getCommand() {
                    return data;
                }
            });
        }

        @Override
        public void run() {
            super.run();
            while (true) {
                try {
                    // Blocks until work arrives; when the queue is empty, disconnect's empty
                    // command is what unblocks it.
                    Command command = queue.takeFirst();
                    byte[] data = command.getCommand();
                    // The check runs after a command is taken, so once disconnected both that
                    // command and the rest of the queue are dropped and the thread ends.
                    if (!connected) {
                        Log.e("printer connection", "Lost connection, stop WriteThread!");
                        queue.clear();
                        break;
                    }
                    if (data != null && data.length > 0) {
                        if (command.getResponseListener() != null) {
                            // Registered before writing, so a reply that arrives right after the
                            // write finds its command already waiting.
                            readThread.addPendingCommand(command);
                        }
                        writeBytes(data);
                        retryCount = 0;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    Log.e("printer connection", "send data failed, IOException " + e.getMessage());
                    retryCount++;
                    int maxRetry = 11;
                    // Up to ten consecutive write failures wait 100 ms each, and the eleventh
                    // disconnects; the failed command is not requeued.
                    if (retryCount < maxRetry) {
                        try {
                            sleep(100);
                        } catch (InterruptedException e1) {
                            e1.printStackTrace();
                        }
                    } else {
                        disconnect();
                    }
                    continue;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Static accessor the read thread uses to reach the outer connection's scheduler field;
     * setScheduler below assigns that field and returns the value.
     */
    public static ScheduledExecutorService getScheduler(PrinterConnection connection) {
        return connection.scheduler;
    }

    public static ScheduledExecutorService setScheduler(PrinterConnection connection, ScheduledExecutorService scheduler) {
        connection.scheduler = scheduler;
        return scheduler;
    }
}
