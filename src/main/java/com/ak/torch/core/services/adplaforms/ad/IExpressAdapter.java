package com.ak.torch.core.services.adplaforms.ad;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;

import com.ak.torch.core.services.adplaforms.base.IBaseAdAdapter;
import com.ak.torch.core.services.adplaforms.listener.TorchCoreRenderListener;

/**
 * Description: 原生模版广告接口
 */

public interface IExpressAdapter extends IBaseAdAdapter<IExpressAdapter> {
    //渲染监听接口
    void setRenderListener(@NonNull TorchCoreRenderListener<IExpressAdapter> renderListener);
    //渲染接口
    @NonNull
    View render(Activity activity);
}
