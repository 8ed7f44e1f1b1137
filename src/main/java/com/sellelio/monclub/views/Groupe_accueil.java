/*
 * Runs a group-creation wizard on a screen that also hosts the navigation drawer. A ViewFlipper
 * moves through pages for the group name, age category, visibility, an optional description and a
 * summary. Click listeners check each step and fill one shared Groupe object. onCreate starts
 * three separate user lookups: one builds the creator as an administrator member, one decides
 * whether creation is allowed, and one shows the user's initials and hides drawer items. On the
 * final tap a push key becomes the group id and a short share link is built from it; only once
 * that link exists is the group handed to GroupeController and the activity closed.
 */
package com.sellelio.monclub.views;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.sellelio.monclub.R;
import com.sellelio.monclub.controllers.GroupeController;
import com.sellelio.monclub.controllers.UserController;
import com.sellelio.monclub.models.Groupe;
import com.sellelio.monclub.models.Membres;
import com.sellelio.monclub.models.Utilisateur;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.ShortDynamicLink;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as its own drawer-item listener, so onNavigationItemSelected below receives the menu taps
 * once onCreate registers this instance with the navigation view.
 */
public class Groupe_accueil extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    DrawerLayout drawerLayout;
    /**
     * The views initialUser writes to, those of this instance.
     */
    NavigationView navigationView;
    TextView initial;
    Toolbar toolbar;
    ImageView groupe, imageleplus;
    LinearLayout creationgroupe;
    Button suivant_un;
    Button suivant_deux;
    Button suivant_trois;
    Button ecriredescription;
    Toolbar toolbar_un;
    Toolbar toolbar_deux;
    Toolbar toolbar_trois;
    Toolbar toolbar_quatre;
    Toolbar toolbar_description;
    Toolbar toolbar_resume;
    Button pasmaintenant;
    EditText nomGroupe;
    EditText ladescription;
    Button creergroupe;
    Button description_end;
    TextView nomdugroupe_affiche;
    /**
     * Filled in asynchronously by the first user callback in onCreate. The create tap puts this
     * object into the new group's member list as it stands at that moment, so any field the
     * callback has not yet set stays unset.
     */
    Membres leMembre = new Membres();
    /**
     * Boxed flag read by the create tile and written only by the user callbacks. Once false, it
     * never returns to true within this activity.
     */
    Boolean droitCreation = true;
    ImageView downfiltre;
    private Groupe_accueil groupecontextAccueildirigeant;
    private static final String TAG = "Création groupe";
    WebView web;

    private FirebaseAuth mAuth;
    private FirebaseUser user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_groupe);
        // Fixed to portrait, so turning the device does not recreate the activity and reset the
        // flipper page and the shared Groupe.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        initial = findViewById(R.id.initialaccount);
        // droitCreation starts as true and becomes false only when the user data arrives and the
        // administrateur flag contains "inactif", or when reading the user fails. Until then,
        // tapping the create tile opens the wizard.
        verifDroitsUser();

        drawerLayout = findViewById(R.id.drawer_layoutGroupeDirigeant);
        navigationView = findViewById(R.id.nav_viewGroupeDirigeant);
        toolbar = findViewById(R.id.toolbargroupe);
        groupe = findViewById(R.id.groupedirigeant);
        creationgroupe = findViewById(R.id.creergroupe);
        suivant_un = findViewById(R.id.suivant_etapeun);
        suivant_deux = findViewById(R.id.suivant_etapedeux);
        suivant_trois = findViewById(R.id.creer_groupe);
        ecriredescription = findViewById(R.id.ecriredescription);
        pasmaintenant = findViewById(R.id.pas_maintenant);
        creergroupe = findViewById(R.id.creerlegroupe);
        description_end = findViewById(R.id.description_end);

        toolbar_un = findViewById(R.id.footeretape1);
        toolbar_deux = findViewById(R.id.footeretape2);
        toolbar_trois = findViewById(R.id.footeretape3);
        toolbar_quatre = findViewById(R.id.footeretape4);
        toolbar_description = findViewById(R.id.toolbardescription);
        toolbar_resume = findViewById(R.id.toolbarresume);

        nomGroupe = (EditText) findViewById(R.id.inputNomGroupe);
        ladescription = (EditText) findViewById(R.id.description);
        nomdugroupe_affiche = findViewById(R.id.nomdugroupe);

        // Pages are reached only by relative showNext and showPrevious calls, so every listener
        // below depends on the steps following each other in the layout's child order.
        final ViewFlipper simpleViewFlipper = (ViewFlipper) findViewById(R.id.simpleViewFlippergroupedirigeant); // get the reference of ViewFlipper

        // Declare in and out animations and load them using AnimationUtils class
        Animation in = AnimationUtils.loadAnimation(this, android.R.anim.slide_in_left);
        Animation out = AnimationUtils.loadAnimation(this, android.R.anim.slide_out_right);

        // create object of Groupe class
        final Groupe legroupe = new Groupe();

        new UserController().recupererUser(new UserController.DataStatus() {
            @Override
            public void DataInfosUser(Utilisateur user) {
                // Needs a signed-in user, because getCurrentUser() is dereferenced directly. The
                // creator enters the group with the administrateur role.
                leMembre.setId(FirebaseAuth.getInstance().getCurrentUser().getUid().toString());
                leMembre.setRole("administrateur");
                leMembre.setPrenom(user.getPrenom());
                leMembre.setNom(user.getNom());
                // Street, postcode and town are joined with single spaces into one address string.
                leMembre.setAdresse(user.getRue()+" "+user.getCodepostal()+" "+user.getVille());
                leMembre.setNaissanceMembre(user.getDateNaissance());
            }

            @Override
            public void DataInfosLesUser(ArrayList<Utilisateur> lesUtilisateurs) {

            }

            @Override
            public void DataGetIdUser(String id, HashMap<String, Object> lesinfosusers) {

            }

            @Override
            public void onFailure(DatabaseError error) {
                // Without the user's data the administrator member cannot be filled in.
                droitCreation = false;
            }
        });

        // radio button pour la catégory d'âge du groupe
        View.OnClickListener enfants_radio_listener = new View.OnClickListener() {
            public void onClick(View v) {
                legroupe.setAge("enfants");
            }
        };

        RadioButton rbenfants = (RadioButton) findViewById(R.id.enfants);
        rbenfants.setOnClickListener(enfants_radio_listener);

        View.OnClickListener adulte_radio_listener = new View.OnClickListener() {
            public void onClick(View v) {
                legroupe.setAge("adulte");
            }
        };

        RadioButton rbadulte = (RadioButton) findViewById(R.id.adulte);
        rbadulte.setOnClickListener(adulte_radio_listener);

        View.OnClickListener mixte_radio_listener = new View.OnClickListener() {
            public void onClick(View v) {
                legroupe.setAge("mixte");
            }
        };

        RadioButton rbmixte = (RadioButton) findViewById(R.id.Mixte);
        rbmixte.setOnClickListener(mixte_radio_listener);

        // radio button pour la categorie de visibilité du groupe
        View.OnClickListener administrateur_radio_listener = new View.OnClickListener() {
            public void onClick(View v) {
                legroupe.setVisibilite("administrateur");
            }
        };

        RadioButton rbadmin = (RadioButton) findViewById(R.id.visibleadmin);
        rbadmin.setOnClickListener(administrateur_radio_listener);

        View.OnClickListener all_radio_listener = new View.OnClickListener() {
            public void onClick(View v) {
                legroupe.setVisibilite("total");
            }
        };

        RadioButton rball = (RadioButton) findViewById(R.id.visibiliteall);
        rball.setOnClickListener(all_radio_listener);

        // next button
        suivant_un.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String lenomdugroupe = nomGroupe.getText().toString();
                // matches("") is true only for the empty string, so a name made of spaces passes
                // and is stored exactly as typed.
                if (lenomdugroupe.matches("")) {
                    Toast.makeText(Groupe_accueil.this, "Entrer un nom de groupe", Toast.LENGTH_SHORT).show();
                    return;
                }

                legroupe.setNomGroupe(lenomdugroupe);

                simpleViewFlipper.showNext(); // next viewflipper
            }
        });

        suivant_deux.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One checked radio out of the three is enough. The value itself was already
                // stored by the matching radio listener.
                if (rbenfants.isChecked() || rbadulte.isChecked() || rbmixte.isChecked()) {
                    simpleViewFlipper.showNext(); // next viewflipper
                } else {
                    Toast.makeText(Groupe_accueil.this, "Selectionner une catégorie d'âge", Toast.LENGTH_SHORT).show();
                }
            }
        });

        suivant_trois.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Either of the two visibility radios lets the user continue; the stored value is
                // administrateur or total, set by its listener.
                if (rbadmin.isChecked() || rball.isChecked()) {
                    simpleViewFlipper.showNext(); // next viewflipper
                } else {
                    Toast.makeText(Groupe_accueil.this, "Selectionner une catégorie de visibilité", Toast.LENGTH_SHORT).show();
                }
            }
        });

        ecriredescription.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the description text page, one step past the choice page. Nothing is
                // stored until description_end is tapped.
                simpleViewFlipper.showNext(); // next viewflipper
            }
        });

        description_end.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The description is saved only here. Closing that page with its toolbar goes back
                // without saving, so the Groupe keeps any earlier description, or none.
                legroupe.setDescription(ladescription.getText().toString());
                simpleViewFlipper.showPrevious(); // previous viewflipper
            }
        });

        pasmaintenant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Two steps forward skip the description text page and land on the summary. This
                // is the only way to reach the summary, including after a description has been
                // written.
                nomdugroupe_affiche.setText(nomGroupe.getText().toString());
                simpleViewFlipper.showNext(); // next viewflipper
                simpleViewFlipper.showNext(); // next viewflipper
            }
        });

        // création du groupe dans la base de données une fois son lien de partage obtenu
        creergroupe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // push().getKey() creates a unique key on the client without writing anything, so
                // the group id exists before any network call is made.
                String key = FirebaseDatabase.getInstance().getReference("UJS TOULOUSE/groupes").push().getKey();

                legroupe.setIdGroupe(key);

                List<Membres> lesMembresGroupes = new ArrayList<>();

                // The list holds exactly one entry: the creator built by the user callback.
                lesMembresGroupes.add(leMembre);

                legroupe.setLesMembres(lesMembresGroupes);
                // The new group id is embedded in the long link, so the resulting share link
                // refers to this group; the other parameters are fixed.
                String sharelinktext = "https://links.example/?link=https://monclub-app.example/idgroupe=" + legroupe.getIdGroupe() + "&apn=com.sellelio.monclub&st=Demande d'ajout au groupe&sd=Rejoignez votre team !&si=https://club-site.example/page/accueil";
                // The listener is bound to the activity and is dropped if the activity stops
                // before shortening completes. In that case neither branch runs and no group is
                // added.
                FirebaseDynamicLinks.getInstance().createDynamicLink()
                        .setLongLink(Uri.parse(sharelinktext))
                        .buildShortDynamicLink()
                        .addOnCompleteListener(Groupe_accueil.this, new OnCompleteListener<ShortDynamicLink>() {
                            @Override
                            public void onComplete(@NonNull Task<ShortDynamicLink> task) {
                                // If shortening fails, the user is told so. Nothing is saved and
                                // the activity stays on the summary page, so the user can tap
                                // create again, which makes a new key.
                                if (!task.isSuccessful()) {
                                    Log.e("Afficher groupe", "error");
                                    Toast.makeText(Groupe_accueil.this, "Le groupe n'a pas été ajouté", Toast.LENGTH_LONG).show();
                                } else {
                                    Uri shortLink = task.getResult().getShortLink();
                                    Log.e("Afficher groupe", "short link" + shortLink);
                                    // The short link is stored on the Groupe before it is handed
                                    // over, so the group carries its share link. The activity then
                                    // finishes at once, without waiting for anything from
                                    // ajouterGroupe.
                                    legroupe.setLien(shortLink.toString());
                                    new GroupeController().ajouterGroupe(legroupe, Groupe_accueil.this);
                                    Groupe_accueil.this.finish();
                                }
                            }
                        });
            }
        });

        // fleche et exit
        // fermer
        toolbar_un.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each step's footer toolbar moves back one page; from the name page this returns
                // to the page holding the create tile.
                simpleViewFlipper.showPrevious();
            }
        });
        // fermer
        toolbar_deux.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                simpleViewFlipper.showPrevious();
            }
        });
        // fermer
        toolbar_trois.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                simpleViewFlipper.showPrevious();
            }
        });
        // fermer
        toolbar_quatre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                simpleViewFlipper.showPrevious();
            }
        });
        // fermer la description et on retourne sur l'étape quatre
        toolbar_description.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                simpleViewFlipper.showPrevious();

            }
        });
        // fermer la page de résume des étapes
        toolbar_resume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Two steps back skip the description text page and return to the description
                // choice page, mirroring the two steps forward taken by pasmaintenant.
                simpleViewFlipper.showPrevious();
                simpleViewFlipper.showPrevious();
            }
        });

        // Création d'un groupe
        creationgroupe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This only gates entry to the wizard. If the rights callback turns the flag false
                // while the user is already inside, they can still finish.
                if(droitCreation == true){
                    simpleViewFlipper.showNext(); // next viewflipper
                }else{
                    Toast.makeText(Groupe_accueil.this, "Vous n'êtes pas autorisé à créer un groupe",Toast.LENGTH_LONG).show();
                }

            }
        });

        // navigation drawer setup
        setSupportActionBar(toolbar);
        // The toggle ties the toolbar's menu icon to the drawer, and syncState sets the icon to
        // match the drawer's current open state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();
        navigationView.setNavigationItemSelectedListener(this);

        // Called after the fields are assigned, because its callback writes to initial and
        // navigationView.
        initialUser();

        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                // While the drawer slides, the navigation view is raised above its siblings and
                // laid out again, so it draws over the page content.
                navigationView.bringToFront();
                navigationView.bringChildToFront(drawerView);
                navigationView.requestLayout();
            }

            @Override
            public void onDrawerOpened(View drawerView) { }
            @Override
            public void onDrawerClosed(View drawerView) { }
            @Override
            public void onDrawerStateChanged(int newState) { }
        });

        groupe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starting a fresh copy and finishing this one resets the flipper to its first
                // page and drops the half-filled Groupe.
                Intent intent = new Intent(Groupe_accueil.this, Groupe_accueil.class);
                startActivity(intent);
                finish();
            }
        });


    }

    @Override
    public void onBackPressed() { // close navigation item when press on back button
        // Back closes an open drawer first. Otherwise the default action leaves the activity, and
        // the wizard's progress goes with it.
        if(drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        }else {
            super.onBackPressed();
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        if(id == R.id.accueil) {
            Intent i = new Intent(this , Accueil.class);
            startActivity(i);
        }if(id == R.id.evenement) {
            Intent i = new Intent(this , Evenements.class);
            startActivity(i);
        } else if(id == R.id.deconnexiondirigeant) {
            // Signs out before opening the login screen, then finishes this activity.
            FirebaseAuth.getInstance().signOut();
            Intent i = new Intent(this, Authentification.class);
            startActivity(i);
            finish();
        } else if(id == R.id.educateursresponsableItem) {
            Intent i = new Intent(this , EducateursResponsableDroits.class );
            startActivity(i);
        } else if(id == R.id.administrateurItem) {
            Intent i = new Intent(this , AdministrateurDroits.class );
            startActivity(i);
        }else if(id == R.id.apropos){
            Intent i = new Intent(this, A_propos.class);
            startActivity(i);
        }else if(id == R.id.account){
            Intent i = new Intent(this, Compte.class);
            startActivity(i);
        }

        // Looks the drawer up again by the same id as drawerLayout. The drawer closes after every
        // tap, and returning true marks the tapped item as selected.
        DrawerLayout drawer = findViewById(R.id.drawer_layoutGroupeDirigeant);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Shows the user's initials and hides drawer items the user has no rights to. It can only act
     * on the views that were stored in the fields before it was called.
     */
    public void initialUser() {

        // recup les users du club et affiche au compte les initiales
        new UserController().recupererUser(new UserController.DataStatus() {
            @Override
            public void DataInfosUser(Utilisateur user) {

                // Takes the first character of the first name and of the surname: a first name
                // starting with A and a surname starting with M show AM. Both names must be
                // non-empty, since charAt(0) on an empty string throws.
                initial.setText(String.valueOf(user.getPrenom().charAt(0))+String.valueOf(user.getNom().charAt(0)));

                // Each flag is tested with contains, so any value holding inactif hides its item.
                // Items are only ever hidden here, never shown again.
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

            @Override
            public void onFailure(DatabaseError error) {

            }
        });
    }

    public void verifDroitsUser(){
        // vérifie si l'utilisateur a le droit de créer un groupe
        new UserController().recupererUser(new UserController.DataStatus() {
            @Override
            public void DataInfosUser(Utilisateur user) {
                // Same contains test as in initialUser, but on the administrateur flag. A failed
                // read in this lookup leaves droitCreation unchanged.
                if(user.getAdministrateur().contains("inactif")){
                    droitCreation = false;
                }
            }

            @Override
            public void DataInfosLesUser(ArrayList<Utilisateur> lesUtilisateurs) {

            }

            @Override
            public void DataGetIdUser(String id, HashMap<String, Object> lesinfosusers) {

            }

            @Override
            public void onFailure(DatabaseError error) {

            }
        });
    }

    private class Callback extends WebViewClient {

        @Override
        public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
            return (false);
        }
    }

}
