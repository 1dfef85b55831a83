/*
 * Shows one association's details, fetched as JSON for the id passed in the launching intent, and
 * offers donation actions for it. onCreate binds the views, starts GetTask and wires four floating
 * buttons. GetTask parses the first array element into the shared field item, fills the text views
 * and loads the logo. The two amount dialogs read that item, so a donation only proceeds after a
 * successful fetch. PaypalApp runs PayPal payments and gets its results through onActivityResult,
 * while card payments hand the id and amount to PaiementStripeActivity; banner and interstitial
 * ads load independently of the data.
 */
package com.minezo.fondons.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.github.clans.fab.FloatingActionButton;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.minezo.fondons.Config;
import com.minezo.fondons.R;
import com.minezo.fondons.analytics.Analytics;
import com.minezo.fondons.json.JsonConstant;
import com.minezo.fondons.json.JsonUtils;
import com.minezo.fondons.models.ItemAssociation;
import com.minezo.fondons.services.PaypalApp;
import com.minezo.fondons.utilities.ImageTransformation;
import com.squareup.picasso.Picasso;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the views, the loaded association and the current dialog input as instance state;
 * everything runs on the main thread except GetTask's download.
 */
public class ActivityDetailsAssociation extends AppCompatActivity {
    public static final String TAG = "ActDetailAssociation";

    private Toolbar toolbar;
    private ActionBar actionBar;


    ProgressBar progressBar;
    TextView txtnomassociation;
    TextView txtadresseassociation;
    TextView txtvilleassociation;
    TextView txttelephoneassociation;
    TextView txtmailassociation;
    TextView txtfacebookassociation;
    TextView txtsitewebassociation;
    TextView txtactiviteassociation;
    VideoView videoAssoc;
    ImageView image;

    private CollapsingToolbarLayout collapsingToolbarLayout;

    /**
     * Set once from the intent extra in onCreate and appended as-is to the query of the details
     * request, so it must already be in the form the server expects.
     */
    private String associationId = "";
    /**
     * Null until GetTask parses a response; both donation dialogs check it and do nothing on
     * confirm while it is still null, for example when the fetch failed or was never started
     * offline.
     */
    ItemAssociation item = null;

    FloatingActionButton btnDonPaypal;
    FloatingActionButton btnPub;
    FloatingActionButton btnDonSms;
    FloatingActionButton btnDonCarteBancaire;

    private AdView mAdView;
    /**
     * Replaced each time a dialog is built, so a positive-button listener always reads the field
     * of the most recently opened dialog.
     */
    private EditText inputDonate;
    private RecyclerView mRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * Recreated on every tap of the ad button; the listener reads this field, which holds the
     * latest instance.
     */
    private InterstitialAd interstitial;

