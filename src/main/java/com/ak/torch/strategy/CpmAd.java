package com.ak.torch.strategy;

/**
 * An ad with its price; without an ad it is a space's estimated price.
 */
public final class CpmAd<T> {
    public final int cpm;
    public final T ad;

    public CpmAd(int cpm) {
        this(cpm, null);
    }

    public CpmAd(int cpm, T ad) {
        this.cpm = cpm;
        this.ad = ad;
    }

    @Override
    public String toString() {
        return "CpmAd{cpm=" + cpm + ", ad=" + ad + "}";
    }
}
