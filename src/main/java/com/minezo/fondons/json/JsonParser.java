/*
 * Sends form parameters to a URL and parses the reply as one JSON object, reading the body through
 * JsonUtils.lire. It returns null instead of throwing when the request or the parsing fails, so
 * every caller must check the result.
 */
package com.minezo.fondons.json;

import android.util.Log;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

public class JsonParser {

    //Envoie les paramètres (POST : formulaire encodé en UTF-8, GET : chaîne de requête) et renvoie la réponse JSON
    public JSONObject makeHttpRequest(String url, String method, List<NameValuePair> params) {
        JSONObject jObj = null;
        HttpURLConnection connection = null;
        try {
            StringBuilder parametres = new StringBuilder();
            for (NameValuePair param : params) {
                // The separator goes before every pair except the first: a=1 and b=2 give a=1&b=2.
                // Both sides are percent-encoded in UTF-8, and a null value is sent as an empty
                // string.
                if (parametres.length() > 0) {
                    parametres.append('&');
                }
                parametres.append(URLEncoder.encode(param.getName(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(param.getValue() == null ? "" : param.getValue(), "UTF-8"));
            }

            // Any method other than exactly "POST", including null or lowercase "post", is sent as
            // a GET with the parameters in the query string.
            if ("POST".equals(method)) {
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                // The body is written and its stream closed before the reply is read.
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(parametres.toString().getBytes("UTF-8"));
                }
            } else {
                // The '?' is added even with no parameters, giving a URL that ends in '?'.
                connection = (HttpURLConnection) new URL(url + "?" + parametres).openConnection();
            }
            // The status code is not checked here. HttpURLConnection throws an IOException from
            // getInputStream for error statuses, which lands in the catch and yields null.
            jObj = new JSONObject(JsonUtils.lire(connection));
        } catch (IOException | JSONException e) {
            Log.e("JSON Parser", "Erreur de la requête " + url, e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return jObj;
    }
}
