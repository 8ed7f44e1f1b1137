/*
 * Shows the users who have a pending rights request, in two chained asynchronous steps.
 * DemandeDroitController first returns the ids of requesting users. Those ids are passed to
 * UserController.recupererLesUsers, whose list callback builds the RecyclerView adapter. Tapping
 * the toolbar opens Accueil and closes this screen.
 */
package com.sellelio.monclub.views;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sellelio.monclub.R;
import com.sellelio.monclub.controllers.DemandeDroitController;
import com.sellelio.monclub.controllers.UserController;
import com.sellelio.monclub.helpers.EducateursResponsables_MyAdapterRecyclerView;
import com.sellelio.monclub.models.Utilisateur;
import com.google.firebase.database.DatabaseError;

import java.util.ArrayList;
import java.util.HashMap;

public class EducateursResponsableDroits extends AppCompatActivity {


    private RecyclerView mRecyclerView;
    private EducateursResponsables_MyAdapterRecyclerView adapter;
    /**
     * Replaced by the list that the DataIdUsersDemande callback returns.
     */
    ArrayList<String> lesidutilisateursdemande = new ArrayList<>();
    Toolbar toolbar;
    static TextView initial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.educateursresponsables_listeutilisateurs);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        toolbar=(Toolbar) findViewById(R.id.my_toolbar);

        toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EducateursResponsableDroits.this, Accueil.class);
                startActivity(intent);
                finish();
            }
        });

        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview_educateursresponsables);
        DemandeDroitController demandeDroitController = new DemandeDroitController(this);
        // The user lookup starts inside this callback, so users are only fetched once the id list
        // has arrived.
        demandeDroitController.recupererIDUsersDemande(new DemandeDroitController.DataStatusIdUsersDemande() {
            @Override
            public void DataIdUsersDemande(ArrayList<String> lesIdUtilisateursDemande) {

                lesidutilisateursdemande = lesIdUtilisateursDemande;
                UserController userController = new UserController();
                userController.recupererLesUsers( lesidutilisateursdemande, new UserController.DataStatus() {
                               @Override
                               public void DataInfosUser(Utilisateur user) {

                               }

                               @Override
                               public void DataGetIdUser(String key, HashMap<String, Object> infosutilisateur) {

                               }

                               @Override
                               public void DataInfosLesUser(final ArrayList<Utilisateur> lesUtilisateurs) {

                                   // A new adapter is built each time the list callback fires,
                                   // replacing any earlier one.
                                   adapter = new EducateursResponsables_MyAdapterRecyclerView( lesUtilisateurs);

                                   // A vertical grid with one column lays the users out as a plain
                                   // top-to-bottom list.
                                   GridLayoutManager gridLayoutManager = new GridLayoutManager(EducateursResponsableDroits.
                                           this, 1, GridLayoutManager.VERTICAL, false);
                                   mRecyclerView.setLayoutManager(gridLayoutManager);
                                   mRecyclerView.setHasFixedSize(true);
                                   mRecyclerView.setAdapter(adapter);

                               }




                               @Override
                               public void onFailure(DatabaseError databaseError) {

                               }
                           }
                          );                }

            @Override
            public void onFailure(DatabaseError databaseError) {

            }

        });

    }
    public interface RecyclerViewReadyCallback {
        void onLayoutReady();
    }
}
