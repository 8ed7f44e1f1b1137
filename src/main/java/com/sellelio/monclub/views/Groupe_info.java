/*
 * Shows one chosen group: its name, a member count and three tabs (Evénements, Posts, Fichiers)
 * backed by a ViewPager2 fragment adapter. The group's name and list position come from the
 * launching Intent. The position feeds a group lookup whose result gives the group id and a link.
 * The link is pushed to every registered OnAboutDataReceivedListener, and the id drives a second
 * lookup that counts members. The lookups run again on every tab selection, so listeners added
 * later receive the link.
 */
package com.sellelio.monclub.views;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.widget.ViewPager2;

import com.sellelio.monclub.R;
import com.sellelio.monclub.controllers.GroupeController;
import com.sellelio.monclub.fragments.FragmentAdapter_affichergroupe;
import com.sellelio.monclub.models.Groupe;
import com.sellelio.monclub.models.Membres;
import com.sellelio.monclub.models.Tuteurs;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.database.DatabaseError;

import java.util.ArrayList;
import java.util.List;

public class Groupe_info extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {


    TextView lenomdugroupe;
    ImageView retourgroupe;
    Button nombre_membre;
    Groupe leGroupeEnCours;
    TabLayout tabLayout;
    ViewPager2 pager2;
    FragmentAdapter_affichergroupe adapter;
    /**
     * Set from each group lookup result and passed to the member lookup.
     */
    private String idGroupe;
    /**
     * Listeners are only appended here; the same listener added twice is notified twice.
     */
    private ArrayList<OnAboutDataReceivedListener> ListmAboutDataListener = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.legroupedetail);

        //Bloc permettant de bloquer l'affichage en portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        lenomdugroupe = findViewById(R.id.lenomdugroupe);
        retourgroupe = findViewById(R.id.retour_legroupedetail);
        nombre_membre = findViewById(R.id.nb_membres);

        //Méthode permettant d'afficher le nom du groupe.
        recupererDetailGroupe();

        retourgroupe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow opens a new group list and finishes this screen, rather than
                // returning to an earlier instance.
                Intent intent = new Intent(Groupe_info.this, Groupe_affichergroupes.class);
                startActivity(intent);
                finish();

            }
        });

        tabLayout = findViewById(R.id.tab_layout);
        pager2 = findViewById(R.id.view_pager2);
        FragmentManager fm = getSupportFragmentManager();
        // The adapter uses this activity's lifecycle, so its fragments follow this screen's
        // lifecycle.
        adapter = new FragmentAdapter_affichergroupe(fm, getLifecycle());
        pager2.setAdapter(adapter);

        // Tab order must match the adapter's page order, because tab positions 0, 1 and 2 are used
        // directly as page indexes.
        tabLayout.addTab(tabLayout.newTab().setText("Evénements"));
        tabLayout.addTab(tabLayout.newTab().setText("Posts"));
        tabLayout.addTab(tabLayout.newTab().setText("Fichiers"));

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                pager2.setCurrentItem(tab.getPosition());
                // Each tab change re-runs both lookups, which repeats the member count and
                // notifies all current listeners again.
                recupererDetailGroupe();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        pager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the tab strip in step when the user swipes between pages.
                tabLayout.selectTab(tabLayout.getTabAt(position));
            }
        });
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Returns false and starts nothing, so no item is marked as selected.
        return false;
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    public interface OnAboutDataReceivedListener {
        void onDataReceived(String data);
    }

    public void setAboutDataListener(OnAboutDataReceivedListener listener) {
        ListmAboutDataListener.add(listener);
    }


    //Méthode pour récupérer le nom et les infos du groupe choisi
    public void recupererDetailGroupe(){
        Intent intent = getIntent();
        if(intent != null){
            // Without the "itemchoisi" extra nothing is loaded: the name, the member count and the
            // listeners all stay untouched.
            if(intent.hasExtra("itemchoisi")){
                String LeGroupeItem = intent.getStringExtra("itemchoisi");
                lenomdugroupe.setText(LeGroupeItem);

                // The click position picks the group in the controller's list; a missing extra
                // falls back to 0, which is the first group.
                int positionItemListe = intent.getIntExtra("positionclick",0);

                new GroupeController().recupererInfosGroupe(positionItemListe,new GroupeController.DataStatus() {
                    @Override
                    public void DataLesIdEtNoms(List<String> lesid, List<String> lesnoms) {

                    }

                    @Override
                    public void DatalesInfosduGroupe(String lelien, String idDuGroupe, String nomGroupe) {
                        // The id is saved first because the member lookup below reads it from this
                        // field.
                        Groupe_info.this.idGroupe = idDuGroupe;
                        for (OnAboutDataReceivedListener listener : ListmAboutDataListener) {
                           listener.onDataReceived(lelien);
                        }

                        //Méthode pour récupérer le nombre de membres du groupe
                        new GroupeController().lancerRequeteRecuperationMembres(idGroupe, new GroupeController.DataStatus() {
                            @Override
                            public void DataLesIdEtNoms(List<String> lesid, List<String> lesnoms) {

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

                            // Each entry in lesNoms counts as one member, so 12 names give "12
                            // membres"; lesPrenoms is not used.
                            @Override
                            public void DataLesNomsPrenoms(List<String> lesNoms, List<String> lesPrenoms) {
                                // Le nombre de noms reçus donne le nombre de membres
                                nombre_membre.setText(lesNoms.size()+" membres");


                            }

                            @Override
                            public void onFailure(DatabaseError databaseError) {
                                // The same message is used whether the member count or the group
                                // details fail to load.
                                Toast.makeText(Groupe_info.this, "Le groupe n'a pas pu être chargé", Toast.LENGTH_LONG).show();
                            }
                        });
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
                        Toast.makeText(Groupe_info.this, "Le groupe n'a pas pu être chargé", Toast.LENGTH_LONG).show();
                    }
                });
            }
        }

    }
}
