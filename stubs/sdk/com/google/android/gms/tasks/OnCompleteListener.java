// Stand-in for play-services-tasks com.google.android.gms.tasks.OnCompleteListener (the real SDK can't be had here).
package com.google.android.gms.tasks;

import androidx.annotation.NonNull;

public interface OnCompleteListener<TResult> {
    void onComplete(@NonNull Task<TResult> task);
}
