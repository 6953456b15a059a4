/*
 * Loads one native app-install ad and shows it. loadAd builds a loader once, registers a callback
 * that fills the views of the holder given to loadAd and adds them to the given container, and a
 * failure callback that hides that view, then sends a request. The holder and container are kept
 * in fields under the lock, so the callbacks use those from the latest call. Once an ad has been
 * received, later calls return before requesting.
 */
package app.related;

import android.content.Context;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.common.internal.Preconditions;

import b.c.b.a.h.a.e0;
import b.c.b.a.h.a.gv1;
import b.c.b.a.h.a.iu1;
import b.c.b.a.h.a.nv1;
import b.c.b.a.h.a.s1;
import b.c.b.a.h.a.v7;

public class AppInstallAdFetcher {

    /**
     * Guards loadAd, so concurrent calls build at most one loader.
     */
    public final Object lock;
    /**
     * Built on the first call and reused afterwards; it stays null if building failed, so the next
     * call tries again.
     */
    public b.c.b.a.a.c_2 adLoader;
    /**
     * Set by the ad callback; while it is non-null, loadAd returns before sending any request.
     */
    public b.c.b.a.a.n.g nativeAd;
    public AppInstallAdHolder adViewHolder;

    public LinearLayout container;

    public AppInstallAdFetcher(String unitId) {
        lock = new Object();
    }

    public void loadAd(Context context, AppInstallAdHolder adViewHolder, LinearLayout container) {
        synchronized (lock) {
            // Stored before either early return, so even a call that is turned away changes where
            // a pending or later callback draws the ad.
            this.adViewHolder = adViewHolder;
            this.container = container;
            // When the loader's a() is true, the call is logged and ends without a second request.
            if (adLoader != null && adLoader.a()) {
                Log.d("google native ads", "AppInstallAdFetcher is already loading an ad.");
                return;
            }
            if (nativeAd != null) {
                return;
            }

            String adUnitId = "ca-app-pub-0000000000000000/0000000000";

            // Fills the holder's views from the loaded ad and adds it to the current container
            b.c.b.a.a.n.g.a_2 nativeAdListener = new b.c.b.a.a.n.g.a_2() {
                @Override
                public void a(b.c.b.a.a.n.g ad) {
                    // Stored first, so any loadAd call from now on stops early.
                    nativeAd = ad;
                    AppInstallAdHolder holder = AppInstallAdFetcher.this.adViewHolder;
                    LinearLayout adContainer = AppInstallAdFetcher.this.container;
                    ((TextView) holder.nativeAdView.getHeadlineView()).setText(nativeAd.b());
                    Button callToActionView = (Button) holder.nativeAdView.getCallToActionView();
                    // Cast to e0 so its fields can be read for the call-to-action text and the
                    // icon drawable.
                    e0 adImpl = (e0) nativeAd;
                    CharSequence callToAction;
                    try {
                        callToAction = adImpl.a.t();
                    } catch (RemoteException e) {
                        b.c.b.a.d.q.d.c("", e);
                        callToAction = null;
                    }
                    // The call-to-action text is shown upper-cased; text that could not be read
                    // stays empty.
                    callToActionView.setText(callToAction == null ? null : callToAction.toString().toUpperCase());
                    ((ImageView) holder.nativeAdView.getIconView()).setImageDrawable(adImpl.c.b_4);
                    ((RatingBar) holder.nativeAdView.getStarRatingView()).setRating(nativeAd.c().floatValue());
                    holder.nativeAdView.setNativeAd(nativeAd);
                    holder.nativeAdView.setVisibility(View.VISIBLE);
                    // The filled view is made visible and appended here; the failure callback
                    // hides it instead.
                    adContainer.addView(holder.nativeAdView);
                }
            };

            if (adLoader == null) {
                // A null context fails here with a NullPointerException before anything is built.
                Preconditions.checkNotNull(context, "context cannot be null");
                nv1 adLoaderBuilder = gv1.i.b_4.a(context, adUnitId, new v7());
                try {
                    // A RemoteException while registering a listener is only logged, so the loader
                    // is still built without that listener.
                    adLoaderBuilder.a(new s1(nativeAdListener));
                } catch (RemoteException e) {
                    b.c.b.a.d.q.d.d("Failed to add app install ad listener", e);
                }

                b.c.b.a.a.b_2 listener = new b.c.b.a.a.b_2() {
                    @Override
                    public void a(int errorCode) {
                        // Uses the holder from the latest loadAd call, not the one present when
                        // the loader was built.
                        AppInstallAdFetcher.this.adViewHolder.nativeAdView.setVisibility(View.GONE);
                        Log.e("google native ads", "App Install Ad Failed to load: " + errorCode);
                    }

                };

                try {
                    adLoaderBuilder.a(new iu1(listener));
                } catch (RemoteException e) {
                    b.c.b.a.d.q.d.d("Failed to set AdListener.", e);
                }
                // This local shadows the field, so a failed build leaves null rather than a
                // half-built loader.
                b.c.b.a.a.c_2 adLoader = null;
                try {
                    adLoader = new b.c.b.a.a.c_2(context, adLoaderBuilder.F0());
                } catch (RemoteException e) {
                    b.c.b.a.d.q.d.c("Failed to build AdLoader.", e);
                }
                // Assigned even when null, so a failed build is retried on the next call.
                this.adLoader = adLoader;
            }
            // Every call that gets this far issues a new request, whether the loader is new or
            // reused; a loader that failed to build requests nothing.
            if (adLoader != null) {
                // A fresh request object is built for each request.
                adLoader.a(new b.c.b.a.a.m.c_2(new b.c.b.a.a.m.c_2.a_2(), null));
            }
        }
    }
}
