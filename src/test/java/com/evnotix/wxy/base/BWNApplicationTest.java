/*
 * Runs against the already running application instance. A second BWNApplication is attached while
 * the running-process list is empty. syncDeviceID must skip null or empty ids when no push token
 * is stored, and otherwise post the stored token. Night mode is flipped twice while an EventBus
 * subscriber records each posted event. Low-memory and trim callbacks are then sent with a screen
 * open, and pooled Glide bitmaps are expected to be recycled.
 */
package com.evnotix.wxy.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.evnotix.wxy.eventbus.UseNightModeEvent;
import com.evnotix.wxy.ui.activity.MainActivity;
import com.evnotix.wxy.utils.ShareUitls;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** The start of a process the running-process list lacks, the device-id sync's fallbacks, night mode and the memory callbacks, on the app as it starts. */
@RunWith(RobolectricTestRunner.class)
public class BWNApplicationTest {
    /**
     * The shared running application, read from its static field.
     */
    private final BWNApplication app = BWNApplication.applicationContext;
    private final List<Boolean> posted = new ArrayList<>();

    /**
     * Registered only inside nightModeFlipsIsStoredAndPosted; it appends each posted flag in
     * arrival order.
     */
    @Subscribe
    public void onNightMode(UseNightModeEvent event) {
        posted.add(event.useNightMode);
    }

    @Test
    public void aProcessMissingFromTheRunningProcessListStarts() {
        // With an empty list, the new instance finds no entry for its own process during
        // attachBaseContext; the test passes if nothing throws.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(new ArrayList<>());
        new BWNApplication().attachBaseContext(app.getBaseContext());
    }

    @Test
    public void syncDeviceIdFallsBackToTheStoredTokenAndSendsNoEmptyOne() throws Exception {
        StubServer server = StubServer.start();
        int before = server.received("/user/sync-device").size();
        // With an empty stored token, the null and empty calls are expected to send nothing, so
        // exactly one request may arrive.
        ShareUitls.putString(app, "PUSH_TOKEN", "");
        app.syncDeviceID(null);
        app.syncDeviceID("");
        ShareUitls.putString(app, "PUSH_TOKEN", "stored-token-a3");
        app.syncDeviceID(null);
        // Polls up to 250 times at 20 ms, about five seconds, for the first request; the 200 ms
        // pause after it gives any extra request time to arrive before counting.
        for (int i = 0; i < 250 && server.received("/user/sync-device").size() == before; i++) {
            Thread.sleep(20);
        }
        Thread.sleep(200);
        List<StubServer.Request> sent = server.received("/user/sync-device");
        assertEquals(before + 1, sent.size());
        // The single request carries the stored token as device_id, so the null argument fell back
        // to it.
        assertTrue(sent.get(before).text().contains("\"device_id\":\"stored-token-a3\""));
    }

    @Test
    public void nightModeFlipsIsStoredAndPosted() {
        EventBus.getDefault().register(this);
        try {
            assertFalse(app.isUseNightMode());
            // setUseNightMode toggles the mode and returns the new state: false becomes true, then
            // true becomes false.
            assertTrue(app.setUseNightMode());
            assertTrue(app.isUseNightMode());
            assertFalse(app.setUseNightMode());
            // The read defaults to true, so false proves the value was written.
            assertFalse(ShareUitls.getBoolean(app, "UseNightMode", true));
            // One event per toggle, in order.
            assertEquals(List.of(true, false), posted);
        } finally {
            // Unregistered even when an assert fails, so the default bus keeps no reference to
            // this test.
            EventBus.getDefault().unregister(this);
        }
    }

    @Test
    public void memoryWarningsReachTheImageCacheWhileAScreenIsOpen() {
        // The activity is set up first, since the callbacks are checked while a screen is open.
        Robolectric.buildActivity(MainActivity.class).setup();
        BitmapPool pool = Glide.get(app).getBitmapPool();
        Bitmap kept = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        pool.put(kept);
        // Not yet recycled, so the pool is holding it.
        assertFalse(kept.isRecycled()); // pooled
        // onLowMemory is expected to clear the pool, which recycles the pooled bitmap.
        app.onLowMemory();
        assertTrue(kept.isRecycled());
        // A fresh bitmap, as the first one is already recycled.
        kept = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        pool.put(kept);
        // TRIM_MEMORY_COMPLETE, the highest trim level, is expected to empty the pool in the same
        // way.
        app.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_COMPLETE);
        assertTrue(kept.isRecycled());
    }
}
