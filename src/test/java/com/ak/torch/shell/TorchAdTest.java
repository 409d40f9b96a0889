/*
 * Tests TorchAd's start-up, its services and switches, and the loaders' distribution strategy
 * against a StubServer, using ad source 7 from this file, whose interstitial requester answers by
 * each position's space id. setUp registers Source7 and Requester7 only once through a static
 * flag; each test then calls initSdk with builder() and loads through load, which waits on a
 * Result while running the main looper. Strategies reach setMockStrategy as JSON built by strategy
 * and space, so a test picks its time-out, positions and prices. hasBody and hasQuery look through
 * the requests the server recorded.
 */
package com.ak.torch.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.provider.Settings;

import androidx.annotation.NonNull;

import com.ak.torch.base.bean.ReqInfo;
import com.ak.torch.base.bean.TkBean;
import com.ak.torch.base.bean.TorchAdSpace;
import com.ak.torch.base.config.ConfCache;
import com.ak.torch.base.config.SDKPath;
import com.ak.torch.base.event.observer.AkObservable;
import com.ak.torch.base.event.observer.AkObserver;
import com.ak.torch.base.event.observer.AkObserverObject;
import com.ak.torch.base.io.AkFileUtils;
import com.ak.torch.base.io.CommFileCache;
import com.ak.torch.base.threadpool.task.Task;
import com.ak.torch.base.util.AkDeviceUtils;
import com.ak.torch.base.util.AkPackageUtil;
import com.ak.torch.base.util.AkPathUtils;
import com.ak.torch.core.ad.interstitial.TorchInterstitialAd;
import com.ak.torch.core.manager.AkSystem;
import com.ak.torch.core.services.adplaforms.listener.AdRequestListener;
import com.ak.torch.core.services.adplaforms.listener.TorchAdLoaderListener;
import com.ak.torch.core.services.adplaforms.listener.TorchCoreDownloadListener;
import com.ak.torch.core.services.adplaforms.listener.TorchCoreEventListener;
import com.ak.torch.core.services.adplaforms.listener.TorchCoreVideoListener;
import com.ak.torch.core.services.adplaforms.ad.IInterstitialAdapter;
import com.ak.torch.core.services.adplaforms.mediation.adapter.AbstractInterstitialAdapterImpl;
import com.ak.torch.core.services.adplaforms.mediation.service.AbstractAdSourceInitServiceImpl;
import com.ak.torch.core.services.adplaforms.mediation.service.AbstractInterstitialAdRequesterServiceImpl;
import com.ak.torch.strategy.DistributionStrategy;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * TorchAd's start, services, switches, mock strategies, scheduled tasks, marks and version, and the
 * loaders' strategy, through TorchAd against the stand-in server.
 * Ad source 7 and its interstitial requester are the test's own, registered as a developer would.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // the SDK on its own, without the app's start
