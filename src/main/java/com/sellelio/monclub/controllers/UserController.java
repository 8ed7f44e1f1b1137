/*
 * Reads user records under the "users" child of FirebaseDatabaseHelper.getCurrentRef() and hands
 * them back through callbacks instead of return values. Each method attaches a single-value
 * listener, so it answers at most once and later changes to the data call nothing. Results arrive
 * after the method has returned, so callers act only inside the callbacks. Errors reach
 * DataStatus.onFailure, except in the name lookup, where a cancelled read calls nothing.
 */
package com.sellelio.monclub.controllers;

import com.sellelio.monclub.helpers.FirebaseDatabaseHelper;
import com.sellelio.monclub.models.Utilisateur;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.HashMap;

public class UserController {
    /*Controller dédié aux informations des utilisateurs (noeud users)*/

    public UserController() {
    }

    //récupère l'utilisateur connecté
    public void recupererUser(final DataStatus dataStatus) {
        // The path ends with the signed-in uid; FirebaseAuth.getUid returns null when nobody is
        // signed in, and string concatenation then turns the path into "users/null".
        DatabaseReference mReferenceParent = FirebaseDatabaseHelper.getCurrentRef().child("users/" + FirebaseAuth.getInstance().getUid());

        mReferenceParent.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // When no record exists at the path, getValue returns null. No callback then fires
                // at all, so the caller gets neither a user nor an error.
                Utilisateur user = dataSnapshot.getValue(Utilisateur.class);
                //pas de fiche : rien à afficher
                if (user != null) {
                    dataStatus.DataInfosUser(user);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                dataStatus.onFailure(databaseError);
            }
        });
    }

    //récupère les utilisateurs dont on donne les id, dans l'ordre des id
    public void recupererLesUsers(final ArrayList<String> lesIds, final DataStatus dataStatus) {
        // Reads the whole users node once and picks each id out of that one snapshot, rather than
        // doing one read per id.
        FirebaseDatabaseHelper.getCurrentRef().child("users").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                ArrayList<Utilisateur> lesUtilisateurs = new ArrayList<>();
                for (String id : lesIds) {
                    // The result follows the order of lesIds. Ids with no record are skipped and
                    // duplicate ids are added twice: ids [a, x, a], where x has no record, give
                    // [userA, userA].
                    Utilisateur user = dataSnapshot.child(id).getValue(Utilisateur.class);
                    if (user != null) {
                        lesUtilisateurs.add(user);
                    }
                }
                // Called even when the list is empty, so the caller always gets an answer once the
                // read succeeds.
                dataStatus.DataInfosLesUser(lesUtilisateurs);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                dataStatus.onFailure(databaseError);
            }
        });
    }

    //récupère tous les utilisateurs (écran AdministrateurDroits)
    public void recupererTousLesUsers(final DataStatus dataStatus) {
        FirebaseDatabaseHelper.getCurrentRef().child("users").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                ArrayList<Utilisateur> lesUtilisateurs = new ArrayList<>();
                for (DataSnapshot keyNode : dataSnapshot.getChildren()) {
                    // Every child is added in the order getChildren yields it, with no filtering.
                    lesUtilisateurs.add(keyNode.getValue(Utilisateur.class));
                }
                dataStatus.DataInfosLesUser(lesUtilisateurs);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                dataStatus.onFailure(databaseError);
            }
        });
    }

    //récupère la clé de la fiche de l'utilisateur (trouvée par son email) et toutes les fiches par clé
    public void recupererIdUserDroit(final Utilisateur user, final DataStatus dataStatus) {
        FirebaseDatabaseHelper.getCurrentRef().child("users").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                for (DataSnapshot keyNode : dataSnapshot.getChildren()) {
                    // equals is called on the given user's email, so it must be non-null. The
                    // first child whose "email" value matches wins.
                    if (user.getEmail().equals(keyNode.child("email").getValue())) {
                        // Passes the matched key together with the whole users node as a map of
                        // records by key, not just the matched record.
                        dataStatus.DataGetIdUser(keyNode.getKey(), (HashMap<String, Object>) dataSnapshot.getValue());
                        // Stops at the first match, so a later record with the same email is
                        // ignored. If no record matches, no callback fires.
                        return;
                    }
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                dataStatus.onFailure(databaseError);
            }
        });
    }

    //récupère le nom et le prénom d'un utilisateur
    public void recupererNomPrenomUser(String uid, final DataStatusGetNomPrenomUser dataStatus) {
        FirebaseDatabaseHelper.getCurrentRef().child("users/" + uid).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Each field is read raw and cast to String, so a missing "nom" or "prenom"
                // arrives as null.
                dataStatus.DataNomPrenomUser((String) dataSnapshot.child("nom").getValue(), (String) dataSnapshot.child("prenom").getValue());
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    /**
     * Each read calls only the callback that fits its result, so implementers can leave the others
     * empty.
     */
    public interface DataStatus {
        void DataInfosUser(Utilisateur user);
        void DataInfosLesUser(ArrayList<Utilisateur> lesUtilisateurs);
        void DataGetIdUser(String key, HashMap<String, Object> lesinfosusers);
        void onFailure(DatabaseError databaseError);
    }

    public interface DataStatusGetNomPrenomUser {
        void DataNomPrenomUser(String nom, String prenom);
    }
}
