package com.sellelio.monclub;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.sellelio.monclub.helpers.FirebaseDatabaseHelper;

import org.robolectric.Robolectric;

import java.util.HashMap;
import java.util.Map;

/**
 * Ce que les essais partagent : la boucle principale, une base vide, des comptes écrits comme le
 * gestionnaire du club le ferait dans la console, et le passage d'un écran à celui qu'il ouvre.
 */
public final class Essai {
    private Essai() {
    }

    /** Laisse la boucle principale répondre (base, authentification, liens). */
    public static void attendre() {
        // Runs every task queued on the main looper. Database and auth callbacks are posted there,
        // so without this a read made right after a call still sees the old state.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Déconnecte et vide toute la base. */
    public static void reinitialiser() {
        FirebaseAuth.getInstance().signOut();
        FirebaseDatabase.getInstance().getReference("").removeValue();
        attendre();
    }

    /**
     * Un compte (mot de passe "secret") connecté, avec sa fiche users/<uid>, tous droits "inactif" ;
     * renvoie l'uid. L'authentification dure tout le processus : un email par compte.
     */
    public static String compte(String email, String prenom, String nom) {
        // Sign out first so that the new account becomes the current user.
        FirebaseAuth.getInstance().signOut();
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, "secret");
        attendre();
        // Read only after attendre, once the account creation has completed.
        String uid = FirebaseAuth.getInstance().getUid();
        Map<String, Object> fiche = new HashMap<>();
        fiche.put("nom", nom);
        fiche.put("prenom", prenom);
        fiche.put("email", email);
        fiche.put("telephone", "0601020304");
        fiche.put("dateNaissance", "01/02/1990");
        fiche.put("rue", "1 rue du Stade");
        fiche.put("codepostal", "31000");
        fiche.put("ville", "Toulouse");
        for (String droit : new String[]{"typeUtilisateur", "superUtilisateur", "administrateur", "administrateurglobal"}) {
            fiche.put(droit, "inactif");
        }
        // This write is not waited for here. The caller's next attendre, or the next read, lets it
        // land.
        FirebaseDatabaseHelper.getCurrentRef().child("users").child(uid).setValue(fiche);
        return uid;
    }

    /** Reconnecte un compte créé par compte(). */
    public static void connecter(String email) {
        FirebaseAuth.getInstance().signOut();
        FirebaseAuth.getInstance().signInWithEmailAndPassword(email, "secret");
        attendre();
    }

    /** La valeur en base sous SNAF/chemin, lue par le remplaçant. */
    public static Object lire(String chemin) {
        // A one-element array, because the anonymous listener can only capture effectively final
        // locals.
        Object[] valeur = new Object[1];
        FirebaseDatabaseHelper.getCurrentRef().child(chemin).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot donnees) {
                valeur[0] = donnees.getValue();
            }

            @Override
            public void onCancelled(DatabaseError erreur) {
            }
        });
        attendre();
        // Null when nothing is stored under the path.
        return valeur[0];
    }

    /** Passe un droit de l'utilisateur à "actif", comme le gestionnaire dans la console. */
    public static void activer(String uid, String droit) {
        // Not waited for, like the profile write in compte().
        FirebaseDatabaseHelper.getCurrentRef().child("users").child(uid).child(droit).setValue("actif");
    }

    public static <T extends Activity> T ouvrir(Class<T> classe, Intent intent) {
        // setup() runs create, start and resume. attendre then lets the loads started in those
        // callbacks answer.
        T ecran = Robolectric.buildActivity(classe, intent).setup().get();
        attendre();
        return ecran;
    }

    public static <T extends Activity> T ouvrir(Class<T> classe) {
        return ouvrir(classe, new Intent());
    }

    /** Ouvre l'écran que l'écran donné a lancé en dernier, avec son intent. */
    public static Activity suivant(Activity ecran) {
        // Consumes the intent, so a second call returns the next started screen, or null.
        Intent intent = shadowOf(ecran).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        try {
            // Expects an explicit intent: the target class is read from its component.
            return ouvrir(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        } catch (ClassNotFoundException e) {
            // A class missing from the test classpath becomes a test failure.
            throw new AssertionError(e);
        }
    }

    public static String texte(Activity ecran, int id) {
        return ((TextView) ecran.findViewById(id)).getText().toString();
    }

    public static String texte(View racine, int id) {
        return ((TextView) racine.findViewById(id)).getText().toString();
    }

    /** Mesure et place une vue sur un écran de 1080 x 1920, pour que ses lignes existent. */
    public static void disposer(View vue) {
        // EXACTLY forces these sizes whatever the view's own layout params say.
        vue.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        vue.layout(0, 0, 1080, 1920);
    }

    public static void saisir(Activity ecran, int id, String texte) {
        ((TextView) ecran.findViewById(id)).setText(texte);
    }

    public static void cliquer(Activity ecran, int id) {
        // Waits so that the database writes and screen starts triggered by the click are done
        // before the caller asserts.
        ecran.findViewById(id).performClick();
        attendre();
    }
}
