// Stand-in for com.google.android.gms:play-services-tasks (Task): the served play-services-location works only through the
// Google Play services app of a device, which is absent here, so the location stand-in returns these tasks.
// Tasks here are complete when returned; listeners are called on the main thread, as the real ones are.
package com.google.android.gms.tasks;

public abstract class Task<TResult> {

    public abstract boolean isSuccessful();

    public abstract Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener);

    public abstract Task<TResult> addOnFailureListener(OnFailureListener listener);
}
