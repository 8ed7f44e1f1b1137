/*
 * Robolectric tests for the events feature, run against the in-process database and
 * authentication. Each test starts from an empty database. Most tests build a club with club() and
 * then drive the screens through the Essai helpers: creer() chains ecranDeCreation(), the
 * participant pages and remplir(). Results are read back with lire() and evenement(). Stored
 * events are found by their "chrono" field through cleDe(), because their keys come from push().
 * Other tests call EvenementsController or the recycler adapters directly, and use liste() and
 * afficher() to force a 150-pixel list so that rows are recycled. club(n) must run before creer(n)
 * with the same suffix, because the organizer signs in as "orga."+n.
 */
package com.sellelio.monclub;

import static com.sellelio.monclub.Essai.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.ViewFlipper;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sellelio.monclub.controllers.EvenementsController;
import com.sellelio.monclub.controllers.GroupeController;
import com.sellelio.monclub.fragments.Affichermembres_firstFragment;
import com.sellelio.monclub.fragments.Affichermembres_secondFragment;
import com.sellelio.monclub.helpers.Evenement_MyAdapterRecyclerView;
import com.sellelio.monclub.helpers.EvenementsMembresDetail_MyAdapterRecyclerView;
import com.sellelio.monclub.helpers.EvenementsMembres_MyAdapterRecyclerView;
import com.sellelio.monclub.helpers.EvenementsTuteursDetail_MyAdapterRecyclerView;
import com.sellelio.monclub.helpers.EvenementsTuteurs_MyAdapterRecyclerView;
import com.sellelio.monclub.helpers.FirebaseDatabaseHelper;
import com.sellelio.monclub.models.Groupe;
import com.sellelio.monclub.models.Membres;
import com.sellelio.monclub.models.Tuteurs;
import com.sellelio.monclub.views.Evenements;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** Créer un événement, lister ses événements, y répondre, inviter d'autres personnes. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class EvenementsTest {

    @Before
    public void avant() {
        // This clears the database and signs out, but the Essai note says accounts last the whole
        // process. That is why every test passes its own suffix to club(), or its own email to
        // compte(), so that no email is created twice.
        reinitialiser();
    }

    /** Un entraînement s'enregistre sans installation, champ des seuls matchs. */
    @Test
    public void unEntrainementSansInstallation() {
        // The suffix "entr" makes the five accounts' emails and the group name "U11 entr" unique
        // to this test.
        club("entr");
        Activity creation = ecranDeCreation("entr");
        vue(creation, "U11 entr").performClick();
        // This wait lets the group load before validation. The refusal test below clicks validate
        // without it and gets the no-participant toast instead.
        attendre();
        cliquer(creation, R.id.valider_choix_participants);
        // remplir() fills the installation with a venue, which is then emptied just below, so the
        // event is saved with a blank installation field.
        remplir(creation, "Entraînement du mardi", 14, 15);
        saisir(creation, R.id.installation_match, "");
        cliquer(creation, R.id.valider_evenement);
        assertEquals("L'événement a été ajouté", ShadowToast.getTextOfLatestToast());
        // The stored type is the unaccented "Entrainement". The event is looked up by its chrono,
        // since it is the first event in an empty database.
        assertEquals("Entrainement", evenement("AP000000").get("type_evenements"));
        // le chrono a son propre champ : pas de match, pas d'id_match
        assertNull(evenement("AP000000").get("id_match"));
    }

    /** Un événement qui n'a que des tuteurs : compteurs, statut du tuteur et invités arrivent. */
    @Test
    public void unEvenementSansMembre() {
        // compte() leaves this account signed in, so the controller's "current user" is this uid.
        String moi = compte("moi.tuteurs@club.fr", "Max", "Leroy");
        // Two tutor entries and no "lesMembres" node: this account is waiting and "t2" has
        // refused.
        ecrireEvenement("T", "lesTuteurs", moi, "en_attente", "lesTuteurs", "t2", "refuse");
        List<Object> recu = new ArrayList<>();
        EvenementsController.DataStatusEvenementsUser reponse = reponses(recu);
        // The list form answers through DatalesStatusEvenements, the single-id form through
        // DataStatutMaj. All three reads share one wait and append to recu in arrival order.
        new EvenementsController().recupererStatutUtilisateur(Collections.singletonList("T"), reponse);
        new EvenementsController().recupererStatutUtilisateur("T", reponse);
        new EvenementsController().recupererMembresEvenements("T", (membres, tuteurs) -> recu.add(membres.size() + "/" + tuteurs.size()));
        attendre();
        // The trace gives a status of "En attente" for this user, 0 accepted, 1 waiting (this
        // user), 1 refused ("t2") and the profile "Tuteur". The single read repeats the counts as
        // ("0","1","1"). The member read sees 0 members and 2 tutors, giving "0/2".
        assertEquals(Arrays.asList(Collections.singletonList("En attente"), Collections.singletonList("0"), Collections.singletonList("1"),
                Collections.singletonList("1"), Collections.singletonList("Tuteur"), Arrays.asList("0", "1", "1"), "0/2"), recu);
    }

    /** Une ligne recyclée d'un événement que j'organise vers un où je suis invité (et retour) ne montre que son propre bloc. */
    @Test
    public void uneLigneRecycleeNeMontreQueSonBloc() {
        String moi = compte("moi.lignes@club.fr", "Max", "Leroy");
        // The same two dates feed every list but one, so only that list varies between the two
        // positions.
        List<String> l = Arrays.asList("14-03-2030", "15-03-2030");
        // The eighth list is the only one that differs: position 0 holds the signed-in uid and
        // position 1 another id. The assertions below show that this value decides which block a
        // row shows.
        Evenement_MyAdapterRecyclerView a = new Evenement_MyAdapterRecyclerView(l, l, l, l, l, l, l, Arrays.asList(moi, "autre"), l, l, l, l, l, l, l, l, l, l, l, l, l, l);
        // The holder is built against a bare FrameLayout parent, with view type 0.
        Evenement_MyAdapterRecyclerView.MyViewHolder h = a.onCreateViewHolder(new android.widget.FrameLayout(org.robolectric.RuntimeEnvironment.getApplication()), 0);
        a.onBindViewHolder(h, 0);
        // The holder bound to position 0 is rebound to position 1, as a recycled row would be. It
        // must hide the block that position 1 does not use.
        a.onBindViewHolder(h, 1);
        assertEquals(View.GONE, h.itemView.findViewById(R.id.reponses_evenement).getVisibility());
        // It is then bound back to position 0, and the other block must now be hidden.
        a.onBindViewHolder(h, 0);
        assertEquals(View.GONE, h.itemView.findViewById(R.id.layout_status).getVisibility());
    }

    /** Les membres d'un groupe arrivent quel que soit l'ordre de ses clés. */
    @Test
    public void lesMembresDuGroupeQuelQueSoitLOrdreDesCles() {
        // Index 3 of club()'s result is the group key.
        String cle = club("ordre")[3];
        // An extra child is added under the group, so its keys are no longer only those that
        // club() wrote.
        FirebaseDatabaseHelper.getCurrentRef().child("groupes/" + cle + "/ville").setValue("Toulouse");
        List<Integer> recu = new ArrayList<>();
        new EvenementsController().RecuperationMembres(cle, membres -> recu.add(membres.size()));
        attendre();
        // There are three members: the organizer, written with the group, plus the two added by
        // writeNewMembre. Tutors are not counted here.
        assertEquals(Collections.singletonList(3), recu);
    }

    /** « + », les deux feuilles, le groupe, « Tout cocher » dans les deux onglets, les détails ; puis un second événement. */
    @Test
    public void creerUnEvenement() {
        // c holds [organizer, member, tutor account, group key, second member, second tutor
        // account].
        String[] c = club("j9");
        Activity creation = creer("j9", true);
        assertEquals("L'événement a été ajouté", ShadowToast.getTextOfLatestToast());
        // Saving ends the creation screen. suivant() then opens the screen it launched, the event
        // list.
        assertTrue(creation.isFinishing());
        Activity liste = suivant(creation);
        assertNotNull(ligne(liste, "Entraînement du mardi"));
        // The date row combines the start day in dd-MM-yyyy with the "18h05" hour format.
        vue(liste, "Le 14-03-" + an() + " à 18h05");
        Map<String, Object> ev = evenement("AP000000");
        // The event's own "id" field must equal its database key.
        assertEquals(ev.get("id"), cleDe("AP000000"));
        // "Administrateurs" comes from remplir()'s click, and the group id is the one created by
        // club().
        assertEquals(Arrays.asList("14-03-" + an(), "18h05", "15-03-" + an(), "19h30", "Administrateurs", "Entrainement", c[3]),
                Arrays.asList(ev.get("datedebut"), ev.get("heuredebut"), ev.get("datefin"), ev.get("heurefin"), ev.get("visibilite"), ev.get("type_evenements"), ev.get("id_groupe")));
        // "Tout cocher" on the members tab took the organizer and both members: c[0], c[1] and
        // c[4].
        assertEquals(new HashSet<>(Arrays.asList(c[0], c[1], c[4])), ((Map<?, ?>) ev.get("lesMembres")).keySet());
        assertEquals(new HashSet<>(Arrays.asList(c[2], c[5])), ((Map<?, ?>) ev.get("lesTuteurs")).keySet());
        for (String groupe : new String[]{"lesMembres", "lesTuteurs"}) {
            for (Object p : ((Map<?, ?>) ev.get(groupe)).values()) {
                Map<?, ?> entree = (Map<?, ?>) p;
                // Every invitee starts as waiting. The three flags are stored as the strings
                // "true" and "false", not as booleans.
                assertEquals(Arrays.asList("true", "false", "false"), Arrays.asList(entree.get("en_attente"), entree.get("accepte"), entree.get("refuse")));
            }
        }
        // A second event created as the same organizer takes the next chrono: one event already
        // exists, so it gets "AP000001".
        creer("j9", false);
        assertNotNull(evenement("AP000001"));
        assertEquals(2, ((Map<?, ?>) lire("evenements")).size());
    }

    /** L'organisateur voit les compteurs, le membre et le tuteur leur propre statut. */
    @Test
    public void listerSesEvenements() {
        // Checking one member and one tutor by hand gives the organizer and one member, plus one
        // tutor entry.
        String[] c = club("j10");
        Activity liste = suivant(creer("j10", false));
        View ligne = ligne(liste, "Entraînement du mardi");
        // For a start on 14 March: "14" and "MAR". With nobody having answered yet, the counts are
        // 0 accepted, 3 waiting (two members and one tutor) and 0 refused.
        assertEquals(Arrays.asList("14", "MAR", "0", "3", "0"), Arrays.asList(texte(ligne, R.id.jour_evenement), texte(ligne, R.id.mois_evenement),
                texte(ligne, R.id.check_accepte), texte(ligne, R.id.check_pause), texte(ligne, R.id.check_refuse)));
        // The organizer's row shows the counters, not a personal status.
        assertEquals(View.GONE, ligne.findViewById(R.id.layout_status).getVisibility());
        Map<String, Object> ev = evenement("AP000000");
        assertEquals(new HashSet<>(Arrays.asList(c[0], c[1])), ((Map<?, ?>) ev.get("lesMembres")).keySet());
        assertEquals(Collections.singleton(c[2]), ((Map<?, ?>) ev.get("lesTuteurs")).keySet());
        for (String email : new String[]{"membre.j10@club.fr", "tuteur.j10@club.fr"}) {
            // Each invitee signs in and sees their own status, without the organizer's counters.
            connecter(email);
            ligne = ligne(ouvrir(Evenements.class), "Entraînement du mardi");
            assertEquals("En attente", texte(ligne, R.id.status_user));
            assertEquals(View.GONE, ligne.findViewById(R.id.reponses_evenement).getVisibility());
        }
    }

    /** Le membre accepte, le tuteur refuse ; leur entrée et les compteurs suivent. */
    @Test
    public void repondreAUnEvenement() {
        String[] c = club("j11");
        creer("j11", false);
        connecter("membre.j11@club.fr");
        Evenements liste = ouvrir(Evenements.class);
        // This opens the event's detail by clicking its row in the list.
        ouvrirEvenement(liste);
        assertEquals("0 participant(s)", texte(liste, R.id.participant_accepte));
        cliquer(liste, R.id.accepter);
        assertEquals("Vous participez maintenant à l'événement", ShadowToast.getTextOfLatestToast());
        // After the member accepts, three invitees are split 1 accepted, 2 waiting (the organizer
        // and the tutor) and 0 refused.
        assertEquals(Arrays.asList("1 participant(s)", "2 sans réponse(s)", "0 refusé(s)"), compteurs(liste));
        assertEquals(Arrays.asList("false", "true", "false"), statut("lesMembres", c[1]));

        connecter("tuteur.j11@club.fr");
        liste = ouvrir(Evenements.class);
        ouvrirEvenement(liste);
        // For a tutor account, the detail shows the name from the child's entry written by
        // writeNewTuteur in club(), not the account's own first name.
        assertEquals("Lou Roux", texte(liste, R.id.nom_utilisateur));
        cliquer(liste, R.id.refuser);
        // The tutor's refusal moves one count from waiting to refused, giving 1/1/1.
        assertEquals(Arrays.asList("1 participant(s)", "1 sans réponse(s)", "1 refusé(s)"), compteurs(liste));
        assertEquals(Arrays.asList("false", "false", "true"), statut("lesTuteurs", c[2]));
        // Going back launches the list again. The reopened row reflects the refusal.
        cliquer(liste, R.id.previous_evenement);
        assertEquals("Refusé", texte(ligne(suivant(liste), "Entraînement du mardi"), R.id.status_user));
    }

    /** L'organisateur invite Nina (membres) puis le tuteur de Zoé (tuteurs) ; ils voient l'événement « En attente » et répondent. */
    @Test
    public void inviterDAutresPersonnes() {
        String[] c = club("j12");
        Activity liste = suivant(creer("j12", false));
        // This invites the second member, who was not checked at creation, from the members sheet.
        inviter(liste, R.id.layout_membres, "Nina Blanc");
        // chaque personne déjà invitée est listée une fois, l'organisatrice comprise
        for (String invite : new String[]{"Marc Petit", "Olga Durand"}) {
            assertEquals(View.VISIBLE, ((View) vue(liste, invite).getParent()).findViewById(R.id.deja_invite).getVisibility());
        }
        // The "Inviter" button writes each newly checked person as waiting.
        vue(liste, "Inviter").performClick();
        attendre();
        assertEquals(Arrays.asList("true", "false", "false"), statut("lesMembres", c[4]));
        // The invitation relaunched the list. Reopening it is needed before the next invitation.
        liste = suivant(liste);
        // This time the tutors sheet is opened and the second tutor account's child is checked.
        inviter(liste, R.id.layout_tuteurs, "Zoé Noir");
        vue(liste, "Inviter").performClick();
        attendre();
        assertEquals(Arrays.asList("true", "false", "false"), statut("lesTuteurs", c[5]));
        // There are now five waiting: the three from creation plus the two invited.
        assertEquals("5", texte(ligne(suivant(liste), "Entraînement du mardi"), R.id.check_pause));

        connecter("membre2.j12@club.fr");
        liste = ouvrir(Evenements.class);
        // The invited member's list shows the event as waiting before any answer.
        assertEquals("En attente", texte(ligne(liste, "Entraînement du mardi"), R.id.status_user));
        ouvrirEvenement(liste);
        cliquer(liste, R.id.accepter);
        assertEquals(Arrays.asList("false", "true", "false"), statut("lesMembres", c[4]));
        connecter("tuteur2.j12@club.fr");
        liste = ouvrir(Evenements.class);
        assertEquals("En attente", texte(ligne(liste, "Entraînement du mardi"), R.id.status_user));
        ouvrirEvenement(liste);
        cliquer(liste, R.id.refuser);
        // The final counts are 1 accepted (the second member), 3 waiting (those from creation) and
        // 1 refused (the second tutor account), five invitees in all.
        assertEquals(Arrays.asList("1 participant(s)", "3 sans réponse(s)", "1 refusé(s)"), compteurs(liste));
        assertEquals(Arrays.asList("false", "false", "true"), statut("lesTuteurs", c[5]));
    }

    /**
     * club() sets the organizer's "administrateur" right to active. Writing "inactif" back over it
     * must block creation.
     */
    @Test
    public void unAdministrateurInactifNePeutPasCreer() {
        String[] c = club("inactif");
        FirebaseDatabaseHelper.getCurrentRef().child("users/" + c[0] + "/administrateur").setValue("inactif");
        connecter("orga.inactif@club.fr");
        Evenements liste = ouvrir(Evenements.class);
        cliquer(liste, R.id.circleplus);
        assertEquals("Vous n'avez pas les droits pour créer un évenement", ShadowToast.getTextOfLatestToast());
        // No creation dialog opens, and the group icon stays hidden.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(View.GONE, liste.findViewById(R.id.users_groupe).getVisibility());
    }

    /** Sans participant, sans nom, ou une fin avant le début : rien n'est enregistré. */
    @Test
    public void laCreationRefuseUneSaisieIncomplete() {
        club("refus");
        Activity creation = ecranDeCreation("refus");
        vue(creation, "U11 refus").performClick();
        // No wait follows the group click, so validation finds no participant. The flipper stays
        // on the participant page, child 1.
        cliquer(creation, R.id.valider_choix_participants);
        assertEquals("Vous devez selectionner des participants", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ((ViewFlipper) creation.findViewById(R.id.simpleViewFlipperevenement)).getDisplayedChild());
        // By now the first click's wait has run, and clicking again moves on to the details.
        cliquer(creation, R.id.valider_choix_participants);
        // The empty name and an end day (14) before the start day (15) both need to be refused.
        remplir(creation, "", 15, 14);
        cliquer(creation, R.id.valider_evenement);
        // The name is checked first and reported as a field error, not as a toast.
        assertEquals("Nom invalide", ((TextView) creation.findViewById(R.id.nomEvent)).getError().toString());
        saisir(creation, R.id.nomEvent, "Entraînement du mardi");
        cliquer(creation, R.id.valider_evenement);
        // Once the name is valid, the reversed dates are refused with a toast, and the screen
        // stays open.
        assertEquals("Vos dates sont incorrect", ShadowToast.getTextOfLatestToast());
        assertFalse(creation.isFinishing());
        // The database was emptied by avant(), so "evenements" does not exist at all.
        assertNull(lire("evenements"));
    }

    /** Les compteurs d'un événement additionnent membres et tuteurs ; le statut et le profil sont ceux de l'utilisateur connecté. */
    @Test
    public void lesCompteursDeReponsesMembresEtTuteurs() {
        String moi = compte("moi.compteurs@club.fr", "Max", "Leroy");
        // Event A has this user accepted as a member, "m2" waiting and "t1" refused as a tutor.
        ecrireEvenement("A", "lesMembres", moi, "accepte", "lesMembres", "m2", "en_attente", "lesTuteurs", "t1", "refuse");
        // Event B has two accepted members and this user waiting as a tutor.
        ecrireEvenement("B", "lesMembres", "m3", "accepte", "lesMembres", "m4", "accepte", "lesTuteurs", moi, "en_attente");
        List<Object> recu = new ArrayList<>();
        EvenementsController.DataStatusEvenementsUser reponse = reponses(recu);
        new EvenementsController().recupererStatutUtilisateur(Arrays.asList("A", "B"), reponse);
        attendre();
        // The lists are per event, in the order [A, B]. Statuses: Accepté and En attente.
        // Accepted: 1 and 2. Waiting: 1 (m2) and 1 (this user). Refused: 1 (t1) and 0. Profiles:
        // Membre and Tuteur, taken from the node where this user appears.
        assertEquals(Arrays.asList(Arrays.asList("Accepté", "En attente"), Arrays.asList("1", "2"), Arrays.asList("1", "1"),
                Arrays.asList("1", "0"), Arrays.asList("Membre", "Tuteur")), recu);
        // recu is cleared, so the next assertion sees only the single-event answer.
        recu.clear();
        new EvenementsController().recupererStatutUtilisateur("B", reponse);
        attendre();
        // For B alone, DataStatutMaj gives 2 accepted, 1 waiting and 0 refused.
        assertEquals(Collections.singletonList(Arrays.asList("2", "1", "0")), recu);
    }

    /** Le chrono est « AP » et le nombre d'événements existants sur six chiffres, quelle que soit sa longueur. */
    @Test
    public void leChronoEstCompleteASixChiffres() {
        club("chrono");
        Map<String, Object> anciens = new HashMap<>();
        // There are 10,000 earlier events, each with only a name and no chrono, so only the new
        // event has a "chrono" field.
        for (int i = 0; i < 10000; i++) anciens.put("ancien" + i, Collections.singletonMap("nom", "Ancien " + i));
        FirebaseDatabaseHelper.getCurrentRef().child("evenements").setValue(anciens);
        creer("chrono", false);
        List<Object> chronos = new ArrayList<>();
        for (Object e : ((Map<?, ?>) lire("evenements")).values()) if (((Map<?, ?>) e).containsKey("chrono")) chronos.add(((Map<?, ?>) e).get("chrono"));
        // The count of existing events, 10000, padded to six digits after "AP", gives "AP010000".
        assertEquals(Collections.singletonList("AP010000"), chronos);
    }

    /**
     * convertMois maps the two-digit month strings "01" to "12" to French short names. The 22
     * empty lists only satisfy the constructor.
     */
    @Test
    public void lesMoisDeLaListe() {
        List<String> vide = new ArrayList<>();
        Evenement_MyAdapterRecyclerView adaptateur = new Evenement_MyAdapterRecyclerView(vide, vide, vide, vide, vide, vide, vide, vide, vide, vide, vide, vide, vide, vide, vide, vide, vide, vide, vide, vide, vide, vide);
        List<String> mois = new ArrayList<>();
        for (int m = 1; m <= 12; m++) mois.add(adaptateur.convertMois(String.format("%02d", m)));
        assertEquals(Arrays.asList("JAN", "FEV", "MAR", "AVR", "MAI", "JUIN", "JUIL", "AOUT", "SEP", "OCT", "NOV", "DEC"), mois);
    }

    /** Création, membres déroulés : l'organisatrice n'est choisie qu'une fois, une ligne recyclée montre son propre choix ; « Tout cocher » prend tout le groupe, le décocher ne garde qu'elle. */
    @Test
    public void lesMembresDeroulesALaCreation() {
        String moi = compte("moi.creation@club.fr", "Max", "Leroy");
        // The organizer is at position 0 with the "administrateur" role, followed by 11 plain
        // members: 12 rows in all.
        ArrayList<Membres> groupe = new ArrayList<>(Collections.singletonList(new Membres(moi, "Leroy", "Max", "administrateur")));
        for (int i = 1; i < 12; i++) groupe.add(new Membres("m" + i, "Nom" + i, "Prenom" + i, "membre"));
        List<List<Membres>> choix = new ArrayList<>();
        // Both static listeners append every list the adapter publishes, so the last entry of
        // choix is the current selection.
        EvenementsMembres_MyAdapterRecyclerView.setAboutDataListener(choix::add);
        EvenementsMembres_MyAdapterRecyclerView.setmembrechoisi(choix::add);
        EvenementsMembres_MyAdapterRecyclerView lignes = new EvenementsMembres_MyAdapterRecyclerView(groupe);
        RecyclerView liste = liste(lignes);
        // Scrolling to the bottom and back rebinds the top rows, several of them through recycled
        // holders.
        afficher(liste, 11);
        Map<Integer, View> haut = afficher(liste, 0);
        // Although the organizer's row was bound more than once, the selection holds it only once.
        List<Membres> choisis = choix.get(choix.size() - 1);
        // choisis is read once here and checked again after each call below. These assertions
        // therefore expect the adapter to keep updating the same list it passed to the listener.
        assertEquals(Collections.singletonList(groupe.get(0)), choisis);
        EvenementsMembres_MyAdapterRecyclerView.MyViewHolder admin = (EvenementsMembres_MyAdapterRecyclerView.MyViewHolder) liste.getChildViewHolder(haut.get(0));
        // The organizer's holder is rebound to position 5: its box must be unchecked and the admin
        // mark hidden, as position 5 requires.
        lignes.onBindViewHolder(admin, 5);
        assertFalse(((CheckBox) haut.get(0).findViewById(R.id.cocher_participant)).isChecked());
        assertEquals(View.GONE, haut.get(0).findViewById(R.id.admin_verif).getVisibility());
        lignes.onBindViewHolder(admin, 0);
        admin.verif_all_membre_coche(true);
        assertEquals(new HashSet<>(groupe), new HashSet<>(choisis));
        // A size of 12 together with the equal set means each person appears once.
        assertEquals(12, choisis.size());
        admin.verif_all_membre_coche(false);
        // Unchecking everything keeps only the organizer selected.
        assertEquals(Collections.singletonList(groupe.get(0)), choisis);
        for (Map.Entry<Integer, View> ligne : haut.entrySet()) {
            // Among the rows on screen, only position 0 shows a check.
            assertEquals(ligne.getKey() == 0, ((CheckBox) ligne.getValue().findViewById(R.id.cocher_participant)).isChecked());
        }
    }

    /** Création, tuteurs déroulés : la coche reste à son tuteur et non à la ligne recyclée qui le montrait ; « Tout cocher » prend tous les tuteurs. */
    @Test
    public void lesTuteursDeroulesALaCreation() {
        ArrayList<Tuteurs> tuteurs = new ArrayList<>();
        // These are 12 tutor entries that differ only by id and one name field.
        for (int i = 0; i < 12; i++) tuteurs.add(new Tuteurs("t" + i, "Noir", "Zoé", "05/06/2016", "4 rue Basse", "membre sous tutelle", "Nom" + i, "Paul"));
        List<List<Tuteurs>> choix = new ArrayList<>();
        EvenementsTuteurs_MyAdapterRecyclerView.setAboutDataListener(choix::add);
        EvenementsTuteurs_MyAdapterRecyclerView.settuteurschoisi(choix::add);
        EvenementsTuteurs_MyAdapterRecyclerView lignes = new EvenementsTuteurs_MyAdapterRecyclerView(tuteurs);
        RecyclerView liste = liste(lignes);
        CheckBox premiere = afficher(liste, 0).get(0).findViewById(R.id.cocher_participant);
        // This checks the tutor at position 0 through its on-screen box.
        premiere.performClick();
        EvenementsTuteurs_MyAdapterRecyclerView.MyViewHolder support = (EvenementsTuteurs_MyAdapterRecyclerView.MyViewHolder) liste.findViewHolderForAdapterPosition(0);
        // The same holder, rebound to position 5, must drop the check, because that check belongs
        // to the first tutor.
        lignes.onBindViewHolder(support, 5);
        assertFalse(premiere.isChecked());
        lignes.onBindViewHolder(support, 0);
        // Rebound to position 0, it shows the first tutor's check again.
        assertTrue(premiere.isChecked());
        afficher(liste, 11);
        afficher(liste, 0);
        support.verif_all_tuteurs_coche(true);
        // After "Tout cocher", the published list equals the whole input list, in the same order.
        assertEquals(tuteurs, choix.get(choix.size() - 1));
    }

    /** Inviter d'autres personnes, listes déroulées : p10 et p11 seuls sont déjà invités (p1 non), comptés une fois ; les coches suivent chaque personne. */
    @Test
    public void lesListesDInvitationDeroulees() {
        // A bare activity is enough to give the adapters a context.
        Activity ecran = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<Membres> membres = new ArrayList<>(), membresInvites = new ArrayList<>();
        ArrayList<Tuteurs> tuteurs = new ArrayList<>(), tuteursInvites = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            membres.add(new Membres("p" + i, "Nom" + i, "Prenom" + i, "membre"));
            // Members and tutors reuse the ids p0 to p11, so both adapters run through the same
            // expectations.
            tuteurs.add(new Tuteurs("p" + i, "Nom" + i, "Enfant" + i, "05/06/2016", "4 rue Basse", "membre sous tutelle", "Noir", "Paul"));
            if (i >= 10) {
                // Only p10 and p11 are already invited, each flagged as waiting.
                membresInvites.add(new Membres(membres.get(i), "true", "false", "false"));
                tuteursInvites.add(new Tuteurs(tuteurs.get(i), "true", "false", "false"));
            }
        }
        // The same scenario runs for both adapters, with the header label and the database node
        // each one writes to.
        inviterDepuisLaListe(new EvenementsMembresDetail_MyAdapterRecyclerView(membres, membresInvites, ecran, "ev"), "Membres", "lesMembres");
        inviterDepuisLaListe(new EvenementsTuteursDetail_MyAdapterRecyclerView(tuteurs, tuteursInvites, ecran, "ev"), "Tuteurs", "lesTuteurs");
    }

    /** Création d'un événement par l'organisateur du club n ; tous : « Tout cocher » dans les deux onglets, sinon Marc puis Tina un à un. */
    private static Activity creer(String n, boolean tous) {
        // The organizer for suffix n signs in, and the creation screen opens on the group choice.
        Activity creation = ecranDeCreation(n);
        vue(creation, "U11 " + n).performClick();
        attendre();
        // With tous, the "cocher_tout" box of the first page's fragment takes every member.
        if (tous) page(creation, Affichermembres_firstFragment.class).findViewById(R.id.cocher_tout).performClick();
        else cocher(creation, "Marc Petit", R.id.cocher_participant);
        ((View) vue(creation, "Tuteurs").getParent()).performClick();
        attendre();
        if (tous) page(creation, Affichermembres_secondFragment.class).findViewById(R.id.cocher_tout).performClick();
        else cocher(creation, "Tina Roux", R.id.cocher_participant);
        // Choosing everything gives 3 members and 2 tutors. Choosing by hand gives the organizer
        // plus the first member (2), and one tutor.
        assertEquals(tous ? "3 membre(s) / 2 tuteur(s)" : "2 membre(s) / 1 tuteur(s)", texte(creation, R.id.les_participant));
        cliquer(creation, R.id.valider_choix_participants);
        // remplir() sets the start on the 14th and the end on the 15th, so the dates are accepted.
        remplir(creation, "Entraînement du mardi", 14, 15);
        cliquer(creation, R.id.valider_evenement);
        return creation;
    }

    /** Evenements « + », « Créer un événement », « À une date précise ». */
    private static Activity ecranDeCreation(String n) {
        // club(n) must have created this account beforehand.
        connecter("orga." + n + "@club.fr");
        Evenements liste = ouvrir(Evenements.class);
        cliquer(liste, R.id.circleplus);
        // The "+" button opens a dialog. Its event entry opens a second dialog, whose "specific
        // date" entry launches the creation screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_event).performClick();
        attendre();
        ShadowDialog.getLatestDialog().findViewById(R.id.unedateprecise).performClick();
        attendre();
        // suivant() opens whatever the list launched last: here, the creation screen.
        return suivant(liste);
    }

    /** Les détails : du jourDebut de mars à 18h05 au jourFin à 19h30, l'an prochain, visible des administrateurs. */
    private static void remplir(Activity creation, String nom, int jourDebut, int jourFin) {
        saisir(creation, R.id.nomEvent, nom);
        saisir(creation, R.id.installation_match, "Gymnase Bellevue");
        saisir(creation, R.id.lieu_event, "Toulouse");
        saisir(creation, R.id.description_event, "Apporter une gourde");
        // The start is 18:05 and the end 19:30, which gives the "18h05" and "19h30" stored by
        // creerUnEvenement.
        choisirDate(creation, R.id.choixdatedebut, jourDebut, 18, 5);
        choisirDate(creation, R.id.choixdatefin, jourFin, 19, 30);
        // Clicking the "Administrateurs" label sets the visibility that is stored.
        vue(creation, "Administrateurs").performClick();
    }

    /** Détails de l'événement, icône du groupe, la feuille, puis coche cette personne. */
    private static void inviter(Activity liste, int choix, String nom) {
        ouvrirEvenement(liste);
        // The group icon on the detail opens a dialog. The given layout id picks the members or
        // the tutors sheet.
        cliquer(liste, R.id.users_groupe);
        ShadowDialog.getLatestDialog().findViewById(choix).performClick();
        attendre();
        // The invitation sheets use the "cocher_membre" box, not the creation box
        // "cocher_participant".
        cocher(liste, nom, R.id.cocher_membre);
    }

    /** p0 à p11 dont p10 et p11 déjà invités : en bas puis en haut de la liste, des lignes recyclées, puis p1 coché, tout coché, p1 décoché et recoché, tout décoché, p0 coché, et « Inviter ». */
    @SuppressWarnings("unchecked")
    private static <H extends RecyclerView.ViewHolder> void inviterDepuisLaListe(RecyclerView.Adapter<H> lignes, String titre, String noeud) {
        RecyclerView liste = liste(lignes);
        // At the bottom, rows 10 and 11 are checked and marked as already invited. Only the last
        // row, 11, shows the invite button.
        for (Map.Entry<Integer, View> l : afficher(liste, 11).entrySet()) {
            assertEquals(l.getKey() >= 10, ((CheckBox) l.getValue().findViewById(R.id.cocher_membre)).isChecked());
            assertEquals(l.getKey() >= 10 ? View.VISIBLE : View.GONE, l.getValue().findViewById(R.id.deja_invite).getVisibility());
            assertEquals(l.getKey() == 11 ? View.VISIBLE : View.GONE, l.getValue().findViewById(R.id.inviter).getVisibility());
        }
        Map<Integer, View> haut = afficher(liste, 0);
        // Row 0 doubles as the header, holding the count and "check_all". Row 1 is p1.
        View entete = haut.get(0), p1 = haut.get(1);
        // The header's holder rebound to position 5 hides the header block, then gets it back at
        // position 0.
        lignes.onBindViewHolder((H) liste.getChildViewHolder(entete), 5);
        assertEquals(View.GONE, entete.findViewById(R.id.linear_membres).getVisibility());
        lignes.onBindViewHolder((H) liste.getChildViewHolder(entete), 0);
        // p1's holder rebound to position 11 and back must not keep row 11's marks or button.
        lignes.onBindViewHolder((H) liste.getChildViewHolder(p1), 11);
        lignes.onBindViewHolder((H) liste.getChildViewHolder(p1), 1);
        assertEquals(Arrays.asList(View.VISIBLE, View.GONE, View.GONE), Arrays.asList(entete.findViewById(R.id.linear_membres).getVisibility(),
                p1.findViewById(R.id.deja_invite).getVisibility(), p1.findViewById(R.id.inviter).getVisibility()));
        assertFalse(((CheckBox) p1.findViewById(R.id.cocher_membre)).isChecked());
        // "(2/12)" counts the two already invited out of twelve.
        assertEquals(titre + " (2/12)", texte(entete, R.id.nb_membres));
        p1.findViewById(R.id.cocher_membre).performClick();
        // Checking p1 raises the count to 3.
        assertEquals(titre + " (3/12)", texte(entete, R.id.nb_membres));
        entete.findViewById(R.id.check_all).performClick();
        // "check_all" takes all 12. Unchecking p1 gives 11, and checking it again gives 12.
        assertEquals(titre + " (12/12)", texte(entete, R.id.nb_membres));
        p1.findViewById(R.id.cocher_membre).performClick();
        assertEquals(titre + " (11/12)", texte(entete, R.id.nb_membres));
        p1.findViewById(R.id.cocher_membre).performClick();
        entete.findViewById(R.id.check_all).performClick();
        // Clearing all falls back to the 2 already invited, and p1 is unchecked again.
        assertEquals(titre + " (2/12)", texte(entete, R.id.nb_membres));
        assertFalse(((CheckBox) p1.findViewById(R.id.cocher_membre)).isChecked());
        // The header row is also p0, so this checks p0 alone.
        entete.findViewById(R.id.cocher_membre).performClick();
        afficher(liste, 11).get(11).findViewById(R.id.inviter_click).performClick();
        attendre();
        // Only p0 is written: p1 is unchecked, and the already invited p10 and p11 are not written
        // again.
        assertEquals(Collections.singleton("p0"), ((Map<?, ?>) lire("evenements/ev/" + noeud)).keySet());
    }

    /** Une liste de 150 px sans cache : une ligne qui sort de l'écran rend son support, réutilisé pour une autre. */
    private static RecyclerView liste(RecyclerView.Adapter<?> lignes) {
        // The list has no window, so afficher() measures and lays it out by hand.
        RecyclerView liste = new RecyclerView(RuntimeEnvironment.getApplication());
        liste.setLayoutManager(new LinearLayoutManager(liste.getContext()));
        // With a cache size of 0, a row that leaves the screen goes straight to the recycled pool.
        // The next row brought on screen can then reuse its holder.
        liste.setItemViewCacheSize(0);
        liste.setAdapter(lignes);
        afficher(liste, 0);
        return liste;
    }

    /** Amène cette position à l'écran ; renvoie les lignes affichées, par position. */
    private static Map<Integer, View> afficher(RecyclerView liste, int position) {
        // scrollToPosition only records the target. The layout pass below moves the list there.
        liste.scrollToPosition(position);
        liste.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(150, View.MeasureSpec.EXACTLY));
        liste.layout(0, 0, 1080, 150);
        Map<Integer, View> lignes = new HashMap<>();
        // Keys are adapter positions, so the rows on screen can be picked by the item they show.
        for (int i = 0; i < liste.getChildCount(); i++) lignes.put(liste.getChildAdapterPosition(liste.getChildAt(i)), liste.getChildAt(i));
        return lignes;
    }

    /** Ce que les lectures de statut renvoient, ajouté à recu dans l'ordre d'arrivée. */
    private static EvenementsController.DataStatusEvenementsUser reponses(List<Object> recu) {
        return new EvenementsController.DataStatusEvenementsUser() {
            @Override
            public void DatalesStatusEvenements(List<String> statuts, List<String> acceptes, List<String> attentes, List<String> refus, ArrayList<String> profils) {
                // The five lists are added separately, so an assertion sees them as five
                // consecutive entries.
                Collections.addAll(recu, statuts, acceptes, attentes, refus, profils);
            }

            @Override
            public void DataStatutMaj(String acceptes, String attentes, String refus) {
                // The single-event answer is added as one three-item list: accepted, waiting,
                // refused.
                recu.add(Arrays.asList(acceptes, attentes, refus));
            }
        };
    }

    private static void ouvrirEvenement(Activity liste) {
        ligne(liste, "Entraînement du mardi").performClick();
        attendre();
    }

    private static void cocher(Activity ecran, String nom, int caseACocher) {
        ((View) vue(ecran, nom).getParent()).findViewById(caseACocher).performClick();
        attendre();
    }

    private static List<String> compteurs(Activity liste) {
        return Arrays.asList(texte(liste, R.id.participant_accepte), texte(liste, R.id.participant_en_attente), texte(liste, R.id.participant_refus));
    }

    /**
     * This is next calendar year, the same value remplir() gives choisirDate, so the expected
     * dates follow it.
     */
    private static int an() {
        return Calendar.getInstance().get(Calendar.YEAR) + 1;
    }

    // ---- la base ----

    private static String cleDe(String chrono) {
        // Events are stored under push keys, so the key is found by scanning for the matching
        // chrono. It is null when none matches.
        for (Map.Entry<?, ?> e : ((Map<?, ?>) lire("evenements")).entrySet()) {
            if (chrono.equals(((Map<?, ?>) e.getValue()).get("chrono"))) return (String) e.getKey();
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> evenement(String chrono) {
        String cle = cleDe(chrono);
        // This returns null when no event has this chrono, which lets creerUnEvenement assert that
        // the second event exists.
        return cle == null ? null : (Map<String, Object>) lire("evenements/" + cle);
    }

    /** en_attente, accepte, refuse de cette personne dans le premier événement. */
    private static List<Object> statut(String groupe, String uid) {
        // This always reads the event with chrono "AP000000", the first created in the test.
        Map<?, ?> e = (Map<?, ?>) lire("evenements/" + cleDe("AP000000") + "/" + groupe + "/" + uid);
        return Arrays.asList(e.get("en_attente"), e.get("accepte"), e.get("refuse"));
    }

    /** Un événement comme l'application l'écrit : par groupe (lesMembres / lesTuteurs), l'uid et le drapeau à "true". */
    private static void ecrireEvenement(String id, String... entrees) {
        // entrees comes in threes: group node, uid, and the one flag set to "true". For example,
        // ("lesTuteurs","t2","refuse") stores {idTuteur:"t2", en_attente:"false", accepte:"false",
        // refuse:"true"}.
        for (int i = 0; i < entrees.length; i += 3) {
            Map<String, Object> e = new HashMap<>();
            // Member entries carry the uid under "id", tutor entries under "idTuteur".
            e.put(entrees[i].equals("lesMembres") ? "id" : "idTuteur", entrees[i + 1]);
            for (String f : new String[]{"en_attente", "accepte", "refuse"}) e.put(f, String.valueOf(f.equals(entrees[i + 2])));
            FirebaseDatabaseHelper.getCurrentRef().child("evenements/" + id + "/" + entrees[i] + "/" + entrees[i + 1]).setValue(e);
        }
        // The event's own "id" field is set to the id passed in.
        FirebaseDatabaseHelper.getCurrentRef().child("evenements/" + id + "/id").setValue(id);
    }

    // ---- le club, comme le gestionnaire et les membres le font ----

    /** Un organisateur (administrateur actif), un membre, un tuteur d'un enfant et leur groupe ; renvoie leurs uid et la clé du groupe. */
    private static String[] club(String n) {
        // compte() signs in each account it creates. The organizer is created last, so it is the
        // account signed in when club() returns.
        String membre = compte("membre." + n + "@club.fr", "Marc", "Petit");
        String membre2 = compte("membre2." + n + "@club.fr", "Nina", "Blanc");
        String tuteur = compte("tuteur." + n + "@club.fr", "Tina", "Roux");
        String tuteur2 = compte("tuteur2." + n + "@club.fr", "Paul", "Noir");
        String orga = compte("orga." + n + "@club.fr", "Olga", "Durand");
        // Only the organizer gets an active right, "administrateur". The others keep every right
        // set to "inactif".
        activer(orga, "administrateur");
        // push() only generates a key here. The group is written under it further down.
        String cle = FirebaseDatabaseHelper.getCurrentRef().child("groupes").push().getKey();
        Groupe groupe = new Groupe();
        groupe.setIdGroupe(cle);
        groupe.setNomGroupe("U11 " + n);
        groupe.setAge("U11");
        groupe.setVisibilite("Public");
        groupe.setLien("https://monclub-app.example/idgroupe=" + cle);
        // The group starts with the organizer as its only member. The other members and tutors are
        // added next through GroupeController.
        groupe.setLesMembres(Collections.singletonList(new Membres(orga, "administrateur", "Olga", "Durand", "1 rue du Stade 31000 Toulouse", "01/02/1990")));
        FirebaseDatabaseHelper.getCurrentRef().child("groupes/" + cle).setValue(groupe);
        Membres m = new Membres(membre, "Petit", "Marc", "membre");
        m.setAdresse("2 rue des Lilas");
        new GroupeController().writeNewMembre(cle, m);
        new GroupeController().writeNewMembre(cle, new Membres(membre2, "Blanc", "Nina", "membre"));
        new GroupeController().writeNewTuteur(cle, new Tuteurs(tuteur, "Roux", "Lou", "03/04/2015", "3 rue Haute Toulouse 31000", "membre sous tutelle", "Roux", "Tina"));
        new GroupeController().writeNewTuteur(cle, new Tuteurs(tuteur2, "Noir", "Zoé", "05/06/2016", "4 rue Basse Toulouse 31000", "membre sous tutelle", "Noir", "Paul"));
        // A single wait lets all the queued writes land before the ids are returned.
        attendre();
        // Index order: 0 organizer, 1 member, 2 tutor account, 3 group key, 4 second member, 5
        // second tutor account.
        return new String[]{orga, membre, tuteur, cle, membre2, tuteur2};
    }

    /** Règle le sélecteur de date et d'heure ouvert par ce champ (ce jour de mars l'an prochain) et clique OK. */
    private static void choisirDate(Activity ecran, int champ, int jour, int heure, int minute) {
        cliquer(ecran, champ);
        // The picker is a DialogFragment found by its "dialog_time" tag, and its dialog holds both
        // a date picker and a time picker.
        DialogFragment selecteur = (DialogFragment) ((FragmentActivity) ecran).getSupportFragmentManager().findFragmentByTag("dialog_time");
        AlertDialog dialogue = (AlertDialog) selecteur.getDialog();
        ((DatePicker) trouver(dialogue.getWindow().getDecorView(), DatePicker.class)).updateDate(an(), 2, jour);
        // DatePicker months count from 0, so the 2 passed to updateDate is March.
        TimePicker horloge = (TimePicker) trouver(dialogue.getWindow().getDecorView(), TimePicker.class);
        horloge.setHour(heure);
        horloge.setMinute(minute);
        // The OK button applies both pickers to the field.
        dialogue.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        attendre();
    }

    private static View trouver(View vue, Class<?> classe) {
        // The search is depth-first and returns the first view of that class, or null.
        if (classe.isInstance(vue)) return vue;
        if (vue instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) vue).getChildCount(); i++) {
            View v = trouver(((ViewGroup) vue).getChildAt(i), classe);
            if (v != null) return v;
        }
        return null;
    }

    /** La vue de la page (fragment) de cette classe. */
    private static View page(Activity ecran, Class<?> classe) {
        // This looks through the fragments currently attached and returns the view of the first
        // one of that class.
        for (Fragment f : ((FragmentActivity) ecran).getSupportFragmentManager().getFragments()) {
            if (classe.isInstance(f)) return f.getView();
        }
        throw new AssertionError("pas de page " + classe.getSimpleName());
    }

    /** La vue visible qui montre ce texte. */
    private static View vue(Activity ecran, String texte) {
        // Only visible views are searched, so a row or page that is hidden is never matched.
        View v = chercher(ecran.getWindow().getDecorView(), texte);
        assertNotNull("pas de « " + texte + " » à l'écran", v);
        return v;
    }

    /** La ligne de liste (RecyclerView) qui montre ce texte. */
    private static View ligne(Activity ecran, String texte) {
        View v = vue(ecran, texte);
        while (!(v.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) v = (View) v.getParent();
        return v;
    }

    private static View chercher(View vue, String texte) {
        // Returning at once here skips a whole hidden subtree, including children that are
        // themselves marked visible.
        if (vue.getVisibility() != View.VISIBLE) return null;
        // The text must match the whole TextView exactly, including accents.
        if (vue instanceof TextView && texte.equals(((TextView) vue).getText().toString())) return vue;
        if (vue instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) vue).getChildCount(); i++) {
            View v = chercher(((ViewGroup) vue).getChildAt(i), texte);
            if (v != null) return v;
        }
        return null;
    }
}
