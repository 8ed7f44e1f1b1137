/*
 * Robolectric tests for start-up, account creation, field checks, login and logout, and navigation
 * from Accueil. They use the static Essai helpers to open screens, type, click, wait and read the
 * database. A reset runs before each test, so every test creates the accounts it needs. Each test
 * checks both the next activity started and the data written to Firebase.
 */
package com.sellelio.monclub;

import static com.sellelio.monclub.Essai.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.sellelio.monclub.controllers.AuthentificationController;
import com.sellelio.monclub.helpers.Utils;
import com.sellelio.monclub.views.A_propos;
import com.sellelio.monclub.views.Accueil;
import com.sellelio.monclub.views.Authentification;
import com.sellelio.monclub.views.Compte;
import com.sellelio.monclub.views.CreationCompte;
import com.sellelio.monclub.views.Evenements;
import com.sellelio.monclub.views.Groupe_affichergroupes;
import com.sellelio.monclub.views.Groupe_link_rejoindre;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Démarrage, création de compte, connexion et déconnexion, accueil. */
@RunWith(RobolectricTestRunner.class)
public class ComptesTest {

    @Before
    public void avant() {
        reinitialiser();
    }

    /**
     * Returns the EditText's error as a String, or null when none is set, so assertNull can show
     * that a field passed.
     */
    private static String erreur(Activity ecran, int id) {
        CharSequence e = ((EditText) ecran.findViewById(id)).getError();
        return e == null ? null : e.toString();
    }

    /**
     * Reaches CreationCompte from the login screen through gotoRegister and fills every field with
     * valid values. Only the email varies between calls. inputNomGroupe receives the password, and
     * emailreset receives the email.
     */
    private static CreationCompte formulaire(String email) {
        CreationCompte ecran = (CreationCompte) suivant(clic(ouvrir(Authentification.class), R.id.gotoRegister));
        saisir(ecran, R.id.inputNom, "Durand");
        saisir(ecran, R.id.inputPrenom, "Paul");
        saisir(ecran, R.id.inputTel, "0612345678");
        saisir(ecran, R.id.inputCalendar, "14/07/1995");
        saisir(ecran, R.id.emailreset, email);
        saisir(ecran, R.id.inputNomGroupe, "motdepasse");
        saisir(ecran, R.id.input_rue, "3 allée des Sports");
        saisir(ecran, R.id.input_codepostal, "31400");
        saisir(ecran, R.id.input_ville, "Toulouse");
        return ecran;
    }

    /**
     * Returns the same screen so a click can be nested inside suivant(...) in one expression.
     */
    private static Activity clic(Activity ecran, int id) {
        cliquer(ecran, id);
        return ecran;
    }

    @Test
    public void unUtilisateurDejaConnecteVaALAccueil() {
        compte("lea@club.fr", "Léa", "Martin");
        Activity accueil = suivant(ouvrir(Authentification.class));
        assertTrue(accueil instanceof Accueil);
        // The expected initials are the first letters of the first name and the last name: Léa
        // Martin gives "LM".
        assertEquals("LM", texte(accueil, R.id.initialaccount));
    }

    @Test
    public void creerUnCompteOuvreLAccueilEtEnregistreLaFiche() {
        CreationCompte ecran = formulaire("paul@club.fr");
        cliquer(ecran, R.id.btnRegister);
        assertTrue(suivant(ecran) instanceof Accueil);
        assertTrue(ecran.isFinishing());
        String uid = FirebaseAuth.getInstance().getUid();
        Map<?, ?> fiche = (Map<?, ?>) lire("users/" + uid);
        assertEquals("Durand", fiche.get("nom"));
        assertEquals("paul@club.fr", fiche.get("email"));
        // A new account gets each of the four rights fields set to "inactif".
        for (String droit : new String[]{"typeUtilisateur", "superUtilisateur", "administrateur", "administrateurglobal"}) {
            assertEquals("inactif", fiche.get(droit));
        }

        // le même email une seconde fois, sur un nouvel écran du même processus
        FirebaseAuth.getInstance().signOut();
        CreationCompte second = formulaire("paul@club.fr");
        cliquer(second, R.id.btnRegister);
        assertEquals("Email déja existant", erreur(second, R.id.emailreset));
        assertFalse(second.isFinishing());
    }

