// Stand-in for com.google.android.gms:play-services-tasks (OnSuccessListener): the served play-services-location works only through the
// Google Play services app of a device, which is absent here, so the location stand-in returns these tasks.
package com.google.android.gms.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
