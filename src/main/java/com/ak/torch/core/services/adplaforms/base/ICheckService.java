package com.ak.torch.core.services.adplaforms.base;

import android.content.Context;

import com.ak.torch.base.bean.Strategy;
import com.ak.torch.core.base.BaseService;

/**
 * The optional self-check module (tag "self_check"), handed in by the caller when integrated.
 */
public interface ICheckService extends BaseService {
    void init(Context context);

    void check_AdEvent(String torchAdSpaceId, String adSourceSpaceId, int adSourceId, String event);

    void check_Strategy(String torchAdSpaceId, Strategy strategy, int displayType);
}
