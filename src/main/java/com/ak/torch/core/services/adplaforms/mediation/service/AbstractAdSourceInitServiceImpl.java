/*
 * Shared init wrapper for ad sources: subclasses do the actual setup in onAdSourceInit, and this
 * class records success in isInit so later calls return early. The callback form wraps the
 * caller's callback so isInit is updated before forwarding. The boolean form builds on it and
 * blocks on a latch for up to one second. The debug flag must be set through isDebug before onInit
 * if onAdSourceInit is to receive it.
 */
package com.ak.torch.core.services.adplaforms.mediation.service;

import android.content.Context;

import androidx.annotation.NonNull;

import com.ak.torch.base.log.AkLogUtils;
import com.ak.torch.core.services.adplaforms.adsource.AdSourceInitService;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public abstract class AbstractAdSourceInitServiceImpl implements AdSourceInitService {

    /**
     * Package-private; set only from the init callbacks, and reset to false on failure.
     */
    boolean isInit = false;
    private boolean isDebug = false;

    @Override
    @NonNull
    public final String getTag() {
        return "plInitService" + getAdSourceId();
    }

    @Override
    public final boolean isInit() {
        return isInit;
    }

    @Override
    public final void isDebug(boolean isDebug) {
        this.isDebug = isDebug;
    }

    protected abstract void onAdSourceInit(@NonNull Context context, @NonNull String adSourceID, @NonNull final String sourceJson,
                                           boolean isDebug, final InitCallback callback);

    @Override
    public final void onInit(@NonNull final Context context, @NonNull String adSourceID, String sourceJson,
                             final InitCallback callback) {
        // Already initialized: success is reported at once and the subclass is not called again.
        if (isInit) {
            if (callback != null) {
                callback.onInitSuccess();
            }
            return;
        }
        onAdSourceInit(context, adSourceID, sourceJson, isDebug, new InitCallback() {

            @Override
            public void onInitFailed(String msg) {
                isInit = false;
                if (callback != null) {
                    callback.onInitFailed(msg);
                }
            }

            @Override
            public void onInitSuccess() {
                isInit = true;
                if (callback != null) {
                    callback.onInitSuccess();
                }
            }
        });
    }

    @Override
    public final boolean onInit(@NonNull Context context, @NonNull String adSourceID, String sourceJson) {
        if (isInit) return true;
        // Count of one, so whichever callback fires first releases the wait.
        final CountDownLatch latch = new CountDownLatch(1);
        onInit(context, adSourceID, sourceJson, new InitCallback() {

            @Override
            public void onInitFailed(String msg) {
                isInit = false;
                latch.countDown();
            }

            @Override
            public void onInitSuccess() {
                isInit = true;
                latch.countDown();
            }
        });

        try {
            // Waits at most 1000 ms. If neither callback has fired by then, the current isInit is
            // returned, which is false unless it was set earlier; a later callback still updates
            // the field.
            latch.await(1000, TimeUnit.MILLISECONDS);
        } catch (Throwable e) {
            AkLogUtils.debug(e);
        }
        return isInit;
    }

    /**
     * Returns the class for a fully qualified name, or null after logging msg when loading throws
     * for any reason.
     */
    public final Class<?> getClass(String path, String msg) {
        try {
            return Class.forName(path);
        } catch (Throwable e) {
            AkLogUtils.debug(msg);
            return null;
        }
    }

}
