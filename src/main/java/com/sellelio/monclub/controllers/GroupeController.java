/*
 * Reads and writes group records under the groupes node of a Firebase Realtime Database reached
 * through FirebaseDatabaseHelper.getCurrentRef(), with each group stored under a key equal to its
 * idGroupe. Creating a group goes through createReferLink, which first obtains a short dynamic
 * link, stores it in the group and then hands the group to ajouterGroupe; writeNewMembre and
 * writeNewTuteur later add single entries under an existing group. Each read attaches a one-shot
 * listener and answers through a caller-supplied DataStatus, either with the data callback that
 * fits its query or with onFailure when the read is cancelled. The scans in recupererGroupe and
 * recupererInfosGroupe keep only the groups where a member id or a tutor idTuteur contains the
 * signed-in user's uid. They build parallel lists, so one index addresses the same group in each
 * list.
 */
package com.sellelio.monclub.controllers;

import static android.content.ContentValues.TAG;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.sellelio.monclub.helpers.FirebaseDatabaseHelper;
import com.sellelio.monclub.models.Groupe;
import com.sellelio.monclub.models.Membres;
import com.sellelio.monclub.models.Tuteurs;
import com.sellelio.monclub.views.Groupe_affichergroupes;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.ShortDynamicLink;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Each method builds its own reference and listener from the current root, so calls do not depend
 * on one another or on the order they are made in.
 */
public class GroupeController {

    private final List<Groupe> lesGroupes = new ArrayList<Groupe>();
    private final List<Groupe> lesGroupesAvecID = new ArrayList<Groupe>();
    String lien;

    public GroupeController() {
    }



    /**
     * setValue replaces the whole node at groupes/<idGroupe>, so saving a group whose id already
     * exists overwrites it, along with any members and tutors pushed under it. The user sees a
     * toast for either outcome, and on success the app switches to Groupe_affichergroupes; the
     * cause of a failure goes only to the log.
     */
    public void ajouterGroupe(Groupe legroupe, Context ctx){
        FirebaseDatabaseHelper.getCurrentRef().child("groupes/" + legroupe.getIdGroupe()).setValue(legroupe).addOnCompleteListener(new OnCompleteListener<Void>()
        {
                              @Override
                              public void onComplete(Task<Void> task) {
                                  if (task.isSuccessful()) {
                                      Toast.makeText(ctx,"Le groupe a été ajouté", Toast.LENGTH_LONG).show();
                                      Intent intent = new Intent(ctx, Groupe_affichergroupes.class);
                                      ctx.startActivity(intent);
                                  } else{Toast.makeText(ctx,"Le groupe n'a pas été ajouté", Toast.LENGTH_LONG).show();
                                      Log.d(TAG,"CreationGroupeIncomplet" + task.getException());}
                              }
                          });
    }


    /**
     * push() adds a child under lesMembres with a newly generated key, so members written this way
     * form the map keyed by push ids that the readers handle. No completion listener is attached,
     * so a failed write is not reported to anyone.
     */
    public void writeNewMembre(String idGroupe, Membres leMembre) {
        FirebaseDatabaseHelper.getCurrentRef().child("groupes/" + idGroupe).child("lesMembres").push().setValue(leMembre);
    }
    /**
     * Like writeNewMembre, this adds a push-keyed child, so lesTuteurs becomes the map shape that
     * the tutor scans below cast to.
     */
    public void writeNewTuteur(String idGroupe, Tuteurs leTuteur){
        FirebaseDatabaseHelper.getCurrentRef().child("groupes/" + idGroupe).child("lesTuteurs").push().setValue(leTuteur);
    }

