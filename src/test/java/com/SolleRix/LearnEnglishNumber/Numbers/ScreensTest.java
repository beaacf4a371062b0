/*
 * Opens each lesson screen as a user would: click a menu button, then start the intent the menu
 * produced. It checks the board, the video, the picture lesson, the tracing screen and the ad-free
 * case. The static helpers are shared with QuizzesTest. They read the resource id a MediaPlayer or
 * ImageView was set from and test whether a layout holds exactly one AdView. They also reach
 * private fields such as interstitialAd, dv and mp through reflection.
 */
package com.SolleRix.LearnEnglishNumber.Numbers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.VideoView;

import com.SolleRix.LearnEnglishNumber.AppTest;
import com.SolleRix.LearnEnglishNumber.DrawingActivity;
import com.SolleRix.LearnEnglishNumber.R;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

/** J8, J9, J10 and J13: the board, the video, the picture lesson and tracing, opened from the menu. */
public class ScreensTest extends AppTest {
    /** Opens the screen that a menu button starts. */
    static <T extends Activity> T fromMenu(int button, Class<T> type) {
        // A fresh menu on every call keeps earlier started intents out of next(). open() also
        // records the controller in opened for later pause and resume.
        MainActivity menu = launch();
        menu.findViewById(button).performClick();
        return open(type, next(menu));
    }

    /** Opens the counting quiz from the menu, behind the rating gate. */
    static LearnNumberCount countingQuiz() {
        MainActivity menu = launch();
        menu.findViewById(R.id.btn6).performClick();
        // Four stars are used because, as RatingAndAdsTest shows, they record the rating and start
        // the quiz without sending the user to the store.
        ShadowDialog.getLatestDialog().findViewById(R.id.rate4).performClick();
        return open(LearnNumberCount.class, next(menu));
    }

    static int sound(MediaPlayer player) {
        return shadowOf(player).getSourceResId();
    }

    static int picture(ImageView view) {
        // The id comes from the bitmap behind the drawable, so this works only for a
        // BitmapDrawable; any other drawable throws ClassCastException.
        return shadowOf(((BitmapDrawable) view.getDrawable()).getBitmap()).getCreatedFromResId();
    }

    static boolean showsBanner(Activity screen, int layout) {
        ViewGroup group = screen.findViewById(layout);
        // A layout counts as showing a banner only when it has exactly one child and that child is
        // an AdView. An empty container means no ad.
        return group.getChildCount() == 1 && group.getChildAt(0) instanceof AdView;
    }

    /** The interstitial stand-in closes at once when shown, so a shown one is no longer loaded. */
    static boolean showedInterstitial(Activity screen) {
        InterstitialAd ad = ReflectionHelpers.getField(screen, "interstitialAd");
        return ad != null && !ad.isLoaded();
    }

    @Test
    public void boardPlaysTheNumberOfEachButton() {
        Numbers board = fromMenu(R.id.btn1, Numbers.class);
        assertTrue(showedInterstitial(board));
        // The buttons num0 through num20 are found by name. Each must play the matching sound on
        // mpintro; for example, num7 plays enum7.
        for (int n = 0; n <= 20; n++) {
            int id = board.getResources().getIdentifier("num" + n, "id", PKG);
            board.findViewById(id).performClick();
            assertEquals(board.getResources().getIdentifier("enum" + n, "raw", PKG), sound(board.mpintro));
            assertTrue(board.mpintro.isPlaying());
        }
        board.findViewById(R.id.home).performClick();
        assertTrue(board.isFinishing());
        assertEquals(MainActivity.class.getName(), next(board).getComponent().getClassName());
    }

    @Test
    public void videoPlaysTheNumbersVideoWithControls() {
        NumberVideo video = fromMenu(R.id.btn2, NumberVideo.class);
        assertTrue(showedInterstitial(video));
        VideoView view = video.findViewById(R.id.vdMain);
        ShadowVideoView shadow = shadowOf(view);
        assertEquals("android.resource://" + PKG + "/" + R.raw.enumbers, shadow.getVideoURIString());
        // The START state shows the video was started, and a set mMediaController field shows
        // controls are attached.
        assertEquals(ShadowVideoView.START, shadow.getCurrentVideoState());
        assertNotNull(ReflectionHelpers.getField(view, "mMediaController"));
        video.findViewById(R.id.back).performClick();
        assertTrue(video.isFinishing());
        video = fromMenu(R.id.btn2, NumberVideo.class);
        video.findViewById(R.id.home).performClick();
        assertTrue(video.isFinishing());
        assertEquals(MainActivity.class.getName(), next(video).getComponent().getClassName());
    }

