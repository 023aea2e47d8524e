package com.jalnevio.employee;

import android.os.Looper;

import com.jalnevio.backend.Backend;

import org.junit.rules.ExternalResource;

import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the backend stand-in on 127.0.0.1:4100 for each test (a fresh seeded shop) and points the JVM's HTTP
 * at it through the proxy setting, as the README's start does.
 */
public class BackendRule extends ExternalResource {

    public Backend backend;

    @Override
    protected void before() throws Throwable {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(Backend.DEFAULT_PORT));
        backend = Backend.start(Backend.DEFAULT_PORT);
    }

    @Override
    protected void after() {
        backend.stop();
    }

    /** Runs the main looper until the condition holds (xUtils answers on the main looper), or fails after 10 s. */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
