/*
 * Starts the MSA SDK with itself as the identifier listener and relays the result to an
 * AppIdsUpdater. getDeviceIds calls InitSdk and logs the returned code. When the SDK calls
 * OnSupport, the oaid is read from the supplier if it is supported, and either that value or an
 * empty string is passed to the callback.
 */
package com.ak.torch.specialfun.oaid;

import android.content.Context;

import com.ak.torch.base.log.AkLogUtils;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

public class MiitHelper implements IIdentifierListener {

    private AppIdsUpdater _listener;

    public MiitHelper(AppIdsUpdater callback) {
        _listener = callback;
    }

    /**
     * Passes true and this listener to InitSdk; getDeviceIds only logs the returned int.
     */
    private int CallFromReflect(Context context) {
        return MdidSdkHelper.InitSdk(context, true, this);
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier _supplier) {
        AkLogUtils.debug("MiitHelper OnSupport isSupport:" + isSupport);
        // With no supplier, or if isSupported throws, the callback is not invoked at all.
        if (_supplier == null) {
            return;
        }

        boolean supported;
        try {
            supported = _supplier.isSupported();
        } catch (Throwable e) {
            AkLogUtils.debug(e);
            return;
        }

        // Defaults to empty, so an unsupported device or a null or throwing getOAID still produces
        // a callback, with an empty string.
        String oaid = "";
        if (supported) {
            try {
                String id = _supplier.getOAID();
                if (id != null) {
                    oaid = id;
                }
            } catch (Throwable e) {
                AkLogUtils.debug(e);
            }
        }

        // Exceptions thrown by the callback are caught and logged so they do not propagate out of
        // OnSupport.
        try {
            if (_listener != null) {
                _listener.OnIdsAvalId(oaid);
            }
        } catch (Throwable e) {
            AkLogUtils.debug(e);
        }
    }

    public void getDeviceIds(Context cxt) {
        int errCode = CallFromReflect(cxt);

        // Known codes get a named log line; any other value is logged only by the final line.
        if (errCode == 1008612) {
            AkLogUtils.debug("MiitHelper getDeviceIds INIT_ERROR_DEVICE_NOSUPPORT");
        } else if (errCode == 1008613) {
            AkLogUtils.debug("MiitHelper getDeviceIds INIT_ERROR_LOAD_CONFIGFILE");
        } else if (errCode == 1008611) {
            AkLogUtils.debug("MiitHelper getDeviceIds INIT_ERROR_MANUFACTURER_NOSUPPORT");
        } else if (errCode == 1008614) {
            AkLogUtils.debug("MiitHelper getDeviceIds INIT_ERROR_RESULT_DELAY");
        } else if (errCode == 1008615) {
            AkLogUtils.debug("MiitHelper getDeviceIds INIT_HELPER_CALL_ERROR");
        }
        AkLogUtils.debug("MiitHelper return value: " + errCode);
    }
}
