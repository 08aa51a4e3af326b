// Stand-in for firebase-dynamic-links com.google.firebase.dynamiclinks.PendingDynamicLinkData (the real SDK can't be had here).
package com.google.firebase.dynamiclinks;

import android.net.Uri;

import androidx.annotation.Nullable;

/** A dynamic link's deep link. */
public class PendingDynamicLinkData {
    private final Uri link;

    PendingDynamicLinkData(Uri link) {
        this.link = link;
    }

    @Nullable
    public Uri getLink() {
        return link;
    }
}
