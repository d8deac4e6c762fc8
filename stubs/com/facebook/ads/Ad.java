/* Stand-in for the Facebook Audience Network SDK (com.facebook.ads.Ad): an ad that is never filled. */
package com.facebook.ads;

public interface Ad {
    void destroy();
}
