// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here): only what the app calls.
// An empty LinearLayout here.
package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

public class AdOptionsView extends LinearLayout {
    public AdOptionsView(Context context, NativeAdBase ad, NativeAdLayout layout) {
        super(context);
    }
}
