/*
 * Static helpers for shortening text, rounding decimals and counting days to a date.
 */
package com.minezo.fondons.utilities;

import android.util.Log;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Utils {

    private static final String ELLIPSE = "...";
    private static final long MILLIS_PAR_JOUR = 24 * 60 * 60 * 1000L;

    //Coupe le texte à maxLength caractères, points de suspension compris
    public static String ellipsize(String input, int maxLength) {
        if (input == null || input.length() <= maxLength) {
            return input;
        }
        // With maxLength 10, "Bonjour tout le monde" keeps 7 characters and adds "...", giving
        // "Bonjour...".
        return input.substring(0, maxLength - ELLIPSE.length()) + ELLIPSE;
    }

    //Arrondit la valeur à places décimales
    public static double round(double value, int places) {
        // Going through String.valueOf rounds the decimal text: 2.675 becomes 2.68, whereas new
        // BigDecimal(2.675) would hold a value just below it and give 2.67.
        return new BigDecimal(String.valueOf(value)).setScale(places, RoundingMode.HALF_UP).doubleValue();
    }

    //Nombre de jours d'aujourd'hui à la date donnée (yyyy-MM-dd), négatif si elle est passée
    public static long differenceDate(String date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.FRANCE);
        try {
            // Formatting and reparsing today drops the time of day, so both dates sit at midnight.
            Date aujourdhui = format.parse(format.format(new Date()));
            Date limite = format.parse(date);
            // Dividing as a double and then rounding absorbs a 23- or 25-hour day around a clock
            // change. A limit three days ahead gives 3.
            return Math.round((limite.getTime() - aujourdhui.getTime()) / (double) MILLIS_PAR_JOUR);
        } catch (ParseException e) {
            Log.e("Utils", "Date invalide : " + date, e);
            // An unparsable date returns 0, the same result as a date equal to today.
            return 0;
        }
    }
}
