/*
 * Shows the list of donation operations. onCreate wires the click handler and, when a network is
 * up, starts GetTask. GetTask fetches the operations JSON in the background, builds one
 * ItemListOperation per array element and hands the list to AdapterListOperation.
 * arrayItemListOperation is the shared state: GetTask fills it and the click handler reads it by
 * position, so a row's position must equal its index in that list. Without a network only a toast
 * is shown and the list gets no adapter.
 */
package com.minezo.fondons.activities;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.minezo.fondons.R;
import com.minezo.fondons.adapters.AdapterListOperation;
import com.minezo.fondons.json.JsonConstant;
import com.minezo.fondons.json.JsonUtils;
import com.minezo.fondons.models.ItemListOperation;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Liste des opérations de dons ; un clic sur une opération ouvre les détails de son association.
 */
public class MainActivity extends AppCompatActivity {
    public static final String TAG = "MainActivity";

    ListView listView;
    ProgressBar progressBar;
    /**
     * Filled only by GetTask.onPostExecute, and the adapter is built over this same list, so
     * ListView positions index directly into it.
     */
    List<ItemListOperation> arrayItemListOperation = new ArrayList<>();
    AdapterListOperation adapterListOperation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        listView = findViewById(R.id.list_operation);
        progressBar = findViewById(R.id.progressBar);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MainActivity.this, ActivityDetailsAssociation.class);
                // Only the association's id is passed on, under the key associationId, which is
                // the same key the details screen's test uses; both sides must keep it.
                intent.putExtra("associationId", arrayItemListOperation.get(position).getIdAssociation());
                startActivity(intent);
            }
        });

        // The check comes before the task starts, so offline no request is made and the same
        // message as for an empty response is shown.
        if (JsonUtils.isNetworkAvailable(this)) {
            new GetTask().execute("http://fundraiser.example/donation/get_operations.php");
        } else {
            Toast.makeText(getApplicationContext(), getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * onPreExecute and onPostExecute run on the main thread and touch the views, while
     * doInBackground only performs the HTTP GET.
     */
    private class GetTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {
            // params[0] is the single URL given to execute. JsonUtils.getJSONString returns null
            // on an I/O error or on any status other than 200.
            return JsonUtils.getJSONString(params[0]);
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            progressBar.setVisibility(View.INVISIBLE);

            // Null covers a failed request, and an empty string comes from an empty body, since
            // JsonUtils.lire adds a newline only after each line read. Both are reported as a
            // connection problem and return before any adapter is set.
            if ((response == null) || (response.length() == 0)) {
                Toast.makeText(getApplicationContext(), getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
                return;
            }
            try {
                // The response must be an object holding the operations array under
                // JsonConstant.OPERATION_ARRAY_NAME; a missing key or wrong type throws
                // JSONException.
                JSONArray operations = new JSONObject(response).getJSONArray(JsonConstant.OPERATION_ARRAY_NAME);
                for (int i = 0; i < operations.length(); i++) {
                    JSONObject o = operations.getJSONObject(i);
                    // Every field is required: getString, getDouble and getInt throw on a missing
                    // key, so one incomplete operation stops the loop at that element. The two
                    // amounts are read as doubles and the SMS count as an int.
                    arrayItemListOperation.add(new ItemListOperation(o.getString(JsonConstant.ID_BENIFICIAIRE), o.getString(JsonConstant.NOM_BENIFICIAIRE),
                            o.getString(JsonConstant.PRENOM_BENIFICIAIRE), o.getString(JsonConstant.DATE_NAISSANCE_BENIFICIAIRE), o.getString(JsonConstant.ADRESSE_BENIFICIAIRE),
                            o.getString(JsonConstant.VILLE_BENIFICIAIRE), o.getString(JsonConstant.CIN_BENIFICIAIRE), o.getString(JsonConstant.DESCRIPTIF_BENIFICIAIRE),
                            o.getString(JsonConstant.CATEGORIE_BENIFICIAIRE), o.getString(JsonConstant.TELEPHONE_BENIFICIAIRE), o.getString(JsonConstant.TUTEUR_BENIFICIAIRE),
                            o.getString(JsonConstant.CIN_TUTEUR_BENIFICIAIRE), o.getString(JsonConstant.ID_ASSOCIATION),
                            o.getString(JsonConstant.ACTIVITE_ASSOCIATION), o.getString(JsonConstant.ADRESSE_ASSOCIATION), o.getString(JsonConstant.FACEBOOK_ASSOCIATION),
                            o.getString(JsonConstant.LOGO_ASSOCIATION), o.getString(JsonConstant.MAIL_ASSOCIATION), o.getString(JsonConstant.NOM_ASSOCIATION),
                            o.getString(JsonConstant.SITE_WEB_ASSOCIATION), o.getString(JsonConstant.TELEPHONE_ASSOCIATION), o.getString(JsonConstant.VILLE_ASSOCIATION),
                            o.getString(JsonConstant.ID_OPERATION), o.getString(JsonConstant.CODE_OPERATION), o.getString(JsonConstant.NUM_OPERATION), o.getString(JsonConstant.DATE_LIMITE_OPERATION),
                            o.getString(JsonConstant.DATE_OPERATION), o.getString(JsonConstant.ETAT_OPERATION), o.getString(JsonConstant.LIBELLE_OPERATION), o.getDouble(JsonConstant.MONTANT_FIXE_OPERATION),
                            o.getDouble(JsonConstant.MONTANT_REEL_OPERATION), o.getInt(JsonConstant.NOMBRE_SMS_OPERATION), o.getString(JsonConstant.PHOTO_BENIFICIAIRE)));
                }
            } catch (JSONException e) {
                // After a parse error the operations already added are kept. For example, if the
                // third element lacks a key, the first two are still shown.
                e.printStackTrace();
            }
            // Built after the try, so the adapter is set even when parsing stopped part way.
            adapterListOperation = new AdapterListOperation(MainActivity.this, R.layout.row_list_operation, arrayItemListOperation);
            listView.setAdapter(adapterListOperation);
        }
    }
}
