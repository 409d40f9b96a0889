/*
 * Reports a display ad's outcome: an error, or the view to show.
 */
package com.evnotix.wxy.ui.bwad;

import android.view.View;

public interface SdkAdLordResult {
   void onError(int code, String message);
   void onRenderSuccess(View view);
}
