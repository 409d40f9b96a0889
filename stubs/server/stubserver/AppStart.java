/*
 * Stand-in for the app's host (Android), as the README's start command: Robolectric creates
 * BWNApplication from the manifest and starts the launcher, SplashActivity, with the stand-in
 * server running. It prints each screen as it changes (activity, visible texts, an open dialog),
 * plays the user who agrees and allows, and starts each screen the app opens, until the main
 * screen. Not a test: `mvn -q test -Dtest=AppStart` runs it, the default test run leaves it out.
 */
package stubserver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evnotix.wxy.ui.activity.MainActivity;
import com.evnotix.wxy.ui.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        StubServer.start();
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        String shown = "";
        for (int step = 0; step < 600 && !shown.startsWith("MainActivity"); step++) {
            Dialog dialog = ShadowDialog.getLatestDialog();
            boolean open = dialog != null && dialog.isShowing();
            String now = screen.getClass().getSimpleName() + ": " + texts(screen.getWindow().getDecorView(), new ArrayList<>())
                    + (open ? "  dialog: " + texts(dialog.getWindow().getDecorView(), new ArrayList<>()) : "");
            if (!now.equals(shown)) {
                System.out.println(shown = now);
            }
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (open) {
                ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            } else if (started != null && started.getComponent() != null) {
                screen = Robolectric.buildActivity(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started).setup().get();
            } else if (started != null) {
                String[] asked = started.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
                System.out.println("  the system asks for " + Arrays.toString(asked) + ": allowed");
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
                int[] granted = new int[asked.length];
                Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
                screen.onRequestPermissionsResult(shadowOf(screen).getLastRequestedPermission().requestCode, asked, granted);
            } else {
                Thread.sleep(50); // the network's answers come in real time, the screens' clock goes on in steps
                ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
            }
            ShadowLooper.idleMainLooper();
        }
    }

    /** The texts of the views that are shown, in layout order. */
    private static List<String> texts(View view, List<String> found) {
        if (view.getVisibility() != View.VISIBLE) {
            return found;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            found.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), found);
        }
        return found;
    }
}
