/*
 * Keeps one TCP connection that registers this device for a live room and turns server pushes into
 * broadcasts. init opens the socket on a background thread, writes a JSON handshake built from
 * DeviceInfo.IMEI, liveid and dotype, and then starts ReceiveThread. ReceiveThread collects
 * characters until a complete JSON object with dotype arrives and sends one of two broadcast
 * actions. All connection state lives in static fields shared by these threads. destroy closes
 * that state, and the failure paths call destroy and then init again to reconnect.
 */
package com.daltaria.socket;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.net.Socket;
import java.nio.CharBuffer;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SocketClient
 */

public abstract class SocketClient {

    private static final String TAG = "SocketClient";
    private static final String host = "203.0.113.10";
    private static final int port = 5099;
    public static final Vector<SocketMessage> socketMessages = new Vector<SocketMessage>();
    @SuppressLint("SimpleDateFormat")
    private static final DateFormat formater = new SimpleDateFormat("HH:mm:ss");
    /**
     * Kept static so every reconnect path, whether from a catch block or the timer task, reuses
     * the room and action from the last init call.
     */
    public static int liveid;
    public static int dotype;
    /**
     * Recreated by each init. destroy(true) cancels it and clears it, while destroy(false) leaves
     * it running.
     */
    public static Timer timer;
    private static SocketClient socketClient;
    private static Context context;
    private static Socket socket;
    private static Reader reader;
    private static Writer writer;
    /**
     * Handshake text built once per init and resent unchanged by the timer task and by SendThread.
     */
    private static String json;

    /**
     * 是否已经销毁
     */
    private static boolean isDestroy = false;

    private SocketClient() {
        socketClient = this;
    }

    /**
     * Returns whatever the private constructor last stored in socketClient.
     */
    public static SocketClient GetSocketClient() {
        return socketClient;
    }

