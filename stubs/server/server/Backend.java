// Replacement backend (stand-in for the app's Meteor server): DDP over ws and wss on port 3000, and the Google web API stand-in on 443
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.SequenceInputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;

import org.java_websocket.WebSocket;
import org.java_websocket.exceptions.WebsocketNotConnectedException;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

public class Backend {
    public static final int PORT = 3000;
    public static final String[] HOSTS = {"ddp.example", "meteor.service.example", "meteor.example", "app.courier.example",
            "app.delivery-service.example", "app.example", "app.server.example", "app.service.example", "backend.example",
            "api.example", "api.sample.example", "jobs.example", "maps.googleapis.com", "localhost"};
    static final char[] PASS = "changeit".toCharArray();
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();
    public static final Store STORE = new Store();
    private static boolean started;
    private static SSLContext tls;
    private static int inner;

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("backend: ddp ws/wss on " + PORT + ", google api stand-in on 443");
        Thread.currentThread().join();
    }

    /** Starts the DDP server and the Google stand-in once, on daemon threads; sets the JVM's trust store. */
    public static synchronized void start() {
        if (started) {
            return;
        }
        // another class loader's copy (e.g. a second Robolectric sandbox) already serves the ports: its STORE is the live one
        Object owner = System.getProperties().putIfAbsent("server.Backend.store", STORE);
        if (owner != null && owner != STORE) {
            started = true;
            return;
        }
        Thread boot = new Thread(() -> {
            try {
                boot();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        boot.setDaemon(true);
        boot.start();
        try {
            boot.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        started = tls != null;
    }

    private static void boot() throws Exception {
        File store = keyStore();
        // Unlike a server, which leaves its clients' trust alone, this step replaces the trust
        // store and the default SSLContext for the whole JVM. Every HTTPS client in the process
        // that uses those defaults then trusts only the self-signed certificate made by keyStore.
        System.setProperty("javax.net.ssl.trustStore", store.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", new String(PASS));
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store)) {
            ks.load(in, PASS);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, PASS);
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(ks);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
        SSLContext.setDefault(context);
        HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());
        Ddp ddp = new Ddp();
        ddp.start();
        ddp.ready.await();
        inner = ddp.getPort();
        tls = context;
        ServerSocket front = new ServerSocket();
        front.setReuseAddress(true);
        front.bind(new InetSocketAddress(InetAddress.getByName("ddp.example"), PORT));
        daemon(() -> {
            while (true) {
                Socket s = front.accept();
                daemon(() -> serve(s));
            }
        });
        try {
            GoogleApi.start(context);
        } catch (java.io.IOException e) {
            System.err.println("google api stand-in not started (port 443): " + e);
        }
    }

    /** The PKCS12 file holding the self-signed certificate for every host name; made with keytool if missing. */
    static File keyStore() throws Exception {
        File file = new File(System.getProperty("java.io.tmpdir"), "backend-tls-1.p12");
        if (!file.exists()) {
            StringBuilder san = new StringBuilder("SAN=ip:127.0.0.1");
            for (String host : HOSTS) {
                san.append(",dns:").append(host);
            }
            File tmp = new File(file.getPath() + ".tmp");
            tmp.delete();
            Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias", "backend",
                    "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650", "-dname", "CN=localhost", "-ext", san.toString(),
                    "-storetype", "PKCS12", "-keystore", tmp.getPath(), "-storepass", new String(PASS), "-keypass", new String(PASS))
                    .redirectErrorStream(true).start();
            String out = new String(p.getInputStream().readAllBytes());
            if (p.waitFor() != 0 || !tmp.renameTo(file)) {
                throw new IllegalStateException("keytool failed: " + out);
            }
        }
        return file;
    }

    /** One raw connection on port 3000: TLS when its first byte is a handshake record, then piped to the DDP server. */
    private static void serve(Socket raw) throws Exception {
        try (Socket s = raw; Socket to = new Socket(InetAddress.getLoopbackAddress(), inner)) {
            InputStream in = s.getInputStream();
            int first = in.read();
            if (first < 0) {
                return;
            }
            OutputStream out = s.getOutputStream();
            // Port 3000 takes both plain ws and wss on one socket. A first byte of 0x16, the TLS
            // handshake record type, sends the connection through TLS; any other byte is put back
            // in front of the stream and piped through unchanged.
            if (first == 0x16) {
                SSLSocket ssl = (SSLSocket) tls.getSocketFactory().createSocket(s, new ByteArrayInputStream(new byte[]{(byte) first}), true);
                ssl.setUseClientMode(false);
                in = ssl.getInputStream();
                out = ssl.getOutputStream();
            } else {
                in = new SequenceInputStream(new ByteArrayInputStream(new byte[]{(byte) first}), in);
            }
            InputStream from = in;
            daemon(() -> {
                from.transferTo(to.getOutputStream());
                to.shutdownOutput();
            });
            to.getInputStream().transferTo(out);
        } catch (java.io.IOException ignored) {
            // peer gone
        }
    }

    interface Task {
        void run() throws Exception;
    }

    static void daemon(Task task) {
        Thread t = new Thread(() -> {
            try {
                task.run();
            } catch (Exception ignored) {
                // connection ended
            }
        });
        t.setDaemon(true);
        t.start();
    }

    /** The DDP endpoint (internal port, reached through port 3000). */
    static class Ddp extends WebSocketServer {
        final CountDownLatch ready = new CountDownLatch(1);

        Ddp() {
            super(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
            setDaemon(true);
            setReuseAddr(true);
        }

        @Override
        public void onOpen(WebSocket conn, ClientHandshake handshake) {
            conn.setAttachment(new Store.Session(text -> {
                try {
                    conn.send(text);
                } catch (WebsocketNotConnectedException closing) {
                    // the connection is closing: its session goes with it
                }
            }));
        }

        @Override
        public void onClose(WebSocket conn, int code, String reason, boolean remote) {
            Store.Session session = conn.getAttachment();
            if (session != null) {
                STORE.closed(session);
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onMessage(WebSocket conn, String message) {
            try {
                STORE.receive(conn.getAttachment(), GSON.fromJson(message, Map.class));
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(WebSocket conn, Exception ex) {
            if (conn == null) {
                ex.printStackTrace();
            }
        }

        /** The library's selector may set a connection back to read-only just after another thread queued a frame
         *  for it, and that frame would wait for the next write: frames still queued are pushed on again here. */
        @Override
        public void onStart() {
            daemon(() -> {
                while (true) {
                    Thread.sleep(50);
                    for (WebSocket conn : getConnections()) {
                        if (conn.hasBufferedData()) {
                            onWriteDemand(conn);
                        }
                    }
                }
            });
            ready.countDown();
        }
    }

    static List<Object> list(Object... items) {
        List<Object> list = new ArrayList<>();
        for (Object item : items) {
            list.add(item);
        }
        return list;
    }
}
