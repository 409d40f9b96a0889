package com.ak.torch.report;

/**
 * The one instance behind the tracking logs that MarkPointImpl writes.
 */
final class TrackingLogger {

    static final class Holder {
        static final TrackingLogger INSTANCE = new TrackingLogger();
    }
}
