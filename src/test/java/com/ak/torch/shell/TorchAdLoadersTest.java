/*
 * Drives each TorchAd loader (banner, reward video, express, interstitial, render splash and
 * unified) against a StubServer under Robolectric. setUp clears the SDK's one-time start flags by
 * reflection, so every test begins with a full init. load and await pump the main looper until a
 * Result hears back. showClickAndClose then clicks the ad's views and waits until the shared
 * Events list holds show, click and close and the server has the matching /aggregate marks. Other
 * tests cover TorchNativeRootView container swapping, lifecycle callbacks registered during
 * dispatch and the error each loader reports when the ad server has no fill.
 */
package com.ak.torch.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static com.ak.torch.base.lifecycle.ActivityLifecycleManager.registerCallback;
import static com.ak.torch.base.lifecycle.ActivityLifecycleManager.unregisterCallback;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ak.torch.base.bean.ExpressAdSize;
import com.ak.torch.base.bean.TorchAdSpace;
import com.ak.torch.base.lifecycle.ActivityLifecycleManager.LifecycleChangedCallback;
import com.ak.torch.base.lifecycle.ActivityLifecycleManager.LifecycleState;
import com.ak.torch.common.presenter.TorchEventListener;
import com.ak.torch.core.ad.banner.TorchBannerAd;
import com.ak.torch.core.ad.banner.TorchBannerInteractionListener;
import com.ak.torch.core.ad.express.TorchExpressAd;
import com.ak.torch.core.ad.express.TorchExpressInteractionListener;
import com.ak.torch.core.ad.interstitial.TorchInterstitialAd;
import com.ak.torch.core.ad.reward.TorchRewardVideoAd;
import com.ak.torch.core.ad.splash.TorchRenderSplashAd;
import com.ak.torch.core.ad.unified.TorchUnifiedAd;
import com.ak.torch.core.manager.AkSystem;
import com.ak.torch.core.services.adplaforms.listener.RenderSplashAdEventListener;
import com.ak.torch.core.services.adplaforms.listener.TorchAdLoaderListener;
import com.ak.torch.core.services.adplaforms.listener.TorchAdRewardListener;
import com.ak.torch.core.services.adplaforms.listener.TorchAdRewardLoaderListener;
import com.ak.torch.core.services.adplaforms.mediation.service.AbstractAdSourceInitServiceImpl;
import com.ak.torch.core.view.TorchNativeRootView;
import com.qihoo.ak.AkSDK;
import com.qihoo.ak.core.ActivityLifecycleManager;
import com.qihoo.ak.factory.SdkConfig;
import com.qihoo.ak.landingpage.LandingPage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.function.Supplier;
import java.util.concurrent.locks.LockSupport;

import stubserver.StubServer;

