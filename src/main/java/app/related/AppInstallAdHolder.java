/*
 * Wraps the given view and registers its headline, call-to-action, icon and star-rating child
 * views by resource id, ready for AppInstallAdFetcher to fill.
 */
package app.related;

import b.c.b.a.a.n.h;

import pelletix.com.surpriseeggsgirls.R;

public class AppInstallAdHolder {

    public h nativeAdView;

    /**
     * findViewById returns null for an id missing from the layout, leaving that slot null.
     */
    public AppInstallAdHolder(h nativeAdView) {
        this.nativeAdView = nativeAdView;
        this.nativeAdView.setHeadlineView(this.nativeAdView.findViewById(R.id.appinstall_headline));
        this.nativeAdView.setCallToActionView(this.nativeAdView.findViewById(R.id.appinstall_call_to_action));

        this.nativeAdView.setIconView(this.nativeAdView.findViewById(R.id.appinstall_app_icon));
        this.nativeAdView.setStarRatingView(this.nativeAdView.findViewById(R.id.appinstall_stars));
    }
}
