/*
 * Starts the application's launch activity under Robolectric and records what it shows. The
 * activity class comes from the manifest's launch intent, not from a fixed name. After running the
 * full lifecycle and draining the main looper, the test prints every visible text and draws the
 * window into a PNG. Native graphics mode and fixed screen qualifiers make the drawing real and
 * keep its size the same between runs.
 */
package com.sellelio.monclub;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Le démarrage de l'application sur son hôte (Robolectric) : l'activité de lancement que déclare
 * le manifeste, son écran en texte et une image target/demarrage.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Demarrage {

    @Test
    public void demarrer() throws Exception {
        // getLaunchIntentForPackage returns null when no activity declares the launcher filter,
        // which the next assertion turns into a failure.
        Intent lancement = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertNotNull(lancement);
        Class<? extends Activity> classe = Class.forName(lancement.getComponent().getClassName()).asSubclass(Activity.class);
        Activity ecran = Robolectric.buildActivity(classe, lancement).setup().get();
        // Runs the tasks posted during start-up so the texts and layout are final before they are
        // printed and drawn.
        shadowOf(Looper.getMainLooper()).idle();
        View racine = ecran.getWindow().getDecorView();
        afficher(racine);
        // Uses the decor view's laid-out size, which the qualifiers set to 360×640 dp at xhdpi's
        // 2× density.
        Bitmap image = Bitmap.createBitmap(racine.getWidth(), racine.getHeight(), Bitmap.Config.ARGB_8888);
        racine.draw(new Canvas(image));
        // The path is relative to the working directory, so the target folder must already exist
        // or FileOutputStream throws.
        try (FileOutputStream sortie = new FileOutputStream("target/demarrage.png")) {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            image.compress(Bitmap.CompressFormat.PNG, 100, sortie);
        }
        System.out.println("ECRAN " + classe.getSimpleName() + " -> target/demarrage.png");
    }

    /**
     * Walks the view tree depth-first in child order. It prints each TextView's text, or its hint
     * in brackets when the text is empty, so empty input fields still show.
     */
    private static void afficher(View vue) {
        // A view that is not VISIBLE is skipped together with all its children.
        if (vue.getVisibility() != View.VISIBLE) return;
        if (vue instanceof TextView) {
            TextView texte = (TextView) vue;
            System.out.println("ECRAN | " + (texte.getText().length() > 0 ? texte.getText() : "[" + texte.getHint() + "]"));
        }
        if (vue instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) vue).getChildCount(); i++) afficher(((ViewGroup) vue).getChildAt(i));
        }
    }
}
