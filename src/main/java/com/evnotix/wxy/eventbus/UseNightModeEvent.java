package com.evnotix.wxy.eventbus;

/**
 * Posted on EventBus when night mode is switched.
 */
public class UseNightModeEvent {
    public final boolean useNightMode;

    public UseNightModeEvent(boolean useNightMode) {
        this.useNightMode = useNightMode;
    }
}
