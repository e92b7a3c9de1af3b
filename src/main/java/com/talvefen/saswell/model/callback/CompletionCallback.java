/*
 * Reports success, error, finish, or an error raised while finishing.
 */
package com.talvefen.saswell.model.callback;

public interface CompletionCallback {

    void onSuccess();

    void onError(Throwable t);

    void onFinish();

    void onFinishError(Throwable t);
}
