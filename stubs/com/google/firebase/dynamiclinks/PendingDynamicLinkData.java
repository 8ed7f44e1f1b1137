// Stand-in for Firebase Dynamic Links (com.google.firebase.dynamiclinks), written from this
// project's callers: what getDynamicLink finds in an opened link.
package com.google.firebase.dynamiclinks;

import android.net.Uri;

public class PendingDynamicLinkData {
    private final Uri link;

    PendingDynamicLinkData(Uri link) { this.link = link; }

    /** The deep link, or null when the opened link carried none. */
    public Uri getLink() { return link; }
}
