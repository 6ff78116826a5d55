/*
 * Asserts nothing: it opens one screen, lets its requests finish, prints the texts of its visible
 * views and draws the window into a PNG. The activity class comes from the launcher intent or from
 * -Dscreen, so both take one path through buildActivity. TestBackend is stopped in finally, even
 * when the screen fails to open or the file cannot be written. NATIVE graphics mode is what lets
 * draw fill the bitmap with real pixels.
 */
package com.taltario.hebeigaosu;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the launcher activity, or -Dscreen=ActivityName (one that takes no extras),
 * under Robolectric against the backend stand-in, prints what the screen shows and writes
 * target/screen-NAME.png. -Dphone and -Dtoken seed the login.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartScreen {

    @Test
    public void run() throws Exception {
        TestBackend.start();
        try {
            TestBackend.login(System.getProperty("phone", TestBackend.PHONE), System.getProperty("token", TestBackend.TOKEN));
            String screen = System.getProperty("screen", "");
            Intent intent = screen.isEmpty()
                    ? RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.taltario.hebeigaosu")
                    : new Intent().setClassName("com.taltario.hebeigaosu", "com.taltario.hebeigaosu.activity." + screen);
            // A name that is not a class fails here with ClassNotFoundException, and a class that
            // is not an Activity fails with ClassCastException.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            // settle lets the screen's requests and their callbacks finish before the tree is
            // printed and drawn.
            TestBackend.settle();
            View root = activity.getWindow().getDecorView();
            System.out.println("== " + type.getSimpleName());
            print(root, "");
            // The bitmap takes the decor view's laid-out size; a zero size makes createBitmap
            // throw.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // FileOutputStream needs the target directory to exist; PNG ignores the quality value
            // of 100.
            File png = new File("target/screen-" + type.getSimpleName() + ".png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screen written to " + png.getPath());
        } finally {
            TestBackend.stop();
        }
    }

    /**
     * Walks visible views depth first: a TextView with text prints that text, a WebView its last
     * loaded URL, and an AdapterView one line per attached row. Any other ViewGroup recurses with
     * the same indent, and a hidden view hides its whole subtree.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        } else if (view instanceof WebView) {
            System.out.println(indent + "web page: " + shadowOf((WebView) view).getLastLoadedUrl());
        } else if (view instanceof AdapterView) {
            // Only rows attached as children are printed, so rows off screen are not listed.
            ViewGroup list = (ViewGroup) view;
            for (int i = 0; i < list.getChildCount(); i++) {
                StringBuilder row = new StringBuilder();
                texts(list.getChildAt(i), row);
                System.out.println(indent + "  row " + (i + 1) + ":" + row);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }

    /**
     * Appends each visible, non-empty text under view in depth-first order, each after " | ", so a
     * row holding "A" and "B" prints as "  row 1: | A | B".
     */
    private static void texts(View view, StringBuilder row) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            row.append(" | ").append(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), row);
            }
        }
    }
}