    PaypalApp paypalApp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details_association);

        progressBar = findViewById(R.id.progressBar);
        txtnomassociation = findViewById(R.id.nom_association);
        txtadresseassociation = findViewById(R.id.adresse_association);
        txtvilleassociation = findViewById(R.id.ville_association);
        txttelephoneassociation = findViewById(R.id.tele_association);
        txtmailassociation = findViewById(R.id.mail_association);
        txtfacebookassociation = findViewById(R.id.facebook_association);
        txtsitewebassociation = findViewById(R.id.site_web_association);
        txtactiviteassociation = findViewById(R.id.activite_association);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("  " + getString(R.string.details_association));

        }

        image = findViewById(R.id.photoDon);
        collapsingToolbarLayout = findViewById(R.id.collapsing_toolbar);
        // The launching intent must carry extras holding the id under the key associationId, since
        // getExtras() is dereferenced directly.
        associationId = getIntent().getExtras().getString("associationId");

        // The fetch starts only when a network is available; otherwise the fields stay at their
        // layout defaults and item stays null, which makes both dialog donations no-ops.
        if (JsonUtils.isNetworkAvailable(this)) {
            new GetTask().execute("http://fundraiser.example/donation/get_association_details.php?id=" + associationId);
        }else{
            Toast.makeText(getApplicationContext(), getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
        }


        btnDonPaypal = findViewById(R.id.btn_don_paypal);
        // The network is checked here before the dialog opens and again on confirm, because
        // connectivity can drop while the user types an amount.
        btnDonPaypal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (JsonUtils.isNetworkAvailable(ActivityDetailsAssociation.this)) {
                    afficherDialogBoxPaypal();

                } else {
                    Toast.makeText(getApplicationContext(), getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
                }
            }
        });

        btnDonCarteBancaire = findViewById(R.id.btn_don_carte_bancaire);
        btnDonCarteBancaire.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (JsonUtils.isNetworkAvailable(ActivityDetailsAssociation.this)) {
                    afficherDialogBoxCarteBancaire();
                } else {
                    Toast.makeText(getApplicationContext(), getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
                }
            }
        });

        btnPub = findViewById(R.id.btn_don_pub);
        btnPub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each tap builds a new interstitial and requests an ad, and the listener shows it
                // as soon as loading completes, so two quick taps make two requests.
                interstitial = new InterstitialAd(getApplicationContext());
                // Insert the Ad Unit ID
                interstitial.setAdUnitId(getString(R.string.admob_interstitial_id));

                AdRequest adRequest = new AdRequest.Builder().build();
                // Load ads into Interstitial Ads
                interstitial.loadAd(adRequest);
                interstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        if (interstitial.isLoaded()) {
                            interstitial.show();
                        }
                    }
                });
            }
        });

        btnDonSms = findViewById(R.id.btn_don_sms);
        btnDonSms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (JsonUtils.isNetworkAvailable(ActivityDetailsAssociation.this)) {
                    // SMS donation is not offered: the button only shows this notice, or the
                    // offline message when there is no network.
                    Toast.makeText(getApplicationContext(), "Le don par SMS n'est pas disponible en france.", Toast.LENGTH_LONG).show();

                } else {
                    Toast.makeText(getApplicationContext(), getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
                }
            }
        });


        ((Analytics) getApplication()).getTracker();

        //Ajout de AdMod
        addView();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // Inflates the shared main menu; any item other than the home arrow falls through to the
        // superclass in onOptionsItemSelected.
        inflater.inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            // Makes the toolbar up arrow behave like the back key, returning to the screen that
            // launched this one.
            case android.R.id.home:
                onBackPressed();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }

    /**
     * Loads the banner ad; the listener hides the view when the request fails and shows it once an
     * ad arrives, so a failed request leaves no empty space in the layout.
     */
    private void addView() {
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Code to be executed when the user has finished an
                // advertisement and returns to the app.
            }

            @Override
            public void onAdFailedToLoad(int error) {
                // Code to be executed when the current ad request failed to
                // load
                mAdView.setVisibility(View.GONE);
            }

            @Override
            public void onAdLeftApplication() {
                // Code to be executed when the user has left the app.
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when the ad is opened.
            }

            @Override
            public void onAdLoaded() {
                // Code to be executed when the advertisement is loaded
                mAdView.setVisibility(View.VISIBLE);
            }
        });
    }


    /**
     * Downloads the details JSON off the UI thread and applies it on the UI thread; the progress
     * bar is visible only between onPreExecute and onPostExecute.
     */
    private class GetTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {
            // params[0] is the full request URL; a null or empty string from
            // JsonUtils.getJSONString is reported in onPostExecute as a connection failure.
            return JsonUtils.getJSONString(params[0]);
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            progressBar.setVisibility(View.INVISIBLE);

            if ((response == null) || (response.length() == 0)) {
                Toast.makeText(getApplicationContext(), getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
            } else {
                try {
                    JSONObject JsonResponse = new JSONObject(response);
                    // Expects an object whose array under JsonConstant.ASSOCIATION_ARRAY_NAME
                    // holds the association as its first element; an empty array or a missing key
                    // throws JSONException, which is caught below and only printed.
                    JSONArray associationArray = JsonResponse.getJSONArray(JsonConstant.ASSOCIATION_ARRAY_NAME);
                    JSONObject associationObject = associationArray.getJSONObject(0);

                    // item is assigned before its setters run, so if a later key is missing it is
                    // already non-null with only the fields parsed so far.
                    item = new ItemAssociation();
                    item.setAssociationId(associationObject.getInt("id_association"));
                    item.setAssociationActivite(associationObject.getString("activite_association"));
                    item.setAssociationAdresse(associationObject.getString("adresse_association"));
                    item.setAssociationFacebook(associationObject.getString("facebook_association"));
                    item.setAssociationLogo(associationObject.getString("logo_association"));
                    item.setAssociationMail(associationObject.getString("mail_association"));
                    item.setAssociationNom(associationObject.getString("nom_association"));
                    item.setAssociationSiteWeb(associationObject.getString("site_web_association"));
                    item.setAssociationTelephone(associationObject.getString("telephone_association"));
                    item.setAssociationVille(associationObject.getString("ville_association"));

                    // The views are filled only after every field has parsed, so a parse failure
                    // leaves them at their layout defaults.
                    txtnomassociation.setText(item.getAssociationNom());
                    txtadresseassociation.setText(item.getAssociationAdresse());
                    txtvilleassociation.setText(item.getAssociationVille());
                    txttelephoneassociation.setText(item.getAssociationTelephone());
                    txtmailassociation.setText(item.getAssociationMail());
                    txtfacebookassociation.setText(item.getAssociationFacebook());
                    txtsitewebassociation.setText(item.getAssociationSiteWeb());
                    txtactiviteassociation.setText(item.getAssociationActivite());


                    // The logo value from the JSON is appended to a fixed base path; Picasso shows
                    // the avatar drawable while loading and on error, scales to the view with fit
                    // and centerCrop, and applies the transformation that ImageTransformation
                    // builds for this view.
                    Picasso.with(getApplicationContext())
                            .load("http://fundraiser.example/donation/association/" + item.getAssociationLogo())
                            .transform(ImageTransformation.getTransformation(image))
                            .fit()
                            .centerCrop()
                            .error(R.drawable.avatar)
                            .placeholder(R.drawable.avatar)
                            .into(image);

                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        }
    }

    /**
     * Asks for an amount and, on confirm, passes the raw text to PaypalApp together with the
     * loaded item; typing 20 passes the string "20".
     */
    protected void afficherDialogBoxPaypal() {
        AlertDialog.Builder dialogBox = new AlertDialog.Builder(ActivityDetailsAssociation.this, R.style.custumAlertDialogConfirmation);
        dialogBox.setTitle(R.string.titre_don_paypal);

        inputDonate = new EditText(this);
        inputDonate.setHint(R.string.input_donate_hint);
        // TYPE_CLASS_NUMBER without flags brings up a digit keyboard, so amounts are whole numbers
        // with no decimal separator or sign.
        inputDonate.setInputType(InputType.TYPE_CLASS_NUMBER);

        dialogBox.setView(inputDonate);
        dialogBox.setIcon(R.mipmap.ic_launcher);


        dialogBox.setPositiveButton(R.string.alert_dialog_oui,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        if (JsonUtils.isNetworkAvailable(ActivityDetailsAssociation.this)) {

                            // Only an empty field is rejected; any digits, including 0, go on to
                            // the payment.
                            if (inputDonate.getText().toString() == null || inputDonate.getText().toString().isEmpty()){

                                Toast.makeText(getApplicationContext(), "Merci de mettre une somme", Toast.LENGTH_LONG).show();

                            }else {
                                // While item is still null the confirm click does nothing, and the
                                // dialog just closes.
                                if (item != null) {
                                    Log.i(getLocalClassName(),"Id Association : "+item.getAssociationId());
                                    // The description joins a fixed label with the association
                                    // name. Results that arrive in this activity's
                                    // onActivityResult are forwarded to PaypalApp.onResult.
                                    paypalApp = new PaypalApp(Config.paypalConfig,ActivityDetailsAssociation.this,inputDonate.getText().toString(),"Don Pour l'association: "+item.getAssociationNom(),item,null);
                                    paypalApp.launchPayPalPayment();
                                }
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
                        }
                    }
                });

        dialogBox.setNegativeButton(R.string.alert_dialog_annuler,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        // Cancel only dismisses the dialog and changes no state; the typed amount
                        // is dropped with it.
                        dialog.cancel();
                    }
                });

        dialogBox.show();
    }

    /**
     * Uses the same amount prompt as the PayPal dialog, but confirm opens the card payment screen
     * instead of PaypalApp.
     */
    protected void afficherDialogBoxCarteBancaire() {
        AlertDialog.Builder dialogBox = new AlertDialog.Builder(ActivityDetailsAssociation.this, R.style.custumAlertDialogConfirmation);
        dialogBox.setTitle(R.string.titre_don_paypal);

        inputDonate = new EditText(this);
        inputDonate.setHint(R.string.input_donate_hint);
        inputDonate.setInputType(InputType.TYPE_CLASS_NUMBER);

        dialogBox.setView(inputDonate);
        dialogBox.setIcon(R.mipmap.ic_launcher);


        dialogBox.setPositiveButton(R.string.alert_dialog_oui,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        if (JsonUtils.isNetworkAvailable(ActivityDetailsAssociation.this)) {

                            if (inputDonate.getText().toString() == null || inputDonate.getText().toString().isEmpty()) {

                                Toast.makeText(getApplicationContext(), "Merci de mettre une somme", Toast.LENGTH_LONG).show();

                            } else {
                                if (item != null) {
                                    Log.i(getLocalClassName(), "Id Association : " + item.getAssociationId());
                                    // Passes the id as the int extra idAssociation and the amount
                                    // as the string extra montantDon; for example, id 7 and "25"
                                    // for an input of 25.
                                    Intent i = new Intent(ActivityDetailsAssociation.this, PaiementStripeActivity.class);
                                    i.putExtra("idAssociation", item.getAssociationId());
                                    i.putExtra("montantDon", inputDonate.getText().toString());

                                    startActivity(i);
                                }
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
                        }
                    }
                });

        dialogBox.setNegativeButton(R.string.alert_dialog_annuler,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        dialog.cancel();
                    }
                });

        dialogBox.show();
    }

    /**
     * Every result, whatever its request code, is forwarded to the static PaypalApp.onResult, and
     * super is not called.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        PaypalApp.onResult(requestCode, resultCode, data);

    }

}
