/*
 * Robolectric tests for rights: the key request from Compte, granting by a super user on the
 * educators list, toggling global admin on the administrators list, cancelling, and menu
 * visibility. Each test builds its own accounts. The helper methods give an account a right with
 * activer, then open the matching list from Accueil and find a row by email. Dialog buttons are
 * clicked on the latest dialog, and results are checked both in the database and in the reloaded
 * list.
 */
package com.sellelio.monclub;

import static com.sellelio.monclub.Essai.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.sellelio.monclub.helpers.Administrateurs_MyAdapterRecyclerView;
import com.sellelio.monclub.helpers.EducateursResponsables_MyAdapterRecyclerView;
import com.sellelio.monclub.helpers.FirebaseDatabaseHelper;
import com.sellelio.monclub.models.Utilisateur;
import com.sellelio.monclub.views.A_propos;
import com.sellelio.monclub.views.Accueil;
import com.sellelio.monclub.views.AdministrateurDroits;
import com.sellelio.monclub.views.Compte;
import com.sellelio.monclub.views.EducateursResponsableDroits;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** Demande de droits, droits des éducateurs, administrateurs globaux, à propos. */
@RunWith(RobolectricTestRunner.class)
public class DroitsTest {

    @Before
    public void avant() {
        reinitialiser();
        // Stores the club key at the cle node. "SNAF-2024" is the only key these tests treat as
        // correct.
        FirebaseDatabaseHelper.getCurrentRef().child("cle").setValue("SNAF-2024");
        attendre();
    }

    @Test
    public void laBonneCleEnregistreLaDemandeEnAttente() {
        String uid = compte("lea@droits.fr", "Léa", "Martin");
        Compte ecran = (Compte) menu(R.id.account);
        assertEquals("Léa Martin", texte(ecran, R.id.compte_nomprenom));
        assertEquals("lea@droits.fr", texte(ecran, R.id.compte_email));
        assertEquals("Demande envoyée", demander(ecran, "SNAF-2024"));
        assertNull(((EditText) ecran.findViewById(R.id.compte_cle)).getError());
        // One successful request writes the pending status, name and email under demandes/<uid>,
        // and the same status under users/<uid>/demande.
        assertEquals("En attente", lire("demandes/" + uid + "/demande"));
        assertEquals("Martin", lire("demandes/" + uid + "/nom"));
        assertEquals("lea@droits.fr", lire("demandes/" + uid + "/email"));
        assertEquals("En attente", lire("users/" + uid + "/demande"));
    }

    @Test
    public void laCleVideOuFausseMetUneErreurSurLeChampSansDemande() {
        String uid = compte("cle@droits.fr", "Paul", "Durand");
        Compte ecran = (Compte) menu(R.id.account);
        EditText cle = ecran.findViewById(R.id.compte_cle);
        // Spaces trim to an empty key. Clearing the error before the second attempt shows that the
        // wrong key sets it again. Neither attempt writes anything.
        demander(ecran, "  ");
        assertEquals("Clé invalide", String.valueOf(cle.getError()));
        cle.setError(null);
        demander(ecran, "SNAF-2023");
        assertEquals("Clé invalide", String.valueOf(cle.getError()));
        assertNull(lire("demandes"));
        assertNull(lire("users/" + uid + "/demande"));
    }

    @Test
    public void uneSecondeDemandeEstRefuseeCarDejaEnAttente() {
        String uid = compte("deux@droits.fr", "Zoé", "Petit");
        Compte ecran = (Compte) menu(R.id.account);
        assertEquals("Demande envoyée", demander(ecran, "SNAF-2024"));
        // The second click hits the pending check and shows its toast. The stored request keeps
        // its status.
        assertEquals("Une demande est déjà en attente", demander(ecran, "SNAF-2024"));
        assertEquals("En attente", lire("demandes/" + uid + "/demande"));
    }

    @Test
    public void leSuperUtilisateurAccordeLeDroitEtLaDemandeDisparait() {
        String uid = demandeur("ines@droits.fr", "Inès", "Roux");
        // The request comes from the first account. A second account with superUtilisateur then
        // opens the educators list, where the pending row reads "En attente de validation".
        Activity liste = droitsEducateurs("chef14@droits.fr");
        View ligne = ligne(liste, "ines@droits.fr");
        assertEquals("En attente de validation", texte(ligne, R.id.statut));
        assertEquals("inactif", texte(ligne, R.id.droit_utilisateur));
        ligne.performClick();
        cliquerDialogue(R.id.accepter);
        assertEquals("Statut de Inès Roux mis à jour !", ShadowToast.getTextOfLatestToast());
        // Accepting sets the requester's administrateur to "actif" and deletes the request. The
        // list screen restarts, with no rows left.
        assertEquals("actif", lire("users/" + uid + "/administrateur"));
        assertNull(lire("demandes/" + uid));
        Activity rechargee = suivant(liste);
        assertTrue(rechargee instanceof EducateursResponsableDroits);
        assertEquals(0, lignes(rechargee).getAdapter().getItemCount());
    }

