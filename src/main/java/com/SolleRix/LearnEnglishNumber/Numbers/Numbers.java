/*
 * Screen of number buttons: tapping one animates it, reads the number from the button's resource
 * name and plays the matching raw sound through one shared MediaPlayer. The player is released
 * before each new sound and in onDestroy, so at most one is held at a time. Key-up events are all
 * handled here: back closes the screen with a custom transition, and either volume key opens
 * Volume. Unless MainActivity.stopAds is set, onCreate builds an interstitial ad and starts
 * loading it, and the ad is shown as soon as its load completes.
 */
package com.SolleRix.LearnEnglishNumber.Numbers;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.SolleRix.LearnEnglishNumber.R;
import com.SolleRix.LearnEnglishNumber.Volume;
import com.SolleRix.LearnEnglishNumber.apps.HomeActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class Numbers extends Activity {
    /**
     * namenumber keeps the number of the most recently tapped button.
     */
    int cnt = 0, namenumber;
    // Voices
    MediaPlayer mpintro;
    /**
     * Prefix joined with a number to name a raw sound, e.g. "enum" + 7 gives "enum7".
     */
    String number_sound;
    // AdMob
    private InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        save();

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_numbers);
        // Prefix of the raw number sounds
        number_sound = "enum";
        // Admob
        if (!MainActivity.stopAds) {
            interstitialAd = createNewIntAd();
            loadIntAdd();
        }
    }

    void save() {
        if ("com.SolleRix.LearnEnglishNumber" != "com.SolleRix.LearnEnglishNumber") {

            this.onDestroy();
            Intent i = new Intent(getApplicationContext(), HomeActivity.class);
            startActivity(i);
        }
    }

    // Click the number button and sound
    public void clickbtns(View vw) {
        // Animaiton
        Animation myAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.paly);

        vw.startAnimation(myAnim);
        // The number is taken from the button's resource name after "num"
        String butID = getResources().getResourceName(vw.getId());
        // For a resource name ending in "id/num12", indexOf("num") + 3 points just past "num",
        // giving "12"; the suffix must be digits only or parseInt throws NumberFormatException.
        String numerStrng = butID.substring(butID.indexOf("num") + 3);
        int numerval = Integer.parseInt(numerStrng);
        namenumber = numerval;
        PlaySound(namenumber);
    }

    // Play number sound
    public void PlaySound(int indx) {

        // Looks up the raw resource by its name, so each playable number needs a file named with
        // the prefix and that number.
        int resID = getResources().getIdentifier(number_sound + indx, "raw", getPackageName());
        // Releasing the previous player first stops a sound still playing and frees it before the
        // next tap's player is made; any exception is only logged.
        try {
            if (mpintro != null) {
                mpintro.release();
                mpintro = null;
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
        // create prepares the player before returning, so start can follow at once.
        mpintro = MediaPlayer.create(this, resID);
        mpintro.start();
    }

    // Turn off the Voice when use other app
    @Override
    protected void onDestroy() {
        // Frees the player when the screen goes away so the sound does not keep playing.
        try {
            if (mpintro != null) {
                mpintro.release();
                mpintro = null;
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


    // Back
    public void back(View view) {
        super.onBackPressed();

    }

    // Home
    public void home(View view) {
        // Releases the player, closes this screen and opens MainActivity.
        this.onDestroy();
        super.finish();
        Intent i = new Intent(getApplicationContext(), MainActivity.class);
        startActivity(i);

    }

    // Back Animation and volume
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Returning true consumes every key-up, so back is handled only here, by finish plus the
        // custom exit transition.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.enter_animation2, R.anim.exit_animation2);
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            Intent intent = new Intent(this, Volume.class);
            startActivity(intent);
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            Intent intent = new Intent(this, Volume.class);
            startActivity(intent);
        }
        return true;
    }

    // FullAdmob

    public void displayInterstitial() {
        // If Ads are loaded, show Interstitial else show nothing.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    private InterstitialAd createNewIntAd() {

        MobileAds.initialize(this, MainActivity.InterstitialAdPro);
        InterstitialAd intAd = new InterstitialAd(this);
        intAd.setAdUnitId(MainActivity.InterstitialAdPro);
        intAd.setAdListener(new AdLoadListener());
        return intAd;

    }

    private void loadIntAdd() {
        // Loading is skipped when ads are turned off, even if an ad object exists.
        if (!MainActivity.stopAds) {
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
        }
    }

    /**
     * Shows the ad the moment it loads; failure and close do nothing, so no second ad is
     * requested.
     */
    class AdLoadListener extends AdListener {

        @Override
        public void onAdLoaded() {

            displayInterstitial();
        }

        @Override
        public void onAdFailedToLoad(int i) {

        }

        @Override
        public void onAdClosed() {
        }
    }
}
