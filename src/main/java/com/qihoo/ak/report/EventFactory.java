/*
 * Builds one tagged request with no body per tracker URL.
 */
package com.qihoo.ak.report;

import android.text.TextUtils;

import com.qihoo.ak.download.BaseDownloader;
import com.qihoo.ak.download.DefaultDownloader;
import com.qihoo.ak.download.DownloaderConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns an event's tracker URLs into the GET requests that report it.
 */
public final class EventFactory {

    public static List<BaseDownloader> build(List<String> trackerUrls) {
        List<BaseDownloader> requests = new ArrayList<>();
        for (String url : trackerUrls) {
            // Null and empty URLs are skipped, so the list may be shorter than the input, or
            // empty.
            if (!TextUtils.isEmpty(url)) {
                requests.add(new DefaultDownloader(new DownloaderConfig(url, (byte[]) null).setTag("AkTrack")));
            }
        }
        return requests;
    }
}
