/*
 * Activity that reads a LandingBundle from its intent and shows one of two things. A type-2 bundle
 * gets a VideoAdView with a locked orientation; any other type loads the cached ViewParams URL
 * into a WebView that reports to an AdPageTracker. The lifecycle, key and destroy callbacks are
 * passed to whichever of the two was built, so content is set only for a video, and webView and
 * pageTracker only for a web page.
 */
package com.qihoo.ak.landingpage;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.qihoo.ak.ad.base.lifecycle.LifecycleCallback;
import com.qihoo.ak.cache.ObjectCache;
import com.qihoo.ak.click.inner.AdPageTracker;
import com.qihoo.ak.click.inner.InnerActionUtil;
import com.qihoo.ak.factory.SdkConfig;
import com.qihoo.ak.view.params.ViewParams;
import com.qihoo.ak.view.video.VideoAdView;

/**
 * The SDK's own screen: an ad's landing page in a WebView (type 1) or a reward video (type 2),
 * as the LandingBundle in its intent says. A bundle whose data is gone closes the screen.
 */
public class LandingPage extends Activity {
    private LifecycleCallback content;
    private WebView webView;
    private InnerActionUtil pageTracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without the bundle there is nothing to show, so the screen closes.
        LandingBundle bundle = (LandingBundle) getIntent().getSerializableExtra("IntentBundle");
        if (bundle == null) {
            finish();
            return;
        }
        // The bundle's window flags are always applied; showing over the lock screen is added only
        // when the SDK config asks for it.
        getWindow().addFlags(bundle.windowFlags
                | (SdkConfig.INSTANCE.showActivityWhenLocked ? WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED : 0));
        if (bundle.type == 2) {
            // Only a landscape value gives landscape; any other value, including undefined, locks
            // the screen to portrait.
            setRequestedOrientation(bundle.orientation == Configuration.ORIENTATION_LANDSCAPE
                    ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            // The activity and key are set before onCreate and setupContent, which come in that
            // order.
            content = new VideoAdView();
            content.setActivity(this);
            content.setValue(bundle.key);
            content.onCreate();
            content.setupContent();
            return;
        }
        // Any type other than 2 is treated as a web page. Its data must still be in ObjectCache
        // under the key, otherwise the screen closes.
        ViewParams params = ObjectCache.fetch(bundle.key);
        if (params == null) {
            finish();
            return;
        }
        showPage(params);
    }

    private void showPage(ViewParams params) {
        pageTracker = new AdPageTracker(params.adKey);
        webView = new WebView(this);
        // JavaScript is on for landing pages.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The tracker decides whether the WebView loads this URL itself; true keeps the
                // WebView from loading it.
                return pageTracker.shouldOverrideUrlLoading(url, false);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                pageTracker.onPageStarted(url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                pageTracker.onPageFinished();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                pageTracker.onError();
            }
        });
        // Downloads started by the page go to the tracker, not to the WebView.
        webView.setDownloadListener((url, userAgent, disposition, mimetype, length) ->
                pageTracker.onDownloadStart(url, userAgent, mimetype));
        setContentView(webView);
        // The tracker is told of the URL before the WebView starts loading it.
        pageTracker.loadUrl(params.url);
        webView.loadUrl(params.url);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (content != null) {
            content.onNewIntent(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The video gets resume events; the page tracker gets them only when there is no video.
        if (content != null) {
            content.onResume();
        } else if (pageTracker != null) {
            pageTracker.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only the page tracker hears of pauses; the video content is not told.
        if (pageTracker != null) {
            pageTracker.onPause();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The video gets first refusal on every key event.
        if (content != null && content.onKeyEvent(event)) {
            return true;
        }
        // Back with history is consumed on both key down and key up, but the WebView steps back
        // only on up, so one press goes back one page. Without history, back falls through and
        // closes the screen.
        if (webView != null && event.getKeyCode() == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                webView.goBack();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onDestroy() {
        // Content, tracker and WebView are released before super.onDestroy.
        if (content != null) {
            content.onDestroy();
        }
        if (pageTracker != null) {
            pageTracker.onDestroy();
        }
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
