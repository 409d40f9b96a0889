/*
 * Shows a server-supplied image ad inside a given FrameLayout and opens its link in
 * WebViewActivity when tapped. webAdShow reuses or creates the ImageView, sets a placeholder and
 * background chosen by mflag and dark mode, then calls lordImage, which loads baseAd.ad_image
 * through Glide and adjusts the layout on success or failure. mflag 0 reports the image to
 * getAdShowBitmap and gets no click handler. mflag 3 keeps the container's first child and uses
 * square corners, and -1 skips the resize on failure. The static ClickTime, shared by all ads,
 * drops clicks that come within 700 ms of the last accepted one.
 */
package com.evnotix.wxy.ui.bwad;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.evnotix.wxy.R;
import com.evnotix.wxy.ui.activity.WebViewActivity;
import com.evnotix.wxy.ui.utils.ColorsUtil;
import com.evnotix.wxy.ui.utils.ImageUtil;
import com.evnotix.wxy.ui.utils.MyShape;
import com.evnotix.wxy.ui.utils.MyToash;
import com.evnotix.wxy.utils.SystemUtil;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class WebAdShow {

    /**
     * Static, so one value is shared by every ad in every activity; it holds the timestamp of the
     * last accepted click in ms. Its starting value of 0 lets the first click through.
     */
    private static long ClickTime;

    //    跳转第三方网页
    public static void ClickWebAd(Activity mActivity, BaseAd baseAd, int mflag) {
        Intent intent = new Intent();
        intent.setClass(mActivity, WebViewActivity.class);
        intent.putExtra("url", baseAd.ad_skip_url);
        intent.putExtra("title", baseAd.ad_title);
        intent.putExtra("advert_id", baseAd.advert_id);
        intent.putExtra("ad_url_type", baseAd.ad_url_type);
        // is_otherBrowser is true only when ad_url_type is 2; the raw type is passed as well.
        intent.putExtra("is_otherBrowser", baseAd.ad_url_type == 2);
        mActivity.startActivity(intent);
    }

    //    加载广告图片
    private static void lordImage(Activity mActivity, FrameLayout frameLayout, BaseAd baseAd, int mflag, BaseAd.GetAdShowBitmap getAdShowBitmap, ImageView imageView, int def) {
        // The same def resource serves as placeholder and error image. Corners are 0 px for mflag
        // 3 and 8 dp otherwise (24 px at density 3), applied after CenterCrop.
        RequestOptions options = new RequestOptions()
                .placeholder(def)
                .error(def)
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transforms(new CenterCrop(), new RoundedCornersTransformation(mflag == 3 ? 0 : ImageUtil.dp2px(mActivity, 8), 0));
        Glide.with(mActivity)
                .load(baseAd.ad_image)
                .apply(options)
                .addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // For mflag 0 with a callback, a failed load changes nothing and the
                        // placeholder stays.
                        if (mflag == 0 && getAdShowBitmap != null) {

                        } else if (mflag == 3) {
                            // For mflag 3, every child after index 0 is removed, which takes out
                            // the ad image as well.
                            int childrenCount = frameLayout.getChildCount();
                            if (childrenCount > 1) {
                                frameLayout.removeViews(1, childrenCount - 1);
                            }
                        } else if (mflag != -1) {
                            // For other flags except -1, the container height becomes one third of
                            // the image width: 1080 px wide gives 1080*500/1500 = 360. An image
                            // not yet laid out (width 0) gives height 0.
                            ViewGroup.LayoutParams params = frameLayout.getLayoutParams();
                            params.height = imageView.getWidth() * 500 / 1500;
                            frameLayout.setLayoutParams(params);
                        }
                        // Returning true keeps Glide from passing the failure on to the target, so
                        // the view keeps what it already shows.
                        return true;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Returning true below keeps Glide from setting the drawable itself, so it
                        // is set here by hand.
                        imageView.setImageDrawable(resource);
                        if (mflag != 3) {
                            frameLayout.setBackground(MyShape.setMyShape(mActivity, 8));
                        }
                        if (mflag == 0 && getAdShowBitmap != null) {
                            // For mflag 0 the caller receives the loaded image view, with 1 as the
                            // first argument.
                            getAdShowBitmap.getAdShowBitmap(1, imageView);
                        } else if (mflag == 3) {
                            // For mflag 3 the image fills the container, overriding any ad_width
                            // or ad_height set when the view was created.
                            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                            imageView.setLayoutParams(layoutParams);
                        }
                        return true;
                    }
                })
                .into(imageView);
    }

    //    显示广告
    @SuppressLint("CheckResult")
    public static void webAdShow(Activity mActivity, FrameLayout frameLayout, BaseAd baseAd,
                                 int mflag, BaseAd.GetAdShowBitmap getAdShowBitmap) {
        // A finishing or missing activity gets no views and no image request.
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        // An existing view with this id is reused; the container is cleared and rebuilt only when
        // none is found.
        ImageView imageView = frameLayout.findViewById(R.id.list_ad_view_img);
        if (imageView == null) {
            int frameChildCount = frameLayout.getChildCount();
            // Flags other than 3 clear the container completely; flag 3 keeps the child at index
            // 0.
            if (mflag != 3) {
                if (frameChildCount > 0) {
                    frameLayout.removeAllViews();
                }
            } else if (frameChildCount > 1) {
                // remove from the end so that indices of the remaining children stay valid
                for (int i = frameChildCount - 1; i >= 1; i--) {
                    View v = frameLayout.getChildAt(i);
                    if (v != null) {
                        frameLayout.removeViewAt(i);
                    }
                }
            }
            imageView = new ImageView(mActivity);
            imageView.setScaleType(ImageView.ScaleType.FIT_END);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Non-zero ad_width and ad_height, in pixels, replace MATCH_PARENT; a zero keeps the
            // container size.
            if (baseAd.ad_width != 0) {
                params.width = baseAd.ad_width;
            }
            if (baseAd.ad_height != 0) {
                params.height = baseAd.ad_height;
            }
            frameLayout.addView(imageView, params);
        }
        imageView.setVisibility(View.VISIBLE);
        // resId becomes Glide's placeholder and error image. It switches to the black variant only
        // on the themed branch in dark mode.
        int resId = R.mipmap.icon_def_ad_white_bg;
        // Flags 0, 3 and -1 always get the white_ad background and the white placeholder, whatever
        // the theme.
        if (mflag == 0 || mflag == 3 || mflag == -1) {
            frameLayout.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.white_ad));
            imageView.setImageResource(R.mipmap.icon_def_ad_white_bg);
        } else {
            frameLayout.setBackgroundColor(ColorsUtil.getAppBgWhiteOrBlackColor(mActivity));
            if (SystemUtil.isAppDarkMode(mActivity)) {
                resId = R.mipmap.icon_def_ad_black_bg;
                imageView.setImageResource(R.mipmap.icon_def_ad_black_bg);
            } else {
                imageView.setImageResource(R.mipmap.icon_def_ad_white_bg);
            }
        }
        lordImage(mActivity, frameLayout, baseAd, mflag, getAdShowBitmap, imageView, resId);
        // mflag 0 gets no click listener, so that ad cannot be tapped through this class.
        if (mflag != 0) {
            frameLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(baseAd.ad_skip_url)) {
                        long time = System.currentTimeMillis();
                        // Clicks at 1000 ms and 1500 ms: the second is dropped because 500 is not
                        // above 700. A click at 1800 ms passes and becomes the new ClickTime.
                        if (time - ClickTime > 700) {
                            ClickTime = time;
                            ClickWebAd(mActivity, baseAd, mflag);
                        }
                    } else {
                        // An empty skip URL only shows an error toast; the debounce time is not
                        // updated.
                        MyToash.ToashError(mActivity, R.string.web_ad_url_error);
                    }
                }
            });
        }
    }
}
