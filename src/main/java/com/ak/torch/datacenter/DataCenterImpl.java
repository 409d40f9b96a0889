/*
 * Turns each get, put and delete call of the data center service into a call on
 * DataCenterDispatcher and keeps no state of its own. Every get passes the key, a query level and
 * a kind number. The get interceptors in this package compare request kinds against these same
 * numbers; for example, ContextGetInterceptor answers only kind 1002. put packs its variadic tags
 * into a two-slot id array before dispatching.
 */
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
        // Context lookups always use QUERY_TYPE_ONLY, and unlike getView the caller cannot change
        // the level.
        return DataCenterDispatcher.get(key, QueryType.QUERY_TYPE_ONLY, 1002);
    }

    @Override
    public final <T> T getListener(@NonNull String key) {
        // Kind 1005 is the only kind ListenerGetInterceptor answers from ListenerCache.
        return DataCenterDispatcher.get(key, QueryType.QUERY_TYPE_ONLY, 1005);
    }

    @Nullable
    @Override
    public final View getView(@NonNull String key, int... tag) {
        // only the query types are taken as level, the last one wins
        int level = QueryType.QUERY_TYPE_NEXT;
        // With no tags the level stays QUERY_TYPE_NEXT, and a tag equal to neither constant has no
        // effect.
        for (int value : tag) {
            if (value == QueryType.QUERY_TYPE_NEXT || value == QueryType.QUERY_TYPE_ONLY)
                level = value;
        }
        return DataCenterDispatcher.get(key, level, 1003);
    }

    @Nullable
    @Override
    public final <T> T get(@NonNull String key) {
        // No get interceptor shown tests for kind 1000, so among them only those that ignore the
        // kind, such as ObjectGetInterceptor or ListGetInterceptor, can return a value here.
        return DataCenterDispatcher.get(key, QueryType.QUERY_TYPE_NEXT, 1000);
    }


    @Nullable
    @Override
    public final <T> T getJavaBean(@NonNull String key, int... tag) {
        // Same level selection as getView.
        int level = QueryType.QUERY_TYPE_NEXT;
        for (int value : tag) {
            if (value == QueryType.QUERY_TYPE_NEXT || value == QueryType.QUERY_TYPE_ONLY)
                level = value;
        }
        return DataCenterDispatcher.get(key, level, 1001);
    }


    @NonNull
    @Override
    public final Response put(@NonNull String key, @NonNull Object value, int... tag) {
        // slot 0 holds add or replace, slot 1 a weak or strong reference
        int[] ids = new int[2];
        // A later tag of the same group overwrites an earlier one, and an untouched slot stays 0;
        // put(k, v) with no tags therefore sends {0, 0}.
        for (int type : tag) {
            switch (type) {
                case SaveType.TYPE_ADD:
                case SaveType.TYPE_REPLACE:
                    ids[0] = type;
                    break;
                case SaveType.TYPE_REFERENCE_WEAK:
                case SaveType.TYPE_REFERENCE_STRONG:
                    ids[1] = type;
                    break;
                default:
            }
        }
        return DataCenterDispatcher.put(key, value, ids);
    }

    @Override
    public final boolean delete(String key) {
        // Delete takes no tag, so removal is by key alone.
        return DataCenterDispatcher.delete(key);
    }

    @NonNull
    @Override
    public final String getTag() {
        // Constant string, the same for every instance.
        return "data_center";
    }
}
