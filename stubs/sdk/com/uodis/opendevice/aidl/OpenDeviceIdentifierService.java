// Stand-in for the client side of Huawei's OAID service interface (an AIDL interface that comes
// with Huawei's SDK, which no registry here serves). It asks the bound service in the AIDL wire
// format: the interface token, then one transaction per call.
package com.uodis.opendevice.aidl;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface OpenDeviceIdentifierService extends IInterface {

    String getOaid() throws RemoteException;

    boolean isOaidTrackLimited() throws RemoteException;

    abstract class Stub {
        private static final String DESCRIPTOR = "com.uodis.opendevice.aidl.OpenDeviceIdentifierService";

        public static OpenDeviceIdentifierService asInterface(final IBinder binder) {
            return new OpenDeviceIdentifierService() {
                @Override
                public IBinder asBinder() {
                    return binder;
                }

                @Override
                public String getOaid() throws RemoteException {
                    Parcel reply = call(IBinder.FIRST_CALL_TRANSACTION);
                    try {
                        return reply.readString();
                    } finally {
                        reply.recycle();
                    }
                }

                @Override
                public boolean isOaidTrackLimited() throws RemoteException {
                    Parcel reply = call(IBinder.FIRST_CALL_TRANSACTION + 1);
                    try {
                        return reply.readInt() != 0;
                    } finally {
                        reply.recycle();
                    }
                }

                private Parcel call(int code) throws RemoteException {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        data.writeInterfaceToken(DESCRIPTOR);
                        binder.transact(code, data, reply, 0);
                        reply.readException();
                        return reply;
                    } finally {
                        data.recycle();
                    }
                }
            };
        }
    }
}
