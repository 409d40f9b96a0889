package com.ak.torch.report;

import com.ak.torch.base.net.AkBaseRequestProperty;
import com.ak.torch.base.net.AkHttpPost;

/**
 * Posts a report in the background; the listener hears how it went.
 */
final class ReportSender {

    static void post(String url, String body, String name, RequestFailureListener listener) {
        listener.name = name;
        AkHttpPost post = new AkHttpPost(new AkBaseRequestProperty(url, body));
        post.setOnRequestListener(listener);
        post.start();
    }
}
