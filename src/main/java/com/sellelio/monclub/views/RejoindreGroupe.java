/*
 * Runs the first steps of a group-creation wizard on a ViewFlipper, filling one Groupe as the user
 * goes. A creation tile opens the name step, the name is checked and stored, and then one of three
 * age options must be clicked before the next screen appears. The activity also handles navigation
 * drawer items and closes an open drawer on Back instead of leaving.
 */
package com.sellelio.monclub.views;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.sellelio.monclub.R;
import com.sellelio.monclub.models.Groupe;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

public class RejoindreGroupe extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener{


    private static final String TAG = "Création groupe";
    Button suivant_un, suivant_deux, suivant_trois, creergroupe, description_end, pasmaintenant;
    LinearLayout creationgroupe;
    EditText nomGroupe, ladescription;
    Toolbar toolbar_un,toolbar_deux,toolbar_trois,toolbar_quatre,toolbar_description, toolbar_resume;
    TextView nomdugroupe_affiche;
    Toolbar toolbar;
    DrawerLayout drawerLayout;
    NavigationView navigationView;
    ImageView downfiltre, groupe, imageleplus;
    Button ecriredescription;
    WebView web;
    private FirebaseUser user;
    private FirebaseAuth mAuth;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_groupe);

        //Permet de desactiver l'orientation horizontale
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        suivant_un = (Button)findViewById(R.id.suivant_etapeun);
        suivant_deux = (Button)findViewById(R.id.suivant_etapedeux);

        final ViewFlipper simpleViewFlipper = (ViewFlipper) findViewById(R.id.simpleViewFlippergroupedirigeant); // get the reference of ViewFlipper

        //Groupe de base pour pouvoir ajouter les informations étapes par étapes, comme le nom, l'âge, etc...
        final Groupe legroupe = new Groupe();
        // Starting from an empty string lets suivant_deux test the length without a null check,
        // and marks the age as not chosen yet.
        legroupe.setAge("");

        //Le nom, la tuile de création et les catégories d'âge, liés comme dans Groupe_accueil
        nomGroupe = (EditText) findViewById(R.id.inputNomGroupe);
        creationgroupe = (LinearLayout) findViewById(R.id.creergroupe);
        creationgroupe.setOnClickListener(v -> simpleViewFlipper.showNext());
        // Each age option overwrites the previous choice, so the last click wins.
        findViewById(R.id.enfants).setOnClickListener(v -> legroupe.setAge("enfants"));
        findViewById(R.id.adulte).setOnClickListener(v -> legroupe.setAge("adulte"));
        findViewById(R.id.Mixte).setOnClickListener(v -> legroupe.setAge("mixte"));

        suivant_un.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View v) {
                final String lenomdugroupe = nomGroupe.getText().toString();

                // matches("") is true only for an empty string; a name made of spaces is accepted
                // because the text is not trimmed.
                if(lenomdugroupe.matches("")) {
                    Toast.makeText(RejoindreGroupe.this, "Entrer un nom de groupe",Toast.LENGTH_SHORT).show();
                    return;
                }
                else{
                    legroupe.setNomGroupe(lenomdugroupe);
                    simpleViewFlipper.showNext(); // next child will be displayed
                }
            }
        });


        suivant_deux.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The age stays empty until an age radio button is clicked.
                if(legroupe.getAge().length() < 1) {
                    Toast.makeText(RejoindreGroupe.this, "Choisissez l'âge du groupe",Toast.LENGTH_SHORT).show();
                }

                else{
                    simpleViewFlipper.showNext(); // next child will be displayed
                }
            }
        });
    }


    /**
     * Returns false for every key event, which leaves key handling to the WebView's normal
     * processing.
     */
    private class Callback extends WebViewClient {

        @Override
        public boolean shouldOverrideKeyEvent(WebView webView, KeyEvent event) {
            //Use this method to override key events on WebView else return false to route the key event to super
            return false;
        }
    }

    @Override
    public void onBackPressed() {
        // With no drawer reference or a closed drawer, Back falls through to the default and
        // leaves the activity.
        if (drawerLayout != null && drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        // Items are tested with separate ifs; the drawer is closed afterwards whichever item was
        // chosen, and returning true marks the item as selected.
        if (id == R.id.evenement){

            Intent i = new Intent(this, Evenements.class);
            startActivity(i);
        }
        if(id == R.id.deconnexiondirigeant){
            // Signs out before opening Authentification, and finish() drops this screen so Back
            // cannot return to it.
            FirebaseAuth.getInstance().signOut();
            Intent i =new Intent(this, Authentification.class);
            startActivity(i);
            finish();
        }
        if(id == R.id.accueil){

            Intent i = new Intent(this,Accueil.class);
            startActivity(i);
        }
        // The drawer is looked up by id here rather than through the drawerLayout field.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layoutGroupeDirigeant);
        drawer.closeDrawer(GravityCompat.START);

        return true;
    }


}
