/*
 * Robolectric tests that drive the group screens and the group controller against the in-memory
 * database and sign-in, then check both what the screens show and what was written under the
 * "groupes" node. Each test builds its accounts and groups through the statically imported helpers
 * and the private helpers at the end, then either clicks through an activity's ViewFlipper steps
 * or calls GroupeController with a recording DataStatus. Asynchronous work is flushed with
 * attendre before results are read, and suivant returns the activity that a screen started. Tests
 * share the database and the signed-in account, so they depend on the reset that runs before each
 * one.
 */
package com.sellelio.monclub;

import static com.sellelio.monclub.Essai.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DatabaseError;
import com.sellelio.monclub.controllers.GroupeController;
import com.sellelio.monclub.helpers.FirebaseDatabaseHelper;
import com.sellelio.monclub.models.Membres;
import com.sellelio.monclub.models.Tuteurs;
import com.sellelio.monclub.views.Accueil;
import com.sellelio.monclub.views.Groupe_accueil;
import com.sellelio.monclub.views.Groupe_affichergroupes;
import com.sellelio.monclub.views.Groupe_info;
import com.sellelio.monclub.views.Groupe_link_rejoindre;
import com.sellelio.monclub.views.RejoindreGroupe;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Créer un groupe, lister ses groupes, voir un groupe, rejoindre par le lien. */
@SuppressWarnings("unchecked")
@RunWith(RobolectricTestRunner.class)
public class GroupesTest {

    @Before
    public void avant() {
        // Runs before every test so that accounts and groups from one test cannot leak into the
        // next.
        reinitialiser();
    }

    /**
     * Walks the whole creation wizard once, including the optional description, and checks the
     * stored record field by field.
     */
    @Test
    public void creerUnGroupeAvecSaDescription() {
        String uid = compte("paul@groupes.fr", "Paul", "Durand");
        activer(uid, "administrateur");
        Groupe_accueil ecran = ouvrir(Groupe_accueil.class);
        ViewFlipper etapes = ecran.findViewById(R.id.simpleViewFlippergroupedirigeant);
        cliquer(ecran, R.id.creergroupe);
        saisir(ecran, R.id.inputNomGroupe, "U11 Filles");
        cliquer(ecran, R.id.suivant_etapeun);
        cliquer(ecran, R.id.enfants);
        cliquer(ecran, R.id.suivant_etapedeux);
        cliquer(ecran, R.id.visibleadmin);
        cliquer(ecran, R.id.creer_groupe);
        cliquer(ecran, R.id.ecriredescription);
        saisir(ecran, R.id.description, "Entraînement le mercredi");
        cliquer(ecran, R.id.description_end);
        cliquer(ecran, R.id.pas_maintenant);
        // The wizard must end on flipper child 6, the recap showing the typed name, before the
        // final creation click is allowed.
        assertEquals(6, etapes.getDisplayedChild());
        assertEquals("U11 Filles", texte(ecran, R.id.nomdugroupe));
        cliquer(ecran, R.id.creerlegroupe);

        assertEquals("Le groupe a été ajouté", ShadowToast.getTextOfLatestToast());
        // Exactly one group is expected under the node, so its generated key is read from that
        // single entry and then checked against the stored idGroupe.
        Map<String, Object> groupes = (Map<String, Object>) lire("groupes");
        assertEquals(1, groupes.size());
        String cle = groupes.keySet().iterator().next();
        Map<String, Object> groupe = (Map<String, Object>) groupes.get(cle);
        assertEquals(cle, groupe.get("idGroupe"));
        assertEquals("U11 Filles", groupe.get("nomGroupe"));
        assertEquals("enfants", groupe.get("age"));
        assertEquals("administrateur", groupe.get("visibilite"));
        assertEquals("Entraînement le mercredi", groupe.get("description"));
        // Only the prefix is checked, because the rest of the link depends on the generated key.
        assertTrue(groupe.get("lien").toString().startsWith("https://links.example/"));
        // Right after creation the members are read as a list, and the creator is its first entry
        // with the administrator role and the address from the account profile.
        Map<String, Object> membre = (Map<String, Object>) ((List<?>) groupe.get("lesMembres")).get(0);
        assertEquals(uid, membre.get("id"));
        assertEquals("administrateur", membre.get("role"));
        assertEquals("Paul", membre.get("prenom"));
        assertEquals("1 rue du Stade 31000 Toulouse", membre.get("adresse"));
        // Creation finishes the wizard and opens the group grid, where the new group is the only
        // cell.
        assertTrue(ecran.isFinishing());
        Activity liste = suivant(ecran);
        assertTrue(liste instanceof Groupe_affichergroupes);
        assertEquals(Arrays.asList("U11 Filles"), cellules(liste));
    }

