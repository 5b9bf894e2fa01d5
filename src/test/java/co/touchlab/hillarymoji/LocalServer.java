/*
 * Wraps MockWebServer for the tests. Constructing it starts the server and sets the proxy
 * properties, and close clears them and shuts the server down, so it belongs in
 * try-with-resources. Every request reaches one dispatcher, which answers CONNECT with a tunnel
 * reply and otherwise records the path and looks it up in responses. With plain HTTP the path is
 * the absolute URL a client sends to a proxy; with HTTPS it is the path sent inside the tunnel.
 */
package co.touchlab.hillarymoji;

import com.squareup.okhttp.mockwebserver.Dispatcher;
import com.squareup.okhttp.mockwebserver.MockResponse;
import com.squareup.okhttp.mockwebserver.MockWebServer;
import com.squareup.okhttp.mockwebserver.RecordedRequest;
import com.squareup.okhttp.mockwebserver.SocketPolicy;

import java.io.Closeable;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.security.KeyStore;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * A server on 127.0.0.1 that the JVM's standard proxy settings point at while it is open: a plain
 * HTTP proxy, or for HTTPS a CONNECT tunnel that serves TLS with the build's test key (which the
 * test JVM trusts). It answers each path with what the test put in responses, else 404.
 */
final class LocalServer implements Closeable {
    /**
     * Concurrent collections because the test thread fills responses while server threads read it
     * and append to requested.
     */
    final Map<String, MockResponse> responses = new ConcurrentHashMap<>();
    final List<String> requested = new CopyOnWriteArrayList<>();
    private final MockWebServer server = new MockWebServer();
    private final String scheme;

    LocalServer(final boolean https) throws Exception {
        scheme = https ? "https" : "http";
        // Reply to CONNECT: UPGRADE_TO_SSL_AT_END switches the same connection to TLS afterwards,
        // and clearHeaders drops the default headers so the reply is a bare status line.
        final MockResponse tunnel = new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END).clearHeaders();
        // The true flag makes the server expect a CONNECT tunnel before TLS starts.
        if (https) server.useHttps(tlsContext().getSocketFactory(), true);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // CONNECT requests are neither recorded nor looked up.
                if ("CONNECT".equals(request.getMethod())) return tunnel;
                requested.add(request.getPath());
                MockResponse response = responses.get(request.getPath());
                // Paths with no response set get 404.
                return response != null ? response : new MockResponse().setResponseCode(404);
            }

            @Override
            public MockResponse peek() {
                return https ? tunnel : super.peek();
            }
        });
        // Port 0 lets the system pick a free port, which is known only after start, so the proxy
        // properties are set afterwards.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        System.setProperty(scheme + ".proxyHost", "127.0.0.1");
        System.setProperty(scheme + ".proxyPort", String.valueOf(server.getPort()));
    }

    @Override
    public void close() throws IOException {
        // Left set, these would send later requests in the same JVM to a closed port.
        System.clearProperty(scheme + ".proxyHost");
        System.clearProperty(scheme + ".proxyPort");
        server.shutdown();
    }

    private static SSLContext tlsContext() throws Exception {
        char[] password = "changeit".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        // The keystore path comes from the test.keystore system property; the same password opens
        // the store and its key.
        try (FileInputStream in = new FileInputStream(System.getProperty("test.keystore"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext context = SSLContext.getInstance("TLS");
        // Only key managers are supplied; the null trust managers and random source take the
        // defaults.
        context.init(keys.getKeyManagers(), null, null);
        return context;
    }
}
