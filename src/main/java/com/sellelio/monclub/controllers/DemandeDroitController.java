/*
 * Manages users' rights requests stored under demandes/<uid> in the Firebase database, and reads
 * the value stored at cle. Writes are fire-and-forget. Reads run once through single-value
 * listeners and report back through two callback interfaces. DataStatusIdUsersDemande receives the
 * list of requesting uids, and DataStatus receives the key and whether the signed-in user already
 * has a request. Only the Compte constructor is reachable through the singleton accessor.
 */
package com.sellelio.monclub.controllers;

import com.sellelio.monclub.helpers.FirebaseDatabaseHelper;
import com.sellelio.monclub.models.Utilisateur;
import com.sellelio.monclub.views.Compte;
import com.sellelio.monclub.views.EducateursResponsableDroits;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

public class DemandeDroitController {
    /*Controller dédié aux classes compte, Demande droits et EducateursResponsableDroits*/
    //Variable de classe
    private static String TAG = "demandeDroitController";

    private static DemandeDroitController instance;
    private DatabaseReference mDatabase;
    private Compte myContext;
    private FirebaseAuth mAuth;
    private EducateursResponsableDroits myContextEducateurs;


    // singleton
    public static DemandeDroitController instance(Compte ctx) {
        // The instance is built once and never rebound, so later Compte screens get the controller
        // holding the first screen's context.
        if (instance == null) {
            instance = new DemandeDroitController(ctx);

        }
        return instance;
    }

    /**
     * No method here reads mAuth or the context fields, so a controller from any constructor can
     * call them.
     */
    public DemandeDroitController() {
    }

    public DemandeDroitController(Compte ctx) {

        this.myContext = ctx;
        this.mAuth = FirebaseAuth.getInstance();


    }

    public DemandeDroitController(EducateursResponsableDroits ctx) {

        this.myContextEducateurs = ctx;
        this.mAuth = FirebaseAuth.getInstance();

    }


    public void enregistrerDemande(Utilisateur user) {

        // The signed-in user's uid is the key, so each user has at most one request, and saving
        // again overwrites it.
        mDatabase = FirebaseDatabaseHelper.getCurrentRef().child("demandes/" + FirebaseAuth.getInstance().getUid());

        mDatabase.setValue(user);
    }

    public void supprimerDemande(String id) {

        // id is a uid key as written by enregistrerDemande, such as one from the list given by
        // recupererIDUsersDemande.
        mDatabase = FirebaseDatabaseHelper.getCurrentRef().child("demandes/" + id);

        mDatabase.removeValue();

    }

    public void recupererIDUsersDemande(final DataStatusIdUsersDemande dataStatus) {

        DatabaseReference mReferenceParent = FirebaseDatabaseHelper.getCurrentRef().child("demandes");

        // A single-value listener reads once and then detaches, so the callback fires exactly once
        // per call.
        mReferenceParent.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                ArrayList<String> lesIdUtilisateurs = new ArrayList<>();

                for (DataSnapshot keyNode : dataSnapshot.getChildren()) {
                    // Only the keys (uids) are collected; the stored Utilisateur values are
                    // ignored.
                    lesIdUtilisateurs.add(keyNode.getKey().toString());
                }

                dataStatus.DataIdUsersDemande(lesIdUtilisateurs);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                dataStatus.onFailure(databaseError);
            }
        });

    }

    public void verifcle(DataStatus dataStatus) {
        DatabaseReference mReferenceParent = FirebaseDatabaseHelper.getCurrentRef().child("cle");

        mReferenceParent.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // toString() turns whatever scalar is stored at cle into text for comparison by
                // the caller.
                String la_cle = dataSnapshot.getValue().toString();

                dataStatus.verifcle(la_cle);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                dataStatus.onFailure(databaseError);
            }
        });

    }

    // vérifie si l'utilisateur connecté a déjà une demande enregistrée
    public void verifsIDUsersDemande(DataStatus dataStatus) {
        DatabaseReference mReferenceParent = FirebaseDatabaseHelper.getCurrentRef().child("demandes");

        mReferenceParent.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                ArrayList<String> lesIdUtilisateurs = new ArrayList<>();
                boolean verif =false;

                for (DataSnapshot keyNode : dataSnapshot.getChildren()) {
                    lesIdUtilisateurs.add(keyNode.getKey().toString());
                }
                // contains() uses String equality: with keys [a, b] and a current uid of b, verif
                // becomes true.
                if(lesIdUtilisateurs.contains(FirebaseAuth.getInstance().getUid())){
                    verif = true;
                }

                dataStatus.verifUserId(verif);

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                dataStatus.onFailure(databaseError);

            }
        });
    }

    /**
     * Callback for recupererIDUsersDemande: exactly one of its two methods is called per read.
     */
    public interface DataStatusIdUsersDemande{
        void DataIdUsersDemande (ArrayList<String> lesIDusersDemande);
        void onFailure(DatabaseError databaseError);

    }
    /**
     * Callback shared by verifcle and verifsIDUsersDemande. Each read calls only its own method or
     * onFailure, so implementers may leave the other method empty.
     */
    public interface DataStatus {

        void verifUserId(boolean verif);
        void verifcle(String cle);
        void onFailure(DatabaseError databaseError);
    }
}
