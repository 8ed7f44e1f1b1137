/*
 * Shows the signed-in user's groups as a two-column grid and hosts the side navigation drawer.
 * onCreate starts two user lookups and one group lookup, then binds the views those lookups later
 * write to: the grid, the add button, the initials label and the drawer menu. The group callback
 * fills the parallel title and image lists and attaches the adapter. If the group lookup returns
 * no groups, or the add button is tapped, control moves to Groupe_accueil and this screen
 * finishes. The user callbacks hide the add button and certain menu entries depending on the
 * user's rights.
 */
package com.sellelio.monclub.views;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sellelio.monclub.R;
import com.sellelio.monclub.controllers.GroupeController;
import com.sellelio.monclub.controllers.UserController;
import com.sellelio.monclub.helpers.Groupe_MyAdapterRecyclerView;
import com.sellelio.monclub.models.Groupe;
import com.sellelio.monclub.models.Membres;
import com.sellelio.monclub.models.Tuteurs;
import com.sellelio.monclub.models.Utilisateur;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Groupe_affichergroupes extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    DrawerLayout drawerLayout;
    NavigationView navigationView;
    Toolbar toolbar;
    ImageView imageleplus;
    LinearLayout inserercode;
    private RecyclerView mRecyclerView;
    private RecyclerView recyclerView;
    /**
     * Never written or read by the shown code; the grid is driven by titles and mImages instead.
     */
    private List<Groupe> lesGroupesAffiche = new ArrayList<>();
    /**
     * titles and mImages are parallel lists: entry i of each describes grid cell i, and the
     * adapter receives both lists.
     */
    private List<String> titles = new ArrayList<>();
    private List<Integer> mImages = new ArrayList<>();
    private Groupe_MyAdapterRecyclerView adapter;

    TextView initial;

    //Override Methods vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_affichergroupe);

        //Bloc permettant de bloquer l'affichage en portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        //Méthode vérifiant si l'utilisateur a les droits d'administrateur pour voir le bouton d'ajout.
        verifDroitsUser();
        // Results arrive through DataStatus, and only DataLesIdEtNoms is handled here; a failure
        // is ignored, which leaves the grid empty.
        new GroupeController().recupererGroupe(new GroupeController.DataStatus() {
            @Override
            public void DataLesIdEtNoms(List<String> lesIdGroupes, List<String> nomsGroupes) {
                // Both lists must hold at least one entry; if either is empty the user is sent to
                // Groupe_accueil instead of seeing an empty grid.
                if (lesIdGroupes.size() >= 1 && nomsGroupes.size() >= 1) {

                    // Every name adds one title and the same drawable, so both lists stay the same
                    // length; for example, 3 names give 3 titles and 3 copies of R.drawable.bb.
                    for(String unNom : nomsGroupes){

                        Groupe_affichergroupes.this.titles.add(unNom);
                        Groupe_affichergroupes.this.mImages.add(R.drawable.bb);
                    }


                    // Création d'un objet pour gérer la liste via RecyclerView
                    adapter = new Groupe_MyAdapterRecyclerView(Groupe_affichergroupes.this, titles, mImages);



                    // Two columns, filled row by row, so 5 groups take 3 rows with the last row
                    // half full.
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(Groupe_affichergroupes.this, 2, GridLayoutManager.VERTICAL, false);


                    // mRecyclerView is assigned further down in onCreate, so this code relies on
                    // the callback running after that assignment.
                    mRecyclerView.setLayoutManager(gridLayoutManager);
                    mRecyclerView.setHasFixedSize(true);
                    mRecyclerView.setAdapter(adapter);
                } else {
                    // With no groups to show, this screen is replaced rather than stacked, so Back
                    // does not return to it.
                    Intent intent = new Intent(Groupe_affichergroupes.this, Groupe_accueil.class);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void DatalesInfosduGroupe(String lelien, String idDuGroupe, String nomGroupe) {

            }

            @Override
            public void DataLeNomDuGroupe(String lenom) {

            }

            @Override
            public void DataLesMembres(List<Membres> lesMembres) {

            }

            @Override
            public void DataLesTuteurs(List<Tuteurs> lesTuteurs) {

            }

            @Override
            public void DataLesNomsPrenoms(List<String> lesNoms, List<String> lesPrenoms) {

            }

            @Override
            public void onFailure(DatabaseError databaseError) {

            }
        });



        // navigationView and initial point at this instance's views, which the initialUser
        // callback fills.
        drawerLayout = findViewById(R.id.drawer_layoutDirigeantGroupe);
        navigationView = findViewById(R.id.nav_viewDirigeantGroupe);
        toolbar = (Toolbar) findViewById(R.id.toolbargroupe);
        imageleplus = (ImageView) findViewById(R.id.circleplus_grid);
        inserercode = (LinearLayout) findViewById(R.id.inserer_code);
        initial = (TextView) findViewById(R.id.initialaccount);
        // The grid view that the group callback configures and fills.
        mRecyclerView = findViewById(R.id.recyclerview_grid);

        // Built on the same titles and mImages lists; the group callback builds a fresh adapter
        // over those lists and attaches that one instead.
        adapter = new Groupe_MyAdapterRecyclerView(this, titles, mImages);

        //Méthode permettant de 'réintégrer' la barre d'outils toolbar à l'activité.
        setSupportActionBar(toolbar);

        //Lignes de codes pour le menu options
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // The toggle links the toolbar's hamburger icon to the drawer, and syncState makes the
        // icon match whether the drawer is currently open or closed.
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();

        //S'occupe d'initialiser l'utilisateur connecté.
        initialUser();

        //Branche cette activité comme écouteur des clics du menu de navigation.
        navigationView.setNavigationItemSelectedListener(this);

        //cette methode va nous permettre de rendre le navigation view par dessus le tout.
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

                // Raising the navigation view on every slide step keeps it drawn above the screen
                // content while the drawer opens and receives its touches.
                navigationView.bringToFront();
                navigationView.bringChildToFront(drawerView);
                navigationView.requestLayout();

            }

            @Override
            public void onDrawerOpened(View drawerView) {

            }

            @Override
            public void onDrawerClosed(View drawerView) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });

        imageleplus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same destination as the no-groups case: Groupe_accueil, with this activity
                // finished.
                Intent intent = new Intent(Groupe_affichergroupes.this, Groupe_accueil.class);
                startActivity(intent);
                finish();
            }
        });

        recyclerView = findViewById(R.id.recyclerview_grid);

    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer; only a second press leaves the activity.
        if(drawerLayout.isDrawerOpen(GravityCompat.START)){
            drawerLayout.closeDrawer(GravityCompat.START);
        }else{
            super.onBackPressed();
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        //A chaque item cliqué dans le menu Options alors ça nous renvoi vers la classe de notre choix.
        if(id==R.id.accueil){
            Intent i = new Intent(this, Accueil.class);
            startActivity(i);
        }
        if(id==R.id.evenement){
            Intent i = new Intent(this, Evenements.class);
            startActivity(i);
        }else if(id==R.id.deconnexiondirigeant){
            // The user is signed out before Authentification opens, and finish removes this screen
            // so Back cannot return to it signed out.
            FirebaseAuth.getInstance().signOut();
            Intent i = new Intent(this, Authentification.class);
            startActivity(i);
            finish();
        }else if(id==R.id.educateursresponsableItem){
            Intent i = new Intent(this, EducateursResponsableDroits.class);
            startActivity(i);
        }else if(id==R.id.administrateurItem){
            Intent i = new Intent(this, AdministrateurDroits.class);
            startActivity(i);
        }else if(id==R.id.apropos){
            Intent i = new Intent(this, A_propos.class);
            startActivity(i);
        }else if(id==R.id.account){
            Intent i = new Intent(this, Compte.class);
            startActivity(i);
        }
        // The drawer is looked up again by the same id as the field, then closed after any choice;
        // returning true marks the item as selected.
        DrawerLayout drawerLayout = findViewById(R.id.drawer_layoutDirigeantGroupe);
        drawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }

    //Override Methods ^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^

    //Méthode permettant d'afficher les initiales de l'utilisateur connecté et de masquer les items selon ses droits.
    public void initialUser(){
        // The user data arrives asynchronously; the initials are the first letter of the prenom
        // followed by the first letter of the nom, so a prenom starting with A and a nom starting
        // with B gives "AB". An empty prenom or nom makes charAt(0) throw.
        new UserController().recupererUser(new UserController.DataStatus() {
            @Override
            public void DataInfosUser(Utilisateur user) {

                //Puis on 'dessine' l'initial grâce au premier caractère du prénom et au premier caractère de son nom.
                initial.setText(String.valueOf(user.getPrenom().charAt(0))+String.valueOf(user.getNom().charAt(0)));

                //Méthode permettant de masquer un item du NavigationView en fonction du rang de l'utilisateur.
                if(user.getSuperUtilisateur().contains("inactif")){

                    // A superUtilisateur value containing "inactif" hides the
                    // responsible-educators entry; the administrateurglobal check below hides the
                    // administrator entry in the same way, and each check acts on its own.
                    Menu menu = navigationView.getMenu();
                    MenuItem menuItem = menu.findItem(R.id.educateursresponsableItem);
                    menuItem.setVisible(false);
                }
                if(user.getAdministrateurglobal().contains("inactif")){

                    Menu menu = navigationView.getMenu();
                    MenuItem menuItem = menu.findItem(R.id.administrateurItem);
                    menuItem.setVisible(false);
                }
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
    }

    //Méthode vérifiant si l'utilisateur a les droits d'administrateur ; sinon le bouton d'ajout est masqué.
    public void verifDroitsUser(){
        // Runs from onCreate before imageleplus is bound, so hiding the button depends on this
        // callback arriving after findViewById has run.
        new UserController().recupererUser(new UserController.DataStatus() {
            @Override
            public void DataInfosUser(Utilisateur user) {

                // The button stays visible only if none of the three rights contains "inactif";
                // for example administrateur "actif", superUtilisateur "inactif" and
                // administrateurglobal "actif" hide it.
                if(user.getAdministrateur().contains("inactif")||user.getSuperUtilisateur().contains("inactif")||user.getAdministrateurglobal().contains("inactif")){
                    imageleplus.setVisibility(View.GONE);
                }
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
    }

    public interface RecyclerViewReadyCallback {
        void onLayoutReady();
    }
}
