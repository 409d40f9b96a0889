package com.ak.torch.strategy;

import com.ak.torch.base.bean.Strategy;

import java.util.Comparator;

/**
 * Orders spaces by estimated price (ecpm × discount), highest first.
 */
final class SpaceEcpmComparator implements Comparator<Strategy.PlSpace> {

    SpaceEcpmComparator(StrategyParallelTask<?> task) {
    }

    @Override
    public int compare(Strategy.PlSpace a, Strategy.PlSpace b) {
        return Double.compare(b.ecpm * b.discount, a.ecpm * a.discount);
    }
}
