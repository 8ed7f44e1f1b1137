/*
 * Creates a Firebase email/password account, saves the user's profile under users/<uid> in the
 * database, then sends a verification email and opens Accueil. register() chains these steps
 * through completion callbacks. The profile is written only after the account exists, and the
 * email send and navigation start only after the profile is saved. Failures show a toast, and an
 * email that is already taken is flagged on the form. One controller per CreationCompte activity
 * is kept in a static field.
 */
package com.sellelio.monclub.controllers;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.sellelio.monclub.helpers.FirebaseDatabaseHelper;
import com.sellelio.monclub.models.Utilisateur;
import com.sellelio.monclub.views.Accueil;
import com.sellelio.monclub.views.CreationCompte;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

public class CreationCompteController {
    /*Controller dédié à la classe CreationCompte*/

    //Instance de la classes
    private static CreationCompteController instance;

    //Variables
    private FirebaseAuth mAuth;
    private static String TAG = CreationCompteController.class.getSimpleName();

    //Classes
    private CreationCompte myContext;

    //methodes
    public static CreationCompteController instance(CreationCompte ctx) {
        // The reference comparison rebinds the controller when a different CreationCompte object
        // asks for it, so callbacks never target an old screen.
        if (instance == null || instance.myContext != ctx) {//si aucune instance pour cet écran on la creer
            instance = new CreationCompteController(ctx);

        }
        return instance;
    }

    public CreationCompteController(CreationCompte ctx) {
        this.myContext = ctx;
        // The default FirebaseAuth instance is used; it is the same one the nested callbacks read
        // through mAuth and getInstance().
        this.mAuth = FirebaseAuth.getInstance();
    }

    /**
     * utilisateur is final because the anonymous callback below reads it after the method has
     * returned.
     */
    public void register(String email, String password, final Utilisateur utilisateur){
        this.mAuth.createUserWithEmailAndPassword(email, password)
                .addOnCompleteListener(this.myContext, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(Task<AuthResult> task) {
                        if (task.isSuccessful()) {

                            //enregistre les données de l'utilisateur
                            FirebaseDatabaseHelper.getCurrentRef().child("users")
                                    .child(FirebaseAuth.getInstance().getCurrentUser().getUid())
                                    .setValue(utilisateur)
                                    .addOnCompleteListener(new OnCompleteListener<Void>() {
                                        @Override
                                        public void onComplete(Task<Void> task) {
                                            // The email is sent and the screen changes only when
                                            // the profile write succeeds. Otherwise the user stays
                                            // on the form with a toast.
                                            if(task.isSuccessful()){
                                                //envoie le mail de vérification à l'utilisateur
                                                FirebaseUser user = mAuth.getCurrentUser();

                                                // The send is not awaited: navigation below runs at
                                                // once, so the success toast may appear over
                                                // Accueil, and a failure is only logged.
                                                user.sendEmailVerification()
                                                        .addOnSuccessListener(new OnSuccessListener<Void>() {
                                                            @Override
                                                            public void onSuccess(Void aVoid) {
                                                                //le mail a été envoyé sans probleme
                                                                Toast.makeText(myContext,"Mail de vérification envoyé",Toast.LENGTH_LONG).show();;

                                                            }
                                                        })
                                                        .addOnFailureListener(new OnFailureListener() {
                                                            @Override
                                                            public void onFailure(Exception e) {
                                                                //la fonction a echoué
                                                                Log.d(TAG, "échec à l'envoie du mail"+e.getMessage());
                                                            }
                                                        });

                                                //envoi vers l'écran accueil
                                                Intent intent = new Intent(myContext, Accueil.class);
                                                // The form is finished after Accueil starts, so Back
                                                // from Accueil does not return to account creation.
                                                myContext.startActivity(intent);

                                                //finish l'activité
                                                myContext.finish();
                                            }else{
                                                Toast.makeText(myContext,"Vous n'etes pas enregistré",Toast.LENGTH_LONG).show();
                                            }
                                        }
                                    });

                        } else {
                            // If account creation fails, display a message to the user.
                            Log.w(TAG, "createUserWithEmail:failure", task.getException());
                            Toast.makeText(myContext, "Authentication failed.",Toast.LENGTH_SHORT).show();

                            //signale une adresse mail déjà utilisée
                            if(task.getException().getMessage().toString().equals("The email address is already in use by another account.")){
                                myContext.lemail.setError("Email déja existant");
                            }
                        }
                    }
                });
    }
}
