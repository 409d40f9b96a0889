package com.qihoo.ak.utils.broadcast.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.qihoo.ak.ad.model.AdInfo;
import com.qihoo.ak.cache.AdFileCache;
import com.qihoo.ak.click.appstore.ClickTracker;
import com.qihoo.ak.core.AppContext;
import com.qihoo.ak.utils.download.DownloadManager;
import com.qihoo.ak.utils.download.model.DownloadInfo;

/**
 * Takes the taps on the download notifications, whose actions are registered here at run time. A
 * tap on a running download pauses it; on a paused, failed or finished one it does what a click on
 * the ad's download does (resume, retry, install). The download is found by the notification id,
 * its ad by the ad key the download keeps as its extra. An added package whose name a completed
 * download holds marks that download installed.
 */
public final class ActionRegistry extends BroadcastReceiver {
    private static final ActionRegistry INSTANCE = new ActionRegistry();

    public static ActionRegistry getInstance() {
        return INSTANCE;
    }

    /**
     * The notifications' broadcasts go to this app's package only, so the receiver is not exported.
     */
    public void register(String action) {
        IntentFilter filter = new IntentFilter(action);
        if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
            filter.addDataScheme("package"); // the added package comes as the data, package:<name>
        }
        if (Build.VERSION.SDK_INT >= 33) {
            AppContext.getContext().registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            AppContext.getContext().registerReceiver(this, filter);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        DownloadManager manager = DownloadManager.getInstance();
        boolean added = Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction());
        DownloadInfo info = added ? manager.getCompletedByPackage(intent.getData().getSchemeSpecificPart())
                : manager.getInfoById(intent.getIntExtra("notificationId", 0));
        if (info == null) {
            return;
        }
        if ("ak.engine.download.notification_click_action_running".equals(intent.getAction())) {
            manager.updateTask(info);
            return;
        }
        AdInfo adInfo = AdFileCache.get(info.getExtra());
        if (adInfo != null && added) {
            ClickTracker.getInstance().installed(adInfo, info);
        } else if (adInfo != null) {
            ClickTracker.getInstance().startDownload(adInfo);
        }
    }
}
