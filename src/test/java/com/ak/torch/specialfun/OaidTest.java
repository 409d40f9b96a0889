/*
 * Checks the OAID service that AkSystem's registry hands out under the key "oaid_init". While the
 * device has an Android id, initOaid reports a non-empty id. That id is cached in ConfCache, the
 * Android id is cleared, and the next report is expected to equal the cached id. Each report is
 * appended to one list, so the two calls are read back at index 0 and index 1.
 */
package com.ak.torch.specialfun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.ContentResolver;
import android.provider.Settings;
import android.text.TextUtils;

import com.ak.torch.base.config.ConfCache;
import com.ak.torch.core.manager.AkSystem;
import com.ak.torch.core.services.specialfun.OaidService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The OAID lookup as the registry hands it out, over the stand-in device-id service. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // the SDK on its own, without the app's start
public class OaidTest {

    @Test
    public void reportsTheDeviceOaidElseTheCachedOne() {
        // Initialises the registry before the service is looked up from it.
        AkSystem.init(17);
        OaidService service = (OaidService) AkSystem.getService("oaid_init");
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        List<String> reported = new ArrayList<>();

        Settings.Secure.putString(resolver, Settings.Secure.ANDROID_ID, "5f1c0a9e3b7d2468");
        // The callback appends to the list, so index 0 holds this first call's report.
        service.initOaid(reported::add);
        String oaid = reported.get(0);
        assertFalse(TextUtils.isEmpty(oaid));
        // This cached value is what the second call is expected to report back.
        ConfCache.setOAID(oaid); // kept as SdkInitializer.oaidUpdate keeps it

        // With no Android id left, the report at index 1 must match the id cached above.
        Settings.Secure.putString(resolver, Settings.Secure.ANDROID_ID, null);
        service.initOaid(reported::add);
        assertEquals(oaid, reported.get(1));
    }
}
