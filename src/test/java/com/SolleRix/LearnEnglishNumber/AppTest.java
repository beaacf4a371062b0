package com.SolleRix.LearnEnglishNumber;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.SolleRix.LearnEnglishNumber.Numbers.MainActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

/** Shared set-up: sounds of a known length, a database file of the test's own, ads on. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    public static final String PKG = "com.SolleRix.LearnEnglishNumber";
    /** Length of every sound and video, in ms. */
    public static final int SOUND_MS = 1000;
    public static final String OWN_APPS = "<" + PKG + ">1-a.colors<name>Colors</name>2-a.shapes<name>Shapes</name>"
            + "3-a.animals<name>Animals</name>4-a.fruits<name>Fruits</name>5-a.clock<name>Clock</name>6-</" + PKG + ">";
    public static final String DEFAULT_APPS = "<AppId>1-b.letters<name>Letters</name>2-b.colors<name>Colors B</name>"
            + "3-b.shapes<name>Shapes B</name>4-b.animals<name>Animals B</name>5-b.fruits<name>Fruits B</name>6-</AppId>";
    public static final String APP_INFO = "<AppNumbers>3</AppNumbers>1-Id:a.colorsName:ColorsImagePath:android.resource://"
            + PKG + "/drawable/smile2-Id:a.shapesName:ShapesImagePath:android.resource://" + PKG + "/drawable/star3-";

    @Before
    public void setUpApp() throws Exception {
        MainActivity.stopAds = false;
        MainActivity.IsAppRated = false;
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(SOUND_MS, 0));
        writeDatabase(true, "<AppName>" + OWN_APPS + "</AppName>" + DEFAULT_APPS);
    }

    @After
    public void tearDownApp() {
        System.clearProperty("firebase.database");
        MainActivity.stopAds = false;
        MainActivity.IsAppRated = false;
    }

    /** Points the database stand-in at a new file holding AdsBol, the sister-app list and the app list. */
    public static void writeDatabase(boolean adsBol, String appList) throws Exception {
        writeDatabase(new JSONObject().put("AdsBol", adsBol)
                .put("AdsApps", new JSONObject().put("list", appList))
                .put("UsApps", new JSONObject().put("info", APP_INFO)).toString());
    }

    /** Points the database stand-in at a new file holding json. */
    public static void writeDatabase(String json) throws Exception {
        File file = File.createTempFile("database", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), json.getBytes("UTF-8"));
        System.setProperty("firebase.database", file.getPath());
    }

    /** Starts MainActivity from the manifest's launcher intent and lets the database answer. */
    public static MainActivity launch() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(PKG);
        MainActivity menu = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        idle(0);
        return menu;
    }

    /** Runs the main looper, then ms more of its clock. */
    public static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The next activity that this one started, or null. */
    public static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The controller of the screen that open() opened last, to pause and resume it as the system does. */
    public static ActivityController<?> opened;

    /** Opens the screen that intent names, as the system would. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened = controller;
        idle(0);
        return controller.get();
    }

    public static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }
}
