/*
 * Receives the device-identifier callback and, when a supplier is given, logs its OAID under the
 * "oaid" tag; the support flag is not read.
 */
package com.evnotix.wxy.ui.utils;

import android.util.Log;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

class OaidIdentifierListener implements IIdentifierListener {
    public OaidIdentifierListener() {
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier idSupplier) {
        if (null != idSupplier) {
            Log.e("oaid", "oaid=" + idSupplier.getOAID());
        }
    }
}
