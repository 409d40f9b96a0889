/*
 * Service table that registers the mark-point service alone.
 */
package com.ak.torch.service;

import com.ak.torch.core.base.AbstractServiceCache;
import com.ak.torch.core.base.BaseService;
import com.ak.torch.report.MarkPointServiceImpl;

import java.util.ArrayList;

/**
 * 服务的明细表 ，与其他组件关联
 */
public class Torch$$Service$$Path1 extends AbstractServiceCache {

    @Override
    public ArrayList<BaseService> getServices() {
        // Every call builds a new one-element list with a new service object, so calls share no
        // instances.
        ArrayList<BaseService> services = new ArrayList<>();
        services.add(new MarkPointServiceImpl());
        return services;
    }
}
