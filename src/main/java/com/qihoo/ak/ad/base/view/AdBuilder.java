/*
 * A generic fluent setup contract, parameterized by event, video and download listener types; each
 * setter returns the builder for chaining. ExpressBuilder adds show, layout, reset, loadValue and
 * release steps for express views, while EventBuilder adds only show for event views. AdBaseView
 * and EventAdView implement these, and their inner builders implement the base contract.
 */
package com.qihoo.ak.ad.base.view;

import android.app.Activity;
import android.view.ViewGroup;

import com.qihoo.ak.ad.listener.AkDownloadListener;
import com.qihoo.ak.ad.listener.AkEventListener;
import com.qihoo.ak.ad.listener.AkVideoListener;
import com.qihoo.ak.ad.listener.ExpressEventListener;
import com.qihoo.ak.info.AkVideoOption;

public interface AdBuilder<EVENT, VIDEO, DOWNLOAD> {

    AdBuilder<EVENT, VIDEO, DOWNLOAD> setActivity(Activity activity);

    AdBuilder<EVENT, VIDEO, DOWNLOAD> setEventListener(EVENT listener);

    AdBuilder<EVENT, VIDEO, DOWNLOAD> setVideoOption(AkVideoOption videoOption);

    AdBuilder<EVENT, VIDEO, DOWNLOAD> setVideoListener(VIDEO videoListener);

    AdBuilder<EVENT, VIDEO, DOWNLOAD> setDownloadListener(DOWNLOAD listener);

    interface ExpressBuilder extends AdBuilder<ExpressEventListener, AkVideoListener, AkDownloadListener> {

        void show();

        void setLayout(ViewGroup.LayoutParams params);

        void reset();

        void loadValue(String adInfo);

        void release();


    }

    interface EventBuilder extends AdBuilder<AkEventListener, AkVideoListener, AkDownloadListener> {

        void show();


    }


}
