/*
 * Shows events as rows, each built from one index taken across twenty-two parallel string lists
 * that the caller supplies. onCreateViewHolder inflates a row, and its holder attaches a click
 * handler. onBindViewHolder fills in the day, month, date text and group name. It then shows
 * either the reply counts or the user's own status, depending on whether the signed-in user
 * appears among the event's admins. A click sends every field of that row to the single static
 * EvenementChoisi listener, which has to be registered through setEvenementChoisi before any row
 * is tapped.
 */
package com.sellelio.monclub.helpers;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sellelio.monclub.R;
import com.google.firebase.auth.FirebaseAuth;

import java.util.List;

public class Evenement_MyAdapterRecyclerView extends RecyclerView.Adapter<Evenement_MyAdapterRecyclerView.MyViewHolder> {

    /**
     * Drives getItemCount, so every other list must hold at least as many entries as this one,
     * since binding and clicks read all of them by the same index.
     */
    private List<String> nom_evenements;
    /**
     * Static, so one listener serves every instance of this adapter and the most recent
     * setEvenementChoisi call wins.
     */
    private static EvenementChoisi evenementChoisi;
    List<String> lesid;
    List<String> lesnomsgroupe;
    List<String> les_date_debut_evenement;
    List<String> les_date_fin_evenement;
    List<String> les_heure_debut;
    List<String> les_heure_fin;
    List<String> les_administrateurs_groupes;
    List<String> membres_nb_accepte;
    List<String> membres_nb_attente;
    List<String> membres_nb_refuse;
    List<String>lesStatus;
    List<String>les_noms;
    List<String>les_prenoms;
    List<String>repetition;
    List<String>descriptions;
    List<String>type_evenements;
    List<String>lieus;
    List<String>type_profil;
    List<String>lesIdUsers;
    List<String>liens;
    List<String>id_groupe;

    /**
     * Stores the caller's list objects as given, not copies, so later changes to them appear once
     * the caller notifies the adapter. The parameter order differs from the field order: id comes
     * first, then name, start and end date, then group name, and callers must pass the lists in
     * exactly this order.
     */
    public Evenement_MyAdapterRecyclerView(List<String> lesid,List<String> nom_evenements, List<String> les_date_debut_evenement, List<String> les_date_fin_evenement,List<String> les_nom_groupe, List<String> les_heure_debut,List<String> les_heure_fin, List<String> les_administrateurs_groupes, List<String> membres_nb_accepte,  List<String> membres_nb_attente,  List<String> membres_nb_refuse,  List<String> lesStatus,  List<String> les_noms,  List<String> les_prenoms,  List<String> repetition,  List<String> descriptions,  List<String> type_evenements,  List<String> lieus,  List<String> type_profil,  List<String> lesIdUsers,  List<String> liens,  List<String> id_groupe) {
        this.nom_evenements = nom_evenements;
        this.lesid =lesid;
        this.lesnomsgroupe=les_nom_groupe;
        this.les_date_debut_evenement =les_date_debut_evenement;
        this.les_date_fin_evenement = les_date_fin_evenement;
        this.les_heure_debut=les_heure_debut;
        this.les_heure_fin=les_heure_fin;
        this.les_administrateurs_groupes=les_administrateurs_groupes;
        this.membres_nb_accepte=membres_nb_accepte;
        this.membres_nb_attente=membres_nb_attente;
        this.membres_nb_refuse=membres_nb_refuse;
        this.lesStatus=lesStatus;
        this.les_noms=les_noms;
        this.les_prenoms=les_prenoms;
        this.repetition=repetition;
        this.descriptions=descriptions;
        this.type_evenements=type_evenements;
        this.lieus=lieus;
        this.type_profil=type_profil;
        this.lesIdUsers=lesIdUsers;
        this.liens=liens;
        this.id_groupe=id_groupe;
    }