    @Test
    public void mesGroupesDeuxParLigneEtLeBoutonPlusSelonLesDroits() {
        String autre = compte("ines@groupes.fr", "Inès", "Petit");
        activer(autre, "administrateur");
        creerGroupe("Seniors");
        String uid = compte("marc@groupes.fr", "Marc", "Roux");
        for (String droit : new String[]{"administrateur", "superUtilisateur", "administrateurglobal"}) {
            activer(uid, droit);
        }
        creerGroupe("U13");
        creerGroupe("U15");

        Activity liste = ouvrir(Groupe_affichergroupes.class);
        // Only groups the signed-in account belongs to are listed, so "Seniors", created by
        // another account, is absent. The names are sorted because the cell order is not asserted.
        assertEquals(Arrays.asList("U13", "U15"), trier(cellules(liste)));
        RecyclerView grille = liste.findViewById(R.id.recyclerview_grid);
        assertEquals(2, ((GridLayoutManager) grille.getLayoutManager()).getSpanCount());
        assertEquals(View.VISIBLE, liste.findViewById(R.id.circleplus_grid).getVisibility());

        // After switching back to the first account, the grid shows only that account's group and
        // the plus button is hidden.
        connecter("ines@groupes.fr");
        liste = ouvrir(Groupe_affichergroupes.class);
        assertEquals(Arrays.asList("Seniors"), cellules(liste));
        assertEquals(View.GONE, liste.findViewById(R.id.circleplus_grid).getVisibility());

        // A fresh account with no rights and no groups makes the grid screen finish itself and
        // start the group home screen.
        compte("zoe@groupes.fr", "Zoé", "Blanc");
        liste = ouvrir(Groupe_affichergroupes.class);
        assertTrue(liste.isFinishing());
        assertTrue(suivant(liste) instanceof Groupe_accueil);
    }

    @Test
    public void voirUnGroupeDepuisLaGrille() {
        String uid = compte("lucie@groupes.fr", "Lucie", "Morel");
        activer(uid, "administrateur");
        creerGroupe("Vétérans");
        creerGroupe("U9");
        Activity liste = ouvrir(Groupe_affichergroupes.class);
        // The grid order is not fixed, so the cell position is looked up by name before it is
        // tapped.
        int position = cellules(liste).indexOf("U9");

        Activity info = toucher(liste, position);
        assertTrue(info instanceof Groupe_info);
        assertEquals("U9", texte(info, R.id.lenomdugroupe));
        // The count text is the number followed by "membres", so a single member reads "1
        // membres".
        assertEquals("1 membres", texte(info, R.id.nb_membres));
        assertEquals(lienDe("U9"), texte(info, R.id.lien_groupe));
    }

