/*
 * One enum instance holds the test switch in a volatile field, so a change on one thread is seen
 * by the next lookup on any other. While on, appKey gives "test" and each slot method gives the id
 * that getTorchKeyWithPrefix makes from "test_" plus its type, such as "test_banner" for banner;
 * while off, the given values pass through unchanged.
 */
package com.ak.torch.base.testad;

import com.ak.torch.base.util.TorchIdUtil;

/**
 * Test mode: while it is on, the app key and each ad type's slot ids give way to test ones.
 */
public enum TestAdUtils {
    INSTANCE;

    private volatile boolean testAd;

    public void isTestAd(boolean testAd) {
        this.testAd = testAd;
    }

    public boolean isTestAd() {
        return testAd;
    }

    public String appKey(String appKey) {
        return testAd ? "test" : appKey;
    }

    public String banner(String slotId) {
        return slot(slotId, "banner");
    }

    public String reward(String slotId) {
        return slot(slotId, "reward");
    }

    public String express(String slotId) {
        return slot(slotId, "express");
    }

    public String splash(String slotId) {
        return slot(slotId, "splash");
    }

    public String interstitial(String slotId) {
        return slot(slotId, "interstitial");
    }

    public String unified(String slotId) {
        return slot(slotId, "unified");
    }

    private String slot(String slotId, String type) {
        return testAd ? TorchIdUtil.getTorchKeyWithPrefix("test_" + type) : slotId;
    }
}
