/*
 * Reads the application's display metrics and configuration to report screen size, density and
 * orientation. Width and height are normalized so that width is the shorter side and height the
 * longer, which makes the results independent of the current rotation. getDevicePixel formats the
 * same pair as "shortxlong", and toString lists all the values for logging.
 */
package com.ak.torch.base.util;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.ak.torch.base.context.ApplicationHelper;

public class AkScreenUtil {

    public static String getDevicePixel() {
        Resources resources = ApplicationHelper.getAppContext().getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        // For example, a 1080 by 1920 display gives "1080x1920" in both portrait and landscape.
        if (dm.widthPixels < dm.heightPixels) {
            return dm.widthPixels + "x" + dm.heightPixels;
        } else {
            return dm.heightPixels + "x" + dm.widthPixels;
        }
    }

    public static double getDeviceDensity() {
        return ApplicationHelper.getAppContext().getResources().getDisplayMetrics().density;
    }

    public static double getDeviceRealDensity() {
        Resources resources = ApplicationHelper.getAppContext().getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        // At density 1.5 the value is recomputed as the short side divided by 360; a 540-pixel
        // short side gives 1.5, and a 600-pixel one gives about 1.667. Other densities are
        // returned unchanged.
        if (dm.density == 1.5) {
            return getWidth() / 360f;
        }
        return dm.density;
    }

    public static int getDeviceScaleDpi() {
        return ApplicationHelper.getAppContext().getResources().getDisplayMetrics().densityDpi;
    }


    public static int getHeight() {
        DisplayMetrics dm = ApplicationHelper.getAppContext().getResources().getDisplayMetrics();
        int widthPixels = dm.widthPixels;
        int heightPixels = dm.heightPixels;
        return widthPixels > heightPixels ? widthPixels : heightPixels;
    }

    public static int getOrientation() {
        Configuration mConfiguration = ApplicationHelper.getAppContext().getResources().getConfiguration(); //获取设置的配置信息
        // Holds the Configuration orientation constant, such as portrait or landscape, not a
        // rotation angle.
        int ori = mConfiguration.orientation; //获取屏幕方向
        return ori;
    }

    public static int getWidth() {
        DisplayMetrics dm = ApplicationHelper.getAppContext().getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        return width > height ? height : width;
    }

    @Override
    public String toString() {
        // This is an instance method even though every value comes from static methods. Each entry
        // is label:value, preceded by a newline.
        StringBuilder sb = new StringBuilder();
        sb.append("\n");
        sb.append("getDevicePixel:" + getDevicePixel());
        sb.append("\n");
        sb.append("getDeviceDensity:" + getDeviceDensity());
        sb.append("\n");
        sb.append("getDeviceScaleDpi:" + getDeviceScaleDpi());
        sb.append("\n");
        sb.append("getHeight:" + getHeight());
        sb.append("\n");
        sb.append("getWidth:" + getWidth());
        sb.append("\n");
        sb.append("getOrientation:" + getOrientation());
        return sb.toString();
    }
}
