// Stands in for the ad service's banner view: the ad service is not rebuilt, so this view fetches
// and shows no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Fetches nothing: there is no ad service behind this stand-in. */
    public void loadAd(AdRequest request) {
    }
}