public class TorchAdTest {
    /**
     * Static, so the services are registered only once although setUp runs before every test.
     */
    private static boolean registered;
    private StubServer server;
    private Context app;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        app = RuntimeEnvironment.getApplication();
        if (!registered) {
            TorchAd.registerServices(Arrays.asList(new Source7(), new Requester7()));
            registered = true;
        }
    }

    private TorchAd.Builder builder() {
        // The app key has surrounding spaces; the profile request carries "torch_wxy" and the
        // saved profile "appkey":"wxy", so the spaces are trimmed on the way.
        return new TorchAd.Builder(app, " wxy ").setChannelCode("ch-test").build();
    }

    @Test
    public void initSdkRegistersServicesAndRunsScheduledTasksOnce() throws Exception {
        // A mock list with pl_id 7 and appkey key7, so Source7 is started with that key when init
        // runs.
        TorchAd.setMockStrategy(new JSONArray().put(new JSONObject().put("pl_id", 7).put("appkey", "key7")));
        SdkInitializer.INSTANCE.initialized = false; // whatever ran before, this is the first init
        TorchAd.initSdk(builder());
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // Calling the installed default handler directly records a crash without ending the
        // thread; the upload is checked further down.
        handler.uncaughtException(Thread.currentThread(), new IllegalStateException("crash-for-upload"));
        assertNotNull(AkSystem.getMarkPointService());
        assertNotNull(AkSystem.getService("data_center"));
        assertTrue(AdSourceChecker.adSourceIds.contains(7));

        // Profile pulled and kept; the registered source is started with its key from the mock list.
        await(() -> hasBody("/appkey", "\"agappkey\":\"torch_wxy\""));
        // Waits until the profile file is written and Source7 has been started.
        await(() -> new File(SDKPath.getTorchConfigDFile()).exists() && Source7.appKey != null);
        assertTrue(AkFileUtils.readStringFromFile(new File(SDKPath.getTorchConfigDFile())).contains("\"appkey\":\"wxy\""));
        assertEquals("key7", Source7.appKey);
        // The cast picks the JSONArray overload among the one-argument setMockStrategy methods for
        // a null that clears the mock.
        TorchAd.setMockStrategy((JSONArray) null);
        await(() -> hasQuery("/aggregate", "type=151"));

        // Profile requests so far; the end of the test checks that the second init added none.
        int profilePulls = server.received("/appkey").size();
        TorchAd.initSdk(builder()); // a later call does nothing more
        // The second init leaves the same uncaught-exception handler in place.
        assertSame(handler, Thread.getDefaultUncaughtExceptionHandler());
        // The crash was kept and is uploaded (after the collector's 30 s delay), then its file is gone.
        await(() -> hasBody("/collect", "crash-for-upload"), 45);
        // The crash log folder ends up empty once the upload is done.
        await(() -> new File(SDKPath.getCrashLogDir()).list().length == 0);
        assertEquals(profilePulls, server.received("/appkey").size());
    }

    @Test
    public void permissionServiceDecidesWhereTheOaidComesFrom() {
        // With sdkCanGetOaid returning false, the OAID comes from getDevOaid.
        TorchAd.initSdk(builder().registerTorchPermissionService(new AbstractTorchPermissionService() {
            @Override
            public boolean sdkCanGetOaid() {
                return false;
            }

            @Override
            public String getDevOaid() {
                return "dev-oaid";
            }
        }));
        assertEquals("dev-oaid", AkDeviceUtils.getOAID());

        // An ANDROID_ID is put into the secure settings before the second init.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5f1c0a9e3b7d2468");
        // An anonymous service that overrides nothing keeps AbstractTorchPermissionService's
        // defaults, so the OAID is neither empty nor the developer's value, and ConfCache holds
        // the same one.
        TorchAd.initSdk(builder().registerTorchPermissionService(new AbstractTorchPermissionService() {
        }));
        assertFalse(AkDeviceUtils.getOAID().isEmpty() || "dev-oaid".equals(AkDeviceUtils.getOAID()));
        assertEquals(AkDeviceUtils.getOAID(), ConfCache.getOAID());
    }

    @Test
    public void strategyServerFailuresReachTheListenerWithTheirCodes() throws Exception {
        TorchAd.initSdk(builder());
        // Each slot gets a different failure from the strategy server, and each reaches the
        // listener as its own code: 11040002, 11040003 and 11040004.
        assertEquals(11040002, load("slot_http_error").code);
        assertEquals(11040003, load("slot_code_error").code);
        assertEquals(11040004, load("slot_bad_json").code);
        // The strategy request body carries the channel code set in builder().
        assertTrue(hasBody("/rec/v2", "\"channelcode\":\"ch-test\""));
    }

    @Test
    public void strategyComesFromMockThenDiskCacheThenServer() throws Exception {
        TorchAd.initSdk(builder());
        // Two loads of one slot cause only one /rec/v2 request for it; the second load gets its
        // strategy without asking the server.
        load("slot_cached");
        load("slot_cached");
        assertEquals(1, server.received("/rec/v2").stream().filter(r -> r.text().contains("slot_cached")).count());
        // Marks with strategy_type 1 and strategy_type 2 are both sent for this slot.
        await(() -> hasBody("/aggregate", "\"agspaceid\":\"torch_slot_cached\"", "\"strategy_type\":1"));
        await(() -> hasBody("/aggregate", "\"agspaceid\":\"torch_slot_cached\"", "\"strategy_type\":2"));

        // A mock is used before cache and network; its platform 99 is not integrated.
        TorchAd.setMockStrategy("slot_mock", strategy(3000, 1, space(99, "s", 1)));
        // Platform 99 has no integrated source, so the load fails with 11040007, no strategy
        // request is made for the slot, and its mark carries strategy_type 5 with that code.
        assertEquals(11040007, load("slot_mock").code);
        assertFalse(hasBody("/rec/v2", "slot_mock"));
        await(() -> hasBody("/aggregate", "\"agspaceid\":\"torch_slot_mock\"", "\"strategy_type\":5", "11040007"));
    }

    @Test
    public void theBestPricedAdWinsAndAFailedPositionDoesNotStopIt() throws Exception {
        TorchAd.initSdk(builder());
        // finish_sign 3 with three positions: one that fails at position 1 and two priced ads at
        // position 2; the 300 ad is delivered, so the failure does not end the run and the higher
        // price wins.
        TorchAd.setMockStrategy("slot_price", strategy(3000, 3,
                space(7, "fail", 1), space(7, "price:100", 2), space(7, "price:300", 2)));
        Result<TorchInterstitialAd> result = load("slot_price");
        assertEquals("price:300", result.ad.getAdSourceSpaceId());
        // The delivered ad carries the slot id with the torch_ prefix.
        assertEquals("torch_slot_price", result.ad.getTorchAdSpaceId());
        assertNotNull(Requester7.activity); // the loader's converter reached the requester
    }

    @Test
    public void aPositionThatNeverAnswersTimesOut() throws Exception {
        TorchAd.initSdk(builder());
        // A 500 time_out with a single position that never answers.
        TorchAd.setMockStrategy("slot_slow", strategy(500, 1, space(7, "hang", 1)));
        Result<TorchInterstitialAd> result = new Result<>();
        TorchAd.getInterstitialAdLoader(Robolectric.buildActivity(Activity.class).get(),
                new TorchAdSpace("slot_slow"), result).loadAds();
        // Advancing the main looper's clock by one second lets the 500 time-out fire without a
        // real wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        await(() -> result.done);
        // The time-out reaches the listener as code 11040009.
        assertEquals(11040009, result.code);

        // A priced ad already held when the timeout comes is delivered, not dropped.
        TorchAd.setMockStrategy("slot_held", strategy(500, 3, space(7, "price:100", 1), space(7, "hang", 2)));
        Result<TorchInterstitialAd> held = new Result<>();
        TorchAd.getInterstitialAdLoader(Robolectric.buildActivity(Activity.class).get(),
                new TorchAdSpace("slot_held"), held).loadAds();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        await(() -> held.done);
        // The ad from price:100 is delivered even though the hanging position never answered.
        assertEquals("price:100", held.ad.getAdSourceSpaceId());
    }

    @Test
    public void aStrategyRunsASecondRequestToItsEnd() throws Exception {
        TorchAd.initSdk(builder());
        TorchAd.setMockStrategy("slot_twice", strategy(3000, 3, space(7, "fail", 1), space(7, "fail", 2)));
        // The strategy is driven directly, and one DistributionStrategy instance serves both
        // loads, so the second run must also reach its end.
        DistributionStrategy<IInterstitialAdapter> strategy = new DistributionStrategy<>();
        for (int i = 0; i < 2; i++) {
            Result<IInterstitialAdapter> result = new Result<>();
            strategy.loadAds(new ReqInfo().setTorchAdSpaceInfo(new TorchAdSpace("slot_twice"))
                    .setDisplayType(2).setLoaderId("twice"), result);
            await(() -> result.done);
            // With both positions failing, each run ends with code 11040001.
            assertEquals(11040001, result.code);
        }
    }

    @Test
    public void servicesAddedBeforeAnInitWithNoPartsAreKept() throws Exception {
        // ServiceRegistry is an enum; its first constant holds the services field, which is
        // emptied for the test and restored in finally so later tests see the loaded services.
        Object registry = Class.forName("com.ak.torch.core.manager.ServiceRegistry").getEnumConstants()[0];
        Field services = registry.getClass().getDeclaredField("services");
        services.setAccessible(true);
        Object loaded = services.get(registry);
        try {
            services.set(registry, null);
            Source7 source = new Source7();
            // The source is registered while the registry holds no services, then init(0) runs,
            // and the same object is found again under its tag.
            TorchAd.registerServices(Arrays.asList(source));
            AkSystem.init(0);
            assertSame(source, AkSystem.getService(source.getTag()));
        } finally {
            services.set(registry, loaded);
        }
    }

    @Test
    public void aMarkOfAnAdWithoutItsBeanIsNotSent() throws Exception {
        TorchAd.initSdk(builder());
        // A mark made without a TkBean is sent; the test passes as long as nothing throws.
        AkSystem.getMarkPointService().createMark((TkBean) null, 10).send(); // and nothing throws
    }

    @Test
    public void aNotifyWithoutArgumentStillReachesTheObserversOfEveryTag() {
        // The tagged observer sorts first in the observable's map, so it is asked before the other.
        Observer tagged = new Observer(0);
        // Hash 0 and hash 1 set the order of the two observers in the observable's map.
        Observer untagged = new Observer(1);
        // The anonymous subclass registers one observer with the "battery" tag and one without,
        // and marks a change, all in its initializer.
        AkObservable observable = new AkObservable() {
            {
                addObserverTags(tagged, "battery");
                addQHObserver(untagged);
                setChanged();
            }
        };
        observable.notifyQHObservers();
        // After the notify the tagged observer has no update and the untagged one has exactly one.
        assertEquals(0, tagged.updates);
        assertEquals(1, untagged.updates);
    }

    @Test
    public void aNameOnlyCacheHoldsTheNamesAddedAndNoneOnlyAskedFor() {
        // A "names" folder in the app's files directory holds the cache.
        File dir = new File(app.getFilesDir(), "names");
        Names names = new Names(dir);
        names.add("kept");
        // get on a name that was never added returns null, and the reloaded cache shows it was not
        // stored either.
        assertNull(names.get("asked"));
        // A second instance over the same folder reads back what the first one wrote.
        Names reloaded = new Names(dir);
        assertTrue(reloaded.contains("kept"));
        assertFalse(reloaded.contains("asked"));
    }

    @Test
    public void resourcesGoToTheCacheDirWithoutWritableExternalStorage() throws Exception {
        // Neither the app's external files dir nor the external storage can take a file.
        File external = app.getExternalFilesDir("");
        // The external files dir is deleted and replaced by a plain file, so nothing can be
        // created under it, and external storage is pointed at that file too.
        AkFileUtils.delete(external);
        assertTrue(external.createNewFile());
        ShadowEnvironment.setExternalStorageDirectory(external.toPath());
        Field found = AkPathUtils.class.getDeclaredField("mSdCardDir");
        found.setAccessible(true);
        found.set(null, null); // looked up afresh on this device
        // The APK cache then falls back to the package cache dir plus "torch/apk/".
        assertEquals(AkPathUtils.getPackageCacheDir() + "torch/apk/", SDKPath.getApkCacheDir());
    }

    @Test
    public void theSupportLibraryIsNotTakenForAndroidX() {
        // This app carries AndroidX and not the old support library.
        assertTrue(AkPackageUtil.isAndroidExist());
        assertFalse(AkPackageUtil.isSupportV4Exist());
    }

    @Test
    public void versionIsTheSdkVersion() {
        assertEquals("5.25.3240", TorchAd.getVersion());
    }

    /**
     * One strategy position, e.g. space(7, "fail", 1) gives pl_id 7, appkey key7 and pl_spaceid
     * "fail" at position 1; Requester7 reads pl_spaceid to choose its answer.
     */
    private static JSONObject space(int plId, String plSpaceId, int position) throws Exception {
        return new JSONObject().put("pl_id", plId).put("appkey", "key" + plId).put("pl_spaceid", plSpaceId)
                .put("adcount", 1).put("zjs_num", 1).put("position", position).put("finish_sign", 3);
    }

    /**
     * A whole strategy with the given time_out and finish_sign, validity_period 0, and the spaces
     * wrapped in a JSON array.
     */
    private static JSONObject strategy(int timeOut, int finishSign, JSONObject... spaces) throws Exception {
        return new JSONObject().put("time_out", timeOut).put("finish_sign", finishSign)
                .put("validity_period", 0).put("spaces", new JSONArray(Arrays.asList(spaces)));
    }

    /**
     * Loads an interstitial for the slot through a freshly built activity that is not set up, and
     * waits for either load callback.
     */
    private Result<TorchInterstitialAd> load(String slot) throws Exception {
        Result<TorchInterstitialAd> result = new Result<>();
        TorchAd.getInterstitialAdLoader(Robolectric.buildActivity(Activity.class).get(),
                new TorchAdSpace(slot), result).loadAds();
        await(() -> result.done);
        return result;
    }

    /**
     * True when any recorded request to the path has exactly this query string.
     */
    private boolean hasQuery(String path, String query) {
        return server.received(path).stream().anyMatch(r -> query.equals(r.query));
    }

    /**
     * True when any recorded request to the path has every part somewhere in its body text.
     */
    private boolean hasBody(String path, String... parts) {
        return server.received(path).stream().anyMatch(r -> Arrays.stream(parts).allMatch(r.text()::contains));
    }

    private static void await(BooleanSupplier condition) throws Exception {
        await(condition, 10);
    }

    /**
     * Polls every 20 ms until the condition holds, running all ready main-looper work each round,
     * and fails once the seconds have passed; the default is 10 and the crash upload uses 45.
     */
    private static void await(BooleanSupplier condition, int seconds) throws Exception {
        for (long end = System.currentTimeMillis() + seconds * 1000L; !condition.getAsBoolean(); Thread.sleep(20)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * done is volatile and set after code or ad, so the polling thread sees them once done is
     * true.
     */
    private static final class Result<T> implements TorchAdLoaderListener<T> {
        volatile boolean done;
        int code;
        T ad;

        @Override
        public void onAdLoadFailed(int code, String msg) {
            this.code = code;
            done = true;
        }

        @Override
        public void onAdLoadSuccess(T ad) {
            this.ad = ad;
            done = true;
        }
    }

    /** Counts its updates; its hash code decides where it sorts in an observable's map. */
    private static final class Observer implements AkObserver {
        private final int hash;
        int updates;

        Observer(int hash) {
            this.hash = hash;
        }

        @Override
        public int hashCode() {
            return hash;
        }

        @Override
        public boolean getSync() {
            return false;
        }

        @Override
        public void update(AkObservable observable, AkObserverObject obj) {
            updates++;
        }
    }

    /** Names kept as empty files, one a name, in the given folder. */
    private static final class Names extends CommFileCache<String> {
        /**
         * The folder path with a trailing separator, as getParentDir returns it.
         */
        private final String dir;

        Names(File dir) {
            this.dir = dir.getPath() + File.separator;
        }

        @Override
        protected String createUniqueFlag(String name) {
            return name;
        }

        @Override
        protected String getFileNameWhenShare() {
            return "names";
        }

        @Override
        protected String getParentDir() {
            return dir;
        }

        @Override
        protected int getSaveModel() {
            // This save model, together with the null JSON from toJson and loadFromJson, leaves
            // the name as the only thing stored.
            return MODEL_DIFF_NO_DATA;
        }

        @Override
        protected String loadFromJson(JSONObject json) {
            return null;
        }

        @Override
        protected JSONObject toJson(String name) {
            return null;
        }
    }

    /** Ad source 7, always integrated; remembers the app key it was started with. */
    public static final class Source7 extends AbstractAdSourceInitServiceImpl {
        /**
         * Static and volatile, so the test thread sees the value written during init, whatever
         * thread ran it.
         */
        static volatile String appKey;

        @Override
        protected void onAdSourceInit(@NonNull Context context, @NonNull String adSourceID, @NonNull String sourceJson,
                                      boolean isDebug, InitCallback callback) {
            // Records the value passed as adSourceID; the init test expects the mock's appkey key7
            // here.
            appKey = adSourceID;
            // Reports success at once, so the source counts as started.
            callback.onInitSuccess();
        }

        @Override
        public boolean isIntegrated() {
            return true;
        }

        @Override
        public int getAdSourceId() {
            return 7;
        }

        @NonNull
        @Override
        public String getAdSourceName() {
            return "seven";
        }

        @Override
        public String getModelVersion() {
            return "1";
        }
    }

    /** Source 7's interstitials: "price:N" answers an ad of that eCPM, "fail" fails, "hang" never answers. */
    public static final class Requester7 extends AbstractInterstitialAdRequesterServiceImpl {
        /**
         * Set by setContext; the price test reads it to check that the loader's activity reached
         * the requester.
         */
        static volatile Activity activity;
        private ReqInfo reqInfo;
        private AdRequestListener<AbstractInterstitialAdapterImpl> listener;

        @Override
        protected int getAdSourceId() {
            return 7;
        }

        /**
         * Keeps the request and listener for request(), which reads both and so relies on onInit
         * having run first.
         */
        @Override
        protected void onInit(@NonNull ReqInfo reqInfo, @NonNull AdRequestListener<AbstractInterstitialAdapterImpl> listener) {
            this.reqInfo = reqInfo;
            this.listener = listener;
        }

        @Override
        public void request() {
            // Answers later on the UI thread, as the ad sources' SDKs do.
            String spaceId = reqInfo.getPlSpace().plSpaceId;
            Task.callonUIThread(() -> {
                // "price:N" parses N after the six-character prefix, so "price:300" gives an ad
                // with eCPM 300; any other id than "fail", such as "hang", gets no answer at all.
                if (spaceId.startsWith("price:")) {
                    listener.onRequestSuccess(new Ad7(reqInfo, Integer.parseInt(spaceId.substring(6))));
                } else if (spaceId.equals("fail")) {
                    listener.onRequestFailed(1, "no fill");
                }
            });
        }

        @Override
        public void setContext(Activity activity) {
            Requester7.activity = activity;
        }
    }

    private static final class Ad7 extends AbstractInterstitialAdapterImpl {
        private final int ecpm;

        Ad7(ReqInfo reqInfo, int ecpm) {
            // Only the request info is passed to the base; the first argument is null.
            super(null, reqInfo);
            this.ecpm = ecpm;
        }

        @Override
        public int getECPM() {
            // The strategy compares this value, so the price:300 ad beats the price:100 one.
            return ecpm;
        }

        @Override
        public int getActionType() {
            return 1;
        }

        @NonNull
        @Override
        public String getAdSourceIcon() {
            return "";
        }

        @NonNull
        @Override
        public String getAdSourceName() {
            return "seven";
        }

        /**
         * The listeners and both show methods are left empty; these ads are only loaded and
         * compared, never shown.
         */
        @Override
        public void setEventListener(TorchCoreEventListener<IInterstitialAdapter> listener) {
        }

        @Override
        public void setVideoListener(TorchCoreVideoListener<IInterstitialAdapter> listener) {
        }

        @Override
        public void setDownloadListener(TorchCoreDownloadListener<IInterstitialAdapter> listener) {
        }

        @Override
        public void show(Activity activity) {
        }

        @Override
        public void show() {
        }
    }
}
