/*
 * Exercises the data center service that AkSystem's registry returns under the "data_center" tag.
 * Values of several kinds go in through put and come back through the typed getters. A list value
 * grows with TYPE_ADD and restarts with TYPE_REPLACE. A value that no interceptor takes, or a null
 * value, is refused with an error code. lookUp runs before each test, so every test works on the
 * instance the registry holds after AkSystem.init.
 */
package com.ak.torch.datacenter;

import static com.ak.torch.core.services.datacenter.DataCenterService.SaveType.TYPE_ADD;
import static com.ak.torch.core.services.datacenter.DataCenterService.SaveType.TYPE_REFERENCE_STRONG;
import static com.ak.torch.core.services.datacenter.DataCenterService.SaveType.TYPE_REFERENCE_WEAK;
import static com.ak.torch.core.services.datacenter.DataCenterService.SaveType.TYPE_REPLACE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;

import com.ak.torch.core.manager.AkSystem;
import com.ak.torch.core.services.adplaforms.base.IDcBean;
import com.ak.torch.core.services.adplaforms.base.IDcListener;
import com.ak.torch.core.services.datacenter.DataCenterService;
import com.ak.torch.core.services.datacenter.response.ErrorCodeEnum;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** The data center as the registry hands it out by its tag. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // the SDK on its own, without the app's start
public class DataCenterTest {
    /**
     * Set afresh before every test by lookUp; the cast assumes the registry keeps a
     * DataCenterService under that tag.
     */
    private DataCenterService dataCenter;

    @Before
    public void lookUp() {
        // The registry is started before the lookup, so the service is there to be found.
        AkSystem.init(17);
        dataCenter = (DataCenterService) AkSystem.getService("data_center");
    }

    @Test
    public void keepsTypedValuesListsAndListeners() {
        Context context = RuntimeEnvironment.getApplication();
        View view = new View(context);
        IDcBean bean = new IDcBean() {
        };
        IDcListener listener = new IDcListener() {
        };
        // Each put returns a result object, and isSuccess must be true for every supported kind;
        // the bean and listener also name how the reference is held.
        assertTrue(dataCenter.put("count", 42).isSuccess());
        assertTrue(dataCenter.put("context", context).isSuccess());
        assertTrue(dataCenter.put("view", view).isSuccess());
        assertTrue(dataCenter.put("bean", bean, TYPE_REFERENCE_STRONG).isSuccess());
        assertTrue(dataCenter.put("listener", listener, TYPE_REFERENCE_WEAK).isSuccess());
        // The integer 42 that was put comes back from get as the string "42", not as the boxed
        // Integer.
        assertEquals("42", dataCenter.get("count"));
        assertSame(context, dataCenter.getContext("context"));
        assertSame(view, dataCenter.getView("view"));
        assertSame(bean, dataCenter.getJavaBean("bean"));
        assertSame(listener, dataCenter.getListener("listener"));

        // Two TYPE_ADD puts under one key build a list in put order, ["a", "b"]; the TYPE_REPLACE
        // put that follows leaves just ["c"].
        dataCenter.put("names", "a", TYPE_ADD, TYPE_REFERENCE_STRONG);
        dataCenter.put("names", "b", TYPE_ADD, TYPE_REFERENCE_STRONG);
        assertEquals(Arrays.asList("a", "b"), dataCenter.get("names"));
        dataCenter.put("names", "c", TYPE_REPLACE, TYPE_REFERENCE_STRONG);
        assertEquals(Arrays.asList("c"), dataCenter.get("names"));

        // delete reports true for a key that was present, and afterwards get on that key returns
        // null.
        assertTrue(dataCenter.delete("count"));
        assertNull(dataCenter.get("count"));
    }

    @Test
    public void refusesAValueNoStoreTakesAndANullValue() {
        // A plain Object matches no interceptor, so put fails with the NO_INTERCEPTOR_ERROR code
        // and nothing is stored under "plain".
        assertEquals(ErrorCodeEnum.NO_INTERCEPTOR_ERROR.getCode(),
                dataCenter.put("plain", new Object()).getErrCode());
        assertNull(dataCenter.get("plain"));
        // A null value is refused with the VALUE_EMPTY code before anything is stored.
        assertEquals(ErrorCodeEnum.VALUE_EMPTY.getCode(), dataCenter.put("empty", null).getErrCode());
    }
}
