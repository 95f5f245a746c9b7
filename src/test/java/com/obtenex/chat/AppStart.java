package com.obtenex.chat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obtenex.chat.activity.MainActivity;
import com.robinhood.ticker.TickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start: runs the app in Robolectric, its host here. Sign-in is not rebuilt: this stores the
 * signed-in user in the app's preferences as sign-in would (system properties chat.user and
 * chat.sex, by default the woman of stubs/users.json), starts MainActivity, waits for the replies,
 * prints each shown text and writes the window to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1700dp")
public class AppStart {

    @Test
    public void start() throws Exception {
        // commit writes synchronously, so the user is stored before MainActivity reads it;
        // defaults are user 1001 and sex 0.
        RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE).edit()
                .putInt("t_id", Integer.getInteger("chat.user", 1001))
                .putInt("t_sex", Integer.getInteger("chat.sex", 0)).commit();
        // setup takes the activity through create, start and resume, which sends the first
        // requests.
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits until no network call is running and the main looper is empty.
        MineFragmentTest.settle();
        // Three more seconds of fake time let delayed posts and animations finish before printing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        View root = activity.getWindow().getDecorView();
        print(root);
        // The bitmap takes the laid-out decor view size, set by the w360dp-h1700dp qualifier.
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        // The path is relative to the working directory; if target does not exist, the stream
        // throws.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private void print(View view) {
        // Hidden views are skipped together with all of their children.
        if (!view.isShown()) {
            return;
        }
        // Views without an id print with an empty name.
        String name = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
        if (view instanceof TextView) {
            System.out.println(name + ": " + ((TextView) view).getText());
        } else if (view instanceof TickerView) {
            System.out.println(name + ": " + ((TickerView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
