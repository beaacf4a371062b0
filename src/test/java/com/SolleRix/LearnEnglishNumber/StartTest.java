/*
 * Checks the start path: the package's launch intent names MainActivity, and the menu it opens
 * shows btn1 and btn6.
 */
package com.SolleRix.LearnEnglishNumber;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.SolleRix.LearnEnglishNumber.Numbers.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The start: the manifest's launcher intent opens the menu. */
public class StartTest extends AppTest {
    @Test
    public void launcherOpensTheMenu() {
        // The package manager resolves the launcher intent from the manifest, so a wrong launcher
        // activity fails here.
        assertEquals(MainActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(PKG).getComponent().getClassName());
        MainActivity menu = launch();
        assertEquals(View.VISIBLE, menu.findViewById(R.id.btn1).getVisibility());
        assertEquals(View.VISIBLE, menu.findViewById(R.id.btn6).getVisibility());
    }
}
