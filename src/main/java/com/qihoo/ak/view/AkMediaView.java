package com.qihoo.ak.view;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Where a native ad's video plays, inside the host's layout.
 */
public class AkMediaView extends FrameLayout {
    public AkMediaView(Context context) {
        super(context);
    }
}
