/*
 * Loader contract with setters for test size, count and type, loadAds to start loading, and
 * destroy.
 */
package com.ak.torch.core.services.adplaforms.loader;

import androidx.annotation.IntRange;

public interface IAdLoader {
    void setTestAdSize(String size);

    void setTestAdNum(@IntRange(from = 1, to = 5) int num);

    void setTestAdType(int adType);

    void loadAds();


    void destroy();
}
