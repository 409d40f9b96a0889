/*
 * Drives SplashActivity through Robolectric against StubServer. setUp points AppBackEnd.startPage
 * at a temp file holding the page the server returns, and tearDown restores the previous path.
 * launch drains earlier started intents, writes the page, and waits until the start-page request
 * arrives and the splash either finishes or sets USE_AD_HOME. Dialog buttons are clicked on
 * fragments found by tag, and permission answers go straight to onRequestPermissionsResult.
 * assertMainOpensOnce checks that exactly one MainActivity intent was started. consented recreates
 * an earlier approval, so those tests skip the dialogs.
 */
package com.evnotix.wxy.ui.activity;

import static com.evnotix.wxy.ui.bwad.TTAdShowTest.await;
import static com.evnotix.wxy.ui.bwad.TTAdShowTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import cn.jiguang.verifysdk.api.JVerificationInterface;

import com.ak.torch.shell.SdkInitializer;
import com.evnotix.wxy.base.BWNApplication;
import com.evnotix.wxy.ui.push.PushBeanManager;
import com.evnotix.wxy.utils.ShareUitls;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.TimeUnit;

import stubserver.AppBackEnd;
import stubserver.StubServer;

/** The launcher as the app starts it (consent, push after consent, attribution, the start page and its tap), against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * The two permissions the splash is expected to request, in this order; answerPermissions
     * compares the request against it.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};
    private StubServer server;
    /**
     * The page path AppBackEnd held before setUp, put back in tearDown.
     */
    private Path shipped;
    private BWNApplication app;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        shipped = AppBackEnd.startPage;
        AppBackEnd.startPage = Files.createTempFile("start-page", ".json");
        app = BWNApplication.applicationContext;
        // Drops any push payload left over, since the tap test expects none once MainActivity has
        // handled it.
        PushBeanManager.getInstance().clearPushManager();
    }

    @After
    public void tearDown() {
        AppBackEnd.startPage = shipped;
    }

    @Test
    public void onlyAgreeingStartsTheSdksAndEitherAnswerLeadsOnToTheMainScreen() throws Exception {
        // Reset here because the flag is shared across the process, and an earlier test may
        // already have started the SDKs.
        SdkInitializer.INSTANCE.initialized = false; // whatever ran before in this process
        // Called before any consent in this test, initSdk is expected to leave the SDKs stopped.
        app.initSdk();
        assertFalse(SdkInitializer.INSTANCE.initialized);

        // Privacy agreed, services refused: nothing starts; the denied permissions lead on too.
        SplashActivity splash = launch(new Intent(), "");
        // The privacy dialog gets BUTTON_POSITIVE; the services dialog on the next line gets
        // BUTTON_NEGATIVE.
        click(splash, "AuthorityDialogFragment", DialogInterface.BUTTON_POSITIVE);
        click(splash, "AccessPermission", DialogInterface.BUTTON_NEGATIVE);
        answerPermissions(splash, PackageManager.PERMISSION_DENIED);
        assertMainOpensOnce(splash);
        assertFalse(SdkInitializer.INSTANCE.initialized);
        // No push token was stored, so push never registered.
        assertEquals("", ShareUitls.getString(app, "PUSH_TOKEN", ""));

        // Agreed: every SDK starts, push registers and its device id reaches the back end.
        splash = launch(new Intent(), "");
        click(splash, "AuthorityDialogFragment", DialogInterface.BUTTON_POSITIVE);
        click(splash, "AccessPermission", DialogInterface.BUTTON_POSITIVE);
        assertTrue(SdkInitializer.INSTANCE.initialized);
        // The token arrives asynchronously, so it is polled for; the sync request is then expected
        // to carry it.
        await(() -> !ShareUitls.getString(app, "PUSH_TOKEN", "").isEmpty());
        String token = ShareUitls.getString(app, "PUSH_TOKEN", "");
        await(() -> server.received("/user/sync-device").stream().anyMatch(r -> r.text().contains(token)));
        answerPermissions(splash, PackageManager.PERMISSION_GRANTED);
        assertTrue(JVerificationInterface.isInitSuccess());
        assertMainOpensOnce(splash);
        // Agreeing stores the flag as false, so later launches skip the dialogs.
        assertFalse(ShareUitls.getBoolean(app, "IsShowAccessPermission", true));

        // Privacy declined: the launcher closes.
        ShareUitls.putBoolean(app, "IsShowAccessPermission", true);
        // The flag was set back to true just above, so this launch shows the privacy dialog again,
        // and declining it finishes the launcher.
        splash = launch(new Intent(), "");
        click(splash, "AuthorityDialogFragment", DialogInterface.BUTTON_NEGATIVE);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void theInviteCodeOfTheLaunchOrALaterLinkIsStored() throws Exception {
        consented();
        ShareUitls.putBoolean(app, "isFirst", false);
        // The invite_code query parameter of the launch intent's URI is stored.
        SplashActivity splash = launch(new Intent(Intent.ACTION_VIEW, Uri.parse("wxy://open?invite_code=A7x1")), "");
        assertEquals("A7x1", ShareUitls.getString(app, "invite_code", null));
        // A later link delivered to the running activity replaces the stored code; the extra from
        // parameter does not change what is stored.
        splash.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("wxy://open?invite_code=A7x2&from=share")));
        // Idles so main-thread work posted by onNewIntent runs before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("A7x2", ShareUitls.getString(app, "invite_code", null));
    }

    @Test
    public void anImageStartPageCountsDownFromFiveThenOpensTheMainScreen() throws Exception {
        consented();
        SplashActivity splash = launch(new Intent(), imagePage());
        // Each idle second lowers the number by one, e.g. after three seconds the label reads "2
        // 跳过". The last label has no number, and only after it does the main screen open.
        for (String label : new String[]{"5 跳过", "4 跳过", "3 跳过", "2 跳过", "1 跳过", "跳过"}) {
            assertEquals(label, splash.activity_home_viewpager_sex_next.getText().toString());
            // Nothing has started while the countdown runs.
            assertNull(next());
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        assertMainOpensOnce(splash);
    }

    @Test
    public void aTapOnTheImageOpensItsTargetThroughTheMainScreen() throws Exception {
        consented();
        SplashActivity splash = launch(new Intent(), imagePage());
        // The first tap opens MainActivity with isDefaultOpen set, rather than the target itself.
        splash.activity_splash_im.performClick();
        Intent main = next();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(main.getBooleanExtra("isDefaultOpen", false));
        splash.activity_splash_im.performClick();
        // Seven seconds runs well past the five-second countdown.
        ShadowLooper.idleMainLooper(7, TimeUnit.SECONDS);
        assertNull(next()); // neither the second tap nor the countdown's end opens it again
        assertTrue(splash.isFinishing());

        // MainActivity, started with the intent the tap produced, then opens the page's content
        // URL with ACTION_VIEW.
        Robolectric.buildActivity(MainActivity.class, main).setup();
        Intent target = next();
        assertEquals(Intent.ACTION_VIEW, target.getAction());
        assertEquals("https://api.wxy.example/books/7", target.getDataString());
        // No push payload is left once MainActivity has handled the tap.
        assertNull(PushBeanManager.getInstance().getPushManager());
    }

    @Test
    public void eachSkipTypeShowsItsNetworksSplashAndEveryEndOpensTheMainScreenOnce() throws Exception {
        consented();
        // Parallel arrays: skip type 5 shows the CSJ view, 9 the GDT view, and so on up to 13 for
        // Xiaomi.
        String[] words = {"CSJ", "GDT", "Baidu", "Huawei", "vivo", "Xiaomi"};
        int[] types = {5, 9, 10, 11, 12, 13};
        for (int i = 0; i < types.length; i++) {
            // Closed or skipped by a tap.
            SplashActivity splash = launch(new Intent(), adPage(types[i], "slot-" + types[i]));
            // The network's view is found by its text anywhere under the window's decor view.
            TextView ad = find(splash.getWindow().getDecorView(), words[i] + " splash ad");
            assertNotNull(words[i], ad);
            ad.performClick();
            assertMainOpensOnce(splash);
            // A slot the network refuses.
            assertMainOpensOnce(launch(new Intent(), adPage(types[i], " ")));
        }
        // The ad's own time runs out (CSJ drops the 5 s timeout once loaded).
        SplashActivity splash = launch(new Intent(), adPage(5, "slot-5"));
        // After four seconds nothing has opened; the fifth second ends the ad's own time.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertNull(next());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertMainOpensOnce(splash);
        // Nothing loads (OPPO): the 5 s timeout. Torch, without its ad source yet, fails or times out.
        for (int type : new int[]{14, 15}) {
            splash = launch(new Intent(), adPage(type, "slot-" + type));
            ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
            // Type 15 may already have opened the main screen by failing, so only type 14 must
            // still be waiting after four seconds.
            assertTrue(type == 15 || next() == null);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            assertMainOpensOnce(splash);
        }
    }

    /**
     * Skip type 4 with an image and a content URL: the countdown page that the image tests use.
     */
    private static String imagePage() throws Exception {
        return new JSONObject().put("image", "https://api.wxy.example/app/start.png").put("skip_type", 4)
                .put("title", "Book 7").put("content", "https://api.wxy.example/books/7").toString();
    }

    /**
     * A start page naming the network by skip type and its slot key; a blank key is one the
     * network refuses.
     */
    private static String adPage(int skipType, String key) throws Exception {
        return new JSONObject().put("skip_type", skipType).put("ad_android_key", key).toString();
    }

    /** What a start with consent given before does: the flag stored, the SDKs started, permissions held. */
    private void consented() {
        // false means the dialogs were answered before.
        ShareUitls.putBoolean(app, "IsShowAccessPermission", false);
        app.initSdk();
        // Granted up front, so no permission answer is needed.
        shadowOf(app).grantPermissions(PERMISSIONS);
    }

    /** Starts the launcher with this start page on the back end and runs it until that page is taken in. */
    private SplashActivity launch(Intent intent, String startPage) throws Exception {
        // Drains intents from earlier launches, so next() afterwards sees only this launch's.
        while (next() != null) {
            // forget what earlier launches opened
        }
        Files.writeString(AppBackEnd.startPage, startPage);
        // Cleared so the wait below can tell when the splash sets it.
        ShareUitls.putBoolean(app, "USE_AD_HOME", false);
        // Counted before the launch, so the wait below detects the new request.
        int asked = server.received("/service/start-page").size();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // While consent is pending, the dialog shows and no start page is fetched, so there is
        // nothing to wait for.
        if (ShareUitls.getBoolean(app, "IsShowAccessPermission", true)) {
            return splash;
        }
        await(() -> server.received("/service/start-page").size() > asked);
        await(() -> splash.isFinishing() || ShareUitls.getBoolean(app, "USE_AD_HOME", false));
        return splash;
    }

    private static void click(SplashActivity splash, String tag, int button) {
        // Idles first so the dialog fragment is committed and can be found by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) splash.getSupportFragmentManager().findFragmentByTag(tag);
        ((AlertDialog) dialog.getDialog()).getButton(button).performClick();
        // Idles again so the work the click posted runs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void answerPermissions(SplashActivity splash, int answer) throws Exception {
        // Drains the intent for the system's permission screen before the request is read.
        while (next() != null) {
            // the system's permission screen
        }
        List<String> asked = List.of(shadowOf(splash).getLastRequestedPermission().requestedPermissions);
        assertEquals(List.of(PERMISSIONS), asked);
        if (answer == PackageManager.PERMISSION_GRANTED) {
            // Granting on the application makes the permissions actually held, in line with the
            // result array passed next.
            shadowOf(app).grantPermissions(PERMISSIONS);
        }
        // Both entries get the same answer, in PERMISSIONS order.
        splash.onRequestPermissionsResult(shadowOf(splash).getLastRequestedPermission().requestCode, PERMISSIONS, new int[]{answer, answer});
        await(() -> splash.isFinishing());
    }

    /** The main screen is opened exactly once, however many ends follow, and the launcher closes. */
    private static void assertMainOpensOnce(SplashActivity splash) throws Exception {
        // Once the launcher has finished, six more seconds let any remaining timer or callback
        // fire, so a second MainActivity intent would fail the final check.
        await(splash::isFinishing);
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        Intent main = next();
        assertNotNull(main);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertNull(next());
    }

    private static Intent next() {
        // Pops the next activity intent the application started, or returns null when none is
        // left.
        return shadowOf(BWNApplication.applicationContext).getNextStartedActivity();
    }
}