    @Test
    public void lAdministrateurGlobalBasculeLeDroitDUnUtilisateur() {
        String uid = compte("marc@droits.fr", "Marc", "Blanc");
        Activity liste = droitsAdministrateurs("anne15@droits.fr");
        // Two rows: Marc and the administrator account created for this test.
        assertEquals(2, lignes(liste).getAdapter().getItemCount());
        View ligne = ligne(liste, "marc@droits.fr");
        assertEquals("inactif", texte(ligne, R.id.droit_utilisateur));
        ligne.performClick();
        cliquerDialogue(R.id.accepter);
        assertEquals("actif", lire("users/" + uid + "/administrateurglobal"));
        Activity rechargee = suivant(liste);
        assertEquals("actif", texte(ligne(rechargee, "marc@droits.fr"), R.id.droit_utilisateur));
        // Accepting again on the reloaded list switches the same right back to "inactif", so the
        // dialog toggles rather than always granting.
        ligne(rechargee, "marc@droits.fr").performClick();
        cliquerDialogue(R.id.accepter);
        assertEquals("inactif", lire("users/" + uid + "/administrateurglobal"));
    }

    @Test
    public void lEcranAProposSOuvreDepuisLeMenu() {
        compte("apropos@droits.fr", "Eva", "Noir");
        Activity ecran = menu(R.id.apropos);
        assertTrue(ecran instanceof A_propos);
        String textes = textes(ecran.findViewById(android.R.id.content));
        assertTrue(textes, textes.contains(ecran.getString(R.string.app_name)));
        assertTrue(textes, textes.contains("groupes, événements et droits des membres"));
    }

    @Test
    public void annulerLaisseLesDroitsCommeIlsEtaient() {
        String uidEduc = demandeur("hugo@droits.fr", "Hugo", "Faure");
        Activity educ = droitsEducateurs("chef17@droits.fr");
        ligne(educ, "hugo@droits.fr").performClick();
        cliquerDialogue(R.id.annuler);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(educ).getNextStartedActivity());
        assertEquals("inactif", lire("users/" + uidEduc + "/administrateur"));
        assertEquals("En attente", lire("demandes/" + uidEduc + "/demande"));
        ligne(educ, "hugo@droits.fr").performClick();
        cliquerDialogue(R.id.accepter);
        assertEquals("actif", lire("users/" + uidEduc + "/administrateur"));

