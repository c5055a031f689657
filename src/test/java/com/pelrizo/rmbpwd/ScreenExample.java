package com.pelrizo.rmbpwd;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.pelrizo.rmbpwd.activity.MainActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app from its launcher activity, as a user does, and writes a PNG of its first screen:
 * mvn test -Dtest=ScreenExample
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenExample extends AppTest {

    @Test
    public void start() throws Exception {
        MainActivity activity = startMain().get();
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File file = new File("target/screen.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file);
    }
}
