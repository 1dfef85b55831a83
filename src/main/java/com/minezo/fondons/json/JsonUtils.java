/*
 * Network helpers shared by the screens and JsonParser: a connectivity check, a plain GET that
 * returns the body or null, and lire, which reads a connection's body as UTF-8 text.
 */
package com.minezo.fondons.json;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class JsonUtils {

    //Vrai si une connexion réseau est active
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network gives a null NetworkInfo, which counts as offline. The tests set it to
        // null to simulate exactly that.
        return networkInfo != null && networkInfo.isConnected();
    }

    //Corps de la réponse à une requête GET, ou null si elle échoue
    public static String getJSONString(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Any status other than 200, such as 204 or 404, yields null without reading the body.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            return lire(connection);
        } catch (IOException e) {
            Log.e("JsonUtils", "Erreur de connexion : " + url, e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    static String lire(HttpURLConnection connection) throws IOException {
        StringBuilder reponse = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"))) {
            String ligne;
            while ((ligne = reader.readLine()) != null) {
                // readLine drops line endings, so a '\n' is put back after each line. A two-line
                // body therefore comes back ending in a newline, and an empty body gives an empty
                // string.
                reponse.append(ligne).append('\n');
            }
        }
        return reponse.toString();
    }
}
