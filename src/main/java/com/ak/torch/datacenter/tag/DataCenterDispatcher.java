/*
 * Routes data center reads, writes and deletes through two fixed, ordered interceptor lists. get
 * wraps key, level and kind in an IntTag, and put wraps key, value and ids in an ObjectTag. Each
 * then builds a chain starting at index 0 of its list and calls proceed with that tag. delete
 * bypasses the chains and calls delete on every set interceptor.
 */
package com.ak.torch.datacenter.tag;

import com.ak.torch.core.services.datacenter.response.Response;
import com.ak.torch.datacenter.chain.GetChainImpl;
import com.ak.torch.datacenter.chain.SetChainImpl;
import com.ak.torch.datacenter.interceptor.BeanGetInterceptor;
import com.ak.torch.datacenter.interceptor.BeanSetInterceptor;
import com.ak.torch.datacenter.interceptor.ContextGetInterceptor;
import com.ak.torch.datacenter.interceptor.ContextSetInterceptor;
import com.ak.torch.datacenter.interceptor.FileGetInterceptor;
import com.ak.torch.datacenter.interceptor.GetInterceptor;
import com.ak.torch.datacenter.interceptor.ListGetInterceptor;
import com.ak.torch.datacenter.interceptor.ListSetInterceptor;
import com.ak.torch.datacenter.interceptor.ListenerGetInterceptor;
import com.ak.torch.datacenter.interceptor.ListenerSetInterceptor;
import com.ak.torch.datacenter.interceptor.NullGetInterceptor;
import com.ak.torch.datacenter.interceptor.ObjectGetInterceptor;
import com.ak.torch.datacenter.interceptor.ObjectSetInterceptor;
import com.ak.torch.datacenter.interceptor.RejectingSetInterceptor;
import com.ak.torch.datacenter.interceptor.SetInterceptor;
import com.ak.torch.datacenter.interceptor.StringGetInterceptor;
import com.ak.torch.datacenter.interceptor.StringSetInterceptor;
import com.ak.torch.datacenter.interceptor.ValueSetInterceptor;
import com.ak.torch.datacenter.interceptor.ViewGetInterceptor;
import com.ak.torch.datacenter.interceptor.ViewSetInterceptor;

import java.util.Arrays;
import java.util.List;

/**
 * Runs each get and put of the data center through its interceptor chain. The typed stores come
 * first, each ending the chain for its own kind; values of no kind fall through to the object,
 * list and string stores, and the chains end with a null get and a rejected put.
 */
public final class DataCenterDispatcher {
    /**
     * The same timeout is given to every chain that get and put build.
     */
    private static final long TIMEOUT = 0;

    /**
     * Shared by every get. The chain starts at index 0, so this list's order is the order in which
     * interceptors are offered the tag; NullGetInterceptor is placed last.
     */
    private static final List<GetInterceptor> GETS = Arrays.asList(
            new ContextGetInterceptor(), new ViewGetInterceptor(), new ListenerGetInterceptor(),
            new BeanGetInterceptor(), new ObjectGetInterceptor(), new ListGetInterceptor(),
            new FileGetInterceptor(), new StringGetInterceptor(), new NullGetInterceptor());

    /**
     * Shared by every put and walked in full by delete. ValueSetInterceptor is placed ahead of the
     * typed stores, and RejectingSetInterceptor last.
     */
    private static final List<SetInterceptor> SETS = Arrays.asList(
            new ValueSetInterceptor(), new ContextSetInterceptor(), new ViewSetInterceptor(),
            new ListenerSetInterceptor(), new BeanSetInterceptor(), new ObjectSetInterceptor(),
            new ListSetInterceptor(), new StringSetInterceptor(), new RejectingSetInterceptor());

    public static <T> T get(String key, int level, int kind) {
        IntTag tag = IntTag.of(key, level, kind);
        // A new chain is built per call, so gets share no chain state; the interceptor lists are
        // shared.
        return new GetChainImpl(tag, GETS, 0, TIMEOUT).proceed(tag);
    }

    public static Response put(String key, Object value, int[] ids) {
        ObjectTag tag = ObjectTag.of(key, value, ids);
        return new SetChainImpl(tag, SETS, 0, TIMEOUT).proceed(tag);
    }

    /**
     * Removes the key from every store.
     */
    public static boolean delete(String key) {
        for (SetInterceptor interceptor : SETS) {
            // Every set interceptor receives the key, whatever kind of value was stored under it,
            // including the first and last entries of the list.
            interceptor.delete(key);
        }
        // Returns true whatever the interceptors did.
        return true;
    }
}
