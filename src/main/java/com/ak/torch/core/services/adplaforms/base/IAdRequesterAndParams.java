/*
 * Extends IAdRequester with an init step that takes the request info and a listener typed to the
 * result type T.
 */
package com.ak.torch.core.services.adplaforms.base;

import androidx.annotation.NonNull;

import com.ak.torch.base.bean.ReqInfo;
import com.ak.torch.core.services.adplaforms.listener.AdRequestListener;

public interface IAdRequesterAndParams<T>  extends IAdRequester{
    void init(@NonNull ReqInfo info, @NonNull AdRequestListener<T> adRequestListener);
}
