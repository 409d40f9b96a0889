package com.ak.torch.datacenter;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ak.torch.datacenter.tag.DataCenterDispatcher;
import com.ak.torch.core.services.datacenter.DataCenterService;
import com.ak.torch.core.services.datacenter.response.Response;
import com.lucan.ajtools.annotations.AJService;

@AJService
public final class DataCenterImpl implements DataCenterService {

    @Override
    public final Context getContext(@NonNull String key) {
        return DataCenterDispatcher.get(key, 1001, 1002);
    }

    @Override
    public final <T> T getListener(@NonNull String key) {
        return DataCenterDispatcher.get(key, 1001, 1005);
    }

    @Nullable
    @Override
    public final View getView(@NonNull String key, int... tag) {
        // only 1000 and 1001 are taken as level, the last one wins
        int level = 1000;
        for (int value : tag) {
            if (value == 1000 || value == 1001)
                level = value;
        }
        return DataCenterDispatcher.get(key, level, 1003);
    }

    @Nullable
    @Override
    public final <T> T get(@NonNull String key) {
        return DataCenterDispatcher.get(key, 1000, 1000);
    }


    @Nullable
    @Override
    public final <T> T getJavaBean(@NonNull String key, int... tag) {
        int level = 1000;
        for (int value : tag) {
            if (value == 1000 || value == 1001)
                level = value;
        }
        return DataCenterDispatcher.get(key, level, 1001);
    }


    @NonNull
    @Override
    public final Response put(@NonNull String key, @NonNull Object value, int... tag) {
        // slot 0 holds 10000/10001, slot 1 holds 10002/10003
        int[] ids = new int[2];
        for (int type : tag) {
            switch (type) {
                case 10000:
                case 10001:
                    ids[0] = type;
                    break;
                case 10002:
                case 10003:
                    ids[1] = type;
                    break;
                default:
            }
        }
        return DataCenterDispatcher.put(key, value, ids);
    }

    @Override
    public final boolean delete(String key) {
        return DataCenterDispatcher.delete(key);
    }

    @NonNull
    @Override
    public final String getTag() {
        return "data_center";
    }
}
