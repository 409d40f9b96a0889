/*
 * Opens an in-app URL by starting the LandingPage activity from the application context. The ad
 * key and URL go into a ViewParams stored in ObjectCache under a key from DeviceInfoUtils.getUuid.
 * Only that key travels in the intent, inside a LandingBundle with type 1 and full-screen window
 * flags.
 */
package com.qihoo.ak.click.inner;

import android.content.Intent;
import android.view.WindowManager;

import com.qihoo.ak.cache.ObjectCache;
import com.qihoo.ak.core.ActivityLifecycleManager;
import com.qihoo.ak.landingpage.LandingBundle;
import com.qihoo.ak.landingpage.LandingPage;
import com.qihoo.ak.utils.DeviceInfoUtils;
import com.qihoo.ak.view.params.ViewParams;

public final class DefaultUrlAdapter implements InnerUrlAdapter {

    private Object lastRequest;

    @Override
    public boolean onOpenUrl(String adKey, String url) {
        Intent intent = new Intent(ActivityLifecycleManager.getApplication(), LandingPage.class);
        String bundle = DeviceInfoUtils.getUuid();
        ViewParams params = new ViewParams();
        params.adKey = adKey;
        params.url = url;
        // The same key string is written into the LandingBundle below, so the stored params and
        // the intent refer to one entry.
        lastRequest = ObjectCache.store(bundle, params);
        LandingBundle landingBundle = new LandingBundle();
        landingBundle.key = bundle;
        landingBundle.type = 1;
        landingBundle.windowFlags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        intent.putExtra("IntentBundle", landingBundle);
        // NEW_TASK is required because the start comes from the application rather than from an
        // Activity; NO_ANIMATION suppresses the transition.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        ActivityLifecycleManager.getApplication().startActivity(intent);
        return true;
    }
}
