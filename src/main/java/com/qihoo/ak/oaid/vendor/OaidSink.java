package com.qihoo.ak.oaid.vendor;

/**
 * Receives an OAID found through a vendor's service.
 */
public interface OaidSink {
    void onOaidSaved(String oaid);
}
