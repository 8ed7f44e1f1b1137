/*
 * Shows the signed-in user's profile and lets them request rights with the club key. onCreate
 * binds the views and asks UserController for the current user. That callback fills the texts and
 * stores the user in the user field. The button runs demanderDroits only when a key was typed and
 * the profile has arrived. demanderDroits chains two asynchronous reads: first whether a request
 * is already pending, then the stored key, and it writes only after both checks pass.
 */
package com.sellelio.monclub.views;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.sellelio.monclub.R;
import com.sellelio.monclub.controllers.DemandeDroitController;
import com.sellelio.monclub.controllers.UserController;
import com.sellelio.monclub.helpers.FirebaseDatabaseHelper;
import com.sellelio.monclub.models.Utilisateur;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseError;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Compte de l'utilisateur connecté : son profil et la demande de droits, vérifiée avec la clé du
 * club et refusée si une demande est déjà en attente.
 */
public class Compte extends AppCompatActivity {

    TextView nomprenom, email, telephone, adresse, naissance;
    EditText cle;
    /**
     * Null until DataInfosUser runs; the click handler and demanderDroits rely on it being set
     * before anything is written.
     */
    Utilisateur user;
    DemandeDroitController demandeDroitController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compte);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        nomprenom = findViewById(R.id.compte_nomprenom);
        email = findViewById(R.id.compte_email);
        telephone = findViewById(R.id.compte_telephone);
        adresse = findViewById(R.id.compte_adresse);
        naissance = findViewById(R.id.compte_naissance);
        cle = findViewById(R.id.compte_cle);
        Button demander = findViewById(R.id.demander_droits);
        demandeDroitController = new DemandeDroitController(this);

        // Only DataInfosUser does any work; the other callbacks are left empty, so a read failure
        // leaves the fields with their layout texts and user stays null.
        new UserController().recupererUser(new UserController.DataStatus() {
            @Override
            public void DataInfosUser(Utilisateur utilisateur) {
                user = utilisateur;
                nomprenom.setText(user.getPrenom() + " " + user.getNom());
                email.setText(user.getEmail());
                telephone.setText(user.getTelephone());
                // Street, postcode and town are joined with single spaces, for example "3 allée
                // des Sports 31400 Toulouse".
                adresse.setText(user.getRue() + " " + user.getCodepostal() + " " + user.getVille());
                naissance.setText(user.getDateNaissance());
            }

            @Override
            public void DataInfosLesUser(ArrayList<Utilisateur> lesUtilisateurs) {

            }

            @Override
            public void DataGetIdUser(String iduser, HashMap<String, Object> lesinfosusers) {

            }

            @Override
            public void onFailure(DatabaseError databaseError) {

            }
        });

        demander.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes a key of only spaces count as empty, so "  " gets the error and
                // is never sent.
                final String lacle = cle.getText().toString().trim();
                if (TextUtils.isEmpty(lacle)) {
                    cle.setError("Clé invalide");
                    return;
                }
                //profil pas encore chargé
                if (user == null) {
                    return;
                }
                demanderDroits(lacle);
            }
        });
    }

    //vérifie qu'aucune demande n'est en attente puis la clé du club avant d'enregistrer la demande
    private void demanderDroits(final String lacle) {
        // The pending check runs first; the key is read only when it answers false, so a user with
        // a pending request never gets a key error.
        demandeDroitController.verifsIDUsersDemande(new DemandeDroitController.DataStatus() {
            @Override
            public void verifUserId(boolean verif) {
                if (verif) {
                    Toast.makeText(Compte.this, "Une demande est déjà en attente", Toast.LENGTH_SHORT).show();
                    return;
                }
                // A second DataStatus is used here only for its verifcle callback; its other
                // methods are left empty.
                demandeDroitController.verifcle(new DemandeDroitController.DataStatus() {
                    @Override
                    public void verifUserId(boolean verif) {

                    }

                    @Override
                    public void verifcle(String la_cle) {
                        // Exact, case-sensitive comparison against the trimmed input, so "
                        // SNAF-2024 " matches a stored "SNAF-2024" but "snaf-2024" does not.
                        if (!la_cle.equals(lacle)) {
                            cle.setError("Clé invalide");
                            return;
                        }
                        // Set before enregistrerDemande so the saved request record carries the
                        // "En attente" status.
                        user.setDemande("En attente");
                        demandeDroitController.enregistrerDemande(user);
                        //la demande apparaît en attente dans EducateursResponsableDroits
                        FirebaseDatabaseHelper.getCurrentRef().child("users").child(FirebaseAuth.getInstance().getUid()).child("demande").setValue("En attente");
                        Toast.makeText(Compte.this, "Demande envoyée", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFailure(DatabaseError databaseError) {

                    }
                });
            }

            @Override
            public void verifcle(String la_cle) {

            }

            @Override
            public void onFailure(DatabaseError databaseError) {

            }
        });
    }
}
