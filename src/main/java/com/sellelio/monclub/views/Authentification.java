/*
 * Login screen. It checks that both fields are filled and hands sign-in to
 * AuthentificationController. The controller's auth-state listener is attached in onStart and
 * removed in onStop, so it is active only while the screen is visible. The controller is created
 * in onCreate with the current FirebaseAuth user before that, because onStart calls it.
 */
package com.sellelio.monclub.views;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.sellelio.monclub.R;
import com.sellelio.monclub.controllers.AuthentificationController;
import com.google.firebase.auth.FirebaseAuth;

/**
 * Ecran de connexion (lanceur). Un utilisateur déjà connecté est envoyé vers l'accueil par
 * l'écouteur d'état du controller.
 */
public class Authentification extends AppCompatActivity {

    /**
     * Public, so code holding this activity can reach the input fields.
     */
    public EditText lemail, lepassword;
    private AuthentificationController controller;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authentification);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        FirebaseAuth auth = FirebaseAuth.getInstance();
        //un controller par écran : une instance statique garderait un écran terminé
        controller = new AuthentificationController(this, auth.getCurrentUser(), auth);

        lemail = findViewById(R.id.inputEmail);
        lepassword = findViewById(R.id.inputPassword);
        Button connexion = findViewById(R.id.btnLogin);
        TextView creercompte = findViewById(R.id.gotoRegister);

        connexion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both inputs are trimmed, so spaces at the start or end of a password are removed
                // before sign-in.
                String email = lemail.getText().toString().trim();
                String password = lepassword.getText().toString().trim();
                // Checks stop at the first empty field, so only one error shows at a time; email
                // is checked first.
                if (TextUtils.isEmpty(email)) {
                    lemail.setError("Email invalide");
                    return;
                }
                if (TextUtils.isEmpty(password)) {
                    lepassword.setError("Mot de passe invalide");
                    return;
                }
                controller.connect(email, password);
            }
        });

        creercompte.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Authentification.this, CreationCompte.class));
                // Finishes, so back from account creation does not return to this screen.
                finish();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with the removal in onStop. Adding without removing would leave the listener
        // holding a stopped screen, and a second onStart would add it again.
        controller.addAuthStateListener();
    }

    @Override
    protected void onStop() {
        super.onStop();
        controller.removeAuthStateListener();
    }
}
