/*
 * Fragment that fills up to four fixed slots of its layout with related apps read by
 * RelatedAppLoader. onCreateView decodes each app's image file and hands the app to bindAppView
 * for the slot matching its position. bindAppView either loads an install ad into the slot's ad
 * container or tags the image and button with the package name. A shared click listener reads that
 * tag, and openApp launches the installed app or, failing that, opens its store page.
 */
package pelletix.com.PelleTixApps;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import b.c.b.a.a.n.h;

import app.related.AppInstallAdFetcher;
import app.related.AppInstallAdHolder;
import app.related.ImageFiles;
import app.related.RelatedApp;
import app.related.RelatedAppLoader;

import pelletix.com.surpriseeggsgirls.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

public class PelletixApps extends Fragment {
  /**
   * Replaced on every adMob slot bound, so only the last fetcher and its view are kept.
   */
  public AppInstallAdFetcher
      adLoader;
  public h installView;

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view =
        inflater.inflate(R.layout.fragment_pelletix_apps, container, false);
    LinearLayout vcontainer = (LinearLayout)view.findViewById(R.id.fragment_layout1);

    // Any exception while loading or binding is logged, and the view is returned with whatever
    // slots were filled before it.
    try {
      ArrayList<RelatedApp> relatedApps = RelatedAppLoader.getRelatedApps(getContext());

      for (RelatedApp relatedApp : relatedApps) {
        File f = ImageFiles.getImageFile(getContext(), relatedApp.imageFileName);

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;

        // Stays null when the file cannot be read or decoded; such an app is then shown only if it
        // is an ad.
        Bitmap realImage = null;
        try {
          FileInputStream in = new FileInputStream(f);
          realImage = BitmapFactory.decodeStream(in, null, options);
          in.close();

        } catch (IOException e) {
          e.printStackTrace();
        }

        // An app with neither an image nor the ad flag is skipped, leaving its slot as laid out.
        if (realImage != null || relatedApp.ad) {

          // Positions other than 1 to 4 match no slot and are ignored; two apps with the same
          // position bind the same slot twice.
          int position = relatedApp.position;
          if (position == 1) {
            bindAppView(inflater, container, view, R.id.relatedApp1, relatedApp, R.id.adv_layout1, R.id.app_name1, R.id.appinstall_call_to_action1, realImage);

          } else if (position == 2) {
            bindAppView(inflater, container, view, R.id.relatedApp2, relatedApp, R.id.adv_layout2, R.id.app_name2, R.id.appinstall_call_to_action2, realImage);

          } else if (position == 3) {
            bindAppView(inflater, container, view, R.id.relatedApp3, relatedApp, R.id.adv_layout3, R.id.app_name3, R.id.appinstall_call_to_action3, realImage);

          } else if (position == 4) {
            bindAppView(inflater, container, view, R.id.relatedApp4, relatedApp, R.id.adv_layout4, R.id.app_name4, R.id.appinstall_call_to_action4, realImage);
          }
        }
      }
    } catch (Exception e) {
      Log.e("Error","can not populate related apps" + e.getMessage());
    }
    return view;
  }

  /**
   * The four int parameters are view ids inside view for one slot; imageButtonId is the image
   * button id.
   */
  public final void bindAppView(LayoutInflater inflater, ViewGroup container, View view, int imageButtonId, RelatedApp relatedApp, int adLayoutId, int appNameId, int callToActionId,
      Bitmap realImage) {
    LinearLayout
        advLayout =
        (LinearLayout) view.findViewById(adLayoutId);
    ImageButton
        imageview =
        (ImageButton) view.findViewById(imageButtonId);
    TextView
        appNmView =
        (TextView) view.findViewById(appNameId);
    Button
        btnView =
        (Button) view.findViewById(callToActionId);

    if (relatedApp.adMob) {
      // Clears views left in the container before a new ad is loaded into it.
      if (advLayout.getChildCount() > 0) {
        advLayout.removeAllViews();
      }

      installView = (h)inflater.inflate(R.layout.app_install, container, false);
      AppInstallAdHolder adHolder = new AppInstallAdHolder(installView);

      adLoader = new AppInstallAdFetcher("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
      adLoader.loadAd(view.getContext(), adHolder, advLayout);
    } else if (!relatedApp.ad) {
      imageview.setTag(relatedApp.packageName);
      btnView.setTag(relatedApp.packageName);
      imageview.setOnClickListener(appClickListener);
      btnView.setOnClickListener(appClickListener);
      imageview.setImageBitmap(realImage);
    }
  }

  public View.OnClickListener appClickListener = new View.OnClickListener() {
    @Override public void onClick(View view) {
      String pkgName = (String)view.getTag();
      openApp(PelletixApps.this, pkgName);
    }
  };

  public static void openApp(PelletixApps act, String packageName) {
    PackageManager packageManager = act.getContext().getPackageManager();

    try {
      Intent intent = packageManager.getLaunchIntentForPackage(packageName);
      // A missing launch intent means the app is not installed; throwing NameNotFoundException
      // sends this case to the same store fallback.
      if (intent == null) {
        throw new PackageManager.NameNotFoundException();
      }
      intent.addCategory(Intent.CATEGORY_LAUNCHER);
      act.startActivity(intent);

    } catch (PackageManager.NameNotFoundException e) {
      try {
        act.startActivity(
            new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName + "&referrer=utm_source%3DGirlsSurprise%26utm_medium%3DCompletedScreen%26anid%3Dadmob")));
      } catch (ActivityNotFoundException anfe) {
        act.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
            "https://play.google.com/store/apps/details?id=" + packageName + "&referrer=utm_source%3DGirlsSurprise%26utm_medium%3DCompletedScreen%26anid%3Dadmob")));
      }
    }
  }
}
