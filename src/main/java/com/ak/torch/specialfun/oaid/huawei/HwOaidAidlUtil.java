package com.ak.torch.specialfun.oaid.huawei;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcel;

/**
 * Reads the OAID from the Huawei device-id service over its AIDL interface, then unbinds.
 */
public class HwOaidAidlUtil {
    private static final String SERVICE_ACTION = "com.uodis.opendevice.OPENIDS_SERVICE";
    private static final String SERVICE_PACKAGE = "com.huawei.hwid";
    private static final String DESCRIPTOR = "com.uodis.opendevice.aidl.OpenDeviceIdentifierService";
    private static final int TRANSACTION_GET_OAID = IBinder.FIRST_CALL_TRANSACTION;
    private static final int TRANSACTION_IS_LIMITED = IBinder.FIRST_CALL_TRANSACTION + 1;

    private final Context context;

    public HwOaidAidlUtil(Context context) {
        this.context = context;
    }

    public void getOaid(final HwOaidCallback callback) {
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                try {
                    Parcel reply = transact(service, TRANSACTION_GET_OAID);
                    String oaid = reply.readString();
                    reply.recycle();
                    reply = transact(service, TRANSACTION_IS_LIMITED);
                    boolean limited = reply.readInt() != 0;
                    reply.recycle();
                    callback.onSuccuss(oaid, !limited);
                } catch (Throwable e) {
                    callback.onFail(String.valueOf(e.getMessage()));
                } finally {
                    context.unbindService(this);
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        Intent intent = new Intent(SERVICE_ACTION).setPackage(SERVICE_PACKAGE);
        boolean bound;
        try {
            bound = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        } catch (Throwable e) {
            bound = false;
        }
        if (!bound) {
            callback.onFail("huawei oaid service not found");
        }
    }

    private static Parcel transact(IBinder service, int code) throws Exception {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            service.transact(code, data, reply, 0);
            reply.readException();
            return reply;
        } finally {
            data.recycle();
        }
    }
}