    @Override
    public Evenement_MyAdapterRecyclerView.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // lets the layout's parameters apply.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_item_evenement, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(v);
        return viewHolder;
    }

    /**
     * Non-static inner class, so the click handler can read the enclosing adapter's lists
     * directly.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView nom_evenement;
        TextView mois_evenement;
        TextView jour_evenement;
        TextView date_evenement;
        TextView nom_groupe;
        LinearLayout reponses_evenement;
        LinearLayout layout_status;
        TextView status_user;
        TextView check_accepte;
        TextView check_pause;
        TextView check_refuse;

        public MyViewHolder(View itemView) {
            super(itemView);

            nom_evenement  =   itemView.findViewById(R.id.nom_evenement);
            mois_evenement = itemView.findViewById(R.id.mois_evenement);
            jour_evenement = itemView.findViewById(R.id.jour_evenement);
            date_evenement = itemView.findViewById(R.id.date_evenement);
            nom_groupe= itemView.findViewById(R.id.event_nom_groupe);
            reponses_evenement= itemView.findViewById(R.id.reponses_evenement);
            layout_status= itemView.findViewById(R.id.layout_status);
            status_user= itemView.findViewById(R.id.status_user);


            check_accepte     =  itemView.findViewById(R.id.check_accepte);
            check_pause  =  itemView.findViewById(R.id.check_pause);
            check_refuse  =  itemView.findViewById(R.id.check_refuse);
            // The handler is attached once per holder, not on each bind, so it looks up the row's
            // position when clicked instead of keeping the position it was first bound to.
            itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    // Every argument is read at the same absolute position and passed in the exact
                    // parameter order of ReceivedEvenementChoisi; swapping two lists here would
                    // give the listener mismatched fields.
                    evenementChoisi.ReceivedEvenementChoisi(lesid.get(getAbsoluteAdapterPosition()),nom_evenements.get(getAbsoluteAdapterPosition()),les_date_debut_evenement.get(getAbsoluteAdapterPosition()),les_date_fin_evenement.get(getAbsoluteAdapterPosition()),lesnomsgroupe.get(getAbsoluteAdapterPosition()),les_heure_debut.get(getAbsoluteAdapterPosition()),les_heure_fin.get(getAbsoluteAdapterPosition()),les_administrateurs_groupes.get(getAbsoluteAdapterPosition()),membres_nb_accepte.get(getAbsoluteAdapterPosition()),membres_nb_attente.get(getAbsoluteAdapterPosition()),membres_nb_refuse.get(getAbsoluteAdapterPosition()),lesStatus.get(getAbsoluteAdapterPosition()),les_noms.get(getAbsoluteAdapterPosition()),les_prenoms.get(getAbsoluteAdapterPosition()),repetition.get(getAbsoluteAdapterPosition()),descriptions.get(getAbsoluteAdapterPosition()),type_evenements.get(getAbsoluteAdapterPosition()),lieus.get(getAbsoluteAdapterPosition()),type_profil.get(getAbsoluteAdapterPosition()),lesIdUsers.get(getAbsoluteAdapterPosition()),liens.get(getAbsoluteAdapterPosition()),id_groupe.get(getAbsoluteAdapterPosition()));

                }
            });
        }
    }
    @Override
    public void onBindViewHolder(Evenement_MyAdapterRecyclerView.MyViewHolder holder, int position)
    {
        //SI ADMINISTRATEUR ALORS AFFICHER LE NOMBRE DE PERSONNES, SINON LE STATUT DU MEMBRE
        holder.nom_evenement.setText(nom_evenements.get(position));
        holder.nom_groupe.setText(lesnomsgroupe.get(position));
        // The first two characters are taken as the day and characters 3 to 4 as the month. For a
        // start date beginning 14/03, the row shows 14 and convertMois receives 03, which gives
        // MAR. A start string shorter than five characters throws in substring.
        holder.jour_evenement.setText(les_date_debut_evenement.get(position).substring(0,2));
        String mois=convertMois(les_date_debut_evenement.get(position).substring(3,5));
        holder.mois_evenement.setText(mois);
        holder.date_evenement.setText("Le "+les_date_debut_evenement.get(position)+ " à " + les_heure_debut.get(position));


        // The admins value is one string per event. The row counts as an admin row when the
        // signed-in user's id appears anywhere inside that string.
        if(les_administrateurs_groupes.get(position).contains(FirebaseAuth.getInstance().getUid())){
            // One block is shown and the other hidden, so a recycled row keeps only the block of
            // the event it now shows.
            holder.reponses_evenement.setVisibility(View.VISIBLE);
            holder.layout_status.setVisibility(View.GONE);
            // The three counts are already strings and are shown as-is, one per reply kind:
            // accepted, pending, refused.
            holder.check_accepte.setText(membres_nb_accepte.get(position).toString());
            holder.check_pause.setText(membres_nb_attente.get(position).toString());
            holder.check_refuse.setText(membres_nb_refuse.get(position).toString());
        }
        else{
            holder.layout_status.setVisibility(View.VISIBLE);
            holder.reponses_evenement.setVisibility(View.GONE);
            // Non-admins see only their own answer for this event, taken from the status list at
            // the same index.
            holder.status_user.setText(lesStatus.get(position).toString());

        }


    }
    /**
     * Lets a caller map a position back to the event name without reaching into the list.
     */
    public String getNomEvenement(int position){
        return nom_evenements.get(position).toString();
    }


    @Override
    public int getItemCount() {
        return nom_evenements.size();
    }

    /**
     * Has to be called before any row is clicked, because the click handler calls the listener
     * without checking it.
     */
    public static void setEvenementChoisi(EvenementChoisi listener){
        evenementChoisi = listener;
    }

    /**
     * The callback receives all twenty-two fields of the clicked row as strings, in the same order
     * the click handler reads them.
     */
    public interface EvenementChoisi{
        public void ReceivedEvenementChoisi(String idEvenement,String nomEvenement,String dateDebut, String dateFin,String nomGroupe,String heureDebut, String heureFin,String administrateurs, String nbAccepte,  String nbAttente,  String nbRefuse,  String status,  String nom,  String prenom,  String repetition,  String description,  String typeEvenement,  String lieu,  String typeProfil,  String idUser,  String lien,  String idGroupe);
    }

    /**
     * Turns a two-character month number into a French three- or four-letter abbreviation for the
     * month label.
     */
    public String convertMois(String numeroMois){

        String result="";


        // The tests run in order with contains; for the two-character input that onBindViewHolder
        // passes, this acts like an exact match, for example 11 matches only the NOV branch.
        if(numeroMois.contains("01")){
            result="JAN";
        }
        else if(numeroMois.contains("02")){
            result="FEV";
        }
        else if(numeroMois.contains("03")){
            result="MAR";
        }
        else if(numeroMois.contains("04")){
            result="AVR";
        }
        else if(numeroMois.contains("05")){
            result="MAI";
        }
        else if(numeroMois.contains("06")){
            result="JUIN";
        }
        else if(numeroMois.contains("07")){
            result="JUIL";
        }
        else if(numeroMois.contains("08")){
            result="AOUT";
        }
        else if(numeroMois.contains("09")){
            result="SEP";
        }
        else if(numeroMois.contains("10")){
            result="OCT";
        }
        else if(numeroMois.contains("11")){
            result="NOV";
        }
        else if(numeroMois.contains("12")){
            result="DEC";
        }

        // Input that matches no branch leaves result empty, so the month label shows nothing.
        return result;
    }
}