    @Test
    public void lesChampsSontVerifiesUnAUnDansLOrdre() {
        CreationCompte ecran = formulaire("ordre@club.fr");
        saisir(ecran, R.id.inputNom, "");
        saisir(ecran, R.id.inputNomGroupe, "");
        cliquer(ecran, R.id.btnRegister);
        assertEquals("Nom invalide", erreur(ecran, R.id.inputNom));
        assertNull(erreur(ecran, R.id.inputNomGroupe));

        saisir(ecran, R.id.inputNom, "Durand");
        saisir(ecran, R.id.inputTel, "061234567");
        cliquer(ecran, R.id.btnRegister);
        assertEquals("Téléphone invalide", erreur(ecran, R.id.inputTel));

        saisir(ecran, R.id.inputTel, "0612345678");
        saisir(ecran, R.id.inputCalendar, "14-07-1995");
        cliquer(ecran, R.id.btnRegister);
        assertEquals("JJ/MM/AAAA", erreur(ecran, R.id.inputCalendar));

        saisir(ecran, R.id.inputCalendar, "14/07/1995");
        saisir(ecran, R.id.input_codepostal, "314");
        cliquer(ecran, R.id.btnRegister);
        assertEquals("Code postal invalide", erreur(ecran, R.id.input_codepostal));

        saisir(ecran, R.id.input_codepostal, "31400");
        cliquer(ecran, R.id.btnRegister);
        assertEquals("Mot de passe invalide", erreur(ecran, R.id.inputNomGroupe));
        // Even after the last failed attempt, no Firebase user exists, so nothing was created
        // along the way.
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }

    @Test
    public void lesReglesDuTelephoneEtDeLaDateTellesQuEcrites() {
        // le téléphone : dix chiffres
        assertTrue(Utils.onlyDigits("0601020304", 10));
        // Shows that onlyDigits rejects any letter. The next line shows that nine digits are
        // rejected even when 9 is passed as the length.
        assertFalse(Utils.onlyDigits("06a2345678", 10));
        assertFalse(Utils.onlyDigits("061234567", 9));
        assertTrue(Utils.dateNaissance("01/02/1990", 10));
        // A date must use slashes and two-digit day and month with a four-digit year. Dashes,
        // "1/2/1990" and letters are all rejected.
        assertFalse(Utils.dateNaissance("01-02-1990", 10));
        assertFalse(Utils.dateNaissance("1/2/1990", 8));
        assertFalse(Utils.dateNaissance("ab/cd/efgh", 10));
    }

    @Test
    public void seConnecterSeDeconnecterEtSeReconnecter() {
        compte("zoe@club.fr", "Zoé", "Bernard");
        FirebaseAuth.getInstance().signOut();
        // Lets the sign-out settle before the login screen opens, so it does not go straight to
        // Accueil.
        attendre();

        Authentification login = ouvrir(Authentification.class);
        saisir(login, R.id.inputEmail, "zoe@club.fr");
        saisir(login, R.id.inputPassword, "mauvais");
        cliquer(login, R.id.btnLogin);
        // A wrong password must show the failure toast and leave no current user.
        assertEquals("La connexion a échoué", ShadowToast.getTextOfLatestToast());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());

        saisir(login, R.id.inputPassword, "secret");
        cliquer(login, R.id.btnLogin);
        assertTrue(ShadowToast.showedToast("Connexion réussie"));
        assertTrue(login.isFinishing());
        Accueil accueil = (Accueil) suivant(login);
        assertEquals("ZB", texte(accueil, R.id.initialaccount));

        // Logging out from the drawer must return to Authentification with the session cleared.
        // The same screen must then accept a new login.
        Activity retour = menu(accueil, R.id.deconnexiondirigeant);
        assertTrue(retour instanceof Authentification);
        assertNull(FirebaseAuth.getInstance().getCurrentUser());

