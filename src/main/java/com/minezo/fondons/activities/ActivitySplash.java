/*
 * Shows a splash screen whose progress bar advances on a one-second countdown, then opens
 * MainActivity and finishes itself so that back does not return here. onCreate registers the
 * analytics tracker, sets the bar to zero and starts the timer. onDestroy cancels the timer, so
 * MainActivity is not launched if the user leaves early.
 */
package com.minezo.fondons.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.ProgressBar;

import com.google.android.gms.ads.InterstitialAd;
import com.minezo.fondons.R;
import com.minezo.fondons.analytics.Analytics;

/**
 * Activity démarée au lancement de l'application
 * Cette activité charge la page splash.xml qui contient une ProgressBar,
 * puis lance MainActivity à la fin du compte à rebours.
 */

public class ActivitySplash extends AppCompatActivity implements ActivityCompat.OnRequestPermissionsResultCallback {

    public static final String TAG = "ActivitySplash";

    String numTelephoneOrIpAdresse;

    //Création d'un compteur
    int i=0;
    //Création de la ProgressBar mProgressBar
    ProgressBar mProgressBar;
    //Création d'un CompteurIncrément mCountDownTimer
    CountDownTimer mCountDownTimer;
    private InterstitialAd interstitial;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        //Enregistrement au Google Analytics
        ((Analytics) getApplication()).getTracker();

        mProgressBar = findViewById(R.id.progressbar);

            // With both the total and the interval at 1000 ms, onTick typically fires once at the
            // start and onFinish about a second later, so i ends at 2; the bar's maximum in the
            // layout decides how full that looks.
            mProgressBar.setProgress(i);
        //démarrage du compteur qui met à jour la progressBar(Augmentation de la progressBar)
          mCountDownTimer=new CountDownTimer(1000,1000) {
              // appelée à chaque intervalle du compteur
            @Override
            public void onTick(long millisUntilFinished) {
                Log.i("Log_progress_bar", "evolution de progress"+i +millisUntilFinished);
                i++;
                //incrémentation de la ProgressBar
                mProgressBar.setProgress(i);
            }

            @Override
            public void onFinish() {
                //Fermeture de la ProgressBar
                i++;
                // onFinish advances the bar one last step before hiding it and leaving.
                mProgressBar.setProgress(i);
                mProgressBar.setVisibility(ProgressBar.INVISIBLE);

                // Calling finish() right after startActivity keeps the splash out of the back
                // stack.
                Intent intent = new Intent(getBaseContext(), MainActivity.class);
                startActivity(intent);
                //finish() kill l'activité ActivitySplash quand on lance MainActivity
                finish();
            }
        };


        mCountDownTimer.start();
    }

    @Override
    protected void onDestroy() {
        //Arrêt du compteur : MainActivity n'est pas lancée si l'utilisateur quitte le splash avant la fin
        mCountDownTimer.cancel();
        // The timer is cancelled before super runs, so onFinish cannot start MainActivity from a
        // destroyed splash.
        super.onDestroy();
    }



}
