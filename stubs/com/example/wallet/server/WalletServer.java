/*
 * Stand-in for the maker's payment service, which can't be had: a small HTTPS server on this
 * machine (127.0.0.1:443, and :80 for the plain-http hosts; -Dwallet.server.address names another
 * loopback address) that answers each endpoint the wallet
 * calls, in the JSON shape its handlers parse, from what the requests send and what earlier
 * requests stored (accounts, balance, cards, orders, records). Payments stay unpaid unless a
 * test's own call marks them paid. The code's hosts reach it through -Djdk.net.hosts.file and its
 * certificate through -Djavax.net.ssl.trustStore; no line of the project changes for it.
 */
package com.example.wallet.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONObject;

public final class WalletServer implements HttpHandler {

    /** One endpoint: answers the request with the JSON the wallet parses. */
    public interface Endpoint {
        JSONObject handle(Request request) throws Exception;
    }

    /** What a request sent: its path, its query and form parameters, and whose account it is. */
    public static final class Request {
        public final String host;
        public final String path;
        public final Map<String, String> params;
        public final Account account;

        Request(String host, String path, Map<String, String> params, Account account) {
            this.host = host;
            this.path = path;
            this.params = params;
            this.account = account;
        }

        public String param(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }
    }

    private static WalletServer instance;

    public final Store store = new Store();
    /** Every request in arrival order, for a test's own checks. */
    public final List<Request> requests = Collections.synchronizedList(new ArrayList<Request>());
    private final Map<String, Endpoint> endpoints = new HashMap<String, Endpoint>();
    private final Map<String, Integer> failures = new HashMap<String, Integer>();
    private final List<HttpServer> servers = new ArrayList<HttpServer>();

    private WalletServer() {
        AccountEndpoints.register(this);
        CardEndpoints.register(this);
        PasswordEndpoints.register(this);
        BalanceEndpoints.register(this);
        PayEndpoints.register(this);
        EidEndpoints.register(this);
        ThirdPayEndpoints.register(this);
        ConsumeEndpoints.register(this);
        TradeEndpoints.register(this);
    }

    /** Starts the server once for the whole run, and hands it back empty of data. */
    public static synchronized WalletServer start() throws Exception {
        if (instance == null) {
            WalletServer server = new WalletServer();
            server.listen();
            instance = server;
        }
        instance.awaitQuiet();
        instance.reset();
        return instance;
    }

    /** Lets requests still on their way from an earlier run of the wallet arrive before a reset. */
    private void awaitQuiet() throws InterruptedException {
        int seen;
        do {
            seen = requests.size();
            Thread.sleep(300);
        } while (requests.size() != seen);
    }

    public synchronized void reset() {
        store.clear();
        requests.clear();
        failures.clear();
    }

    public void register(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    /** A test's own call: the next request to path answers HTTP 500. */
    public synchronized void failNext(String path) {
        failures.put(path, Integer.valueOf(1));
    }

    /** The requests made to path so far. */
    public List<Request> requestsTo(String path) {
        List<Request> found = new ArrayList<Request>();
        synchronized (requests) {
            for (Request r : requests) {
                if (r.path.equals(path)) {
                    found.add(r);
                }
            }
        }
        return found;
    }

    private void listen() throws Exception {
        // a server that another test sandbox (class loader) of this run started holds the ports
        Runnable previous = (Runnable) System.getProperties().get(WalletServer.class.getName());
        if (previous != null) {
            previous.run();
        }
        String storePath = System.getProperty("javax.net.ssl.trustStore");
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword", "changeit").toCharArray();
        KeyStore keyStore = KeyStore.getInstance("JKS");
        InputStream in = new FileInputStream(storePath);
        try {
            keyStore.load(in, password);
        } finally {
            in.close();
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        String address = System.getProperty("wallet.server.address", "127.0.0.1");
        HttpsServer https = HttpsServer.create(new InetSocketAddress(address, 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        servers.add(https);
        servers.add(HttpServer.create(new InetSocketAddress(address, 80), 0));
        for (HttpServer server : servers) {
            server.createContext("/", this);
            server.setExecutor(Executors.newFixedThreadPool(4));
            server.start();
        }
        System.getProperties().put(WalletServer.class.getName(), new Runnable() {
            public void run() {
                for (HttpServer server : servers) {
                    server.stop(0);
                }
            }
        });
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        JSONObject answer;
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> params = new LinkedHashMap<String, String>();
            parseForm(exchange.getRequestURI().getRawQuery(), params);
            parseForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), params);
            String host = exchange.getRequestHeaders().getFirst("Host");
            Request request = new Request(host, path, params, store.find(params));
            requests.add(request);
            Endpoint endpoint = endpoints.get(path);
            if (takeFailure(path)) {
                status = 500;
                answer = new JSONObject().put("error", "failed on request");
            } else if (endpoint == null) {
                status = 404;
                answer = new JSONObject().put("error", "no endpoint " + path);
            } else {
                answer = endpoint.handle(request);
            }
        } catch (Exception e) {
            status = 500;
            answer = new JSONObject();
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private synchronized boolean takeFailure(String path) {
        return failures.remove(path) != null;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseForm(String form, Map<String, String> into) throws IOException {
        if (form == null || form.length() == 0) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    /** The wallet's success answer: result_code "0000" with the given fields. */
    static JSONObject ok() throws Exception {
        return new JSONObject().put("result_code", "0000").put("result_msg", "");
    }

    /** A refusal when the request is signed out or the order is unknown or someone else's; else null. */
    static JSONObject checkOrder(Request request, Store.Order order) throws Exception {
        if (request.account == null) {
            return refuse("1008", "请重新登录");
        }
        if (order == null || order.account != null && order.account != request.account) {
            return refuse("-2", "订单不存在");
        }
        return null;
    }

    /** A business refusal the wallet shows to the user. */
    static JSONObject refuse(String code, String message) throws Exception {
        return new JSONObject().put("result_code", code).put("result_msg", message);
    }
}
