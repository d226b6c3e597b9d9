package com.telvitix.phonedialer.phonedailer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.telvitix.phonedialer.phonedailer.sdkad.AppController;
import com.telvitix.phonedialer.phonedailer.sdkad.SkipActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class PromotionFlowTest {

    /** Starts the manifest's launcher and returns the screen it hands on to. */
    static Intent launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent start = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(Class.forName(start.getComponent().getClassName()).asSubclass(Activity.class), start).setup();
        return next();
    }

    /** Waits up to 5 s for the next screen that the app starts; null when it starts none. */
    static Intent next() throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(25);
        }
        return null;
    }

    @Test
    public void launcherLoadsPromotedAppsThenOpensSkip() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 8089), 0);
        byte[] body = "[{\"AppName\":\"A\",\"PackageName\":\"a.b\"},{\"AppName\":\"B\",\"PackageName\":\"c.d\"}]".getBytes(StandardCharsets.UTF_8);
        server.createContext("/apps.json", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            Intent next = launch();
            assertEquals(SkipActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(2, AppController.appList.size());
            assertEquals("c.d", AppController.appList.get(1).getPackageName());
        } finally {
            server.stop(0);
        }
    }
}
