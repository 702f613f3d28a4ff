package se.dalrelix.kustvader.v1;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start: Robolectric hosts the app. Runs the station stand-in on the shipped data, launches
 * LoadActivity, opens what it starts, prints the overview rows and writes a screenshot to
 * target/overview.png. Run it by name (README); it is not a test.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher extends AppHarness {

    @Test
    public void start() throws Exception {
        startApp();
        for (String row : rows(list())) {
            System.out.println(row);
        }
        View screen = controller.get().getWindow().getDecorView();
        // The bitmap is the size of the decor view. Native graphics mode makes draw() produce real
        // pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The target directory must already exist, or FileOutputStream throws
        // FileNotFoundException.
        try (FileOutputStream out = new FileOutputStream("target/overview.png")) {
            // PNG is lossless, so the quality value of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/overview.png");
    }
}
