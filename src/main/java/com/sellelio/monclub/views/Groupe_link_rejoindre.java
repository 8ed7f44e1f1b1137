/*
 * Lets the signed-in user join a group opened from a link, either as a member in their own name or
 * as a guardian registering a child, across the screens of one ViewFlipper. onCreate starts
 * several asynchronous reads whose callbacks fill shared fields: the user's profile for the member
 * screen, the group name, the member list that sets membrepresent and enables the member button,
 * the tutor list that fills prenomEnfantTuteur, and the guardian's own name. Button listeners then
 * move between screens, validate input and write a Membres or Tuteurs through GroupeController
 * before opening Groupe_affichergroupes.
 */
package com.sellelio.monclub.views;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AppCompatActivity;

import com.sellelio.monclub.R;
import com.sellelio.monclub.controllers.GroupeController;
import com.sellelio.monclub.controllers.UserController;
import com.sellelio.monclub.models.Membres;
import com.sellelio.monclub.models.Tuteurs;
import com.sellelio.monclub.models.Utilisateur;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseError;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * Expects the group id under the extra key idGroupe; every group read and write below uses that
 * value.
 */
public class Groupe_link_rejoindre extends AppCompatActivity {

    /**
     * suivant_etape_membre is the only one of these buttons kept disabled at start, until the
     * member list has been read.
     */
    Button suivant_membre, suivant_choix_tuteur, suivant_etape_tuteur, suivant_etape_membre, suivant_finalisation_tuteur;
    TextView nom_groupe, nom_groupe_membre, nom_groupe_tuteur, nom_groupe_tuteur2, lenomdututeur, lenomdugroupetitre, prenom_membre, nom_membre, adresse_membre, visibilite_coordonnes_tuteur2;
    TextView ladatedenaissance;
    /**
     * Child form inputs for the guardian path, read once when validating the form and again when
     * building the Tuteurs.
     */
    EditText prenom_enfant, nom_enfant, rue_enfant, codepostal_enfant, ville_enfant;

    private DatePickerDialog datePickerDialog;
    /**
     * Set from the idGroupe extra in onCreate; it stays null when the intent carries no extras.
     */
    private String idGroupe;
    private String idGroupeLink;
    /**
     * First names of children already registered in this group by the current user, filled by the
     * tutor-list callback and checked before a new Tuteurs is written.
     */
    private List<String> prenomEnfantTuteur = new ArrayList<>();
    private List<Membres> lesMembresSupplement = new ArrayList<>();
    private List<Tuteurs> lesTuteursSupplement = new ArrayList<>();

    /**
     * Set asynchronously once the member list arrives; the member button stays disabled until
     * then.
     */
    private boolean membrepresent = false;
    /**
     * The guardian's own name, copied into each Tuteurs; both stay empty strings until the
     * recupererNomPrenomUser callback stores real values.
     */
    private String nomTuteur = "", prenomTuteur = "";

