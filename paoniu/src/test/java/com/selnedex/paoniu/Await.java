package com.selnedex.paoniu;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/** Waiting in tests: runs the main looper until a condition holds, for 10 s at most. */
public final class Await {

    public static void until(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The next start of that activity (others started meanwhile are passed over). */
    public static Intent started(Class<?> type) {
        return started(type.getSimpleName(), intent -> intent.getComponent() != null
                && intent.getComponent().getClassName().equals(type.getName()));
    }

    /** The next started intent that matches (others started meanwhile are passed over). */
    public static Intent started(String what, Predicate<Intent> which) {
        Intent[] found = new Intent[1];
        until(what + " started", () -> {
            for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (which.test(intent)) {
                    found[0] = intent;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }
}
