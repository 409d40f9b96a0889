/*
 * Video player for native slots that ties playback to the view's window, visibility and horizontal
 * position. The constructor installs a ControllerView with the cover, label text and click
 * listener. It then applies the option, or an empty label with sound and autoplay off when the
 * option is null. Attaching starts or resumes playback only when autoplay is on, and detaching
 * releases the player. Hiding the view pauses it, and isFocused pauses or resumes as the visible
 * rect's left edge moves. scheduleEarlyExit hands an EarlyExitTask to AppContext.runDispatched and
 * releases the player at once.
 */
package com.qihoo.ak.video.player;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;

import com.qihoo.ak.core.AppContext;
import com.qihoo.ak.info.AkVideoOption;
import com.qihoo.ak.log.Logger;
import com.qihoo.ak.video.controller.ControllerView;
import com.qihoo.ak.video.media.AkVideoPlayerImpl;

public final class NativeAutoPlayVideoPlayer extends AkVideoPlayerImpl {
    private ControllerView controller;
    /**
     * Left edge of the visible rect at the previous isFocused call; it starts at 0, so the first
     * nonzero edge counts as a change.
     */
    private int lastLeft = 0;

    public NativeAutoPlayVideoPlayer(String videoPath, String coverUrl, AkVideoOption option, View.OnClickListener clickListener) {
        super(AppContext.getContext());

        ControllerView controller = new ControllerView(AppContext.getContext(), coverUrl);
        setController(controller);
        controller.setMoreClickListener(clickListener);
        controller.bindPlayerClick();
        this.controller = controller;

        if (option != null) {
            setLabelText(option.getLabelText());
            setSoundEnabled(option.isSound());
            setAutoPlay(option.isAutoPlay());
        } else {
            setLabelText("");
            setSoundEnabled(false);
            setAutoPlay(false);
        }
        setVideoPath(videoPath);
        this.setFocusable(true);
        this.setFocusableInTouchMode(true);
        this.requestFocus();
    }

    private void setLabelText(String label) {
        controller.setMoreText(label);
    }

    private void setSoundEnabled(boolean enable) {
        controller.setLocked(enable);
    }

    private synchronized void resumePlayback() {
        Logger.debug("NativeAutoPlayVideoPlayerImpl : playbackVideo");
        // autoPlay comes from the superclass and is set in the constructor, so with autoplay off,
        // resumes never start playback.
        if (autoPlay) {
            play();
        }
    }

    // Pauses or resumes when the view scrolls horizontally out of or back into place
    @Override
    public final boolean isFocused() {
        Rect rect = new Rect();
        getLocalVisibleRect(rect);
        // Acts only when the edge moved since the last call. For example, going from 0 to 120
        // pauses a playing video, and a later return to 0 calls resume.
        if (this.lastLeft - rect.left != 0) {
            if (rect.left != 0) {
                Logger.debug("NativeAutoPlayVideoPlayerImpl :   r.left != 0");
                if (isPlaying()) {
                    pause();
                }
            } else {
                Logger.debug("NativeAutoPlayVideoPlayerImpl :   r.left == 0");
                resume();
            }
        }

        this.lastLeft = rect.left;
        return super.isFocused();
    }

    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!this.autoPlay) {
            Logger.debug("NativeAutoPlayVideoPlayerImpl :   onAttachedToWindow  is not auto start play");
        } else {
            // An idle player has never been started, so it needs startPlay; any other state only
            // needs resumePlayback.
            if (this.isIdle()) {
                Logger.debug("NativeAutoPlayVideoPlayerImpl :   onAttachedToWindow  is IDLE start play");
                this.startPlay();
            } else {
                Logger.debug("NativeAutoPlayVideoPlayerImpl :   onAttachedToWindow  resumeVideoPlayer");
                this.resumePlayback();
            }
        }
    }

    @Override
    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Logger.debug("NativeAutoPlayVideoPlayerImpl :   onDetachedFromWindow  releaseVideoPlayer");
        releasePlayer();
    }

    @Override
    protected final void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Any value other than VISIBLE, whether INVISIBLE or GONE, pauses playback.
        if (visibility == VISIBLE) {
            Logger.debug("NativeAutoPlayVideoPlayerImpl :   onVisibilityChanged  VISIBLE");
            resumePlayback();
        } else {
            Logger.debug("NativeAutoPlayVideoPlayerImpl :   onVisibilityChanged  GONE");
            pause();
        }
    }

    /**
     * Sets the controller to null after releasing its poster, so the label and sound setters must
     * not run afterwards.
     */
    public final synchronized void releaseView() {
        if (controller != null) {
            controller.releasePoster();
            controller = null;
        }
    }

    public final void scheduleEarlyExit() {
        // The task checks isFinished itself, and only when playback is unfinished does it release
        // the player and report an event through the player callback.
        AppContext.runDispatched(new EarlyExitTask(this));
        releasePlayer();
    }
}
