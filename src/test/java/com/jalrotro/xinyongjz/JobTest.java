/*
 * Base class for the Robolectric scenario tests. Each test starts LoanServer, opens an activity
 * through startMain or start, and remembers its controller. The helpers then step the main looper
 * and read views. Steps that wait for a server answer go through idleUntil, which mixes looper
 * time with real sleeping, rather than a single idle().
 */
package com.jalrotro.xinyongjz;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrotro.xinyongjz.packingui.PackingMainActivity;
import com.jalrotro.xinyongjz.util.SpUtils;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.concurrent.Callable;

import loanserver.LoanServer;

/**
 * Starts the stand-in loan server with fresh data, then drives the app as a user would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {
    /**
     * Drives the lifecycle of the activity that startMain or start made last.
     */
    protected static ActivityController<? extends FragmentActivity> controller;

    /**
     * Runs before every test, so edits one test makes to LoanServer.data do not reach the next.
     */
    @Before
    public void startServer() throws Exception {
        LoanServer.start();
    }

    protected static PackingMainActivity startMain(String userPhone) {
        // null leaves any stored phone as it is; a value is written before the activity is built,
        // so it is already in place when the activity starts.
        if (userPhone != null) {
            SpUtils.putString("userPhone", userPhone);
        }
        // setup() takes the activity through create, start, resume and visible in one call.
        ActivityController<PackingMainActivity> main = Robolectric.buildActivity(PackingMainActivity.class).setup();
        controller = main;
        return main.get();
    }

    /**
     * Starts an activity with the extras given as key, value pairs (an Integer value is put as an int).
     */
    protected static <A extends FragmentActivity> A start(Class<A> cls, Object... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        // Arguments are read in key, value pairs. An odd count throws
        // ArrayIndexOutOfBoundsException, and a key that is not a String, or a value that is
        // neither Integer nor String, throws ClassCastException.
        for (int i = 0; i < extras.length; i += 2) {
            // Integer values go in as int extras and must be read with getIntExtra; all other
            // values go in as String extras, e.g. "orderId", "1001" is read with getStringExtra.
            if (extras[i + 1] instanceof Integer) {
                intent.putExtra((String) extras[i], (Integer) extras[i + 1]);
            } else {
                intent.putExtra((String) extras[i], (String) extras[i + 1]);
            }
        }
        ActivityController<A> started = Robolectric.buildActivity(cls, intent).setup();
        controller = started;
        return started.get();
    }

    /**
     * Runs the main thread until the condition holds (a server answer has arrived), for at most 5 s.
     */
    protected static void idleUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 250; i++) {
            // Advances the main thread's clock by a frame, so that a pending layout runs too.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.call()) {
                return;
            }
            // The real sleep gives work outside the main looper wall-clock time to finish; 250
            // rounds of 20 ms looper time make up the 5 s limit.
            Thread.sleep(20);
        }
        // Reached only after all 250 rounds fail, which fails the test.
        throw new AssertionError("timed out");
    }

    /**
     * The next activity that the given one starts, waiting for a server answer to start it.
     */
    protected static Intent nextStarted(final FragmentActivity activity) throws Exception {
        // A one-element array lets the anonymous Callable hand back the intent it found, since it
        // can capture only final locals.
        final Intent[] started = new Intent[1];
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // getNextStartedActivity removes the intent it returns, so each call sees the next
                // intent and a found one is never seen twice.
                started[0] = shadowOf(activity).getNextStartedActivity();
                return started[0] != null;
            }
        });
        return started[0];
    }

    /**
     * Runs the tasks already due on the main looper without moving its clock forward, unlike
     * idleUntil.
     */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String title(Activity activity) {
        // Reads the second child of the view with id title_bar; in TitleBar, that child is the
        // title label, because the back label is added first.
        return ((TextView) ((ViewGroup) activity.findViewById(R.id.title_bar)).getChildAt(1)).getText().toString();
    }

    protected static Fragment page(FragmentActivity activity) {
        // Returns null when no fragment sits in R.id.container.
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }
}
