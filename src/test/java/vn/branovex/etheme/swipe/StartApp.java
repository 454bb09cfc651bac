package vn.branovex.etheme.swipe;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import vn.branovex.etheme.swipe.view.LazyService;

/**
 * Starts the app in its host, Robolectric, as the launcher would: the stub server, the
 * application, MainActivity, then the LazyService that MainActivity starts. The screen is saved
 * as target/screen.png. Run it with `mvn test -Dtest=StartApp`; the normal test run leaves it out.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends SwipeTestCase {

    @Test
    public void start() throws Exception {
        assertTrue(app instanceof LazyApplication);
        startStubServer(0);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        Intent service = shadowOf(main).getNextStartedService();
        Robolectric.buildService(LazyService.class, service).create().startCommand(0, 1);
        waitForWorkers();

        View screen = main.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(),
                Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File file = new File("target/screen.png");
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("Screen saved to " + file.getAbsolutePath());
    }
}
