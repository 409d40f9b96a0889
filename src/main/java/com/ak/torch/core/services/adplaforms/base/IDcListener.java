package com.ak.torch.core.services.adplaforms.base;

/**
 * A listener the data center keeps as such (getListener).
 */
public interface IDcListener {
}
