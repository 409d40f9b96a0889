/*
 * A RelativeLayout base that ties an ad view's visibility check to its host activity's lifecycle.
 * The constructor builds a ViewVisibleControl with this view as the show listener and the duration
 * from getDuration, which is 500 ms by default. When the context is an Activity, the constructor
 * also registers for six lifecycle events through ActivityLifecycleManager. startMonitor must be
 * called before lifecycle events affect the monitor; after that, resume restarts it and stop halts
 * it. Destroy tears the monitor down and clears the registration flag. Touch dispatch records the
 * latest down and up coordinates for subclasses.
 */
package com.qihoo.ak.ad.base.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.qihoo.ak.core.ActivityLifecycleManager;
import com.qihoo.ak.core.ActivityLifecycleManager.LifecycleEvent;
import com.qihoo.ak.core.ActivityLifecycleManager.LifecycleListener;
import com.qihoo.ak.log.Logger;
import com.ak.torch.base.monitor.ViewVisibleControl;
import com.qihoo.ak.utils.monitor.onAdVisibleChangedListener;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 广告 View 基类，一般是 RelativeLayout，实现 Activity 生命周期监听和广告可见性监听
 */
public class AbstractRootView extends RelativeLayout implements LifecycleListener, onAdVisibleChangedListener {

    /**
     * Starts true; AdBaseView clears it with compareAndSet on the first onAdShow, so only that
     * call is reported as the first show.
     */
    protected final AtomicBoolean isFirstShow = new AtomicBoolean(true);
    /**
     * View 可见性检测创建控制，保证仅创建一次
     */
    private final AtomicBoolean isCreateMonitor = new AtomicBoolean(false);
    /**
     * Activity 生命周期监听注册控制， 保证仅创建一次
     */

    private final AtomicBoolean isCreateLifecycle = new AtomicBoolean(false);

    /**
     * View 可见性检测是否已开始
     */
    private final AtomicBoolean isStartMonitor = new AtomicBoolean(false);

    /**
     * -999 means no touch has been recorded yet; dispatchTouchEvent overwrites both points on each
     * ACTION_DOWN.
     */
    protected Point mUpPoint = new Point(-999, -999);
    public Point mDownPoint = new Point(-999, -999);
    private ViewVisibleControl viewVisibleControl;

    public AbstractRootView(Context context) {
        this(context, null);
    }

    public AbstractRootView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AbstractRootView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The monitor is created before any lifecycle registration; a non-Activity context skips
        // registration here and relies on a later createLifecycle call, such as the one from
        // setActivity in the subclasses.
        createMonitor();
        if (context instanceof Activity) {
            createLifecycle((Activity) context);
        }
    }

    /**
     * 创建 Activity 生命周期监听，仅注册一次
     *
     * @param activity context
     */
    protected void createLifecycle(Activity activity) {
        if (activity == null) {
            Logger.debug("Activity 不能为 null");
            return;
        }
        // Only the first caller registers; a second call, for example setActivity after the
        // constructor already registered the same view, just logs.
        if (isCreateLifecycle.compareAndSet(false, true)) {
            Logger.debug("创建生命周期检测");

            ActivityLifecycleManager.registerListener(
                    activity,
                    this,
                    LifecycleEvent.LIFECYCLE_CREATE,
                    LifecycleEvent.LIFECYCLE_START,
                    LifecycleEvent.LIFECYCLE_PAUSE,
                    LifecycleEvent.LIFECYCLE_STOP,
                    LifecycleEvent.LIFECYCLE_RESUME,
                    LifecycleEvent.LIFECYCLE_DESTROY
            );
        } else {
            Logger.debug("不要重复创建生命周期检测");
        }
    }

    /**
     * 创建 View 可见性检测
     */
    protected void createMonitor() {
        // This passes again only after destroyMonitor resets the flag; because the constructor
        // calls it, a getDuration override runs before the subclass's own fields are initialized.
        if (isCreateMonitor.compareAndSet(false, true)) {
            Logger.debug("");
            viewVisibleControl =
                    ViewVisibleControl.builder(this)
                            .setAdShowListener(this)
                            .setDuration(getDuration())
                            .build();
        } else {
            Logger.debug("不要重复创建广告曝光检测");
        }
    }

    /**
     * 获取 View 可见时长，曝光判断规则
     */
    protected long getDuration() {
        return 500L;
    }

    /**
     * 销毁可见性检测。创建方法为 {@link #createMonitor()}
     */
    public void destroyMonitor() {
        // The flag is cleared before the null check so createMonitor can build a fresh control
        // later; stop is called before destroy.
        isCreateMonitor.set(false);
        if (viewVisibleControl == null) return;
        viewVisibleControl.stop();
        viewVisibleControl.destroy();
        viewVisibleControl = null;
    }

    /**
     * 停止监听，调用 {@link #startMonitor()} 方法重新监听
     */
    public void stopMonitor() {
        if (viewVisibleControl == null) return;
        viewVisibleControl.stop();
    }

    /**
     * 创建或者重新开始监听，再 {@link #createMonitor()} 创建之后有效，否则该方法无效
     */
    public void startMonitor() {
        if (viewVisibleControl == null) return;
        // Setting this flag lets onLifecycleChanged restart the monitor on resume and stop it on
        // stop; nothing in this class ever sets it back to false.
        isStartMonitor.set(true);
        viewVisibleControl.reset();
        viewVisibleControl.start();
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Down sets both points, so if no ACTION_UP arrives, the up point still equals the
            // down point.
            mDownPoint = new Point((int) ev.getX(), (int) ev.getY());
            mUpPoint = new Point((int) ev.getX(), (int) ev.getY());
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            mUpPoint = new Point((int) ev.getX(), (int) ev.getY());
        }
        return super.dispatchTouchEvent(ev);
    }


    @Override
    public void onLifecycleChanged(Activity activity, LifecycleEvent newState) {
        switch (newState) {
            case LIFECYCLE_CREATE:
                break;
            case LIFECYCLE_START:
                break;
            case LIFECYCLE_RESUME:
                // Reacts only once startMonitor has run; after that, every resume calls reset and
                // start again.
                if (isStartMonitor.get()) {
                    startMonitor();
                }
                break;
            case LIFECYCLE_PAUSE:
                break;
            case LIFECYCLE_STOP:
                if (isStartMonitor.get()) {
                    stopMonitor();
                }
                break;
            case LIFECYCLE_DESTROY:
                // Clearing isCreateLifecycle lets a later createLifecycle call register this view
                // again.
                destroyMonitor();
                isCreateLifecycle.set(false);
                break;
        }
    }

    @Override
    public void onAdShow(View view) {
        Logger.debug("");
    }

    @Override
    public void onAdGone(View view) {
        Logger.debug("");
    }

}
