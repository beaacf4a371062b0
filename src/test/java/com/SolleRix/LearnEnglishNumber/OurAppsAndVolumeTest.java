/*
 * Tests the app-list screen and the volume screen through Robolectric, each test starting from a
 * freshly launched menu. The app-list tests check four things: the grid, the timed close when data
 * is missing or empty, the leave dialog, and the parsing done by AppDataStore. The volume test
 * keeps the music stream, the seek bar and the label in step through the slider and the volume
 * keys.
 */
package com.SolleRix.LearnEnglishNumber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.SolleRix.LearnEnglishNumber.Numbers.MainActivity;
import com.SolleRix.LearnEnglishNumber.apps.AppDataStore;
import com.SolleRix.LearnEnglishNumber.apps.AppItem;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/** J7, the "our apps" screen that the menu's back opens, and J14, the volume screen. */
public class OurAppsAndVolumeTest extends AppTest {
    /**
     * Each call launches its own menu, so a test can call it again for a second case.
     */
    private static UsApp openOurApps() {
        MainActivity menu = launch();
        menu.findViewById(R.id.back).performClick();
        return open(UsApp.class, next(menu));
    }

    @Test
    public void ourAppsShowsTheListWithNamesAndImages() throws Exception {
        UsApp screen = openOurApps();
        GridView grid = screen.findViewById(R.id.gridView1);
        assertEquals(2, grid.getChildCount());
        assertEquals("Colors", ((TextView) grid.getChildAt(0).findViewById(R.id.appName)).getText().toString());
        assertEquals("Shapes", ((TextView) grid.getChildAt(1).findViewById(R.id.appName)).getText().toString());
        ImageView image = grid.getChildAt(1).findViewById(R.id.appImage);
        // The image may arrive after the name, so this polls up to 200 rounds of a 10 ms sleep
        // plus idle(0), about 2 s, before asserting.
        for (int i = 0; i < 200 && image.getDrawable() == null; i++) {
            Thread.sleep(10);
            idle(0);
        }
        assertNotNull(image.getDrawable());
        // With the list present the screen stays open past the two seconds that close it when data
        // is missing.
        idle(2000);
        assertFalse(screen.isFinishing());
    }

    @Test
    public void withoutDataOurAppsClosesAfterTwoSeconds() throws Exception {
        // The property names the JSON file that DatabaseReference reads, so a file that does not
        // exist makes that read fail.
        System.setProperty("firebase.database", "no-such-file.json");
        UsApp screen = openOurApps();
        // Waiting 1900 ms and then 100 ms more pins the close to the two-second mark.
        idle(1900);
        assertFalse(screen.isFinishing());
        idle(100);
        assertTrue(screen.isFinishing());

        // An empty JSON object holds no app list, so the screen closes after the same two seconds.
        writeDatabase("{}");
        screen = openOurApps();
        idle(2000);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void backAsksBeforeLeavingOurApps() {
        UsApp screen = openOurApps();
        screen.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(screen.getString(R.string.txt_message), ((TextView) dialog.findViewById(R.id.textView1)).getText());
        // The positive button starts the menu and finishes the screen, and the negative button
        // below also finishes it.
        dialog.findViewById(R.id.posBtn).performClick();
        assertEquals(MainActivity.class.getName(), next(screen).getComponent().getClassName());
        assertTrue(screen.isFinishing());

        screen = openOurApps();
        screen.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.nagBtn).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theAppListHoldsEntriesOneToBelowAppNumbersAndEachParseReplacesIt() {
        AppDataStore store = new AppDataStore();
        ArrayList<AppItem> items = store.parseAppList(APP_INFO);
        assertEquals(2, items.size());
        assertEquals("a.shapes", items.get(1).id);
        assertEquals("android.resource://" + PKG + "/drawable/star", items.get(1).imagePath);
        // AppNumbers is one past the last entry, so with 2 only entry 1 is kept. The store held
        // two items from APP_INFO, yet this returns one, so each parse replaces the list.
        assertEquals(1, store.parseAppList("<AppNumbers>2</AppNumbers>1-Id:xName:yImagePath:z2-").size());
    }

    @Test
    public void volumeShowsAndSetsTheMusicVolume() {
        AudioManager audio = (AudioManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        MainActivity menu = launch();
        // Releasing volume-up on the menu starts the Volume screen.
        menu.onKeyUp(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_UP));
        Intent intent = next(menu);
        Volume volume = open(Volume.class, intent);
        SeekBar bar = volume.findViewById(R.id.seekBar1);
        TextView label = volume.findViewById(R.id.volumeLabel);
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), bar.getMax());
        assertEquals(5, bar.getProgress());
        assertEquals("5", label.getText().toString());

        // Moving the bar writes the value to both the stream and the label.
        bar.setProgress(8);
        assertEquals(8, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals("8", label.getText().toString());

        // The system steps the volume on the key's down; the screen takes it on the key's up.
        audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, 0);
        // A null event is enough here, and after the raise from 8 the screen reads 9 back into the
        // bar.
        volume.onKeyUp(KeyEvent.KEYCODE_VOLUME_UP, null);
        assertEquals(9, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(9, bar.getProgress());
        audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, 0);
        volume.onKeyUp(KeyEvent.KEYCODE_VOLUME_DOWN, null);
        assertEquals(8, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals("8", label.getText().toString());

        // Where the key's down leaves the music volume alone, the screen steps it and shows the step.
        View window = volume.getWindow().getDecorView();
        // Sent through the decor view, the pair reaches the screen's own key handling, which steps
        // the volume from 8 to 7.
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertEquals(7, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(7, bar.getProgress());
        assertEquals("7", label.getText().toString());
        assertFalse(volume.isFinishing());
        // Releasing back finishes the screen, whereas the volume keys leave it open.
        volume.onKeyUp(KeyEvent.KEYCODE_BACK, null);
        assertTrue(volume.isFinishing());
    }
}