    /**
     * One account joins through the link as a member, then another joins as a tutor by registering
     * a child.
     */
    @Test
    public void rejoindreParLeLienCommeMembrePuisCommeTuteur() {
        String admin = compte("hugo@groupes.fr", "Hugo", "Garcia");
        activer(admin, "administrateur");
        creerGroupe("Loisirs");
        String cle = cleDe("Loisirs");

        String membre = compte("emma@groupes.fr", "Emma", "Faure");
        Activity rejoindre = ouvrirLeLien(lienDe("Loisirs"));
        assertEquals("Loisirs", texte(rejoindre, R.id.lenomdugroupe_link2));
        cliquer(rejoindre, R.id.choix_membre);
        assertEquals("Emma", texte(rejoindre, R.id.prenom_membre));
        cliquer(rejoindre, R.id.suivant_membre);
        assertEquals("Vous êtes enregistré dans le groupe !", ShadowToast.getTextOfLatestToast());
        // After a join, the members node is read as a keyed map rather than a list, so it is
        // checked through its size and values.
        Map<String, Object> membres = (Map<String, Object>) lire("groupes/" + cle + "/lesMembres");
        assertEquals(2, membres.size());
        assertTrue(membres.values().toString().contains("id=" + membre));
        Activity liste = suivant(rejoindre);
        assertEquals(Arrays.asList("Loisirs"), cellules(liste));
        // The count rises to 2: the creator plus the new member.
        assertEquals("2 membres", texte(toucher(liste, 0), R.id.nb_membres));

        String tuteur = compte("jade@groupes.fr", "Jade", "Lopez");
        rejoindre = ouvrirLeLien(lienDe("Loisirs"));
        inscrireEnfant(rejoindre, "Léo");
        assertEquals("Lopez Jade", texte(rejoindre, R.id.lenomdututeur));
        cliquer(rejoindre, R.id.suivant_finalisationtuteur);
        assertEquals("Vous êtes enregistré dans le groupe !", ShadowToast.getTextOfLatestToast());
        Map<String, Object> tuteurs = (Map<String, Object>) lire("groupes/" + cle + "/lesTuteurs");
        Map<String, Object> enfant = (Map<String, Object>) tuteurs.values().iterator().next();
        assertEquals(tuteur, enfant.get("idTuteur"));
        assertEquals("Léo", enfant.get("prenom"));
        // The stored birth date is the text shown by the date field, not a timestamp.
        assertEquals("12 MAI 2015", enfant.get("dateNaissance"));
        assertEquals("Jade", enfant.get("prenomTuteur"));
        liste = suivant(rejoindre);
        assertEquals(Arrays.asList("Loisirs"), cellules(liste));
        // The tutor's child is stored under lesTuteurs, and the member count stays at 2, so tutors
        // are not counted as members.
        assertEquals("2 membres", texte(toucher(liste, 0), R.id.nb_membres));
    }

    /**
     * RejoindreGroupe runs the same creation steps with its own messages, and it refuses an empty
     * name or a missing age without advancing.
     */
    @Test
    public void lAncienAssistantPasseLeNomEtLAge() {
        compte("nina@groupes.fr", "Nina", "Leroy");
        RejoindreGroupe ecran = ouvrir(RejoindreGroupe.class);
        ViewFlipper etapes = ecran.findViewById(R.id.simpleViewFlippergroupedirigeant);
        cliquer(ecran, R.id.creergroupe);
        cliquer(ecran, R.id.suivant_etapeun);
        assertEquals("Entrer un nom de groupe", ShadowToast.getTextOfLatestToast());
        saisir(ecran, R.id.inputNomGroupe, "Baby basket");
        cliquer(ecran, R.id.suivant_etapeun);
        // In this screen, a valid name step moves straight to child 2, the age step.
        assertEquals(2, etapes.getDisplayedChild());
        cliquer(ecran, R.id.suivant_etapedeux);
        assertEquals("Choisissez l'âge du groupe", ShadowToast.getTextOfLatestToast());
        assertEquals(2, etapes.getDisplayedChild());
        cliquer(ecran, R.id.Mixte);
        cliquer(ecran, R.id.suivant_etapedeux);
        assertEquals(3, etapes.getDisplayedChild());
    }

    /**
     * The create button is refused for an account without a right, and with a right each step
     * refuses to advance until its field is filled.
     */
    @Test
    public void creerUnGroupeEstRefuseSansLeDroitSansNomOuSansAge() {
        String uid = compte("theo@groupes.fr", "Théo", "Simon");
        Groupe_accueil ecran = ouvrir(Groupe_accueil.class);
        ViewFlipper etapes = ecran.findViewById(R.id.simpleViewFlippergroupedirigeant);
        cliquer(ecran, R.id.creergroupe);
        assertEquals("Vous n'êtes pas autorisé à créer un groupe", ShadowToast.getTextOfLatestToast());
        assertEquals(0, etapes.getDisplayedChild());

        activer(uid, "administrateur");
        ecran = ouvrir(Groupe_accueil.class);
        etapes = ecran.findViewById(R.id.simpleViewFlippergroupedirigeant);
        cliquer(ecran, R.id.creergroupe);
        cliquer(ecran, R.id.suivant_etapeun);
        assertEquals("Entrer un nom de groupe", ShadowToast.getTextOfLatestToast());
        // An empty name leaves the flipper on the name step, child 1.
        assertEquals(1, etapes.getDisplayedChild());
        saisir(ecran, R.id.inputNomGroupe, "U17");
        cliquer(ecran, R.id.suivant_etapeun);
        cliquer(ecran, R.id.suivant_etapedeux);
        assertEquals("Selectionner une catégorie d'âge", ShadowToast.getTextOfLatestToast());
        assertEquals(2, etapes.getDisplayedChild());
        // No refused attempt writes anything, so the groups node is still absent.
        assertNull(lire("groupes"));
    }

