/*
 * Gives every Robolectric test a fresh WebServiceStub before it runs and stops it afterwards, with
 * API_URL pointed at the stub before any activity starts. Because AsyncTasks run inline, a test
 * taps or launches, calls idle, and then reads the results. waitFor is for work that ends on
 * another thread. launch, started, snackbar and texts all read what a run of the main looper left
 * behind.
 */
package com.lansarex;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import com.lansarex.stub.WebServiceStub;
import com.lansarex.utility.Constant_store;
import com.lansarex.utility.Utility;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Starts the web-service stand-in for each test, points the app at it, and runs every AsyncTask
 * in line so that idling the main looper plays a whole request through.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected WebServiceStub stub;
    protected Context context;

    @Before
    public void startStub() throws Exception {
        stub = WebServiceStub.start();
        // This is set before any launch, so every request the app builds goes to this test's stub.
        // A test that changes it must set it back.
        Constant_store.API_URL = stub.url();
        context = RuntimeEnvironment.getApplication();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        signPackage();
    }

    /** Gives the app's package a signing certificate, as an installed app has. */
    static void signPackage() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo("com.lansarex").signatures =
                new Signature[]{new Signature(new byte[]{1})};
    }

    @After
    public void stopStub() {
        stub.stop();
    }

    /** Runs what is due on the main looper, and what is posted for up to the given seconds. */
    protected static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Tries up to 200 rounds of idling and then sleeping 25 ms, about five seconds of wall time,
     * before the test fails.
     */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200; i++) {
            idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(25);
        }
        fail("condition not met");
    }

    /** Stores the preferences a log-in stores for a customer the stand-in holds. */
    protected void loginAs(String customerId) throws Exception {
        JSONObject customer = stub.find("customers", "customer_id", customerId);
        for (String key : new String[]{Constant_store.CUSTOMER_ID, Constant_store.CUSTOMER_FNAME, Constant_store.CUSTOMER_LNAME,
                Constant_store.CUSTOMER_EMAIL, Constant_store.CUSTOMER_TEAMNAME, Constant_store.CUSTOMER_PHONE,
                Constant_store.CUSTOMER_PHONEVERIFY, Constant_store.CUSTOMER_EMAILVERIFY, Constant_store.CUSTOMER_REFRE_CODE}) {
            // Each key is copied from the customer record under the same name, so the record needs
            // a field for every key or getString throws JSONException.
            Utility.setStringSharedPreference(context, key, customer.getString(key));
        }
        Utility.setStringSharedPreference(context, Constant_store.IS_LOGIN, "true");
        Utility.setStringSharedPreference(context, Constant_store.CONTEST_TYPE, "real");
    }

    protected <T extends Activity> T launch(Class<T> activity, Intent intent) {
        // setClass replaces any component already in the intent, so an intent taken from started()
        // can be launched as the next screen.
        intent.setClass(context, activity);
        // setup() runs create, start and resume and makes the window visible. The idle after it
        // plays through the requests onCreate began.
        T started = Robolectric.buildActivity(activity, intent).setup().get();
        idle();
        return started;
    }

    /** The activity the given one started last, or null. */
    protected static Intent started(Activity activity) {
        // Robolectric removes the intent it returns, so a second call gives the next start or
        // null.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The text of the Snackbar shown in the activity, or null. */
    protected static String snackbar(Activity activity) {
        // Looks up the design library's Snackbar text id anywhere in the window. With several
        // Snackbars present, the first one in the tree is read.
        View text = activity.getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_text);
        return text == null ? null : ((TextView) text).getText().toString();
    }

    /** Every visible text of a view tree, in order, joined by " | ". */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // A view that is not VISIBLE is skipped together with all its children, so a GONE section
        // adds no text.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts add nothing, and the separator goes only between entries, so a tree with
        // texts A and B gives "A | B".
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(out.length() > 0 ? " | " : "").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
