/*
 * Runs the app from its launcher entry under Robolectric and prints what it shows instead of
 * asserting anything. ServeurBouchon is started and its data reloaded, and the package's launch
 * intent is resolved and its activity built through the full lifecycle. The main looper is then
 * advanced one second so that activity can start the next one, which is built in turn. Once the
 * operation list has an adapter, each row view is built from the adapter and its text fields are
 * printed on one line.
 */
package com.minezo.fondons;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.minezo.fondons.bouchon.ServeurBouchon;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Démarrage de l'application sous Robolectric (commande de démarrage du README) : le serveur
 * bouchon démarre, l'activité LAUNCHER est lancée comme le fait le lanceur d'Android, puis
 * l'écran qu'elle ouvre affiche les opérations, imprimées ici.
 */
@RunWith(RobolectricTestRunner.class)
public class Lanceur {

    @Test
    public void demarrer() throws Exception {
        ServeurBouchon.demarrer();
        Context contexte = RuntimeEnvironment.getApplication();
        Intent lancement = contexte.getPackageManager().getLaunchIntentForPackage(contexte.getPackageName());
        Activity splash = lancer(lancement);
        System.out.println("Lancé : " + splash.getClass().getSimpleName());

        // The main looper is advanced by one second to run delayed posts. If the first activity
        // waited longer before starting the next, getNextStartedActivity would give null and
        // lancer would fail on it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Activity principale = lancer(shadowOf(splash).getNextStartedActivity());
        System.out.println(splash.getClass().getSimpleName() + (splash.isFinishing() ? " terminé, " : " ouvert, ")
                + "ouvre " + principale.getClass().getSimpleName());

        ListView liste = principale.findViewById(R.id.list_operation);
        Attente.jusqua(() -> liste.getAdapter() != null);
        System.out.println("Opérations affichées (" + liste.getAdapter().getCount() + ") :");
        for (int i = 0; i < liste.getAdapter().getCount(); i++) {
            View ligne = liste.getAdapter().getView(i, null, liste);
            System.out.println("- " + texte(ligne, R.id.row_association) + " | " + texte(ligne, R.id.row_nom_benificiaire)
                    + texte(ligne, R.id.row_description) + " | " + texte(ligne, R.id.montant_reel) + " / "
                    + texte(ligne, R.id.montant_fixe) + " | " + texte(ligne, R.id.pourcentage_montant) + " | "
                    + texte(ligne, R.id.row_date_limite_operation) + " jours" + (ligne.isEnabled() ? "" : " | objectif atteint"));
        }
    }

    /**
     * The class comes from the intent's explicit component, so an intent without one fails here,
     * and asSubclass rejects a class that is not an Activity.
     */
    private static Activity lancer(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> classe = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(classe, intent).setup().get();
    }

    private static String texte(View ligne, int id) {
        return ((TextView) ligne.findViewById(id)).getText().toString();
    }
}
