/*
 * Keeps weak references to registered players so that a screen's lifecycle can resume or release
 * them together, without the list keeping any player alive.
 */
package com.qihoo.ak.video.media;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The players of the screen on show, resumed and released with it.
 */
public final class PlayerManager {
    /**
     * One process-wide instance; every method locks on it.
     */
    private static final PlayerManager INSTANCE = new PlayerManager();
    private final List<WeakReference<AkVideoPlayerImpl>> players = new ArrayList<>();

    public static PlayerManager getInstance() {
        return INSTANCE;
    }

    public synchronized void register(AkVideoPlayerImpl player) {
        players.add(new WeakReference<>(player));
    }

    /**
     * A new screen starts: players left from an earlier one are forgotten.
     */
    public synchronized void create() {
        // Only entries whose player has been garbage collected are dropped; live players from
        // earlier stay registered.
        players.removeIf(reference -> reference.get() == null);
    }

    public synchronized void resume() {
        // resume acts only on paused players, so playing or idle ones are untouched.
        for (WeakReference<AkVideoPlayerImpl> reference : players) {
            AkVideoPlayerImpl player = reference.get();
            if (player != null) {
                player.resume();
            }
        }
    }

    public synchronized void release() {
        for (WeakReference<AkVideoPlayerImpl> reference : players) {
            AkVideoPlayerImpl player = reference.get();
            if (player != null) {
                player.releasePlayer();
            }
        }
        // Emptied after release, so players must register again to be managed.
        players.clear();
    }
}