    /**
     * Reports once through DataLesIdEtNoms with the ids and names of the groups the signed-in user
     * belongs to, in the iteration order of the HashMap the snapshot yields. A group is added once
     * for each matching member entry and once for each matching tutor entry, so a user who is both
     * a member and a tutor of group G gets [G, G]. The outer try turns any unexpected failure into
     * a report of whatever was collected up to that point.
     */
    public void recupererGroupe(DataStatus dataStatus) {
        DatabaseReference GroupesRef = FirebaseDatabaseHelper.getCurrentRef().child("groupes/");

        ValueEventListener valueEventListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                List<String> lesIdGroupesString = new ArrayList<>();
                List<String> lesNomsGroupesString = new ArrayList<>();
                try {
                    // An absent groupes node gives null here, and the entrySet call then throws
                    // into the outer catch, which reports two empty lists.
                    HashMap<Integer, String> lesinfosgroupes = (HashMap) dataSnapshot.getValue();
                    Iterator it = lesinfosgroupes.entrySet().iterator();
                    while (it.hasNext()) {
                        Map.Entry m1 = (Map.Entry) it.next();
                        HashMap<String, String> v = new HashMap<String, String>();
                        // Members are stored either as a list or as a map keyed by push ids
                        try {
                            v = (HashMap<String, String>) m1.getValue();
                            // The group's members and tutors are looked up by this field rather
                            // than by the entry's key, so the scan relies on each group being
                            // stored under its own idGroupe, as ajouterGroupe writes it.
                            String idgroupe = v.get("idGroupe");
                            // A map-shaped lesMembres fails this cast, and an absent one makes
                            // size() throw on null; both cases continue in the fallback catch
                            // below.
                            ArrayList<HashMap> lesMembres = (ArrayList<HashMap>) dataSnapshot.child(idgroupe+"/lesMembres").getValue();
                            for (int i=0; i<lesMembres.size(); i++) {
                                HashMap<Integer, String> lemembrefinal = lesMembres.get(i);
                                // This is a substring test: an id that merely contains the uid
                                // also matches. With no signed-in user, getUid() is null and
                                // contains throws.
                                if (lemembrefinal.get("id").contains(FirebaseAuth.getInstance().getUid())) {
                                    lesIdGroupesString.add(v.get("idGroupe").toString());
                                    lesNomsGroupesString.add(v.get("nomGroupe").toString());
                                }
                            }
                            try {
                                // Tutors are read only as a map, the shape that writeNewTuteur's
                                // push keys produce. An absent node or any other shape throws here
                                // and is only logged, and the member matches already found for the
                                // group stay in the lists.
                                HashMap<String, String> lesTuteurs = (HashMap<String, String>) dataSnapshot.child(idgroupe+"/lesTuteurs").getValue();
                                Iterator it4 = lesTuteurs.entrySet().iterator();
                                while (it4.hasNext()){
                                    Map.Entry m4 = (Map.Entry) it4.next();
                                    HashMap<String, String> letuteur = (HashMap<String, String>) m4.getValue();
                                    if (letuteur.get("idTuteur").contains(FirebaseAuth.getInstance().getUid())) {
                                        lesIdGroupesString.add(v.get("idGroupe").toString());
                                        lesNomsGroupesString.add(v.get("nomGroupe").toString());

                                    }
                                }
                            }catch(Exception exception){
                                Log.i(TAG,"Pas de tuteurs dans le groupe : " + idgroupe + " : ");
                                Log.i(TAG,exception.toString());
                            }
                        }
                        catch(Exception exc) {
                            // Fallback path for members stored as a map keyed by push ids; the
                            // children are read whatever their shape, and a group without members
                            // has none. Any other exception here escapes to the outer try and ends
                            // the whole scan.
                            String idgroupe = v.get("idGroupe");
                            Iterator<DataSnapshot> it3 = dataSnapshot.child(idgroupe+"/lesMembres").getChildren().iterator();
                            // Matches that the list path added before it threw stay in the lists,
                            // and this rescan of the same members can add them a second time.
                            while (it3.hasNext()) {

                                DataSnapshot m3 = it3.next();

                                HashMap<String,String> gg = (HashMap<String,String>) m3.getValue();
                                if (gg.get("id").contains(FirebaseAuth.getInstance().getUid())) {
                                    lesIdGroupesString.add(v.get("idGroupe").toString());
                                    lesNomsGroupesString.add(v.get("nomGroupe").toString());
                                }
                            }
                            // The tutor check is repeated here because the jump into this catch
                            // skipped the one in the list path.
                            try {
                                HashMap<String, String> lesTuteurs = (HashMap<String, String>) dataSnapshot.child(idgroupe+"/lesTuteurs").getValue();
                                Iterator it4 = lesTuteurs.entrySet().iterator();
                                while (it4.hasNext()){
                                    Map.Entry m4 = (Map.Entry) it4.next();
                                    HashMap<String, String> letuteur = (HashMap<String, String>) m4.getValue();
                                    if (letuteur.get("idTuteur").contains(FirebaseAuth.getInstance().getUid())) {
                                        lesIdGroupesString.add(v.get("idGroupe").toString());
                                        lesNomsGroupesString.add(v.get("nomGroupe").toString());
                                    }

                                }
                        }catch(Exception exception){
                            Log.i(TAG,"Pas de tuteurs dans le groupe : " + idgroupe + " : ");
                            Log.i(TAG,exception.toString());
                    }
                        }
                    }
                } catch (Exception exception) {
                // This reports partial results: for example, a failure while visiting the third
                // group still reports the matches found in the first two groups visited.
                dataStatus.DataLesIdEtNoms(lesIdGroupesString, lesNomsGroupesString);
                return;
                }
                dataStatus.DataLesIdEtNoms(lesIdGroupesString, lesNomsGroupesString);

            }
            @Override
            public void onCancelled(DatabaseError error) {
                // A cancelled read, such as one refused by database rules, reports only the error
                // and no lists.
                dataStatus.onFailure(error);
            }
        };
        // A single-value listener fires once with the current data and is then removed, so later
        // changes under groupes do not trigger another report.
        GroupesRef.addListenerForSingleValueEvent(valueEventListener);
    }

    /**
     * Runs the same membership scan as recupererGroupe, also collecting each matching group's
     * lien, and then returns the entry at position as an index into that scan's result. For
     * example, if the user is a member of A and B, visited in that order, and also a tutor of B,
     * the lists hold [A, B, B], and position 1 or 2 both give B.
     */
    public void recupererInfosGroupe(int position, DataStatus dataStatus) {
        DatabaseReference GroupesRef = FirebaseDatabaseHelper.getCurrentRef().child("groupes/");

        ValueEventListener valueEventListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                List<String> lesIdGroupesString = new ArrayList<>();
                List<String> lesLiensGroupesString = new ArrayList<>();
                List<String> lesNomGroupesString = new ArrayList<>();
                // Unlike recupererGroupe there is no outer try, so a members entry that does not
                // fit throws out of the listener. An empty groupes node has no group to report.
                HashMap<Integer, String> lesinfosgroupes = (HashMap) dataSnapshot.getValue();
                if (lesinfosgroupes == null) return;
                Iterator it = lesinfosgroupes.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry m1 = (Map.Entry) it.next();
                    HashMap<String, String> v = new HashMap<String, String>();
                    // Members are stored either as a list or as a map keyed by push ids
                    try {
                        v = (HashMap<String, String>) m1.getValue();
                        String idgroupe = v.get("idGroupe");
                        ArrayList<HashMap> lesMembres = (ArrayList<HashMap>) dataSnapshot.child(idgroupe+"/lesMembres").getValue();
                        for (int i=0; i<lesMembres.size(); i++) {
                            HashMap<Integer, String> lemembrefinal = lesMembres.get(i);
                            if (lemembrefinal.get("id").contains(FirebaseAuth.getInstance().getUid())) {
                                lesIdGroupesString.add(v.get("idGroupe").toString());
                                // Every matching group needs a lien field, because toString on a
                                // missing one throws on null.
                                lesLiensGroupesString.add(v.get("lien").toString());
                                lesNomGroupesString.add(v.get("nomGroupe").toString());
                            }
                        }
                        try {
                            HashMap<String, String> lesTuteurs = (HashMap<String, String>) dataSnapshot.child(idgroupe+"/lesTuteurs").getValue();
                            Iterator it4 = lesTuteurs.entrySet().iterator();
                            while (it4.hasNext()){
                                Map.Entry m4 = (Map.Entry) it4.next();
                                HashMap<String, String> letuteur = (HashMap<String, String>) m4.getValue();
                                if (letuteur.get("idTuteur").contains(FirebaseAuth.getInstance().getUid())) {
                                    lesIdGroupesString.add(v.get("idGroupe").toString());
                                    lesLiensGroupesString.add(v.get("lien").toString());
                                    lesNomGroupesString.add(v.get("nomGroupe").toString());

                                }
                            }
                        }catch(Exception exception){
                            Log.i(TAG,"Pas de tuteurs dans le groupe : " + idgroupe + " : ");
                            Log.i(TAG,exception.toString());
                        }
                    }
                    catch(Exception exc) {
                        String idgroupe = v.get("idGroupe");
                        Iterator<DataSnapshot> it3 = dataSnapshot.child(idgroupe+"/lesMembres").getChildren().iterator();
                        while (it3.hasNext()) {

                            DataSnapshot m3 = it3.next();

                            HashMap<String,String> gg = (HashMap<String,String>) m3.getValue();
                            if (gg.get("id").contains(FirebaseAuth.getInstance().getUid())) {
                                lesIdGroupesString.add(v.get("idGroupe").toString());
                                lesLiensGroupesString.add(v.get("lien").toString());
                                lesNomGroupesString.add(v.get("nomGroupe").toString());
                            }
                        }
                        try {
                            HashMap<String, String> lesTuteurs = (HashMap<String, String>) dataSnapshot.child(idgroupe+"/lesTuteurs").getValue();
                            Iterator it4 = lesTuteurs.entrySet().iterator();
                            while (it4.hasNext()){
                                Map.Entry m4 = (Map.Entry) it4.next();
                                HashMap<String, String> letuteur = (HashMap<String, String>) m4.getValue();
                                if (letuteur.get("idTuteur").contains(FirebaseAuth.getInstance().getUid())) {
                                    lesIdGroupesString.add(v.get("idGroupe").toString());
                                    lesLiensGroupesString.add(v.get("lien").toString());
                                    lesNomGroupesString.add(v.get("nomGroupe").toString());
                                }

                            }
                        }catch(Exception exception){
                            Log.i(TAG,"Pas de tuteurs dans le groupe : " + idgroupe + " : ");
                            Log.i(TAG,exception.toString());
                        }
                    }
                }
                // position must be below the number of matches, or get throws
                // IndexOutOfBoundsException out of the listener and no callback runs. The pick
                // agrees with what recupererGroupe listed only while both reads see the same data
                // in the same iteration order.
                dataStatus.DatalesInfosduGroupe(lesLiensGroupesString.get(position), lesIdGroupesString.get(position), lesNomGroupesString.get(position));

            }
            @Override
            public void onCancelled(DatabaseError error) {
                dataStatus.onFailure(error);
            }
        };
        GroupesRef.addListenerForSingleValueEvent(valueEventListener);
    }

    /**
     * Reads a single group node and reports the parallel lists of its members' nom and prenom
     * through DataLesNomsPrenoms; tutors are not included. An id with no node gives a null value,
     * entrySet then throws out of the listener, and no callback runs.
     */
    public void lancerRequeteRecuperationMembres(String idGroupe, DataStatus dataStatus){
        DatabaseReference rootRef = FirebaseDatabaseHelper.getCurrentRef();
        DatabaseReference Refrecupmembres = rootRef.child("groupes/"+idGroupe);
        ValueEventListener valueEventListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                List<String> lesnomsmembres= new ArrayList<>();
                List<String> lesprenomsmembres= new ArrayList<>();

                HashMap<Integer, String> lesinfosgroupe = (HashMap) dataSnapshot.getValue();
                Iterator it = lesinfosgroupe.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry m1 = (Map.Entry) it.next();
                    // Entries are visited in HashMap order; the lists are reported once every
                    // key has been visited, so the members are read wherever their key comes.
                    if (m1.getKey().toString().contains("lesMembres")) {
                        ArrayList<HashMap> v = new ArrayList<HashMap>();
                        // Members are stored either as a list or as a map keyed by push ids
                        try {
                            v = (ArrayList<HashMap>) m1.getValue();
                            for (HashMap ff : v) {
                                // Each member needs both nom and prenom, because toString on a
                                // missing one throws on null.
                                lesnomsmembres.add(ff.get("nom").toString());
                                lesprenomsmembres.add(ff.get("prenom").toString());
                            }
                        }catch(Exception e){
                            // Map-shaped members reach this branch through the ClassCastException
                            // from the list cast. If this cast also fails, the exception leaves
                            // the listener and no callback runs.
                            HashMap<String, String> gg = (HashMap<String, String>) m1.getValue();
                            Iterator it2 = gg.entrySet().iterator();
                            while (it2.hasNext()) {
                                Map.Entry m2 = (Map.Entry) it2.next();
                                HashMap<String, String> result = (HashMap<String, String>) m2.getValue();
                                lesnomsmembres.add(result.get("nom").toString());
                                lesprenomsmembres.add(result.get("prenom").toString());
                            }
                        }
                    }
                }
                dataStatus.DataLesNomsPrenoms(lesnomsmembres, lesprenomsmembres);
            }
            @Override
            public void onCancelled(DatabaseError error) {
                dataStatus.onFailure(error);
            }
        };
        Refrecupmembres.addListenerForSingleValueEvent(valueEventListener);
    }

    /**
     * Reads only the nomGroupe leaf of one group, so a missing group or a missing name reports
     * null through DataLeNomDuGroupe rather than calling onFailure.
     */
    public void recupererunGroupe(String id, DataStatus dataStatus) {
        DatabaseReference mReferenceParent = FirebaseDatabaseHelper.getCurrentRef().child("groupes/"+id+"/nomGroupe");

        mReferenceParent.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                String lenom = (String) snapshot.getValue();
                dataStatus.DataLeNomDuGroupe(lenom);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                dataStatus.onFailure(error);
            }
        });
    }

    /**
     * Maps each child of lesMembres to a Membres object through Firebase's class mapping. This
     * works for both the list shape and the push-key shape because getChildren visits either, and
     * an absent node reports an empty list. The mapping needs Membres to follow Firebase's bean
     * rules: a public no-argument constructor and property names that match the stored keys.
     */
    public void recupererLesMembresduGroupeLink(String idGroupe, DataStatus dataStatus){
        DatabaseReference MembresRef = FirebaseDatabaseHelper.getCurrentRef().child("groupes/").child(idGroupe).child("lesMembres");
        ValueEventListener valueEventListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                List<Membres> lesmembres = new ArrayList<>();
                for (DataSnapshot ds : dataSnapshot.getChildren()){
                    Membres lemembre = ds.getValue(Membres.class);
                    lesmembres.add(lemembre);
                }
                dataStatus.DataLesMembres(lesmembres);
            }
            @Override
            public void onCancelled(DatabaseError error) {
                dataStatus.onFailure(error);
            }
        };
        MembresRef.addListenerForSingleValueEvent(valueEventListener);
    }

    /**
     * Works the same way as recupererLesMembresduGroupeLink, but reads lesTuteurs into Tuteurs
     * objects and reports them through DataLesTuteurs.
     */
    public void recupererLesTuteursduGroupeLink(String idGroupe, DataStatus dataStatus){
        DatabaseReference TuteursRef = FirebaseDatabaseHelper.getCurrentRef().child("groupes/").child(idGroupe).child("lesTuteurs");
        ValueEventListener valueEventListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                List<Tuteurs> lestuteurs = new ArrayList<>();
                for (DataSnapshot ds : dataSnapshot.getChildren()){
                    Tuteurs letuteur = ds.getValue(Tuteurs.class);
                    lestuteurs.add(letuteur);
                }
                dataStatus.DataLesTuteurs(lestuteurs);
            }
            @Override
            public void onCancelled(DatabaseError error) {
                dataStatus.onFailure(error);
            }
        };
        TuteursRef.addListenerForSingleValueEvent(valueEventListener);
    }

    /**
     * Builds a long dynamic link whose deep link carries the group id and asks Firebase Dynamic
     * Links for a short form of it. The context is cast to Activity, so the caller must pass one.
     * The Activity-scoped listener is detached when that activity stops, and if it stops before
     * the link is ready, neither the save nor the failure toast happens.
     */
    public void createReferLink(Context dirigeantgroupe, Groupe legroupe) {
        // The query parameters follow the long-link format: link is the deep link, apn is the
        // Android package that opens it, and st, sd and si are the title, description and image
        // shown when the link is shared.
        String sharelinktext = "https://liens-partage.example/?link=https://invitation-groupe.example/idgroupe="+legroupe.getIdGroupe()+"&apn=com.sellelio.monclub&st=Demande d'ajout au groupe&sd=Rejoignez votre team !&si=https://site-accueil.example/page/accueil";
        FirebaseDynamicLinks.getInstance().createDynamicLink()
                .setLongLink(Uri.parse(sharelinktext))
                .buildShortDynamicLink().addOnCompleteListener((Activity) dirigeantgroupe,
                        new OnCompleteListener<ShortDynamicLink>() {
                            @Override
                            public void onComplete(Task<ShortDynamicLink> task) {
                                if (task.isSuccessful()) {
                                    Uri shortLink = task.getResult().getShortLink();
                                    Log.e("Afficher groupe", "short link" + shortLink);
                                    // The group is saved only after the short link exists, so a
                                    // failed link build means the group is never written; the user
                                    // is told so.
                                    legroupe.setLien(shortLink.toString());
                                    ajouterGroupe(legroupe, dirigeantgroupe);
                                } else {
                                    // Error
                                    Log.e("Afficher groupe", "error");
                                    Toast.makeText(dirigeantgroupe, "Le groupe n'a pas été ajouté", Toast.LENGTH_LONG).show();
                                }
                            }
                        });
    }

    /**
     * Lists the id and name of every group with no membership filter, as parallel lists in the
     * snapshot's HashMap order. Each group must carry idGroupe and nomGroupe; a missing one makes
     * toString throw on null out of the listener, and no callback runs.
     */
    public void recupererGroupeEvenement(DataStatus dataStatus) {

        DatabaseReference GroupesRef = FirebaseDatabaseHelper.getCurrentRef().child("groupes/");
        ValueEventListener valueEventListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                List<String> lesIdGroupesString = new ArrayList<>();
                List<String> lesNomsGroupesString = new ArrayList<>();
                HashMap<Integer, String> lesinfosgroupes = (HashMap) dataSnapshot.getValue();
                // No group yet: empty lists are reported.
                if (lesinfosgroupes == null) lesinfosgroupes = new HashMap<>();
                for (Map.Entry m : lesinfosgroupes.entrySet()) {
                    HashMap<ArrayList, String> c = (HashMap) m.getValue();
                    lesIdGroupesString.add(c.get("idGroupe").toString());
                    lesNomsGroupesString.add(c.get("nomGroupe").toString());
                }
                dataStatus.DataLesIdEtNoms(lesIdGroupesString, lesNomsGroupesString);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                dataStatus.onFailure(error);
            }
        };
        GroupesRef.addListenerForSingleValueEvent(valueEventListener);
    }

    /**
     * A single callback set shared by every read in this controller. Each method calls only the
     * data method that fits its query, or onFailure, so an implementer that issues only some of
     * the queries can leave the other methods empty. Firebase delivers these listener callbacks on
     * the Android main thread, so implementations can update views directly.
     */
    public static interface DataStatus {
        /**
         * Called by recupererInfosGroupe with the link, id and name of the group at the requested
         * position.
         */
        void DatalesInfosduGroupe(String liengroupe, String idgroupe, String nomgroupe);
        /**
         * Called by recupererGroupe with the filtered groups and by recupererGroupeEvenement with
         * all groups; index i in both lists names the same group.
         */
        void DataLesIdEtNoms(List<String> Listeids, List<String> Listenoms);
        /**
         * Called by lancerRequeteRecuperationMembres; index i in both lists belongs to the same
         * member.
         */
        void DataLesNomsPrenoms(List<String> Listenoms, List<String> ListePrenoms);
        /**
         * Called by recupererunGroupe; the value may be null when the group or its name is absent.
         */
        void DataLeNomDuGroupe(String nomgroupe);
        /**
         * Called by recupererLesMembresduGroupeLink, with an empty list when the group has no
         * members.
         */
        void DataLesMembres(List<Membres> LesMembres);
        /**
         * Called by recupererLesTuteursduGroupeLink, with an empty list when the group has no
         * tutors.
         */
        void DataLesTuteurs(List<Tuteurs> LesTuteurs);

        /**
         * Called by every read when Firebase cancels its listener; no data callback follows for
         * that call.
         */
        void onFailure(DatabaseError databaseError);
    }
}
