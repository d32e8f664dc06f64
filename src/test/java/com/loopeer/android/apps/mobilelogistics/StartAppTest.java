/*
 * Finds the launcher activity the way the system does, by resolving a MAIN/LAUNCHER intent against
 * the app's package. It starts that activity through its full lifecycle with Robolectric and dumps
 * every visible text view in its window. The dump is printed for reading, and checked for an edit
 * field with a hint and for the login label.
 */
package com.loopeer.android.apps.mobilelogistics;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Starts the app as its users do: the launcher activity that the manifest names, with the API
 * server stand-in running, and prints what its first screen shows.
 */
public class StartAppTest extends ServerTestCase {

    @Test
    public void launcherShowsTheLoginScreen() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The runtime application must be the app's own Application class, so its startup code has
        // run.
        assertTrue(context instanceof MobileLogisticsApp);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        ResolveInfo info = context.getPackageManager().resolveActivity(launcher, 0);
        // The resolved info gives only a class name, so the class is loaded by name and checked to
        // be an Activity.
        Class<? extends Activity> start = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        // setClassName makes the intent explicit for the resolved activity; setup runs create,
        // start, post-create, resume and visible.
        Activity activity = Robolectric.buildActivity(start, launcher.setClassName(context, start.getName()))
                .setup().get();

        StringBuilder screen = new StringBuilder(activity.getTitle() + "\n");
        describe(activity.getWindow().getDecorView(), screen);
        System.out.println(screen);
        assertEquals("LoginActivity", start.getSimpleName());
        assertTrue(screen.toString(), screen.indexOf("EditText hint=") >= 0 && screen.indexOf("登录") >= 0);
    }

    private static void describe(View view, StringBuilder out) {
        // An invisible or gone view ends the walk for its whole subtree, as it would on screen.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Only edit fields report a hint, and only when one is set; other text views print
            // just their text.
            String hint = view instanceof EditText && text.getHint() != null ? " hint=" + text.getHint() : "";
            out.append('[').append(view.getClass().getSimpleName()).append(hint).append("] ")
                    .append(text.getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                describe(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
