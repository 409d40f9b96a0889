package com.ak.torch.core.base;

import java.util.ArrayList;

/**
 * A list of services; one subclass per module, loaded by the registry by name.
 */
public abstract class AbstractServiceCache {

    public abstract ArrayList<BaseService> getServices();
}
