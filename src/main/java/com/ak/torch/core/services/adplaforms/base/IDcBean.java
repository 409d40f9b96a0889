package com.ak.torch.core.services.adplaforms.base;

/**
 * A bean the data center keeps as such (getJavaBean).
 */
public interface IDcBean {
}
