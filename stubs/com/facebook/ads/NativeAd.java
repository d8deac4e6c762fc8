/*
 * Stand-in for the Facebook Audience Network SDK (com.facebook.ads.NativeAd): the type the native
 * ad rows read. NativeAdsManager never fills one, so no instance is ever made.
 */
package com.facebook.ads;

import android.view.View;
import android.widget.ImageView;

public class NativeAd implements Ad {

    public static class Image {
        private final String url;
        private final int width;
        private final int height;

        public Image(String url, int width, int height) {
            this.url = url;
            this.width = width;
            this.height = height;
        }

        public String getUrl() {
            return url;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }

    public static class Rating {
        private final double value;
        private final double scale;

        public Rating(double value, double scale) {
            this.value = value;
            this.scale = scale;
        }

        public double getValue() {
            return value;
        }

        public double getScale() {
            return scale;
        }
    }

    private String adTitle;
    private String adBody;
    private String adSocialContext;
    private String adCallToAction;
    private Image adIcon;
    private Image adCoverImage;
    private Rating adStarRating;

    private NativeAd() {
    }

    public String getAdTitle() {
        return adTitle;
    }

    public String getAdBody() {
        return adBody;
    }

    public String getAdSocialContext() {
        return adSocialContext;
    }

    public String getAdCallToAction() {
        return adCallToAction;
    }

    public Image getAdIcon() {
        return adIcon;
    }

    public Image getAdCoverImage() {
        return adCoverImage;
    }

    public Rating getAdStarRating() {
        return adStarRating;
    }

    /**
     * Does nothing in this stub, whereas the SDK registers the view for click and impression
     * tracking.
     */
    public void registerViewForInteraction(View view) {
    }

    /**
     * Leaves the ImageView untouched, whereas the SDK downloads the image into it.
     */
    public static void downloadAndDisplayImage(Image image, ImageView imageView) {
    }

    @Override
    public void destroy() {
    }
}
