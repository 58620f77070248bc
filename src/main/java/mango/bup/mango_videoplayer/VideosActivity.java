package mango.bup.mango_videoplayer;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import mango.bup.mango_videoplayer.adapter.Gallery_Adapter;
import mango.bup.mango_videoplayer.model.VideoData;

/**
 * Lists the files in the app's data folder "Videos" in a three-column grid, newest first. Leaving
 * this screen by any route other than an in-app move closes it.
 */
public class VideosActivity extends AppCompatActivity {

    ImageView back;
    TextView title;
    ImageView msg, logo;
    RecyclerView list;
    public Activity mActivity;
    ArrayList<VideoData> hiddenVideos = new ArrayList<>();
    /** Filled off the UI thread; onPostExecute copies it into hiddenVideos, the adapter's list. */
    ArrayList<VideoData> found = new ArrayList<>();
    String folder = "Videos";
    Gallery_Adapter adapter;
    ImageView add;
    ProgressDialog progress;
    /**
     * Set on every resume and cleared just before an in-app move, such as opening FolderActivity
     * or the player. While it is true, onPause closes this screen.
     */
    public static boolean recent;
    private NativeBannerAd nativeBannerAd;
    private LinearLayout adView;
    private NativeAdLayout nativeAdLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videos);
        // The listeners, the adapter and Gallery_Adapter's un-hide step use this reference as their
        // context.
        mActivity = this;
        Help.FS(this);
        loadNativeBanner();

        back = findViewById(R.id.back);
        title = findViewById(R.id.title);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        add = findViewById(R.id.add);
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cleared first so the onPause triggered by opening FolderActivity does not close
                // this screen.
                recent = false;
                Help.next(mActivity, FolderActivity.class);
            }
        });

        Help.showLog(getApplicationInfo().dataDir);
        title.setText("Hidden " + folder);
        msg = findViewById(R.id.msg);
        logo = findViewById(R.id.logo);
        list = findViewById(R.id.list);
        list.setLayoutManager(new GridLayoutManager(mActivity, 3));
        adapter = new Gallery_Adapter(mActivity, hiddenVideos);
        list.setAdapter(adapter);
        progress = Help.setPD(mActivity, "Loading...", false);
        setLay();
    }

    void setLay() {

        title.setTypeface(Help.getTypeface(mActivity, "poppins_regular.ttf"));
        Help.setSize(back, 90, 90, false);
        Help.setSize(logo, 766, 750, false);
        Help.setMargin(logo, 0, 300, 0, 0, false);
        Help.setSize(add, 131, 131, false);
        Help.setMargin(add, 0, 0, 100, 300, false);
        Help.setSize(msg, 766, 82, false);
        Help.setMargin(msg, 0, 70, 0, 30, false);
        Help.setMargin(list, 20, 0, 20, 0, false);
    }


    @Override
    protected void onResume() {
        // Runs on every return, including after an un-hide, so the grid always reflects the
        // folder's current contents.
        resume();
        super.onResume();
    }

    public void resume() {
        recent = true;
        // Empties the shared selection list that List_Adapter fills, so no earlier pick carries
        // over.
        Help.myList.clear();
        new GetVideos().execute();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Going home or to another app finishes this screen, so hidden videos stay out of view
        // until it is opened again.
        if (recent) onBackPressed();
    }


    /**
     * Reads the app's private data directory. Runs on the AsyncTask thread and fills a new list,
     * not the one the adapter holds. A missing folder or a null listing leaves the list empty.
     * Subfolders are skipped, and each entry carries only its path, with the other fields blank
     * or 0.
     */
    public void getFromDataDir() {

        ArrayList<VideoData> videos = new ArrayList<>();
        String path = getApplicationInfo().dataDir + "/" + folder;
        File f = new File(path);
        if (f.isDirectory()) {
            File[] files = f.listFiles();
            if (files != null) {
                //Get last recent file first
                Arrays.sort(files, new Comparator() {
                    public int compare(Object o1, Object o2) {
                        if (((File) o1).lastModified() > ((File) o2).lastModified()) {
                            return -1;
                        } else if (((File) o1).lastModified() < ((File) o2).lastModified()) {
                            return +1;
                        } else {
                            return 0;
                        }
                    }
                });

                for (int i = 0; i < files.length; i++) {
                    File file = files[i];
                    if (file.isFile()) {   //check file or folder
                        videos.add(new VideoData("", file.getAbsolutePath(), "", "", "", "", 0, 0));
                        try {
                            // getName() holds no "/", so arr is the whole name. Turning "_____"
                            // back into "/" recovers the path the file was hidden from, for
                            // example "_____sdcard_____a.mp4" gives "/sdcard/a.mp4". The result is
                            // only logged.
                            String[] arr = file.getName().split("/");
                            String name = arr[arr.length - 1].replace("_____", "/");
                            Help.showLog(name);
                        } catch (Exception e) {
                            Help.showLog(e.getMessage());
                        }
                    }
                }
            }
        }
        found = videos;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        // A load still running when onPause finishes this screen must not leave its dialog open.
        progress.dismiss();
        nativeBannerAd.destroy();
        super.onDestroy();
    }

    /**
     * Shows the dialog on the UI thread, loads in the background, then refreshes the grid back on
     * the UI thread.
     */
    public class GetVideos extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            progress.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {

            getFromDataDir();

            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The adapter's list changes only here, on the UI thread, after the background fill.
            hiddenVideos.clear();
            hiddenVideos.addAll(found);
            adapter.notifyDataSetChanged();
            progress.dismiss();
            // Shows msg when at least one video was found, or logo when the folder is empty.
            if (hiddenVideos.size() != 0) {
                Help.visible(msg);
                Help.gone(logo);
            } else {
                Help.visible(logo);
                Help.gone(msg);
            }
        }
    }


    private void inflateAd(NativeBannerAd nativeBannerAd) {

        // Drops any earlier registration before this ad is bound to a fresh view.
        nativeBannerAd.unregisterView();

        // Add the Ad view into the ad container.
        nativeAdLayout = findViewById(R.id.native_banner_ad_container);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflate the Ad view.
        adView = (LinearLayout) inflater.inflate(R.layout.native_banner_type, nativeAdLayout, false);

        // Every call adds another view to the container.
        nativeAdLayout.addView(adView);

        // Add the AdOptionsView
        RelativeLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeBannerAd, nativeAdLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIconView = adView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);


        // Set the Text.
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space in the layout.
        nativeAdCallToAction.setVisibility(
                nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);


        nativeBannerAd.registerViewForInteraction(
                adView, nativeAdIconView, clickableViews);
    }

    private void loadNativeBanner() {

        nativeBannerAd = new NativeBannerAd(this, getString(R.string.facebook_native_banner_id));
        // Set a listener to get notified on changes or when the native ad is clicked.
        nativeBannerAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    return;
                }
                // Inflate Native Banner Ad into Container
                inflateAd(nativeBannerAd);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
            }
        });
        nativeBannerAd.loadAd();
    }
}
