package com.qihoo.ak.core;

import android.widget.Toast;

/**
 * Shows a short message to the user; runs on the main thread.
 */
final class DispatchTask implements Runnable {
    private final String message;

    DispatchTask(String message) {
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText(AppContext.getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
