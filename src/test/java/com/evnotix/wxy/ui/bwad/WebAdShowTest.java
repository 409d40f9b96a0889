package com.evnotix.wxy.ui.bwad;

import static com.evnotix.wxy.ui.bwad.TTAdShowTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evnotix.wxy.R;
import com.evnotix.wxy.base.BWNApplication;
import com.evnotix.wxy.ui.activity.MainActivity;
import com.evnotix.wxy.ui.activity.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** The back end's own image ad, its tap opening the page in the app or the browser. */
@RunWith(RobolectricTestRunner.class)
public class WebAdShowTest {
    private final BWNApplication app = BWNApplication.applicationContext;

    @Test
    public void theImageAdShowsAndATapOpensItsPageInTheAppOrTheBrowser() throws Exception {
        StubServer.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        FrameLayout frame = new FrameLayout(activity);
        activity.setContentView(frame);
        BaseAd ad = new BaseAd();
        ad.advert_id = "301";
        ad.ad_title = "Book fair";
        ad.ad_skip_url = "https://api.wxy.example/fair";
        ad.ad_image = "https://api.wxy.example/app/start.png";

        // Slot 0 takes no tap and is told once its picture is in.
        List<Integer> shown = new ArrayList<>();
        WebAdShow.webAdShow(activity, frame, ad, 0, (code, view) -> shown.add(code));
        await(() -> !shown.isEmpty());
        assertEquals(List.of(1), shown);
        assertFalse(frame.hasOnClickListeners());

        // Any other slot: the placeholder until the picture comes, and a tap opens the page in the app.
        WebAdShow.webAdShow(activity, frame, ad, 1, null);
        ImageView image = (ImageView) frame.getChildAt(0);
        assertEquals(R.mipmap.icon_def_ad_white_bg, shadowOf(image.getDrawable()).getCreatedFromResId());
        frame.performClick();
        frame.performClick(); // within 700 ms of the first: dropped
        Intent page = next();
        assertNull(next());
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://api.wxy.example/fair", page.getStringExtra("url"));
        assertEquals("Book fair", page.getStringExtra("title"));
        assertEquals("301", page.getStringExtra("advert_id"));
        assertEquals(0, page.getIntExtra("ad_url_type", -1));
        assertFalse(page.getBooleanExtra("is_otherBrowser", true));
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        assertEquals("Book fair", web.getTitle());
        WebView view = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://api.wxy.example/fair", shadowOf(view).getLastLoadedUrl());

        // ad_url_type 2: the page goes to the browser.
        ad.ad_url_type = 2;
        Thread.sleep(701); // the 700 ms between taps are the wall clock's
        frame.performClick();
        page = next();
        assertTrue(page.getBooleanExtra("is_otherBrowser", false));
        web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        Intent browser = next();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://api.wxy.example/fair", browser.getDataString());
        assertTrue(web.isFinishing());

        // Without a link: the error toast, nothing opens.
        ad.ad_skip_url = "";
        frame.performClick();
        assertNull(next());
        assertEquals(activity.getString(R.string.web_ad_url_error), ShadowToast.getTextOfLatestToast());
    }

    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }
}
