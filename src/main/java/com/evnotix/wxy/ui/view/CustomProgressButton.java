/*
 * A TextView that paints a filled bar behind its text in proportion to progress, from 0 to 100.
 * updateStatus maps the ad response's download status to both the bar and a label, then redraws.
 * setForegroundColor sets the bar's colour through the shared paint.
 */
package com.evnotix.wxy.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.baidu.mobads.sdk.api.NativeResponse;

/**
 * A download ad's button: its text tells the download's state, and the part downloaded is filled
 * in the foreground colour.
 */
public class CustomProgressButton extends TextView {
    private final Paint paint = new Paint();
    private int progress;

    public CustomProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void initWithResponse(NativeResponse response) {
        updateStatus(response);
    }

    /** Baidu's download status: below 0 not started, 0–100 per cent, 101 done, 102 paused, 103 installed, 104 failed. */
    public void updateStatus(NativeResponse response) {
        int status = response.getDownloadStatus();
        // A status from 0 to 100 is used as the percent itself, and 101 or 103 fills the bar.
        // Anything below 0, along with 102, 104 or any other value, leaves the bar empty.
        progress = status >= 0 && status <= 100 ? status : status == 101 || status == 103 ? 100 : 0;
        if (status < 0) {
            setText("下载");
        } else if (status <= 100) {
            setText(status + "%");
        } else {
            // Any value above 100 other than 101, 102 or 103 gets the last label, the one meant
            // for 104.
            setText(status == 101 ? "安装" : status == 102 ? "继续" : status == 103 ? "打开" : "重试");
        }
        invalidate();
    }

    public void setTextSize(int px) {
        setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
    }

    public void setTypeFace(Typeface typeface) {
        setTypeface(typeface);
    }

    public void setForegroundColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The bar is drawn before super.onDraw so that the text sits on top of it. For example, a
        // width of 200 at progress 35 fills 70 pixels.
        canvas.drawRect(0, 0, getWidth() * progress / 100f, getHeight(), paint);
        super.onDraw(canvas);
    }
}
