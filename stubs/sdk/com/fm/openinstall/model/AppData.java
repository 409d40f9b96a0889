/* Stand-in for the OpenInstall attribution SDK, which no registry serves: it answers with the data the app was opened with (the link in the intent), else empty. */
package com.fm.openinstall.model;

public class AppData {
    private final String data;

    public AppData(String data) {
        this.data = data;
    }

    /** The link's query parameters as a JSON object, or "" when there are none. */
    public String getData() {
        return data;
    }
}
