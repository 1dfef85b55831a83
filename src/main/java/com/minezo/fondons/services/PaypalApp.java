/*
 * Starts a PayPal SDK payment in euros from a host activity and turns the confirmed result into a
 * server-side donation record. The constructor stores the amount, label and configuration on the
 * instance, but keeps the host activity, association and operation in static fields.
 * launchPayPalPayment then opens the SDK payment screen for a result. The static onResult receives
 * the request code, result code and intent that come back, extracts the payment id and payment
 * JSON, and starts EnregistrerDonPayPalAsyncTask. onResult therefore works only after a
 * constructor call, and the most recent construction decides which target is recorded.
 */
package com.minezo.fondons.services;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.minezo.fondons.models.ItemAssociation;
import com.minezo.fondons.models.ItemListOperation;
import com.minezo.fondons.models.ItemPayPalDon;
import com.paypal.android.sdk.payments.PayPalConfiguration;
import com.paypal.android.sdk.payments.PayPalPayment;
import com.paypal.android.sdk.payments.PayPalService;
import com.paypal.android.sdk.payments.PaymentActivity;
import com.paypal.android.sdk.payments.PaymentConfirmation;

import java.math.BigDecimal;

import org.json.JSONException;

public class PaypalApp extends Activity {


    PayPalConfiguration paypalConfig;
    String montantPaypal;
    String motifPayPal;
    /**
     * Static so that the static onResult can reach the host activity; every construction replaces
     * it.
     */
    static Activity context;
    /**
     * Tags the started payment screen, and onResult ignores any result carrying a different code.
     */
    public static final int PAYPAL_REQUEST_CODE = 123;


   static ItemAssociation itemAssociation;
   static ItemListOperation itemListOperation;



    public PaypalApp(PayPalConfiguration paypalConfig, Activity context, String montantPaypal, String motifPayPal, ItemAssociation itemAssociation, ItemListOperation itemListOperation) {
        this.paypalConfig = paypalConfig;
        this.context = context;
        this.montantPaypal = montantPaypal;
        this.motifPayPal = motifPayPal;
        this.itemAssociation = itemAssociation;
        this.itemListOperation = itemListOperation;
    }


    //paypal

    public void launchPayPalPayment() {

        // montantPaypal must be decimal text, e.g. "10.50" becomes BigDecimal 10.50. The currency
        // is fixed to EUR, motifPayPal is the description, and the intent is a sale.
        PayPalPayment payment = new PayPalPayment(new BigDecimal(String.valueOf(montantPaypal)), "EUR", motifPayPal,
                PayPalPayment.PAYMENT_INTENT_SALE);

        Intent intent = new Intent(context, PaymentActivity.class);


        intent.putExtra(PayPalService.EXTRA_PAYPAL_CONFIGURATION, paypalConfig);


        intent.putExtra(PaymentActivity.EXTRA_PAYMENT, payment);


        // Started from the host activity, so that activity receives the result with code 123.
        context.startActivityForResult(intent, PAYPAL_REQUEST_CODE);
    }

    public static void onResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == PAYPAL_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                PaymentConfirmation confirm =
                        data.getParcelableExtra(PaymentActivity.EXTRA_RESULT_CONFIRMATION);
                if (confirm != null) {
                    try {
                        String paymentDetails = confirm.toJSONObject().toString(4);
                        Log.i("paymentExample", paymentDetails);


                        // The id comes from the confirmation's "response" object, while
                        // paymentClient is the payment as built on the device, serialized to JSON.
                        String paymentId = confirm.toJSONObject().getJSONObject("response").getString("id");
                        String paymentClient = confirm.getPayment().toJSONObject().toString();

                        Log.i(context.getLocalClassName(), "payment_id : " + paymentId + ", payment_json: " + paymentClient);


                        ItemPayPalDon itemPayPalDon = new ItemPayPalDon();
                        itemPayPalDon.setPaymentId(paymentId);
                        itemPayPalDon.setPaymentClient(paymentClient);


                        Log.e(context.getLocalClassName(), "Avant enregistrement.. ");

                        // Enregistrer dans la base de données

                        if(itemAssociation != null) {
                            Log.i(context.getLocalClassName(), "Payment_id : " + itemPayPalDon.getPaymentId() + " PaymentClient: " + itemPayPalDon.getPaymentClient());
                            Log.i(context.getLocalClassName(), "Nom association : " + itemAssociation.getAssociationNom());
                            // Passes null for the operation so the task posts only to the
                            // association endpoint; the task never reads the execute arguments.
                            new EnregistrerDonPayPalAsyncTask(context, itemPayPalDon, itemAssociation, null).execute("don", "association");

                            Log.e(context.getLocalClassName(), "apres Enregistrement..");
                        }

                        if(itemListOperation != null) {
                            Log.i(context.getLocalClassName(), "Payment_id : " + itemPayPalDon.getPaymentId() + " PaymentClient: " + itemPayPalDon.getPaymentClient());
                            Log.i(context.getLocalClassName(), "libelle Operation : " + itemListOperation.getLibelleOperation());
                            // Runs independently of the association branch, so if both static
                            // items are set, two records are sent.
                            new EnregistrerDonPayPalAsyncTask(context, itemPayPalDon, null, itemListOperation).execute("don", "operation");

                            Log.e(context.getLocalClassName(), "apres Enregistrement..");
                        }
                    } catch (JSONException e) {
                        // Reached when the confirmation JSON lacks "response" or its "id"; nothing
                        // is recorded then.
                        Log.e("paymentExample", "an extremely unlikely failure occurred: ", e);
                    }
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                Log.i("paymentExample", "The user canceled.");
            } else if (resultCode == PaymentActivity.RESULT_EXTRAS_INVALID) {
                Log.i(
                        "paymentExample",
                        "An invalid Payment or PayPalConfiguration was submitted. Please see the docs.");
            }
        }
    }


}