    @Test
    public void rejoindreDeuxFoisEstRefuse() {
        String admin = compte("leon@groupes.fr", "Léon", "Michel");
        activer(admin, "administrateur");
        creerGroupe("Loisirs");
        String cle = cleDe("Loisirs");
        compte("sarah@groupes.fr", "Sarah", "Lopez");
        Activity rejoindre = ouvrirLeLien(lienDe("Loisirs"));
        cliquer(rejoindre, R.id.choix_membre);
        cliquer(rejoindre, R.id.suivant_membre);
        // The same account first joins as a member, then reopens the link and registers a child as
        // tutor; the reassignment keeps the later screen for the next click.
        inscrireEnfant(rejoindre = ouvrirLeLien(lienDe("Loisirs")), "Léo");
        cliquer(rejoindre, R.id.suivant_finalisationtuteur);

        rejoindre = ouvrirLeLien(lienDe("Loisirs"));
        ViewFlipper etapes = rejoindre.findViewById(R.id.viewflipper_link);
        cliquer(rejoindre, R.id.choix_membre);
        cliquer(rejoindre, R.id.suivant_membre);
        assertEquals("Vous faites déja parti du groupe", ShadowToast.getTextOfLatestToast());
        // A refused join sends the flipper back to its first child, so the second attempt below
        // starts from the choice again.
        assertEquals(0, etapes.getDisplayedChild());
        inscrireEnfant(rejoindre, "Léo");
        cliquer(rejoindre, R.id.suivant_finalisationtuteur);
        assertEquals("L'enfant fait déja parti du groupe", ShadowToast.getTextOfLatestToast());
        assertEquals(0, etapes.getDisplayedChild());
        // Counts are unchanged by the refusals: 2 members (creator and the joined account) and 1
        // tutor entry.
        assertEquals(2, ((Map<?, ?>) lire("groupes/" + cle + "/lesMembres")).size());
        assertEquals(1, ((Map<?, ?>) lire("groupes/" + cle + "/lesTuteurs")).size());
    }

    /**
     * Groups are written directly with members stored as a list (1), as a keyed table (2), or with
     * the account only as a tutor (3). Group 4 does not include the account, so only the first
     * three are listed.
     */
    @Test
    public void leControleurLitLesMembresEnListeOuEnTableEtLesTuteursEtRetrouveLaPosition() {
        String uid = compte("alix@groupes.fr", "Alix", "Nguyen");
        Map<String, Object> table = new HashMap<>();
        table.put("-Nmembre1", membre("autre"));
        table.put("-Nmembre2", membre(uid));
        Map<String, Object> tuteurs = new HashMap<>();
        tuteurs.put("-Ntuteur1", Collections.singletonMap("idTuteur", uid));
        groupe("-Ngroupe1", Arrays.asList(membre(uid), membre("autre")), null);
        groupe("-Ngroupe2", table, null);
        groupe("-Ngroupe3", Arrays.asList(membre("autre")), tuteurs);
        groupe("-Ngroupe4", Arrays.asList(membre("autre")), null);

        Reponse liste = new Reponse();
        new GroupeController().recupererGroupe(liste);
        attendre();
        // The ids are copied before sorting so that the controller's own order stays intact for
        // the position checks below.
        assertEquals(Arrays.asList("-Ngroupe1", "-Ngroupe2", "-Ngroupe3"), trier(new ArrayList<>(liste.ids)));
        for (int position = 0; position < 3; position++) {
            Reponse info = new Reponse();
            // Each position must give back the group found at the same index of the id list, with
            // its name and link.
            new GroupeController().recupererInfosGroupe(position, info);
            attendre();
            assertEquals(liste.ids.get(position), info.id);
            assertEquals("nom" + info.id, info.nom);
            assertEquals("https://links.example/" + info.id, info.lien);
        }
        for (String cle : new String[]{"-Ngroupe1", "-Ngroupe2"}) {
            Reponse membres = new Reponse();
            // Both member layouts, list and keyed table, must give the same two names.
            new GroupeController().lancerRequeteRecuperationMembres(cle, membres);
            attendre();
            assertEquals(2, membres.noms.size());
        }
    }