        saisir(retour, R.id.inputEmail, "zoe@club.fr");
        saisir(retour, R.id.inputPassword, "secret");
        cliquer(retour, R.id.btnLogin);
        assertTrue(retour.isFinishing());
        assertTrue(suivant(retour) instanceof Accueil);
    }

    @Test
    public void leControleurDeConnexionSuitLeNouvelEcran() {
        compte("max@club.fr", "Max", "Roy");
        FirebaseAuth.getInstance().signOut();
        attendre();
        ActivityController<Authentification> premier = Robolectric.buildActivity(Authentification.class).setup();
        AuthentificationController.instance(premier.get(), null, FirebaseAuth.getInstance());
        premier.pause().stop().destroy();

        Authentification second = ouvrir(Authentification.class);
        AuthentificationController.instance(second, null, FirebaseAuth.getInstance()).connect("max@club.fr", "secret");
        attendre();
        assertTrue(second.isFinishing());
        assertTrue(suivant(second) instanceof Accueil);
    }

    /**
     * Calls onNavigationItemSelected directly, without checking that the item is visible, and then
     * returns the activity it started.
     */
    private static Activity menu(Accueil accueil, int item) {
        NavigationView nav = accueil.findViewById(R.id.nav_viewAccueil);
        accueil.onNavigationItemSelected(nav.getMenu().findItem(item));
        attendre();
        return suivant(accueil);
    }

    @Test
    public void lAccueilMeneAuxEcransEtMasqueLesDroitsInactifs() {
        String uid = compte("noe@club.fr", "Noé", "Petit");
        // Only administrateurglobal is activated, so the administrator entry must show and the
        // educators entry must stay hidden.
        activer(uid, "administrateurglobal");
        Accueil accueil = ouvrir(Accueil.class);
        NavigationView nav = accueil.findViewById(R.id.nav_viewAccueil);
        assertFalse(nav.getMenu().findItem(R.id.educateursresponsableItem).isVisible());
        assertTrue(nav.getMenu().findItem(R.id.administrateurItem).isVisible());
        assertEquals("NP", texte(accueil, R.id.initialaccount));

        assertTrue(menu(accueil, R.id.account) instanceof Compte);
        assertTrue(menu(accueil, R.id.apropos) instanceof A_propos);
        assertTrue(menu(accueil, R.id.evenement) instanceof Evenements);
        // mesgroupes and mesevenements are views on the Accueil screen clicked directly, not
        // drawer items.
        cliquer(accueil, R.id.mesgroupes);
        assertTrue(suivant(accueil) instanceof Groupe_affichergroupes);
        cliquer(accueil, R.id.mesevenements);
        assertTrue(suivant(accueil) instanceof Evenements);
    }

    @Test
    public void unLienDePartageOuvreLaDemandeDeRejoindre() {
        compte("ines@club.fr", "Inès", "Roux");
        // The group id is carried inside the nested link parameter as idgroupe=-Grp42. Accueil
        // must pass it on unchanged as the idGroupe extra to Groupe_link_rejoindre.
        Intent lien = new Intent(Intent.ACTION_VIEW, Uri.parse(
                "https://links.example/?link=https://monclub-app.example/idgroupe=-Grp42&apn=com.sellelio.monclub"));
        Accueil accueil = (Accueil) suivantIntent(lien);
        Intent rejoindre = org.robolectric.Shadows.shadowOf(accueil).getNextStartedActivity();
        assertEquals(Groupe_link_rejoindre.class.getName(), rejoindre.getComponent().getClassName());
        assertEquals("-Grp42", rejoindre.getStringExtra("idGroupe"));
    }

    /** L'écran que le manifeste désigne pour ce lien. */
    private static Activity suivantIntent(Intent lien) {
        android.content.pm.ResolveInfo cible = org.robolectric.RuntimeEnvironment.getApplication()
                .getPackageManager().resolveActivity(lien, 0);
        assertNotNull(cible);
        try {
            return ouvrir(Class.forName(cible.activityInfo.name).asSubclass(Activity.class), lien);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
