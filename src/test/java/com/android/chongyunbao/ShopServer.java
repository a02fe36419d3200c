package com.android.chongyunbao;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.concurrent.ThreadLocalRandom;
import java.util.function.BooleanSupplier;

/**
 * The stand-in shop server for the tests: started once per JVM (node stubs/shop-server/server.js),
 * its address handed to the app through the api.base.url setting.
 */
public final class ShopServer {

    private ShopServer() {
    }

    /** Starts the server unless this JVM has one, and points the app at it. */
    public static synchronized String start() throws Exception {
        String url = System.getProperty("api.base.url");
        if (url != null) return url;
        Process node = new ProcessBuilder("node", "stubs/shop-server/server.js", "0")
                .redirectErrorStream(true).start();
        BufferedReader out = new BufferedReader(new InputStreamReader(node.getInputStream(), StandardCharsets.UTF_8));
        String first = out.readLine();
        if (first == null || !first.startsWith("listening ")) throw new IllegalStateException("server: " + first);
        Thread drain = new Thread(() -> {
            try {
                while (out.readLine() != null) {
                }
            } catch (Exception ignored) {
            }
        });
        drain.setDaemon(true);
        drain.start();
        Runtime.getRuntime().addShutdownHook(new Thread(node::destroy));
        url = "http://127.0.0.1:" + first.substring("listening ".length()).trim() + "/Api/";
        System.setProperty("api.base.url", url);
        return url;
    }

    /** A phone number no test has used yet. */
    public static String newPhone() {
        return "139" + String.format("%08d", ThreadLocalRandom.current().nextInt(100000000));
    }

    /** Calls a test-only route (/_test/name?query) and returns its answer. */
    public static JSONObject test(String nameAndQuery) throws Exception {
        String base = start().replace("/Api/", "/_test/");
        HttpURLConnection connection = (HttpURLConnection) new URL(base + nameAndQuery).openConnection();
        try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
            return new JSONObject(scanner.useDelimiter("\\A").next());
        }
    }

    /** Runs the main looper until done says so, for at most about ten seconds. */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
