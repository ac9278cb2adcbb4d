/*
 * HTTPS side of the stand-in server, for the Weibo API the app calls over https: a TLS server (the JDK's
 * HttpsServer, answering with the same routes) and a small CONNECT proxy in front of it. The app's https
 * URLs reach it through JVM settings only: https.proxyHost/https.proxyPort point at the CONNECT proxy and the
 * trust store holds the stand-in's own certificate (made with keytool when the server starts; no file is
 * committed).
 */
package com.cyvavel.standin;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

final class HttpsStandIn {

    /** Host names the stand-in's certificate is made for. */
    static final String[] HOSTS = { "api.weibo.com", "open.weibo.cn" };

    private static final String PASSWORD = "standin";

    private final int proxyPort;
    private final File trustStore;
    private final SSLContext clientContext;

    private HttpsStandIn(int proxyPort, File trustStore, SSLContext clientContext) {
        this.proxyPort = proxyPort;
        this.trustStore = trustStore;
        this.clientContext = clientContext;
    }

    /** Makes the certificate, starts the TLS server and the CONNECT proxy. */
    static HttpsStandIn start(StandInServer server) throws Exception {
        File dir = Files.createTempDirectory("standin-tls").toFile();
        File keyStore = new File(dir, "standin.p12");
        File cert = new File(dir, "standin.cer");
        File trustStore = new File(dir, "trust.p12");
        StringBuilder san = new StringBuilder("SAN=");
        for (int i = 0; i < HOSTS.length; i++) {
            san.append(i == 0 ? "" : ",").append("dns:").append(HOSTS[i]);
        }
        keytool("-genkeypair", "-alias", "standin", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                "-dname", "CN=" + HOSTS[0], "-ext", san.toString(), "-storetype", "PKCS12",
                "-keystore", keyStore.getPath(), "-storepass", PASSWORD, "-keypass", PASSWORD);
        keytool("-exportcert", "-alias", "standin", "-keystore", keyStore.getPath(), "-storepass", PASSWORD,
                "-file", cert.getPath());
        keytool("-importcert", "-noprompt", "-alias", "standin", "-file", cert.getPath(), "-storetype", "PKCS12",
                "-keystore", trustStore.getPath(), "-storepass", PASSWORD);
        for (File f : new File[] { keyStore, cert, trustStore, dir }) {
            f.deleteOnExit();
        }

        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(load(keyStore), PASSWORD.toCharArray());
        // The first TLS provider of the runtime (under Robolectric: Conscrypt, which it puts first).
        SSLContext serverContext = SSLContext.getInstance("TLS");
        serverContext.init(kmf.getKeyManagers(), null, null);
        InetAddress loopback = InetAddress.getLoopbackAddress();
        HttpsServer https = HttpsServer.create(new InetSocketAddress(loopback, 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(serverContext));
        https.createContext("/", server::serve);
        https.start();
        final int httpsPort = https.getAddress().getPort();

        final ServerSocket proxy = new ServerSocket(0, 50, loopback);
        Thread accept = new Thread("standin-connect-proxy") {
            @Override
            public void run() {
                while (true) {
                    try {
                        final Socket client = proxy.accept();
                        new Thread("standin-tunnel") {
                            @Override
                            public void run() {
                                tunnel(client, httpsPort);
                            }
                        }.start();
                    } catch (IOException e) {
                        return;
                    }
                }
            }
        };
        accept.setDaemon(true);
        accept.start();

        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(load(trustStore));
        SSLContext clientContext = SSLContext.getInstance("TLS");
        clientContext.init(null, tmf.getTrustManagers(), null);
        return new HttpsStandIn(proxy.getLocalPort(), trustStore, clientContext);
    }

    /**
     * Points the JVM's https settings at this stand-in: the https proxy properties and the trust store
     * (as the default SSL context too, since the JVM reads the trust store property only once).
     */
    void apply() {
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(proxyPort));
        System.setProperty("javax.net.ssl.trustStore", trustStore.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        SSLContext.setDefault(clientContext);
        HttpsURLConnection.setDefaultSSLSocketFactory(clientContext.getSocketFactory());
    }

    private static KeyStore load(File file) throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(file)) {
            ks.load(in, PASSWORD.toCharArray());
        }
        return ks;
    }

    private static void keytool(String... args) throws Exception {
        String exe = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
        List<String> cmd = new java.util.ArrayList<String>();
        cmd.add(exe);
        cmd.addAll(Arrays.asList(args));
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        byte[] out = StandInServer.readAll(p.getInputStream());
        if (p.waitFor() != 0) {
            throw new IllegalStateException("keytool failed: " + new String(out, StandardCharsets.UTF_8));
        }
    }

    /** One proxy connection: answers CONNECT and then copies bytes both ways to the TLS server. */
    private static void tunnel(Socket client, int httpsPort) {
        Socket upstream = null;
        try {
            InputStream in = client.getInputStream();
            OutputStream out = client.getOutputStream();
            String requestLine = readLine(in);
            String header;
            do {
                header = readLine(in);
            } while (header != null && header.length() > 0);
            if (requestLine == null || !requestLine.startsWith("CONNECT ")) {
                out.write("HTTP/1.1 405 Method Not Allowed\r\nContent-Length: 0\r\nConnection: close\r\n\r\n"
                        .getBytes(StandardCharsets.ISO_8859_1));
                out.flush();
                return;
            }
            // The host and port named after CONNECT are never read, so every tunnel goes to the
            // local TLS server whatever the client asked for; an HTTP CONNECT proxy under the HTTP
            // standard opens its connection to the host and port that the request line names.
            upstream = new Socket(InetAddress.getLoopbackAddress(), httpsPort);
            out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
            out.flush();
            final InputStream upIn = upstream.getInputStream();
            final OutputStream upOut = upstream.getOutputStream();
            final Socket up = upstream;
            Thread toServer = new Thread("standin-tunnel-up") {
                @Override
                public void run() {
                    copy(in, upOut);
                    try {
                        up.shutdownOutput();
                    } catch (IOException ignored) {
                        // already closed
                    }
                }
            };
            toServer.start();
            copy(upIn, out);
            toServer.join(2000);
        } catch (Exception e) {
            // the client went away
        } finally {
            close(client);
            close(upstream);
        }
    }

    private static void copy(InputStream in, OutputStream out) {
        byte[] buf = new byte[8192];
        try {
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
                out.flush();
            }
        } catch (IOException e) {
            // one side closed
        }
    }

    private static void close(Socket s) {
        if (s != null) {
            try {
                s.close();
            } catch (IOException ignored) {
                // nothing to do
            }
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) >= 0) {
            if (c == '\n') {
                break;
            }
            if (c != '\r') {
                line.write(c);
            }
        }
        if (c < 0 && line.size() == 0) {
            return null;
        }
        return new String(line.toByteArray(), StandardCharsets.ISO_8859_1);
    }
}
