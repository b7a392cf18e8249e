package com.lannenex.shop;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.lannenex.shop.activity.MvpMainActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The program's start (README): the server replacement, then the launcher as Android starts it,
 * the splash handing over to the main screen, and each of its five tabs. Every screen shown is
 * written to target/screenshots as a PNG and its visible texts are printed.
 * Run by its own README command, not by the test run.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRun extends ShopTestBase {
    private int shot;

    @Test
    public void start() throws Exception {
        Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        Activity splash = follow(launcher);
        waitUntil(() -> shows(splash, "跳过 "));
        show(splash, "splash");
        idleFor(4000);
        MvpMainActivity main = follow(nextStarted(splash));
        waitUntil(() -> true);
        idleFor(1000);
        show(main, "home");
        int[] tabs = {R.id.layout_classify, R.id.layout_nearby, R.id.layout_shopcar, R.id.layout_center};
        String[] names = {"bases", "notices", "cart", "mine"};
        for (int i = 0; i < tabs.length; i++) {
            click(main, tabs[i]);
            idleFor(1000);
            Intent opened = shadowOf(main).getNextStartedActivity();
            show(opened == null || opened.getComponent() == null ? main : follow(opened), names[i]);
        }
    }

    private void show(Activity activity, String name) throws Exception {
        // frames are drawn as the clock moves on: images load in those frames, and the cross-fades
        // from their placeholders (timed from their first drawing, 300 ms) end before the last one
        View root = activity.getWindow().getDecorView();
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        for (int i = 0; i < 30; i++) {
            idleFor(16);
            settle(50);
            root.draw(canvas);
        }
        idleFor(300);
        root.draw(canvas);
        File dir = new File("target/screenshots");
        dir.mkdirs();
        File file = new File(dir, String.format("%02d-%s.png", ++shot, name));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== " + activity.getClass().getSimpleName() + " (" + file + ")");
        for (String text : visibleTexts(root)) {
            System.out.println("   " + text);
        }
    }
}
