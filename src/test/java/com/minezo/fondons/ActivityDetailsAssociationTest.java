/*
 * Robolectric test of the association details screen, with ServeurBouchon.demarrer run before each
 * test. details opens the screen for an association id. It then runs the main looper through
 * Attente until the name field is filled, which marks the details as loaded. DonsAssociationTest
 * reuses details. The test here checks each text field, then waits for the logo.
 */
package com.minezo.fondons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.minezo.fondons.activities.ActivityDetailsAssociation;
import com.minezo.fondons.bouchon.ServeurBouchon;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ActivityDetailsAssociationTest {

    @Before
    public void demarrerServeur() throws Exception {
        ServeurBouchon.demarrer();
    }

    static ActivityDetailsAssociation details(String associationId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityDetailsAssociation.class)
                .putExtra("associationId", associationId);
        // setup drives the lifecycle through onResume, but results posted back to the main thread
        // only appear once Attente idles the looper.
        ActivityDetailsAssociation activite = Robolectric.buildActivity(ActivityDetailsAssociation.class, intent).setup().get();
        Attente.jusqua(() -> texte(activite, R.id.nom_association).length() > 0);
        return activite;
    }

    private static String texte(ActivityDetailsAssociation activite, int id) {
        return ((TextView) activite.findViewById(id)).getText().toString();
    }

    @Test
    public void lesDetailsDeLAssociationSontAffiches() throws Exception {
        ActivityDetailsAssociation activite = details("2");

        assertEquals("Solidarité Santé", texte(activite, R.id.nom_association));
        assertEquals("3 avenue Pasteur", texte(activite, R.id.adresse_association));
        assertEquals("Marseille", texte(activite, R.id.ville_association));
        assertEquals("04 91 00 00 02", texte(activite, R.id.tele_association));
        assertEquals("bonjour@solidarite-sante.example", texte(activite, R.id.mail_association));
        assertEquals("solidaritesante", texte(activite, R.id.facebook_association));
        assertEquals("http://solidarite-sante.example", texte(activite, R.id.site_web_association));
        assertEquals("Accès aux soins", texte(activite, R.id.activite_association));

        ImageView logo = activite.findViewById(R.id.photoDon);

        Object avatar = activite.getResources().getDrawable(R.drawable.avatar, null).getConstantState();
        // The wait ends only when a bitmap exactly as wide as the view is shown, which matches
        // what ImageTransformation produces from the downloaded image.
        Attente.jusqua(() -> logo.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) logo.getDrawable()).getBitmap().getWidth() == logo.getWidth());
        // Comparing constant states tells the loaded logo apart from the avatar drawable. The
        // width assertion ensures the view was actually laid out.
        assertNotSame(avatar, logo.getDrawable().getConstantState());
        assertTrue(logo.getWidth() > 0);
    }
}
