package com.evnotix.wxy.ui.bwad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnotix.wxy.R;
import com.evnotix.wxy.base.BWNApplication;
import com.evnotix.wxy.ui.activity.MainActivity;
import com.evnotix.wxy.utils.ShareUitls;
import com.qihoo.ak.landingpage.LandingPage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Banner and feed slots for each ad_type, the placeholder, the VIP corners, and the reward video through the back end. */
@RunWith(RobolectricTestRunner.class)
public class TTAdShowTest {
    private static final int[] TYPES = {2, 9, 10, 11, 12, 13, 15};
    private static final String[] WORDS = {"CSJ", "GDT", "Baidu", "Huawei", "vivo", "Xiaomi", "Torch"};
    private final BWNApplication app = BWNApplication.applicationContext;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        ShareUitls.putBoolean(app, "IsShowAccessPermission", false);
        app.initSdk();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void eachSlotShowsItsNetworksAdOrThePlaceholderAndItsCornersOpenTheVipDialog() throws Exception {
        for (int i = 0; i < TYPES.length; i++) {
            for (int flag : new int[]{1, 3}) {
                List<Integer> shown = new ArrayList<>();
                FrameLayout slot = slot(TYPES[i], "slot-" + TYPES[i], flag, (code, view) -> shown.add(code));
                // Torch's ad comes from ad source 1 (the ad SDK against the stand-in ad server).
                String ad = TYPES[i] == 15 ? "Ad 0 of slot-15" : WORDS[i] + " ad";
                assertNotNull(WORDS[i] + " " + flag, find(slot, ad));
                // A feed ad is told to the caller (code 2); Xiaomi's banner draws itself into the slot.
                assertEquals(flag == 3 ? List.of() : List.of(2), shown);
                if (TYPES[i] == 10 && flag == 1) { // Baidu's three-picture ad: its action button is bound to the ad
                    assertEquals("Baidu", ((TextView) slot.findViewById(111111111)).getText().toString());
                }
            }
            // A slot the network refuses (Torch: the ad server has no ad): the feed slot shows the placeholder.
            FrameLayout failed = slot(TYPES[i], TYPES[i] == 15 ? "empty_15" : " ", 1, null);
            assertEquals(1, failed.getChildCount());
            ImageView placeholder = (ImageView) failed.getChildAt(0);
            assertEquals(R.mipmap.icon_def_ad_white_bg, shadowOf(placeholder.getDrawable()).getCreatedFromResId());
        }
        // A Xiaomi feed ad without pictures (icon and text) fills the slot too.
        assertNotNull(find(slot(13, "icon-13", 1, null), "Xiaomi ad"));
        // OPPO's adapter is empty: the slot stays as it was.
        assertEquals(0, slot(14, "slot-14", 1, null).getChildCount());

        // In night mode the placeholder is the dark one.
        app.setUseNightMode();
        ImageView dark = (ImageView) slot(2, "", 1, null).getChildAt(0);
        assertEquals(R.mipmap.icon_def_ad_black_bg, shadowOf(dark.getDrawable()).getCreatedFromResId());
        app.setUseNightMode();

        // The VIP corners: four on a feed ad, two on a banner, each opening the remove-ads dialog.
        FrameLayout feed = slot(9, "slot-9", 1, null);
        assertEquals(5, feed.getChildCount());
        feed.getChildAt(4).performClick();
        assertEquals(activity.getString(R.string.ad_click_title), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        assertEquals(3, slot(9, "slot-9", 3, null).getChildCount());
    }

    @Test
    public void aRewardVideoIsReportedWithItsAdvertIdOnClose() throws Exception {
        // Positions 1–6 of the back end's data file: one network each (ad ids 101–106).
        for (int i = 0; i < 6; i++) {
            List<String> reward = reward(i + 1);
            TextView video = find(activity.getWindow().getDecorView(), WORDS[i] + " reward ad");
            assertNotNull(WORDS[i], video);
            if (i == 0) {
                video.performClick(); // closed before its time: no reward
                assertEquals(List.of("false 101"), reward);
                continue;
            }
            assertEquals(List.of(), reward);
            ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
            assertEquals(List.of("true 10" + (i + 1)), reward);
        }
        // Torch (position 7) plays in the ad SDK's player page; closing it once its time ran out reports the reward.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        List<String> torch = new ArrayList<>();
        TTAdShow.loadRewardAd(activity, 7, (verified, id) -> torch.add(verified + " " + id));
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        View player = Robolectric.buildActivity(LandingPage.class, shadowOf(app).getNextStartedActivity()).setup().get().findViewById(android.R.id.content);
        assertNotNull(find(player, "Ad 0 of torch-reward-7"));
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        find(player, "关闭").performClick(); // the countdown ran out
        await(() -> !torch.isEmpty());
        assertEquals(List.of("true 107"), torch);

        // An ad without a key (position 8), a CSJ slot the network refuses (9) and a position with no ad.
        assertEquals(List.of("false 108"), reward(8));
        assertEquals(List.of("false 109"), reward(9));
        // A CSJ reward the network does not verify (10) and a Torch video that cannot be cached (11): no reward.
        List<String> unverified = reward(10);
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(List.of("false 110"), unverified);
        assertEquals(List.of("false 111"), reward(11));
        assertEquals(List.of("false "), reward(99));
        // Ads off: false at once, and the error toast.
        ShareUitls.putBoolean(app, "HasAd", false);
        List<String> off = new ArrayList<>();
        TTAdShow.loadRewardAd(activity, 1, (verified, id) -> off.add(verified + " " + id));
        assertEquals(List.of("false "), off);
        assertEquals(activity.getString(R.string.app_ad_load_error), ShadowToast.getTextOfLatestToast());
        ShareUitls.putBoolean(app, "HasAd", true);
    }

    private FrameLayout slot(int type, String key, int flag, BaseAd.GetAdShowBitmap shown) throws Exception {
        BaseAd ad = new BaseAd();
        ad.ad_type = type;
        ad.ad_android_key = key;
        ad.ad_width = 300;
        ad.ad_height = 100;
        FrameLayout slot = new FrameLayout(activity);
        activity.setContentView(slot);
        new TTAdShow(activity, ad, key, flag, slot, shown).getOpenAd();
        await(() -> slot.getChildCount() > 0 || type == 14);
        shadowOf(Looper.getMainLooper()).idle(); // a banner handed over before it loads
        return slot;
    }

    /** Asks the back end for the reward video of a position and waits until it shows or the answer came. */
    private List<String> reward(int position) throws Exception {
        List<String> reward = new ArrayList<>();
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        int children = decor.getChildCount();
        TTAdShow.loadRewardAd(activity, position, (verified, id) -> reward.add(verified + " " + id));
        await(() -> !reward.isEmpty() || decor.getChildCount() > children);
        return reward;
    }

    public static TextView find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
