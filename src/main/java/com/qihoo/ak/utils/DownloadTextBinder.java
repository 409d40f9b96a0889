/*
 * Keeps a TextView's text in step with a download. bind registers a listener under a key in
 * DownloadListenerRegistry, each of whose callbacks writes a fixed status text into the view, and
 * unbind removes that same listener. updateDownloadText sets a starting text from
 * AdInfoUtils.getDownloadStatus for states reached before any callback arrives.
 */
package com.qihoo.ak.utils;

import android.widget.TextView;

import com.qihoo.ak.ad.model.AdInfo;
import com.qihoo.ak.ad.listener.AkDownloadListener;
import com.qihoo.ak.click.appstore.DownloadListenerRegistry;

public final class DownloadTextBinder {
    /**
     * The exact instance that was registered, kept so unbind can remove it.
     */
    private AkDownloadListener listener;

    private DownloadTextBinder(String key, TextView textView) {
        listener = new TextDownloadListener(textView);
        DownloadListenerRegistry.getInstance().register(key, listener);
    }

    public static DownloadTextBinder bind(String key, TextView textView) {
        return new DownloadTextBinder(key, textView);
    }

    /**
     * Must be given the key used in bind; any other key leaves this listener, and through it the
     * view, held by the registry.
     */
    public void unbind(String key) {
        DownloadListenerRegistry.getInstance().unregister(key, listener);
    }

    /**
     * Sets text only for statuses 3, 5, 8 and 2. Any other value, including the -1 from
     * getDownloadStatus, leaves the view's text unchanged, and the status is returned either way.
     */
    public static int updateDownloadText(AdInfo adInfo, TextView textView) {
        int status = AdInfoUtils.getDownloadStatus(adInfo);
        if (status == 3) {
            textView.setText("下载暂停");
        } else if (status == 5) {
            textView.setText("点击安装");
        } else if (status == 8) {
            textView.setText("已安装");
        } else if (status == 2) {
            textView.setText("下载中");
        }
        return status;
    }

    /**
     * Each callback overwrites the text, so the view shows only the latest event; a null view
     * turns every callback into a no-op.
     */
    private static final class TextDownloadListener implements AkDownloadListener {
        private final TextView textView;

        TextDownloadListener(TextView textView) {
            this.textView = textView;
        }

        @Override
        public final void onReady() {
            if (textView != null) {
                textView.setText("准备下载");
            }
        }

        @Override
        public final void onStart() {
            if (textView != null) {
                textView.setText("开始下载");
            }
        }

        @Override
        public final void onProgress(int progress) {
            if (textView != null) {
                // A progress of 42 shows as 下载中：42%, with the value printed as given and no
                // clamping.
                textView.setText("下载中：" + progress + "%");
            }
        }

        @Override
        public final void onPause() {
            if (textView != null) {
                textView.setText("下载暂停");
            }
        }

        @Override
        public final void onContinued() {
            if (textView != null) {
                textView.setText("下载继续");
            }
        }

        @Override
        public final void onCompleted(String filepath) {
            if (textView != null) {
                textView.setText("下载完成");
            }
        }

        @Override
        public final void onInstall(String packageName) {
            if (textView != null) {
                textView.setText("已安装");
            }
        }

        @Override
        public final void onCancel() {
            if (textView != null) {
                textView.setText("下载取消");
            }
        }

        @Override
        public final void onFailed(int code, String msg) {
            if (textView != null) {
                textView.setText("下载失败");
            }
        }
    }
}