    @Test
    public void unGroupeSansMembresOuAvecUneCleAvantLesMembresEstLuEnEntier() {
        String uid = compte("remi@groupes.fr", "Rémi", "Colin");
        groupe("-Ngroupe5", null, Collections.singletonMap("-Ntuteur1", Collections.singletonMap("idTuteur", uid)));
        groupe("-Ngroupe6", Arrays.asList(membre(uid), membre("autre")), null);
        // An extra child is written into group 6 after it is created, so the group carries a key
        // the helper never writes.
        FirebaseDatabaseHelper.getCurrentRef().child("groupes/-Ngroupe6/ville").setValue("Toulouse");

        Reponse liste = new Reponse();
        new GroupeController().recupererGroupe(liste);
        attendre();
        // Group 5 has no members at all and is still listed because the account is one of its
        // tutors.
        assertEquals(Arrays.asList("-Ngroupe5", "-Ngroupe6"), trier(new ArrayList<>(liste.ids)));
        for (int position = 0; position < 2; position++) {
            Reponse info = new Reponse();
            new GroupeController().recupererInfosGroupe(position, info);
            attendre();
            assertEquals(liste.ids.get(position), info.id);
        }
        Reponse membres = new Reponse();
        new GroupeController().lancerRequeteRecuperationMembres("-Ngroupe6", membres);
        attendre();
        assertEquals(2, membres.noms.size());
    }

    /**
     * With no groups stored, the event listing and the info lookup must both return without
     * failing.
     */
    @Test
    public void sansAucunGroupeLesLecturesNePlantentPas() {
        compte("yann@groupes.fr", "Yann", "Bertin");
        Reponse tous = new Reponse();
        // Both requests are started before a single attendre, so they are pending together.
        new GroupeController().recupererGroupeEvenement(tous);
        Reponse info = new Reponse();
        new GroupeController().recupererInfosGroupe(0, info);
        attendre();
        assertEquals(Collections.emptyList(), tous.ids);
        // An empty id list proves the listing callback ran; the info id stays null whether its
        // callback got null or was never called.
        assertNull(info.id);
    }

    // ---- aides ----

    private static void creerGroupe(String nom) {
        // The signed-in account must already hold a creation right, otherwise the first click is
        // refused and nothing is created.
        Groupe_accueil ecran = ouvrir(Groupe_accueil.class);
        for (int id : new int[]{R.id.creergroupe, R.id.suivant_etapeun, R.id.adulte, R.id.suivant_etapedeux,
                R.id.visibiliteall, R.id.creer_groupe, R.id.pas_maintenant, R.id.creerlegroupe}) {
            // The name is typed just before the click that validates it. The age is adult,
            // visibility is for everyone, and the description is skipped.
            if (id == R.id.suivant_etapeun) saisir(ecran, R.id.inputNomGroupe, nom);
            cliquer(ecran, id);
        }
    }

    private static Activity ouvrirLeLien(String lien) {
        // The link reaches the app as a VIEW intent on Accueil, which must hand it on to the join
        // screen.
        Activity accueil = ouvrir(Accueil.class, new Intent(Intent.ACTION_VIEW, Uri.parse(lien)));
        Activity rejoindre = suivant(accueil);
        assertTrue(rejoindre instanceof Groupe_link_rejoindre);
        return rejoindre;
    }

    /** Le formulaire de l'enfant, sa date par le sélecteur, jusqu'au récapitulatif du tuteur. */
    private static void inscrireEnfant(Activity ecran, String prenom) {
        // Choosing tutor shows the child form; the address fields are filled with fixed values.
        cliquer(ecran, R.id.choix_tuteur);
        saisir(ecran, R.id.prenom_enfant, prenom);
        saisir(ecran, R.id.nom_enfant, "Lopez");
        saisir(ecran, R.id.rue_enfant, "3 allée des Pins");
        saisir(ecran, R.id.codepostal_enfant, "31200");
        saisir(ecran, R.id.ville_enfant, "Toulouse");
        cliquer(ecran, R.id.datedenaissance_enfant_tuteur);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so 4 is May and the field then reads "12 MAI 2015".
        date.updateDate(2015, 4, 12);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the field update posted by the dialog run before its text is checked.
        attendre();
        assertEquals("12 MAI 2015", texte(ecran, R.id.datedenaissance_enfant_tuteur));
        cliquer(ecran, R.id.enregister_compte);
        // A saved child leads to flipper child 3, the tutor recap.
        assertEquals(3, ((ViewFlipper) ecran.findViewById(R.id.viewflipper_link)).getDisplayedChild());
    }

