// Stand-in servers, for what can't be had here: the game platform (LWConstants.URL) and the guozi
// SDK's server (ApiClient). One HTTPS server on this machine's port 443 answers for both names; the
// JVM finds them in stubs/hosts (-Djdk.net.hosts.file) and trusts the key made at build time.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StandIns {
    private static HttpsServer server;

    private StandIns() {
    }

    /**
     * Starts both stand-ins once, with the key store named by javax.net.ssl.keyStore.
     */
    public static synchronized void start() throws Exception {
        if (server != null) {
            return;
        }
        char[] password = System.getProperty("javax.net.ssl.keyStorePassword").toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.keyStore"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keys.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/", StandIns::handle);
        server.start();
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String host = exchange.getRequestHeaders().getFirst("Host").replaceAll(":\\d+$", "");
        String path = exchange.getRequestURI().getPath();
        Map<String, String> fields = parseForm(exchange.getRequestURI().getRawQuery());
        fields.putAll(parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        String ip = exchange.getRemoteAddress().getAddress().getHostAddress();
        Object answer;
        String type = "application/json; charset=utf-8";
        int status = 200;
        try {
            if (host.equals("pub.gamesdk.example")) {
                answer = Platform.handle(path, fields, ip);
            } else if (path.startsWith("/h5/")) {
                answer = GuoziServer.page(path, fields);
                type = "text/html; charset=utf-8";
            } else {
                answer = GuoziServer.handle(host, path, fields);
            }
        } catch (Exception e) {
            answer = e;
            status = 500;
        }
        if (answer == null) {
            status = 404;
            answer = "not found: " + path;
        }
        String body = answer.toString();
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> parseForm(String form) throws IOException {
        Map<String, String> fields = new LinkedHashMap<>();
        if (form == null || form.isEmpty()) {
            return fields;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            fields.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return fields;
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * "k=v&..." over the fields in key order, then "&key=" and the key.
     */
    static String signSorted(Map<String, String> fields, String key) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> field : new TreeMap<>(fields).entrySet()) {
            text.append(field.getKey()).append('=').append(field.getValue()).append('&');
        }
        return md5(text.append("key=").append(key).toString());
    }
}
