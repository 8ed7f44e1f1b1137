/*
 * Home screen after sign-in. It wires the navigation drawer, opens group and event screens, and
 * routes a group share link to Groupe_link_rejoindre. The share link is checked asynchronously
 * while the layout is built. initialUser then reads the signed-in user once to show their initials
 * and hide menu items by rights. The menu stays fully visible until that read answers, and stays
 * so if it never does.
 */
package com.sellelio.monclub.views;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.sellelio.monclub.R;
import com.sellelio.monclub.controllers.UserController;
import com.sellelio.monclub.models.Utilisateur;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Accueil après connexion : menu de navigation, accès aux groupes et aux événements. Ouvre aussi
 * le lien de partage d'un groupe (https://monclub-app.example/idgroupe=<id>).
 */
public class Accueil extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    DrawerLayout drawerLayout;
    NavigationView navigationView;
    TextView initial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accueil);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        //lien de partage d'un groupe : on récupère l'id du groupe et on propose de le rejoindre
        FirebaseDynamicLinks.getInstance().getDynamicLink(getIntent()).addOnSuccessListener(this, data -> {
            Uri deepLink = data == null ? null : data.getLink();
            if (deepLink != null && deepLink.toString().contains("idgroupe=")) {
                String lien = deepLink.toString();
                Intent intent = new Intent(Accueil.this, Groupe_link_rejoindre.class);
                // The id is everything after the first "idgroupe=", which is 9 characters long. A
                // link ending in "/idgroupe=abc123" gives "abc123"; any text after the id, such as
                // "&x=1", stays in it.
                intent.putExtra("idGroupe", lien.substring(lien.indexOf("idgroupe=") + "idgroupe=".length()));
                startActivity(intent);
            }
        });

        drawerLayout = findViewById(R.id.drawer_layoutAccueil);
        navigationView = findViewById(R.id.nav_viewAccueil);
        initial = findViewById(R.id.initialaccount);
        Toolbar toolbar = findViewById(R.id.toolbaraccueil);
        setSupportActionBar(toolbar);

        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();
        navigationView.setNavigationItemSelectedListener(this);
        // Called after navigationView and initial are assigned, because its callback uses both.
        initialUser();

        Button mesgroupes = findViewById(R.id.mesgroupes);
        mesgroupes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Accueil.this, Groupe_affichergroupes.class));
            }
        });
        Button mesevenements = findViewById(R.id.mesevenements);
        mesevenements.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Accueil.this, Evenements.class));
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first and only leaves the screen when the drawer is already
        // closed.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        //l'item accueil ferme seulement le menu : nous y sommes déjà
        if (id == R.id.evenement) {
            startActivity(new Intent(this, Evenements.class));
        } else if (id == R.id.deconnexiondirigeant) {
            // Signs out before starting the login screen, and finish removes this screen so that
            // back cannot return to it signed out.
            FirebaseAuth.getInstance().signOut();
            startActivity(new Intent(this, Authentification.class));
            finish();
        } else if (id == R.id.educateursresponsableItem) {
            startActivity(new Intent(this, EducateursResponsableDroits.class));
        } else if (id == R.id.administrateurItem) {
            startActivity(new Intent(this, AdministrateurDroits.class));
        } else if (id == R.id.apropos) {
            startActivity(new Intent(this, A_propos.class));
        } else if (id == R.id.account) {
            startActivity(new Intent(this, Compte.class));
        }
        // Every item closes the drawer. Returning true marks the item as handled, including items
        // with no branch above.
        drawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }

    //Méthode permettant d'afficher les initiales de l'utilisateur connecté et de masquer les items selon ses droits.
    public void initialUser() {
        new UserController().recupererUser(new UserController.DataStatus() {
            @Override
            public void DataInfosUser(Utilisateur user) {
                // Initials are the first character of the first name, then the last name: prenom
                // "Ana" and nom "Bo" give "AB". Both must be non-null and non-empty.
                initial.setText(String.valueOf(user.getPrenom().charAt(0)) + String.valueOf(user.getNom().charAt(0)));
                // Only a value containing "inactif" hides the item. With no user record this
                // callback never fires, so both items stay visible.
                if (user.getSuperUtilisateur().contains("inactif")) {
                    navigationView.getMenu().findItem(R.id.educateursresponsableItem).setVisible(false);
                }
                if (user.getAdministrateurglobal().contains("inactif")) {
                    navigationView.getMenu().findItem(R.id.administrateurItem).setVisible(false);
                }
            }

            // Not used by recupererUser, so left empty along with the two below.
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
    }
}
