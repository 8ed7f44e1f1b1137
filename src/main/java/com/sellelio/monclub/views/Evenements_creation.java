/*
 * Drives a three-step screen for creating an event, moved forward by a ViewFlipper: pick a group,
 * pick participants, then fill in the event form. Picking a group makes chained
 * EvenementsController calls for group info, members and tutors. Members go to a static listener
 * and tutors into a static list that a fragment reads when it registers. Checked members and
 * tutors come back through static adapter callbacks, while spinners, radio groups and date dialogs
 * write straight into one shared Evenement. The final button checks the form, builds the chrono id
 * and a push key, and hands the event to the controller.
 */
package com.sellelio.monclub.views;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.sellelio.monclub.R;
import com.sellelio.monclub.controllers.EvenementsController;
import com.sellelio.monclub.fragments.FragmentAdapter_membresevenements;
import com.sellelio.monclub.helpers.Evenement_listegroupe_MyAdapterRecyclerView;
import com.sellelio.monclub.helpers.EvenementsMembres_MyAdapterRecyclerView;
import com.sellelio.monclub.helpers.EvenementsTuteurs_MyAdapterRecyclerView;
import com.sellelio.monclub.helpers.Utils;
import com.sellelio.monclub.models.Club;
import com.sellelio.monclub.models.Evenement;
import com.sellelio.monclub.models.Membres;
import com.sellelio.monclub.models.Tuteurs;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.kunzisoft.switchdatetime.SwitchDateTimeDialogFragment;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Three spinners share this activity's onItemSelected. The other interfaces receive the chosen
 * group position and the checked member and tutor lists from the recycler adapters.
 */
public class Evenements_creation extends AppCompatActivity implements AdapterView.OnItemSelectedListener, Evenement_listegroupe_MyAdapterRecyclerView.ListenerPositionGroupe, EvenementsMembres_MyAdapterRecyclerView.datamembrerecyclerview, EvenementsTuteurs_MyAdapterRecyclerView.datatuteursrecyclerview {
    private List<String> lesNoms;
    private SwitchDateTimeDialogFragment dateTimeFragment;
    private static final String TAG = "Sample";
    private static final String TAG_DATETIME_FRAGMENT = "TAG_DATETIME_FRAGMENT";
    private static final String STATE_TEXTVIEW = "STATE_TEXTVIEW";
    private TextView laDatedebut,laDatefin,installation_match,nomGroupe,nomEquipe,nomgroupe_choix,nomgroupemembre,total_membre,les_participant;
    LinearLayout typedematch,equipe,clubadverse,installation;
    ArrayList<String> LesNomsClubs = new ArrayList<>();
    RecyclerView recyclerview_lesmembres;
    ViewFlipper simpleViewFlipper;
    ArrayList<Club> maListeClubs = new ArrayList<>();
    /**
     * The single event being built. Every listener mutates it in place, so each field keeps the
     * last value chosen until it is saved.
     */
    Evenement event = new Evenement();
    /**
     * Both calendars exist only for the start-before-end check. Each is overwritten from the
     * dialog when the matching date view is picked.
     */
    Calendar mCalendarDebut = Calendar.getInstance();
    Calendar mCalendarFin = Calendar.getInstance();
    EditText nomEvent,description_event,lieu_event;
    Button valider_evenement ;
    TabLayout tabLayout;
    FragmentAdapter_membresevenements adapterFragment ;
    ViewPager2 pager2;



    /**
     * These lists are replaced wholesale by the adapter callbacks, not appended to, so they always
     * mirror the adapter's latest selection.
     */
    private ArrayList<Membres> lesMembresCoche = new ArrayList<>();
    private ArrayList<Tuteurs> lestuteursCoche = new ArrayList<>();
    private RecyclerView recyclerViewGroupes;
    private EvenementsMembres_MyAdapterRecyclerView adapter;

    /**
     * Set through setAboutDataListenerMembre. verifierCliqueGroupe calls it without a null check,
     * so a receiver must register before any group is chosen.
     */
    private static OnAboutDataReceivedListenerMembreBdd membresListener;

