/*
 * Lists every user record for editing the global administrator right. One read of the whole users
 * node fills the list when the screen opens. The list shows the data as it was at that moment and
 * is not refreshed by later changes. Tapping the toolbar goes back to Accueil.
 */
package com.sellelio.monclub.views;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sellelio.monclub.R;
import com.sellelio.monclub.controllers.UserController;
import com.sellelio.monclub.helpers.Administrateurs_MyAdapterRecyclerView;
import com.sellelio.monclub.models.Utilisateur;
import com.google.firebase.database.DatabaseError;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Liste tous les utilisateurs avec leur droit d'administrateur global ; un clic le modifie.
 */
public class AdministrateurDroits extends AppCompatActivity {

    private RecyclerView mRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the layout of the responsible educators list, so the view ids below come from
        // that layout.
        setContentView(R.layout.educateursresponsables_listeutilisateurs);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        Toolbar toolbar = (Toolbar) findViewById(R.id.my_toolbar);
        // Starts Accueil and finishes this screen, so back does not return here.
        toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AdministrateurDroits.this, Accueil.class));
                finish();
            }
        });

        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview_educateursresponsables);
        // A single-value read: the adapter is built once, from the snapshot taken when the screen
        // opens.
        new UserController().recupererTousLesUsers(new UserController.DataStatus() {
            @Override
            public void DataInfosUser(Utilisateur user) {

            }

            @Override
            public void DataInfosLesUser(ArrayList<Utilisateur> lesUtilisateurs) {
                // A one-column vertical grid, which shows the users as a plain list. It is set
                // inside the callback, together with the adapter.
                mRecyclerView.setLayoutManager(new GridLayoutManager(AdministrateurDroits.this, 1, GridLayoutManager.VERTICAL, false));
                mRecyclerView.setHasFixedSize(true);
                mRecyclerView.setAdapter(new Administrateurs_MyAdapterRecyclerView(lesUtilisateurs));
            }

            @Override
            public void DataGetIdUser(String key, HashMap<String, Object> infosutilisateur) {

            }

            @Override
            public void onFailure(DatabaseError databaseError) {

            }
        });
    }
}
