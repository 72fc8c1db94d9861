package com.ixnovel.mobile;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The start (README): runs MainActivity on Robolectric with the backend stand-in listening on this machine and the
 * Firestore stand-in loaded from stubs/seed.json, follows the activities the app starts, then prints the visible
 * text of the screen it ends on and saves it as target/screen.png. Not part of the test run.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        // Each load reads the seed file from its own stream, because a stream cannot be read a
        // second time.
        backend.load(new FileInputStream("stubs/seed.json"));
        db.load(new FileInputStream("stubs/seed.json"));

        Activity screen = launch(MainActivity.class);
        // Follows started activities until none is left, settling first so asynchronous work that
        // starts the next screen has run.
        for (Intent next = nextStarted(); next != null; next = nextStarted()) {
            settle();
            screen = follow(next);
        }
        settle();

        View root = screen.getWindow().getDecorView();
        // createBitmap rejects a zero width or height, so the decor view must already be laid out;
        // NATIVE graphics mode makes draw render real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== " + screen.getClass().getSimpleName() + " (backend at " + backend.url() + ", screenshot target/screen.png)");
        System.out.println(text(root));
    }
}
