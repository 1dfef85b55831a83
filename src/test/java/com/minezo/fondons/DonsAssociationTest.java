/*
 * Drives the donation buttons of the details screen for association 1 end to end. Each test starts
 * ServeurBouchon, opens the screen through ActivityDetailsAssociationTest.details, then clicks a
 * button. PayPal and card donations go through the amount dialog handled by donner. The PayPal
 * result is built by confirmationPayPal and fed back with receiveResult. The card path runs
 * PaiementStripeActivity from the Intent the details screen started. Outcomes are checked through
 * serveur.dons(), the latest toast and whether the activity is finishing.
 */
package com.minezo.fondons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.minezo.fondons.activities.ActivityDetailsAssociation;
import com.minezo.fondons.activities.PaiementStripeActivity;
import com.minezo.fondons.bouchon.ServeurBouchon;
import com.paypal.android.sdk.payments.PayPalConfiguration;
import com.paypal.android.sdk.payments.PayPalPayment;
import com.paypal.android.sdk.payments.PayPalService;
import com.paypal.android.sdk.payments.PaymentActivity;
import com.paypal.android.sdk.payments.PaymentConfirmation;
import com.paypal.android.sdk.payments.ProofOfPayment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Constructor;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DonsAssociationTest {

    /**
     * A fresh instance per test from ServeurBouchon.demarrer; dons() gives the recorded donations
     * as field maps, and index 0 is the first one.
     */
    private ServeurBouchon serveur;
    private ActivityDetailsAssociation details;

    @Before
    public void ouvrirLesDetails() throws Exception {
        serveur = ServeurBouchon.demarrer();
        details = ActivityDetailsAssociationTest.details("1");
    }

    /** Touche le bouton de don, saisit le montant dans la boîte de dialogue et la valide. */
    private void donner(int bouton, String montant) {
        details.findViewById(bouton).performClick();
        // getLatestDialog returns the dialog just opened by the click, since no other dialog is
        // shown in between.
        AlertDialog dialogue = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's first EditText, found depth-first by champ, receives the amount.
        champ(dialogue.getWindow().getDecorView()).setText(montant);
        dialogue.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // idle runs what the positive button posted, such as starting PayPal or the card screen,
        // before the test inspects it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search that returns the first EditText met in child order, or null if the tree
     * holds none.
     */
    private static EditText champ(View vue) {
        if (vue instanceof EditText) {
            return (EditText) vue;
        }
        if (vue instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) vue).getChildCount(); i++) {
                EditText trouve = champ(((ViewGroup) vue).getChildAt(i));
                if (trouve != null) {
                    return trouve;
                }
            }
        }
        return null;
    }

    /** Le résultat que rend l'écran de PayPal quand le paiement demandé par cette intention est approuvé. */
    static Intent confirmationPayPal(Intent paypal) throws Exception {
        // ProofOfPayment and PaymentConfirmation are built through their declared constructors
        // with setAccessible, so the test can construct the PayPal result itself.
        Constructor<ProofOfPayment> preuve = ProofOfPayment.class.getDeclaredConstructor(String.class, String.class, String.class, String.class, String.class);
        preuve.setAccessible(true);
        Constructor<PaymentConfirmation> confirmation = PaymentConfirmation.class.getDeclaredConstructor(String.class, PayPalPayment.class, ProofOfPayment.class);
        confirmation.setAccessible(true);
        // The confirmation reuses the PayPalPayment the app put in the Intent, keeping the
        // requested amount. The proof carries state approved and id PAY-42, which later reappears
        // as paymentId.
        PaymentConfirmation confirme = confirmation.newInstance(PayPalConfiguration.ENVIRONMENT_NO_NETWORK,
                paypal.getParcelableExtra(PaymentActivity.EXTRA_PAYMENT), preuve.newInstance("approved", "PAY-42", "2026-12-15T10:00:00Z", "sale", null));
        return new Intent().putExtra(PaymentActivity.EXTRA_RESULT_CONFIRMATION, confirme);
    }

    @Test
    public void unDonPayPalConfirmeEstEnregistre() throws Exception {
        donner(R.id.btn_don_paypal, "25");

        // The details screen must start PayPal for a result, otherwise receiveResult would have no
        // request to answer.
        Intent paypal = shadowOf(details).getNextStartedActivityForResult().intent;
        assertEquals(PaymentActivity.class.getName(), paypal.getComponent().getClassName());
        assertEquals(Config.paypalConfig.toString(), paypal.getParcelableExtra(PayPalService.EXTRA_PAYPAL_CONFIGURATION).toString());
        PayPalPayment paiement = paypal.getParcelableExtra(PaymentActivity.EXTRA_PAYMENT);
        // The amount typed in the dialog reaches PayPal unchanged, as "25".
        assertEquals("25", paiement.toJSONObject().getString("amount"));

        shadowOf(details).receiveResult(paypal, Activity.RESULT_OK, confirmationPayPal(paypal));

        Attente.jusqua(() -> ShadowToast.getTextOfLatestToast() != null);
        Map<String, String> don = serveur.dons().get(0);
        assertEquals("PAY-42", don.get("paymentId"));
        assertEquals("1", don.get("associationId"));
        // PayPal was sent "25" but the recorded amount is "25.0", the same form the thank-you
        // toast shows.
        assertEquals("25.0", don.get("montant"));
        assertEquals("Merci ! Votre don de 25.0 EUR a été enregistré.", ShadowToast.getTextOfLatestToast());
        assertTrue(details.isFinishing());
    }

    @Test
    public void unMontantVideEstRefuse() {
        // An empty amount stops at the dialog: a toast appears and no activity is started.
        donner(R.id.btn_don_paypal, "");

        assertEquals("Merci de mettre une somme", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(details).getNextStartedActivity());
    }

    /**
     * Opens the card form for 40 from the details screen and fills every field. The returned
     * activity has not been submitted yet.
     */
    private PaiementStripeActivity formulaireCarte(String numero) {
        donner(R.id.btn_don_carte_bancaire, "40");
        Intent intent = shadowOf(details).getNextStartedActivity();
        // The id arrives as an int (1 for details "1") and the amount as the typed text, the two
        // extras PaiementStripeActivity reads.
        assertEquals(1, intent.getIntExtra("idAssociation", 0));
        assertEquals("40", intent.getStringExtra("montantDon"));

        PaiementStripeActivity paiement = Robolectric.buildActivity(PaiementStripeActivity.class, intent).setup().get();
        int[] champs = {R.id.numero_carte, R.id.mois_expiration, R.id.annee_expiration, R.id.cvc, R.id.adresse_ligne1,
                R.id.adresse_ligne2, R.id.code_postal, R.id.ville, R.id.pays, R.id.email};
        // Values follow the order of champs. The card test later finds the two address lines
        // joined by a space in the recorded donation.
        String[] valeurs = {numero, "12", "2035", "123", "8 rue Neuve", "Bât. B", "69001", "Lyon", "FR", "don@exemple.fr"};
        for (int i = 0; i < champs.length; i++) {
            ((TextView) paiement.findViewById(champs[i])).setText(valeurs[i]);
        }
        return paiement;
    }

    @Test
    public void unDonParCarteAccepteEstEnregistre() throws Exception {
        // The refusal test differs from this one only by omitting this call, so the call selects
        // the accepted outcome.
        serveur.accepterPaiements(true);
        PaiementStripeActivity paiement = formulaireCarte("4242424242424242");
        paiement.findViewById(R.id.btn_payer).performClick();

        // The toast marks the end of the token, charge and recording chain, so the donation is
        // read only after it appears.
        Attente.jusqua(() -> ShadowToast.getTextOfLatestToast() != null);
        Map<String, String> don = serveur.dons().get(0);
        assertEquals("1", don.get("associationId"));
        assertEquals("40.0", don.get("montant"));
        // Besides the form fields, the donation records the charge status, the eur currency set in
        // ChargeTask and an id starting with card_.
        assertEquals("succeeded", don.get("statut"));
        assertEquals("eur", don.get("devis"));
        assertEquals("8 rue Neuve Bât. B", don.get("adresse"));
        assertEquals("69001", don.get("codePostal"));
        assertEquals("Lyon", don.get("ville"));
        assertEquals("FR", don.get("pays"));
        assertEquals("don@exemple.fr", don.get("email"));
        assertTrue(don.get("paiementCarteId").startsWith("card_"));
        assertTrue(paiement.isFinishing());
    }

    @Test
    public void uneCarteRefuseeOuInvalideNEnregistreRien() throws Exception {
        PaiementStripeActivity paiement = formulaireCarte("4242424242424242");
        paiement.findViewById(R.id.btn_payer).performClick();
        Attente.jusqua(() -> ShadowToast.getTextOfLatestToast() != null);
        // The refusal message comes from ChargeTask.onPostExecute, which starts no recording when
        // the charge fails.
        assertEquals("Votre carte a été refusée.", ShadowToast.getTextOfLatestToast());

        ((TextView) paiement.findViewById(R.id.numero_carte)).setText("4242424242424241");
        paiement.findViewById(R.id.btn_payer).performClick();
        assertEquals(paiement.getString(R.string.carte_invalide), ShadowToast.getTextOfLatestToast());
        // Neither attempt produced a donation.
        assertTrue(serveur.dons().isEmpty());
    }

    @Test
    public void unDonParPubliciteMontreLaPublicite() throws Exception {
        assertEquals(View.VISIBLE, details.findViewById(R.id.adView).getVisibility());

        details.findViewById(R.id.btn_don_pub).performClick();

        // The interstitial is confirmed through the log line written under the InterstitialAd tag,
        // which must name the admob_interstitial_id resource.
        Attente.jusqua(() -> !ShadowLog.getLogsForTag("InterstitialAd").isEmpty());
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("InterstitialAd");
        assertEquals("Publicité affichée : " + details.getString(R.string.admob_interstitial_id), logs.get(0).msg);
    }

    @Test
    public void leDonParSmsNEstPasDisponible() {
        details.findViewById(R.id.btn_don_sms).performClick();

        assertEquals("Le don par SMS n'est pas disponible en france.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sansReseauLesBoutonsDeDonAffichentUnMessage() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, JsonUtils.isNetworkAvailable returns false on every screen.
        shadowOf(cm).setActiveNetworkInfo(null);

        for (int bouton : new int[]{R.id.btn_don_paypal, R.id.btn_don_carte_bancaire, R.id.btn_don_sms}) {
            // Resetting before each click ensures the checked toast belongs to that button.
            ShadowToast.reset();
            details.findViewById(bouton).performClick();
            assertEquals(details.getString(R.string.no_internet_connection), ShadowToast.getTextOfLatestToast());
        }
        // No dialog opened for any of the three buttons, so the network check runs before the
        // amount dialog.
        Dialog dialogue = ShadowDialog.getLatestDialog();
        assertEquals(null, dialogue);
    }
}
