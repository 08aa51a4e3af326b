// Stand-in for play-services-tasks com.google.android.gms.tasks.OnFailureListener (the real SDK can't be had here).
package com.google.android.gms.tasks;

import androidx.annotation.NonNull;

public interface OnFailureListener {
    void onFailure(@NonNull Exception e);
}
