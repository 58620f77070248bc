/*
 * Home screen with two buttons: one opens MANGO_MainActivity, the other guards VideosActivity
 * behind a PIN. Without a stored PIN, PinActivity is opened in set mode (SET_PIN); its OK result
 * opens SecurityQuestionActivity (SECURITY), whose OK result opens PinActivity in check mode
 * (CHECK_PIN), and only a CHECK_PIN OK opens VideosActivity. If the security step does not return
 * OK, the stored PIN is cleared, so the next tap restarts the set flow. The screen also loads a
 * native ad and a native banner ad from the ads library and fills their containers when each
 * finishes loading.
 */
package mango.bup.mango_videoplayer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.MediaViewListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;

import java.util.ArrayList;
import java.util.List;

public class SecondActivity extends AppCompatActivity {
    private FrameLayout flNativeAds;
    @Nullable
    private NativeAd nativeAd;
    @Nullable
    private LinearLayout adView;
    public static final int NUMBER_OF_ADS = 1;
    private LinearLayout adViews;
    LinearLayout center_lay;
    private NativeBannerAd nativeBannerAd;
    private NativeAdLayout nativeAdLayout;
    LinearLayout adChoicesContainer;
    @Nullable
    private AdChoicesView adChoicesView;
    Activity mActivity;
    Help.AppPreferences preferences;
    /**
     * Each request code selects one branch of onActivityResult; SECURITY has the same value as in
     * PinActivity but each activity only matches its own requests.
     */
    int SET_PIN = 123, CHECK_PIN = 456, SECURITY = 789;

    ImageView video_plyer, hide_video;

