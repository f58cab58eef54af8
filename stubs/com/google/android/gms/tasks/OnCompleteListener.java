// Stand-in for com.google.android.gms:play-services-tasks (OnCompleteListener): the served play-services-location works only through the
// Google Play services app of a device, which is absent here, so the location stand-in returns these tasks.
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
