/*
 * Runs the app once under Robolectric, much as a device would. It registers the test media index,
 * starts the home screen, and lets its posted work finish. It then prints the visible view tree,
 * one view per line, indented two spaces per level of depth.
 */
package mango.bup.mango_videoplayer;

import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import mediaindex.MediaIndexProvider;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (mvn -q test -Dtest=StartApp): does the device's part, registering the media index,
 * launches the launcher activity and prints the home screen's visible views.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        // Registers the provider under MediaStore's authority, so the app's media-index queries go
        // to it.
        Robolectric.buildContentProvider(MediaIndexProvider.class).create(MediaStore.AUTHORITY);
        SecondActivity home = Robolectric.buildActivity(SecondActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        print(home.findViewById(android.R.id.content), "");
    }

    static void print(View view, String indent) {
        // An INVISIBLE or GONE view is skipped along with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        // A view with no id prints an empty id, leaving just its class name.
        String id = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
        // Any TextView subclass, buttons included, also prints its text in quotes.
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + " " + id + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
