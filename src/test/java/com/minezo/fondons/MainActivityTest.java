/*
 * Checks MainActivity's operation list against ServeurBouchon's data, with the server reloaded
 * before each test. listeChargee builds the activity and waits for its adapter, and the assertions
 * read the row views that the adapter builds. The tests cover the row contents, the disabled
 * italic style of a reached goal, the reuse of that row's view for a running operation, the click
 * that opens the association, and the no-network case. OperationsTest reuses listeChargee and
 * texte.
 */
package com.minezo.fondons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.minezo.fondons.activities.ActivityDetailsAssociation;
import com.minezo.fondons.activities.MainActivity;
import com.minezo.fondons.bouchon.ServeurBouchon;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void demarrerServeur() throws Exception {
        // demarrer reads the data file again on every call, so donations recorded by one test
        // never change the amounts the next test sees.
        ServeurBouchon.demarrer();
    }

    static ListView listeChargee() throws Exception {
        MainActivity activite = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView liste = activite.findViewById(R.id.list_operation);
        // An adapter on the list is taken as the sign that loading is over. In the no-network test
        // it stays null.
        Attente.jusqua(() -> liste.getAdapter() != null);
        return liste;
    }

    static String texte(View ligne, int id) {
        return ((TextView) ligne.findViewById(id)).getText().toString();
    }

    @Test
    public void laListeMontreLesOperationsDuServeur() throws Exception {
        ListView liste = listeChargee();
        assertEquals(3, liste.getAdapter().getCount());

        View ligne = liste.getAdapter().getView(0, null, liste);
        assertEquals("Les Amis du Quartier", texte(ligne, R.id.row_association));
        assertEquals("L.M - ", texte(ligne, R.id.row_nom_benificiaire));
        assertEquals("Fournitures scolaires pour ...", texte(ligne, R.id.row_description));
        assertEquals("200.0 EUR", texte(ligne, R.id.montant_fixe));
        assertEquals("150.0 EUR", texte(ligne, R.id.montant_reel));
        assertEquals("75%", texte(ligne, R.id.pourcentage_montant));
        assertEquals(75, ((ProgressBar) ligne.findViewById(R.id.progressbar_details)).getProgress());
        // The expected day count is computed from today's date, so the assertion holds whatever
        // day the test runs.
        assertEquals(String.valueOf(ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse("2027-06-30"))),
                texte(ligne, R.id.row_date_limite_operation));
        assertTrue(ligne.isEnabled());

        View atteinte = liste.getAdapter().getView(2, null, liste);
        assertFalse(atteinte.isEnabled());
        assertEquals(Typeface.ITALIC, ((TextView) atteinte.findViewById(R.id.row_association)).getTypeface().getStyle());

        // La vue de la ligne atteinte, recyclée pour une opération en cours, redevient active et cliquable par la liste
        View recyclee = liste.getAdapter().getView(0, atteinte, liste);
        assertTrue(recyclee.isEnabled());
        // A clickable row view would take the touch itself and stop the list's item click from
        // firing.
        assertFalse(recyclee.isClickable());
        assertEquals(Typeface.NORMAL, ((TextView) recyclee.findViewById(R.id.row_association)).getTypeface().getStyle());
    }

    @Test
    public void unClicSurUneOperationOuvreSonAssociation() throws Exception {
        ListView liste = listeChargee();
        // performItemClick(1) clicks the second row, whose association id in the data file is
        // expected to be the string "2".
        shadowOf(liste).performItemClick(1);

        Intent suivante = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ActivityDetailsAssociation.class.getName(), suivante.getComponent().getClassName());
        assertEquals("2", suivante.getStringExtra("associationId"));
    }

    @Test
    public void sansReseauLaListeAfficheUnMessage() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Setting the active network to null makes the app's connectivity check see no network
        // before the activity is built.
        shadowOf(cm).setActiveNetworkInfo(null);

        MainActivity activite = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals(activite.getString(R.string.no_internet_connection), ShadowToast.getTextOfLatestToast());
        assertEquals(null, ((ListView) activite.findViewById(R.id.list_operation)).getAdapter());
    }
}
