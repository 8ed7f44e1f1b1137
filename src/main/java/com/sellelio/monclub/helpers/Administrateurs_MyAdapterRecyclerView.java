/*
 * Lists Utilisateur records as rows showing initials, name, email and an actif/inactif status read
 * from getAdministrateurglobal, and lets a tap flip that status. The tap changes the in-memory
 * object first, then opens a confirmation dialog. Cancelling flips the value back. Confirming asks
 * UserController for the user's database key and writes only the administrateurglobal field under
 * users/<uid>. After the write, a new AdministrateurDroits activity is started and the current one
 * is finished. The constructor keeps the caller's list itself, so rows and taps work on the
 * caller's objects.
 */
package com.sellelio.monclub.helpers;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.sellelio.monclub.R;
import com.sellelio.monclub.controllers.UserController;
import com.sellelio.monclub.models.Utilisateur;
import com.sellelio.monclub.views.AdministrateurDroits;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class Administrateurs_MyAdapterRecyclerView extends RecyclerView.Adapter<Administrateurs_MyAdapterRecyclerView.MyViewHolder> {

    private ArrayList<Utilisateur> lesUtilisateurs;

    /**
     * Keeps the given list by reference; its size sets the row count.
     */
    public Administrateurs_MyAdapterRecyclerView( ArrayList<Utilisateur> lesuserss) {

        lesUtilisateurs = lesuserss;
    }

    /**
     * Parent is passed only for layout parameters (attachToRoot false), since RecyclerView
     * attaches the row itself.
     */
    @NonNull
    @Override
    public Administrateurs_MyAdapterRecyclerView.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.administrateursdroits_list_items, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * Both getPrenom and getNom must be non-empty here, because charAt(0) on an empty string
     * throws StringIndexOutOfBoundsException.
     */
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, @SuppressLint("RecyclerView") int position) {

        //On recupere la premier lettre du prenom
        String initial_un=String.valueOf((lesUtilisateurs.get(position)).getPrenom().charAt(0));
        //On recupere la premier lettre du nom
        String initial_deux=String.valueOf((lesUtilisateurs.get(position)).getNom().charAt(0));
        //on applique dans le lettre identifiant;
        String initiales=initial_un+initial_deux;
        // First letter of the first name, then the first letter of the last name: a prenom
        // starting with A and a nom starting with B give "AB".
        holder.initialTxt.setText(initiales);
        holder.nameTxt.setText(lesUtilisateurs.get(position).getNom() + " ");
        holder.prenomTxt.setText(lesUtilisateurs.get(position).getPrenom());
        holder.courrielTxt.setText(lesUtilisateurs.get(position).getEmail());

        // contains, not equals, decides the status: any value holding "inactif" shows as inactive,
        // and any other value shows as actif.
        if (lesUtilisateurs.get(position).getAdministrateurglobal().contains("inactif"))
        {
            holder.droitTxt.setText("inactif");
            // A recycled holder may still carry the green indicator of an earlier active user.
            holder.indicateurCouleur.setBackgroundResource(0);

        }else{
            holder.droitTxt.setText("actif");
            holder.indicateurCouleur.setBackgroundResource(R.drawable.round_account_green);

        }

    }

    @Override
    public int getItemCount() {
        return lesUtilisateurs.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{

        private TextView initialTxt, nameTxt, prenomTxt, courrielTxt, droitTxt, indicateurCouleur;

        public MyViewHolder(View view){
            super(view);
            initialTxt=(TextView) view.findViewById(R.id.initialutilisateur);
            nameTxt=(TextView) view.findViewById(R.id.nom_prenom_membre);
            prenomTxt=(TextView) view.findViewById(R.id.prenom_utilisateur);
            courrielTxt=(TextView) view.findViewById(R.id.email_utilisateur);
            droitTxt=(TextView) view.findViewById(R.id.droit_utilisateur);
            indicateurCouleur=(TextView) view.findViewById(R.id.roundcolor);
            // The captured context serves the dialog, the Intent and the final finish call, which
            // casts it to Activity, so rows must be inflated from an Activity context.
            Context context=view.getContext();

            ViewGroup viewGroup=(ViewGroup) view.findViewById(android.R.id.content);

            // getAdapterPosition is read at tap time, so a recycled holder acts on the user it
            // currently shows.
            view.setOnClickListener(new View.OnClickListener() {
                @SuppressLint("ResourceAsColor")
                @Override
                public void onClick(View view)
                {
                    //on recupere la position de l'element sur le quel on clique
                    Utilisateur user = lesUtilisateurs.get(getAdapterPosition());

                    //on modifie le statut de l'élément sur lequel on à cliqué
                    if (user.getAdministrateurglobal().contains("inactif"))
                    {
                        // "inactif" becomes "actif" and "actif" becomes "inactif"; the change
                        // stays in memory until the dialog is confirmed.
                        user.setAdministrateurglobal("actif");

                    }else
                    {
                        user.setAdministrateurglobal("inactif");

                    }

                    AlertDialog.Builder builder= new AlertDialog.Builder(context);
                    View view_dialog= LayoutInflater.from(context).inflate(R.layout.activity_dialogdroit, viewGroup, false);
                    // Not cancellable, so a back press or an outside touch cannot close it; the
                    // user has to pick a button, and only annuler undoes the toggle.
                    builder.setCancelable(false);
                    builder.setView(view_dialog);
                    TextView envoyer = (TextView) view_dialog.findViewById(R.id.accepter);
                    TextView cancel = (TextView) view_dialog.findViewById(R.id.annuler);
                    TextView nomprenom = (TextView) view_dialog.findViewById(R.id.nomprenom_utilisateur_droits);
                    nomprenom.setText(user.getPrenom() + " " + user.getNom());

                    AlertDialog alertDialog=builder.create();
                    // The window exists only after create; a transparent background leaves only
                    // the inflated layout's own drawing visible.
                    alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


                    // The new status is already on user, so confirming only looks up the key and
                    // saves the value.
                    envoyer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            //On recupere l'ID de l'utilisateur enregistré
                            UserController userController = new UserController();
                            userController.recupererIdUserDroit(user, new UserController.DataStatus() {
                                // Only DataGetIdUser acts on the result; the other DataStatus
                                // callbacks are left empty.
                                @Override
                                public void DataInfosUser(Utilisateur lesinfosuser) {

                                }

                                @Override
                                public void DataInfosLesUser(ArrayList<Utilisateur> lesUtilisateurs) {

                                }

                                @Override
                                public void DataGetIdUser(String uid, HashMap<String , Object> lesinfosuser) {

                                    DatabaseReference ref=FirebaseDatabaseHelper.getCurrentRef().child("users/"+uid);

                                    //On remplace l'ancien utilisateur avec la clé associée par le nouveau
                                    lesinfosuser.replace(uid, user);

                                    //On mets à jour les informations de l'utilisateur
                                    Map<String, Object> childUpdates = new HashMap<>();
                                    // With a single key, updateChildren changes only
                                    // administrateurglobal and leaves the other fields of the node
                                    // as they were.
                                    childUpdates.put("administrateurglobal", user.getAdministrateurglobal());

                                    ref.updateChildren(childUpdates);

                                    //Démarrer l'activité de modificiation des droits.
                                    Intent intent= new Intent(context, AdministrateurDroits.class);
                                    // The list comes back with the saved status through a fresh
                                    // AdministrateurDroits and the finish below, not through an
                                    // adapter notification.
                                    context.startActivity(intent);

                                    //On affiche un petit message
                                    Toast.makeText(view.getContext(),"Statut de " + user.getPrenom() + " " + user.getNom() + " mis à jour !",Toast.LENGTH_SHORT).show();
                                    ((Activity)context).finish();

                                }

                                @Override
                                public void onFailure(DatabaseError databaseError) {

                                }
                            });

                        }
                    });


                    // Repeats the same flip, so the value returns to its state before the tap:
                    // "actif", then "inactif" on the tap, then "actif" again here.
                    cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            //on annule la modification du statut
                            if (user.getAdministrateurglobal().contains("inactif"))
                            {
                                user.setAdministrateurglobal("actif");
                            }else
                            {
                                user.setAdministrateurglobal("inactif");
                            }

                            alertDialog.dismiss();
                        }
                    });

                    alertDialog.show();


                }
            });
        }

    }
}
