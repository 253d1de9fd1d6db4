/*
 * Keeps one TCP connection per live event in static state and sends it a JSON signal built from
 * the live id and user id. Each pushed JSON message goes to either the host listener or the
 * discussion listener on the main thread. init connects on a background thread, writes the signal
 * and starts ReceiveThread, which cuts incoming text into whole objects with completeMessageEnd.
 * Failures lead to destroy(true) followed by a fresh init, and the isDestroy flag set by destroy
 * stops those retries.
 */
package cmj.app_news.ui.live;

import cmj.app_news.ui.live.liveupdate.UpdateLiveDiscuss;
import cmj.app_news.ui.live.liveupdate.UpdateLiveHost;
import cmj.baselibrary.data.result.GetLiveDiscussResult;
import cmj.baselibrary.data.result.GetLiveHostSpeakResult;

import android.os.Handler;
import android.os.Looper;
import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.net.Socket;
import java.nio.Buffer;
import java.nio.CharBuffer;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;


public class SocketClient {

    private static final String TAG = "SocketClient";

    private static SocketClient socketClient;
    private static String mHost;
    private static int mPort;
    private static Socket socket;
    private static Reader reader;
    private static Writer writer;

    public static Timer timer;

    public static String liveid;
    public static String userid;
    public static int dotype;

    private static String source = "Android-8.0-4.0.0";
    private static String json;

    private static UpdateLiveHost mListenerHost;
    private static UpdateLiveDiscuss mListenerDiscuss;

    private final static DateFormat formater = new SimpleDateFormat("HH:mm:ss");
    private static boolean isDestroy = false;

    public static SocketClient GetSocketClient(){
        return  socketClient;
    }
    private SocketClient() {
        socketClient = this;
    }