    NativeAdLayout nativeAdContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second);
        mActivity = this;
        Help.FS(mActivity);
        // Both ad loads start here; their listeners fill the containers later, once an ad arrives.
        loadNativeBanner();
        initFacebookNativeAds();

        // Stores the screen size in Help's static fields before setLay calls Help.setSize.
        Help.width = getResources().getDisplayMetrics().widthPixels;
        Help.height = getResources().getDisplayMetrics().heightPixels;
        video_plyer = findViewById(R.id.video_plyer);
        hide_video = findViewById(R.id.hide_video);
        center_lay = findViewById(R.id.center_lay);

        video_plyer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Help.nextwithnew(mActivity, MANGO_MainActivity.class);
            }
        });
        preferences = new Help.AppPreferences(mActivity);
        hide_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty stored PIN means none has been set yet, so the set flow runs instead of
                // the check.
                if (preferences.getPinLock().equals(""))
                    NextPin(true, SET_PIN, "Enter New PIN");
                else
                    getnextresult(false, CHECK_PIN, "Enter PIN");
            }
        });
        setLay();
    }

    void setLay() {
        Help.setSize(center_lay, 851, 538, false);
        Help.setSize(video_plyer, 740, 217, false);
        Help.setSize(hide_video, 740, 166, false);
        Help.setMargin(hide_video, 0, 45, 0, 0, false);
        Help.setMargin(center_lay, 0, 900, 0, 0, false);
    }

    /**
     * Opens PinActivity with the "bool" mode and "title" extras that PinActivity reads in
     * onCreate; NextPin below does the same.
     */
    void getnextresult(boolean setMode, int requestCode, String title) {
        Intent intent = new Intent(getApplicationContext(), PinActivity.class);
        intent.putExtra("bool", setMode);
        intent.putExtra("title", title);
        startActivityForResult(intent, requestCode);
    }

    void NextPin(boolean setMode, int requestCode, String title) {
        Intent intent = new Intent(getApplicationContext(), PinActivity.class);
        intent.putExtra("bool", setMode);
        intent.putExtra("title", title);
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A set PIN leads straight to setting a security question; "bool" false is passed to
        // SecurityQuestionActivity, and any other result only shows a toast.
        if (requestCode == SET_PIN) {
            if (resultCode == Activity.RESULT_OK) {
                Intent intent = new Intent(getApplicationContext(), SecurityQuestionActivity.class);
                intent.putExtra("bool", false);
                startActivityForResult(intent, SECURITY);

            } else {
                Help.Toast(mActivity, "Set Pin First For Hide Videos");
            }
        }
        if (requestCode == CHECK_PIN) {
            if (resultCode == Activity.RESULT_OK) {
                Help.nextwithnew(mActivity, VideosActivity.class);
            }
        }
        // After the question is set the user must still enter the PIN; on any other result the
        // stored PIN is wiped so a PIN never stays without the security step completing.
        if (requestCode == SECURITY) {
            if (resultCode == Activity.RESULT_OK) {
                getnextresult(false, CHECK_PIN, "Enter PIN");
            } else {
                preferences.setPinLock("");
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Releases both ad objects before the activity is torn down.
        nativeAd.destroy();
        nativeBannerAd.destroy();
        super.onDestroy();
    }


    /**
     * Screen size captured in initFacebookNativeAds and used by inflateAd to scale the
     * call-to-action button.
     */
    static int widths, heights;

    private void initFacebookNativeAds() {

        widths = getResources().getDisplayMetrics().widthPixels;
        heights = getResources().getDisplayMetrics().heightPixels;

        nativeAdContainer = findViewById(R.id.native_ad_container);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without attaching so it can be hidden before being added; with no network the
        // ad view is added but stays GONE.
        adView = (LinearLayout) inflater.inflate(R.layout.mango_native_ad_unit, nativeAdContainer, false);
        if (!isNetworkAvailable()) {
            adView.setVisibility(View.GONE);
        } else {
            adView.setVisibility(View.VISIBLE);
        }

        nativeAdContainer.addView(adView);
        // The placement id comes from a string resource.
        nativeAd = new NativeAd(this, getString(R.string.facebook_native_id));

        NativeAdListener nativeAdListener = new NativeAdListener() {

            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Hides the ad area when loading fails, so no empty unit shows.
                adView.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ignores callbacks for any ad other than the current one, and bails out if the
                // view is gone.
                if (nativeAd == null || nativeAd != ad) {
                    return;
                }
                if (adView == null) {
                    return;
                }
                // Clears any earlier registration before the views are registered again in
                // inflateAd.
                nativeAd.unregisterView();
                inflateAd(nativeAd, adView, SecondActivity.this);
                // Returns false, so the touch is not consumed and still reaches the normal click
                // handling.
                nativeAd.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                            view.getId();
                        }
                        return false;
                    }
                });
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
            }
        };

        nativeAd.setAdListener(nativeAdListener);

        nativeAd.loadAd();
    }

    /**
     * Fills the inflated unit from the ad's metadata, registers icon, media and call-to-action as
     * clickable areas, and tags each component for the ads library.
     */
    public void inflateAd(NativeAd nativeAd, View view, Context context) {
        // Create native UI using the ad metadata.
        view.setVisibility(View.VISIBLE);

        AdIconView nativeAdIcon = view.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = view.findViewById(R.id.native_ad_title);
        TextView nativeAdBody = view.findViewById(R.id.native_ad_body);
        MediaView nativeAdMedia = view.findViewById(R.id.native_ad_media);
        TextView sponsoredLabel = view.findViewById(R.id.native_ad_sponsored_label);

        adChoicesContainer = view.findViewById(R.id.ad_choices_container);
        // The ad-choices slot is optional; when present its contents are replaced by a single
        // AdOptionsView.
        if (adChoicesContainer != null) {
            AdOptionsView adOptionsView = new AdOptionsView(this, nativeAd, nativeAdContainer);
            adChoicesContainer.removeAllViews();
            adChoicesContainer.addView(adOptionsView, 0);
        }
        nativeAdMedia.setListener(new MediaViewListener() {
            @Override
            public void onPause(MediaView mediaView) {

            }

            @Override
            public void onPlay(MediaView mediaView) {

            }

            @Override
            public void onVolumeChange(MediaView mediaView, float v) {

            }

            @Override
            public void onComplete(MediaView mediaView) {

            }

            @Override
            public void onEnterFullscreen(MediaView mediaView) {

            }

            @Override
            public void onExitFullscreen(MediaView mediaView) {

            }

            @Override
            public void onFullscreenBackground(MediaView mediaView) {

            }

            @Override
            public void onFullscreenForeground(MediaView mediaView) {

            }


        });
        TextView nativeAdSocialContext = view.findViewById(R.id.native_ad_social_context);

        Button nativeAdCallToAction = view.findViewById(R.id.native_ad_call_to_action);

        // Scales the button to the screen width on a 1080-wide design: with widths 720, width is
        // 720*850/1080 = 566 and height 720*110/1080 = 73, since integer division truncates;
        // multiplying first keeps precision.
        nativeAdCallToAction.getLayoutParams().width = (widths * 850 / 1080);
        nativeAdCallToAction.getLayoutParams().height = (widths * 110 / 1080);

        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space in the layout.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdIcon);
        clickableViews.add(nativeAdMedia);
        clickableViews.add(nativeAdCallToAction);

        // The whole unit is registered, with media and icon passed separately and the three views
        // above as click targets.
        nativeAd.registerViewForInteraction(view, nativeAdMedia, nativeAdIcon, clickableViews);

        // Tags each view with its component role for the ads library.
        NativeAdBase.NativeComponentTag.tagView(nativeAdIcon, NativeAdBase.NativeComponentTag.AD_ICON);
        NativeAdBase.NativeComponentTag.tagView(nativeAdTitle, NativeAdBase.NativeComponentTag.AD_TITLE);
        NativeAdBase.NativeComponentTag.tagView(nativeAdBody, NativeAdBase.NativeComponentTag.AD_BODY);
        NativeAdBase.NativeComponentTag.tagView(nativeAdSocialContext, NativeAdBase.NativeComponentTag.AD_SOCIAL_CONTEXT);
        NativeAdBase.NativeComponentTag.tagView(nativeAdCallToAction, NativeAdBase.NativeComponentTag.AD_CALL_TO_ACTION);

    }

    /**
     * getActiveNetworkInfo returns null when no network is active, which yields false here.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Activity.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Overload chosen by the banner parameter type and called from the banner's onAdLoaded; each
     * call inflates a new banner layout and adds it to the container.
     */
    private void inflateAd(NativeBannerAd nativeBannerAd) {
        nativeBannerAd.unregisterView();
        nativeAdLayout = findViewById(R.id.native_banner_ad_container);
        LayoutInflater inflater = LayoutInflater.from(this);

        // Inflated without attaching, then added to the container explicitly.
        adViews = (LinearLayout) inflater.inflate(R.layout.native_banner_type, nativeAdLayout, false);
        nativeAdLayout.addView(adViews);

        // Unlike the native unit, this layout is expected to hold an ad-choices container, so
        // there is no null check.
        RelativeLayout adChoicesContainer = adViews.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(SecondActivity.this, nativeBannerAd, nativeAdLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        TextView nativeAdTitle = adViews.findViewById(R.id.native_ad_title);
        TextView nativeAdBody = adViews.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = adViews.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIcon = adViews.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = adViews.findViewById(R.id.native_ad_call_to_action);

        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        nativeAdCallToAction.setVisibility(
                nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdBody.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Only the title and the call-to-action are click targets; the icon is passed separately
        // to registration.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        nativeBannerAd.registerViewForInteraction(adViews, nativeAdIcon, clickableViews);

    }

    /**
     * Errors are ignored, so on a failed load the banner container is left as it is.
     */
    private void loadNativeBanner() {
        nativeBannerAd = new NativeBannerAd(this, getString(R.string.facebook_native_banner_id));
        nativeBannerAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }


            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Skips callbacks that are not for the current banner ad.
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    return;
                }
                inflateAd(nativeBannerAd);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        nativeBannerAd.loadAd();
    }
}
