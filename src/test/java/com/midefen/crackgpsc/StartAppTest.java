package com.midefen.crackgpsc;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** The start command (scripts/start.sh): launcher → sign-in → Home; prints the screen's texts and writes a PNG. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartAppTest extends AppTest {

    @Test
    public void start() throws Exception {
        startApp();
        // Home's images arrive after its replies (the image loaders batch them on delayed messages, so the clock
        // runs too): wait until each image view shown has its picture, 10 s at most
        for (int i = 0; i < 400 && !imagesShown(content().requireView()); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));   // Picasso's fade-in ends
        print(main.getWindow().getDecorView());
        // the whole of Home, as a user sees it scrolling down: the window laid out as tall as Home's scrolled page
        View root = main.getWindow().getDecorView();
        ViewGroup scroll = (ViewGroup) ((ViewGroup) content().requireView()).getChildAt(0);
        int height = root.getHeight() + scroll.getChildAt(0).getHeight() - scroll.getHeight();
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getWidth(), height);
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        File dir = new File(System.getProperty("screenshot.dir", "target/screens"));
        dir.mkdirs();
        File png = new File(dir, main.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("SCREEN: " + png);
    }

    private static boolean imagesShown(View v) {
        if (!v.isShown() || v.getWidth() == 0 || v.getHeight() == 0) return true;
        if (v instanceof ImageView) return ((ImageView) v).getDrawable() != null;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (!imagesShown(((ViewGroup) v).getChildAt(i))) return false;
            }
        }
        return true;
    }

    private static void print(View v) {
        if (!v.isShown()) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println("SCREEN: \"" + ((TextView) v).getText() + "\"");
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i));
        }
    }
}
