/*
 * Runs the account-creation screen: on submit it reads and trims every form field, checks them one
 * at a time and stops at the first bad one with an error on that field. When all checks pass it
 * copies the values into a single Utilisateur, marks every role "inactif" and hands email,
 * password and user to CreationCompteController for registration. A link sends users who already
 * have an account to Authentification. The inner MyCustomAdapter draws user-type rows from
 * LesTypesUtilisateurs.
 */
package com.sellelio.monclub.views;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.sellelio.monclub.R;
import com.sellelio.monclub.controllers.CreationCompteController;
import com.sellelio.monclub.helpers.Utils;
import com.sellelio.monclub.models.Utilisateur;

public class CreationCompte extends AppCompatActivity {

    public Button submit;
    public EditText nom, leprenom, lepassword, telephone, lemail, naissance, rue, codepostal, ville;
    public TextView passwordforget, dejauncompte;
    public Spinner spinnerTypeUtilisateurs;
    /**
     * Read by MyCustomAdapter by position, so with five entries only positions 0 to 4 have a
     * label.
     */
    String[] LesTypesUtilisateurs = {"Joueur", "Parent", "Dirigeant", "Sponsor", "Supporter"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creationcompte);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        TextView btn = (TextView) this.findViewById(R.id.alreadyHaveAccount);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Calling finish() takes this form off the back stack, so Back from
                // Authentification does not return to it.
                startActivity(new Intent(CreationCompte.this, Authentification.class));
                finish();
            }
        });

        submit = findViewById(R.id.btnRegister);
        nom = findViewById(R.id.inputNom);
        leprenom = findViewById(R.id.inputPrenom);
        // The password is read from the view with id inputNomGroupe, and that same view receives
        // the password error.
        lepassword = findViewById(R.id.inputNomGroupe);
        telephone = findViewById(R.id.inputTel);
        lemail = findViewById(R.id.emailreset);
        naissance = findViewById((R.id.inputCalendar));
        passwordforget = findViewById(R.id.forgotPassword);
        dejauncompte = findViewById(R.id.alreadyHaveAccount);
        rue = findViewById((R.id.input_rue));
        codepostal = findViewById((R.id.input_codepostal));
        ville = findViewById((R.id.input_ville));
        // Created once per onCreate and shared by every tap on submit; each valid submit
        // overwrites all the fields set below before calling register.
        final Utilisateur utilisateur = new Utilisateur();
        submit.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Values are trimmed, so input made only of spaces counts as empty in the
                        // checks below.
                        String name = nom.getText().toString().trim();
                        String prenom = leprenom.getText().toString().trim();
                        String tel = telephone.getText().toString().trim();
                        String datenaissance = naissance.getText().toString().trim();
                        String email = lemail.getText().toString().trim();
                        String password = lepassword.getText().toString().trim();
                        String larue = rue.getText().toString().trim();
                        String lecodepostal = codepostal.getText().toString().trim();
                        String laville = ville.getText().toString().trim();
                        // Checks run in the order name, first name, phone, birth date, street,
                        // postal code, city, password. Only the first failing field gets an error,
                        // and nothing is registered on that tap.
                        if (TextUtils.isEmpty(name)) {
                            nom.setError("Nom invalide");
                            return;
                        }
                        if (TextUtils.isEmpty(prenom)) {
                            leprenom.setError("Prénom invalide");
                            return;
                        }
                        // An empty phone number fails through isEmpty whatever Utils.onlyDigits
                        // returns for a length of 0.
                        if (!Utils.onlyDigits(tel, tel.length()) || TextUtils.isEmpty(tel)) {
                            telephone.setError("Téléphone invalide");
                            return;
                        }

                        // The birth date is checked only by Utils.dateNaissance, and on failure
                        // the error text shows the expected JJ/MM/AAAA format.
                        if (!Utils.dateNaissance(datenaissance, datenaissance.length())) {
                            naissance.setError("JJ/MM/AAAA");
                            return;

                        }
                        if (TextUtils.isEmpty(larue)) {
                            rue.setError("Adresse invalide");
                            return;
                        }
                        // Only a minimum length is enforced: "7500" (4 characters) is rejected,
                        // while "75001" and a longer "750012" both pass.
                        if (TextUtils.isEmpty(lecodepostal) || lecodepostal.length() < 5) {
                            codepostal.setError("Code postal invalide");
                            return;
                        }

                        if (TextUtils.isEmpty(laville)) {
                            ville.setError("Ville invalide");
                            return;
                        }
                        if (TextUtils.isEmpty(password)) {
                            lepassword.setError("Mot de passe invalide");
                            return;
                        }
                        utilisateur.setNom(name);
                        utilisateur.setPrenom(prenom);
                        utilisateur.setTelephone(tel);
                        utilisateur.setDateNaissance(datenaissance);
                        utilisateur.setRue(larue);
                        utilisateur.setCodepostal(lecodepostal);
                        utilisateur.setVille(laville);
                        // The email gets no check in this method and is passed on exactly as
                        // typed, after trimming.
                        utilisateur.setEmail(email);
                        utilisateur.setPassword(password);
                        // a new account starts with every role inactive
                        utilisateur.setTypeUtilisateur("inactif");
                        utilisateur.setSuperUtilisateur("inactif");
                        utilisateur.setAdministrateur("inactif");
                        utilisateur.setAdministrateurglobal("inactif");
                        // Email and password are passed separately even though the user object
                        // also holds them.
                        CreationCompteController.instance(CreationCompte.this).register(email, password, utilisateur);

                    }
                }

        );
    }

    /**
     * Routes both the closed spinner view and each dropdown row through getCustomView, so both
     * look the same.
     */
    public class MyCustomAdapter extends ArrayAdapter<String> {

        public MyCustomAdapter(Context context, int textViewResourceId,
                               String[] objects) {
            super(context, textViewResourceId, objects);
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, convertView, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, convertView, parent);
        }

        /**
         * Inflates a new row on every call without reusing convertView, and takes the label from
         * LesTypesUtilisateurs by position rather than from the array given to the constructor.
         */
        public View getCustomView(int position, View convertView, ViewGroup parent) {

            LayoutInflater inflater = getLayoutInflater();
            View row = inflater.inflate(R.layout.row, parent, false);
            TextView label = (TextView) row.findViewById(R.id.typeutil);
            label.setText(LesTypesUtilisateurs[position]);

            return row;
        }
    }
}
