package app.ui;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ViewGroup;

import java.util.Random;

import pelletix.com.surpriseeggsgirls.R;

/**
 * Shows the game screen with a banner ad at its bottom and requests interstitials; the game
 * itself lives in MainActivity.
 */
public class AdsActivity extends Activity {

    public b.c.b.a.a.e bannerAd;
    public DisplayMetrics displayMetrics;
    public boolean isTablet;
    public Random random = new Random();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        isTablet = (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
        loadBannerAd();
    }

    /**
     * Puts a new banner at the bottom of the screen and requests its ad.
     */
    public void loadBannerAd() {
        bannerAd = new b.c.b.a.a.e(this);
        bannerAd.a(failureLogger("Banner"));
        ((ViewGroup) findViewById(R.id.adView)).addView(bannerAd);
        bannerAd.a(new b.c.b.a.a.m.c_2(new b.c.b.a.a.m.c_2.a_2(), null));
    }

    /**
     * Releases the banner, which also takes it off the screen, before loadBannerAd puts a new one.
     */
    public void resetBannerAd() {
        if (bannerAd != null) {
            bannerAd.a();
            bannerAd = null;
        }
    }

    public void loadInterstitialAd() {
        b.c.b.a.a.i interstitialAd = new b.c.b.a.a.i(this);
        interstitialAd.a(failureLogger("Interstitial"));
        interstitialAd.a(new b.c.b.a.a.m.c_2(new b.c.b.a.a.m.c_2.a_2(), null));
    }

    public final b.c.b.a.a.b_2 failureLogger(final String adKind) {
        return new b.c.b.a.a.b_2() {
            @Override
            public void a(int errorCode) {
                Log.e("google ads", adKind + " Ad Failed to load: " + errorCode);
            }
        };
    }
}