/**
 * Each TorchAd loader through the strategy server, ad source 1 (plaksdk) and the ad SDK
 * against the stand-in ad server, to the ad shown in an activity, its click and close reaching
 * the listener, and the marks they send.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // the SDK on its own, without the app's start
public class TorchAdLoadersTest {
    /**
     * Started afresh in each setUp; marked looks through the requests it recorded.
     */
    private StubServer server;
    private Activity activity;
    /**
     * One listener object shared by every ad in a test, whose list of event names the awaits poll;
     * JUnit makes a new test instance per test, so events never carry over.
     */
    private final Events events = new Events();

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        // Ad source 1 and the ad SDK (with its activity watch) start afresh in this test's application.
        SdkConfig.INSTANCE.started.set(false);
        // A null owner reaches a static field; this is the com.qihoo.ak.core flag, not the
        // same-named torch class that the lifecycle test resets.
        reset(ActivityLifecycleManager.class, "initialized", null);
        // initSdk runs after the flags are cleared, so it goes through the whole start again.
        TorchAd.initSdk(new TorchAd.Builder(RuntimeEnvironment.getApplication(), "wxy").build());
        // isInit is an instance field, so it is cleared on the plInitService1 object that the
        // registry returns, which exists once initSdk has run.
        reset(AbstractAdSourceInitServiceImpl.class, "isInit", AkSystem.getService("plInitService1"));
        // setup() takes the activity through create, start and resume, so views set as its content
        // are attached to a resumed activity.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Writes false into the boolean field found by name through reflection; owner is null for a
     * static field and the object for an instance field. getDeclaredField throws
     * NoSuchFieldException unless the field is declared directly on type.
     */
    private static void reset(Class<?> type, String flag, Object owner) throws Exception {
        Field field = type.getDeclaredField(flag);
        field.setAccessible(true);
        field.set(owner, false);
    }

    @Test
    public void bannerShowsClicksAndCloses() {
        // load blocks until the loader calls back, so the banner is ready when it returns.
        TorchBannerAd ad = load(l -> TorchAd.getBannerAdLoader(activity, new TorchAdSpace("t5_banner"), l).loadAds());
        // AdSourceChecker's recorded ids show that ad source 1 was set up for this load.
        assertTrue(AdSourceChecker.adSourceIds.contains(1));
        assertTrue(SdkConfig.INSTANCE.started.get()); // source 1 started the ad SDK
        ad.setBannerInteractionListener(events);
        View view = ad.getBannerView();
        assertEquals("BannerAdView", view.getClass().getSimpleName()); // the express ad's banner view
        activity.setContentView(view);
        // The close supplier runs only after the click, so the "×" text view is searched for in
        // the banner as it stands then.
        showClickAndClose("t5_banner", () -> view, () -> find(view, "×"));
        // The banner's receive callback was heard as well as show, click and close.
        assertTrue(events.contains("receive"));
    }

    @Test
    public void rewardVideoIsCachedShownRewardedAndClosed() {
        // Every media source reports a duration of 3000 ms and no preparation delay, so the shadow
        // player has a finite video to play through.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        Result<TorchRewardVideoAd> result = new Result<>();
        // The reward loader takes Result as a TorchAdRewardLoaderListener, so onAdCached fills
        // result.cached alongside the load callbacks.
        TorchAd.getRewardVideoAdLoader(new TorchAdSpace("t6_reward"), result).loadAds();
        // The wait is for the cached callback, not only for load success, before isReady is
        // checked.
        await(() -> result.cached != null);
        TorchRewardVideoAd ad = result.cached;
        assertTrue(ad.isReady());
        ad.setRewardAdListener(events);
        ad.show(activity);
        // show starts another activity; its intent is taken from the shadow application and used
        // to build the LandingPage that holds the ad.
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        View content = Robolectric.buildActivity(LandingPage.class, page).setup().get().findViewById(android.R.id.content);
        // The click target is the AdInfoPanel view; the close supplier first waits for reward and
        // complete, so the CountdownButton is clicked only after the video has played out.
        showClickAndClose("t6_reward", () -> find(content, v -> v.getClass().getSimpleName().equals("AdInfoPanel")),
                () -> {
                    await(() -> events.contains("reward") && events.contains("complete"));
                    return find(content, v -> v.getClass().getSimpleName().equals("CountdownButton"));
                });
    }

    @Test
    public void expressAdRendersShowsClicksAndCloses() {
        // The express loader returns a list of ads for a requested size of width 320 and height 0;
        // only the first ad is used.
        List<TorchExpressAd> ads = load(l -> TorchAd.getExpressAdLoader(new TorchAdSpace("t7_express"),
                new ExpressAdSize(320, 0), l).loadAds());
        TorchExpressAd ad = ads.get(0);
        ad.setAdInteractionListener(events);
        // render does not finish at once: the ad view is attached first and its children are
        // touched only after onAdRenderSuccess has been heard.
        ad.render(activity);
        activity.setContentView(ad.getAdView());
        await(() -> events.contains("rendered"));
        // The first child of the ad view is the rendered template, where both the click and the
        // "×" close are looked for.
        View template = ((ViewGroup) ad.getAdView()).getChildAt(0);
        showClickAndClose("t7_express", () -> template, () -> find(template, "×"));
    }

    @Test
    public void interstitialShowsClicksAndCloses() {
        TorchInterstitialAd ad = load(l -> TorchAd.getInterstitialAdLoader(activity, new TorchAdSpace("t9_interstitial"), l).loadAds());
        ad.setEventListener(events);
        ad.show(activity);
        View content = activity.findViewById(android.R.id.content);
        // The click target is the first ImageView with a click listener in a depth-first walk of
        // the activity's content.
        showClickAndClose("t9_interstitial", () -> find(content, v -> v instanceof ImageView && v.hasOnClickListeners()),
                () -> find(content, "×"));
    }

    @Test
    public void renderSplashShowsClicksAndCloses() {
        TorchRenderSplashAd ad = load(l -> TorchAd.getRenderSplashAdLoader(activity, new TorchAdSpace("t8_splash"), l).loadAds());
        // A second activity is finished before show, so show gets an activity that is already
        // finishing.
        Activity finishing = Robolectric.buildActivity(Activity.class).setup().get();
        finishing.finish();
        ad.show(finishing, events); // refused, and the listener hears it
        // Events is a List, so equality with List.of checks that the refusal is the only event
        // heard so far and that it came through the render-failure callback.
        assertEquals(List.of("render failed"), events);
        // The same ad is then shown in the live activity.
        ad.show(activity, events);
        View content = activity.findViewById(android.R.id.content);
        AkSDK.setClickRect(true); // the default: only the link button under the picture opens the ad
        // The click target is the text view whose text equals this string exactly, and the close
        // target is the CountdownView.
        showClickAndClose("t8_splash", () -> find(content, "点击跳转详情页面或第三方应用 〉"),
                () -> find(content, v -> v.getClass().getSimpleName().equals("CountdownView")));
    }

    @Test
    public void unifiedAdIsBoundShownClickedAndClosed() {
        // The unified loader takes the listener first and the ad space second.
        List<TorchUnifiedAd> ads = load(l -> TorchAd.getUnifiedAdLoader(l, new TorchAdSpace("t10_unified")).loadAds());
        TorchUnifiedAd ad = ads.get(0);
        // The ad is bound to a TorchNativeRootView holding a title TextView that the builder fills
        // in.
        TorchNativeRootView root = new TorchNativeRootView(activity);
        TextView title = new TextView(activity);
        root.addView(title);
        activity.setContentView(root);
        ad.setEventListener(events);
        ad.setBuilder(activity, new TorchUnifiedAd.Builder(root).bindTitleView(title));
        // The title is copied into the bound view during setBuilder, before any show callback
        // arrives.
        assertEquals(ad.getTitle(), title.getText().toString());
        // Unlike showClickAndClose, the steps are driven by hand: a click on the bound title, then
        // onAdClosed, each followed by its /aggregate mark.
        await(() -> events.contains("show") && marked(10, "t10_unified"));
        title.performClick();
        await(() -> events.contains("click") && marked(21, "t10_unified"));
        // There is no close button here; onAdClosed is called directly and only the close mark,
        // type 31, is awaited.
        ad.onAdClosed();
        await(() -> marked(31, "t10_unified"));
    }

    @Test
    public void nativeRootViewTakesTheCallersContainer() {
        // replaceRootView puts the given container in as the root's first child and moves the
        // earlier children into it, so the title's grandparent becomes the container.
        TorchNativeRootView root = new TorchNativeRootView(activity);
        TextView title = new TextView(activity);
        root.addView(title);
        // A container of the root view's own inner class is still put in place, checked or not.
        RelativeLayout checked = new RelativeLayout(activity);
        root.replaceRootView(checked, true);
        assertSame(checked, root.getChildAt(0));
        assertSame(checked, title.getParent().getParent());
        RelativeLayout unchecked = new RelativeLayout(activity);
        // Passing false gives the same result with a second container replacing the first.
        root.replaceRootView(unchecked, false);
        assertSame(unchecked, root.getChildAt(0));
        assertSame(unchecked, title.getParent().getParent());
    }

    @Test
    public void lifecycleCallbacksMayRegisterOthersAndLetTheirActivityGo() throws Exception {
        // The SDK's activity watch starts afresh in this test's application.
        reset(com.ak.torch.base.lifecycle.ActivityLifecycleManager.class, "isStart", null);
        List<LifecycleState> heard = new CopyOnWriteArrayList<>();
        LifecycleChangedCallback late = (a, state) -> heard.add(state);
        // first registers late while LIFECYCLE_START is being dispatched, so the manager has to
        // let its callback list change during dispatch; late then hears the RESUME that follows.
        LifecycleChangedCallback first = (a, state) -> {
            if (state == LifecycleState.LIFECYCLE_START) {
                registerCallback(late);
            }
        };
        registerCallback(first);
        // setup() drives SelfWatching through create, start and resume; its onCreate also
        // registers the activity itself.
        ActivityController<SelfWatching> controller = Robolectric.buildActivity(SelfWatching.class).setup();
        // Both callbacks are removed once RESUME has been heard, so they hear nothing from the
        // later destroy or other tests.
        unregisterCallback(first);
        unregisterCallback(late);
        assertTrue(heard.contains(LifecycleState.LIFECYCLE_RESUME));

        // An activity that watched itself and let go when destroyed is not kept.
        WeakReference<Activity> destroyed = new WeakReference<>(controller.get());
        controller.destroy();
        // Dropping the controller leaves the weak reference as the test's only link to the
        // activity.
        controller = null;
        // Up to 50 rounds of gc with a 20 ms park each, about one second in all, before the final
        // check.
        for (int i = 0; i < 50 && destroyed.get() != null; i++) {
            System.gc();
            LockSupport.parkNanos(20_000_000);
        }
        // Fails if anything, the lifecycle manager included, still holds the destroyed
        // SelfWatching after it unregistered in onDestroy.
        assertNull(destroyed.get());
    }

    @Test
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void everyLoaderHearsWhenTheAdServerHasNoAd() {
        // Slots named "empty" reach the ad server as ad spaces it answers with no ads (3004).
        List<Consumer<Result>> loaders = List.of(
                l -> TorchAd.getBannerAdLoader(activity, new TorchAdSpace("empty_banner"), l).loadAds(),
                l -> TorchAd.getRewardVideoAdLoader(new TorchAdSpace("empty_reward"), l).loadAds(),
                l -> TorchAd.getExpressAdLoader(new TorchAdSpace("empty_express"), new ExpressAdSize(320, 0), l).loadAds(),
                l -> TorchAd.getRenderSplashAdLoader(activity, new TorchAdSpace("empty_splash"), l).loadAds(),
                l -> TorchAd.getInterstitialAdLoader(activity, new TorchAdSpace("empty_interstitial"), l).loadAds(),
                l -> TorchAd.getUnifiedAdLoader(l, new TorchAdSpace("empty_unified")).loadAds());
        // Each loader gets its own Result and is awaited in turn, so one loader's callback cannot
        // satisfy another loader's wait.
        for (Consumer<Result> loader : loaders) {
            Result result = new Result<>();
            loader.accept(result);
            await(() -> result.done);
            // The listener gets code 11040001 for every ad type, and source 1's code stays in the
            // message, which is also the assertion's failure text.
            assertEquals(11040001, result.code);
            assertTrue(result.msg, result.msg.contains("plId:1,errorCode:3004"));
        }
    }

    /** Waits for the show, then clicks and closes the ad's views as they then stand. */
    private void showClickAndClose(String slot, Supplier<View> click, Supplier<View> close) {
        // Each step waits on the one before: the click view is fetched only after show, and the
        // close view only after click.
        await(() -> events.contains("show"));
        click.get().performClick();
        await(() -> events.contains("click"));
        close.get().performClick();
        // The final wait needs close and all three marks for this slot, e.g. for t5_banner
        // /aggregate requests with type=10, type=21 and type=31 whose bodies name
        // "torch_t5_banner".
        await(() -> events.contains("close") && marked(10, slot) && marked(21, slot) && marked(31, slot));
    }

    /**
     * True when the server received an /aggregate request whose query is exactly "type=N" and
     * whose body holds the slot with the torch_ prefix, e.g. type 21 and slot t9_interstitial
     * match a body containing "agspaceid":"torch_t9_interstitial".
     */
    private boolean marked(int type, String slot) {
        return server.received("/aggregate").stream().anyMatch(r -> ("type=" + type).equals(r.query)
                && r.text().contains("\"agspaceid\":\"torch_" + slot + "\""));
    }

    /**
     * Matches any TextView, buttons included since Button extends TextView, whose text equals the
     * given text exactly.
     */
    private static View find(View view, String text) {
        return find(view, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
    }

    /**
     * Depth-first, a parent before its children, and the first match wins; returns null when
     * nothing in the tree matches.
     */
    private static View find(View view, Predicate<View> match) {
        if (match.test(view)) {
            return view;
        }
        // For a View that is not a ViewGroup the loop condition fails at once, so leaves are only
        // tested by match.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), match);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Starts a load through the given call, waits for either load callback, and fails with the
     * error code in the message when no ad came.
     */
    private <T> T load(Consumer<TorchAdLoaderListener<T>> start) {
        Result<T> result = new Result<>();
        start.accept(result);
        await(() -> result.done);
        assertNotNull("failed: " + result.code, result.ad);
        return result.ad;
    }

    /**
     * Polls for up to 10 s: each round advances the main looper's clock by 50 ms so posted and
     * delayed work runs, then parks 20 ms of real time for background threads.
     */
    private static void await(BooleanSupplier condition) {
        for (long end = System.currentTimeMillis() + 10_000; !condition.getAsBoolean(); LockSupport.parkNanos(20_000_000)) {
            // Fails the test on time-out rather than waiting forever.
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** Watches its own destruction, and lets go of the watch when destroyed. */
    public static final class SelfWatching extends Activity implements LifecycleChangedCallback {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Passes itself both as the activity and as the callback, for LIFECYCLE_DESTROY only.
            registerCallback(this, this, LifecycleState.LIFECYCLE_DESTROY);
        }

        @Override
        protected void onDestroy() {
            // Unregistering before super.onDestroy lets the manager drop its reference, which the
            // lifecycle test's garbage-collection check depends on.
            unregisterCallback(this);
            super.onDestroy();
        }

        @Override
        public void onLifecycleChanged(Activity activity, LifecycleState state) {
        }
    }

    /**
     * Holds one load's outcome; done is volatile and written last, so a thread that sees it true
     * also sees code, msg and ad.
     */
    private static final class Result<T> implements TorchAdRewardLoaderListener<T> {
        volatile boolean done;
        int code;
        String msg;
        T ad;
        /**
         * Volatile as well, since the reward test polls it directly rather than through done.
         */
        volatile T cached;

        @Override
        public void onAdCached(@NonNull T ad) {
            cached = ad;
        }

        /**
         * A cache failure records its code but does not set done, so only the two load callbacks
         * end a load wait.
         */
        @Override
        public void onAdCachedFailed(int code, @NonNull String msg) {
            this.code = code;
        }

        @Override
        public void onAdLoadFailed(int code, String msg) {
            this.code = code;
            this.msg = msg;
            done = true;
        }

        @Override
        public void onAdLoadSuccess(T ad) {
            this.ad = ad;
            done = true;
        }
    }

    /** Every listener the ads take, recording the events in the order they come. */
    @SuppressWarnings("rawtypes")
    private static final class Events extends CopyOnWriteArrayList<String> implements TorchBannerInteractionListener,
            TorchExpressInteractionListener, TorchEventListener, RenderSplashAdEventListener, TorchAdRewardListener {
        @Override
        public void onAdShow() {
            add("show");
        }

        @Override
        public void onAdClick() {
            add("click");
        }

        @Override
        public void onVideoComplete() {
            add("complete");
        }

        @Override
        public void onReward() {
            add("reward");
        }

        @Override
        public void onAdReceive() {
            add("receive");
        }

        /**
         * Several interfaces name show, click and close differently; every variant adds the same
         * word, so the awaits work for any ad type.
         */
        @Override
        public void onAdShow(Object ad) {
            add("show");
        }

        @Override
        public void onAdClick(Object ad) {
            add("click");
        }

        /**
         * A creative click counts as a click as well.
         */
        @Override
        public void onAdCreativeClick(Object ad) {
            add("click");
        }

        @Override
        public void onAdClose(Object ad) {
            add("close");
        }

        @Override
        public void onAdShow(TorchBannerAd ad) {
            add("show");
        }

        @Override
        public void onAdClick(TorchBannerAd ad) {
            add("click");
        }

        @Override
        public void onAdClose(TorchBannerAd ad) {
            add("close");
        }

        /**
         * Leaving the app is not recorded.
         */
        @Override
        public void onLeaveApp(TorchBannerAd ad) {
        }

        @Override
        public void onAdShow(TorchExpressAd ad) {
            add("show");
        }

        @Override
        public void onAdClick(TorchExpressAd ad) {
            add("click");
        }

        @Override
        public void onAdClose(TorchExpressAd ad) {
            add("close");
        }

        @Override
        public void onAdRenderSuccess(TorchExpressAd ad, View view) {
            add("rendered");
        }

        /**
         * Both render-failure callbacks add "render failed", the entry the splash test compares
         * against.
         */
        @Override
        public void onAdRenderFailed(int code, String msg) {
            add("render failed");
        }

        @Override
        public void onAdShowed(@NonNull View view) {
            add("show");
        }

        @Override
        public void onAdClick(@NonNull View view) {
            add("click");
        }

        @Override
        public void onAdClose() {
            add("close");
        }

        @Override
        public void onRenderFailure(int errorCode, String msg) {
            add("render failed");
        }
    }
}
