/*
 * Receives the outcome of a strategy fetch and hands it to the owning DistributionStrategy. A
 * failure goes to notifyFailure with no space. A success stores the strategy, its type and the
 * fetch cost in the owner's package-visible fields, runs the optional self-check, then calls
 * dispatchSpaces, which reads those fields, so they must be set first.
 */
package com.ak.torch.strategy;

import android.text.TextUtils;

import com.ak.torch.base.bean.Strategy;
import com.ak.torch.base.log.AkLogUtils;
import com.ak.torch.core.base.BaseService;
import com.ak.torch.core.manager.AkSystem;
import com.ak.torch.core.services.adplaforms.base.ICheckService;

final class DistributionCallback implements StrategyRequester.StrategyCallback {
    private DistributionStrategy owner;

    DistributionCallback(DistributionStrategy owner) {
        this.owner = owner;
    }

    @Override
    public final void onStrategyResult(Strategy strategy, int strategyType, int errorCode, String errorMsg, long costTime) {
        // Only a null strategy together with type 4 counts as a fetch failure. An empty or missing
        // message is replaced with a default.
        if (strategy == null && strategyType == 4) {
            AkLogUtils.debug("DistributionStrategy ：   <------------------------ 策略拉取失败，本次聚合广告请求结束 <---------------------------   ");
            owner.notifyFailure(null, errorCode, TextUtils.isEmpty(errorMsg) ? "拉取聚合广告位策略失败" : errorMsg);
        } else {
            AkLogUtils.debug("DistributionStrategy ：   <------------------------ 策略拉取成功, 开始执行聚合策略 <---------------------------   ");
            owner.strategy = strategy;
            owner.strategyType = strategyType;
            owner.costTime = costTime;
            // The self_check service may not be registered, in which case the check is skipped and
            // dispatch goes ahead unchanged.
            BaseService checkService = AkSystem.getService("self_check");
            if(checkService !=null){
                ((ICheckService)checkService).check_Strategy(owner.reqInfo.getTorchAdSpaceInfo().getTorchAdSpaceId(),strategy,owner.reqInfo.getDisplayType());
            }
            owner.dispatchSpaces();
        }
    }
}
