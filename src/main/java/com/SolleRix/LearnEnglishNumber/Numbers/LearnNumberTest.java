/*
 * Runs a listening quiz for the numbers one to ten. It plays a spoken number drawn from a shuffled
 * pool, the player taps one of ten number buttons, and a star image plus a feedback sound show
 * whether the tap matched. CreateTest draws and plays the number; clickbtns judges the tap and
 * hands off to playcorrect, whose completion listener unlocks the buttons and, only after a
 * correct tap, draws the next number. All sounds share one MediaPlayer field, mpsong, which each
 * sound-starting method releases before creating a new one, and which the lifecycle methods
 * release on pause or destroy.
 */
package com.SolleRix.LearnEnglishNumber.Numbers;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.SolleRix.LearnEnglishNumber.R;
import com.SolleRix.LearnEnglishNumber.Volume;
import com.SolleRix.LearnEnglishNumber.apps.HomeActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.Random;

@SuppressWarnings("deprecation")
public class LearnNumberTest extends Activity {

    /**
     * Prefix of the raw sound resource names, so PlayLetterSound looks up names such as enum4 for
     * the number 4.
     */
    String number_sound;

    String allfinalchar = "";
    String allfinalchar1 = "";
    // counter count
    int cntcorrect = 0;
    /**
     * Both counters cycle 1, 2, 1, 2 so playcorrect alternates between two correct sounds and two
     * wrong sounds.
     */
    int cntwrong = 0;

    /**
     * True while the number buttons may be left disabled: playcorrect sets it and onPause clears
     * it after enabling them again. It also starts true and onCreate clears it once the first
     * number is drawn.
     */
    boolean flginit = true;

    // mediaplayer
    MediaPlayer mpsong;
    private Typeface NumFont;
    // anashed variable
    Boolean flgwithAnashed = false;

    /**
     * Text the correct button must show, for example "4" when letterindx is 3.
     */
    String letterStr = "";
    /**
     * Index of the current number, 0 to 9: the spoken number is letterindx + 1 and the matching
     * entry in numid is numid[letterindx].
     */
    int letterindx = 0;
    String othertxt = "";

    // number array
    int[] numid = {R.id.number1, R.id.number2, R.id.number3, R.id.number4,
            R.id.number5, R.id.number6, R.id.number7, R.id.number8,
            R.id.number9, R.id.number10};

