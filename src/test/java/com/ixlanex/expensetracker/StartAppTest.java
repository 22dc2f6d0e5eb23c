/*
 * Builds LoginActivity with Robolectric in native graphics mode and runs the main looper. It then
 * walks the decor view tree to gather the visible texts and draws the whole window into a bitmap.
 * The check passes when the three sign-in choices' strings are among those texts; the printed list
 * and the PNG are side output only.
 */
package com.ixlanex.expensetracker;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixlanex.expensetracker.activities.LoginActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as a person does: the launcher activity inside the real Application. Prints the
 * texts on screen and writes target/screenshots/login.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppTest {
    @After
    public void tearDown() throws Exception {
        TestApp.reset();
    }

    @Test
    public void startsOnTheLoginScreen() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Runs the tasks posted during setup, so the view tree is final before it is read and
        // drawn.
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("On screen: " + texts);
        // The bitmap takes the decor view's laid-out size; native graphics mode makes draw produce
        // real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/screenshots/login.png");
        // Creates target/screenshots when absent; the result is ignored, and a failure would
        // surface at FileOutputStream.
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Screenshot: " + out.getAbsolutePath());
        // Expected texts come from resources, so the check holds in whatever locale the run uses.
        assertTrue(texts.contains(activity.getString(R.string.sign_in_with_google)));
        assertTrue(texts.contains(activity.getString(R.string.continue_with_facebook)));
        assertTrue(texts.contains(activity.getString(R.string.continue_as_guest)));
    }

    private static void collectTexts(View view, List<String> texts) {
        // A view that is not VISIBLE cuts off its whole subtree, so hidden views cannot satisfy
        // the assertions.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons are TextViews, so their labels are collected too; empty texts are skipped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
