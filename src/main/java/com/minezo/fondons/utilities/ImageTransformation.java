/*
 * Builds a Picasso Transformation that scales a loaded bitmap to the current width of a given
 * ImageView.
 */
package com.minezo.fondons.utilities;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.squareup.picasso.Transformation;

public class ImageTransformation {

    //Met l'image à la largeur de la vue en gardant ses proportions
    public static Transformation getTransformation(final ImageView imageView) {
        return new Transformation() {

            @Override
            public Bitmap transform(Bitmap source) {
                int largeur = imageView.getWidth();
                // The height follows the source's aspect ratio: a 400×200 source in a view 1080
                // pixels wide becomes 1080×540.
                int hauteur = (int) (largeur * ((double) source.getHeight() / source.getWidth()));
                Bitmap resultat = Bitmap.createScaledBitmap(source, largeur, hauteur, false);
                // createScaledBitmap can return the source itself when the sizes already match,
                // and that bitmap must not be recycled.
                if (resultat != source) {
                    source.recycle();
                }
                return resultat;
            }

            @Override
            public String key() {
                // The width is part of the key, so Picasso caches one result per view width.
                return "largeur" + imageView.getWidth();
            }
        };
    }
}
