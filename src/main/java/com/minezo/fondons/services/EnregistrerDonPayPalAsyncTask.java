/*
 * Records a PayPal donation on the server after the PayPal SDK has confirmed a payment. A progress
 * dialog is shown on the UI thread, and the background step posts the payment id and the
 * device-side payment JSON. The final step dismisses the dialog and shows the server's message.
 * Whether the association or the operation endpoint is used depends on which of the two items is
 * non-null; PaypalApp passes exactly one of them. A reply with success 1 finishes the calling
 * activity.
 */
package com.minezo.fondons.services;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.minezo.fondons.json.JsonParser;
import com.minezo.fondons.models.ItemAssociation;
import com.minezo.fondons.models.ItemListOperation;
import com.minezo.fondons.models.ItemPayPalDon;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class EnregistrerDonPayPalAsyncTask extends AsyncTask<String, String, String> {

    // Progress Dialog
    private ProgressDialog pDialog;

    // JSON parser class
    JsonParser jsonParser = new JsonParser();

    private Activity context;

    private ItemPayPalDon itemPayPalDon;
    private ItemAssociation itemAssociation;
    private ItemListOperation itemListOperation;


   String message ;

    JSONObject json;


    /**
     * One of itemAssociation and itemListOperation selects the endpoint, and the other is expected
     * to be null. itemPayPalDon must carry a non-null payment id and client JSON, since both are
     * trimmed before sending.
     */
    public EnregistrerDonPayPalAsyncTask(Activity context, ItemPayPalDon itemPayPalDon, ItemAssociation itemAssociation, ItemListOperation itemListOperation) {
        this.context = context;
        this.itemAssociation = itemAssociation;
        this.itemPayPalDon = itemPayPalDon;
        this.itemListOperation = itemListOperation;
    }


    /**
     * Before starting background thread Show Progress Dialog
     * */
    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        // Set Progress Dialog Text
        pDialog = new ProgressDialog(context);
        pDialog.setMessage("Enregistrement du don Paypal..");
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(false);


        pDialog.show();
    }

    /**
     * Sends the PayPal payment to the server
     * */
    @Override
    protected String doInBackground(String... args) {

        // Building Parameters
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("paymentId", itemPayPalDon.getPaymentId().trim()));
        params.add(new BasicNameValuePair("paymentClientJson", itemPayPalDon.getPaymentClient().trim()));



        if (this.itemAssociation != null) {

            // String.valueOf turns the association id into its text form, whatever its type,
            // because form fields are strings.
            params.add(new BasicNameValuePair("associationId", String.valueOf( this.itemAssociation.getAssociationId())));
            // getting JSON Object
            json = jsonParser.makeHttpRequest("https://donation-api.example/donation/creer_paiement_paypal_association.php",
                    "POST", params);
        }

        if (this.itemListOperation != null) {

            params.add(new BasicNameValuePair("idOperation", String.valueOf(this.itemListOperation.getIdOperation())));
            // getting JSON Object
            json = jsonParser.makeHttpRequest("https://donation-api.example/donation/creer_paiement_paypal_operation.php",
                    "POST", params);
        }

        // check log cat for response
        Log.d("Create Response", json.toString());

        // check for success tag
        try {
            // Only success equal to 1 closes the screen; other values or missing keys leave it
            // open, and the JSONException is only printed.
            int success = json.getInt("success");
            message = json.getString("message");

            if (success == 1) {
                // closing this screen
                context.finish();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Unused result; onPostExecute reads the message field.
        return null;
    }

    /**
     * After completing background task Dismiss the progress dialog
     * **/
    @Override
    protected void onPostExecute(String result) {
        // dismiss the dialog once done
        pDialog.dismiss();
        // Shown for success and failure alike.
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

}
