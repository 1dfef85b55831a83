/*
 * Records a card donation on the server once a Stripe charge exists. onPreExecute shows a progress
 * dialog on the UI thread. doInBackground posts the charge details, amount, card billing address
 * and email as form fields, and onPostExecute dismisses the dialog and shows the server's message.
 * Which endpoint gets the post depends on which of idAssociation and idOperation is non-null. The
 * reply and its message are kept in fields so the UI-thread step can read what the background step
 * produced.
 */
package com.minezo.fondons.services;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.minezo.fondons.json.JsonParser;
import com.stripe.android.model.Card;
import com.stripe.model.Charge;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class EnregistrerDonCarteBancaireAsyncTask extends AsyncTask<String, String, String> {

    // Progress Dialog
    private ProgressDialog pDialog;

    // JSON parser class
    JsonParser jsonParser = new JsonParser();

    private Activity context;
    private String idAssociation;
    private String idOperation;
    private Card card;
    private Charge charge;
    String email ;
    String montant ;
    String message ;

    JSONObject json;


    /**
     * The card supplies only the billing address, and the charge supplies the source id, status
     * and currency; montant is sent exactly as given, with no formatting.
     */
    public EnregistrerDonCarteBancaireAsyncTask(Activity context, Card card, Charge charge ,String montant, String idAssociation, String idOperation, String email) {
        this.context = context;
        this.idAssociation = idAssociation;
        this.idOperation = idOperation;
        this.card = card;
        this.charge = charge;
        this.montant = montant;
        this.email=email;
    }


    /**
     * Before starting background thread Show Progress Dialog
     * */
    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        // Set Progress Dialog Text
        pDialog = new ProgressDialog(context);
        pDialog.setMessage("Enregistrement du don..");
        pDialog.setIndeterminate(false);
        // Not cancelable, so the user cannot back out while the request runs; only onPostExecute
        // closes it.
        pDialog.setCancelable(false);


        pDialog.show();
    }

    /**
     * Sends the card payment to the server
     * */
    @Override
    protected String doInBackground(String... args) {

        // Building Parameters
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("paiementCarteId", charge.getSource().getId()));
        params.add(new BasicNameValuePair("statut", charge.getStatus()));
        params.add(new BasicNameValuePair("montant", montant));
        params.add(new BasicNameValuePair("devis", charge.getCurrency().trim()));
        // Joins the two address lines with one space and leaves out a null second line, e.g. "1
        // rue X" and "Bat B" give "1 rue X Bat B", while a null second line gives "1 rue X".
        params.add(new BasicNameValuePair("adresse", card.getAddressLine1() + (card.getAddressLine2() == null ? "" : " " + card.getAddressLine2())));
        params.add(new BasicNameValuePair("codePostal", card.getAddressZip()));
        params.add(new BasicNameValuePair("ville", card.getAddressCity()));
        params.add(new BasicNameValuePair("pays", card.getAddressCountry()));
        params.add(new BasicNameValuePair("email", email));


        if (this.idAssociation != null) {

            // Added to the shared params list, so it goes into this request and also stays in the
            // list that the operation branch below sends.
            params.add(new BasicNameValuePair("associationId", this.idAssociation));
            // getting JSON Object
            json = jsonParser.makeHttpRequest("https://donation-api.example/donation/creer_paiement_carte_bancaire_association.php",
                    "POST", params);
        }

        if (this.idOperation != null) {

            params.add(new BasicNameValuePair("idOperation", this.idOperation));
            // getting JSON Object
            json = jsonParser.makeHttpRequest("https://donation-api.example/donation/creer_paiement_carte_bancaire_operation.php",
                    "POST", params);
        }

        // check log cat for response
        Log.d("Create Response", json.toString());

        // check for success tag
        try {
            // Only success equal to 1 closes the screen; any other value, or a reply missing these
            // keys, leaves the activity open, and the JSONException is only printed.
            int success = json.getInt("success");
            message = json.getString("message");

            if (success == 1) {
                // closing this screen
                context.finish();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The return value is unused, because onPostExecute reads the message field instead.
        return null;
    }

    /**
     * After completing background task Dismiss the progress dialog
     * **/
    @Override
    protected void onPostExecute(String result) {
        // dismiss the dialog once done
        pDialog.dismiss();
        // Shown whatever the outcome, so the server's message reports success and failure alike.
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

}
