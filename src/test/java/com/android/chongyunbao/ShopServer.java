/*
 * Runs a Node shop server once per JVM and gives the tests helpers to call it over HTTP and to log
 * the app in. start launches the process, reads the port it prints and stores the base URL in the
 * api.base.url system property. Every later call reuses that property, and test, post, logIn and
 * logInAgent all go through start, so they need no call order. Answers are read whole as one JSON
 * object. idleUntil drives Robolectric's main looper so the app's response callbacks can run
 * between checks.
 */
package com.android.chongyunbao;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.android.chongyunbao.common.CacheManager;
import com.android.chongyunbao.util.EncryptUtils;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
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
        // The system property doubles as the once-per-JVM flag: when it is already set, by an
        // earlier call or from outside the JVM, no process starts and that URL is returned as is.
        String url = System.getProperty("api.base.url");
        if (url != null) return url;
        // The trailing "0" is the script's port argument; the port actually used is read back from
        // its first line of output. Merging stderr into stdout means a startup error shows up as
        // that first line.
        Process node = new ProcessBuilder("node", "stubs/shop-server/server.js", "0")
                .redirectErrorStream(true).start();
        BufferedReader out = new BufferedReader(new InputStreamReader(node.getInputStream(), StandardCharsets.UTF_8));
        String first = out.readLine();
        // A missing or unexpected first line aborts with that line in the message, so a Node error
        // is reported instead of a bad URL.
        if (first == null || !first.startsWith("listening ")) throw new IllegalStateException("server: " + first);
        // Later output is read and thrown away on a daemon thread, so the process never blocks on
        // a full pipe and the thread never keeps the JVM alive.
        Thread drain = new Thread(() -> {
            try {
                while (out.readLine() != null) {
                }
            } catch (Exception ignored) {
            }
        });
        drain.setDaemon(true);
        drain.start();
        // The hook kills the server when the JVM exits, since nothing else stops it.
        Runtime.getRuntime().addShutdownHook(new Thread(node::destroy));
        url = "http://127.0.0.1:" + first.substring("listening ".length()).trim() + "/Api/";
        System.setProperty("api.base.url", url);
        return url;
    }

    /** A phone number no test has used yet. */
    public static String newPhone() {
        // Always 11 digits: 139 plus a random number below 100000000, zero-padded to 8 places, so
        // 42 becomes 13900000042.
        return "139" + String.format("%08d", ThreadLocalRandom.current().nextInt(100000000));
    }

    /** Calls a test-only route (/_test/name?query) and returns its answer. */
    public static JSONObject test(String nameAndQuery) throws Exception {
        // Swaps /Api/ for /_test/ in the base URL, so test routes sit beside the app routes on the
        // same server; nothing is written, so this is a GET.
        return read((HttpURLConnection) new URL(start().replace("/Api/", "/_test/") + nameAndQuery).openConnection());
    }

    /** Posts form fields (name, value, name, value...) to an app route, as the app would. */
    public static JSONObject post(String route, String... fields) throws Exception {
        StringBuilder body = new StringBuilder();
        // Fields are read in pairs, so an odd count throws ArrayIndexOutOfBoundsException. Only
        // values are URL-encoded, so ("type", "reg", "code", "1 2") gives type=reg&code=1+2.
        for (int i = 0; i < fields.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(fields[i]).append('=')
                    .append(URLEncoder.encode(fields[i + 1], "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(start() + route).openConnection();
        // With output enabled, HttpURLConnection sends the request as a POST.
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        connection.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
        return read(connection);
    }

    private static JSONObject read(HttpURLConnection connection) throws Exception {
        // getInputStream throws IOException on an error status, so a non-2xx answer fails the
        // caller instead of being parsed.
        try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
            // The \A delimiter makes next() return the whole stream as one token; an empty body
            // makes next() throw.
            return new JSONObject(scanner.useDelimiter("\\A").next());
        }
    }

    /** Registers a new user on the server and logs the app in as it (cache id, phone, grade). */
    public static JSONObject logIn(Context context) throws Exception {
        // Registration needs a code: send_code issues one for the new phone, and the test route
        // sms hands it back under "data".
        String phone = newPhone();
        post("Login/send_code", "phone", phone, "type", "reg");
        String code = test("sms?phone=" + phone).getString("data");
        JSONObject user = post("Login/register", "phone", phone, "code", code, "name", "Tester",
                "pwd", EncryptUtils.hashString("secret")).getJSONObject("list");
        // Stores the new user's id, phone and grade in CacheManager under the same keys as
        // logInAgent; this is how both helpers log the app in.
        CacheManager.getInstance().put(context, "id", user.getString("id"));
        CacheManager.getInstance().put(context, "phone", user.getString("phone"));
        CacheManager.getInstance().put(context, "grade", user.getString("grade"));
        return user;
    }

    /** Logs the app in as the seed agent (data.json "agents": 林大海, who has a team and profits). */
    public static JSONObject logInAgent(Context context) throws Exception {
        // Logs in to an existing seed account instead of registering, so tests see that account's
        // team and profit data.
        JSONObject user = post("Login/login", "phone", "13800000001", "pwd", EncryptUtils.hashString("agent123"))
                .getJSONObject("list");
        CacheManager.getInstance().put(context, "id", user.getString("id"));
        CacheManager.getInstance().put(context, "phone", user.getString("phone"));
        CacheManager.getInstance().put(context, "grade", user.getString("grade"));
        return user;
    }

    /** Runs the main looper until done says so, for at most about ten seconds. */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // At most 1000 rounds of idle plus a 10 ms sleep, about ten seconds. The sleep gives
        // background requests time to finish before the next idle. A timeout ends the loop
        // silently, so the caller's own assertions report the failure.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // One last idle runs whatever was posted after the check that ended the loop.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
