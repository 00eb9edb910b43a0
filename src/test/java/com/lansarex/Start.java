/*
 * Points the app's API address at a freshly started web-service stub and signs the package before
 * any activity is built. It finds the launcher activity by querying the package manager rather
 * than naming a class. The stub is stopped in the finally block, whether the run ends early,
 * reaches a second screen or throws.
 */
package com.lansarex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.lansarex.stub.WebServiceStub;
import com.lansarex.utility.Constant_store;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: runs the app in Robolectric, its host here, against the web-service stand-in. It
 * launches the manifest's launcher activity, lets it run until it leaves the splash, and prints each
 * screen it reaches. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        WebServiceStub stub = WebServiceStub.start();
        // The app sends its requests to this address, so it must be set before the first activity
        // is created.
        Constant_store.API_URL = stub.url();
        AppTestBase.signPackage();
        System.out.println("web-service stand-in at " + stub.url());
        try {
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.lansarex");
            // Takes the first activity in this package that answers the launcher intent. The
            // get(0) call throws if the manifest declares none.
            ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
            Intent intent = new Intent(main).setClassName("com.lansarex", launcher.activityInfo.name);
            Activity screen = Robolectric.buildActivity(Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), intent).setup().get();
            print(screen);
            // Polls at most 200 times. Each pass advances the main looper by 100 ms and sleeps 50
            // ms of real time so replies from other threads can arrive. That allows up to 20
            // seconds of looper time before giving up.
            for (int i = 0; i < 200 && !screen.isFinishing(); i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(50);
            }
            Intent next = shadowOf(screen).getNextStartedActivity();
            // No started activity means the splash never moved on, so its visible texts are
            // printed to show what it reported.
            if (next == null) {
                System.out.println("the splash stayed: " + AppTestBase.texts(screen.getWindow().getDecorView()));
                return;
            }
            // Builds the next screen from the exact intent the splash started, then gives it one
            // second of looper time to load before printing.
            Activity reached = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            print(reached);
        } finally {
            stub.stop();
        }
    }

    private static void print(Activity screen) {
        System.out.println("screen: " + screen.getClass().getName());
        System.out.println("  texts: " + AppTestBase.texts(screen.getWindow().getDecorView()));
    }
}
