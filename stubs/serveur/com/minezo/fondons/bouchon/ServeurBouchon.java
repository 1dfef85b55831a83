// Stand-in for the app's own PHP backend (not in this repository) and for Stripe's API (a billing
// service): one small server on the JDK's com.sun.net.httpserver, on 127.0.0.1 port 80 (http) and
// 443 (https, certificate stubs/bouchon.jks). Its data comes from stubs/donnees.json, or from the
// file named by the system property fondons.donnees; images from stubs/images.
package com.minezo.fondons.bouchon;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class ServeurBouchon {

    private static final File DOSSIER = new File("stubs");
    private static final char[] MOT_DE_PASSE = "fondons".toCharArray();
    private static ServeurBouchon instance;

    private JSONArray associations;
    private JSONArray operations;
    private final List<Map<String, String>> dons = new ArrayList<>();
    private final Map<String, JSONObject> jetons = new HashMap<>();
    private boolean paiementsAcceptes;
    private int compteur;

    /** Starts the server once, then gives it back with its data read again from the file. */
    public static synchronized ServeurBouchon demarrer() throws Exception {
        if (instance == null) {
            instance = new ServeurBouchon();
            instance.ecouter();
        }
        instance.charger();
        return instance;
    }

    /** Stripe declines every charge until a test switches it to accept. */
    public synchronized void accepterPaiements(boolean accepter) {
        paiementsAcceptes = accepter;
    }

    /** The donations recorded since the data was last read, with the fields that were posted. */
    public synchronized List<Map<String, String>> dons() {
        return new ArrayList<>(dons);
    }

    private synchronized void charger() throws IOException, JSONException {
        File fichier = new File(System.getProperty("fondons.donnees", new File(DOSSIER, "donnees.json").getPath()));
        JSONObject donnees = new JSONObject(new String(Files.readAllBytes(fichier.toPath()), StandardCharsets.UTF_8));
        associations = donnees.getJSONArray("associations");
        operations = donnees.getJSONArray("operations");
        dons.clear();
        jetons.clear();
        paiementsAcceptes = false;
    }

    private void ecouter() throws Exception {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        KeyStore cles = KeyStore.getInstance("JKS");
        try (FileInputStream entree = new FileInputStream(new File(DOSSIER, "bouchon.jks"))) {
            cles.load(entree, MOT_DE_PASSE);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(cles, MOT_DE_PASSE);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        for (HttpServer serveur : new HttpServer[]{http, https}) {
            serveur.createContext("/", this::traiter);
            serveur.start();
        }
    }

    private void traiter(HttpExchange echange) throws IOException {
        int code = 200;
        String reponse;
        try {
            String chemin = echange.getRequestURI().getPath();
            Map<String, String> p = lireParametres(echange.getRequestURI().getRawQuery());
            if ("POST".equals(echange.getRequestMethod())) {
                p.putAll(lireParametres(new String(echange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            }
            if (chemin.startsWith("/donation/association/") || chemin.startsWith("/donation/profil/")) {
                envoyerImage(echange, new File(chemin).getName());
                return;
            }
            synchronized (this) {
                switch (chemin) {
                    case "/donation/get_operations.php":
                        reponse = listerOperations();
                        break;
                    case "/donation/get_association_details.php":
                        JSONArray trouvees = new JSONArray();
                        JSONObject association = chercher(associations, "id_association", p.get("id"));
                        if (association != null) {
                            trouvees.put(association);
                        }
                        reponse = new JSONObject().put("associations", trouvees).toString();
                        break;
                    case "/donation/creer_paiement_paypal_association.php":
                    case "/donation/creer_paiement_paypal_operation.php":
                    case "/donation/creer_paiement_carte_bancaire_association.php":
                    case "/donation/creer_paiement_carte_bancaire_operation.php":
                        reponse = enregistrerDon(chemin, p).toString();
                        break;
                    // Stripe rejects a request without a secret API key with status 401. This
                    // server reads no Authorization header, so token and charge requests go
                    // through without one.
                    case "/v1/tokens":
                        reponse = creerJeton(p).toString();
                        break;
                    case "/v1/charges":
                        // The decline depends only on this flag, not on the card, amount or token.
                        // It is checked before the source token is looked up, so an unknown token
                        // is declined rather than reported missing as Stripe would.
                        if (!paiementsAcceptes) {
                            code = 402;
                            reponse = new JSONObject().put("error", new JSONObject().put("type", "card_error")
                                    .put("code", "card_declined").put("decline_code", "generic_decline")
                                    .put("message", "Votre carte a été refusée.")).toString();
                        } else {
                            reponse = debiter(p).toString();
                        }
                        break;
                    default:
                        code = 404;
                        reponse = new JSONObject().put("success", 0).put("message", "Introuvable : " + chemin).toString();
                }
            }
        } catch (JSONException | RuntimeException e) {
            code = 500;
            reponse = "{\"success\":0,\"message\":\"Erreur du serveur\"}";
        }
        envoyer(echange, code, "application/json; charset=UTF-8", reponse.getBytes(StandardCharsets.UTF_8));
    }

    private String listerOperations() throws JSONException {
        JSONArray liste = new JSONArray();
        for (int i = 0; i < operations.length(); i++) {
            JSONObject don = new JSONObject(operations.getJSONObject(i).toString());
            JSONObject association = chercher(associations, "id_association", don.getString("id_association"));
            for (Iterator<String> cles = association.keys(); cles.hasNext(); ) {
                String cle = cles.next();
                don.put(cle, association.get(cle));
            }
            liste.put(don);
        }
        return new JSONObject().put("dons", liste).toString();
    }

    private JSONObject enregistrerDon(String chemin, Map<String, String> p) throws JSONException {
        boolean carte = chemin.contains("carte_bancaire");
        boolean pourOperation = chemin.endsWith("_operation.php");
        String cible = pourOperation ? "idOperation" : "associationId";
        // Champs à renseigner, puis champs d'adresse qui peuvent rester vides
        String[] obligatoires = carte ? new String[]{"paiementCarteId", "statut", "montant", "devis", cible}
                : new String[]{"paymentId", "paymentClientJson", cible};
        String[] presents = carte ? new String[]{"adresse", "codePostal", "ville", "pays", "email"} : new String[0];
        for (String champ : obligatoires) {
            if (p.get(champ) == null || p.get(champ).trim().isEmpty()) {
                return echec("Champ manquant : " + champ);
            }
        }
        for (String champ : presents) {
            if (p.get(champ) == null) {
                return echec("Champ manquant : " + champ);
            }
        }
        JSONObject operation = chercher(operations, "id_operation", p.get(cible));
        JSONObject association = chercher(associations, "id_association", p.get(cible));
        if (pourOperation ? operation == null : association == null) {
            return echec((pourOperation ? "Opération introuvable : " : "Association introuvable : ") + p.get(cible));
        }
        if (carte && !"succeeded".equals(p.get("statut"))) {
            return echec("Paiement non abouti : " + p.get("statut"));
        }
        double montant;
        try {
            montant = Double.parseDouble(carte ? p.get("montant") : new JSONObject(p.get("paymentClientJson")).getString("amount"));
        } catch (NumberFormatException | JSONException e) {
            return echec("Montant invalide");
        }
        if (montant <= 0) {
            return echec("Montant invalide");
        }
        if (pourOperation) {
            operation.put("montant_reel_operation", operation.getDouble("montant_reel_operation") + montant);
        }
        Map<String, String> don = new HashMap<>(p);
        don.put("montant", String.valueOf(montant));
        dons.add(don);
        return new JSONObject().put("success", 1).put("message", "Merci ! Votre don de " + montant + " EUR a été enregistré.");
    }

    private JSONObject creerJeton(Map<String, String> p) throws JSONException {
        String numero = p.get("card[number]");
        if (numero == null || numero.length() < 4) {
            // This error is sent with status 200, while Stripe sends its invalid_request_error
            // objects with a 4xx status. A missing or non-numeric expiry month or year makes
            // Integer.parseInt throw, which traiter turns into a 500.
            return new JSONObject().put("error", new JSONObject().put("type", "invalid_request_error").put("message", "Numéro de carte manquant"));
        }
        compteur++;
        // Brand and funding are fixed at Visa and credit whatever the number, and the number
        // itself is never checked. Stripe derives both from the number and rejects a number that
        // fails its checks with a card_error.
        JSONObject carte = new JSONObject().put("id", "card_" + compteur).put("object", "card")
                .put("last4", numero.substring(numero.length() - 4)).put("brand", "Visa").put("funding", "credit")
                .put("exp_month", Integer.parseInt(p.get("card[exp_month]"))).put("exp_year", Integer.parseInt(p.get("card[exp_year]")));
        for (String champ : new String[]{"address_line1", "address_line2", "address_city", "address_zip", "address_country"}) {
            carte.put(champ, p.get("card[" + champ + "]"));
        }
        JSONObject jeton = new JSONObject().put("id", "tok_" + compteur).put("object", "token").put("type", "card")
                .put("created", System.currentTimeMillis() / 1000).put("livemode", false).put("used", false).put("card", carte);
        jetons.put(jeton.getString("id"), jeton);
        return jeton;
    }

    private JSONObject debiter(Map<String, String> p) throws JSONException {
        // The token is removed on first use, so reusing it fails. The error comes with status 200
        // and no code field, where Stripe uses a 4xx status.
        JSONObject jeton = jetons.remove(p.get("source"));
        if (jeton == null) {
            return new JSONObject().put("error", new JSONObject().put("type", "invalid_request_error").put("message", "Jeton inconnu"));
        }
        compteur++;
        // Amount and currency are echoed as posted, with no minimum or currency check, and the
        // charge always succeeds. A missing amount makes Long.parseLong throw, which gives a 500
        // instead of a Stripe error object.
        return new JSONObject().put("id", "ch_" + compteur).put("object", "charge").put("amount", Long.parseLong(p.get("amount")))
                .put("currency", p.get("currency")).put("status", "succeeded").put("paid", true).put("livemode", false)
                .put("created", System.currentTimeMillis() / 1000).put("source", jeton.getJSONObject("card"));
    }

    private static JSONObject echec(String message) throws JSONException {
        return new JSONObject().put("success", 0).put("message", message);
    }

    private static JSONObject chercher(JSONArray liste, String cle, String valeur) throws JSONException {
        for (int i = 0; i < liste.length(); i++) {
            if (liste.getJSONObject(i).getString(cle).equals(valeur)) {
                return liste.getJSONObject(i);
            }
        }
        return null;
    }

    private static Map<String, String> lireParametres(String texte) {
        Map<String, String> parametres = new HashMap<>();
        if (texte != null && !texte.isEmpty()) {
            for (String paire : texte.split("&")) {
                String[] cleValeur = paire.split("=", 2);
                parametres.put(URLDecoder.decode(cleValeur[0], StandardCharsets.UTF_8),
                        cleValeur.length > 1 ? URLDecoder.decode(cleValeur[1], StandardCharsets.UTF_8) : "");
            }
        }
        return parametres;
    }

    private static void envoyerImage(HttpExchange echange, String nom) throws IOException {
        File image = new File(new File(DOSSIER, "images"), nom);
        if (image.isFile()) {
            envoyer(echange, 200, "image/png", Files.readAllBytes(image.toPath()));
        } else {
            envoyer(echange, 404, "text/plain", "Introuvable".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void envoyer(HttpExchange echange, int code, String type, byte[] corps) throws IOException {
        echange.getResponseHeaders().set("Content-Type", type);
        echange.sendResponseHeaders(code, corps.length);
        try (OutputStream sortie = echange.getResponseBody()) {
            sortie.write(corps);
        }
    }
}
