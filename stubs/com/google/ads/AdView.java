// Stand-in for the old AdMob SDK's banner: an empty view of the banner's height that loads no ad
// and only logs the request.
package com.google.ads;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

public class AdView extends View {

    private final String adUnitId;

    public AdView(Activity activity, AdSize adSize, String adUnitId) {
        super(activity);
        this.adUnitId = adUnitId;
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (adSize.height * activity.getResources().getDisplayMetrics().density)));
    }

    public void loadAd(AdRequest request) {
        Log.i("AdView", "no ad loaded for " + adUnitId);
    }
}
