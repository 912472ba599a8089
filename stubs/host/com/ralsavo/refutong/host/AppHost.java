/*
 * Host for running the app here: Robolectric plays the device. `mvn test -Dtest=AppHost` starts
 * the backend stand-in, points URLConstant.URL_BASE at it, starts the manifest's launcher screen
 * (SplashActivity) and follows each screen it opens, printing the screen and its visible texts.
 * The weather SDK stand-in is pointed at the backend too, and the fixed hosts the code names
 * (*.example) reach it through the JVM's default proxy selector, with the backend's certificate in
 * the JVM's trust store. The device's key store is played by DeviceKeyStore. The static helpers
 * are the same steps for the tests.
 */
package com.ralsavo.refutong.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProvider;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralsavo.refutong.constant.URLConstant;
import com.ralsavo.refutong.net.NetWorkManager;
import com.ralsavo.refutong.view.SplashActivity;

import interfaces.heweather.com.interfacesmodule.view.HeWeather;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.security.KeyStore;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppHost {

    @Test
    public void run() {
        connect();
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        print(screen);
        for (int i = 0; i < 4 && !screen.isFinishing(); i++) {
            idleFor(1000);
            print(screen);
        }
        Activity next = next(screen);
        if (next != null) {
            print(next);
        }
    }

    /** Starts the backend stand-in and points the app's address switch at it. */
    public static Backend connect() {
        // Robolectric makes a new Application for each test, while lifecycle 1.1.1 keeps the first
        // one in a static factory: drop it so that view models get this test's Application
        try {
            Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
            factory.setAccessible(true);
            factory.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        DeviceKeyStore.install();
        Backend backend = Backend.start();
        if (!fixedHostsRouted) {
            routeFixedHosts(backend);
        }
        URLConstant.URL_BASE = backend.url();
        HeWeather.setServer(backend.url());
        NetWorkManager.getInstance().init();
        return backend;
    }

    private static boolean fixedHostsRouted;

    // *.example 经代理到后台替身：http 直接代理，https 经隧道；其证书加入信任库
    private static void routeFixedHosts(Backend backend) {
        try {
            KeyStore store = KeyStore.getInstance("PKCS12");
            store.load(null, null);
            store.setCertificateEntry("backend", backend.certificate());
            File file = File.createTempFile("backend", ".p12");
            file.deleteOnExit();
            try (OutputStream out = new FileOutputStream(file)) {
                store.store(out, "changeit".toCharArray());
            }
            System.setProperty("javax.net.ssl.trustStore", file.getPath());
            System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
            fixedHostsRouted = true;
        } catch (IOException | java.security.GeneralSecurityException e) {
            throw new AssertionError(e);
        }
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                if (uri.getHost() == null || !uri.getHost().endsWith(".example")) {
                    return Collections.singletonList(Proxy.NO_PROXY);
                }
                boolean https = "https".equals(uri.getScheme());
                return Collections.singletonList(new Proxy(Proxy.Type.HTTP, backend.proxyAddress(https)));
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
    }

    /** Runs the main thread's due work, then lets the clock go on by ms. */
    public static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Runs the main thread until the condition holds (network answers come from other threads). */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Starts the screen that the given one asked for, as the system would, or null when none. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || intent.getComponent() == null) {
            return null;
        }
        try {
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The text of the newest toast, or null. */
    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The first view, shown or not, whose text or hint is the given one. */
    @SuppressWarnings("unchecked")
    public static <T extends View> T view(Activity screen, String text) {
        View found = find(screen.getWindow().getDecorView(), text);
        if (found == null) {
            throw new AssertionError("no view shows " + text + " on " + texts(screen));
        }
        return (T) found;
    }

    private static View find(View view, String text) {
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            return text.contentEquals(textView.getText()) || (textView.getHint() != null && text.contentEquals(textView.getHint())) ? view : null;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Types into the field whose hint is given. */
    public static void type(Activity screen, String hint, String text) {
        TextView field = view(screen, hint);
        field.setText(text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the view that shows the text; one that is off or not clickable can't be tapped. */
    public static void tap(Activity screen, String text) {
        View view = view(screen, text);
        if (!view.isEnabled() || !view.isClickable()) {
            throw new AssertionError(text + " can't be tapped");
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts (or hints of empty fields) shown on the screen, top to bottom. */
    public static List<String> texts(Activity screen) {
        List<String> texts = new ArrayList<>();
        collect(screen.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            CharSequence text = textView.getText().length() > 0 ? textView.getText() : textView.getHint();
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    public static void print(Activity screen) {
        System.out.println("[" + screen.getClass().getSimpleName() + "] " + String.join(" | ", texts(screen)));
    }
}
