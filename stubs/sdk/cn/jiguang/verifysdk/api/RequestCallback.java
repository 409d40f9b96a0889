/* Stand-in for the JiGuang verification SDK, which no registry serves: it takes its setup and answers its callback. */
package cn.jiguang.verifysdk.api;

public interface RequestCallback<T> {
    void onResult(int code, T content);
}
