/*
 * Exercises the row popup actions and the donation flows against ServeurBouchon. Before each test
 * the data is reloaded and the list is loaded through MainActivityTest, and the wait for child
 * views makes sure row 0 exists for the popup. choisirDansLeMenu opens that row's popup from its
 * plus image and fires the chosen item. The donation tests then read the collected total back from
 * the server's operation list, to which the recorded gift has been added.
 */
package com.minezo.fondons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.ListView;
import android.widget.PopupMenu;

import com.minezo.fondons.bouchon.ServeurBouchon;
import com.minezo.fondons.json.JsonUtils;
import com.minezo.fondons.models.ItemListOperation;
import com.minezo.fondons.services.EnregistrerDonCarteBancaireAsyncTask;
import com.minezo.fondons.services.PaypalApp;
import com.minezo.fondons.utilities.DatabaseHandler;
import com.stripe.android.model.Card;
import com.stripe.model.Charge;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OperationsTest {

    private ListView liste;
    private Activity activite;

    @Before
    public void ouvrirLaListe() throws Exception {
        ServeurBouchon.demarrer();
        liste = MainActivityTest.listeChargee();
        activite = (Activity) liste.getContext();
        Attente.jusqua(() -> liste.getChildCount() > 0);
    }

    private void choisirDansLeMenu(int action) {
        liste.getChildAt(0).findViewById(R.id.image_plus).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The chosen item goes straight to the listener set on the popup, without clicking the
        // displayed menu.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(action));
    }

    @Test
    public void leFavoriEstAjoutePuisRetire() throws Exception {
        ItemListOperation operation = (ItemListOperation) liste.getAdapter().getItem(0);
        // Les curseurs ouverts par les lectures de la base sont gardés pour vérifier qu'elles les ferment
        List<Cursor> curseurs = new ArrayList<>();
        // getWritableDatabase is overridden to open the same AddtoFav file with a cursor factory
        // that records every cursor this handler's queries create. The test can then check that
        // each one was closed.
        DatabaseHandler base = new DatabaseHandler(activite) {
            @Override
            public SQLiteDatabase getWritableDatabase() {
                return SQLiteDatabase.openDatabase(activite.getDatabasePath("AddtoFav").getPath(), (db, pilote, table, requete) -> {
                    Cursor curseur = new SQLiteCursor(pilote, table, requete);
                    curseurs.add(curseur);
                    return curseur;
                }, SQLiteDatabase.OPEN_READWRITE);
            }
        };

        choisirDansLeMenu(R.id.action_favourite);
        assertEquals(activite.getString(R.string.favorite_added), ShadowToast.getTextOfLatestToast());
        List<ItemListOperation> favoris = base.getAllData();
        assertEquals(1, favoris.size());
        // The full list and the lookup by operation id 10 must each give back a row equal to the
        // listed operation.
        for (ItemListOperation stocke : new ItemListOperation[]{favoris.get(0), base.getFavRow("10").get(0)}) {
            for (Method getter : ItemListOperation.class.getMethods()) {
                // Every public no-argument getter declared by ItemListOperation, except getId, is
                // compared by reflection. A field that is in the model but not stored fails here,
                // with the getter's name as the message.
                if (getter.getName().startsWith("get") && getter.getParameterCount() == 0 && !getter.getName().equals("getId")
                        && getter.getDeclaringClass() == ItemListOperation.class) {
                    assertEquals(getter.getName(), getter.invoke(operation), getter.invoke(stocke));
                }
            }
        }

        choisirDansLeMenu(R.id.action_favourite);
        assertEquals(activite.getString(R.string.favorite_removed), ShadowToast.getTextOfLatestToast());
        assertTrue(base.getAllData().isEmpty());
        // The three cursors come from the three reads made here: getAllData, getFavRow and the
        // last getAllData. Each read must open exactly one cursor and close it.
        assertEquals(3, curseurs.size());
        for (Cursor curseur : curseurs) {
            assertTrue(curseur.isClosed());
        }
    }

    @Test
    public void lePartageEnvoieLeTitreEtLeLienDuStore() {
        choisirDansLeMenu(R.id.action_share);

        Intent partage = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, partage.getAction());
        assertEquals("text/plain", partage.getType());
        String texte = partage.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(texte.contains("Fournitures scolaires pour la rentrée de Lina"));
        assertTrue(texte.contains("https://play.google.com/store/apps/details?id=com.minezo.fondons"));
    }

    @Test
    public void leGestionnaireDeBaseOuvreEtFermeLaBase() {
        DatabaseHandler.DatabaseManager gestionnaire = DatabaseHandler.DatabaseManager.INSTANCE;
        gestionnaire.init(RuntimeEnvironment.getApplication());
        assertFalse(gestionnaire.isDatabaseClosed());
        gestionnaire.closeDatabase();
        assertTrue(gestionnaire.isDatabaseClosed());
    }

    private static double montantCollecte(String idOperation) throws Exception {
        JSONArray dons = new JSONObject(JsonUtils.getJSONString("http://fundraiser.example/donation/get_operations.php")).getJSONArray("dons");
        for (int i = 0; i < dons.length(); i++) {
            if (dons.getJSONObject(i).getString("id_operation").equals(idOperation)) {
                return dons.getJSONObject(i).getDouble("montant_reel_operation");
            }
        }
        throw new AssertionError("Opération absente : " + idOperation);
    }

    @Test
    public void unDonPayPalAUneOperationAugmenteLeMontantCollecte() throws Exception {
        ItemListOperation operation = (ItemListOperation) liste.getAdapter().getItem(0);
        // The first row shows 150.0 EUR collected for operation 10, so a gift of 30 must bring its
        // total to 180.
        new PaypalApp(Config.paypalConfig, activite, "30", "Don pour : " + operation.getLibelleOperation(), null, operation).launchPayPalPayment();

        Intent paypal = shadowOf(activite).getNextStartedActivityForResult().intent;
        // The PayPal screen's answer is replayed by hand: DonsAssociationTest turns the launch
        // intent into a confirmation, which is passed to onResult as RESULT_OK.
        PaypalApp.onResult(PaypalApp.PAYPAL_REQUEST_CODE, Activity.RESULT_OK, DonsAssociationTest.confirmationPayPal(paypal));

        // The toast marks the end of the background save, so the total is read only once the
        // server has recorded the gift.
        Attente.jusqua(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(180.0, montantCollecte("10"), 0.001);
    }

    @Test
    public void unDonParCarteAUneOperationAugmenteLeMontantCollecte() throws Exception {
        Card carte = new Card("4242424242424242", 12, 2035, "123", null, "8 rue Neuve", "", "Lyon", null, "69001", "FR", "eur");
        com.stripe.model.Card source = new com.stripe.model.Card();
        source.setId("card_7");
        Charge debit = new Charge();
        debit.setSource(source);
        // The charge is built locally with status succeeded, because enregistrerDon refuses a card
        // donation whose statut is anything else.
        debit.setStatus("succeeded");
        debit.setCurrency("eur");

        new EnregistrerDonCarteBancaireAsyncTask(activite, carte, debit, "20", null, "11", "don@exemple.fr").execute();

        Attente.jusqua(() -> ShadowToast.getTextOfLatestToast() != null);
        // A gift of 20 must bring operation 11 to 440.5, so its stored total in the data file is
        // 420.5.
        assertEquals(440.5, montantCollecte("11"), 0.001);
    }
}
