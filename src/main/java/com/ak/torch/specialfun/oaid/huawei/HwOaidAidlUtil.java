/*
 * Binds to the Huawei identifier service by its action and package name, then on connection reads
 * the OAID and the tracking-limit flag through the AIDL stub. The callback gets the answer and the
 * service is unbound at once. If the bind cannot be started, the callback gets onFail straight
 * away. Otherwise the answer comes later, on the thread that delivers onServiceConnected.
 */
package com.ak.torch.specialfun.oaid.huawei;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.uodis.opendevice.aidl.OpenDeviceIdentifierService;

/**
 * Reads the OAID from the Huawei device-id service over its AIDL interface, then unbinds.
 */
public class HwOaidAidlUtil {
    private static final String SERVICE_ACTION = "com.uodis.opendevice.OPENIDS_SERVICE";
    /**
     * Setting the package makes the intent explicit, so only a service in this package can match
     * the action.
     */
    private static final String SERVICE_PACKAGE = "com.huawei.hwid";

    private final Context context;

    public HwOaidAidlUtil(Context context) {
        this.context = context;
    }

    public void getOaid(final HwOaidCallback callback) {
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                try {
                    OpenDeviceIdentifierService service = OpenDeviceIdentifierService.Stub.asInterface(binder);
                    // The second argument is the negation of isOaidTrackLimited, so true means
                    // tracking is allowed.
                    callback.onSuccuss(service.getOaid(), !service.isOaidTrackLimited());
                } catch (Throwable e) {
                    // String.valueOf turns a null message into the text "null" rather than passing
                    // null on.
                    callback.onFail(String.valueOf(e.getMessage()));
                } finally {
                    // Unbinding in finally releases the connection on success and on failure
                    // alike.
                    context.unbindService(this);
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        boolean bound;
        try {
            // bindService returns false when no matching service is found. A thrown exception is
            // treated the same way below.
            bound = context.bindService(new Intent(SERVICE_ACTION).setPackage(SERVICE_PACKAGE), connection,
                    Context.BIND_AUTO_CREATE);
        } catch (Throwable e) {
            bound = false;
        }
        if (!bound) {
            // Only reached when the bind did not start, so the callback is never told twice from
            // this method.
            callback.onFail("huawei oaid service not found");
        }
    }
}
