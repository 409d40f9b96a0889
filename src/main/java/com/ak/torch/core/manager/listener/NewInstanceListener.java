package com.ak.torch.core.manager.listener;

import com.ak.torch.core.base.BaseService;

/**
 * A service that hands out a new instance of itself on each lookup.
 */
public interface NewInstanceListener {

    BaseService create();
}
