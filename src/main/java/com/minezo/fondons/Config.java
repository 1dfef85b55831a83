/*
 * Holds the payment settings that the payment screens share. The PayPal client id goes into the
 * single PayPalConfiguration built when the class loads, and the donation test compares the Intent
 * sent to PayPal against it. The Stripe publishable and secret keys are read by the card payment
 * flow.
 */
package com.minezo.fondons;

import com.paypal.android.sdk.payments.PayPalConfiguration;

/**
 * Clés des services de paiement. Les valeurs sont à remplacer par celles des comptes de
 * l'association avant une mise en production.
 */
public class Config {

    //Identifiant client PayPal
    public static final String PAYPAL_CLIENT_ID = "identifiant-client-paypal";

    //Clés Stripe (mode test)
    public static final String STRIPE_PUBLISHABLE_KEY = "pk_test_cle_publiable";
    public static final String STRIPE_SECRET_KEY = "sk_test_cle_secrete";

    //Aucun serveur PayPal n'est joignable : le SDK fonctionne sans réseau
    public static PayPalConfiguration paypalConfig = new PayPalConfiguration()
            .environment(PayPalConfiguration.ENVIRONMENT_NO_NETWORK)
            .clientId(PAYPAL_CLIENT_ID);

}
