/*
 * Supplies the service list that the AbstractServiceCache base works from: one ad-source init
 * service, then six ad requesters for interstitial, express, reward, splash, unified and banner
 * ads.
 */
package com.ak.torch.service;

import com.ak.torch.core.base.AbstractServiceCache;
import com.ak.torch.core.base.BaseService;
import com.ak.torch.plaksdk.AkAdSourceInitService;
import com.ak.torch.plaksdk.banner.BannerAdRequester;
import com.ak.torch.plaksdk.express.ExpressAdRequester;
import com.ak.torch.plaksdk.interstitial.InterstitialAdRequester;
import com.ak.torch.plaksdk.reward.RewardAdRequester;
import com.ak.torch.plaksdk.splash.SplashAdRequester;
import com.ak.torch.plaksdk.unified.UnifiedAdRequester;

import java.util.ArrayList;

/**
 * 服务的明细表 ，与其他组件关联
 */
public class Torch$$Service$$Path3 extends AbstractServiceCache {

    @Override
    public ArrayList<BaseService> getServices() {
        // Each call builds a new list with new instances, so no object is shared between calls,
        // and the list keeps the order of the adds below.
        ArrayList<BaseService> services = new ArrayList<>();
        services.add(new AkAdSourceInitService());
        services.add(new InterstitialAdRequester());
        services.add(new ExpressAdRequester());
        services.add(new RewardAdRequester());
        services.add(new SplashAdRequester());
        services.add(new UnifiedAdRequester());
        services.add(new BannerAdRequester());
        return services;
    }
}