    /**
     * Builds a member entry whose name fields are derived from the id, so any two ids give
     * distinct names.
     */
    private static Map<String, Object> membre(String id) {
        Map<String, Object> membre = new HashMap<>();
        membre.put("id", id);
        membre.put("nom", "Nom " + id);
        membre.put("prenom", "Prénom " + id);
        membre.put("role", "membre");
        return membre;
    }

    /** Un groupe écrit dans la base comme le gestionnaire le ferait dans la console. */
    private static void groupe(String cle, Object membres, Object tuteurs) {
        Map<String, Object> groupe = new HashMap<>();
        groupe.put("idGroupe", cle);
        groupe.put("nomGroupe", "nom" + cle);
        groupe.put("lien", "https://links.example/" + cle);
        groupe.put("age", "mixte");
        groupe.put("lesMembres", membres);
        groupe.put("lesTuteurs", tuteurs);
        FirebaseDatabaseHelper.getCurrentRef().child("groupes").child(cle).setValue(groupe);
    }

    /**
     * Records what the controller passes back. noms is filled by both the id-and-name callback and
     * the name-and-first-name one, so each test reads it after one kind of request only.
     */
    private static class Reponse implements GroupeController.DataStatus {
        List<String> ids, noms;
        String lien, id, nom;

        public void DatalesInfosduGroupe(String lien, String id, String nom) {
            this.lien = lien;
            this.id = id;
            this.nom = nom;
        }

        public void DataLesIdEtNoms(List<String> ids, List<String> noms) {
            this.ids = ids;
            this.noms = noms;
        }

        public void DataLesNomsPrenoms(List<String> noms, List<String> prenoms) {
            this.noms = noms;
        }

        public void DataLeNomDuGroupe(String nom) {
        }

        public void DataLesMembres(List<Membres> membres) {
        }

        public void DataLesTuteurs(List<Tuteurs> tuteurs) {
        }

        public void onFailure(DatabaseError erreur) {
        }
    }

    private static RecyclerView grille(Activity liste) {
        RecyclerView grille = liste.findViewById(R.id.recyclerview_grid);
        // The grid is laid out before use so that its child views exist when they are read or
        // clicked.
        disposer(grille);
        return grille;
    }

    /**
     * Reads the name from each attached cell view, so a cell that is not laid out is not counted.
     */
    private static List<String> cellules(Activity liste) {
        RecyclerView grille = grille(liste);
        List<String> noms = new ArrayList<>();
        for (int i = 0; i < grille.getChildCount(); i++) {
            noms.add(((TextView) grille.getChildAt(i).findViewById(R.id.nom_groupe_grid)).getText().toString());
        }
        return noms;
    }

    private static Activity toucher(Activity liste, int position) {
        // The cell at that adapter position must be laid out, because the holder lookup needs one;
        // the click's result is flushed and the started activity is returned.
        grille(liste).findViewHolderForAdapterPosition(position).itemView.performClick();
        attendre();
        return suivant(liste);
    }

    private static List<String> trier(List<String> noms) {
        // Sorts in place in natural order and returns the same list, so a caller holding a
        // reference to that list also sees it sorted.
        noms.sort(null);
        return noms;
    }

    /**
     * Returns the first group whose stored name matches, and fails the test if there is none.
     */
    private static String cleDe(String nom) {
        for (Map.Entry<String, Object> e : ((Map<String, Object>) lire("groupes")).entrySet()) {
            if (nom.equals(((Map<?, ?>) e.getValue()).get("nomGroupe"))) return e.getKey();
        }
        throw new AssertionError("pas de groupe " + nom);
    }

    /**
     * Reads the link stored for the named group, which is what the join tests open.
     */
    private static String lienDe(String nom) {
        return (String) lire("groupes/" + cleDe(nom) + "/lien");
    }
}
