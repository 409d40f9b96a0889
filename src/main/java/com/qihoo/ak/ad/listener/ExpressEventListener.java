/*
 * The display events of an express ad, plus whether its template rendered.
 */
package com.qihoo.ak.ad.listener;

import android.view.View;

public interface ExpressEventListener extends AkEventListener {
    void onRenderSuccess(View view);

    void onRenderFailed(int code, String message);
}
