/*
 * Covers the rating dialog that btn6 opens before the counting quiz, and the Ads_btn flow that
 * asks the user to install a listed app to switch the ads off. The rating is checked in three
 * places: the rate preference, the AppRated folder on external storage and
 * MainActivity.IsAppRated. Ad removal is checked through the Adds preferences, stopAds and the
 * button text. The offline cases clear the active network and expect the internet toast instead of
 * a started activity.
 */
package com.SolleRix.LearnEnglishNumber.Numbers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.SolleRix.LearnEnglishNumber.AppTest;
import com.SolleRix.LearnEnglishNumber.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** J3, the rating gate before the counting quiz, and J4, removing the ads. */
public class RatingAndAdsTest extends AppTest {
    /**
     * This is the folder the menu is expected to create once the user rates.
     */
    private static final File MARKER = new File(Environment.getExternalStorageDirectory() + "/LearnEnglishNumber/AppRated/");

    private static void offline() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how these tests make the device look offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
    }

    private static boolean ratePreference() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("rate", Context.MODE_PRIVATE).getBoolean("rate", false);
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void threeOrFourStarsRecordTheRatingAndOpenTheCountingQuiz() {
        for (int star : new int[] {R.id.rate3, R.id.rate4}) {
            // Each star starts from an unrated state, with the preference cleared and the folder
            // removed. Otherwise the second round would open the quiz without a dialog.
            RuntimeEnvironment.getApplication().getSharedPreferences("rate", Context.MODE_PRIVATE).edit().clear().commit();
            MARKER.delete();
            MainActivity menu = launch();
            menu.findViewById(R.id.btn6).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals(View.VISIBLE, dialog.findViewById(R.id.ratenow).getVisibility());
            assertEquals(View.GONE, dialog.findViewById(R.id.dismiss).getVisibility());
            // Showing the dialog alone must not start the quiz.
            assertNull(next(menu));

            dialog.findViewById(star).performClick();
            assertTrue(ratePreference());
            assertTrue(MARKER.isDirectory());
            assertEquals(LearnNumberCount.class.getName(), next(menu).getComponent().getClassName());
        }
        // Once rated, a new menu opens the quiz at once.
        MainActivity menu = launch();
        Dialog before = ShadowDialog.getLatestDialog();
        menu.findViewById(R.id.btn6).performClick();
        assertEquals(LearnNumberCount.class.getName(), next(menu).getComponent().getClassName());
        // The latest dialog is the same object before and after the click, which shows that no new
        // dialog was opened.
        assertEquals(before, ShadowDialog.getLatestDialog());
    }

    @Test
    public void fiveStarsOpenTheStoreAndOfflineTheRatingAreaShowsTheInternetMessage() {
        MainActivity menu = launch();
        menu.findViewById(R.id.btn6).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rate5).performClick();
        assertEquals("market://details?id=" + PKG, next(menu).getDataString());
        assertTrue(ratePreference());
        assertTrue(MainActivity.IsAppRated);

        // With IsAppRated cleared, the same menu shows the dialog again on btn6, this time with
        // the network off.
        MainActivity.IsAppRated = false;
        offline();
        menu.findViewById(R.id.btn6).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.ratenow).performClick();
        assertEquals(menu.getString(R.string.internet), ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
        assertNull(next(menu));
    }

    @Test
    public void removeAdsDownloadsTheFirstMissingAppThenTurnsTheAdsOffOnceItIsInstalled() {
        MainActivity menu = launch();
        Button ads = menu.findViewById(R.id.Ads_btn);
        ads.performClick();
        idle(0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // With the default database none of the listed apps is installed, so the dialog names the
        // first entry of this app's list, Colors.
        assertTrue(text(dialog, R.id.dialog_msg).contains(" Colors "));
        dialog.findViewById(R.id.negBtn).performClick();
        assertEquals("market://details?id=a.colors", next(menu).getDataString());
        assertEquals(menu.getString(R.string.remove_Ads), ads.getText().toString());
        // The requested package is remembered in the Adds preferences. After it is installed, the
        // next click turns the ads off.
        assertEquals("a.colors", menu.getSharedPreferences("Adds", Context.MODE_PRIVATE).getString("AddsAppId", ""));

        install("a.colors");
        ads.performClick();
        assertTrue(MainActivity.stopAds);
        assertEquals(menu.getString(R.string.DownLodedByAdds), ads.getText().toString());
        assertTrue(menu.getSharedPreferences("Adds", Context.MODE_PRIVATE).getBoolean("AddsAppIdDownloaded", false));

        // stopAds is cleared by hand, so only the new launch can set it again from what was saved.
        MainActivity.stopAds = false;
        menu = launch();
        assertTrue(MainActivity.stopAds);
        assertNull(((LinearLayout) menu.findViewById(R.id.adv_buttom)).getChildAt(0));
        menu.findViewById(R.id.Ads_btn).performClick();
        assertEquals("market://dev?id=Example_Developer", next(menu).getDataString());
    }

    @Test
    public void theListComesFromThisAppsSectionOrElseTheDefaultAndNamesTheFirstMissingApp() {
        MainActivity menu = launch();
        String list = "<AppName>" + OWN_APPS + "</AppName>" + DEFAULT_APPS;
        // For this package the filter returns the five OWN_APPS entries, each as an id with its
        // name tag, without the numbered prefixes. The trailing 6- marker yields no entry. With
        // any other AppId it falls back to the DEFAULT_APPS entries.
        assertArrayEquals(new String[] {"a.colors<name>Colors</name>", "a.shapes<name>Shapes</name>",
                "a.animals<name>Animals</name>", "a.fruits<name>Fruits</name>", "a.clock<name>Clock</name>"},
                menu.AdsAppIdAndNameFilter(list));
        menu.AppId = "another.app";
        assertEquals("b.letters<name>Letters</name>", menu.AdsAppIdAndNameFilter(list)[0]);
        menu.AppId = PKG;

        install("a.colors");
        install("a.shapes");
        menu.findViewById(R.id.Ads_btn).performClick();
        idle(0);
        // With the first two apps installed, the dialog moves on to the third entry, Animals.
        assertTrue(text(ShadowDialog.getLatestDialog(), R.id.dialog_msg).contains(" Animals "));

        // The first four all installed: the ads go off without a dialog.
        install("a.animals");
        install("a.fruits");
        Dialog before = ShadowDialog.getLatestDialog();
        menu.findViewById(R.id.Ads_btn).performClick();
        idle(0);
        assertTrue(MainActivity.stopAds);
        assertEquals(before, ShadowDialog.getLatestDialog());
    }

    @Test
    public void anEmptyOrMissingListOpensNoDialog() throws Exception {
        // An empty list string, and then a database with no AdsApps key, must both leave the
        // dialogs and stopAds unchanged.
        writeDatabase(true, "");
        MainActivity menu = launch();
        Dialog before = ShadowDialog.getLatestDialog();
        menu.findViewById(R.id.Ads_btn).performClick();
        idle(0);
        writeDatabase("{}");
        menu.findViewById(R.id.Ads_btn).performClick();
        idle(0);
        assertEquals(before, ShadowDialog.getLatestDialog());
        assertFalse(MainActivity.stopAds);
    }

    @Test
    public void offlineTheDownloadButtonShowsTheInternetMessage() {
        MainActivity menu = launch();
        menu.findViewById(R.id.Ads_btn).performClick();
        idle(0);
        // Going offline only after the dialog is shown checks the connectivity test made by the
        // download button itself.
        offline();
        ShadowDialog.getLatestDialog().findViewById(R.id.negBtn).performClick();
        assertEquals(menu.getString(R.string.internet), ShadowToast.getTextOfLatestToast());
        assertNull(next(menu));
    }
}
