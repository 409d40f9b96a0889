/*
 * Holds three test-ad settings, a count, a size string and a type, as plain mutable fields; any
 * value never set stays 0 or null.
 */
package com.ak.torch.base.bean;

/**
 * Test-ad settings a loader passes on to the ad source's request.
 */
public class TestAdInfo {
    private int testAdNum;
    private String testAdSize;
    private int testAdType;

    public int getTestAdNum() {
        return testAdNum;
    }

    public void setTestAdNum(int testAdNum) {
        this.testAdNum = testAdNum;
    }

    public String getTestAdSize() {
        return testAdSize;
    }

    public void setTestAdSize(String testAdSize) {
        this.testAdSize = testAdSize;
    }

    public int getTestAdType() {
        return testAdType;
    }

    public void setTestAdType(int testAdType) {
        this.testAdType = testAdType;
    }
}
