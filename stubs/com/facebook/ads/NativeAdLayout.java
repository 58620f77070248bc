// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here): only what the app calls.
// A plain FrameLayout here.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NativeAdLayout extends FrameLayout {
    public NativeAdLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
