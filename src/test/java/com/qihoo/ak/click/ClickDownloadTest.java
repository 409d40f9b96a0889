/*
 * Checks what a click on a unified ad's title does: deep links with a fallback to the landing
 * page, and app downloads confirmed in the SDK's dialog or a host's, with progress, pause and
 * resume from the notification, MD5 checking and install reporting. setUp clears the static
 * singletons that keep the application they were built with. adView initialises the SDK and binds
 * an ad, and Recorder collects the download callbacks. Notifications are read from the shadow
 * NotificationManager, and tracking from the StubServer.
 */
package com.qihoo.ak.click;

import static com.qihoo.ak.AkSdkTest.tracked;
import static com.qihoo.ak.AkSdkTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.widget.TextView;

import com.evnotix.wxy.R;
import com.qihoo.ak.AkConfig;
import com.qihoo.ak.AkSDK;
import com.qihoo.ak.ad.ad.UnifiedAd;
import com.qihoo.ak.ad.listener.UnifiedAdListener;
import com.qihoo.ak.ad.response.UnifiedData;
import com.qihoo.ak.click.appstore.ClickTracker;
import com.qihoo.ak.click.dialog.AbstractDownloadDialogUi;
import com.qihoo.ak.click.dialog.DownloadDialogActivity;
import com.qihoo.ak.constants.AdErrorCode;
import com.qihoo.ak.core.ActivityLifecycleManager;
import com.qihoo.ak.core.AppContext;
import com.qihoo.ak.factory.SdkConfig;
import com.qihoo.ak.landingpage.LandingPage;
import com.qihoo.ak.utils.download.DownloadManager;
import com.qihoo.ak.view.AkRootView;
import com.qihoo.ak.view.unified.UnifiedBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** Clicks and APK downloads with notifications, from a click on a unified ad's view. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // the SDK on its own, without the app's start
public class ClickDownloadTest {
    private StubServer server;
    /**
     * The test's application, set in setUp; notifications, broadcasts and started activities are
     * all checked through it.
     */
    private Application app;

    /** A host's download dialog or download listener: records what it is told. */
    private static final class Recorder extends AbstractDownloadDialogUi {
        final List<String> events = new ArrayList<>();

        @Override
        public void show() {
            events.add("show");
            buttonClickListener.onDownloadClick();
        }

        /**
         * Ready and cancel are not recorded, so they never appear in the asserted event lists.
         */
        public void onReady() {
        }

        public void onStart() {
            events.add("start");
        }

        public void onProgress(int progress) {
            events.add("progress");
        }

        public void onPause() {
            events.add("pause");
        }

        public void onContinued() {
            events.add("continued");
        }

        public void onFailed(int code, String message) {
            events.add("failed " + code);
        }

        public void onCancel() {
        }

        /**
         * Keeps the path so the test can check the saved file's size.
         */
        public void onCompleted(String filePath) {
            events.add("completed " + filePath);
        }

