/*
 * Robolectric tests that run the ad SDK against the stub server, which answers each slot name with
 * a canned ad or failure. Each test gets an ad object for a slot and loads it with one shared
 * Events listener, then waits for the loaded data. It then shows or renders the ad in a plain
 * Activity. Last, it checks the views found by walking the view tree, the tracking requests the
 * server received, and the order of listener events. setUp clears the server, resets and
 * initialises the SDK and builds the activity before each test; resetSdk runs again after each
 * one.
 */
package com.qihoo.ak;

import static com.qihoo.ak.AkSdkTest.tracked;
import static com.qihoo.ak.AkSdkTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo.ak.ad.ad.ExpressAd;
import com.qihoo.ak.ad.ad.InterstitialAd;
import com.qihoo.ak.ad.ad.SplashAd;
import com.qihoo.ak.ad.ad.SplashLinkedAd;
import com.qihoo.ak.ad.listener.ExpressAdListener;
import com.qihoo.ak.ad.listener.ExpressEventListener;
import com.qihoo.ak.ad.listener.InterstitialAdListener;
import com.qihoo.ak.ad.listener.SplashAdListener;
import com.qihoo.ak.ad.listener.SplashLinkedEventListener;
import com.qihoo.ak.ad.listener.SplashLinkedListener;
import com.qihoo.ak.ad.response.ExpressData;
import com.qihoo.ak.ad.response.InterstitialData;
import com.qihoo.ak.ad.response.SplashData;
import com.qihoo.ak.ad.response.SplashLinkedData;
import com.qihoo.ak.constants.AdErrorCode;
import com.qihoo.ak.core.ActivityLifecycleManager;
import com.qihoo.ak.core.AppContext;
import com.qihoo.ak.factory.SdkConfig;
import com.qihoo.ak.info.ExpressAdSize;
import com.qihoo.ak.landingpage.LandingPage;
import com.qihoo.ak.video.media.AkVideoPlayerImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** Splash, linked splash, express and interstitial ads shown in an activity. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // the SDK on its own, without the app's start
public class AkAdViewsTest {
    /**
     * Started in setUp and cleared there, so tracking checks only see requests made during the
     * current test.
     */
    private StubServer server;
    private Activity activity;
    /**
     * One listener serves every ad a test loads, so loaded, failures and log accumulate across all
     * of them.
     */
    private final Events events = new Events();

    /** Every listener of these ads: what loaded, the failure codes, and the events in order. */
    private static final class Events implements SplashAdListener, SplashLinkedListener, SplashLinkedEventListener,
            ExpressAdListener, ExpressEventListener, InterstitialAdListener {
        /**
         * Loaded objects in arrival order, with express lists flattened to one entry per item;
         * tests pick entries by index and cast them.
         */
        final List<Object> loaded = new ArrayList<>();
        final List<Integer> failures = new ArrayList<>();
        /**
         * Event names in the order the callbacks fired; tests compare whole lists, so both extra
         * events and wrong order fail them.
         */
        final List<String> log = new ArrayList<>();

        @Override
        public void onRequestSuccess(Object data) {
            loaded.add(data);
        }

        @Override
        public void onRequestSuccess(SplashLinkedData data) {
            loaded.add(data);
        }

        @Override
        public void onRequestSuccess(List<ExpressData> list) {
            loaded.addAll(list);
        }

        @Override
        public void onRequestFailed(int code, String message) {
            failures.add(code);
        }

        @Override
        public void onAdShow(View view) {
            log.add("show");
        }

        @Override
        public void onAdClick(View view) {
            log.add("click");
        }

        @Override
        public void onAdClose(View view) {
            log.add("close");
        }

        @Override
        public void onAdSkip(View view) {
            log.add("skip");
        }

        @Override
        public void onRenderSuccess(View view) {
            log.add("render");
        }

        @Override
        public void onRenderFailed(int code, String message) {
            log.add("render failed");
        }
    }

