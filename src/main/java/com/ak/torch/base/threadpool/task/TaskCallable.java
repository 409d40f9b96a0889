package com.ak.torch.base.threadpool.task;

/**
 * A continuation: runs once the task before it has finished.
 */
public interface TaskCallable<TIn, TOut> {

    TOut then(Task<TIn> task) throws Exception;
}
