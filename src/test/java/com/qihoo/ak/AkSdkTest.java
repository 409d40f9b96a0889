/*
 * Tests the ad SDK under Robolectric against a local StubServer: initialisation rules, loading,
 * binding and tracking of unified ads, the landing page's lock-screen flag, location lookup and
 * failure codes. Tests record listener callbacks in the shared lists loaded, failures and events,
 * then poll them with waitFor, which also runs the main looper so that posted work is delivered.
 * setUp resets the SDK's static state (started flag, activity watch, application context), so each
 * test can call init again. tracked reads the server's log of tracking requests, and
 * RewardVideoTest and ClickDownloadTest reuse it along with waitFor.
 */
package com.qihoo.ak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.evnotix.wxy.ui.bwad.TTAdShowTest.find;

import android.app.Activity;
import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.ak.torch.plaksdk.AkAdSourceInitService;
import com.ak.torch.shell.TorchAd;
import com.qihoo.ak.ad.ad.UnifiedAd;
import com.qihoo.ak.ad.listener.UnifiedAdListener;
import com.qihoo.ak.ad.listener.UnifiedEventListener;
import com.qihoo.ak.ad.response.UnifiedData;
import com.qihoo.ak.constants.AdErrorCode;
import com.qihoo.ak.core.ActivityLifecycleManager;
import com.qihoo.ak.core.AppContext;
import com.qihoo.ak.factory.SdkConfig;
import com.qihoo.ak.info.AdInfoType;
import com.qihoo.ak.info.AkVideoOption;
import com.qihoo.ak.landingpage.LandingPage;
import com.qihoo.ak.utils.LocationUtils;
import com.qihoo.ak.view.AkMediaView;
import com.qihoo.ak.view.AkRootView;
import com.qihoo.ak.view.unified.UnifiedBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** AkSDK.init, unified ads over the ad request path, the switches (the mediation's lock screen too). */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // until BWNApplication is in the build
public class AkSdkTest {
    /**
     * The server the tests read received tracking requests from, through received and tracked.
     */
    private StubServer server;
    /**
     * Ads handed to onRequestSuccess by load, appended in arrival order across every load of a
     * test; JUnit makes a new test instance per method, so the lists start empty.
     */
    private final List<UnifiedData> loaded = new ArrayList<>();
    /**
     * Error codes from onRequestFailed; a test expecting several failures sorts the list, since
     * their arrival order is not fixed.
     */
    private final List<Integer> failures = new ArrayList<>();
    /**
     * "show" and "click" from the unified event listener, kept in order so their sequence can be
     * asserted.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        // clear drops requests already recorded, so tracked and received only see this test's
        // traffic.
        server.clear();
        SdkConfig.INSTANCE.started.set(false); // each test starts from an SDK not yet initialised
        // initialized is a private static field, reached by reflection; set takes null as its
        // target because the field is static.
        Field lifecycle = ActivityLifecycleManager.class.getDeclaredField("initialized");
        lifecycle.setAccessible(true);
        lifecycle.set(null, false); // whose activity watch then follows this test's application
        ReflectionHelpers.setStaticField(AppContext.class, "appContext", null); // and its context
    }

    /**
     * Requests count ads for the slot and routes the outcome into loaded or failures. It returns
     * without waiting, so callers poll with waitFor. A null types argument leaves the ad's default
     * info type alone. Without init the failure is already recorded when load returns, which the
     * first test relies on.
     */
    private void load(String slot, int count, AdInfoType types) {
        UnifiedAd ad = AkSDK.getUnifiedAd(slot);
        if (types != null) {
            ad.setAdInfoType(types);
        }
        ad.setAdLoadCallback(new UnifiedAdListener() {
            @Override
            public void onRequestSuccess(List<UnifiedData> list) {
                loaded.addAll(list);
            }

            @Override
            public void onRequestFailed(int code, String message) {
                failures.add(code);
            }
        });
        ad.loadAd(count);
    }

    /**
     * Polls up to 200 rounds. Each round sleeps 25 ms of real time for worker threads, then runs
     * 50 ms of main-looper tasks so callbacks posted to the main thread arrive. The wait is
     * therefore bounded at about 5 s of wall time, and the final assertTrue fails the test if the
     * condition never held.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Whether the ad SDK's tracker for the event reached the stand-in server. */
    public static boolean tracked(StubServer server, String event) {
        // Tracking hits sit under /adtk with the event as the last path segment. The match is
        // exact: "imp" matches /adtk/imp but not /adtk/imp2.
        return server.received("/adtk").stream().anyMatch(r -> r.path.equals("/adtk/" + event));
    }

    /**
     * Before init, load fails with INIT_MISS at once. A second init only logs INIT_ONLY_ONCE at
     * error level and leaves the first config in force (test mode, channel 9), while the setters
     * called after init still change the live config.
     */
    @Test
    public void initAppliesOnlyTheFirstConfigAndLoadsWaitForIt() {
        Application app = RuntimeEnvironment.getApplication();
        load("unified_slot", 1, null);
        assertEquals(List.of(AdErrorCode.INIT_MISS.getCode()), failures);

        AkConfig.Builder first = AkConfig.builder().setTestAd(true);
        first.setChannelId(9);
        AkSDK.init(app, first.build());
        // This config turns test mode and spec checking off; the asserts below show that neither
        // takes effect.
        AkSDK.init(app, AkConfig.builder().setTestAd(false).setSpecification(false).build());
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.type == Log.ERROR
                && AdErrorCode.INIT_ONLY_ONCE.getMessage().equals(log.msg)));
        assertTrue(SdkConfig.INSTANCE.testMode);
        assertEquals(9, SdkConfig.INSTANCE.channelId);
        // checkSpec is still true: the first builder never set it, and the second init's false was
        // ignored.
        assertTrue(SdkConfig.INSTANCE.checkSpec);

        // Unlike a repeated init, these setters act on the running config.
        AkSDK.setClickRect(false);
        AkSDK.setSpecification(false);
        assertFalse(SdkConfig.INSTANCE.clickRect);
        assertFalse(SdkConfig.INSTANCE.checkSpec);
        assertEquals("1.2.9", AkSDK.getVersion());
    }

    /**
     * Builds and sets up a LandingPage from the intent and reports whether its window has
     * FLAG_SHOW_WHEN_LOCKED. The same intent gives true and then false in the test below, so the
     * flag follows the setting in force when the page is created.
     */
    private static boolean showsWhenLocked(Intent page) {
        return (Robolectric.buildActivity(LandingPage.class, page).setup().get().getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED) != 0;
    }

    /**
     * Loads three ads, checks the fields mapped from the response, binds the first one to a title
     * and an image, and follows it through show, impression, click and its landing page.
     */
    @Test
    public void unifiedAdsAreBuiltFromTheRequestBoundShownAndClicked() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TorchAd.setLockScreenDisplay(true); // reaches AkSDK.init through the mediation's ad source 1
        new AkAdSourceInitService().onInit(app, "1", "{}", null);
        // The three ads come back with show types 10, 11 and 12 in that order, matching the list
        // passed here, as the asserts below check.
        load("unified_slot", 3, new AdInfoType(10, 11, 12));
        waitFor(() -> loaded.size() == 3);

        UnifiedData first = loaded.get(0);
        assertEquals("Ad 0 of unified_slot", first.getTitle());
        assertEquals("Stand-in", first.getAkSourceName());
        assertEquals(10, first.getShowType());
        assertEquals(0, first.getActionType());
        assertEquals(720, first.getImageWidth());
        assertTrue(first.getContentImg().endsWith("/adres/content-0.png"));
        UnifiedData download = loaded.get(1);
        assertEquals(11, download.getShowType());
        // Action type 1 marks the app-download ad, which also carries a call-to-action and a
        // package name; ad 0 has action type 0.
        assertEquals(1, download.getActionType());
        assertEquals("Download", download.getCallToAction());
        assertEquals("com.example.ad1", download.getAppPackageName());
        assertEquals(12, loaded.get(2).getShowType());
        // Show type 12 carries an image list, three images here.
        assertEquals(3, loaded.get(2).getImageList().size());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AkRootView root = new AkRootView(activity);
        TextView title = new TextView(activity);
        ImageView image = new ImageView(activity);
        root.addView(title);
        root.addView(image);
        activity.setContentView(root);
        first.setEventListener(new UnifiedEventListener() {
            @Override
            public void onAdShow(View view) {
                events.add("show");
            }

            @Override
            public void onAdClick(View view) {
                events.add("click");
            }

            @Override
            public void onBindFailed(int code, String message) {
            }
        });
        // The title is already filled when binding returns, so the assert right after needs no
        // wait; the image, the show and the imp hit arrive later, hence the waitFor.
        first.setBuilder(activity, UnifiedBuilder.builder().bindRootView(root).bindTitleView(title)
                .bindContentImgView(image).build());
        assertEquals("Ad 0 of unified_slot", title.getText().toString());

        waitFor(() -> events.contains("show") && tracked(server, "imp") && image.getDrawable() != null);
        // The click goes to the bound title view; events must then read show followed by click,
        // each exactly once.
        title.performClick();
        assertEquals(List.of("show", "click"), events);
        waitFor(() -> tracked(server, "clk"));
        // The click starts the LandingPage; its intent is kept so the page can be rebuilt under
        // another lock-screen setting.
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(LandingPage.class.getName(), page.getComponent().getClassName());
        assertTrue(showsWhenLocked(page));

        TorchAd.setLockScreenDisplay(false);
        // The setting only takes hold through a fresh init, so started is reset first; otherwise
        // the second onInit would be refused as a repeat.
        SdkConfig.INSTANCE.started.set(false);
        new AkAdSourceInitService().onInit(app, "1", "{}", null);
        // The same intent now yields a page without the flag, so the flag is read from the config
        // current when the page is created.
        assertFalse(showsWhenLocked(page));
    }

    /**
     * The player reports 3000 ms, which must show as "00:03" while the default zone is UTC+5:30.
     * Formatting 3000 ms as a clock time in that zone would read 05:30:03, so any zone offset in
     * the label would fail the check.
     */
    @Test
    public void unifiedVideoShowsItsLengthInMinutesAndSecondsInAnyTimeZone() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata")); // UTC+5:30
        // The try/finally restores the JVM-wide default zone even when waitFor fails, so later
        // tests see the original zone.
        try {
            AkSDK.init(RuntimeEnvironment.getApplication(), AkConfig.builder().build());
            // MediaInfo(3000, 0): any source plays as a 3000 ms video with no preparation delay.
            ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
            load("unified_video_slot", 1, new AdInfoType(13));
            waitFor(() -> loaded.size() == 1);
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            AkRootView root = new AkRootView(activity);
            AkMediaView media = new AkMediaView(activity);
            root.addView(media);
            activity.setContentView(root);
            // Autoplay starts the video without a tap, so the length label appears with no further
            // input.
            loaded.get(0).setVideoOption(AkVideoOption.builder().setAutoPlay(true).build());
            loaded.get(0).setBuilder(activity, UnifiedBuilder.builder().bindRootView(root).bindMediaView(media).build());
            // Waits until a view under the media view shows 00:03, which is 3000 ms as minutes and
            // seconds.
            waitFor(() -> find(media, "00:03") != null);
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void requestsTakeTheDevicesLocation() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Clearing the static locationManager makes the next lookup obtain the manager of this
        // test's application, whose shadow receives the fix below.
        ReflectionHelpers.setStaticField(LocationUtils.class, "locationManager", null);
        AkSDK.init(app, AkConfig.builder().build());
        // The permissions are granted and the GPS fix is set only after init, and the getters
        // still see them, so the position is read when the getters are called.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.25);
        fix.setLongitude(121.5);
        shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        // The coordinates come back as plain decimal strings, 31.25 and 121.5, with no padding or
        // rounding.
        assertEquals("31.25", LocationUtils.getInstance().getLatitude());
        assertEquals("121.5", LocationUtils.getInstance().getLongitude());
    }

    @Test
    public void failedLoadsReachTheListenerWithTheirCodes() throws Exception {
        AkSDK.init(RuntimeEnvironment.getApplication(), AkConfig.builder().build());
        load("errno_slot", 1, null);
        load("empty_slot", 1, null);
        load("http_error_slot", 1, null);
        waitFor(() -> failures.size() == 3);
        // The three requests finish in any order, so sorting makes the comparison order-free; the
        // expected list is therefore in ascending code order.
        failures.sort(null);
        // The HTTP failure is reported as REQUEST_ERROR's code plus 500.
        assertEquals(List.of(AdErrorCode.REQUEST_SUCCESS_BUT_RESPONSE_FAILURE.getCode(), AdErrorCode.AD_EMPTY.getCode(),
                AdErrorCode.REQUEST_ERROR.getCode() + 500), failures);
    }
}