        String uidAdmin = compte("yves@droits.fr", "Yves", "Morel");
        Activity admin = droitsAdministrateurs("anne17@droits.fr");
        ligne(admin, "yves@droits.fr").performClick();
        cliquerDialogue(R.id.annuler);
        assertEquals("inactif", lire("users/" + uidAdmin + "/administrateurglobal"));
        ligne(admin, "yves@droits.fr").performClick();
        cliquerDialogue(R.id.accepter);
        assertEquals("actif", lire("users/" + uidAdmin + "/administrateurglobal"));
    }

    @Test
    public void unDroitAccordeAfficheSonEntreeDeMenu() {
        compte("admin@droits.fr", "Rémi", "Caron");
        Accueil accueil = ouvrir(Accueil.class);
        assertFalse(item(accueil, R.id.administrateurItem).isVisible());
        assertFalse(item(accueil, R.id.educateursresponsableItem).isVisible());

        Activity liste = droitsAdministrateurs("anne18@droits.fr");
        ligne(liste, "admin@droits.fr").performClick();
        cliquerDialogue(R.id.accepter);
        // Accounts from compte use the password "secret", as the login tests show. Accueil is
        // opened again after signing in so it reads the new right.
        FirebaseAuth.getInstance().signInWithEmailAndPassword("admin@droits.fr", "secret");
        attendre();
        accueil = ouvrir(Accueil.class);
        assertTrue(item(accueil, R.id.administrateurItem).isVisible());
        assertFalse(item(accueil, R.id.educateursresponsableItem).isVisible());
        assertTrue(menu(accueil, R.id.administrateurItem) instanceof AdministrateurDroits);
    }

    @Test
    public void uneLigneRecycleeMontreLeDroitEtLaDemandeDuNouvelUtilisateur() {
        ArrayList<Utilisateur> gens = new ArrayList<>();
        gens.add(personne("actif", "Validée"));
        gens.add(personne("inactif", "En attente"));
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());

        Administrateurs_MyAdapterRecyclerView admin = new Administrateurs_MyAdapterRecyclerView(gens);
        RecyclerView.ViewHolder ligne = admin.onCreateViewHolder(parent, 0);
        admin.onBindViewHolder((Administrateurs_MyAdapterRecyclerView.MyViewHolder) ligne, 0);
        admin.onBindViewHolder((Administrateurs_MyAdapterRecyclerView.MyViewHolder) ligne, 1);
        assertEquals("inactif", texte(ligne.itemView, R.id.droit_utilisateur));
        assertNull(ligne.itemView.findViewById(R.id.roundcolor).getBackground());

        EducateursResponsables_MyAdapterRecyclerView educ = new EducateursResponsables_MyAdapterRecyclerView(gens);
        ligne = educ.onCreateViewHolder(parent, 0);
        educ.onBindViewHolder((EducateursResponsables_MyAdapterRecyclerView.MyViewHolder) ligne, 0);
        educ.onBindViewHolder((EducateursResponsables_MyAdapterRecyclerView.MyViewHolder) ligne, 1);
        assertEquals(View.VISIBLE, ligne.itemView.findViewById(R.id.statut).getVisibility());
        assertEquals("En attente de validation", texte(ligne.itemView, R.id.statut));
        assertNull(ligne.itemView.findViewById(R.id.roundcolor).getBackground());
    }

    private static Utilisateur personne(String droit, String demande) {
        Utilisateur u = new Utilisateur();
        u.setPrenom("Jean");
        u.setNom("Dupont");
        // The email is built from the right, so the two people in the list have distinct emails.
        u.setEmail(droit + "@droits.fr");
        u.setAdministrateur(droit);
        u.setAdministrateurglobal(droit);
        u.setDemande(demande);
        return u;
    }

    // --- aides ---

    private static android.view.MenuItem item(Activity accueil, int id) {
        return ((NavigationView) accueil.findViewById(R.id.nav_viewAccueil)).getMenu().findItem(id);
    }

    /** Ouvre l'accueil de l'utilisateur connecté et touche l'entrée de menu. */
    private static Activity menu(int id) {
        return menu(ouvrir(Accueil.class), id);
    }

    /**
     * Fails with "entrée de menu masquée" when the item is hidden, so a test cannot reach a screen
     * its rights should not show.
     */
    private static Activity menu(Activity accueil, int id) {
        assertTrue("entrée de menu masquée", item(accueil, id).isVisible());
        ((Accueil) accueil).onNavigationItemSelected(item(accueil, id));
        attendre();
        return suivant(accueil);
    }

    /** Tape la clé, touche "Demander les droits" et rend le dernier toast. */
    private static String demander(Activity compte, String cle) {
        // Clearing earlier toasts makes a null result mean that this click showed no toast.
        ShadowToast.reset();
        saisir(compte, R.id.compte_cle, cle);
        cliquer(compte, R.id.demander_droits);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Un compte qui demande les droits avec la bonne clé ; rend son uid. */
    private static String demandeur(String email, String prenom, String nom) {
        String uid = compte(email, prenom, nom);
        demander(menu(R.id.account), "SNAF-2024");
        return uid;
    }

    private static Activity droitsEducateurs(String email) {
        // Waits after activating the right so the Accueil opened next sees it and shows the entry.
        activer(compte(email, "Chef", "Club"), "superUtilisateur");
        attendre();
        return menu(R.id.educateursresponsableItem);
    }

    private static Activity droitsAdministrateurs(String email) {
        activer(compte(email, "Anne", "Club"), "administrateurglobal");
        attendre();
        return menu(R.id.administrateurItem);
    }

    private static RecyclerView lignes(Activity ecran) {
        RecyclerView liste = ecran.findViewById(R.id.recyclerview_educateursresponsables);
        disposer(liste);
        return liste;
    }

    /**
     * Searches only the RecyclerView's current child views and fails when no row shows the email.
     */
    private static View ligne(Activity ecran, String email) {
        RecyclerView liste = lignes(ecran);
        for (int i = 0; i < liste.getChildCount(); i++) {
            if (email.equals(texte(liste.getChildAt(i), R.id.email_utilisateur))) {
                return liste.getChildAt(i);
            }
        }
        throw new AssertionError("pas de ligne pour " + email);
    }

    private static void cliquerDialogue(int id) {
        // Waits for the dialog opened by the row click, then waits again after the button so its
        // database writes land before the asserts.
        attendre();
        Dialog dialogue = ShadowDialog.getLatestDialog();
        assertTrue(dialogue.isShowing());
        dialogue.findViewById(id).performClick();
        attendre();
    }

    /**
     * Returns each TextView's text followed by a newline, depth-first. Views that are neither
     * TextView nor ViewGroup add nothing.
     */
    private static String textes(View vue) {
        if (vue instanceof TextView) {
            return ((TextView) vue).getText() + "\n";
        }
        StringBuilder tout = new StringBuilder();
        for (int i = 0; vue instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) vue).getChildCount(); i++) {
            tout.append(textes(((android.view.ViewGroup) vue).getChildAt(i)));
        }
        return tout.toString();
    }
}