    public static synchronized void init(final String host, final int port, String _liveid, final int _dotype
            , String _userid, final UpdateLiveHost _listenerHost, final UpdateLiveDiscuss _listenerDiscuss) {

        // Cleared here because destroy sets it, and a leftover true would stop the retry paths
        // below.
        isDestroy = false;

        // A new Timer each time, since destroy(true) cancels the old one and a cancelled Timer
        // cannot schedule tasks.
        timer = new Timer();

        mHost = host;
        mPort = port;
        liveid = _liveid;
        userid = _userid;
        dotype = _dotype;

        mListenerHost = _listenerHost;
        mListenerDiscuss = _listenerDiscuss;

        SocketSignal mReqLiveInfo = new SocketSignal("", 0, liveid, userid, source);
        // This one string is what every write in the class sends: the first message after
        // connecting, the keep-alive and SendThread.
        json =  JSON.toJSONString(mReqLiveInfo);

        // Connecting runs off the calling thread because Android forbids network I/O on the main
        // thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    socket = new Socket(host, port);
                    writer = new OutputStreamWriter(socket.getOutputStream());
                    reader = new InputStreamReader(socket.getInputStream());

                    writer.write(json);
                    writer.flush();

                    new Thread(new ReceiveThread()).start();
                } catch (Exception e) {
                    e.printStackTrace();
                    if (isDestroy) {
                        return;
                    }
                    // Wait one keep-alive interval before connecting again.
                    try {
                        Thread.sleep(30 * 1000);
                    } catch (InterruptedException ie) {
                        return;
                    }
                    // Checked again under the class lock that init and destroy share, so a destroy
                    // during the 30-second wait wins; re-entering init here is allowed because the
                    // lock is reentrant.
                    synchronized (SocketClient.class) {
                        if (isDestroy) {
                            return;
                        }
                        // destroy(true) closes what is left and cancels the timer, and init then
                        // sets isDestroy back to false.
                        SocketClient.destroy(true);
                        SocketClient.init(mHost, mPort, liveid, dotype, userid, mListenerHost, mListenerDiscuss);
                    }
                }
            }
        }).start();
    }

    /**
     * Writes the signal at once and then every 30 seconds; a failed write cancels the timer and
     * starts a new init.
     */
    private static synchronized void keepAplive() {
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                try {
                    writer.write(json);
                    writer.flush();
                } catch (Exception e) {
                    e.printStackTrace();
                    SocketClient.timer.cancel();
                    SocketClient.init(mHost, mPort, liveid, dotype, userid, mListenerHost, mListenerDiscuss);
                }
            }
        };
        timer.schedule(task, 0, 30 * 1000);
    }

    private static void requestMessage() {
        new Thread(new SendThread()).start();
    }

    /**
     * Each resource is closed and nulled separately, so a failed close leaves only that field set.
     * Closing the socket makes a blocked read in ReceiveThread throw, and since isDestroy is
     * already true, no reconnect follows. isFinish false keeps the timer.
     */
    public static synchronized void destroy(boolean isFinish) {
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
        if (timer != null && isFinish) {
            timer.cancel();
            timer = null;
        }
    }

    private static class ReceiveThread implements Runnable {
        @Override
        public void run() {
            try {
                // Each read fills up to 1024 chars; flip exposes what was read, append copies it,
                // and clear readies the buffer for the next read.
                CharBuffer charBuffer = CharBuffer.allocate(1024);
                StringBuffer stringBuffer = new StringBuffer();
                // The loop also stops once destroy has nulled reader; at end of stream (-1) the
                // thread ends without reconnecting.
                while (reader != null && (reader.read(charBuffer)) != -1) {
                    ((Buffer) charBuffer).flip();
                    stringBuffer.append(charBuffer);
                    ((Buffer) charBuffer).clear();
                    // a message is complete once its outermost '{' is closed
                    int end;
                    // Every complete object is taken out in turn and a partial tail waits for more
                    // input: with {"a":1}{"b" buffered, end is 6, {"a":1} is handled and {"b"
                    // stays.
                    while ((end = completeMessageEnd(stringBuffer)) >= 0) {
                        String message = stringBuffer.substring(0, end + 1);
                        stringBuffer.delete(0, end + 1);
                        // Text without "dotype" is dropped. It is still removed from the buffer above.
                        if (message.contains("dotype")) {
                            JSONObject json = new JSONObject(message);
                            // dotype 1 or 2 goes to the host listener and any other value to the
                            // discussion listener; both are posted to the main looper because the
                            // listeners change views.
                            if (json.getInt("dotype") == 1 || json.getInt("dotype") == 2) {
                                GetLiveHostSpeakResult result = JSON.parseObject(json.get("msgobj").toString(), GetLiveHostSpeakResult.class);
                                new Handler(Looper.getMainLooper()).post(() -> mListenerHost.updateHostItem(result));
                            } else {
                                GetLiveDiscussResult result = JSON.parseObject(json.get("msgobj").toString(), GetLiveDiscussResult.class);
                                new Handler(Looper.getMainLooper()).post(() -> mListenerDiscuss.updateDiscussItem(result));
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // JSON parse errors land here too and trigger the same destroy-and-reconnect as
                // read errors, unless destroy was called.
                e.printStackTrace();
                if (!isDestroy) {
                    SocketClient.destroy(true);
                    SocketClient.init(mHost, mPort, liveid, dotype, userid, mListenerHost, mListenerDiscuss);
                }
            }
        }
    }

    /**
     * Returns the index of the '}' that closes the first top-level object, or -1 if no object is
     * complete yet. Braces inside string literals do not count, a backslash skips the next char so
     * \" does not end a string, and a '}' at depth 0 is ignored. For {"t":"}"} the '}' at index 6
     * lies inside quotes, so 8 is returned. Any text before the first '{' becomes part of the
     * returned message.
     */
    private static int completeMessageEnd(CharSequence text) {
        int depth = 0;
        boolean inString = false;
        boolean escaped = false;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (inString) {
                if (escaped) {
                    escaped = false;
                } else if (c == '\\') {
                    escaped = true;
                } else if (c == '"') {
                    inString = false;
                }
            } else if (c == '"') {
                inString = true;
            } else if (c == '{') {
                depth++;
            } else if (c == '}' && depth > 0 && --depth == 0) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Sends the same signal off the calling thread; an IOException is only logged.
     */
    private static class SendThread implements Runnable {
        @Override
        public void run() {
            try {
                writer.write(json);
                writer.flush();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
