// Stand-in for play-services-tasks com.google.android.gms.tasks.OnSuccessListener (the real SDK can't be had here).
package com.google.android.gms.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
