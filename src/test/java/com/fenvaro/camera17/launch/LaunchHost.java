/*
 * launch grants any permissions asked for, then follows activity starts from the launcher intent.
 * Each activity is built from the intent the previous one started, with about a second of looper
 * time between hops and at most five hops. The last activity built is the one dumped and captured.
 * idle pumps the main looper in 50 ms steps against the wall clock. dump walks the content view
 * tree depth first and prints each view's class, id name and visibility.
 */
package com.fenvaro.camera17.launch;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

/**
 * Not a test (surefire's default includes do not match the name): the Robolectric host that
 * AppMain runs. It starts the manifest's MAIN/LAUNCHER activity, follows the activities that it
 * starts (the splash hands on to the camera screen), prints the last one's view tree and, given
 * -Dapp.screenshot=FILE, writes a PNG of its window. -Dapp.grant=CAMERA,... grants permissions first.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class LaunchHost {
    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String grant = System.getProperty("app.grant", "");
        if (!grant.isEmpty())
            for (String p : grant.split(",")) Shadows.shadowOf(app).grantPermissions(p.contains(".") ? p : "android.permission." + p);
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (intent == null) throw new AssertionError("no MAIN/LAUNCHER activity in the manifest");
        // app.runSeconds keeps the looper running after the dump; with the default 0, idle still
        // makes one 50 ms step because its loop runs at least once.
        long seconds = Long.getLong("app.runSeconds", 0);
        ActivityController<? extends Activity> c = null;
        // Five hops at most, so activities that keep starting one another cannot loop forever; the
        // loop stops early once nothing new was started.
        for (int hop = 0; intent != null && hop < 5; hop++) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            c = Robolectric.buildActivity(cls, intent).setup();
            System.out.println("[AppMain] started " + cls.getName());
            idle(1000);
            intent = Shadows.shadowOf(app).getNextStartedActivity();
        }
        // c is set on the first hop, since the launch intent was checked non-null above.
        Activity a = c.get();
        dump(a.getWindow().getDecorView().findViewById(android.R.id.content), "  ");
        String shot = System.getProperty("app.screenshot");
        if (shot != null && !shot.isEmpty()) {
            View d = a.getWindow().getDecorView();
            // Width and height are held to at least 1 because Bitmap.createBitmap rejects a zero
            // size, which a window with no layout would give.
            android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(Math.max(1, d.getWidth()), Math.max(1, d.getHeight()), android.graphics.Bitmap.Config.ARGB_8888);
            d.draw(new android.graphics.Canvas(b));
            try (java.io.FileOutputStream f = new java.io.FileOutputStream(shot)) { b.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, f); }
            System.out.println("[AppMain] screenshot " + shot + " " + b.getWidth() + "x" + b.getHeight());
        }
        idle(seconds * 1000);
    }

    /** Runs the main looper for the given time, as the device would. */
    private static void idle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        do {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            // The short real sleep lets background threads make progress between looper steps.
            Thread.sleep(5);
        } while (System.currentTimeMillis() < end);
    }

    private static void dump(View v, String indent) {
        // Views with no id print no name; otherwise safeName supplies one.
        String id = v.getId() == View.NO_ID ? "" : " #" + safeName(v);
        String vis = v.getVisibility() == View.VISIBLE ? "" : v.getVisibility() == View.GONE ? " (gone)" : " (invisible)";
        System.out.println("[AppMain] " + indent + v.getClass().getSimpleName() + id + vis);
        if (v instanceof ViewGroup g) for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
    }

    private static String safeName(View v) {
        // Ids with no resource entry throw on lookup; the id is then printed as eight hex digits,
        // e.g. 0x7f0a0012.
        try { return v.getResources().getResourceEntryName(v.getId()); }
        catch (RuntimeException e) { return String.format("0x%08x", v.getId()); }
    }
}
