package com.cylefen.appstv;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.AsyncTask;
import android.os.Looper;

import com.bridafen.util.listener.BridafenApplicationProcessChangeListener;
import com.bridafen.util.listener.BridafenNetworkConnectivityChangeListener;
import com.bridafen.util.manager.BridafenApplicationProcessManager;
import com.bridafen.util.receiver.BridafenNetworkConnectivityChangeReceiver;
import com.cylefen.appstv.data.dao.ATVAppCategoryDAO;
import com.cylefen.appstv.data.dao.ATVListDAO;
import com.cylefen.appstv.data.dao.ATVNewsCategoryDAO;
import com.cylefen.appstv.data.dao.ATVVideoCategoryDAO;
import com.parse.ParseReset;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

/**
 * Runs the content server stand-in (stubs/server/ContentServer.java) for the tests and the launch:
 * ContentServerSupport.start() starts it once per JVM on a free loopback port, waits until it
 * answers, points the DAOs at it through the system property bridafen.server and returns its URL.
 * A bridafen.server set before the first call names a server already running, which is used as is.
 * The server is destroyed when the JVM exits. idleUntil(condition) runs the main looper until the
 * DAO tasks, which load on background threads, have brought the condition about. Tests that create
 * ATVApplication call beforeTest() from an @Before method and afterTest() from an @After method.
 */
public final class ContentServerSupport {

    public static final String SERVER_PROPERTY = "bridafen.server";
    /**
     * Kept as a system property rather than a field, as test classes may be loaded more than once.
     */
    private static final String STARTED_PROPERTY = "bridafen.server.started";

    private ContentServerSupport() {
    }

    public static synchronized String start() {
        String url = System.getProperty(STARTED_PROPERTY);
        if (url == null) {
            url = System.getProperty(SERVER_PROPERTY);
            if (url == null) {
                url = launch();
            }
            System.setProperty(STARTED_PROPERTY, url);
        }
        System.setProperty(SERVER_PROPERTY, url);
        return url;
    }

    public static void idleUntil(BooleanSupplier condition) {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new AssertionError("condition not reached in 10 s");
    }

    /**
     * Runs the main looper until no DAO task is left running.
     */
    public static void finishTasks() {
        final ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        idleUntil(() -> pool.getActiveCount() == 0 && pool.getQueue().isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Starts a test (call from @Before) with the app's DAO singletons new: a test before may have
     * left one LOADING, its task's end dropped with that test's main looper.
     */
    public static void beforeTest() {
        finishTasks();
        try {
            for (Class<?> dao : new Class<?>[]{ATVListDAO.class, ATVVideoCategoryDAO.class, ATVAppCategoryDAO.class, ATVNewsCategoryDAO.class}) {
                Field instance = dao.getDeclaredField("instance");
                instance.setAccessible(true);
                instance.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Ends what a test's application leaves behind in statics: its DAO tasks still running (else a
     * singleton DAO stays LOADING into the next test), its registration as process and network
     * listener, and Parse's initialisation.
     */
    public static void afterTest() {
        try {
            finishTasks();
        } finally {
            Application app = RuntimeEnvironment.getApplication();
            BridafenApplicationProcessManager.getInstance().removeListener((BridafenApplicationProcessChangeListener) app);
            BridafenNetworkConnectivityChangeReceiver.getInstance().removeListener((BridafenNetworkConnectivityChangeListener) app);
            ParseReset.reset();
        }
    }

    private static String launch() {
        try {
            int port;
            try (ServerSocket socket = new ServerSocket(0, 0, InetAddress.getLoopbackAddress())) {
                port = socket.getLocalPort();
            }
            String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
            final Process server = new ProcessBuilder(java, "stubs/server/ContentServer.java", String.valueOf(port))
                    .redirectOutput(ProcessBuilder.Redirect.DISCARD)
                    .redirectError(ProcessBuilder.Redirect.INHERIT)
                    .start();
            Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
            String url = "http://127.0.0.1:" + port;
            for (int i = 0; i < 300 && server.isAlive(); i++) {
                if (answers(url)) {
                    return url;
                }
                Thread.sleep(100);
            }
            throw new IllegalStateException("content server did not start on " + url);
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean answers(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url + "/api/news_list_categories/").openConnection();
            connection.setRequestMethod("POST");
            return connection.getResponseCode() == HttpURLConnection.HTTP_OK;
        } catch (IOException e) {
            return false;
        }
    }
}
