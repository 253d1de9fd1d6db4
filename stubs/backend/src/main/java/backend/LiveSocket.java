// Stand-in for the news app's backend server, which can't be had: the live rooms' socket (the earlier
// program's com.daltaria.socket.SocketClient), on 127.0.0.1 at a free port.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A client connects and writes its signal {"sn","type","liveid","dotype"} (no line ends; the same
 * signal again to keep alive). Each new post of a room is pushed to the room's clients as
 * {"liveid":n,"dotype":t}, t the poster's user type (1 host, 2 guest: the feed; 3 member, 4 visitor:
 * the interaction), short enough for the client's 64-character reads.
 */
final class LiveSocket {
    private record Client(Socket socket, Writer out, int liveid) {}

    private final ServerSocket server;
    private final List<Client> clients = new CopyOnWriteArrayList<>();

    private LiveSocket(ServerSocket server) {
        this.server = server;
    }

    static LiveSocket start() throws IOException {
        LiveSocket s = new LiveSocket(new ServerSocket(0, 50, InetAddress.getLoopbackAddress()));
        Thread t = new Thread(s::accept, "live-socket");
        t.setDaemon(true);
        t.start();
        return s;
    }

    int port() { return server.getLocalPort(); }

    void stop() {
        try {
            server.close();
        } catch (IOException ignored) {
        }
        for (Client c : clients) close(c.socket());
        clients.clear();
    }

    /** Tells the room's clients that it has a new post by a user of that type. */
    void push(int liveid, int dotype) {
        JSONObject m = new JSONObject(true);
        m.put("liveid", liveid);
        m.put("dotype", dotype);
        String text = m.toJSONString();
        for (Client c : clients) {
            if (c.liveid() != liveid) continue;
            try {
                c.out().write(text);
                c.out().flush();
            } catch (IOException e) {
                clients.remove(c);
                close(c.socket());
            }
        }
    }

    private void accept() {
        while (!server.isClosed()) {
            try {
                Socket socket = server.accept();
                Thread t = new Thread(() -> serve(socket), "live-socket-client");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /** Reads the signals (JSON objects one after another); the first one joins the client to its room. */
    private void serve(Socket socket) {
        Client joined = null;
        try (Reader in = new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8)) {
            StringBuilder sb = new StringBuilder();
            int depth = 0, ch;
            while ((ch = in.read()) != -1) {
                if (ch == '{') depth++;
                if (depth > 0) sb.append((char) ch);
                if (ch == '}' && --depth == 0) {
                    JSONObject signal = JSON.parseObject(sb.toString());
                    sb.setLength(0);
                    if (joined == null) {
                        joined = new Client(socket, new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8),
                                signal.getIntValue("liveid"));
                        clients.add(joined);
                    }
                }
            }
        } catch (IOException | RuntimeException e) {
            // the client went away or sent something else
        } finally {
            if (joined != null) clients.remove(joined);
            close(socket);
        }
    }

    private static void close(Socket s) {
        try {
            s.close();
        } catch (IOException ignored) {
        }
    }
}
