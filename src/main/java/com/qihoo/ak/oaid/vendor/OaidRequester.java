package com.qihoo.ak.oaid.vendor;

import android.content.Context;

import com.ak.torch.specialfun.oaid.huawei.HwOaidAidlUtil;
import com.ak.torch.specialfun.oaid.huawei.HwOaidCallback;

/**
 * The Huawei/Honor OAID, read from the device's identifier service. A failure leaves the sink
 * untold.
 */
public final class OaidRequester {
    private final Context context;

    public OaidRequester(Context context) {
        this.context = context;
    }

    public void request(final OaidSink sink) {
        new HwOaidAidlUtil(context).getOaid(new HwOaidCallback() {
            @Override
            public void onSuccuss(String oaid, boolean success) {
                sink.onOaidSaved(oaid);
            }

            @Override
            public void onFail(String message) {
            }
        });
    }
}
