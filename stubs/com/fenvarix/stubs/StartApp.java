/*
 * Runs as a Robolectric test: starts the report server, signs in with the role and staff system
 * properties (default owner and 7), opens SummitReportsActivity, prints its visible texts and
 * saves target/screen.png.
 */
package com.fenvarix.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.*;
import android.os.Looper;
import android.view.*;
import android.widget.TextView;

import com.fenvarix.ui.screens.owner.dashboard.SummitReportsActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.*;

/** The app's start: serves the sample, signs in as -Drole, -Dstaff, opens the launcher, prints and saves the screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        HttpServer server = ReportsServer.start(RuntimeEnvironment.getApplication());
        SignIn.signIn(System.getProperty("role", "owner"), System.getProperty("staff", "7"));
        Activity activity = Robolectric.setupActivity(SummitReportsActivity.class);
        for (int i = 0; i < 100; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        server.stop(0);
        View decor = activity.getWindow().getDecorView();
        System.out.println(String.join("\n", texts(decor)));
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    public static List<String> texts(View v) {
        List<String> texts = new ArrayList<>();
        if (v instanceof TextView && v.isShown() && ((TextView) v).length() > 0)
            texts.add(((TextView) v).getText().toString().replace('\n', ' '));
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
            texts.addAll(texts(((ViewGroup) v).getChildAt(i)));
        return texts;
    }
}
