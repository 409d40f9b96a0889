package com.ak.torch.strategy;

import com.ak.torch.base.bean.Strategy;

import java.util.Comparator;

/**
 * Orders spaces by estimated price (zjs × zk), highest first.
 */
final class SpaceEcpmComparator implements Comparator<Strategy.PlSpace> {

    SpaceEcpmComparator(StrategyParallelTask<?> task) {
    }

    @Override
    public int compare(Strategy.PlSpace a, Strategy.PlSpace b) {
        return Double.compare(b.zjs * b.zk, a.zjs * a.zk);
    }
}
