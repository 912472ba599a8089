/*
 * Robolectric tests of the splash screen. It shows a "跳过" label and, after a countdown, finishes
 * and opens LoginActivity; skipping opens it at once.
 */
package com.ralsavo.refutong.view;

import static com.ralsavo.refutong.host.AppHost.idleFor;
import static com.ralsavo.refutong.host.AppHost.next;
import static com.ralsavo.refutong.host.AppHost.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.ralsavo.refutong.host.AppHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        AppHost.connect();
    }

    @Test
    public void splashCountsDownThenOpensLogin() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(AppHost.texts(splash).contains("跳过"));
        // The screen still shows after one second and has finished after three in all, so the
        // countdown ends between the two.
        idleFor(1000);
        assertFalse(splash.isFinishing());
        idleFor(2000);
        assertTrue(splash.isFinishing());
        LoginActivity login = next(splash);
        assertTrue(AppHost.texts(login).contains("登录"));
    }

    @Test
    public void skipOpensLoginAtOnce() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ((View) view(splash, "跳过").getParent()).performClick();
        assertTrue(splash.isFinishing());
        assertEquals(LoginActivity.class, next(splash).getClass());
    }
}
