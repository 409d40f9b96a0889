package com.qihoo.ak.core;

import android.widget.Toast;

/**
 * Shows a short message to the user; runs on the main thread.
 */
final class ToastTask implements Runnable {
    private final String message;

    ToastTask(String message) {
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText(AppContext.getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
