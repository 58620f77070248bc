package mango.bup.mango_videoplayer;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;

/**
 * Static helpers shared by the screens. Sizes are given on a 1080-wide design and scaled to the
 * screen width stored in width.
 */
public class Help {

    public static int width, height;
    /**
     * The paths picked in ListActivity, newest pick first.
     */
    public static ArrayList<String> myList = new ArrayList<>();
    /**
     * True when the player was opened from the hidden videos, false from the all-videos list.
     */
    public static boolean fromHidden;

    public static int w(int size) {
        return size * width / 1080;
    }

    /**
     * Every caller passes false for the last argument: both sides scale on the screen width.
     */
    public static void setSize(View view, int w, int h, boolean b) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = w(w);
        params.height = w(h);
        view.setLayoutParams(params);
    }

    public static void setMargin(View view, int l, int t, int r, int b, boolean bool) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.setMargins(w(l), w(t), w(r), w(b));
        view.setLayoutParams(params);
    }

    public static void FS(Activity activity) {
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static Typeface getTypeface(Context context, String name) {
        return Typeface.createFromAsset(context.getAssets(), name);
    }

    public static void Toast(Context context, String msg) {
        android.widget.Toast.makeText(context, msg, android.widget.Toast.LENGTH_SHORT).show();
    }

    public static void showLog(String msg) {
        Log.d("Help", String.valueOf(msg));
    }

    public static ProgressDialog setPD(Context context, String msg, boolean cancelable) {
        ProgressDialog pd = new ProgressDialog(context);
        pd.setMessage(msg);
        pd.setCancelable(cancelable);
        return pd;
    }

    public static void next(Activity activity, Class<?> cls) {
        activity.startActivity(new Intent(activity, cls));
    }

    /**
     * Starts cls as a new task, so a context that is not an Activity may call it.
     */
    public static void nextwithnew(Context context, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void visible(View view) {
        view.setVisibility(View.VISIBLE);
    }

    public static void gone(View view) {
        view.setVisibility(View.GONE);
    }

    /**
     * Copies the bytes of src to dst, creating dst's folder first.
     */
    public static void copyFile(File src, File dst) throws IOException {
        dst.getParentFile().mkdirs();
        Files.copy(src.toPath(), dst.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    /**
     * The PIN, the security question and its answer; each is "" while unset.
     */
    public static class AppPreferences {
        SharedPreferences prefs;

        public AppPreferences(Context context) {
            prefs = context.getSharedPreferences("app_preferences", Context.MODE_PRIVATE);
        }

        public String getPinLock() {
            return prefs.getString("pin_lock", "");
        }

        public void setPinLock(String pin) {
            prefs.edit().putString("pin_lock", pin).apply();
        }

        public String getQuestion() {
            return prefs.getString("question", "");
        }

        public void setQuestion(String question) {
            prefs.edit().putString("question", question).apply();
        }

        public String getAnswer() {
            return prefs.getString("answer", "");
        }

        public void setAnswer(String answer) {
            prefs.edit().putString("answer", answer).apply();
        }
    }
}