    /**
     * The SDK keeps its first context for the process; Robolectric gives each test a new
     * Application in the same class loader, so each test starts (and leaves) an SDK as a new
     * process would have it.
     */
    @After
    public void resetSdk() {
        SdkConfig.INSTANCE.started.set(false);
        ReflectionHelpers.setStaticField(AppContext.class, "appContext", null);
        ReflectionHelpers.setStaticField(ActivityLifecycleManager.class, "initialized", false);
    }

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        server.clear();
        // Resetting before init as well as after each test means a test that follows one which
        // failed midway still starts from the reset state.
        resetSdk();
        AkSDK.init(RuntimeEnvironment.getApplication(), AkConfig.builder().build());
        // Off by default here; the video splash test turns it on so that only the link button
        // counts as the click.
        AkSDK.setClickRect(false);
        // Every media player shadow reports a duration of 3000 ms and a preparation delay of 0, so
        // video ads prepare at once; the video splash test swaps in -1 and raises the error by
        // hand.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Depth-first walk that adds the parent before its children, collecting every view of the
     * given type into found and returning it. Tests take element 0 as the first image or player,
     * so the order matters.
     */
    private static <T extends View> List<T> views(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            views(((ViewGroup) view).getChildAt(i), type, found);
        }
        return found;
    }

    /**
     * Returns the first TextView whose text starts with prefix, or null, so assertNotNull checks
     * that a text is present. Matching by prefix copes with texts whose trailing number changes,
     * such as the countdown.
     */
    private static TextView text(View root, String prefix) {
        return views(root, TextView.class, new ArrayList<>()).stream()
                .filter(v -> v.getText().toString().startsWith(prefix)).findFirst().orElse(null);
    }

    /**
     * Counts only ImageViews that already hold a drawable, so waiting on this number waits for the
     * images to load, not just for the views to exist.
     */
    private static long images(View root) {
        return views(root, ImageView.class, new ArrayList<>()).stream().filter(v -> v.getDrawable() != null).count();
    }

    private View content() {
        return activity.findViewById(android.R.id.content);
    }

    /** The click went the ad's way: its tracker, and for action type 0 the in-app landing page. */
    private void assertClickPath() throws InterruptedException {
        // The click tracker is sent asynchronously, so it is awaited first. Then exactly one
        // started activity is read, which must be the landing page.
        waitFor(() -> tracked(server, "clk"));
        assertEquals(LandingPage.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void splashShowsImageBannerAndCountdownThenCloses() throws Exception {
        SplashAd ad = AkSDK.getSplashAd("splash_slot");
        ad.setAdLoadCallback(events);
        ad.loadAd();
        waitFor(() -> events.loaded.size() == 1);
        SplashData splash = (SplashData) events.loaded.get(0);
        // This slot's data carries show type 10; the video splash carries 13, and the express test
        // maps types 10 to 13 onto its slots.
        assertEquals(10, splash.getShowType());
        splash.show(activity);

        waitFor(() -> events.log.contains("show") && images(content()) == 1 && tracked(server, "imp"));
        assertNotNull(text(content(), "Ad 0 of splash_slot"));
        assertNotNull(text(content(), "Description of ad 0"));
        TextView countdown = text(content(), "跳过 ");
        assertNotNull(countdown);
        ImageView image = views(content(), ImageView.class, new ArrayList<>()).get(0);
        image.performClick();
        assertClickPath();
        countdown.performClick();
        waitFor(() -> tracked(server, "ad_close"));
        assertEquals(List.of("show", "click", "skip"), events.log); // the skip's report, not the close's
        // Close is reported after the skip, and by then the countdown text has reached 0.
        waitFor(() -> events.log.contains("close"));
        assertEquals("跳过 0", countdown.getText().toString());
        assertEquals(List.of("show", "click", "skip", "close"), events.log);
    }

    @Test
    public void videoSplashPlaysFromTheCacheAndEndsWithTheVideo() throws Exception {
        AkSDK.setClickRect(true); // the link button stands for the click
        SplashAd ad = AkSDK.getSplashAd("video_splash_slot");
        ad.setAdLoadCallback(events);
        ad.loadAd();
        // The first load finds no cached video and fails with SPLASH_NO_CACHE while the video
        // downloads into cacheDir/ak_video. The wait below ends when exactly one file exists and
        // it no longer ends in .tmp. Only then does the second load succeed.
        waitFor(() -> events.failures.size() == 1);
        assertEquals(AdErrorCode.SPLASH_NO_CACHE.getCode(), (int) events.failures.get(0));
        File cache = new File(RuntimeEnvironment.getApplication().getCacheDir(), "ak_video");
        waitFor(() -> cache.list() != null && cache.list().length == 1 && !cache.list()[0].endsWith(".tmp"));
        ad.loadAd();
        waitFor(() -> events.loaded.size() == 1);
        SplashData splash = (SplashData) events.loaded.get(0);
        assertEquals(13, splash.getShowType());
        splash.show(activity);

        waitFor(() -> events.log.contains("show") && tracked(server, "v_start"));
        AkVideoPlayerImpl player = views(content(), AkVideoPlayerImpl.class, new ArrayList<>()).get(0);
        assertTrue(player.isPlaying());
        assertNotNull(text(content(), "Ad 0 of video_splash_slot"));
        player.performClick();
        assertFalse(events.log.contains("click"));
        TextView link = text(content(), "点击跳转详情页面");
        // The link button is expected to have a background drawn, not just its text.
        assertNotNull(link.getBackground());
        link.performClick();
        assertClickPath();
        // The splash closes when the video completes, and the v_comp tracker marks this, so the
        // log ends in close with no skip.
        waitFor(() -> events.log.contains("close") && tracked(server, "v_comp"));
        assertEquals(List.of("show", "click", "close"), events.log);

        // shown again, the video fails while it is prepared: the splash closes at once
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, -1));
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> players.add(shadow));
        // The same SplashData is shown a second time. The create listener captures the new
        // player's shadow so that its error listener can be fired by hand. Only one more close is
        // expected, with no second show logged.
        splash.show(activity);
        waitFor(() -> players.size() == 1);
        players.get(0).invokeErrorListener(1, 0);
        assertEquals(List.of("show", "click", "close", "close"), events.log);
    }

    @Test
    public void linkedSplashShowsTheImageCachedByTheSplash() throws Exception {
        // The linked splash uses the image that a normal splash of the same slot has cached, so
        // that splash is loaded first; the linked data is then the second loaded entry.
        SplashAd splash = AkSDK.getSplashAd("linked_slot");
        splash.setAdLoadCallback(events);
        splash.loadAd();
        waitFor(() -> events.loaded.size() == 1);
        SplashLinkedAd ad = AkSDK.getSplashLinkedAd("linked_slot");
        ad.setAdLoadCallback(events);
        ad.loadAd();
        waitFor(() -> events.loaded.size() == 2);
        SplashLinkedData linked = (SplashLinkedData) events.loaded.get(1);
        linked.setEventListener(events);
        activity.setContentView(linked.getView(activity));

        waitFor(() -> events.log.contains("show") && images(content()) == 1 && tracked(server, "imp"));
        views(content(), ImageView.class, new ArrayList<>()).get(0).performClick();
        assertClickPath();
        assertEquals(List.of("show", "click"), events.log);
    }

    @Test
    public void expressTemplatesRenderTitleAndMediaAndReportTheirEvents() throws Exception {
        String[] slots = {"express_slot", "express_banner_slot", "express_images_slot", "express_video_slot"};
        for (String slot : slots) {
            ExpressAd ad = AkSDK.getExpressAd(slot);
            ad.setAdSize(new ExpressAdSize(360, 0));
            ad.setAdLoadCallback(events);
            // One ad is requested for each of the four slots. Arrival order can vary, so the data
            // is looked up by show type below rather than by index.
            ad.loadAd(1);
        }
        waitFor(() -> events.loaded.size() == 4);
        LinearLayout column = new LinearLayout(activity);
        column.setOrientation(LinearLayout.VERTICAL);
        activity.setContentView(column);
        List<View> rendered = new ArrayList<>();
        // Show type n is matched to slots[n - 10], so the slot array must stay in show-type order.
        for (int showType = 10; showType <= 13; showType++) {
            int type = showType;
            ExpressData data = (ExpressData) events.loaded.stream()
                    .filter(d -> ((ExpressData) d).getShowType() == type).findFirst().get();
            data.setEventListener(events);
            View view = data.render(activity);
            column.addView(view);
            rendered.add(view);
            assertNotNull(text(view, "Ad 0 of " + slots[type - 10]));
            // On the video template, stopVideo must leave the player idle and startVideo must
            // bring it back to playing.
            if (type == 13) {
                data.stopVideo();
                AkVideoPlayerImpl player = views(view, AkVideoPlayerImpl.class, new ArrayList<>()).get(0);
                assertTrue(player.isIdle());
                data.startVideo();
                waitFor(player::isPlaying);
            }
        }
        // The first two templates show one image each and the third shows three, while the video
        // start tracker stands for the fourth.
        waitFor(() -> images(rendered.get(0)) == 1 && images(rendered.get(1)) == 1 && images(rendered.get(2)) == 3
                && tracked(server, "v_start"));
        waitFor(() -> events.log.contains("show") && tracked(server, "imp"));
        // One render event per template; the log is cleared next so that the click and close order
        // is checked on its own.
        assertEquals(4, events.log.stream().filter("render"::equals).count());

        events.log.clear();
        rendered.get(0).performClick();
        assertClickPath();
        // The "×" on the second template closes it, so close is logged right after the click on
        // the first.
        text(rendered.get(1), "×").performClick();
        assertEquals(List.of("click", "close"), events.log);
    }

    @Test
    public void interstitialShowsOverTheActivityOnceAndCloses() throws Exception {
        InterstitialAd ad = AkSDK.getInterstitialAd("interstitial_slot");
        ad.setAdLoadCallback(events);
        ad.loadAd();
        waitFor(() -> events.loaded.size() == 1);
        InterstitialData interstitial = (InterstitialData) events.loaded.get(0);
        interstitial.setEventListener(events);
        interstitial.onAdShow(activity);
        // Shown twice on purpose: content must still hold a single child and the log a single
        // show.
        interstitial.onAdShow(activity);

        waitFor(() -> events.log.contains("show") && images(content()) == 1 && tracked(server, "imp"));
        assertEquals(1, ((ViewGroup) content()).getChildCount());
        views(content(), ImageView.class, new ArrayList<>()).get(0).performClick();
        assertClickPath();
        text(content(), "×").performClick();
        // Closing removes the overlay, leaving the content view with no children.
        assertEquals(0, ((ViewGroup) content()).getChildCount());
        assertEquals(List.of("show", "click", "close"), events.log);
    }

    @Test
    public void failedLoadsReachEachAdsListener() throws Exception {
        // Each slot is answered with a failure. The four loads finish in any order, so the codes
        // are sorted before they are compared, and the expected list must be written in ascending
        // code order for equals to pass.
        SplashAd splash = AkSDK.getSplashAd("errno_splash_slot");
        splash.setAdLoadCallback(events);
        splash.loadAd();
        SplashLinkedAd linked = AkSDK.getSplashLinkedAd("never_shown_slot");
        linked.setAdLoadCallback(events);
        linked.loadAd();
        ExpressAd express = AkSDK.getExpressAd("empty_express_slot");
        express.setAdLoadCallback(events);
        express.loadAd(2);
        InterstitialAd interstitial = AkSDK.getInterstitialAd("interstitial_images_slot");
        interstitial.setAdLoadCallback(events);
        interstitial.loadAd();
        waitFor(() -> events.failures.size() == 4);
        events.failures.sort(null);
        assertEquals(List.of(AdErrorCode.REQUEST_SUCCESS_BUT_RESPONSE_FAILURE.getCode(), AdErrorCode.AD_EMPTY.getCode(),
                AdErrorCode.AD_EMPTY.getCode(), AdErrorCode.INTERSTITIAL_CONTENT_IMG_EMPTY.getCode()), events.failures);
    }
}
