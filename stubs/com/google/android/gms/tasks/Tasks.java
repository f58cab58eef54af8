// Stand-in for com.google.android.gms:play-services-tasks (Tasks): the served play-services-location works only through the
// Google Play services app of a device, which is absent here, so the location stand-in returns these tasks.
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

public final class Tasks {

    private Tasks() {
    }

    /** A successful task; the result is not kept, as nothing here reads it back. */
    public static <TResult> Task<TResult> forResult(TResult result) {
        return new CompletedTask<>(null);
    }

    public static <TResult> Task<TResult> forException(Exception exception) {
        return new CompletedTask<>(exception);
    }

    private static final class CompletedTask<TResult> extends Task<TResult> {
        private final Exception exception;

        CompletedTask(Exception exception) {
            this.exception = exception;
        }

        @Override
        public boolean isSuccessful() {
            return exception == null;
        }

        @Override
        public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
            onMain(() -> listener.onComplete(this));
            return this;
        }

        @Override
        public Task<TResult> addOnFailureListener(OnFailureListener listener) {
            if (exception != null) onMain(() -> listener.onFailure(exception));
            return this;
        }

        private static void onMain(Runnable runnable) {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
