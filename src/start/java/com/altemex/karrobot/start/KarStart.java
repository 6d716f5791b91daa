package com.altemex.karrobot.start;

import cloud.KarCloud;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start: the cloud stand-in on the port of the kar.server setting, then the app in Robolectric
 * from the manifest's launcher activity; a PNG of each screen it reaches goes to target/screens/.
 * Run with `mvn -B test -Dtest=KarStart -Dsurefire.failIfNoSpecifiedTests=false` (README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class KarStart {

    @Test
    public void start() throws Exception {
        KarCloud cloud = KarCloud.start();
        try {
            AppRunner app = new AppRunner(new File("target/screens"));
            app.launch();
            app.waitFor(7000);
            System.out.println("KarStart: the app shows " + app.top().getClass().getName());
        } finally {
            cloud.stop();
        }
    }
}
