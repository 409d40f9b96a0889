package com.qihoo.ak.video.media;

import android.content.Context;
import android.widget.ProgressBar;

/**
 * The played part of a video, as a horizontal bar; positions in milliseconds.
 */
public final class SeekBarView extends ProgressBar {
    public SeekBarView(Context context) {
        super(context, null, android.R.attr.progressBarStyleHorizontal);
    }

    public void setDuration(int duration) {
        setMax(duration);
    }
}
