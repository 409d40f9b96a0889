/*
 * Feeds AkRootView visibility changes into the shared flags of SplashAdBuilder, and starts the
 * splash content once the view is both attached and visible.
 */
package com.qihoo.ak.view.splash;

import com.qihoo.ak.view.AkRootView;

final class RootViewStatusListener implements AkRootView.ViewStatusListener {

    RootViewStatusListener(SplashAdBuilder builder) {
        owner = builder;
    }

    @Override
    public final void onVisible() {
        owner.visible = true;
        // show() sets attached and checks visible itself, so whichever of the two comes last
        // starts the content. displayed keeps start to at most one call.
        if (owner.attached && owner.displayed.compareAndSet(false, true)) {
            owner.mContentManager.start();
        }
    }

    @Override
    public final void onInvisible() {
        owner.visible = false;
    }

    @Override
    public final void onDetached() {
        owner.visible = false;
    }

    ///////////////////////////////////////////////////////////////////////////////////////

    private SplashAdBuilder owner;
}
