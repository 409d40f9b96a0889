/*
 * Runs a reward video ad from load through caching, show, countdown, reward, replay and close,
 * plus a video that fails, and the tracking of the landing page opened by a click. setUp resets
 * the SDK's static state, initialises it on this test's application and makes the media player
 * treat any source as a 3 s video. load attaches listeners that append to the shared events list,
 * and show opens the ad's page. The tests then step the main looper by exact amounts with idle, so
 * the countdown and the callbacks are checked at fixed points, and tracking hits are checked on
 * the StubServer through AkSdkTest.tracked.
 */
package com.qihoo.ak;

import static com.qihoo.ak.AkSdkTest.tracked;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qihoo.ak.ad.ad.RewardAd;
import com.qihoo.ak.ad.listener.AkVideoListener;
import com.qihoo.ak.ad.listener.RewardAdListener;
import com.qihoo.ak.ad.listener.RewardEventListener;
import com.qihoo.ak.ad.response.RewardData;
import com.qihoo.ak.cache.ObjectCache;
import com.qihoo.ak.core.ActivityLifecycleManager;
import com.qihoo.ak.core.AppContext;
import com.qihoo.ak.factory.SdkConfig;
import com.qihoo.ak.landingpage.LandingBundle;
import com.qihoo.ak.landingpage.LandingPage;
import com.qihoo.ak.view.params.ViewParams;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** The reward video through AkSDK.getRewardAd, and page tracking of its landing page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // until BWNApplication is in the build
public class RewardVideoTest {
    private StubServer server;
    /**
     * Callbacks come from worker threads as well as the main thread, so a copy-on-write list lets
     * them append while the test reads it.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();
    /**
     * Set by the load callback on whichever thread delivers it and polled by waitFor; a test that
     * loads twice resets it to null in between.
     */
    private RewardData data;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        server.clear();
        // Clearing started lets the init below run again for this test.
        SdkConfig.INSTANCE.started.set(false);
        // The SDK keeps the process's first Application; each test here runs in a new one.
        ReflectionHelpers.setStaticField(AppContext.class, "appContext", null);
        ReflectionHelpers.setStaticField(ActivityLifecycleManager.class, "initialized", false);
        AkSDK.init(RuntimeEnvironment.getApplication(), AkConfig.builder().build());
        // The served video is a few bytes; the stand-in player plays any source as 3 s of video.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 100));
    }

    /**
     * Runs the main-looper tasks due within the given span of simulated time, with no real sleep,
     * so the countdown can be moved by exact steps.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Like AkSdkTest.waitFor, but it advances the looper only 10 ms per round, at most 2 s over
     * 200 rounds, so polling adds little simulated time before the timed checks.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            idle(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Loads the slot's reward ad and waits for its data. A failed request leaves data null and
     * fails this wait. The listeners are attached only after data arrives, yet "cached" or "cache
     * failed" still shows up in events, so caching is reported after this point.
     */
    private void load(String slot) throws InterruptedException {
        RewardAd ad = AkSDK.getRewardAd(slot);
        ad.setAdLoadCallback(new RewardAdListener() {
            @Override
            public void onRequestSuccess(Object rewardData) {
                // The listener receives an Object, which is cast to RewardData.
                data = (RewardData) rewardData;
            }

            @Override
            public void onRequestFailed(int code, String message) {
                events.add("failed " + code);
            }
        });
        ad.loadAd();
        waitFor(() -> data != null);
        data.setVideoListener(new AkVideoListener() {
            public void onVideoLoad() { events.add("load"); }
            public void onVideoStart(int position) { events.add("start"); }
            public void onVideoPaused(int position) { events.add("paused"); }
            public void onVideoContinue(int position) { events.add("continue"); }
            public void onVideoCompleted(int position) { events.add("completed"); }
            public void onVideoError(int code, String message) { events.add("error " + code); }
        });
        data.setEventListener(new RewardEventListener() {
            public void onAdCachedSuccess() { events.add("cached"); }
            public void onAdCachedFailed(int code, String message) { events.add("cache failed"); }
            public void onReward() { events.add("reward"); }
            public void onAdShow(View view) { events.add("show"); }
            public void onAdClick(View view) { events.add("click"); }
            public void onAdClose(View view) { events.add("close"); }
        });
    }

    /** Shows the cached ad from a host activity: the reward video's LandingPage, set up. */
    private Activity show() throws InterruptedException {
        // Waits until the video is cached before showing it.
        waitFor(() -> data.isReady());
        // onAdShow gets a plain host activity and starts the ad's page by intent; the intent is
        // then taken from the application's record of started activities.
        data.onAdShow(Robolectric.buildActivity(Activity.class).setup().get());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Robolectric records started activities but does not create them, so the page is built
        // and set up here from the recorded intent.
        Activity page = Robolectric.buildActivity(LandingPage.class, intent).setup().get();
        waitFor(() -> events.contains("show") && tracked(server, "imp"));
        events.remove("show"); // told from a worker thread, so its place among the others varies
        return page;
    }

    /**
     * Depth-first search for the first TextView whose text ends with suffix, checking each view
     * before its children; returns null when nothing matches. The loop re-checks instanceof on
     * every round, so a view that is not a group skips the loop.
     */
    private static TextView find(View view, String suffix) {
        if (view instanceof TextView && ((TextView) view).getText().toString().endsWith(suffix)) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), suffix);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Sends a full back press, key down then key up, and reports whether the page started
     * finishing, that is, whether the press closed it.
     */
    private static boolean back(Activity page) {
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        return page.isFinishing();
    }

    @Test
    public void rewardVideoPlaysCountsDownRewardsOnceReplaysAndCloses() throws Exception {
        load("reward_slot");
        Activity page = show();
        View root = page.getWindow().getDecorView();
        // 1200 ms in, load and start have arrived and the countdown label reads 1 followed by its
        // unit.
        idle(1200);
        assertEquals(List.of("cached", "load", "start"), events);
        TextView countdown = find(root, "秒");
        assertEquals("1秒", countdown.getText().toString());
        assertFalse(back(page)); // no way out while the video runs

        // A further 2000 ms goes past the 3000 ms length: reward comes before completed, and the
        // label switches to its closing text.
        idle(2000);
        assertEquals(List.of("cached", "load", "start", "reward", "completed"), events);
        assertEquals("关闭", countdown.getText().toString());
        find(root, "重播").performClick(); // plays it again with its countdown, with no second reward
        idle(1200);
        assertEquals("1秒", countdown.getText().toString());
        idle(2000);
        // The replay adds load, start and completed again, but no second reward.
        assertEquals(List.of("cached", "load", "start", "reward", "completed", "load", "start", "completed"), events);
        assertEquals("关闭", countdown.getText().toString());
        // Once playback ends, the label acts as the close control: clicking it reports close last
        // and finishes the page.
        countdown.performClick();
        assertEquals("close", events.get(events.size() - 1));
        assertTrue(page.isFinishing());
        // The start, completion and close tracking hits are sent asynchronously, hence the wait.
        waitFor(() -> tracked(server, "v_start") && tracked(server, "v_comp") && tracked(server, "ad_close"));
    }

    @Test
    public void videosThatFailToLoadReachTheErrorCallbacks() throws Exception {
        // A slot whose video cannot be fetched still delivers data, but caching fails and isReady
        // stays false.
        load("missing_video_slot");
        waitFor(() -> events.contains("cache failed"));
        assertFalse(data.isReady());

        // Both are cleared so the second load waits for fresh data and its event list starts
        // empty.
        events.clear();
        data = null;
        ShadowMediaPlayer.setMediaInfoProvider(source -> null); // a file the player cannot read
        load("reward_slot");
        Activity page = show();
        // Past the 3000 ms length, an unreadable file has produced only cached and error 1: no
        // load, start or reward.
        idle(3500);
        assertEquals(List.of("cached", "error 1"), events);
        // After the error the back key does close the page, unlike during playback, and close is
        // reported.
        assertTrue(back(page));
        assertEquals(List.of("cached", "error 1", "close"), events);
    }

    @Test
    public void landingPageOfTheClickedAdIsTracked() throws Exception {
        load("reward_slot");
        Activity page = show();
        ((View) find(page.getWindow().getDecorView(), "Open").getParent()).performClick();
        // The click above goes to the parent of the "Open" text; it must produce both the click
        // callback and a clk hit.
        waitFor(() -> events.contains("click") && tracked(server, "clk"));

        // The click starts a LandingPage, and building it sends h5_start.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Robolectric.buildActivity(LandingPage.class, intent).setup();
        waitFor(() -> tracked(server, "h5_start"));
        // The intent carries a LandingBundle whose key fetches the page's ViewParams from
        // ObjectCache; their adKey names the ad for getInnerActionUtil.
        ViewParams params = ObjectCache.fetch(((LandingBundle) intent.getSerializableExtra("IntentBundle")).key);
        AkSDK.getInnerActionUtil(params.adKey).onPageFinished();
        AkSDK.getInnerActionUtil(params.adKey).onError();
        // An unknown ad key must report nothing, so the server still holds exactly one h5_suc.
        AkSDK.getInnerActionUtil("no such ad").onPageFinished();
        waitFor(() -> tracked(server, "h5_suc") && tracked(server, "h5_fail"));
        // Leaves 200 ms for any extra h5_suc request to arrive before counting.
        Thread.sleep(200);
        assertEquals(1, server.received("/adtk").stream().filter(r -> r.path.equals("/adtk/h5_suc")).count());
    }
}
