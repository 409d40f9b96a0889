package com.qihoo.ak.ad.base.view;

import android.view.View;
import android.widget.RelativeLayout;

/**
 * A splash's countdown, which also skips the splash when tapped.
 */
public interface ProgressView {
    void setClickListener(View.OnClickListener listener);

    /**
     * @param totalMs the splash's length
     * @return the length the countdown shows, in milliseconds
     */
    int setDuration(int totalMs);

    void setContainer(RelativeLayout container);

    /**
     * @param remainingMs the time left, in milliseconds
     */
    void updateProgress(int remainingMs);
}
