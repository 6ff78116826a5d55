package com.taltario.hebeigaosu;

import android.content.Context;
import android.os.Looper;

import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.taltario.hebeigaosu.util.HttpUtil;

import com.sun.net.httpserver.HttpServer;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/** Starts the backend stand-in for a test or a run, points the JVM's HTTP proxy at it, seeds the login. */
public final class TestBackend {
    public static final String PHONE = "13800000001", TOKEN = "tok-a";
    private static BackendServer server;
    private static HttpServer other;

    /** As a test rule: the stand-in runs, with the data file's first user logged in, for each test. */
    public static class Running extends ExternalResource {
        @Override
        protected void before() throws Exception {
            start();
            login(PHONE, TOKEN);
        }

        @Override
        protected void after() {
            stop();
        }
    }

    public static void start() throws Exception {
        server = new BackendServer(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
    }

    public static void stop() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        HttpUtil.getInstance().connectionPool().evictAll();
        server.stop();
        if (other != null) {
            other.stop(0);
            other = null;
        }
    }

    /** Points the proxy at a server that answers every request with this status and the body listed for its path, if any. */
    public static void answering(int status, String... pathsAndBodies) throws IOException {
        Map<String, String> bodies = new HashMap<>();
        for (int i = 0; i < pathsAndBodies.length; i += 2) {
            bodies.put(pathsAndBodies[i], pathsAndBodies[i + 1]);
        }
        if (other != null) {
            other.stop(0);
        }
        other = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        other.createContext("/", exchange -> {
            byte[] bytes = bodies.getOrDefault(exchange.getRequestURI().getPath(), "").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        other.start();
        HttpUtil.getInstance().connectionPool().evictAll();
        System.setProperty("http.proxyPort", String.valueOf(other.getAddress().getPort()));
    }

    public static void login(String phone, String token) {
        RuntimeEnvironment.getApplication().getSharedPreferences("USER_INFO", Context.MODE_PRIVATE).edit()
                .putString("phone_nmb", phone).putString("token", token).commit();
    }

    /** Runs the main looper until the condition holds (replies arrive on OkHttp threads). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("timed out waiting for the app");
    }

    /** Lets replies arrive for a while, then runs delayed posts (refresh headers close after 2 s). */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    /** Pulls a pull-to-refresh list down (false) or up (true) as a finished drag does. */
    public static void pull(PullToRefreshBase<?> view, boolean up) throws Exception {
        view.setRefreshing(false);
        java.lang.reflect.Field single = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener");
        single.setAccessible(true);
        if (single.get(view) != null) {
            ((PullToRefreshBase.OnRefreshListener) single.get(view)).onRefresh(view);
            return;
        }
        java.lang.reflect.Field field = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
        field.setAccessible(true);
        PullToRefreshBase.OnRefreshListener2 listener = (PullToRefreshBase.OnRefreshListener2) field.get(view);
        if (up) {
            listener.onPullUpToRefresh(view);
        } else {
            listener.onPullDownToRefresh(view);
        }
    }

    /** The app's adapter behind a pull-to-refresh list (the list adds its header and footer). */
    public static ListAdapter adapter(PullToRefreshListView view) {
        ListAdapter adapter = view.getRefreshableView().getAdapter();
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }
}
