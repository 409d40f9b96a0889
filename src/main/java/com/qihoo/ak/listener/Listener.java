package com.qihoo.ak.listener;

import java.io.File;

/**
 * Told the result of a background task by its tag: a file, or a text.
 */
public interface Listener {
    void notify(String taskTag, File file);

    void notifyWithText(String taskTag, String text);
}
