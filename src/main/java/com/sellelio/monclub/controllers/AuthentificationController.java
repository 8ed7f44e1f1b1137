/*
 * Signs a user in to Firebase with email and password and sends them to the Accueil screen. A
 * screen gets the controller through instance(), attaches its auth-state listener with
 * addAuthStateListener and detaches it with removeAuthStateListener. While the listener is
 * attached, it opens Accueil whenever FirebaseAuth reports a current user. connect() runs the
 * sign-in asynchronously. On success it opens Accueil and finishes the login screen; on failure it
 * brings the login screen back to the front. The FirebaseAuth handle is a static field, so each
 * constructor call replaces it for every instance.
 */
package com.sellelio.monclub.controllers;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.sellelio.monclub.views.Accueil;
import com.sellelio.monclub.views.Authentification;
import com.sellelio.monclub.views.CreationCompte;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.FirebaseDatabase;

import java.util.ArrayList;
import java.util.List;

public class AuthentificationController {
    /*Controller dédié à la classe Authentification */
    //Instance de classe
    private static AuthentificationController instance;

    //Variable de classes
    private static String TAG = AuthentificationController.class.getSimpleName();

    //Variable d'instance
    private Authentification myContext;
    private CreationCompte myContextCompte;
    private FirebaseUser user;
    private static FirebaseAuth mAuth;
    private FirebaseAuth.AuthStateListener mAuthListener;

    private FirebaseDatabase mDatabase;
    private List<String> lesTypeUser = new ArrayList<String>();
    String userId;
    private String leTypeUser = "";

    // singleton
    public static AuthentificationController instance(Authentification ctx, FirebaseUser user, FirebaseAuth auth) {
        // The check compares by reference, so a new activity object gets a new controller bound to
        // it. When the existing instance is returned, the user and auth arguments are ignored.
        if (instance == null || instance.myContext != ctx) {//si aucune instance pour cet écran on la creer
            instance = new AuthentificationController(ctx,user,auth);
        }
        return instance;
    }

    public static AuthentificationController instance(CreationCompte ctx, FirebaseUser user, FirebaseAuth auth) {
        // A controller built for Authentification has a null myContextCompte, so this check always
        // replaces it.
        if (instance == null || instance.myContextCompte != ctx) {//si aucune instance pour cet écran on la creer
            instance = new AuthentificationController(ctx,user,auth);
        }
        return instance;
    }

    /**
     * The constructor only builds the listener. Nothing reacts to auth changes until
     * addAuthStateListener registers it.
     */
    public AuthentificationController(Authentification ctx, final FirebaseUser leUser, final FirebaseAuth auth) {

        this.myContext = ctx;
        this.mAuth = auth;
        this.user = leUser;

        mAuthListener = new FirebaseAuth.AuthStateListener() {
            @Override
            public void onAuthStateChanged(FirebaseAuth firebaseAuth) {
                // Each auth change overwrites the user field, so it tracks the latest state rather
                // than the constructor argument.
                user = firebaseAuth.getCurrentUser();
                if (user != null) {//vérifie si l'utilisateur est déja connecté
                    // FirebaseAuth also calls the listener right after registration, so an already
                    // signed-in user is sent on to Accueil as soon as the screen attaches it.
                    Intent intent = new Intent(myContext, Accueil.class);
                    myContext.startActivity(intent);

                } else {
                    //nous sommes déconnecté
                    Log.d(this.getClass().getName(), "Besoin d'une connexion");
                }
            }
        };
    }

    /**
     * With this constructor myContext stays null, and connect() uses myContext for its callbacks,
     * toasts and navigation.
     */
    public AuthentificationController(CreationCompte ctx, final FirebaseUser leUser, final FirebaseAuth auth) {

        this.myContextCompte = ctx;
        this.mAuth = auth;
        this.user = leUser;

        mAuthListener = new FirebaseAuth.AuthStateListener() {
            @Override
            public void onAuthStateChanged(FirebaseAuth firebaseAuth) {
                user = firebaseAuth.getCurrentUser();
                if (user != null) {
                    Intent intent = new Intent(myContextCompte, Accueil.class);
                    myContextCompte.startActivity(intent);
                } else {
                    //nous sommes déconnecté
                    Log.d(this.getClass().getName(), "Besoin d'une connexion");
                }
            }
        };
    }

    public FirebaseAuth.AuthStateListener getmAuthListener() {
        return mAuthListener;
    }

    public void connect(String email, String password){
        // Passing the activity to addOnCompleteListener scopes the callback to that activity's
        // lifecycle.
        mAuth.signInWithEmailAndPassword(email, password)
                .addOnCompleteListener(myContext, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            // Sign in success, update UI with the signed-in user's information
                            final FirebaseUser user = mAuth.getCurrentUser();


                            Toast.makeText(myContext, "Connexion réussie",
                                    Toast.LENGTH_SHORT).show();

                            //envoi vers l'accueil
                            Intent intent = new Intent(myContext, Accueil.class);
                            // Accueil is started before finish(), so the login screen leaves the
                            // stack only after the hand-off.
                            myContext.startActivity(intent);

                            //informer l'utilisateur par toast s'il n'a pas encore validé son adresse mail
                            if(!user.isEmailVerified()){
                                Toast.makeText(myContext,"Veuillez confirmer votre adresse mail",Toast.LENGTH_SHORT).show();
                            }

                            //finish l'activités
                            myContext.finish();

                        } else {
                            // If sign in fails, display a message to the user.
                            Log.w(TAG, "singnInWithEmail", task.getException());
                            Toast.makeText(myContext, "La connexion a échoué",
                                    Toast.LENGTH_SHORT).show();
                            // Signing in is retried on the same screen; the user is not sent to
                            // account creation.
                            Intent intent = new Intent(myContext, Authentification.class);
                            //l'écran de connexion déjà affiché est repris, pas empilé une seconde fois
                            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            myContext.startActivity(intent);
                        }

                    }
                });
    }

    /**
     * Each call registers the same listener object again, so it should be paired with one
     * removeAuthStateListener call.
     */
    public void addAuthStateListener(){
        mAuth.addAuthStateListener(mAuthListener);
    }

    public void removeAuthStateListener(){
        // The null check matters only if the listener was never built; both constructors always
        // build it.
        if (mAuthListener != null)
            mAuth.removeAuthStateListener(mAuthListener);
    }


}
