/* Stand-in for the OpenInstall attribution SDK, which no registry serves: it answers with the data the app was opened with (the link in the intent), else empty. */
package com.fm.openinstall.listener;

import com.fm.openinstall.model.AppData;

public abstract class AppInstallAdapter {
    public abstract void onInstall(AppData appData);
}