        public void onInstall(String packageName) {
            events.add("install " + packageName);
        }
    }

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        server.clear();
        SdkConfig.INSTANCE.started.set(false);
        app = RuntimeEnvironment.getApplication();
        // The SDK's context, activity tracking, download store and notifications belong to the
        // application they were made with.
        ReflectionHelpers.setStaticField(AppContext.class, "appContext", null);
        ReflectionHelpers.setStaticField(ActivityLifecycleManager.class, "initialized", false);
        ReflectionHelpers.setStaticField(DownloadManager.class, "instance", null);
        ReflectionHelpers.setStaticField(ClickTracker.class, "notifications", null);
    }

    /** Loads count ads of the slot and binds the last one to a title view, which takes its clicks. */
    private TextView adView(String slot, int count, AkConfig.Builder config, Recorder listener) throws Exception {
        // Init happens here rather than in setUp because each test passes its own config, such as
        // a host dialog.
        AkSDK.init(app, config.build());
        List<UnifiedData> loaded = new ArrayList<>();
        UnifiedAd ad = AkSDK.getUnifiedAd(slot);
        ad.setAdLoadCallback(new UnifiedAdListener() {
            @Override
            public void onRequestSuccess(List<UnifiedData> list) {
                loaded.addAll(list);
            }

            @Override
            public void onRequestFailed(int code, String message) {
            }
        });
        ad.loadAd(count);
        waitFor(() -> loaded.size() == count);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AkRootView root = new AkRootView(activity);
        TextView title = new TextView(activity);
        root.addView(title);
        activity.setContentView(root);
        // The last of the loaded ads is bound: with count 2 in the download slots that is ad 1,
        // the app download.
        UnifiedData data = loaded.get(count - 1);
        // The download listener is optional; the deep-link test passes null.
        if (listener != null) {
            data.setDownloadListener(listener);
        }
        // Only the title is bound, so a click on it counts as the ad's click.
        data.setBuilder(activity, UnifiedBuilder.builder().bindRootView(root).bindTitleView(title).build());
        return title;
    }

    private Notification notification() {
        List<Notification> all = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        // The first posted notification, or null when there is none.
        return all.isEmpty() ? null : all.get(0);
    }

    private String notificationTitle() {
        Notification notification = notification();
        // Gives an empty string when there is no notification, so endsWith checks inside waitFor
        // return false instead of throwing.
        return notification == null ? "" : String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TITLE));
    }

    @Test
    public void deepLinkOpensTheActivityThatTakesItElseTheLandingPage() throws Exception {
        TextView ad = adView("deeplink_slot", 1, AkConfig.builder(), null);
        // With no app taking the akad scheme, the click falls back to LandingPage and reports
        // dp_fail, not dp_suc.
        ad.performClick();
        assertEquals(LandingPage.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        waitFor(() -> tracked(server, "dp_fail"));
        assertFalse(tracked(server, "dp_suc"));

        // another app takes the link (the ad's own app is not installed), then the ad's own app
        for (String pkg : new String[]{"com.example.other", "com.example.ad0"}) {
            // Cleared each round so that dp_suc and dp_fail refer to this round's click alone.
            server.clear();
            ComponentName target = new ComponentName(pkg, pkg + ".Main");
            ShadowPackageManager packages = shadowOf(app.getPackageManager());
            // Registers an activity with a VIEW filter for the akad scheme in the browsable and
            // default categories, which an implicit view intent needs in order to resolve to it.
            packages.addActivityIfNotPresent(target);
            IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
            filter.addCategory(Intent.CATEGORY_BROWSABLE);
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            filter.addDataScheme("akad");
            packages.addIntentFilterForActivity(target, filter);
            ad.performClick();
            Intent opened = shadowOf(app).getNextStartedActivity();
            assertEquals("akad://open/0", opened.getDataString());
            assertEquals(target, app.getPackageManager().resolveActivity(opened, 0).activityInfo.getComponentName());
            assertNull(shadowOf(app).getNextStartedActivity());
            waitFor(() -> tracked(server, "dp_suc"));
            assertFalse(tracked(server, "dp_fail"));
        }
    }

    @Test
    public void confirmedDownloadShowsProgressPausesResumesAndCompletesWithItsMd5Checked() throws Exception {
        Recorder host = new Recorder();
        server.holdApk(); // the APK stops after its first 4 KiB, so that the tap lands mid-download
        adView("download_slot", 2, AkConfig.builder(), host).performClick(); // ad 1 is an app download
        // The click opens DownloadDialogActivity instead of downloading straight away; the dialog
        // is built from the recorded intent.
        Activity dialog = Robolectric.buildActivity(DownloadDialogActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals("Stand-in App 1", ((TextView) dialog.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("版本号：1.0.1", ((TextView) dialog.findViewById(R.id.tv_version)).getText().toString());
        // Confirming closes the dialog and starts the download.
        dialog.findViewById(R.id.bt_sure).performClick();
        assertTrue(dialog.isFinishing());

        // Waits for progress, so the held APK has started arriving before the pause.
        waitFor(() -> host.events.contains("progress"));
        notification().contentIntent.send(); // a tap on the running download pauses it
        waitFor(() -> host.events.contains("pause") && notificationTitle().endsWith("下载(暂停中)"));
        // The rest of the APK may now be served; the resume fetches it again, which is why two
        // .apk requests reach /adres below.
        server.letGoApk();
        notification().contentIntent.send(); // a tap on the paused one resumes it
        waitFor(() -> notificationTitle().endsWith("下载完成"));
        assertTrue(host.events.contains("continued"));
        assertEquals(2, server.received("/adres").stream().filter(r -> r.path.endsWith(".apk")).count());
        // The last event names the saved file; its 64 KiB is the whole APK, despite the pause
        // after the first 4 KiB.
        String completed = host.events.get(host.events.size() - 1);
        assertEquals(64 * 1024, new File(completed.substring("completed ".length())).length());
        // Completion starts an install intent with the APK MIME type.
        assertEquals("application/vnd.android.package-archive", shadowOf(app).getNextStartedActivity().getType());
        assertTrue(tracked(server, "dl_btn") && tracked(server, "dl_begin") && tracked(server, "dl_done"));

        // installing the APK adds its package: reported once, though the broadcast comes twice
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.ad1")));
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.ad1")));
        // Waits for the first report; the counts after it catch any duplicate caused by the second
        // broadcast.
        waitFor(() -> tracked(server, "ins") && host.events.contains("install com.example.ad1"));
        assertEquals(1, server.received("/adtk").stream().filter(r -> r.path.equals("/adtk/ins")).count());
        assertEquals(1, host.events.stream().filter(e -> e.startsWith("install")).count());
    }

    @Test
    public void hostDialogStartsTheDownloadAndAFailedMd5CheckReportsFailure() throws Exception {
        Recorder dialog = new Recorder();
        Recorder host = new Recorder();
        // A Recorder passed to setDownloadDialogUi takes the SDK dialog's place: its show presses
        // download itself, and host receives the download callbacks.
        adView("bad_md5_slot", 2, AkConfig.builder().setDownloadDialogUi(dialog), host).performClick();
        // The dialog recorder only sees show, because it is not also set as the download listener.
        assertEquals(List.of("show"), dialog.events);
        // The download of this slot fails its MD5 check, so host gets DOWNLOAD_TASK_FAILED_MD5 and
        // the notification ends in its failure title.
        waitFor(() -> host.events.contains("failed " + AdErrorCode.DOWNLOAD_TASK_FAILED_MD5.getCode())
                && notificationTitle().endsWith("下载失败"));
        // dl_btn is still tracked, although the press came from the host's dialog.
        assertTrue(tracked(server, "dl_btn"));
    }
}
