/*
 * Takes card details for a donation whose association id and amount arrive in the launching
 * Intent. A click checks the network, then payer builds a Stripe Card, validates it locally and
 * asks Stripe for a token. The token callback starts ChargeTask, which charges the amount in the
 * background. On success, ChargeTask hands the card, the charge, the amount, the association id
 * and the email to EnregistrerDonCarteBancaireAsyncTask. A failure at any step ends in a toast,
 * and nothing is recorded.
 */
package com.minezo.fondons.activities;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.minezo.fondons.Config;
import com.minezo.fondons.R;
import com.minezo.fondons.json.JsonUtils;
import com.minezo.fondons.services.EnregistrerDonCarteBancaireAsyncTask;
import com.stripe.android.Stripe;
import com.stripe.android.TokenCallback;
import com.stripe.android.model.Card;
import com.stripe.android.model.Token;
import com.stripe.exception.StripeException;
import com.stripe.model.Charge;

import java.util.HashMap;
import java.util.Map;

/**
 * Don par carte bancaire à une association : le formulaire donne la carte, Stripe la transforme
 * en jeton, le jeton est débité, puis le don est enregistré sur le serveur.
 */
public class PaiementStripeActivity extends AppCompatActivity {
    public static final String TAG = "PaiementStripeActivity";

    EditText numeroCarte, moisExpiration, anneeExpiration, cvc, adresseLigne1, adresseLigne2, codePostal, ville, pays, email;
    Button btnPayer;

    private int idAssociation;
    private String montantDon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paiement_stripe);

        // idAssociation falls back to 0 when the extra is absent. montantDon stays the text typed
        // in the donation dialog and is parsed only when charging.
        idAssociation = getIntent().getIntExtra("idAssociation", 0);
        montantDon = getIntent().getStringExtra("montantDon");

        numeroCarte = findViewById(R.id.numero_carte);
        moisExpiration = findViewById(R.id.mois_expiration);
        anneeExpiration = findViewById(R.id.annee_expiration);
        cvc = findViewById(R.id.cvc);
        adresseLigne1 = findViewById(R.id.adresse_ligne1);
        adresseLigne2 = findViewById(R.id.adresse_ligne2);
        codePostal = findViewById(R.id.code_postal);
        ville = findViewById(R.id.ville);
        pays = findViewById(R.id.pays);
        email = findViewById(R.id.email);

        btnPayer = findViewById(R.id.btn_payer);
        btnPayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (JsonUtils.isNetworkAvailable(PaiementStripeActivity.this)) {
                    payer();
                } else {
                    Toast.makeText(getApplicationContext(), getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void payer() {
        // entier turns a non-numeric month or year into null instead of throwing, so bad input is
        // left to validateCard rather than crashing the click. The currency is fixed to euros.
        final Card card = new Card(numeroCarte.getText().toString(), entier(moisExpiration), entier(anneeExpiration), cvc.getText().toString(),
                null, adresseLigne1.getText().toString(), adresseLigne2.getText().toString(), ville.getText().toString(), null,
                codePostal.getText().toString(), pays.getText().toString(), "eur");

        // This local check needs no network, which is why the invalid-card test sees its toast
        // right after the click without waiting.
        if (!card.validateCard()) {
            Toast.makeText(getApplicationContext(), getString(R.string.carte_invalide), Toast.LENGTH_LONG).show();
            return;
        }

        // The card goes to Stripe with the publishable key; only the resulting token id is used in
        // the charge request.
        new Stripe(this, Config.STRIPE_PUBLISHABLE_KEY).createToken(card, new TokenCallback() {
            @Override
            public void onError(Exception error) {
                Toast.makeText(getApplicationContext(), error.getLocalizedMessage(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onSuccess(Token token) {
                // The card travels with the token so that EnregistrerDonCarteBancaireAsyncTask
                // receives it once the charge succeeds.
                new ChargeTask(card, token).execute();
            }
        });
    }

    /**
     * Returns null for empty or non-numeric text such as "" or "1a", instead of letting
     * NumberFormatException escape.
     */
    private static Integer entier(EditText champ) {
        try {
            return Integer.valueOf(champ.getText().toString());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    //Débite le jeton hors du fil principal, puis enregistre le don
    private class ChargeTask extends AsyncTask<Void, Void, Charge> {
        private final Card card;
        private final Token token;
        /**
         * Written in doInBackground when Charge.create throws, and read in onPostExecute, which
         * AsyncTask runs on the main thread after doInBackground has returned.
         */
        private StripeException erreur;

        ChargeTask(Card card, Token token) {
            this.card = card;
            this.token = token;
        }

        @Override
        protected Charge doInBackground(Void... voids) {
            Map<String, Object> params = new HashMap<>();
            // Amounts go to Stripe in cents: "40" gives 40 × 100 = 4000 and "10.5" gives 1050.
            // Math.round absorbs tiny binary errors from the multiplication.
            params.put("amount", Math.round(Double.parseDouble(montantDon) * 100));
            params.put("currency", "eur");
            params.put("source", token.getId());
            try {
                // Charge.create is a blocking network call, which is why it runs here rather than
                // in the token callback.
                return Charge.create(params, Config.STRIPE_SECRET_KEY);
            } catch (StripeException e) {
                erreur = e;
                return null;
            }
        }

        @Override
        protected void onPostExecute(Charge charge) {
            if (charge == null) {
                Toast.makeText(getApplicationContext(), erreur.getMessage(), Toast.LENGTH_LONG).show();
            } else {
                // Recording starts only after the charge succeeds. The association id is sent as
                // text, so 1 becomes "1", and the email is read from the form at this moment.
                new EnregistrerDonCarteBancaireAsyncTask(PaiementStripeActivity.this, card, charge, montantDon,
                        String.valueOf(idAssociation), null, email.getText().toString()).execute();
            }
        }
    }
}