    // All arraylist
    ArrayList<Integer> StarNumber = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        save();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.learn_numbertest);

        number_sound = "enum";

        for (int i = 0; i < 10; i++) {
            ((Button) findViewById(numid[i])).setTypeface(NumFont);
        }

        // Add Banner Add
        if (!MainActivity.stopAds) {
            AdBanner();
        }

        // The image starts with a decoded bitmap because clickbtns casts its drawable to
        // BitmapDrawable and recycles that bitmap before each swap.
        ImageView imgcorrect = findViewById(R.id.imgcorrect);
        Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.star);
        imgcorrect.setImageBitmap(bm);

        // Draws and plays the first number before flginit is cleared.
        CreateTest();
        flginit = false;
    }

    void save() {
        if ("com.SolleRix.LearnEnglishNumber" != "com.SolleRix.LearnEnglishNumber") {
            this.onDestroy();
            startActivity(new Intent(getApplicationContext(), HomeActivity.class));
        }
    }

    /**
     * Refills the pool with the indexes 0 to 9. CreateTest calls it only when the pool is empty,
     * so each number is asked once per round of ten.
     */
    void StarReturn() {
        for (int i = 0; i < 10; i++) {
            StarNumber.add(i);
        }
    }

    void CreateTest() {

        // The pool must be refilled before drawing, since getrandomNumber would otherwise call
        // nextInt(0), which throws.
        if (StarNumber.size() < 1) {
            StarReturn();
        }

        allfinalchar = "";

        // set which img is display
        ImageView imgcorrect = findViewById(R.id.imgcorrect);
        // Hides the star until the next answer is judged.
        imgcorrect.setVisibility(View.INVISIBLE);

        // Example: a full pool and a random position 3 give letterindx 3, letterStr "4" and the
        // sound enum4.
        letterindx = getrandomNumber(StarNumber.size());

        letterStr = String.valueOf(letterindx + 1);
        allfinalchar1 = "";

        PlayLetterSound(letterindx + 1);
    }

    void PlayLetterSound(int poscnt) {
        try {
            if (mpsong != null) {
                mpsong.release();
                mpsong = null;
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // getIdentifier resolves the resource by name at run time, for example enum plus 7 gives
        // the raw resource enum7. SongCompletionListener releases this player when it ends.
        mpsong = MediaPlayer.create(this,
                getResources().getIdentifier(number_sound + Integer.toString(poscnt), "raw", getPackageName()));
        mpsong.setOnCompletionListener(new SongCompletionListener());
        mpsong.start();
    }

    /**
     * Picks a random position from 0 to num - 1, removes that entry and returns its value, so a
     * number cannot repeat until StarReturn refills the pool. othertxt carries the value through a
     * string and back.
     */
    int getrandomNumber(int num) {
        Integer indx = new Random().nextInt(num);
        if (indx > num)
            indx = num;

        othertxt = Integer.toString(StarNumber.get(indx));
        // The int cast selects removal by position. Without it, remove(Object) would search for an
        // equal Integer value instead.
        StarNumber.remove((int) indx);
        return Integer.parseInt(othertxt);
    }


    /**
     * Hint button: bounces the button at numid[letterindx], the same index the spoken number came
     * from.
     */
    public void btnAnashed_click(View vw) {
        Animation anim = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.bounce);

        Button btnnumber = findViewById(numid[letterindx]);
        btnnumber.startAnimation(anim);
    }

    public void imgLetter_Click(View vw) {
        vw.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.button_click));
        // Replays the current number without drawing a new one.
        PlayLetterSound(letterindx + 1);
    }

    public void clickbtns(View vw) {
        Button btn = (Button) vw;
        Animation animFadein = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.fadein);
        vw.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.button_click));

        ImageView imgcorrect = findViewById(R.id.imgcorrect);
        imgcorrect.setVisibility(View.VISIBLE);

        // The tap is judged by comparing the button's text with letterStr, so each button's label
        // must read its number as digits.
        if (letterStr.equals(btn.getText().toString())) {
            cntcorrect += 1;
            // From 2 the increment gives 3, which resets to 1, so the correct and correct1 sounds
            // alternate.
            if (cntcorrect > 2)
                cntcorrect = 1;
            Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.star);
            ((BitmapDrawable) imgcorrect.getDrawable()).getBitmap().recycle();
            // The previous bitmap is recycled just before the new one replaces it.
            imgcorrect.setImageBitmap(bm);
            imgcorrect.startAnimation(animFadein);

            playcorrect(true);
        } else {
            cntwrong += 1;
            // Same 1, 2, 1 cycle as cntcorrect, alternating the wrong and wrong1 sounds.
            if (cntwrong > 2)
                cntwrong = 1;
            Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.redstar);
            ((BitmapDrawable) imgcorrect.getDrawable()).getBitmap().recycle();
            imgcorrect.setImageBitmap(bm);
            imgcorrect.startAnimation(animFadein);
            playcorrect(false);
        }
    }

    /**
     * Plays the feedback sound. Buttons disabled here stay disabled until it finishes or the screen
     * pauses.
     */
    void playcorrect(Boolean flgtrue) {
        // Releases whatever sound is playing, such as a number still being spoken, so only one
        // player exists at a time.
        try {
            if (mpsong != null) {
                mpsong.release();
                mpsong = null;
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        int i;
        // Chooses by the counter that clickbtns just updated: a count of 1 gives the first sound
        // and a count of 2 the alternative.
        if (flgtrue) {
            if (cntcorrect == 1)
                i = R.raw.correct;
            else
                i = R.raw.correct1;
        } else {
            if (cntwrong == 1)
                i = R.raw.wrong;
            else
                i = R.raw.wrong1;
        }

        // Disabling these keeps the player from answering again while the feedback sound plays.
        // flginit tells onPause to enable them again if the screen pauses first.
        Button sndbtn = findViewById(R.id.btnSound);
        for (int id : numid) findViewById(id).setEnabled(false);
        sndbtn.setEnabled(false);
        flginit = true;

        mpsong = MediaPlayer.create(LearnNumberTest.this, i);
        mpsong.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Releasing and clearing mpsong here lets onResume and later calls see that no
                // sound is playing.
                mpsong.release();
                mpsong = null;
                findViewById(R.id.imgcorrect).startAnimation(AnimationUtils
                        .loadAnimation(getApplicationContext(), R.anim.fadeout));

                Button btnAnashed = findViewById(R.id.btnAnashed);
                Button sndbtn = findViewById(R.id.btnSound);
                for (int id : numid) findViewById(id).setEnabled(true);
                btnAnashed.setEnabled(true);
                sndbtn.setEnabled(true);
                // Only a correct answer advances to a new number. After a wrong one the same
                // number stays, so the player can try again.
                if (flgtrue)
                    CreateTest();
            }
        });
        mpsong.start();
    }

    /**
     * Frees the player once a spoken number finishes, leaving mpsong null.
     */
    class SongCompletionListener implements
            MediaPlayer.OnCompletionListener {

        @Override
        public void onCompletion(MediaPlayer mp) {
            mpsong.release();
            mpsong = null;
            if (flgwithAnashed) {
                flgwithAnashed = false;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every return to the screen draws a new number from the pool. Right after onCreate the
        // number that onCreate drew is still playing, so none is drawn.
        if (mpsong == null) CreateTest();

    }

    @Override
    protected void onPause() {
        // If the screen pauses during feedback, the release below means the completion listener
        // never runs, so its unlocking of the buttons is done here instead.
        if (flginit) {
            flginit = false;
            findViewById(R.id.imgcorrect)
                    .startAnimation(AnimationUtils.loadAnimation(
                            getApplicationContext(), R.anim.fadeout));
            findViewById(numid[0]).setEnabled(true);
            findViewById(numid[1]).setEnabled(true);
            findViewById(numid[2]).setEnabled(true);
            findViewById(numid[3]).setEnabled(true);
            findViewById(numid[4]).setEnabled(true);
            findViewById(numid[5]).setEnabled(true);
            findViewById(numid[6]).setEnabled(true);
            findViewById(numid[7]).setEnabled(true);
            findViewById(numid[8]).setEnabled(true);
            findViewById(numid[9]).setEnabled(true);
            findViewById(R.id.btnSound).setEnabled(true);
            findViewById(R.id.btnAnashed).setEnabled(true);
        }
        try {
            if (mpsong != null) {
                mpsong.release();
                mpsong = null;
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Releases the shared player so no sound outlives the screen.
        try {
            if (mpsong != null) {
                mpsong.release();
                mpsong = null;
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    public void back(View view) {
        super.onBackPressed();
    }

    public void home(View view) {
        // Calling onDestroy here releases the player before the screen finishes and MainActivity
        // opens.
        this.onDestroy();
        super.finish();
        startActivity(new Intent(getApplicationContext(), MainActivity.class));
    }

    /**
     * Builds a smart-size banner using MainActivity.BannerAd as both the app id and the ad unit.
     * It requests ads with the emulator marked as a test device and adds the view to the layout
     * container R.id.add.
     */
    public void AdBanner() {
        MobileAds.initialize(this, MainActivity.BannerAd);
        AdView Adbanner = new AdView(this);
        Adbanner.setAdSize(AdSize.SMART_BANNER);
        Adbanner.setAdUnitId(MainActivity.BannerAd);
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
        if (Adbanner.getAdSize() != null || Adbanner.getAdUnitId() != null) {
            Adbanner.loadAd(adRequest);
        }
        ((LinearLayout) findViewById(R.id.add)).addView(Adbanner);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Returning true consumes every key-up, so other keys do nothing here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Leaves with a slide transition, while either volume key opens the Volume screen
            // instead.
            finish();
            overridePendingTransition(R.anim.slide_in_from_left,
                    R.anim.slide_out_from_right);
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            Intent i = new Intent(this, Volume.class);
            startActivity(i);
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            Intent i = new Intent(this, Volume.class);
            startActivity(i);
        }
        return true;
    }
}
