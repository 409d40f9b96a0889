package com.qihoo.ak.view;

import android.content.Context;
import android.view.View;

import com.qihoo.ak.ad.base.view.AbstractRootView;

/**
 * The SDK's root view around an ad's content: it tells its listener when the ad has been visible
 * long enough to count as shown, when it is hidden again, and when it leaves the window.
 */
public class AkRootView extends AbstractRootView {
    private ViewStatusListener statusListener;

    public AkRootView(Context context) {
        super(context);
    }

    public void setViewStatusListener(ViewStatusListener listener) {
        statusListener = listener;
    }

    @Override
    public void onAdShow(View view) {
        super.onAdShow(view);
        if (statusListener != null) {
            statusListener.onVisible();
        }
    }

    @Override
    public void onAdGone(View view) {
        super.onAdGone(view);
        if (statusListener != null) {
            statusListener.onInvisible();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (statusListener != null) {
            statusListener.onDetached();
        }
    }

    public interface ViewStatusListener {
        void onVisible();

        void onInvisible();

        void onDetached();
    }
}
