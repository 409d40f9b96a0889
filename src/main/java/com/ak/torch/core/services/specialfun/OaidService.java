/*
 * Service that starts obtaining the device OAID and delivers the result, which may be null, to the
 * listener passed to initOaid.
 */
package com.ak.torch.core.services.specialfun;

import androidx.annotation.NonNull;

import com.ak.torch.core.base.BaseService;
import com.ak.torch.core.services.specialfun.listener.OnOaidUpdateListener;

public interface OaidService extends BaseService {

    /**
     * 初始化OAID获取
     *
     * @param listeners 监听器
     */
    void initOaid(@NonNull OnOaidUpdateListener listeners);

}
