/*
 * Receives content state from SplashStateForwarder on behalf of SplashAdBuilder. Each progress
 * event starts the countdown with the given time and, in click-rect mode, adds a link button near
 * the bottom of the root view. Each close event ticks the countdown with the play position.
 */
package com.qihoo.ak.view.splash;

import android.graphics.Color;
import android.util.TypedValue;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo.ak.core.AppContext;
import com.qihoo.ak.factory.SdkConfig;
import com.qihoo.ak.utils.DimensUtils;
import com.qihoo.ak.utils.ScreenInfo;

final class SplashProgressForwarder implements SplashContentManager.SplashStateListener {

    SplashProgressForwarder(SplashAdBuilder builder) {
        owner = builder;
    }

    @Override
    public final void onProgress(int eclipsedTime) {
        // 启动倒计时控制器
        owner.mCountdownController.start(eclipsedTime);

        // 显示点击跳转详情入口
        if (SdkConfig.INSTANCE.clickRect) {
            TextView linkButton = new TextView(owner.mParent.getContext());
            linkButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            linkButton.setText("点击跳转详情页面或第三方应用 〉");
            int padding = DimensUtils.dp(15.0F);
            // The drawable is looked up by name in the host app's package at runtime. If it is not
            // found, getIdentifier returns 0 and the button gets no background.
            linkButton.setBackgroundResource(owner.mParent.getContext().getResources().getIdentifier("ak_ad_click_button", "drawable", AppContext.getContext().getPackageName()));
            linkButton.setPadding(padding, padding, padding, padding);
            linkButton.setTextColor(Color.WHITE);

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            // 距屏幕底部120dp, 扣除父容器下方已占用的高度, 最小为0
            int bottom = (int) (DimensUtils.dp(120.0F) - (ScreenInfo.getScreenHeight() - owner.mParent.getHeight() - owner.mParent.getY()));
            bottom = bottom < 0 ? 0 : bottom;
            params.setMargins(0, 0, 0, bottom);
            owner.mRootView.addView(linkButton, params);

            // In this mode SplashClickListener ignores taps on the content, so this button's
            // LinkClickListener does the notifying, dispatching and reporting.
            linkButton.setOnClickListener(new LinkClickListener(owner));
        }
    }

    @Override
    public final void onClose(int playPosition) {
        owner.mCountdownController.tick(playPosition);
    }

    //////////////////////////////////////////////////////////////////////////////////

    private SplashAdBuilder owner;
}
