/*
 * Runs the events screen: a ViewPager2 with "Evénements" and "Posts" tabs, a navigation drawer,
 * and a ViewFlipper that moves from the event list to an event's detail and on to its member or
 * tutor list. The list adapter reports a chosen event through a static callback.
 * ReceivedEvenementChoisi then fills the detail views and stores the event, user, profile and
 * group ids in fields, which the accept, refuse and members/tutors handlers read later. User
 * rights come from the current user record: any rights field containing "inactif" hides drawer
 * entries, keeps the users button hidden or blocks event creation. Every remote read goes through
 * a controller callback that writes straight into the views, so results land whenever they arrive.
 */
package com.sellelio.monclub.views;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.sellelio.monclub.R;
import com.sellelio.monclub.controllers.EvenementsController;
import com.sellelio.monclub.controllers.UserController;
import com.sellelio.monclub.fragments.FragmentAdapter_evenement;
import com.sellelio.monclub.helpers.Evenement_MyAdapterRecyclerView;
import com.sellelio.monclub.helpers.EvenementsMembresDetail_MyAdapterRecyclerView;
import com.sellelio.monclub.helpers.EvenementsTuteursDetail_MyAdapterRecyclerView;
import com.sellelio.monclub.models.Membres;
import com.sellelio.monclub.models.Tuteurs;
import com.sellelio.monclub.models.Utilisateur;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as the drawer's item listener and as the receiver of events chosen in the event list
 * adapter, so the activity handles both menu navigation and the switch to the detail view.
 */
public class Evenements extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, Evenement_MyAdapterRecyclerView.EvenementChoisi {

    ViewPager2 pager2;
    FragmentAdapter_evenement adapter;
    TabLayout tabLayout;
    DrawerLayout drawerLayout ;
    NavigationView navigationView ;
    Toolbar toolbar;
    TextView initial;
    ImageView groupe;
    /**
     * The flipper is moved only by relative steps. Choosing an event advances it by one. From the
     * detail, it advances one more for the member list or two more for the tutor list. The chevron
     * steps back by one.
     */
    ViewFlipper simpleViewFlipper;

    ImageView chevron_event_detail;


    TextView nom_evenement,nom_organisateur,la_date,nom_groupe,nom_utilisateur,participant_accepte,participant_en_attente,participant_refus;
    Button accepter,refuser;
    /**
     * ReceivedEvenementChoisi sets these together, and only after the organiser's name lookup
     * returns. Until then they are null, and the accept, refuse and users handlers pass them to
     * the controllers as they stand.
     */
    String id_evenement,id_user,type_profil,le_lien,id_groupe;

    ImageView usersgroupe,usersgroupedeux,downfiltre,previous_evenement,imageleplus;
    LinearLayout layout_users;

    /**
     * A new adapter is built each time the matching list is opened, so each one reflects the lists
     * fetched for that tap.
     */
    EvenementsMembresDetail_MyAdapterRecyclerView adapterMembresDetail;
    EvenementsTuteursDetail_MyAdapterRecyclerView adapterTuteursDetail;

    CheckBox all_coche;


