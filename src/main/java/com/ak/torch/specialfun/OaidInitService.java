/*
 * Exposes the oaid lookup as an OaidService registered through @AJService. initOaid hands the
 * listener to the shared OAIDUtil singleton, which later reports the identifier through that
 * listener.
 */
package com.ak.torch.specialfun;

import androidx.annotation.NonNull;

import com.ak.torch.core.services.specialfun.OaidService;
import com.ak.torch.core.services.specialfun.listener.OnOaidUpdateListener;
import com.ak.torch.specialfun.oaid.OAIDUtil;
import com.lucan.ajtools.annotations.AJService;

/**
 * oaid服务实现
 */
@AJService
public final class OaidInitService implements OaidService {

    @Override
    public final void initOaid(@NonNull OnOaidUpdateListener mListener) {
        // Each call replaces the listener held by the singleton, so only the latest caller
        // receives updates.
        OAIDUtil.getInstance().initOAID(mListener);
    }

    @NonNull
    @Override
    public final String getTag() {
        return "oaid_init";
    }
}
