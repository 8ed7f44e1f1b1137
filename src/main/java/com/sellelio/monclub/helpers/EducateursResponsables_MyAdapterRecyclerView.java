/*
 * Lists Utilisateur records as rows showing initials, name, email, an actif/inactif status read
 * from getAdministrateur, and a pending-request label when getDemande holds "En attente". A tap
 * flips the administrateur value on the in-memory object, then opens a confirmation dialog.
 * Cancelling flips it back. Confirming looks up the user's key through UserController and writes
 * the administrateur field under users/<uid>. When the user had a pending request, the confirm
 * step also removes it through DemandeDroitController. It then starts a new
 * EducateursResponsableDroits activity and finishes the current one. The list given to the
 * constructor is kept by reference and shared by binding and the tap handler.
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
import com.sellelio.monclub.controllers.DemandeDroitController;
import com.sellelio.monclub.controllers.UserController;
import com.sellelio.monclub.models.Utilisateur;
import com.sellelio.monclub.views.EducateursResponsableDroits;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class EducateursResponsables_MyAdapterRecyclerView extends RecyclerView.Adapter<EducateursResponsables_MyAdapterRecyclerView.MyViewHolder> {

    private ArrayList<Utilisateur> lesUtilisateurs;

    /**
     * The caller's list is kept by reference, so taps change the caller's Utilisateur objects, and
     * its size is the row count.
     */
    public EducateursResponsables_MyAdapterRecyclerView( ArrayList<Utilisateur> lesuserss) {

        lesUtilisateurs = lesuserss;
    }

    /**
     * Inflates educateursresponsables_list_items; attachToRoot is false because RecyclerView adds
     * the row to the parent itself.
     */
    @NonNull
    @Override
    public EducateursResponsables_MyAdapterRecyclerView.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.educateursresponsables_list_items, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * charAt(0) needs non-empty first and last names; an empty one throws
     * StringIndexOutOfBoundsException during binding.
     */
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, @SuppressLint("RecyclerView") int position) {

        //On recupere la premier lettre du prenom
        String initial_un=String.valueOf((lesUtilisateurs.get(position)).getPrenom().charAt(0));
        //On recupere la premier lettre du nom
        String initial_deux=String.valueOf((lesUtilisateurs.get(position)).getNom().charAt(0));
        //on applique dans le lettre identifiant;
        String initiales=initial_un+initial_deux;
        // Initials join the first letter of the first name and the first letter of the last name,
        // so a prenom starting with C and a nom starting with D show "CD".
        holder.initialTxt.setText(initiales);
        holder.nameTxt.setText(lesUtilisateurs.get(position).getNom() + " ");
        holder.prenomTxt.setText(lesUtilisateurs.get(position).getPrenom());
        holder.courrielTxt.setText(lesUtilisateurs.get(position).getEmail());

        // Matches by contains, so any demande value containing "En attente" counts as pending;
        // getDemande must not be null.
        if(lesUtilisateurs.get(position).getDemande().contains("En attente"))
        {
            // Text and visibility are both set on every pending bind, so a holder reused from a
            // hidden row shows the label again.
            holder.statut.setText("En attente de validation");
            holder.statut.setVisibility(View.VISIBLE);

        }else
        {
            // INVISIBLE keeps the space; the pending branch shows a recycled holder's label again.
            holder.statut.setVisibility(View.INVISIBLE);
        }

        // Any administrateur value containing "inactif" shows as inactive; everything else,
        // whatever its text, shows as actif.
        if (lesUtilisateurs.get(position).getAdministrateur().contains("inactif"))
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
    public int getItemCount() { return lesUtilisateurs.size(); }

    public class MyViewHolder extends RecyclerView.ViewHolder{

        /**
         * statut is the only view that is hidden and shown per row; the others are rewritten on
         * every bind.
         */
        private TextView initialTxt, nameTxt, prenomTxt, courrielTxt, droitTxt, indicateurCouleur, statut;

        public MyViewHolder(View view){
            super(view);
            initialTxt=(TextView) view.findViewById(R.id.initialutilisateur);
            nameTxt=(TextView) view.findViewById(R.id.nom_prenom_membre);
            prenomTxt=(TextView) view.findViewById(R.id.prenom_utilisateur);
            courrielTxt=(TextView) view.findViewById(R.id.email_utilisateur);
            droitTxt=(TextView) view.findViewById(R.id.droit_utilisateur);
            indicateurCouleur=(TextView) view.findViewById(R.id.roundcolor);
            statut=(TextView) view.findViewById(R.id.statut);
            // The same context builds the dialog and the Intent, and is finally cast to Activity
            // for finish, so the rows must live in an Activity.
            Context context=view.getContext();

            ViewGroup viewGroup=(ViewGroup) view.findViewById(android.R.id.content);

            // The position is read when the tap happens, not when the holder is built, so reused
            // holders act on their current user.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view)
                {
                    //on recupere la position de l'element sur le quel on clique
                    Utilisateur user = lesUtilisateurs.get(getAdapterPosition());

                    //on modifie le statut de l'élément sur lequel on à cliqué
                    if (user.getAdministrateur().contains("inactif"))
                    {
                        // The status is flipped before the dialog opens; a value of "inactif"
                        // becomes "actif" here and stays unsaved until confirmation.
                        user.setAdministrateur("actif");

                    }else
                    {
                        user.setAdministrateur("inactif");

                    }

                    AlertDialog.Builder builder= new AlertDialog.Builder(context);
                    View view_dialog= LayoutInflater.from(context).inflate(R.layout.activity_dialogdroit, viewGroup, false);
                    // With cancelling disabled, back and outside touches do nothing, so the only
                    // way out is a button, and annuler is the step that reverses the flip.
                    builder.setCancelable(false);
                    builder.setView(view_dialog);
                    TextView envoyer = (TextView) view_dialog.findViewById(R.id.accepter);
                    TextView cancel = (TextView) view_dialog.findViewById(R.id.annuler);
                    TextView nomprenom = (TextView) view_dialog.findViewById(R.id.nomprenom_utilisateur_droits);
                    nomprenom.setText(user.getPrenom() + " " + user.getNom());

                    AlertDialog alertDialog=builder.create();
                    // The window is read after create, when it exists; the transparent background
                    // leaves only the dialog layout's own drawing visible.
                    alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


                    // Confirming saves the value already flipped on user and, for pending
                    // requests, removes the request.
                    envoyer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            //On recupere l'ID de l'utilisateur enregistré
                            UserController userController = new UserController();
                            userController.recupererIdUserDroit(user, new UserController.DataStatus() {
                                // Only DataGetIdUser is acted on; the other DataStatus callbacks
                                // are left empty.
                                @Override
                                public void DataInfosUser(Utilisateur lesinfosuser) {

                                }

                                @Override
                                public void DataInfosLesUser(ArrayList<Utilisateur> lesUtilisateurs) {

                                }

                                @Override
                                public void DataGetIdUser(String uid, HashMap<String , Object> lesinfosuser) {

                                    // Targets the users/<uid> node under the reference returned by
                                    // FirebaseDatabaseHelper, with uid coming from the lookup.
                                    DatabaseReference ref=FirebaseDatabaseHelper.getCurrentRef().child("users/"+uid);

                                    //On remplace l'ancien utilisateur avec la clé associée par le nouveau
                                    lesinfosuser.replace(uid, user);

                                    //On mets à jour les informations de l'utilisateur
                                    Map<String, Object> childUpdates = new HashMap<>();
                                    // The single-key map makes updateChildren touch only
                                    // administrateur; the other fields of the user node keep their
                                    // values.
                                    childUpdates.put("administrateur", user.getAdministrateur());

                                    ref.updateChildren(childUpdates);

                                    //On supprime la demande de droit en attente
                                    if (user.getDemande().contains("En attente"))
                                    {
                                        // The request is removed whether the new status is actif
                                        // or inactif; the check reads the demande value held in
                                        // memory since binding.
                                        DemandeDroitController demandeDroitController = new DemandeDroitController();
                                        demandeDroitController.supprimerDemande(uid);

                                    }

                                    //Démarrer l'activité de modificiation des droits.
                                    Intent intent= new Intent(context, EducateursResponsableDroits.class);
                                    // The list reappears with the saved status through a new
                                    // EducateursResponsableDroits and the finish below; the
                                    // adapter is never notified.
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


                    // Cancelling applies the flip a second time: "inactif", then "actif" on the
                    // tap, then back to "inactif" here.
                    cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            //on annule la modification du statut
                            if (user.getAdministrateur().contains("inactif"))
                            {
                                user.setAdministrateur("actif");
                            }else
                            {
                                user.setAdministrateur("inactif");
                            }

                            alertDialog.dismiss();
                        }
                    });

                    // Both button listeners are set before the dialog is shown.
                    alertDialog.show();


                }
            });
        }

    }
}