    /**
     * INVISIBLE and GONE both count as hidden here.
     */
    static int visibleRows(Activity screen, int[] rows) {
        int visible = 0;
        for (int row : rows) {
            visible += screen.findViewById(row).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        return visible;
    }

    @Test
    public void lessonShowsCountsAndAdvancesWhenTheSoundEnds() {
        LearnNumber lesson = fromMenu(R.id.btn3, LearnNumber.class);
        assertTrue(showsBanner(lesson, R.id.Ads_bannerl1));
        ImageView picture = lesson.findViewById(R.id.imgword);
        assertEquals(R.drawable.e1, picture(picture));
        assertEquals(R.raw.enum1, sound(lesson.mpsong));
        assertEquals(1, visibleRows(lesson, lesson.numid1));

        // Once the first sound's SOUND_MS has run, the lesson moves to item two on its own:
        // picture e2, sound enum2 and two visible rows.
        idle(SOUND_MS);
        assertEquals(R.drawable.e2, picture(picture));
        assertEquals(R.raw.enum2, sound(lesson.mpsong));
        assertEquals(2, visibleRows(lesson, lesson.numid1));

        // Repeat is expected to restart from enum1, then return to the current item's enum2 once
        // queued work runs.
        lesson.findViewById(R.id.repeat).performClick();
        assertEquals(R.raw.enum1, sound(lesson.mpsong));
        idle(0);
        assertEquals(R.raw.enum2, sound(lesson.mpsong));

        AudioManager.OnAudioFocusChangeListener focus = shadowOf((AudioManager) lesson
                .getSystemService(Context.AUDIO_SERVICE)).getLastAudioFocusRequest().listener;
        // A transient loss pauses mpsong, and the later gain resumes the same sound.
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        assertFalse(lesson.mpsong.isPlaying());
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertTrue(lesson.mpsong.isPlaying());
        assertEquals(R.raw.enum2, sound(lesson.mpsong));

        // Leaving the screen gives the focus listener back, so a later change cannot reach it.
        lesson.findViewById(R.id.home).performClick();
        assertEquals(lesson, shadowOf((AudioManager) lesson.getSystemService(Context.AUDIO_SERVICE))
                .getLastAbandonedAudioFocusListener());
    }

    @Test
    public void lessonStepsWrapAroundAndHideTheButtonAtEachEnd() {
        LearnNumber lesson = fromMenu(R.id.btn3, LearnNumber.class);
        View forward = lesson.findViewById(R.id.btnL);
        View backward = lesson.findViewById(R.id.btnR);
        // The backward button is INVISIBLE on item one, but performClick still reaches it, and the
        // click wraps round to item ten.
        assertEquals(View.INVISIBLE, backward.getVisibility());
        backward.performClick();
        assertEquals(10, lesson.poscnt);
        assertEquals(R.drawable.e10, picture(lesson.findViewById(R.id.imgword)));
        assertEquals(R.raw.enum10, sound(lesson.mpsong));
        assertEquals(View.INVISIBLE, forward.getVisibility());
        assertEquals(View.VISIBLE, backward.getVisibility());
        // From ten, forward wraps to one, and a second forward shows item two with two visible
        // rows.
        forward.performClick();
        assertEquals(1, lesson.poscnt);
        forward.performClick();
        idle(0);
        assertEquals(2, visibleRows(lesson, lesson.numid1));
        assertEquals(View.VISIBLE, backward.getVisibility());
    }

    static String drawn(DrawingActivity tracing) {
        // Robolectric's shadow Canvas records each draw call as text, and the assertions search
        // that text.
        View surface = ReflectionHelpers.getField(tracing, "dv");
        Canvas canvas = ReflectionHelpers.getField(surface, "mCanvas");
        return shadowOf(canvas).getDescription();
    }

    static void stroke(View surface) {
        long t = SystemClock.uptimeMillis();
        // All three events share one timestamp. The down at (10,10) and the move to (60,80) should
        // appear as MOVE_TO and LINE_TO points of the recorded path.
        surface.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        surface.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 60, 80, 0));
        surface.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 60, 80, 0));
    }

    @Test
    public void tracingDrawsStrokesOnTheNumberAndStepsThroughTheTen() {
        DrawingActivity tracing = fromMenu(R.id.btn4, DrawingActivity.class);
        assertTrue(showsBanner(tracing, R.id.AdmobLayout));
        assertTrue(showedInterstitial(tracing));
        View surface = ReflectionHelpers.getField(tracing, "dv");
        // The first image is drawn scaled to the view's measured height and width, so the expected
        // text is built from them.
        assertTrue(drawn(tracing).contains("drawable/zero at (0,0) with height=" + surface.getHeight()
                + " and width=" + surface.getWidth()));
        assertEquals(R.raw.enum1, sound(ReflectionHelpers.getField(tracing, "mp")));

        stroke(surface);
        assertTrue(drawn(tracing).contains("Path [Point(10.0,10.0,MOVE_TO), Point(60.0,80.0,LINE_TO)]"));
        tracing.findViewById(R.id.playBtn).performClick();
        idle(0);
        assertFalse(drawn(tracing).contains("Path"));
        assertTrue(drawn(tracing).contains("drawable/zero"));

        View nextButton = tracing.findViewById(R.id.nextBtn);
        View previous = tracing.findViewById(R.id.prevBtn);
        assertFalse(previous.isClickable());
        MediaPlayer first = ReflectionHelpers.getField(tracing, "mp");
        nextButton.performClick();
        idle(0);
        // The previous player reaches END, which means it was released before the next sound
        // started.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        assertTrue(drawn(tracing).contains("drawable/one"));
        assertEquals(R.raw.enum2, sound(ReflectionHelpers.getField(tracing, "mp")));
        assertTrue(previous.isClickable());
        // Eight more clicks reach image nine, the last. Each image plays the sound one above it,
        // so nine plays enum10.
        for (int i = 2; i <= 9; i++) {
            nextButton.performClick();
        }
        idle(0);
        assertTrue(drawn(tracing).contains("drawable/nine"));
        assertEquals(R.raw.enum10, sound(ReflectionHelpers.getField(tracing, "mp")));
        assertFalse(nextButton.isClickable());
        // At the last image the next button stops taking clicks and is drawn at half opacity.
        assertEquals(0.5f, nextButton.getAlpha(), 0f);
        previous.performClick();
        idle(0);
        assertTrue(drawn(tracing).contains("drawable/eight"));
        assertTrue(nextButton.isClickable());

        tracing.findViewById(R.id.btnrate).performClick();
        assertEquals("market://details?id=" + PKG, next(tracing).getDataString());
        tracing.findViewById(R.id.img).performClick();
        assertTrue(tracing.isFinishing());
    }

    @Test
    public void withAdsOffNoScreenShowsAnAd() {
        MainActivity.stopAds = true;
        // Each screen is opened with stopAds true and must create no interstitial and no banner.
        assertNull(ReflectionHelpers.getField(fromMenu(R.id.btn1, Numbers.class), "interstitialAd"));
        assertNull(ReflectionHelpers.getField(fromMenu(R.id.btn2, NumberVideo.class), "interstitialAd"));
        assertFalse(showsBanner(fromMenu(R.id.btn3, LearnNumber.class), R.id.Ads_bannerl1));
        DrawingActivity tracing = fromMenu(R.id.btn4, DrawingActivity.class);
        assertFalse(showsBanner(tracing, R.id.AdmobLayout));
        assertNull(ReflectionHelpers.getField(tracing, "interstitialAd"));
        assertFalse(showsBanner(fromMenu(R.id.btn5, LearnNumberTest.class), R.id.add));
        assertFalse(showsBanner(countingQuiz(), R.id.banner));
    }
}
