// Stand-in for Play services' task: complete when made, with a result or a failure.
package com.google.android.gms.tasks;

import android.app.Activity;

public class Task<T> {
    private final T result;
    private final Exception failure;

    public Task(T result, Exception failure) {
        this.result = result;
        this.failure = failure;
    }

    public boolean isSuccessful() {
        return failure == null;
    }

    public T getResult() {
        if (failure != null) {
            throw new IllegalStateException(failure);
        }
        return result;
    }

    public <X extends Throwable> T getResult(Class<X> exceptionType) throws X {
        if (exceptionType.isInstance(failure)) {
            throw exceptionType.cast(failure);
        }
        return getResult();
    }

    public Task<T> addOnCompleteListener(Activity activity, OnCompleteListener<T> listener) {
        // Calls back at once, before returning; Play services posts the callback.
        listener.onComplete(this);
        return this;
    }
}