    /**
     * Both lists get a fresh one-column vertical GridLayoutManager whenever they are opened,
     * replacing any earlier manager and adapter.
     */
    RecyclerView ajouter_membres,ajouter_tuteurs;
    Toolbar event;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.evenement);
        // Locks the screen to portrait, so the activity is not recreated by rotation while its
        // nested callbacks are still pending.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        initial =findViewById(R.id.initialaccount);

        simpleViewFlipper = (ViewFlipper) findViewById(R.id.simpleViewFlipperevenement_);
        tabLayout = findViewById(R.id.tab_layout_evenement);
        pager2 = findViewById(R.id.view_pager_evenement);

        imageleplus=(ImageView)  findViewById(R.id.circleplus);
        previous_evenement=(ImageView)  findViewById(R.id.previous_evenement);

        nom_evenement = (TextView) findViewById(R.id.nom_evenement);
        nom_organisateur=(TextView)findViewById(R.id.nom_organisateur);
        la_date=(TextView) findViewById(R.id.la_date);
        nom_groupe=(TextView) findViewById(R.id.nom_groupe);
        nom_utilisateur=(TextView) findViewById(R.id.nom_utilisateur);
        participant_accepte=(TextView) findViewById(R.id.participant_accepte);
        participant_en_attente=(TextView) findViewById(R.id.participant_en_attente);
        participant_refus=(TextView) findViewById(R.id.participant_refus);

        accepter=(Button) findViewById(R.id.accepter);
        refuser=(Button) findViewById(R.id.refuser);
       
        usersgroupe=(ImageView) findViewById(R.id.users_groupe);
      
        event=(Toolbar) findViewById(R.id.toolbar_event);
      
        chevron_event_detail=(ImageView) findViewById(R.id.chevron_event_detail);




        // Steps back exactly one child, whatever page is showing. From the tutor list, which sits
        // two steps past the detail, one tap lands on the member list, and a second tap reaches
        // the detail.
        chevron_event_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                simpleViewFlipper.showPrevious();


            }
        });

        ajouter_membres=(RecyclerView) findViewById(R.id.ajouter_membres);
        ajouter_tuteurs=(RecyclerView) findViewById(R.id.ajouter_tuteurs);

        // This must follow the lookup of usersgroupe above, because the rights callback sets that
        // view's visibility when the user record arrives.
        verifDroitsUser();

        // Chains three reads, each started inside the previous callback: the group's members, then
        // the group's tutors, then the members and tutors already in the event. The sheet opens
        // only when all three are available. Every tap repeats the whole chain with new controller
        // instances.
        usersgroupe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EvenementsController evenementsController = new EvenementsController();
                evenementsController.RecuperationMembres(id_groupe, new EvenementsController.DataStatusMembres() {
                    @Override
                    public void DataLesMembres(ArrayList<Membres> membres_groupes) {
                        EvenementsController evenementsController = new EvenementsController();
                        evenementsController.RecuperationTuteurs(id_groupe, new EvenementsController.DataStatusTuteurs() {
                            @Override
                            public void DataLesTuteurs(ArrayList<Tuteurs> lestuteurs_groupes) {

                                EvenementsController evenementsController = new EvenementsController();
                                evenementsController.recupererMembresEvenements(id_evenement, new EvenementsController.DataStatusRecupererMembresIdEvenements() {
                                    @Override
                                    public void getmembresEvenementId(ArrayList<Membres> lesMembresEvenements , ArrayList<Tuteurs> lesTuteursEvenements) {
                                        // A new bottom-aligned, full-width dialog is created on
                                        // every completed chain. It is cancelable, so tapping
                                        // outside closes it without changing the flipper.
                                        final Dialog mBottomSheetDialog = new Dialog(Evenements.this, R.style.MaterialDialogSheet);
                                        mBottomSheetDialog.setContentView(R.layout.activity_popup_evenements_users);
                                        mBottomSheetDialog.setCancelable(true);
                                        mBottomSheetDialog.getWindow().setLayout(MATCH_PARENT, WRAP_CONTENT);
                                        mBottomSheetDialog.getWindow().setGravity(Gravity.BOTTOM);
                                        mBottomSheetDialog.show();

                                        LinearLayout membres =(LinearLayout) mBottomSheetDialog.findViewById(R.id.layout_membres);
                                        LinearLayout tuteurs =(LinearLayout) mBottomSheetDialog.findViewById(R.id.layout_tuteurs);


                                        // The member option closes the sheet before switching
                                        // pages, so the list is shown without the dialog on top.
                                        membres.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                mBottomSheetDialog.cancel();



                                                    // The adapter receives the group's full member list,
                                                    // the event's current members and the event id. Both
                                                    // lists are captured from the enclosing callbacks of
                                                    // this tap.
                                                    adapterMembresDetail=new EvenementsMembresDetail_MyAdapterRecyclerView(membres_groupes,lesMembresEvenements,  Evenements.this,id_evenement);

                                                    GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 1, GridLayoutManager.VERTICAL, false);

                                                    ajouter_membres.setLayoutManager(gridLayoutManager);
                                                    ajouter_membres.setHasFixedSize(true);
                                                    ajouter_membres.setAdapter(adapterMembresDetail);

                                                    // A single step from the detail page reaches the
                                                    // member list.
                                                    simpleViewFlipper.showNext();




                                            }
                                        });

                                        tuteurs.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                mBottomSheetDialog.cancel();


                                                // The tutor adapter is built the same way as the
                                                // member one, from the group's tutors, the event's
                                                // current tutors and the event id.
                                                adapterTuteursDetail=new EvenementsTuteursDetail_MyAdapterRecyclerView(lestuteurs_groupes,lesTuteursEvenements,Evenements.this,id_evenement);

                                                GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 1, GridLayoutManager.VERTICAL, false);

                                                ajouter_tuteurs.setLayoutManager(gridLayoutManager);
                                                ajouter_tuteurs.setHasFixedSize(true);
                                                ajouter_tuteurs.setAdapter(adapterTuteursDetail);

                                                // Two steps from the detail page skip the member
                                                // list and land on the tutor list.
                                                simpleViewFlipper.showNext();
                                                simpleViewFlipper.showNext();




                                            }
                                        });


                                    }
                                });

                            }
                        });
                    }
                });
            }
        });

        // Starts a new instance of this screen and finishes the current one. The flipper returns
        // to its first child and the id fields start over as null.
        previous_evenement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(Evenements.this,Evenements.class );
                startActivity(intent);
                finish();
            }
        });


        accepter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EvenementsController evenementsController = new EvenementsController();
                // The new status is the literal "accepte". The toast appears right after the call
                // is made, without waiting for any result from the write.
                evenementsController.changer_statut_utilisateur(id_evenement, type_profil, id_user, "accepte");
                Toast.makeText(Evenements.this, "Vous participez maintenant à l'événement", Toast.LENGTH_SHORT).show();

                EvenementsController evenementsController2 = new EvenementsController();
                // Reads the counts again after the status change. Only DataStatutMaj updates the
                // screen. Each count string gets a fixed suffix, so "3" becomes "3
                // participant(s)".
                evenementsController2.recupererStatutUtilisateur(id_evenement, new EvenementsController.DataStatusEvenementsUser() {
                    @Override
                    public void DatalesStatusEvenements(List<String> lesStatus, List<String> membre_nb_accepte, List<String> membre_nb_attente, List<String> membre_nb_refuse, ArrayList<String> type_profil) {

                    }

                    @Override
                    public void DataStatutMaj(String membre_nb_accepte, String membre_nb_attente, String membre_nb_refuse) {
                        participant_accepte.setText(membre_nb_accepte+" participant(s)");
                        participant_en_attente.setText(membre_nb_attente+" sans réponse(s)");
                        participant_refus.setText(membre_nb_refuse+" refusé(s)");


                    }
                });


            }
        });

        refuser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EvenementsController evenementsController = new EvenementsController();
                // Same flow as the accept button, but with the literal status "refuse" and a
                // refusal toast. The three counters are then re-read in the same way.
                evenementsController.changer_statut_utilisateur(id_evenement, type_profil, id_user, "refuse");
                Toast.makeText(Evenements.this, "Vous avez refusé de participer à l'événement", Toast.LENGTH_SHORT).show();



                EvenementsController evenementsController2 = new EvenementsController();
                evenementsController2.recupererStatutUtilisateur(id_evenement, new EvenementsController.DataStatusEvenementsUser() {
                    @Override
                    public void DatalesStatusEvenements(List<String> lesStatus, List<String> membre_nb_accepte, List<String> membre_nb_attente, List<String> membre_nb_refuse, ArrayList<String> type_profil) {

                    }

                    @Override
                    public void DataStatutMaj(String membre_nb_accepte, String membre_nb_attente, String membre_nb_refuse) {
                        participant_accepte.setText(membre_nb_accepte+" participant(s)");
                        participant_en_attente.setText(membre_nb_attente+" sans réponse(s)");
                        participant_refus.setText(membre_nb_refuse+" refusé(s)");


                    }
                });

            }
        });

        
        // Registered through a static setter on the adapter class, so a choice in the list reaches
        // this instance's ReceivedEvenementChoisi rather than a reference the adapter holds
        // itself.
        Evenement_MyAdapterRecyclerView.setEvenementChoisi(this::ReceivedEvenementChoisi);


        imageleplus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                    EvenementsController evenementsController = new EvenementsController();
                    // Rights are checked against a freshly fetched user record on every tap, not a
                    // value stored from earlier.
                    evenementsController.recupererUserEvenements(new EvenementsController.DataStatusUser() {
                        @Override
                        public void DataInfosUser(Utilisateur user) {

                            // The test is a substring match. Any administrateur value containing
                            // "inactif" blocks creation, and every other value, including an empty
                            // one, allows it.
                            if(!user.getAdministrateur().contains("inactif")) {

                                final Dialog mBottomSheetDialog = new Dialog(Evenements.this, R.style.MaterialDialogSheet);
                                mBottomSheetDialog.setContentView(R.layout.activity_popup_evenement);

                                mBottomSheetDialog.setCancelable(true);
                                mBottomSheetDialog.getWindow().setLayout(MATCH_PARENT, WRAP_CONTENT);
                                mBottomSheetDialog.getWindow().setGravity(Gravity.BOTTOM);
                                mBottomSheetDialog.show();


                                LinearLayout event = (LinearLayout) mBottomSheetDialog.findViewById(R.id.layout_event);




                                // Creation takes two sheets: the first offers an event, and the
                                // second offers a single-date event. Each sheet is cancelled
                                // before the next one opens.
                                event.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        mBottomSheetDialog.cancel();

                                        final Dialog mBottomSheetDialogEvent = new Dialog(Evenements.this, R.style.MaterialDialogSheet);
                                        mBottomSheetDialogEvent.setContentView(R.layout.activity_popup_evenementtype);

                                        mBottomSheetDialogEvent.setCancelable(true);
                                        mBottomSheetDialogEvent.getWindow().setLayout(MATCH_PARENT, WRAP_CONTENT);
                                        mBottomSheetDialogEvent.getWindow().setGravity(Gravity.BOTTOM);
                                        mBottomSheetDialogEvent.show();

                                        LinearLayout unedateprecise = (LinearLayout) mBottomSheetDialogEvent.findViewById(R.id.unedateprecise);




                                        unedateprecise.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                // The creation screen replaces this one, and the
                                                // sheet is dismissed before the activity finishes.
                                                Intent intent = new Intent(Evenements.this, Evenements_creation.class);
                                                startActivity(intent);
                                                mBottomSheetDialogEvent.dismiss();
                                                finish();

                                            }
                                        });

                                    }
                                });



                            }

                            else{
                                Toast.makeText(Evenements.this, "Vous n'avez pas les droits pour créer un évenement", Toast.LENGTH_SHORT).show();
                            }


                        }
                    });

            }
        });


        FragmentManager fm = getSupportFragmentManager();
        adapter = new FragmentAdapter_evenement(fm, getLifecycle());
        // The adapter is tied to this activity's fragment manager and lifecycle, so its pages are
        // created and destroyed along with the activity.
        pager2.setAdapter(adapter);



        // Tab positions are passed straight to the pager as page indexes. Tab 0 must therefore
        // match the adapter's page 0, and tab 1 its page 1.
        tabLayout.addTab(tabLayout.newTab().setText("Evénements"));
        tabLayout.addTab(tabLayout.newTab().setText("Posts"));


        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                pager2.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // This mirrors the listener above in the other direction. The two listeners trigger each
        // other but stop at once: selecting a tab that is already selected goes to the empty
        // onTabReselected.
        pager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                tabLayout.selectTab(tabLayout.getTabAt(position));
            }
        });









        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layoutDirigeantevenement);
        navigationView = (NavigationView) findViewById(R.id.nav_viewDirigeantEvenement);
        toolbar = (Toolbar) findViewById(R.id.footeretape4);
        groupe= (ImageView) findViewById(R.id.groupe);


        // The toolbar must become the action bar before the toggle is built on top of it.
        setSupportActionBar(toolbar);

        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this,drawerLayout,toolbar, R.string.navigation_drawer_open,R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(toggle);
        // syncState sets the toggle icon to match whether the drawer is open right now.
        toggle.syncState();

        // Called after navigationView is set, because initialUser reads that field when the user
        // data arrives.
        initialUser();
        navigationView.setNavigationItemSelectedListener(this);

        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

                // While the drawer slides, the navigation view is raised above the rest of the
                // layout so it draws on top and receives touches.
                navigationView.bringToFront();
                navigationView.bringChildToFront(drawerView);
                navigationView.requestLayout();

            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {


            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });

        // Opens the groups screen and finishes this one, so going back from there does not return
        // to this screen.
        groupe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent=new Intent(Evenements.this,Groupe_affichergroupes.class);
                startActivity(intent);
                finish();


            }
        });


    }


    /**
     * Returning false from shouldOverrideKeyEvent leaves every key event with the WebView instead
     * of handing it to the host application.
     */
    private class Callback extends WebViewClient{

        @Override
        public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event)
        {
            return(false);
        }
    }



    /**
     * Called by the event list adapter when the user chooses an event. The values are not shown
     * straight away: the organiser's name is fetched first from the administrateur id, and all
     * views and fields are set together in that callback.
     */
    @Override
    public void ReceivedEvenementChoisi(String id, String nom_evenement_, String date_debut_, String date_fin_, String nom_groupe_, String heuredebut_, String heurefin_, String administrateur, String nb_accepte_, String nb_attente_, String nb_refuse_, String le_statut_, String nom, String prenom, String repetition , String descriptions, String type_evenements, String lieu,String type_user,String id_utilisateur,String lien,String idGroupe) {

        UserController userController = new UserController();
        // If this lookup never calls back, the detail page is never shown and the id fields keep
        // their earlier values.
        userController.recupererNomPrenomUser(administrateur, new UserController.DataStatusGetNomPrenomUser() {
            @Override
            public void DataNomPrenomUser(String nom_admin, String prenom_admin) {


                nom_evenement.setText(nom_evenement_);
                nom_organisateur.setText("Organisateur : " + prenom_admin + " " + nom_admin);
                la_date.setText("Le " + date_debut_ + " à " + heuredebut_);
                nom_groupe.setText(nom_groupe_);
                nom_utilisateur.setText(prenom + " " + nom);
                participant_accepte.setText(nb_accepte_ + " participant(s)");
                participant_en_attente.setText(nb_attente_ + " sans réponse(s)");
                participant_refus.setText(nb_refuse_ + " refusé(s)");

                // The flip happens only after the texts are set, so the detail page never appears
                // with the previous event's values.
                simpleViewFlipper.showNext();

                // Stores the ids that the accept, refuse and users handlers send to the
                // controllers for this event.
                id_evenement =id;
                id_user=id_utilisateur;
                type_profil=type_user;
                le_lien=lien;
                id_groupe=idGroupe;

            }
        });


    }


    @Override
    public void onBackPressed() {


        // With the drawer open, back only closes it. The activity handles back normally only when
        // the drawer is closed.
        if(drawerLayout.isDrawerOpen(GravityCompat.START)){

            drawerLayout.closeDrawer(GravityCompat.START);

        }
        else {
            super.onBackPressed();

       }
    }






    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Two separate if-chains test the same id. Each menu id matches at most one branch, and
        // the drawer is closed afterwards in every case.
        int id = item.getItemId();

        if (id == R.id.evenement) {

            // Restarts this screen and finishes the current one, which resets the tabs and the
            // flipper.
            Intent i = new Intent(Evenements.this, Evenements.class);
            startActivity(i);
            finish();

        }




        if (id == R.id.deconnexiondirigeant) {

            // Signs out before the authentication screen opens, and finishes this screen so back
            // cannot return to it.
            FirebaseAuth.getInstance().signOut();

            Intent i = new Intent(Evenements.this, Authentification.class);
            startActivity(i);
            finish();


        } else if (id == R.id.educateursresponsableItem) {

            // These screens open without finishing this one, so back from them returns here.
            Intent i = new Intent(Evenements.this, EducateursResponsableDroits.class);
            startActivity(i);

        } else if (id == R.id.administrateurItem) {

            Intent i = new Intent(Evenements.this, AdministrateurDroits.class);
            startActivity(i);

        }


        if (id == R.id.accueil) {

            Intent i = new Intent(Evenements.this, Accueil.class);
            startActivity(i);

        }

        if (id == R.id.account) {

            Intent i = new Intent(Evenements.this, Compte.class);
            startActivity(i);

        }

        else if (id ==R.id.apropos) {

            Intent i = new Intent(Evenements.this, A_propos.class);
            startActivity(i);

        }


        // Finds the same drawer as the drawerLayout field by the same id, and closes it after any
        // choice.
        DrawerLayout drawer = findViewById(R.id.drawer_layoutDirigeantevenement);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }


    /**
     * Writes to the initial and navigationView fields of this screen, which must already be set
     * by onCreate.
     */
    public void initialUser(){

        // Loads the current user to set the avatar initials and trim the drawer menu to the user's
        // rights.
        UserController userControllersa = new UserController();
        userControllersa.recupererUser(new UserController.DataStatus() {
            @Override
            public void DataInfosUser(Utilisateur user) {
                // Takes the first character of the first name and of the last name, so a first
                // name starting with "A" and a last name starting with "M" give "AM". Both names
                // must be non-empty.
                initial.setText(String.valueOf(user.getPrenom().charAt(0)) + String.valueOf(user.getNom().charAt(0)));

                // Entries are only hidden, never shown again here. A "superUtilisateur" value
                // containing "inactif" hides the educators item, and an "administrateurglobal"
                // value containing "inactif" hides the administrator item.
                if(user.getSuperUtilisateur().contains("inactif")){

                    navigationView.getMenu().findItem(R.id.educateursresponsableItem).setVisible(false);

                }

                if(user.getAdministrateurglobal().contains("inactif")){

                    navigationView.getMenu().findItem(R.id.administrateurItem).setVisible(false);

                }

            }

            @Override
            public void DataInfosLesUser(ArrayList<Utilisateur> lesUtilisateurs) {

            }

            @Override
            public void DataGetIdUser(String id, HashMap<String, Object> lesinfosusers) {

            }

            // A failed read changes nothing: the initials keep their layout value and every menu
            // entry stays visible.
            @Override
            public void onFailure(DatabaseError databaseError) {

            }
        });

    }

    /**
     * Makes the users button visible when the current user's administrateur value does not contain
     * "inactif". It never hides the button, so any hiding must come from its initial state.
     */
    public void verifDroitsUser(){
        UserController userControllersa = new UserController();
        userControllersa.recupererUser(new UserController.DataStatus() {
            @Override
            public void DataInfosUser(Utilisateur user) {

                if (!user.getAdministrateur().contains("inactif")){
                    usersgroupe.setVisibility(View.VISIBLE);
                }


            }

            @Override
            public void DataInfosLesUser(ArrayList<Utilisateur> lesUtilisateurs) {

            }

            @Override
            public void DataGetIdUser(String id, HashMap<String, Object> lesinfosusers) {

            }

            // On failure the button keeps whatever visibility it already had.
            @Override
            public void onFailure(DatabaseError databaseError) {

            }
        });

    }




}
