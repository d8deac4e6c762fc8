/* Stand-in for the MoPub SDK (com.mopub.mobileads.MoPubErrorCode): the error a banner request gets. */
package com.mopub.mobileads;

public enum MoPubErrorCode {
    NO_FILL
}