    /**
     * 初始化Socket
     *
     * @param context
     * @param liveids
     * @param dotypes
     */
    public static synchronized void init(final Context context, int liveids, int dotypes) {

        Log.d("CH", "======");
        // Cleared before connecting, so a later read failure in ReceiveThread leads to a reconnect
        // rather than being taken as a deliberate shutdown.
        isDestroy = false;

        // A new Timer is created because a cancelled Timer cannot schedule further tasks.
        timer = new Timer();
        SocketClient.context = context;
        liveid = liveids;
        dotype = dotypes;

        // The handshake is serialized with fastjson, and its type is always 0 here.
        json = JSON.toJSONString(new SocketSignal(DeviceInfo.IMEI, 0, liveid, dotype));
        // Socket work runs on its own thread because Android rejects network calls on the main
        // thread.
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    // -Ddaltaria.socket=host:port points the client elsewhere (e.g. the backend stand-in)
                    String[] address = System.getProperty("daltaria.socket", host + ":" + port).split(":");
                    // address[0] is the host and address[1] is the port. A value without ':' fails
                    // in indexing or parseInt and ends in the catch below.
                    socket = new Socket(address[0], Integer.parseInt(address[1]));
                    writer = new OutputStreamWriter(socket.getOutputStream());
                    reader = new InputStreamReader(socket.getInputStream());

                    Log.i(TAG, "send request json = " + json);
                    writer.write(json);
                    writer.flush();
                    // The reader thread starts only after the handshake has been flushed.
                    new Thread(new ReceiveThread()).start();
                    Log.e(TAG, "socket init successful");
                } catch (Exception e) {
                    Log.d("CH", "catch");
                    e.printStackTrace();
                    // destroy(true) closes any half-open streams and cancels the current timer
                    // before init creates new ones. The retry starts immediately, with no delay
                    // between attempts.
                    destroy(true);
                    init(context, liveid, dotype);
                }
            }
        }).start();
    }

    /**
     * 保持长连接
     */
    private static synchronized void keepAplive() {
        // Resends the handshake every 30 seconds, starting at once, so the server keeps the
        // registration. If a write fails, it reconnects only when NetManager reports a network;
        // otherwise the task keeps firing on the same timer.
        TimerTask task = new TimerTask() {

            @Override
            public void run() {
                try {
                    Log.e(TAG, "keepAplive json = " + json + " " + formater.format(System.currentTimeMillis()));
                    writer.write(json);
                    writer.flush();
                } catch (Exception ex) {
                    ex.printStackTrace();
                    if (NetManager.instance().isNetworkConnected()) {
                        // Cancelling first stops this task on the old timer, since init then
                        // replaces the timer field with a new one.
                        timer.cancel();
                        Log.d("CH", "======TimerTask");
                        init(context, liveid, dotype);
                    }
                }
            }
        };
        timer.schedule(task, 0, 30000);
    }

    /**
     * Sends the current handshake once more, on a thread of its own.
     */
    private static void requestMessage() {
        new Thread(new SendThread()).start();
    }

    /**
     * Closes the socket, reader and writer in that order, nulling each only after a successful
     * close. isDestroy is set first so that a running ReceiveThread treats the resulting read
     * error as expected. The flag decides whether the timer is cancelled as well.
     */
    public static synchronized void destroy(boolean cannelTimer) {
        isDestroy = true;
        if (socket != null) {
            try {
                socket.close();
                socket = null;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (reader != null) {
            try {
                reader.close();
                reader = null;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (writer != null) {
            try {
                writer.close();
                writer = null;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (timer != null && cannelTimer) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * 接受线程
     *
     *
     */
    private static class ReceiveThread implements Runnable {

        public ReceiveThread() {
        }

        @Override
        public void run() {
            try {
                // Each read adds at most 64 characters, so a longer message arrives over several
                // loop passes and is gathered in sb.
                CharBuffer charBuffer = CharBuffer.allocate(64);
                StringBuffer sb = new StringBuffer();
                Log.i(TAG, "ReceiveThread");
                // The loop ends when the peer closes the stream (-1) or destroy has nulled reader.
                // Reading a closed reader throws into the catch below.
                while (reader != null && reader.read(charBuffer) != -1) {
                    Log.i(TAG, "charBuffer = " + charBuffer);
                    // flip limits the buffer to the characters just read so append copies only
                    // those; clear then readies it for the next read.
                    charBuffer.flip();
                    sb.append(charBuffer);
                    charBuffer.clear();
                    // Parsing is tried only once the text mentions dotype. A partial object throws
                    // JSONException and the loop keeps reading. For example, {"liveid":5,"dot
                    // followed by ype":1} parses only after the second read.
                    if (sb.toString().contains("dotype")) {


                        Log.i(TAG, "aaaa receive jsonsss = " + sb);
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(sb.toString());
                        } catch (JSONException incomplete) {
                            continue;
                        }

                        // dotype 1 or 2 sends action zhibo_receiveraction; any other value, 0
                        // included, sends HudongAction. A parsed object without a dotype key makes
                        // getInt throw, which ends the loop in the catch.
                        if (jsonObject.getInt("dotype") == 1 || jsonObject.getInt("dotype") == 2) {
                            Intent intent = new Intent();
                            intent.putExtra("zhibo_receiveraction", "SocketClient");
                            intent.setAction("zhibo_receiveraction");
                            context.sendBroadcast(intent);

                        } else {
                            Intent intent = new Intent();
                            intent.putExtra("HudongAction", "SocketClient");
                            intent.setAction("HudongAction");
                            context.sendBroadcast(intent);
                        }
                        // Starts an empty buffer so the next message is parsed on its own.
                        sb = new StringBuffer();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();

                // With a network and no deliberate destroy, the client reconnects fully. Without a
                // network, only the socket and streams are closed and the timer is kept.
                if (NetManager.instance().isNetworkConnected()) {
                    if (!isDestroy) {
                        Log.d("CH", "======isDestroy");
                        destroy(true);
                        init(context, liveid, dotype);
                    }
                } else {
                    destroy(false);
                }
            }
        }
    }

    /**
     * Writes the handshake once; an IOException is only logged and causes no reconnect.
     */
    private static class SendThread implements Runnable {

        @Override
        public void run() {
            try {
                Log.i(TAG, "send request json = " + json);
                writer.write(json);
                writer.flush();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}
