/*
 * Adapts the MDID identifier callback to an OaidCallback. It reports a non-null OAID, which is
 * empty when the ID is unsupported or unreadable, and lets no exception escape.
 */
package com.qihoo.ak.oaid;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

public final class OaidListener implements IIdentifierListener {

    private OaidCallback callback;

    public OaidListener(OaidCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void OnSupport(boolean isSupport, IdSupplier supplier) {
        // A null supplier counts as unsupported.
        boolean supported;
        // If isSupported throws, the method returns without any callback, unlike the other
        // failures here.
        try {
            supported = supplier != null && supplier.isSupported();
        } catch (Throwable ignored) {
            return;
        }
        //若不支持OAID或没有获取到，则回调空字符串
        String oaid = "";
        if (supported) {
            try {
                // If getOAID returns null or throws, the empty string stays in place.
                String tmp = supplier.getOAID();
                if (tmp != null) {
                    oaid = tmp;
                }
            } catch (Throwable ignored) {
            }
        }
        try {
            OaidCallback callback = this.callback;
            if (callback != null) { //回调获取的oaid
                callback.onOaidObtained(oaid);
            }
        } catch (Throwable ignored) {
        }
    }
}
