/*
 * Drives the main menu through launch() and checks what it starts: the opening click sound and the
 * bottom banner, and the extras that the database's AdsBol value shows or hides. It also checks
 * the five lesson buttons with ads on and off, share and Letters, and the back and volume keys.
 * Each check reads the intent of the next started activity; it never opens the target screen.
 */
package com.SolleRix.LearnEnglishNumber.Numbers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.SolleRix.LearnEnglishNumber.AppTest;
import com.SolleRix.LearnEnglishNumber.DrawingActivity;
import com.SolleRix.LearnEnglishNumber.R;
import com.SolleRix.LearnEnglishNumber.UsApp;
import com.SolleRix.LearnEnglishNumber.Volume;
import com.google.android.gms.ads.AdView;

import org.junit.Test;

/** J1, J2, J5 and J6: the menu, its buttons and its keys. */
public class MainMenuTest extends AppTest {
    @Test
    public void menuPlaysItsClickShowsTheBannerAndTheDatabaseShowsTheExtras() throws Exception {
        MainActivity menu = launch();
        assertTrue(menu.mpsong.isPlaying());
        assertEquals(R.raw.shortclick, shadowOf(menu.mpsong).getSourceResId());
        LinearLayout banner = menu.findViewById(R.id.adv_buttom);
        assertTrue(banner.getChildAt(0) instanceof AdView);
        assertEquals(View.VISIBLE, menu.findViewById(R.id.sharecall).getVisibility());
        assertEquals(View.VISIBLE, menu.findViewById(R.id.Buymebeer).getVisibility());

        // A false AdsBol and a database with no AdsBol key must both hide sharecall and Buymebeer.
        // A fresh launch follows each write so that the menu reads the new file.
        for (String database : new String[] {"{\"AdsBol\":false}", "{}"}) {
            writeDatabase(database);
            menu = launch();
            assertEquals(View.GONE, menu.findViewById(R.id.sharecall).getVisibility());
            assertEquals(View.GONE, menu.findViewById(R.id.Buymebeer).getVisibility());
        }
    }

    /**
     * BUTTONS and SCREENS are parallel arrays. The button at index i must open the screen class at
     * the same index, so their order matters.
     */
    private static final int[] BUTTONS = {R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4, R.id.btn5};
    private static final Class<?>[] SCREENS = {Numbers.class, NumberVideo.class, LearnNumber.class,
            DrawingActivity.class, LearnNumberTest.class};

    /** Clicks each of the five buttons on a new menu; the direct path animates the button, the ad's does not. */
    private static void eachButtonOpensItsScreen(boolean direct) {
        for (int i = 0; i < BUTTONS.length; i++) {
            // Each button gets a new menu, so one click's started intent and animation cannot leak
            // into the next check.
            MainActivity menu = launch();
            View button = menu.findViewById(BUTTONS[i]);
            button.performClick();
            assertEquals(SCREENS[i].getName(), next(menu).getComponent().getClassName());
            // With ads on, the button is expected to have no animation; with stopAds true it is
            // expected to have one. This one assertion covers both paths.
            assertEquals(direct, button.getAnimation() != null);
        }
    }

    @Test
    public void buttonsOpenTheirScreensThroughTheInterstitialWithAdsOn() {
        eachButtonOpensItsScreen(false);
    }

    @Test
    public void buttonsOpenTheirScreensDirectlyWithAdsOff() {
        MainActivity.stopAds = true;
        eachButtonOpensItsScreen(true);
        // With stopAds set, the adv_buttom container is expected to get no banner child.
        assertNull(((LinearLayout) launch().findViewById(R.id.adv_buttom)).getChildAt(0));
    }

    @Test
    public void shareOffersTheStoreLinkAndLettersOpensTheLettersApp() {
        MainActivity menu = launch();
        menu.findViewById(R.id.share).performClick();
        Intent chooser = next(menu);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("market://details?id=" + PKG, share.getStringExtra(Intent.EXTRA_TEXT));

        menu.findViewById(R.id.Letters).performClick();
        // Letters uses the same market URI prefix as the share text but points at a different
        // package.
        assertEquals("market://details?id=com.SolleRix.LearnEnglish", next(menu).getDataString());
    }

    @Test
    public void backOpensOurAppsAndClosesTheMenuAndVolumeKeysOpenVolume() {
        MainActivity menu = launch();
        menu.findViewById(R.id.back).performClick();
        assertEquals(UsApp.class.getName(), next(menu).getComponent().getClassName());
        assertTrue(menu.isFinishing());

        menu = launch();
        menu.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(UsApp.class.getName(), next(menu).getComponent().getClassName());
        assertTrue(menu.isFinishing());

        menu = launch();
        // Both volume keys must open Volume, and unlike back they must leave the menu unfinished.
        for (int key : new int[] {KeyEvent.KEYCODE_VOLUME_UP, KeyEvent.KEYCODE_VOLUME_DOWN}) {
            menu.onKeyUp(key, new KeyEvent(KeyEvent.ACTION_UP, key));
            assertEquals(Volume.class.getName(), next(menu).getComponent().getClassName());
        }
        assertFalse(menu.isFinishing());
    }
}