    /**
     * Holds the tutors of the group chosen last. It is handed out only when
     * setAboutDataListenerTuteur is called, not pushed when it changes.
     */
    static ArrayList<Tuteurs> tuteursBdd = new ArrayList<>();

    private static OnAboutDataReceivedListenerTuteurBdd tuteursListener;

    Button valider_choix_participant;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.evenement_creation);


        // Fixing portrait keeps rotation from recreating the activity, which would lose the
        // flipper step and the event held in memory.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        simpleViewFlipper = findViewById(R.id.simpleViewFlipperevenement);

        recyclerViewGroupes = findViewById(R.id.recyclerview_lesgroupesadapter);
        // Starts loading the group list. The recycler is only given an adapter once the controller
        // reports at least one group.
        recupererGroupesEvenements();

        // Registers this activity's methods as static callbacks on the adapters, so the checked
        // members and tutors flow back into lesMembresCoche and lestuteursCoche.
        EvenementsMembres_MyAdapterRecyclerView.setmembrechoisi(this::onDataMembreChoisi);
        EvenementsTuteurs_MyAdapterRecyclerView.settuteurschoisi(this::onDataTuteursChoisi);
        // Must run before the club adapter below is built, because that adapter wraps LesNomsClubs
        // directly.
        readClubsData();


        nomGroupe = findViewById(R.id.nomdugroupeevent);
        nomgroupe_choix = findViewById(R.id.nomgroupe_choix);
        nomEquipe = findViewById(R.id.equipeduclub);
        recyclerview_lesmembres = findViewById(R.id.recyclerview_lesmembresadapter);
        laDatedebut = findViewById(R.id.choixdatedebut);
        laDatefin = findViewById(R.id.choixdatefin);
        installation_match = findViewById(R.id.installation_match);
        nomgroupemembre = findViewById(R.id.nomgroupe_membres);
        total_membre = findViewById(R.id.nb_membres);
        les_participant = findViewById(R.id.les_participant);

        typedematch = findViewById(R.id.typedematch);
        equipe = findViewById(R.id.equipe);
        clubadverse = findViewById(R.id.clubadverse);
        installation = findViewById(R.id.installation);

        nomEvent = findViewById(R.id.nomEvent);
        description_event = findViewById(R.id.description_event);
        lieu_event = findViewById(R.id.lieu_event);
        valider_evenement = findViewById(R.id.valider_evenement);
        valider_choix_participant = findViewById(R.id.valider_choix_participants);


        Spinner spinnerClub = findViewById(R.id.spinnerClub);
        Spinner spinnerTypeEvenement = findViewById(R.id.spinnerTypeEvenements);
        Spinner spinnerTypeMatch = findViewById(R.id.spinnerTypedeMatch);
        Spinner spinnerRepete = findViewById(R.id.spinnerRepeter);


        RadioGroup radioGroupOrganisation = findViewById(R.id.organisation_lieu);

        radioGroupOrganisation.setOnCheckedChangeListener( new RadioGroup.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // The checked button's visible label is what gets stored, so the saved value
                // follows the layout text.
                RadioButton rb = findViewById(checkedId);
                event.setDomiciliation(rb.getText().toString());

                Toast.makeText(getApplicationContext(),rb.getText(),Toast.LENGTH_SHORT).show();

            }
        });

        RadioGroup radioGroupVisibiliteEvent = findViewById(R.id.visibilite_event);

        radioGroupVisibiliteEvent.setOnCheckedChangeListener( new RadioGroup.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton rb = findViewById(checkedId);
                event.setVisibilite(rb.getText().toString());
                Toast.makeText(getApplicationContext(),rb.getText(),Toast.LENGTH_SHORT).show();

            }
        });




            // Both date views open the same dialog. choixDeLaDate tells start from end by
            // comparing the passed view with laDatedebut.
            laDatedebut.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    choixDeLaDate(laDatedebut);
                }
            });

        laDatefin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                choixDeLaDate(laDatefin);
            }
        });


        spinnerClub.setPrompt("Choisir le club");

        ArrayAdapter<String> adapterClubs = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_dropdown_item, LesNomsClubs);
        spinnerClub.setAdapter(adapterClubs);


        spinnerClub.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Stores the chosen club name as the opposing club, whatever the event type.
                event.setClub_adverse(parent.getItemAtPosition(position).toString());

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

                // With nothing selected, falls back to the first club in the list.
                event.setClub_adverse(parent.getItemAtPosition(0).toString());
            }
        });

        // --- TYPE DEVENEMENTS

        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                R.array.evenements_types, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerTypeEvenement.setAdapter(adapter);

        // The same handler serves the type, match and repeat spinners. It tells them apart only by
        // the text of the chosen item.
        spinnerTypeEvenement.setOnItemSelectedListener(this);


        // --- TYPE DE MATCH

        ArrayAdapter<CharSequence> adapterMatch = ArrayAdapter.createFromResource(this,
                R.array.match_types, android.R.layout.simple_spinner_item);
        adapterMatch.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerTypeMatch.setAdapter(adapterMatch);

        spinnerTypeMatch.setOnItemSelectedListener(this);


        //--- REPETER

        ArrayAdapter<CharSequence> adapterRepeter = ArrayAdapter.createFromResource(this,
                R.array.repeter, android.R.layout.simple_spinner_item);
        adapterRepeter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerRepete.setAdapter(adapterRepeter);

        spinnerRepete.setOnItemSelectedListener(this);


        // VIEWPAGER DES LISTES DES MEMBRES


        tabLayout = findViewById(R.id.tab_layout);
        pager2 = findViewById(R.id.view_pager2);
        FragmentManager fm = getSupportFragmentManager();
        // The adapter's pages match the two tabs added below: position 0 is members, position 1 is
        // tutors.
        adapterFragment = new FragmentAdapter_membresevenements(fm, getLifecycle());
        pager2.setAdapter(adapterFragment);
        tabLayout.addTab(tabLayout.newTab().setText("Membres"));
        tabLayout.addTab(tabLayout.newTab().setText("Tuteurs"));

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Lorsque l'utilisateur est sur un onglet.

                pager2.setCurrentItem(tab.getPosition());



            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Lorsque l'utilisateur ne consulte plus un onglet (se rend à un autre)
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Lorsque l'utilisateur retourne sur un onglet sur lequel il était
            }
        });
        pager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {

                // Selecting the tab that is already selected fires onTabReselected, not
                // onTabSelected, so this does not bounce back into the pager.
                tabLayout.selectTab(tabLayout.getTabAt(position));
            }
        });



        valider_choix_participant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // At least one member or tutor must be checked before the form step opens.
                if (lesMembresCoche.size() == 0 && lestuteursCoche.size() ==  0){

                    Toast.makeText(Evenements_creation.this,"Vous devez selectionner des participants",Toast.LENGTH_LONG).show();
                }
                else {
                    // Each invited member starts as pending, neither accepted nor refused. The
                    // states are stored as the strings "true" and "false".
                    for(Membres  lemembre : lesMembresCoche) {
                        lemembre.setEn_attente("true");
                        lemembre.setAccepte("false");
                        lemembre.setRefuse("false");

                    }
                    for (Tuteurs leTuteur : lestuteursCoche){
                        leTuteur.setEn_attente("true");
                        leTuteur.setAccepte("false");
                        leTuteur.setRefuse("false");
                    }

                    // Moves the flipper from participant choice to the event form.
                    simpleViewFlipper.showNext();
                }



            }
        });



        valider_evenement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Values are trimmed, so a field holding only spaces counts as empty in the checks
                // below.
                String nomevent = nomEvent.getText().toString().trim();
                String descriptionEvent = description_event.getText().toString().trim();
                String lieu = lieu_event.getText().toString().trim();
                String datedebut = laDatedebut.getText().toString().trim();
                String datefin = laDatefin.getText().toString().trim();
                String installation = installation_match.getText().toString().trim();
                String equipe = nomEquipe.getText().toString().trim();


                // VERIFICATION DES INFORMATIONS SAISIES

                if (TextUtils.isEmpty(nomevent)){
                    // Checks run in order and return at the first failure, so only one field shows
                    // an error at a time.
                    nomEvent.setError("Nom invalide");
                    return;
                }

                if (TextUtils.isEmpty(descriptionEvent)){
                    description_event.setError("Description invalide");
                    return;
                }

                if (TextUtils.isEmpty(lieu)){
                    lieu_event.setError("Lieu invalide");
                    return;
                }


                if (TextUtils.isEmpty(datedebut)){
                    laDatedebut.setError("Date de début invalide");
                    return;
                }

                if (TextUtils.isEmpty(datefin)){
                    laDatefin.setError("Date de fin invalide");
                    return;
                }

                // The installation is required only when the type spinner last set the type to
                // "Match". For training it may stay empty.
                if (TextUtils.isEmpty(installation) && "Match".equals(event.getType_evenements())){
                    installation_match.setError("Installation invalide");
                    return;
                }

                if (TextUtils.isEmpty(equipe)){
                    // nomEquipe is prefilled with the group name in verifierCliqueGroupe, so this
                    // fails only if the user clears it.
                    nomEquipe.setError("Nom de l'équipe invalide");
                    return;
                }


               // Only a start strictly after the end is rejected; equal start and end times pass.
               if(mCalendarDebut.compareTo(mCalendarFin) > 0){
                   laDatedebut.setError("La date de début doit être inférieur à la date de fin");
                   laDatefin.setError("La date de fin doit être superieur à la date de debut");
                   Toast.makeText(Evenements_creation.this,"Vos dates sont incorrect",Toast.LENGTH_LONG).show();
                    return;
                }

                event.setNom(nomevent);
                event.setDescription(descriptionEvent);

                event.setLieu(lieu);

                event.setInstallation(installation);
                event.setGroupe(equipe);

                // Convert des arraylist en hashmap
                HashMap<String, Membres> lesMembresHashMap = Utils.convertArrayListToHashMapMembres(lesMembresCoche);
                // The checked lists become maps through Utils before being stored on the event,
                // and the saved event carries these maps.
                HashMap<String, Tuteurs> lesTuteursHashMap = Utils.convertArrayListToHashMapTuteurs(lestuteursCoche);
                event.setLesMembres(lesMembresHashMap);
                event.setLesTuteurs(lesTuteursHashMap);

                // The controller returns a string named taille, used below to build the readable
                // chrono id.
                new EvenementsController().VerifIdEvenement(new EvenementsController.DataStatusVerifId() {
                    @Override
                    public void retournerTailleId(String taille){



                        // AJOUTER L'ID PERSONNALISER
                            if(taille == ""){
                                // An empty result gives the first id, "AP000000".
                                taille= "AP000000";
                            }
                           else {
                                // Left-pads with '0' to six characters, then prefixes "AP". For
                                // example "42" becomes "000042" and then "AP000042"; a value of
                                // six or more characters is only prefixed.
                                String lastchar = "0";
                                Integer i = 0;
                                while (taille.length() < 6) {

                                    taille = lastchar + taille;

                                    i++;
                                }
                                taille = "AP"+taille;
                            }



                        // The padded chrono id is the readable number. The push key below is the
                        // separate global id.
                        event.setChrono(taille);

                        // AJOUTER L'ID GLOBAL DE L'EVENEMENT
                        DatabaseReference ref = FirebaseDatabase.getInstance().getReference("UJS TOULOUSE/evenements");
                        // push() creates a unique child key without writing anything; only the key
                        // is kept, as the event id.
                        String key = ref.push().getKey();

                        event.setId(key);

                        // The whole event, with participants, chrono and id, is handed to the
                        // controller for saving.
                        new EvenementsController().ajouterEvenement(event,Evenements_creation.this);

                        // The activity closes right after the save is requested, without waiting
                        // for any result in this code.
                        finish();
                    }
                });






            }
        });


    }



    /**
     * Chains three lookups: group info, then that group's members, then its tutors. Each is
     * started inside the previous callback, so they run in that order.
     */
    public void verifierCliqueGroupe(int positionListeGroupe){
        // Récupèrer toutes les informations du groupe

        new EvenementsController().recupererInfosGroupeEvenement(positionListeGroupe,new  EvenementsController.DataStatus() {
            @Override
            public void DatalesInfosduGroupe(String lelien, String idDuGroupe, String nomduGroupe, String administrateur_groupe){

                // The group's administrator id, group id, name and link are copied onto the event,
                // linking it to the chosen group.
                event.setId_administrateur(administrateur_groupe);
                event.setId_groupe(idDuGroupe);
                event.setNom_groupe(nomduGroupe);
                event.setLien(lelien);
                nomGroupe.setText(nomduGroupe.toString());

                nomgroupe_choix.setText(nomduGroupe);
                // Prefills the team field with the group name, so the team check on submit usually
                // passes.
                nomEquipe.setText(nomduGroupe);
                nomgroupemembre.setText(nomduGroupe);

                // Récupèrer tous les membres de la bdd
                new EvenementsController().RecuperationMembres(idDuGroupe, new EvenementsController.DataStatusMembres() {
                    @Override
                    public void DataLesMembres(ArrayList<Membres> lesmembres) {
                        // Members go straight to the registered fragment listener.
                        membresListener.onDataReceivedMembre(lesmembres);

                        // Clearing empties the list object that an earlier
                        // setAboutDataListenerTuteur caller received. The reassignment below then
                        // swaps in a new list that such a caller does not see.
                        tuteursBdd.clear();
                        // Récupèrer tous les tuteurs de la bdd
                        new EvenementsController().RecuperationTuteurs(idDuGroupe, new EvenementsController.DataStatusTuteurs() {
                            @Override
                            public void DataLesTuteurs(ArrayList<Tuteurs> lestuteurs) {

                                tuteursBdd = lestuteurs;


                            }
                        });


                    }
                });


            }

        });


    }



    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Checks are independent ifs on the item text. "Match" matches only exactly, so "Match
        // amical" sets only the match type and leaves field visibility alone.
        String text = parent.getItemAtPosition(position).toString();
        if (text.contains("Entrainement")){

            // Training hides the match-only sections: match type, team, opposing club and
            // installation.
            typedematch.setVisibility(View.GONE);
            equipe.setVisibility(View.GONE);
            clubadverse.setVisibility(View.GONE);
            installation.setVisibility(View.GONE);
            event.setType_evenements("Entrainement");
        }

        if (text.equals("Match")){
            typedematch.setVisibility(View.VISIBLE);
            equipe.setVisibility(View.VISIBLE);
            clubadverse.setVisibility(View.VISIBLE);
            installation.setVisibility(View.VISIBLE);
            event.setType_evenements("Match");
        }
        if (text.contains("Match amical")){
            event.setType_match("Match amical");
        }
        if (text.contains("Plateau")){
            event.setType_match("Plateau");
        }
        if (text.contains("Tournoi")){
            event.setType_match("Tournoi");
        }

        // Repeat choices set only the repetition field; any other text leaves it as before.
        if (text.contains("Chaque semaine")){
            event.setRepetition("Chaque semaine");
        }
        if (text.contains("Toutes les deux semaines")){
            event.setRepetition("Toutes les deux semaines");
        }
        if (text.contains("Tous les mois")){
            event.setRepetition("Tous les mois");
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    // Préparation du choix de la date d'un évenement

    public void choixDeLaDate(TextView ladate){

        // A new dialog is built on every click, so its settings start fresh each time.
        final SwitchDateTimeDialogFragment dateTimeDialogFragment = SwitchDateTimeDialogFragment.newInstance(
                "Date & Heure de l'événement",
                "OK",
                "Cancel"

        );


        dateTimeDialogFragment.startAtCalendarView();
        dateTimeDialogFragment.set24HoursMode(true);

        Date date = new Date(System.currentTimeMillis());
        // Allowed range runs from now to five years ahead, with now preselected.
        dateTimeDialogFragment.setMinimumDateTime(date);

        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(Calendar.YEAR, 5); // Ajouter 5 ans à la date actuelle.
        Date currentDatePlusFive = c.getTime();
        dateTimeDialogFragment.setMaximumDateTime(currentDatePlusFive);

        dateTimeDialogFragment.setDefaultDateTime(date);

        try {
            dateTimeDialogFragment.setSimpleDateMonthAndDayFormat(new SimpleDateFormat("dd MMMM", Locale.getDefault()));
        } catch (SwitchDateTimeDialogFragment.SimpleDateMonthAndDayFormatException e) {
            // If the day-month format is refused, the error is only logged and the dialog still
            // shows in its default format.
            Log.e(TAG, e.getMessage());
        }

        // Set listener for date
        dateTimeDialogFragment.setOnButtonClickListener(new SwitchDateTimeDialogFragment.OnButtonClickListener() {
            @Override
            public void onPositiveButtonClick(Date date) {

                // On crée des strings pour les heures, jours, mois et minutes pour ajouter un 0 si inferieur à 10
                String dateday= String.valueOf(dateTimeDialogFragment.getDay());
                String dateminute = String.valueOf(dateTimeDialogFragment.getMinute());
                // The month is shifted by one to display it, and reversed with minus one for
                // Calendar below. For example, March comes back as 2 and shows as "03".
                String datemois = String.valueOf(dateTimeDialogFragment.getMonth()+1);
                String dateheure = String.valueOf(dateTimeDialogFragment.getHourOfDay());
                // Each part is padded to two digits, so 7 becomes "07". The text then reads "Le
                // dd-MM-yyyy à HHhmm".
                if ( dateheure.length() == 1){
                    dateheure = "0" + dateheure;
                }
                if (dateday.length()==1){
                    dateday = "0" + dateday;
                }
                if (dateminute.length()==1){
                    dateminute = "0"+dateminute;
                }
                if (datemois.length() == 1) {
                    datemois = "0" + datemois;
                }

                String dateString = String.valueOf("Le "+dateday+"-"+datemois+
                "-"+dateTimeDialogFragment.getYear())+" à "+dateheure+"h"+dateminute;

                ladate.setText(dateString);

                // Calendar attend un mois commençant à 0
                if (ladate == laDatedebut ){

                    event.setHeuredebut(dateheure+"h"+dateminute);
                    event.setDatedebut(dateday+"-"+datemois+
                            "-"+dateTimeDialogFragment.getYear());
                    // The padded strings parse back to plain ints ("09" gives 9), and the month
                    // goes back to 0-based. Seconds and milliseconds are left unchanged by this
                    // set.
                    mCalendarDebut.set(dateTimeDialogFragment.getYear(), Integer.parseInt(datemois) - 1, Integer.parseInt(dateday), Integer.parseInt(dateheure.toString()), Integer.parseInt(dateminute));


                }
                else {
                    // Any view other than laDatedebut is treated as the end date.
                    event.setHeurefin(dateheure + "h" + dateminute);
                    event.setDatefin(dateday + "-" + datemois +
                            "-" + dateTimeDialogFragment.getYear());
                    mCalendarFin.set(dateTimeDialogFragment.getYear(), Integer.parseInt(datemois) - 1, Integer.parseInt(dateday), Integer.parseInt(dateheure.toString()), Integer.parseInt(dateminute));
                }
            }

            @Override
            public void onNegativeButtonClick(Date date) {
            }
        });

        // Show
        dateTimeDialogFragment.show(getSupportFragmentManager(), "dialog_time");
    }

    protected void readClubsData() {
        // Each line of the raw club file is split on ';' and its second field becomes a club name.
        // Names keep file order, which is also the spinner order.
        InputStream is = getResources().openRawResource(R.raw.clubsfrance);
        BufferedReader reader = new BufferedReader(
                new InputStreamReader(is, Charset.forName("UTF-8"))
        );
        String line= "";

        try{
            while ((line = reader.readLine())!= null){

                String[] tokens = line.split(";");

               Club leclub = new Club();
               leclub.setNomClub(tokens[1]);


               maListeClubs.add(leclub);
               LesNomsClubs.add(leclub.getNomClub());
            }

        }
        catch (IOException e){
            e.printStackTrace();
        }
        finally {
            try {
                // Closing the reader also closes the underlying resource stream, even if reading
                // failed.
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

// ---------------------  FONCTIONS RECYCLERVIEW DES GROUPES
    public void recupererGroupesEvenements(){
        // Groups arrive as parallel id and name lists; only the names reach the adapter.
        new EvenementsController().recupererGroupeEvenements(new EvenementsController.DataStatusGroupes() {

            @Override
            public void DataLesIdEtNomsGroupes(List<String> lesid, List<String> lesnoms){

                // With no groups, no adapter is set and the first step shows an empty list.
                if (lesid.size() > 0 )
                {
                    lesNoms = lesnoms;
                    setAdapterChoixGroupe();

                }
            }
        });


    }

    private void setAdapterChoixGroupe(){
        // A new adapter is built on each call from the names only. A tap reports the row position
        // back as a string.
        Evenement_listegroupe_MyAdapterRecyclerView adapter = new Evenement_listegroupe_MyAdapterRecyclerView(lesNoms);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerViewGroupes.setLayoutManager(layoutManager);
        recyclerViewGroupes.setItemAnimator(new DefaultItemAnimator());
        recyclerViewGroupes.setAdapter(adapter);

        // Registers the static callback that receives the tapped position, which then comes to
        // onDataReceivedGroupeChoisi.
        Evenement_listegroupe_MyAdapterRecyclerView.setDataListenerGroupe(this::onDataReceivedGroupeChoisi);

    }

    @Override
    public void onDataReceivedGroupeChoisi(String pos) {
        // The position string is parsed back to an int for the controller lookup. The flipper
        // advances right away, before the group data has arrived.
        verifierCliqueGroupe(Integer.parseInt(pos));
        simpleViewFlipper.showNext();
    }

    @Override
    public void onDataMembreChoisi(ArrayList<Membres> lesMembresChoisi) {
        lesMembresCoche = lesMembresChoisi;
        majNombreParticipant();
    }

    /**
     * The four conditions cannot overlap, so exactly one label is set. For example, 3 members and
     * 0 tutors gives "3 membre(s)".
     */
    public void majNombreParticipant(){
        if(lesMembresCoche.size()>0 && lestuteursCoche.size() > 0){
            les_participant.setText(lesMembresCoche.size() +" membre(s)"+" / "+lestuteursCoche.size()+" tuteur(s)");
        }
        if (lesMembresCoche.size()>0 && lestuteursCoche.size() == 0){
            les_participant.setText(lesMembresCoche.size() +" membre(s)");
        }
        if (lesMembresCoche.size()==0 && lestuteursCoche.size() > 0){
            les_participant.setText(lestuteursCoche.size() +" tuteur(s)");
        }
        if (lesMembresCoche.size() == 0 && lestuteursCoche.size() == 0){
            les_participant.setText("Aucun participant séléctionné");
        }
    }

    @Override
    public void onDataTuteursChoisi(ArrayList<Tuteurs> lesTuteursChoisi) {
        lestuteursCoche = lesTuteursChoisi;
        majNombreParticipant();
    }




    /**
     * Stores the receiver that verifierCliqueGroupe will push member lists to.
     */
    public static void setAboutDataListenerMembre(OnAboutDataReceivedListenerMembreBdd listener) {
        membresListener = listener;
    }

    // Méthode pour permettre l'accès aux données depuis le fragment

    public static void setAboutDataListenerTuteur(OnAboutDataReceivedListenerTuteurBdd listener) {
        // Does not keep the listener. It hands over the current tutor list at once, which is empty
        // if no group's tutors have loaded yet.
        listener.onDataReceivedTuteurs(tuteursBdd);
    }


    /**
     * Implemented by the receiver of the member list of the chosen group.
     */
    public interface OnAboutDataReceivedListenerMembreBdd {
        void onDataReceivedMembre(ArrayList<Membres> membres);
    }
    // Interface pour permettre la transmission des utilisateurs vers création evenements
    public interface OnAboutDataReceivedListenerTuteurBdd {
        /**
         * Receives the tutor list when setAboutDataListenerTuteur is called.
         */
        void onDataReceivedTuteurs(ArrayList<Tuteurs> tuteurs);
    }


}
