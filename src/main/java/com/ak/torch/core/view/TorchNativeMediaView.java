/*
 * Plain FrameLayout that satisfies ITorchMediaView by returning itself. It keeps the three
 * standard view constructors, so it can be inflated from XML or built in code. Any caller
 * expecting the interface can use it.
 */
package com.ak.torch.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ak.torch.core.services.adplaforms.view.ITorchMediaView;

public class TorchNativeMediaView extends FrameLayout implements ITorchMediaView {

    public TorchNativeMediaView(@NonNull Context context) {
        super(context);
    }

    public TorchNativeMediaView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TorchNativeMediaView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @NonNull
    @Override
    public FrameLayout getView() {
        // No wrapper is created; callers receive this same instance.
        return this;
    }

}
