/*
 * Activity shown as a confirmation dialog before an ad's app download. lunch starts it with the ad
 * key in an extra, and onCreate looks the ad up in AdFileCache. It closes at once if the key or
 * the cached ad is missing; otherwise it fills the icon, name, version, publisher and links from
 * the ad. Confirm starts the download through ClickTracker and reports it, while cancel only
 * reports and closes. The button text follows the download file through a DownloadTextBinder that
 * onDestroy unbinds, and the layout and view ids are resolved by name at runtime in the host app's
 * package.
 */
package com.qihoo.ak.click.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.qihoo.ak.ad.model.AdInfo;
import com.qihoo.ak.cache.AdFileCache;
import com.qihoo.ak.click.appstore.ClickTracker;
import com.qihoo.ak.click.inner.InnerUrlRouter;
import com.qihoo.ak.core.AppContext;
import com.qihoo.ak.imageloader.ImageLoader;
import com.qihoo.ak.report.AdEventReporter;
import com.qihoo.ak.utils.AdInfoUtils;
import com.qihoo.ak.utils.DownloadTextBinder;

/**
 * 下载弹窗
 */
public class DownloadDialogActivity extends Activity {

    private final static String AD_KEY = "ad_key";
    /**
     * Ad resolved from the cache in onCreate; the click listeners and onDestroy read it.
     */
    AdInfo akSourceAd;
    private DownloadTextBinder textBinder;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-Activity context, such as the application, start this
     * screen.
     */
    public static void lunch(Context context, String adKey) {
        Intent intent = new Intent(context, DownloadDialogActivity.class);
        intent.putExtra(AD_KEY, adKey);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resource ids come from getRes, so a layout with this name must exist in the host
        // package.
        setContentView(getRes("ak_dialog_download", "layout"));

        String adKey = getIntent().getStringExtra(AD_KEY);
        // Without a key or a cached ad there is nothing to show, so the activity finishes before
        // any views are bound.
        if (adKey == null) {
            finish();
            return;
        }
        akSourceAd = AdFileCache.get(adKey);
        if (akSourceAd == null) {
            finish();
            return;
        }
        initView();
    }

    private void initView() {

        ImageView ivLogo = findViewById(getRes("iv_logo", "id"));
        ImageLoader.load(akSourceAd.extra.icon, ivLogo);

        TextView tvName = findViewById(getRes("tv_name", "id"));
        tvName.setText(akSourceAd.appInfo.appName);

        TextView tvVersion = findViewById(getRes("tv_version", "id"));
        tvVersion.setText("版本号：" + akSourceAd.appInfo.appVn);

        TextView tvPublisher = findViewById(getRes("tv_publisher", "id"));
        tvPublisher.setText("开发者：" + akSourceAd.appInfo.appPublisher);

        TextView tvUserRight = findViewById(getRes("tv_user_rights", "id"));
        tvUserRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both link handlers open their page through InnerUrlRouter, passing the ad's key
                // along with the URL.
                InnerUrlRouter.INSTANCE.openUrl(AdInfoUtils.getAdKey(akSourceAd), akSourceAd.appInfo.appUserRights);
            }
        });
        TextView tvProtocol = findViewById(getRes("tv_privacy_agreement", "id"));
        tvProtocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InnerUrlRouter.INSTANCE.openUrl(AdInfoUtils.getAdKey(akSourceAd), akSourceAd.appInfo.appPrivacyAgreement);
            }
        });

        TextView tvOk = findViewById(getRes("bt_sure", "id"));
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming starts the download and reports the confirm event before closing the
                // dialog.
                ClickTracker.getInstance().startDownload(akSourceAd);
                AdEventReporter.reportDownloadConfirm(akSourceAd);
                finish();
            }
        });
        // updateDownloadText sets the button label from the ad's state and returns a type; for
        // type 2 the confirm listener is set again with the same actions.
        int type = DownloadTextBinder.updateDownloadText(akSourceAd, tvOk);
        if (type == 2) {
            tvOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.getInstance().startDownload(akSourceAd);
                    AdEventReporter.reportDownloadConfirm(akSourceAd);
                    finish();
                }
            });
        }

        // The binder for the ad's download file path is kept in a field, to be unbound on close.
        textBinder = DownloadTextBinder.bind(AdInfoUtils.getDownloadFilePath(akSourceAd), tvOk);

        TextView tvCancel = findViewById(getRes("bt_cancel", "id"));
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only reports and closes; no download is started.
                AdEventReporter.reportDownloadCancel(akSourceAd);
                finish();
            }
        });

    }

    /**
     * Like the host's dialog, the closed dialog leaves the download's listeners.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (textBinder != null) {
            // textBinder stays null when onCreate finished early, so this step is then skipped.
            // Otherwise the path is recomputed from the same ad and matches the one passed to
            // bind.
            textBinder.unbind(AdInfoUtils.getDownloadFilePath(akSourceAd));
        }
    }

    /**
     * Looks a resource up by name and type in the application context's package; getIdentifier
     * returns 0 when no such resource exists.
     */
    protected int getRes(String name, String defType) {
        return getResources().getIdentifier(name, defType, AppContext.getContext().getPackageName());
    }
}