    @Override
    protected void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.groupe_link_rejoindre);

        //Permet de desactiver l'orientation horizontale
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Only assigns fields, so it can start before the views are looked up below.
        recupererNomPrenomUser();

        UserController usercontroller = new UserController();
        // The callback writes to adresse_membre, nom_membre and prenom_membre, which are only
        // assigned further down in onCreate, so it must not run before those lookups.
        usercontroller.recupererUser(new UserController.DataStatus() {
            @Override
            public void DataInfosUser(Utilisateur utilisateur) {

                // Built as street, postal code and city separated by spaces; it is shown on the
                // member screen and later saved as the member's address without any check.
                final String adresse = utilisateur.getRue() + " " + utilisateur.getCodepostal() + " " + utilisateur.getVille();
                final String nomuser = utilisateur.getNom();
                final String prenomuser = utilisateur.getPrenom();

                adresse_membre.setText(adresse);
                nom_membre.setText(nomuser);
                prenom_membre.setText(prenomuser);

            }

            @Override
            public void DataInfosLesUser(ArrayList<Utilisateur> utilisateur) {
            }

            @Override
            public void DataGetIdUser(String id, HashMap<String, Object> listinfos) {
            }

            @Override
            public void onFailure(DatabaseError databaseError) {
            }
        });
        nom_groupe = (TextView) findViewById(R.id.lenomdugroupe_link2);
        nom_groupe_membre = (TextView) findViewById(R.id.lenomdugroupe_link_membre);
        nom_groupe_tuteur = (TextView) findViewById(R.id.lenomdugroupe_link_tuteur);
        nom_groupe_tuteur2 = (TextView) findViewById(R.id.lenomdugroupe_linktuteur2);
        lenomdututeur = (TextView) findViewById(R.id.lenomdututeur);
        // Uses the same id as nom_groupe, so both fields refer to one view and it receives the
        // group name twice.
        lenomdugroupetitre = (TextView) findViewById(R.id.lenomdugroupe_link2);
        prenom_membre = (TextView) findViewById(R.id.prenom_membre);
        nom_membre = (TextView) findViewById(R.id.nom_membre);
        adresse_membre = (TextView) findViewById(R.id.adresse_membre);
        prenom_enfant = (EditText) findViewById(R.id.prenom_enfant);
        nom_enfant = (EditText) findViewById(R.id.nom_enfant);
        ladatedenaissance = (TextView) findViewById(R.id.datedenaissance_enfant_tuteur);
        rue_enfant = (EditText) findViewById(R.id.rue_enfant);
        codepostal_enfant = (EditText) findViewById(R.id.codepostal_enfant);
        ville_enfant = (EditText) findViewById(R.id.ville_enfant);
        visibilite_coordonnes_tuteur2 = (TextView) findViewById(R.id.visibilite_coordonnes_tuteur2);


        final ViewFlipper simpleViewFlipper = (ViewFlipper) findViewById(R.id.viewflipper_link);
        suivant_membre = (Button) findViewById(R.id.choix_membre);
        suivant_choix_tuteur = (Button) findViewById(R.id.choix_tuteur);
        suivant_etape_tuteur = (Button) findViewById(R.id.enregister_compte);
        suivant_etape_membre = (Button) findViewById(R.id.suivant_membre);
        // Kept off until the member-list callback runs, so a click cannot act on a membrepresent
        // value that has not been computed yet.
        suivant_etape_membre.setEnabled(false);
        suivant_finalisation_tuteur = (Button) findViewById(R.id.suivant_finalisationtuteur);
        LinearLayout chevron_rejoindregroupe = (LinearLayout) findViewById(R.id.chevron_left);
        LinearLayout chevron_membre = (LinearLayout) findViewById(R.id.chevron_left_membre);
        LinearLayout chevron_tuteur = (LinearLayout) findViewById(R.id.chevron_left_tuteur);
        LinearLayout chevron_tuteur2 = (LinearLayout) findViewById(R.id.chevron_left_tuteur2);

        // Must run before any click on the birth-date field, since openDatePicker shows the dialog
        // built here.
        initDatePicker();


        final Intent iin = getIntent();
        final Bundle b = iin.getExtras();

        // Without extras nothing is fetched for the group, idGroupe stays null, and the member
        // button is never enabled.
        if (b!=null) {
            final String j = (String) b.get("idGroupe");
            idGroupe = j;

            GroupeController mongroupecontroller = new GroupeController();
                // Only DataLeNomDuGroupe is used; the same name is written to the title on each
                // screen of the flipper.
                mongroupecontroller.recupererunGroupe(j, new GroupeController.DataStatus() {
                    @Override
                    public void DataLeNomDuGroupe(String nomgroupe) {
                        lenomdugroupetitre.setText(nomgroupe);
                        nom_groupe.setText(nomgroupe);
                        nom_groupe_membre.setText(nomgroupe);
                        nom_groupe_tuteur.setText(nomgroupe);
                        nom_groupe_tuteur2.setText(nomgroupe);
                    }

                    @Override
                    public void DatalesInfosduGroupe(String lelien, String idDuGroupe, String nomGroupe) {
                    }
                    @Override
                    public void DataLesIdEtNoms(List<String> lesId, List<String> lesnoms) {
                    }
                    @Override
                    public void DataLesNomsPrenoms(List<String> lesnoms, List<String> lesprenom) {
                    }
                    @Override
                    public void DataLesMembres(List<Membres> lesmembres) {
                    }
                    @Override
                    public void DataLesTuteurs(List<Tuteurs> lesTuteurs) {
                    }
                    @Override
                    public void onFailure(DatabaseError databaseError) {
                    }
                });


                // Sets membrepresent if any member id contains the current uid; contains is a
                // substring test, not an equality test.
                new GroupeController().recupererLesMembresduGroupeLink(j, new GroupeController.DataStatus() {

                    @Override
                    public void DataLesMembres(List<Membres> lesmembres) {
                        for (Membres leMembre : lesmembres) {
                            if (leMembre.getId().contains(FirebaseAuth.getInstance().getCurrentUser().getUid()))
                                membrepresent = true;
                        }
                        // Enabled after the loop even when the list is empty; membrepresent then
                        // stays false and the user can join.
                        suivant_etape_membre.setEnabled(true);
                    }

                    @Override
                    public void onFailure(DatabaseError databaseError) {

                    }

                    @Override
                    public void DataLeNomDuGroupe(String nomgroupe) {

                    }

                    @Override
                    public void DatalesInfosduGroupe(String lelien, String idDuGroupe, String nomGroupe) {

                    }

                    @Override
                    public void DataLesNomsPrenoms(List<String> lesnoms, List<String> lesprenom) {

                    }

                    @Override
                    public void DataLesTuteurs(List<Tuteurs> lesTuteurs) {

                    }

                    @Override
                    public void DataLesIdEtNoms(List<String> lesId, List<String> lesnoms) {

                    }
                });


            }

        GroupeController mongroupecontroller = new GroupeController();

        // Fills prenomEnfantTuteur with the child first names of tutor entries whose id contains
        // the current uid; a null list leaves it empty.
        mongroupecontroller.recupererLesTuteursduGroupeLink(idGroupe, new GroupeController.DataStatus() {

            @Override
            public void DataLesTuteurs(List<Tuteurs> lesTuteurs) {
                if (lesTuteurs != null) {
                    for (Tuteurs leTuteur : lesTuteurs) {
                        // Every matching tutor's child first name is kept for the duplicate check.
                        if (leTuteur.getIdTuteur().contains(FirebaseAuth.getInstance().getCurrentUser().getUid()))
                            prenomEnfantTuteur.add(leTuteur.getPrenom());
                    }
                }
            }

            @Override
            public void DataLesMembres(List<Membres> lesMembres) {
            }

            @Override
            public void DataLeNomDuGroupe(String nomgroupe) {
            }

            @Override
            public void DatalesInfosduGroupe(String lelien, String idDuGroupe, String nomGroupe) {

            }

            @Override
            public void DataLesIdEtNoms(List<String> lesId, List<String> lesnoms) {

            }

            @Override
            public void DataLesNomsPrenoms(List<String> lesnoms, List<String> lesprenom) {

            }

            @Override
            public void onFailure(DatabaseError databaseError) {

            }
        });

            // A second profile read, used only to show the guardian as "nom prénom" on the
            // guardian screen.
            new UserController().recupererUser( new UserController.DataStatus() {
            @Override
            public void DataInfosUser(Utilisateur utilisateur) {

                final String nomuser = utilisateur.getNom();
                final String prenomuser = utilisateur.getPrenom();

                lenomdututeur.setText(nomuser + " " + prenomuser);
            }

            @Override
            public void DataInfosLesUser(ArrayList<Utilisateur> utilisateur) {
            }

            @Override
            public void DataGetIdUser(String id, HashMap<String, Object> listinfos) {
            }

            @Override
            public void onFailure(DatabaseError databaseError) {
            }
        });


        suivant_etape_membre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Membres lemembre = new Membres();
                final String prenom = prenom_membre.getText().toString().trim();
                final String name = nom_membre.getText().toString().trim();
                final String adresse = adresse_membre.getText().toString().trim();

                // Both fields come from the profile read; if it has not arrived yet they are empty
                // and the first check flags prenom_membre. Each click shows only the first failing
                // field.
                if (TextUtils.isEmpty(prenom)) {
                    prenom_membre.setError("Prénom invalide");
                } else if (TextUtils.isEmpty(name)) {
                    nom_membre.setError("Nom invalide");
                } else {
                    lemembre.setId(FirebaseAuth.getInstance().getCurrentUser().getUid());
                    lemembre.setRole("membre");
                    lemembre.setNom(name);
                    lemembre.setPrenom(prenom);
                    lemembre.setAdresse(adresse);

                    // Already a member: nothing is written and the flipper goes back from the
                    // member screen to the choice screen.
                    if(membrepresent){
                        Toast.makeText(Groupe_link_rejoindre.this, "Vous faites déja parti du groupe",Toast.LENGTH_LONG).show();
                        simpleViewFlipper.showPrevious();
                    }

                    else {
                        // The member is written and the toast and navigation follow at once;
                        // finish() removes this screen so Back does not reopen the join flow.
                        new GroupeController().writeNewMembre(idGroupe, lemembre);
                        Toast.makeText(Groupe_link_rejoindre.this, "Vous êtes enregistré dans le groupe !", Toast.LENGTH_LONG).show();
                        Intent intent = new Intent(Groupe_link_rejoindre.this, Groupe_affichergroupes.class);
                        startActivity(intent);
                        finish();
                    }
                }
            }
        });

        // Reached only from the last guardian screen, which suivant_etape_tuteur opens only after
        // the child form passes its checks, so the fields are not checked again here.
        suivant_finalisation_tuteur.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tuteurs letuteur = new Tuteurs();

                final String prenomEnfant = prenom_enfant.getText().toString().trim();
                final String nomEnfant = nom_enfant.getText().toString().trim();
                final String rueEnfant = rue_enfant.getText().toString().trim();
                final String codePostalEnfant = codepostal_enfant.getText().toString().trim();
                final String villeEnfant = ville_enfant.getText().toString().trim();
                final String dateNaissanceEnfant = ladatedenaissance.getText().toString().trim();

                // The entry carries the guardian's uid, which is what the tutor-list callback
                // matches when it builds prenomEnfantTuteur.
                letuteur.setIdTuteur(FirebaseAuth.getInstance().getCurrentUser().getUid());
                letuteur.setRole("membre sous tutelle");
                letuteur.setNom(nomEnfant);
                letuteur.setPrenom(prenomEnfant);
                // Order here is street, city, postal code, unlike the member address, which puts
                // the postal code before the city.
                letuteur.setAdresse(rueEnfant + " " + villeEnfant + " " + codePostalEnfant);
                letuteur.setDateNaissance(dateNaissanceEnfant);
                // Uses whatever recupererNomPrenomUser has stored by now, which may still be the
                // initial empty strings.
                letuteur.setPrenomTuteur(prenomTuteur);
                letuteur.setNomTuteur(nomTuteur);

                    // Duplicate detection compares only the child's first name, and is case
                    // sensitive; a different child with the same first name is refused, and the
                    // check passes while prenomEnfantTuteur is still empty.
                    if (prenomEnfantTuteur.contains(prenomEnfant)) {
                        Toast.makeText(Groupe_link_rejoindre.this, "L'enfant fait déja parti du groupe", Toast.LENGTH_LONG).show();
                        // Three steps back from the final guardian screen land on the
                        // member/guardian choice, past the child form and the member screen.
                        simpleViewFlipper.showPrevious();
                        simpleViewFlipper.showPrevious();
                        simpleViewFlipper.showPrevious();
                    } else {
                        new GroupeController().writeNewTuteur(idGroupe, letuteur);
                        Toast.makeText(Groupe_link_rejoindre.this, "Vous êtes enregistré dans le groupe !", Toast.LENGTH_LONG).show();
                        Intent intent = new Intent(Groupe_link_rejoindre.this, Groupe_affichergroupes.class);
                        startActivity(intent);
                        finish();
                    }
            }
        });


        // Leaves the join flow entirely and returns to Accueil.
        chevron_rejoindregroupe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(Groupe_link_rejoindre.this, Accueil.class);
                startActivity(intent);
                finish();

            }
        });

        // One step forward from the choice screen is the member screen.
        suivant_membre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                simpleViewFlipper.showNext();
            }
        });

        chevron_membre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                simpleViewFlipper.showPrevious();
            }
        });

        // Two steps skip the member screen and land on the child form; chevron_tuteur undoes this
        // with two steps back.
        suivant_choix_tuteur.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                simpleViewFlipper.showNext();
                simpleViewFlipper.showNext();
            }
        });

        chevron_tuteur.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                simpleViewFlipper.showPrevious();
                simpleViewFlipper.showPrevious();
            }
        });


        // Checks the fields in order and flags only the first invalid one; when all pass it
        // advances to the final guardian screen.
        suivant_etape_tuteur.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String prenomEnfant = prenom_enfant.getText().toString().trim();
                final String nomEnfant = nom_enfant.getText().toString().trim();
                final String rueEnfant = rue_enfant.getText().toString().trim();
                final String codePostalEnfant = codepostal_enfant.getText().toString().trim();
                final String villeEnfant = ville_enfant.getText().toString().trim();
                final String dateNaissanceEnfant = ladatedenaissance.getText().toString().trim();

                if (TextUtils.isEmpty(prenomEnfant)) {
                    prenom_enfant.setError("Prénom invalide");
                } else if(TextUtils.isEmpty(nomEnfant)){
                    nom_enfant.setError("Nom invalide");

                } else if(TextUtils.isEmpty(rueEnfant)){
                    rue_enfant.setError("Rue invalide");
                } else if(TextUtils.isEmpty(codePostalEnfant) || codePostalEnfant.length() < 5){
                    codepostal_enfant.setError("Code postal invalide");
                } else if(TextUtils.isEmpty(villeEnfant)){
                    ville_enfant.setError("Ville Invalide");
                } else if(TextUtils.isEmpty(dateNaissanceEnfant)){
                    // Empty until a date is picked, since in this code the field is filled only by
                    // onDateSet.
                    ladatedenaissance.setError("Date de naissance invalide");
                }
                else {
                    simpleViewFlipper.showNext();
                }
            }
        });

        chevron_tuteur2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                simpleViewFlipper.showPrevious();
            }
        });


    }

    private void initDatePicker() {
        DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                // DatePicker months are zero-based, so March arrives as 2 and becomes 3 before
                // formatting.
                month = month + 1;
                String date = makeDateString(day, month, year);
                ladatedenaissance.setText(date);
            }
        };

        // The dialog opens on today's date, and setMaxDate below stops any later date from being
        // picked.
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);

        int style = AlertDialog.THEME_HOLO_LIGHT;

        datePickerDialog = new DatePickerDialog(this, style, dateSetListener, year, month, day);
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
    }


    //Permet de transformer les chiffres en mois
    private String makeDateString(int day, int month, int year) {
        // Day, month name and year, e.g. (5, 3, 2010) gives "5 MARS 2010"; the day is not
        // zero-padded.
        return day + " " + getMonthFormat(month) + " " + year;
    }

    /**
     * Expects a one-based month; any value outside 1 to 12 falls back to JANVIER.
     */
    private String getMonthFormat(int month) {
        if (month == 1)
            return "JANVIER";
        if (month == 2)
            return "FEVRIER";
        if (month == 3)
            return "MARS";
        if (month == 4)
            return "AVRIL";
        if (month == 5)
            return "MAI";
        if (month == 6)
            return "JUIN";
        if (month == 7)
            return "JUILLET";
        if (month == 8)
            return "AOUT";
        if (month == 9)
            return "SEPTEMBRE";
        if (month == 10)
            return "OCTOBRE";
        if (month == 11)
            return "NOVEMBRE";
        if (month == 12)
            return "DECEMBRE";

        return "JANVIER";
    }

    //Permet de choisir la date de naissance
    public void openDatePicker(View view) {
        // Relies on initDatePicker having run in onCreate; before that datePickerDialog is null.
        datePickerDialog.show();
    }

    //Permet de récupérer le nom et le prénom de l'utilisateur connecté
    public void recupererNomPrenomUser(){
        // Stores the result in nomTuteur and prenomTuteur for later Tuteurs writes; no other step
        // waits for it.
        new UserController().recupererNomPrenomUser(FirebaseAuth.getInstance().getCurrentUser().getUid().toString(), new UserController.DataStatusGetNomPrenomUser() {
            @Override
            public void DataNomPrenomUser(String nom, String prenom) {
                nomTuteur = nom;
                prenomTuteur = prenom;
            }
        });
    }
}
