/*
 * Reads and writes club events, groups, members and tutors in a Firebase Realtime Database for the
 * signed-in user, and passes every read result to a caller-supplied callback interface declared at
 * the end of the class. Events live under "evenements/<id>" and groups under "groupes", each with
 * "lesMembres" and "lesTuteurs" children. Readers take one snapshot with a single-value listener
 * and flatten it into index-aligned lists or model objects. Methods return before the data
 * arrives, so results exist only inside the callbacks. The fields lesMembres and lesTuteurs are
 * reassigned by several readers, so overlapping reads on one instance share them.
 */
package com.sellelio.monclub.controllers;

import static android.content.ContentValues.TAG;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.sellelio.monclub.helpers.FirebaseDatabaseHelper;
import com.sellelio.monclub.models.Evenement;
import com.sellelio.monclub.models.Membres;
import com.sellelio.monclub.models.Tuteurs;
import com.sellelio.monclub.models.Utilisateur;
import com.sellelio.monclub.views.Evenements;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EvenementsController {

    /**
     * Captured once when the controller is built, and used as the base of every read and of the
     * event write. The status and enrolment writers call FirebaseDatabaseHelper.getCurrentRef()
     * afresh instead.
     */
    DatabaseReference rootRef = FirebaseDatabaseHelper.getCurrentRef();
    /**
     * Reassigned by both recupererStatutUtilisateur overloads and by recupererMembresEvenements to
     * the current event's members, keyed by user id, with each value a map of that person's
     * fields. It is never null once one of those readers has run, because a missing node is
     * replaced by an empty map.
     */
    HashMap<String, HashMap> lesMembres = new HashMap<>();
    /**
     * Holds the same kind of per-event map for tutors. Unlike lesMembres, it stays null when the
     * event has no "lesTuteurs" node, so every user null-checks it first.
     */
    HashMap<String, HashMap> lesTuteurs = new HashMap<>();
    ArrayList<HashMap> lemembre = new ArrayList<>();
    ArrayList<HashMap> letuteur = new ArrayList<>();
    /**
     * Points at the last single flag written by changer_statut_utilisateur, which reassigns it
     * before each of its three writes.
     */
    private DatabaseReference mDatabase;

    //FONCTION EN CHARGE DE CREER UN EVENEMENT BD
    public void ajouterEvenement(final Evenement evenement, final Context ctx) {
        // setValue replaces the whole node at evenements/<id>, so an existing event with the same
        // id is overwritten, including any members or tutors already stored under it.
        rootRef.child("evenements").child(evenement.getId())
                .setValue(evenement)
                .addOnCompleteListener(new OnCompleteListener<Void>(){
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        // This runs asynchronously after the server confirms or rejects the write,
                        // and only success navigates to the events screen.
                        if (task.isSuccessful()) {
                            Toast.makeText(ctx, "L'événement a été ajouté", Toast.LENGTH_LONG).show();
                            // This opens the events list from the supplied context once the event
                            // has been stored.
                            Intent intent = new Intent(ctx, Evenements.class);
                            ctx.startActivity(intent);
                        }
                        else{
                            Toast.makeText(ctx, "L'événement n'a pas été ajouté", Toast.LENGTH_LONG).show();
                            // The error is logged under the TAG constant imported from
                            // ContentValues, together with the task's exception.
                            Log.d(TAG, "CreationEvenementIncomplet"+task.getException());
                        }

                    }
                });
    }

    //FONCTION EN CHARGE DE RECUPERER LES GROUPES DONT L'UTILISATEUR EST ADMINISTRATEUR
    public void recupererGroupeEvenements(DataStatusGroupes dataStatus) {
        // The whole "groupes" subtree is read in one pass. Each group's member list is then found
        // by its "idGroupe" field rather than by walking the group's own value.
        DatabaseReference GroupesRef = rootRef.child("groupes/");

        ValueEventListener valueEventListener;
        valueEventListener = new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                List<String> lesIdGroupesString = new ArrayList<>();
                List<String> lesNomsGroupesString = new ArrayList<>();

                // A missing "groupes" node gives null here, entrySet then throws, and the outer
                // catch reports two empty lists. The callback is therefore still invoked when no
                // groups exist.
                HashMap<Integer, String> lesinfosgroupes= (HashMap) dataSnapshot.getValue();
                try {
                    // The iteration order is that of the HashMap Firebase returns.
                    // recupererInfosGroupeEvenement scans groups the same way, which its position
                    // argument depends on.
                    Iterator<Map.Entry<Integer, String>> it = lesinfosgroupes.entrySet().iterator();

                    while (it.hasNext()) {
                        Map.Entry entry = it.next();
                        HashMap<Integer, String> groupe;
                        String idgroupe;
                        //récupérer les groupes dont l'utilisateur est administrateur
                        try {
                            // A group whose value is not a map, or whose lookups fail outside the
                            // inner handlers, lands in the catch below and is skipped without
                            // affecting other groups.
                            groupe = (HashMap<Integer, String>) entry.getValue();
                            idgroupe = groupe.get("idGroupe");
                            try{
                                // Firebase returns a child as a list when its keys are consecutive
                                // integers (0, 1, 2…) and as a map otherwise. The list cast is
                                // tried first, and a ClassCastException sends control to the map
                                // branch.
                                ArrayList<HashMap> lesMembres =(ArrayList<HashMap>)dataSnapshot.child(idgroupe + "/lesMembres").getValue();
                                for(int i = 0; i<lesMembres.size();i++) {
                                    HashMap<Integer, String> lemembrefinal;
                                    lemembrefinal = (HashMap<Integer, String>) lesMembres.get(i);
                                    // Matching is by substring: the stored id must contain the
                                    // signed-in uid, and the role must contain "administrateur".
                                    // Each matching member adds the group again, so two matching
                                    // entries give two rows.
                                    if (lemembrefinal.get("id").contains(FirebaseAuth.getInstance().getUid())  && lemembrefinal.get("role").contains("administrateur")){
                                        lesIdGroupesString.add(groupe.get("idGroupe").toString());
                                        lesNomsGroupesString.add(groupe.get("nomGroupe").toString());
                                    }
                                }
                            }
                            catch (Exception e){
                                // The map branch handles members stored under user-id keys. If
                                // this cast also fails, the exception escapes to the outer handler
                                // and the group is skipped, but rows added earlier in the list
                                // branch remain.
                                HashMap<String, String> lesMembres =(HashMap)dataSnapshot.child(idgroupe + "/lesMembres").getValue();
                                try{
                                    for (Map.Entry mapentry : lesMembres.entrySet()) {
                                        HashMap<String, String> gg = (HashMap)mapentry.getValue();
                                        if (gg.get("id").contains(FirebaseAuth.getInstance().getUid()) && gg.get("role").contains("administrateur")){
                                            lesIdGroupesString.add(groupe.get("idGroupe").toString());
                                            lesNomsGroupesString.add(groupe.get("nomGroupe").toString());
                                        }
                                    }
                                }
                                catch (Exception ee){

                                }

                            }
                        } catch (Exception e) {

                            // A failed group is skipped, and scanning continues with the next one.
                            continue;
                        }
                    }
                    // The two lists are index-aligned: position i in each refers to the same
                    // group. For example, admin of groups A and B gives ids [A, B] and names
                    // [nameA, nameB].
                    dataStatus.DataLesIdEtNomsGroupes(lesIdGroupesString, lesNomsGroupesString);

                }
                catch (Exception e){
                    // This is reached when the top-level node is absent or not a map. It reports
                    // whatever was collected, which is normally two empty lists.
                    dataStatus.DataLesIdEtNomsGroupes(lesIdGroupesString, lesNomsGroupesString);
                }

            }
            // On cancellation nothing is reported, so the caller's callback never runs for that
            // request.
            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        };

        // A single-value listener fires once with the current data and is then removed. This
        // method returns immediately, before onDataChange runs.
        GroupesRef.addListenerForSingleValueEvent(valueEventListener);

    }

    //RECUPERER INFOS GROUPES
    public void recupererInfosGroupeEvenement(int position, DataStatus dataStatus) {


        // This repeats the administrator scan of recupererGroupeEvenements, but also keeps each
        // group's "lien" and returns a single group chosen by position.
        DatabaseReference GroupesRef = rootRef.child("groupes/");


        ValueEventListener valueEventListener;

        valueEventListener = new ValueEventListener() {

            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                List<String> lesIdGroupesString = new ArrayList<>();
                List<String> lesLiensGroupesString = new ArrayList<>();
                List<String> lesNomGroupesString = new ArrayList<>();

                String idgroupe = "";
                // id_administrateur keeps the id of the last matching member seen across all
                // groups, not necessarily the one at position. Because matching requires the
                // signed-in uid, it normally holds that user's stored id.
                String id_administrateur="";

                HashMap<Integer, String> lesinfosgroupes= (HashMap) dataSnapshot.getValue();

                // There is no outer try here, so the top-level "groupes" value must be a non-null
                // map for the scan to proceed.
                Iterator<Map.Entry<Integer, String>> it = lesinfosgroupes.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry entry = it.next();
                    HashMap<Integer, String> groupe;
                    try {
                        groupe = (HashMap<Integer, String>) entry.getValue();
                        idgroupe = groupe.get("idGroupe");
                        try{
                            // Members are read as a list first and as a map in the catch branch,
                            // for the same reason as in recupererGroupeEvenements.
                            ArrayList<HashMap> lesMembres =(ArrayList<HashMap>)dataSnapshot.child(idgroupe + "/lesMembres").getValue();
                            for(int i = 0; i<lesMembres.size();i++) {
                                HashMap<Integer, String> lemembrefinal;
                                lemembrefinal = (HashMap<Integer, String>) lesMembres.get(i);
                                // The same substring tests on id and role decide which groups are
                                // collected, so the lists line up with those built by
                                // recupererGroupeEvenements on the same data.
                                if (lemembrefinal.get("id").contains(FirebaseAuth.getInstance().getUid())  && lemembrefinal.get("role").contains("administrateur")){
                                    lesIdGroupesString.add(groupe.get("idGroupe").toString());
                                    lesLiensGroupesString.add(groupe.get("lien").toString());
                                    lesNomGroupesString.add(groupe.get("nomGroupe").toString());
                                    id_administrateur = lemembrefinal.get("id").toString();
                                }
                            }
                        }
                        catch (Exception e){
                            HashMap<String, String> lesMembres =(HashMap)dataSnapshot.child(idgroupe + "/lesMembres").getValue();
                            try{
                                for (Map.Entry mapentry : lesMembres.entrySet()) {
                                    HashMap<String, String> gg = (HashMap)mapentry.getValue();
                                    if (gg.get("id").contains(FirebaseAuth.getInstance().getUid()) && gg.get("role").contains("administrateur")){
                                        lesIdGroupesString.add(groupe.get("idGroupe").toString());
                                        lesLiensGroupesString.add(groupe.get("lien").toString());
                                        lesNomGroupesString.add(groupe.get("nomGroupe").toString());
                                        id_administrateur = gg.get("id").toString();
                                    }
                                }
                            }
                            catch (Exception ee){

                            }
                        }
                    } catch (Exception e) {
                        continue;
                    }
                }
                // position must be below the number of matched groups, or get throws
                // IndexOutOfBoundsException and the callback is not invoked. For example, two
                // admin groups accept position 0 or 1.
                dataStatus.DatalesInfosduGroupe(lesLiensGroupesString.get(position), lesIdGroupesString.get(position), lesNomGroupesString.get(position), id_administrateur);
            }

            @Override

            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        };


        GroupesRef.addListenerForSingleValueEvent(valueEventListener);



    }


    //RECUPERATION DES MEMBRES D'UN GROUPE
    public void RecuperationMembres( String idGroupe, DataStatusMembres dataStatus){
        // This reads one group node and searches its keys for the members' child, instead of
        // addressing "lesMembres" directly.
        DatabaseReference Refrecupmembres = rootRef.child("groupes/"+idGroupe);
        ValueEventListener valueEventListener;
        valueEventListener = new ValueEventListener() {

            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                ArrayList<Membres> lesmembres = new ArrayList<Membres>();

                // The cast assumes the group exists. A missing group gives null, and the iteration
                // below would then have nothing to call entrySet on.
                HashMap<Integer, String> lesinfosgroupe = (HashMap) dataSnapshot.getValue();
                Iterator<Map.Entry<Integer, String>> it = lesinfosgroupe.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry entry = it.next();
                    //si on a les membres de disponibles on les ajoute à la liste
                    if (entry.getKey().toString().contains("lesMembres")) {
                        try{
                            // The list form comes back when members were stored under 0, 1, 2…
                            // keys. Each element must carry non-null id, nom, prenom and role,
                            // because toString is called on each.
                            ArrayList<HashMap> membres = (ArrayList<HashMap>) entry.getValue();
                            for(HashMap ff:membres) {
                                Membres lemembre = new Membres(ff.get("id").toString(), ff.get("nom").toString(), ff.get("prenom").toString(), ff.get("role").toString());
                                lesmembres.add(lemembre);
                            }
                        }
                        catch (Exception e){
                            // The map form is handled here, with the same four required fields.
                            // The entry keys themselves are not used, only each value's "id".
                            HashMap<String, HashMap> membres = (HashMap<String, HashMap>) entry.getValue();
                            for (Map.Entry<String, HashMap> mapentry : membres.entrySet()) {
                                HashMap<String, String> gg = (HashMap)mapentry.getValue();
                                Membres lemembre = new Membres(gg.get("id").toString(), gg.get("nom").toString(), gg.get("prenom").toString(), gg.get("role").toString());
                                lesmembres.add(lemembre);
                            }

                        }

                    }
                }
                // reported once every key has been visited, wherever the members' key comes
                dataStatus.DataLesMembres(lesmembres);

            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }


        };

        Refrecupmembres.addListenerForSingleValueEvent(valueEventListener);
    }

    //RECUPERATION DES TUTEURS D'UN GROUPE
    public void RecuperationTuteurs( String idGroupe, DataStatusTuteurs dataStatus){
        // This addresses the tutors' child directly. An absent node makes getValue null, and the
        // catch below turns that into an empty list.
        DatabaseReference Refrecuptuteurs = rootRef.child("groupes/"+idGroupe+"/lesTuteurs");
        ValueEventListener valueEventListener;
        valueEventListener = new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                ArrayList<Tuteurs> lestuteurs = new ArrayList<Tuteurs>();

                try{
                    // Tutors stored as a Firebase list (integer keys) cannot be cast to HashMap,
                    // so they also produce an empty result rather than an error.
                    HashMap<Integer, String> lesinfostuteurs = (HashMap) dataSnapshot.getValue();
                    Iterator<Map.Entry<Integer, String>> it = lesinfostuteurs.entrySet().iterator();
                    while (it.hasNext()) {
                        Map.Entry entry = it.next();
                        // All eight fields are required. A missing one throws
                        // NullPointerException, and the catch then reports only the tutors built
                        // before that entry.
                        HashMap<String, String> v = (HashMap<String, String>) entry.getValue();
                        Tuteurs letuteur = new Tuteurs(v.get("idTuteur").toString(), v.get("nom").toString(), v.get("prenom").toString(), v.get("dateNaissance").toString(), v.get("adresse").toString(), v.get("role").toString(), v.get("nomTuteur").toString(), v.get("prenomTuteur").toString());
                        lestuteurs.add(letuteur);
                    }

                    // Each tutor maps to one Tuteurs object, in HashMap iteration order.
                    dataStatus.DataLesTuteurs(lestuteurs);
                }
                catch (Exception e){
                    // The same callback is used for every failure, so the caller cannot tell an
                    // empty node from a partial read.
                    dataStatus.DataLesTuteurs(lestuteurs);
                }
            }
            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        };
        Refrecuptuteurs.addListenerForSingleValueEvent(valueEventListener);
    }

    //RENVOIE LE NOMBRE D'EVENEMENTS EXISTANTS (VIDE SI AUCUN)
    public void VerifIdEvenement(DataStatusVerifId dataStatus){

        // This counts the direct children of "evenements", one per stored event.
        DatabaseReference Refrecupevenements = rootRef.child("evenements/");

        ValueEventListener valueEventListener;
        valueEventListener = new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                String nbElement = "";
                // An absent "evenements" node gives null, size() throws, and the empty string
                // nbElement still holds is reported instead of "0".
                HashMap<Integer, String> lesevenements = (HashMap) dataSnapshot.getValue();
                try{
                    // The count becomes a decimal string. For example, three stored events give
                    // "3".
                    nbElement = String.valueOf(lesevenements.size());
                    dataStatus.retournerTailleId(nbElement);
                }
                catch (Exception e){

                    dataStatus.retournerTailleId(nbElement);
                }
            }
            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        };
        Refrecupevenements.addListenerForSingleValueEvent(valueEventListener);

    }

    //RECUPERATION DES EVENEMENTS OU L'UTILISATEUR EST MEMBRE OU TUTEUR
    public void recupererEvenements(DataStatusEvenements dataStatus){

        // This scans every event once and emits one row each time the signed-in user appears as a
        // member or as a tutor of that event.
        DatabaseReference EvenementsRef = rootRef.child("evenements/");


        ValueEventListener valueEventListener;

        valueEventListener = new ValueEventListener() {

            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // The seventeen lists are index-aligned: entry i in each describes the same
                // (event, person) match. Every add in the two blocks below touches all of them, in
                // the same order.
                List<String> lesIdEvenementsString = new ArrayList<>();

                List<String> lesIdUsers = new ArrayList<>();
                List<String> lesNomsEvenementsString = new ArrayList<>();
                List<String> les_date_debut_evenement = new ArrayList<>();
                List<String> les_date_fin_evenement = new ArrayList<>();
                List<String> les_nom_groupe = new ArrayList<>();
                List<String> les_heure_debut = new ArrayList<>();
                List<String> les_heure_fin = new ArrayList<>();
                List<String> les_administrateurs_groupes = new ArrayList<>();
                List<String> les_noms = new ArrayList<>();
                List<String> les_prenoms = new ArrayList<>();
                List<String> repetition = new ArrayList<>();
                List<String> descriptions = new ArrayList<>();
                List<String> type_evenements = new ArrayList<>();
                List<String> lieus = new ArrayList<>();
                List<String> liens = new ArrayList<>();
                List<String> lesidGroupes = new ArrayList<>();

                String idevenement = "";

                HashMap<Integer, String> lesinfosevenements= (HashMap) dataSnapshot.getValue();

                // With no events the else branch still invokes the callback, so callers always get
                // a response unless the read is cancelled.
                if(lesinfosevenements != null){
                    Iterator<Map.Entry<Integer, String>> it = lesinfosevenements.entrySet().iterator();


                    while (it.hasNext()) {
                        Map.Entry entry = it.next();
                        HashMap<String, String> evenement;

                        evenement = (HashMap<String, String>) entry.getValue();
                        // The id stored inside the event selects its member and tutor children.
                        // This works because ajouterEvenement writes each event under its own
                        // getId().
                        idevenement = evenement.get("id");
                        // Read only as a map: members are keyed by user id. An event whose members
                        // are stored as an array would make this cast throw.
                        HashMap<String, String> lesMembres =(HashMap)dataSnapshot.child(idevenement + "/lesMembres").getValue();

                        if (lesMembres != null){
                            for (Map.Entry mapentry : lesMembres.entrySet()) {
                                HashMap<String, String> gg = (HashMap)mapentry.getValue();
                                // The match is by substring of the member's "id" against the uid.
                                // Event fields are copied unchanged, while nom and prenom come
                                // from the matching member entry.
                                if (gg.get("id").contains(FirebaseAuth.getInstance().getUid())){
                                    lesIdEvenementsString.add(idevenement);
                                    lesNomsEvenementsString.add(evenement.get("nom").toString());
                                    les_date_debut_evenement.add(evenement.get("datedebut"));
                                    les_date_fin_evenement.add(evenement.get("datefin"));
                                    les_nom_groupe.add(evenement.get("nom_groupe"));
                                    les_heure_debut.add(evenement.get("heuredebut"));
                                    les_heure_fin.add(evenement.get("heurefin"));
                                    les_administrateurs_groupes.add(evenement.get("id_administrateur"));
                                    les_noms.add(gg.get("nom"));
                                    les_prenoms.add(gg.get("prenom"));
                                    repetition.add(evenement.get("repetition"));
                                    descriptions.add(evenement.get("description"));
                                    type_evenements.add(evenement.get("type_evenements"));
                                    lieus.add(evenement.get("lieu"));
                                    lesIdUsers.add(gg.get("id"));
                                    liens.add(evenement.get("lien"));
                                    lesidGroupes.add(evenement.get("id_groupe"));

                                }
                            }
                        }
                        //Requete qui va aussi consister à vérifier si l'user est tuteur dans la fiche évènement
                        HashMap<String, String> lesTuteurs =(HashMap)dataSnapshot.child(idevenement + "/lesTuteurs").getValue();
                        //SI AUCUN TUTEUR, passage a la boucle suivante
                        if (lesTuteurs== null){
                            // This skips only the tutor check. Member rows added for this event
                            // just above are kept.
                            continue;
                        }
                        // If the user is both a member and a tutor of the same event, that event
                        // yields two rows, one from each loop.
                        for (Map.Entry mapentry : lesTuteurs.entrySet()) {
                            HashMap<String, String> gg = (HashMap)mapentry.getValue();
                            // Tutors are matched and listed by "idTuteur".
                            if (gg.get("idTuteur").contains(FirebaseAuth.getInstance().getUid())){
                                lesIdEvenementsString.add(idevenement);
                                lesNomsEvenementsString.add(evenement.get("nom").toString());
                                les_date_debut_evenement.add(evenement.get("datedebut"));
                                les_date_fin_evenement.add(evenement.get("datefin"));
                                les_nom_groupe.add(evenement.get("nom_groupe"));
                                les_heure_debut.add(evenement.get("heuredebut"));
                                les_heure_fin.add(evenement.get("heurefin"));
                                les_administrateurs_groupes.add(evenement.get("id_administrateur"));
                                les_noms.add(gg.get("nom"));
                                les_prenoms.add(gg.get("prenom"));
                                repetition.add(evenement.get("repetition"));
                                descriptions.add(evenement.get("description"));
                                type_evenements.add(evenement.get("type_evenements"));
                                lieus.add(evenement.get("lieu"));
                                // The user-id column gets the tutor's "idTuteur", matching the
                                // member rows' "id" in the block above.
                                lesIdUsers.add(gg.get("idTuteur"));
                                liens.add(evenement.get("lien"));
                                lesidGroupes.add(evenement.get("id_groupe"));
                            }
                        }
                    }
                    // All lists have equal length, one entry per match, and row order follows the
                    // HashMap iteration order of events and then of people.
                    dataStatus.DataLesInfosListeEvenements(lesIdEvenementsString, lesNomsEvenementsString, les_date_debut_evenement, les_date_fin_evenement,
                            les_nom_groupe, les_heure_debut, les_heure_fin, les_administrateurs_groupes, les_noms, les_prenoms, repetition, descriptions,
                            type_evenements, lieus, lesIdUsers, liens, lesidGroupes);
                }
                else{
                    //LES LISTE VIDES SERONT ENVOYEES
                    dataStatus.DataLesInfosListeEvenements(lesIdEvenementsString, lesNomsEvenementsString, les_date_debut_evenement, les_date_fin_evenement,
                            les_nom_groupe, les_heure_debut, les_heure_fin, les_administrateurs_groupes, les_noms, les_prenoms, repetition, descriptions,
                            type_evenements, lieus, lesIdUsers, liens, lesidGroupes);
                }



            }
            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
            }
        };

        EvenementsRef.addListenerForSingleValueEvent(valueEventListener);

    }





    /**
     * Given a list of event ids, this computes per-event acceptance counts and the signed-in
     * user's own status in each event.
     */
    public void recupererStatutUtilisateur(List<String> lesIdEvenement, DataStatusEvenementsUser dataStatus){

        DatabaseReference EvenementsRef = rootRef.child("evenements/");


        ValueEventListener valueEventListener;

        valueEventListener = new ValueEventListener() {

            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // lesStatus and type_profil grow only when the user matches an entry. So they line
                // up with lesIdEvenement only if the user appears exactly once per event with
                // exactly one flag set.
                List<String> lesStatus = new ArrayList<>();

                // These three count lists always get one entry per input id, in input order, so
                // index i belongs to lesIdEvenement.get(i).
                List<String> membre_nb_accepte = new ArrayList<>();
                List<String> membre_nb_attente = new ArrayList<>();
                List<String> membre_nb_refuse = new ArrayList<>();
                ArrayList<String> type_profil = new ArrayList<>();

                for(Integer i =0 ;i<lesIdEvenement.size();i++){
                    // An event with tutors only has no "lesMembres" map: it counts as an empty one.
                    lesMembres = (HashMap<String, HashMap>)dataSnapshot.child(lesIdEvenement.get(i) + "/lesMembres").getValue();
                    // This may stay null when the event has no tutors. That case is checked before
                    // the tutor loop.
                    lesTuteurs = (HashMap<String, HashMap>)dataSnapshot.child(lesIdEvenement.get(i) + "/lesTuteurs").getValue();
                    if (lesMembres == null){
                        lesMembres = new HashMap<>();
                    }

                    Integer nb_accepte = 0;
                    Integer nb_attente = 0;
                    Integer nb_refuse = 0;

                    // Every person is counted under each flag whose string contains "true". Flags
                    // are independent, so one entry can add to several counters.
                    for (Map.Entry<String, HashMap> mapentry : lesMembres.entrySet()) {
                        HashMap<String, String> h = mapentry.getValue();

                        // Each entry must have all three flag fields. A missing one makes get
                        // return null and contains throw.
                        if (h.get("accepte").contains("true")){
                            nb_accepte=nb_accepte+1;
                        }
                        if (h.get("refuse").contains("true")){
                            nb_refuse=nb_refuse+1;
                        }
                        if (h.get("en_attente").contains("true")){
                            nb_attente=nb_attente+1;
                        }

                        //Statut de l'utilisateur connecté
                        if(FirebaseAuth.getInstance().getUid().toString().contains(mapentry.getKey().toString())){
                            type_profil.add("Membre");
                            if (h.get("en_attente").contains("true")){
                                lesStatus.add("En attente");
                            }
                            if (h.get("accepte").contains("true")){
                                lesStatus.add("Accepté");
                            }
                            if (h.get("refuse").contains("true")){
                                lesStatus.add("Refusé");
                            }

                        }

                    }


                    // Tutors add to the same three counters as members, so each total covers both
                    // groups. For example, two accepted members and one accepted tutor give "3"
                    // accepted.
                    if(lesTuteurs != null){
                        for (Map.Entry<String, HashMap> mapentry : lesTuteurs.entrySet()) {
                            HashMap<String, String> h = mapentry.getValue();

                            if (h.get("accepte").contains("true")){
                                nb_accepte=nb_accepte+1;
                            }
                            if (h.get("refuse").contains("true")){
                                nb_refuse=nb_refuse+1;
                            }
                            if (h.get("en_attente").contains("true")){
                                nb_attente=nb_attente+1;
                            }

                            //Statut de l'utilisateur connecté
                            if(FirebaseAuth.getInstance().getUid().toString().contains(mapentry.getKey().toString())){
                                // A user found as both member and tutor of one event gets both
                                // "Membre" and "Tuteur" entries.
                                type_profil.add("Tuteur");

                                if (h.get("en_attente").contains("true")){
                                    lesStatus.add("En attente");
                                }
                                if (h.get("accepte").contains("true")){
                                    lesStatus.add("Accepté");
                                }
                                if (h.get("refuse").contains("true")){
                                    lesStatus.add("Refusé");
                                }
                            }
                        }

                    }
                    // The totals are stored as decimal strings after both loops, so each entry
                    // covers one event's members and tutors.
                    membre_nb_accepte.add(nb_accepte.toString());
                    membre_nb_attente.add(nb_attente.toString());
                    membre_nb_refuse.add(nb_refuse.toString());
                }

                // The callback fires once, after every requested id has been processed.
                dataStatus.DatalesStatusEvenements(lesStatus, membre_nb_accepte, membre_nb_attente, membre_nb_refuse , type_profil);

            }
            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
            }
        };

        EvenementsRef.addListenerForSingleValueEvent(valueEventListener);

    }


    /**
     * This single-event overload computes the same member-plus-tutor totals and reports them
     * through DataStatutMaj rather than DatalesStatusEvenements.
     */
    public void recupererStatutUtilisateur(String id_evenement, DataStatusEvenementsUser dataStatus){
        DatabaseReference EvenementsRef = rootRef.child("evenements/");
        ValueEventListener valueEventListener;
        valueEventListener = new ValueEventListener() {

            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                List<String> lesStatus = new ArrayList<>();
                ArrayList<String> type_profil = new ArrayList<>();

                // These assign the shared instance fields. A missing "lesMembres" (tutors only)
                // counts as an empty map, and missing tutors are allowed.
                lesMembres = (HashMap<String, HashMap>)dataSnapshot.child(id_evenement + "/lesMembres").getValue();
                // The tutors node may be null and is checked before its loop, while a null members
                // map is replaced by an empty one.
                lesTuteurs = (HashMap<String, HashMap>)dataSnapshot.child(id_evenement + "/lesTuteurs").getValue();
                if (lesMembres == null){
                    lesMembres = new HashMap<>();
                }

                Integer nb_accepte = 0;
                Integer nb_attente = 0;
                Integer nb_refuse = 0;

                // The same rules apply as in the list overload: each entry needs all three flags,
                // and each flag containing "true" adds one to its counter.
                for (Map.Entry<String, HashMap> mapentry : lesMembres.entrySet()) {

                    HashMap<String, String> h = mapentry.getValue();
                    type_profil.add("Membre");
                    if (h.get("accepte").contains("true")) {
                        nb_accepte = nb_accepte + 1;
                    }
                    if (h.get("refuse").contains("true")) {
                        nb_refuse = nb_refuse + 1;
                    }
                    if (h.get("en_attente").contains("true")) {
                        nb_attente = nb_attente + 1;
                    }

                    // The user's own entry is found when the map key is contained in the uid.
                    if (FirebaseAuth.getInstance().getUid().toString().contains(mapentry.getKey().toString())) {
                        if (h.get("en_attente").contains("true")) {
                            lesStatus.add("En attente");
                        }
                        if (h.get("accepte").contains("true")) {
                            lesStatus.add("Accepté");
                        }
                        if (h.get("refuse").contains("true")) {
                            lesStatus.add("Refusé");
                        }
                    }
                }

                if (lesTuteurs != null) {
                    for (Map.Entry<String, HashMap> mapentry : lesTuteurs.entrySet()) {
                        type_profil.add("Tuteur");

                        HashMap<String, String> h = mapentry.getValue();

                        if (h.get("accepte").contains("true")) {
                            nb_accepte = nb_accepte + 1;
                        }
                        if (h.get("refuse").contains("true")) {
                            nb_refuse = nb_refuse + 1;
                        }
                        if (h.get("en_attente").contains("true")) {
                            nb_attente = nb_attente + 1;
                        }

                        if (FirebaseAuth.getInstance().getUid().toString().contains(mapentry.getKey().toString())) {
                            if (h.get("en_attente").contains("true")) {
                                lesStatus.add("En attente");
                            }
                            if (h.get("accepte").contains("true")) {
                                lesStatus.add("Accepté");
                            }
                            if (h.get("refuse").contains("true")) {
                                lesStatus.add("Refusé");
                            }
                        }
                    }

                }


                // Only the totals leave this method. For example, one waiting member and one
                // refused tutor give ("0", "1", "1").
                dataStatus.DataStatutMaj(nb_accepte.toString(), nb_attente.toString(), nb_refuse.toString());

            }
            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
            }
        };
        EvenementsRef.addListenerForSingleValueEvent(valueEventListener);
    }


    /**
     * This sets one person's three flags in an event to an accepted or refused state. id_user must
     * be the key the entry was stored under, as written by enregistrerMembre or enregistrerTuteur.
     */
    public void changer_statut_utilisateur(String id_event, String type_profil, String id_user, String statut){

        String path = "";
        // Any type_profil not containing "Membre", such as "Tuteur", targets the tutors' map.
        if (type_profil.contains("Membre")){
            path = "/lesMembres/";
        }
        else{
            path = "/lesTuteurs/";
        }

        // Any statut containing "accepte" gives accepte=true, refuse=false and en_attente=false.
        // Every other value, for example "refuse", takes the else branch: accepte=false,
        // refuse=true, en_attente=false. No path sets en_attente back to true.
        if (statut.contains("accepte")){
            mDatabase = FirebaseDatabaseHelper.getCurrentRef()
                    .child("evenements/"+id_event+path+id_user)
                    .child("/accepte");
            // The flags are written as the strings "true" and "false" to match the
            // contains("true") tests in the readers. Each is a separate setValue, so the three
            // changes are not applied as one update.
            mDatabase.setValue("true");

            mDatabase = FirebaseDatabaseHelper.getCurrentRef()
                    .child("evenements/"+id_event+path+id_user)
            .child("/refuse");
            mDatabase.setValue("false");

            mDatabase = FirebaseDatabaseHelper.getCurrentRef()
                    .child("evenements/"+id_event+path+id_user)
                    .child("/en_attente");
            mDatabase.setValue("false");

        }
        else{
            mDatabase = FirebaseDatabaseHelper.getCurrentRef()
                    .child("evenements/"+id_event+path+id_user)
            .child("/accepte");
            mDatabase.setValue("false");

            mDatabase = FirebaseDatabaseHelper.getCurrentRef()
                    .child("evenements/"+id_event+path+id_user)
            .child("/refuse");
            mDatabase.setValue("true");

            mDatabase = FirebaseDatabaseHelper.getCurrentRef()
                    .child("evenements/"+id_event+path+id_user)
            .child("/en_attente");
            mDatabase.setValue("false");
        }
    }


    //fonction pour récuperer les informations de l'utilisateur
    public void recupererUserEvenements(DataStatusUser dataStatus) {
        DatabaseReference mReferenceParent;
        // This needs a signed-in user, because getCurrentUser() is dereferenced directly. The
        // profile is read from users/<uid>.
        mReferenceParent = FirebaseDatabaseHelper.getCurrentRef().child("users/" + FirebaseAuth.getInstance().getCurrentUser().getUid());
        mReferenceParent.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // The user's node is read as a flat map. The string fields are taken from it
                // directly by key.
                HashMap<String, String> lesinfosusers= (HashMap) snapshot.getValue();
                // The map is wrapped in a JSONObject so the postal code can be read with getLong.
                // This accepts either a stored number or a numeric string.
                JSONObject userr = new JSONObject(lesinfosusers);
                String typeutilisateur = lesinfosusers.get("typeUtilisateur");
                String dateNaissance = lesinfosusers.get("dateNaissance");
                String adresse = lesinfosusers.get("adresse");
                String telephone= lesinfosusers.get("telephone");
                String nom =lesinfosusers.get("nom");
                String prenom = lesinfosusers.get("prenom");
                String email = lesinfosusers.get("email");
                String rue = lesinfosusers.get("rue");
                String codepostal = null;
                try {
                    // If "codepostal" is missing or not numeric, getLong throws JSONException, the
                    // trace is printed, and the user is built with a null postal code.
                    codepostal = Long.toString(userr.getLong("codepostal"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String ville = lesinfosusers.get("ville");
                String superUser= lesinfosusers.get("superUtilisateur");
                String admin= lesinfosusers.get("administrateur");
                String adminglobal= lesinfosusers.get("administrateurglobal");
                // The constructor's arguments are in a fixed order that differs from the order the
                // fields were read. Any new field must be inserted at its constructor position.
                Utilisateur user = new Utilisateur(nom,prenom,dateNaissance, rue, codepostal, ville, adresse, typeutilisateur, email, telephone, superUser, admin, adminglobal);
                dataStatus.DataInfosUser(user);
            }
            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
            }
        });
    }






    /**
     * Lists the members and tutors attached to one event. A missing "lesMembres" map gives an
     * empty member list, and a missing "lesTuteurs" an empty tutor list.
     */
    public void recupererMembresEvenements(String id_evenement, DataStatusRecupererMembresIdEvenements dataStatus){



        // This reads one event node and takes its two people maps from it.
        DatabaseReference EvenementsRef = rootRef.child("evenements/" +id_evenement);


        ValueEventListener valueEventListener;

        valueEventListener = new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                ArrayList<Membres> lesmembres = new ArrayList<Membres>();
                ArrayList<Tuteurs> lestuteurs = new ArrayList<Tuteurs>();

                // Both children are read as maps keyed by user id. An event whose members came
                // back as a Firebase list would fail this cast.
                lesMembres = (HashMap<String, HashMap>)dataSnapshot.child("/lesMembres").getValue();
                lesTuteurs = (HashMap<String, HashMap>)dataSnapshot.child("/lesTuteurs").getValue();
                if (lesMembres == null){
                    lesMembres = new HashMap<>();
                }

                for (Map.Entry<String, HashMap> mapentry : lesMembres.entrySet()) {
                    HashMap<String, String> valeur = mapentry.getValue();
                    // Fields are passed as-is, without toString, so a missing field becomes a null
                    // argument instead of an exception.
                    lesmembres.add(new Membres(valeur.get("id"),valeur.get("nom"), valeur.get("prenom"), valeur.get("role")));

                }
                if(lesTuteurs != null){
                    for (Map.Entry<String, HashMap> mapentry : lesTuteurs.entrySet()) {
                        HashMap<String, String> valeur = mapentry.getValue();
                        // Tutors use "idTuteur" as their id field and carry eight fields, all
                        // passed as stored.
                        Tuteurs tuteurs = new Tuteurs(valeur.get("idTuteur"),valeur.get("nom"), valeur.get("prenom"), valeur.get("dateNaissance"), valeur.get("adresse"), valeur.get("role"), valeur.get("nomTuteur"), valeur.get("prenomTuteur"));
                        lestuteurs.add(tuteurs);

                    }
                }



                // The two lists are independent, with no index alignment between members and
                // tutors.
                dataStatus.getmembresEvenementId(lesmembres,lestuteurs);
            }
            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
            }
        };

        EvenementsRef.addListenerForSingleValueEvent(valueEventListener);


    }



    /**
     * Each member is written under the map's own key (the user's id), as the status readers and
     * changer_statut_utilisateur find the entries by that key.
     */
    public void enregistrerMembre(HashMap<String,Membres> lesmembres, String id_evenement, Activity ctx){
        // Each person is a separate setValue, so other entries under "lesMembres" are kept, and an
        // existing entry with the same key is replaced.
        for (Map.Entry<String, Membres> mapentry : lesmembres.entrySet()) {
            FirebaseDatabaseHelper.getCurrentRef()
                    .child("evenements/"+id_evenement).child("lesMembres").child(mapentry.getKey())
                    .setValue(mapentry.getValue());
        }
        // Navigation starts right after the writes are issued, without waiting for them to
        // complete.
        Intent intent = new Intent(ctx, Evenements.class);
        ctx.startActivity(intent);
    }


    /**
     * This mirrors enregistrerMembre for tutors, writing each entry under "lesTuteurs" with its
     * map key. The key should be the tutor's user id so the status readers and
     * changer_statut_utilisateur find it.
     */
    public void enregistrerTuteur(HashMap<String,Tuteurs> lestuteurs, String id_evenement, Activity ctx){
        for (Map.Entry<String, Tuteurs> mapentry : lestuteurs.entrySet()) {
            FirebaseDatabaseHelper.getCurrentRef()
                    .child("evenements/"+id_evenement).child("lesTuteurs").child(mapentry.getKey())
                    .setValue(mapentry.getValue());
        }
        Intent intent = new Intent(ctx, Evenements.class);
        ctx.startActivity(intent);
    }



    /**
     * This receives the single group picked by position in recupererInfosGroupeEvenement, plus the
     * id of the last administrator match.
     */
    public interface DataStatus{
        void DatalesInfosduGroupe(String lienGroupe, String idGroupe, String nomgroupe, String idadm);
    }

    /**
     * This receives two index-aligned lists of group ids and names where the user is an
     * administrator. Both may be empty.
     */
    public interface DataStatusGroupes{
        void DataLesIdEtNomsGroupes(List<String> lesgroupes , List<String> lesnomgroupes);
    }
    /**
     * This receives the members of one group, built from either the list or the map storage form.
     */
    public interface DataStatusMembres{
        void DataLesMembres( ArrayList<Membres> membres);
    }
    /**
     * This receives the tutors of one group. The list may be empty or partial when the node is
     * missing or an entry is incomplete.
     */
    public interface DataStatusTuteurs{
        void DataLesTuteurs( ArrayList<Tuteurs> tuteurs);
    }
    /**
     * This receives the number of stored events as a decimal string, or the empty string when
     * there are none.
     */
    public interface DataStatusVerifId {
        void retournerTailleId( String tailleid);
    }
    /**
     * The parameters are seventeen index-aligned lists with one entry per (event, member or tutor)
     * match for the signed-in user.
     */
    public interface DataStatusEvenements{
        void DataLesInfosListeEvenements(List<String> lesIdEvenementsString,
                                         List<String> lesNomsEvenementsString,
                                         List<String> les_date_debut_evenement,
                                         List<String> les_date_fin_evenement,
                                         List<String> les_nom_groupe,
                                         List<String> les_heure_debut,
                                         List<String> les_heure_fin,
                                         List<String> les_administrateurs_groupes,
                                         List<String> les_noms,
                                         List<String> les_prenoms,
                                         List<String> repetition,
                                         List<String> descriptions,
                                         List<String> type_evenements,
                                         List<String> lieus,
                                         List<String> lesIdUsers,
                                         List<String> liens,
                                         List<String> lesidGroupes);
    }
    /**
     * This receives all members and all tutors of one event, read from maps keyed by user id.
     */
    public interface DataStatusRecupererMembresIdEvenements{
        void getmembresEvenementId( ArrayList<Membres> membres, ArrayList<Tuteurs> tuteurs);
    }

    /**
     * This is implemented by callers of either recupererStatutUtilisateur overload. The list
     * overload calls only DatalesStatusEvenements, and the single-id overload calls only
     * DataStatutMaj.
     */
    public interface DataStatusEvenementsUser{
        void DatalesStatusEvenements(
                List<String> lesStatus,

                List<String> membre_nb_accepte,
                List<String> membre_nb_attente,
                List<String> membre_nb_refuse,
                ArrayList<String> type_profil);

        /**
         * This receives the accepted, waiting and refused totals for one event, counting members
         * and tutors together, as decimal strings.
         */
        void DataStatutMaj(String nb_accepte, String nb_attente, String nb_refuse);
    }


    /**
     * This receives the signed-in user's profile, whose postal code may be null.
     */
    public interface DataStatusUser{
        void DataInfosUser(Utilisateur user);
    }

}
