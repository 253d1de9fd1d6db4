package com.daltaria;

import android.os.Looper;

import com.daltaria.db.DataBaseHelper;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;

import java.lang.reflect.Field;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import backend.Server;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the backend stand-in in-process and points the program's hosts at it through the JVM
 * proxy properties, as a run of the program does.
 */
public abstract class BackendTestBase {
    static Server server;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = Server.start(0, Path.of("../stubs/backend/data.json"));
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        System.setProperty("daltaria.socket", "127.0.0.1:" + server.livePort());
    }

    @AfterClass
    public static void stopBackend() {
        server.stop();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        System.clearProperty("daltaria.socket");
    }

    /** The database helper is a singleton; each test has a fresh application and data folder. */
    @After
    public void closeDatabase() throws Exception {
        Field instance = DataBaseHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        DataBaseHelper helper = (DataBaseHelper) instance.get(null);
        if (helper != null) {
            helper.close();
            instance.set(null, null);
        }
    }

    /** Runs the main looper (Volley answers, the splash timer's message) until done, at most 15 s. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }
}
