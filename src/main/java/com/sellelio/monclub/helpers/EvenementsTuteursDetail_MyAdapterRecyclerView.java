/*
 * Builds a checklist of tutors for one event from two lists: tutors of the groups and tutors
 * already linked to the event. The lists are merged and only one row is kept per id. Ids found
 * more than once count as already present, so their rows are greyed, stay ticked and add to the
 * count shown in the first row's header as "Tuteurs (present/total)". Ticking other rows, one by
 * one or with the tick-all box, fills lestuteursChoisi and moves that count. The invite button on
 * the last row marks each chosen tutor as waiting and hands them, keyed by id, with the event id
 * to EvenementsController.enregistrerTuteur.
 */
package com.sellelio.monclub.helpers;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sellelio.monclub.R;
import com.sellelio.monclub.controllers.EvenementsController;
import com.sellelio.monclub.models.Membres;
import com.sellelio.monclub.models.Tuteurs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Set;

public class EvenementsTuteursDetail_MyAdapterRecyclerView extends RecyclerView.Adapter<EvenementsTuteursDetail_MyAdapterRecyclerView.MyViewHolder> {

    private ArrayList<Tuteurs> lesTuteursGroupes = new ArrayList<>();
    private ArrayList<Tuteurs> lesTuteursEvenements = new ArrayList<>();
    private ArrayList<Tuteurs> lesTuteursTotal = new ArrayList<>();
    /**
     * Ids of lesTuteursTotal in the order it was first filled. This list is not trimmed when
     * lesTuteursTotal loses its repeats, so after the constructor its indices no longer match the
     * rows.
     */
    private ArrayList<String> lesTuteursTotalString = new ArrayList<>();
    /**
     * Ids that appear more than once in the merged lists, one entry each. A row whose id is here
     * counts as already present and cannot be unticked.
     */
    private ArrayList<String> lesdoublons = new ArrayList<>();
    private Membres administrateur = new Membres();
    private Integer position_administrateur = 0;
    /**
     * Tutors ticked in this list that were not already present; this is what the invite button
     * sends.
     */
    ArrayList<Tuteurs> lestuteursChoisi = new ArrayList<>();
    /**
     * Present count for the header. It starts at 0 here, is set in the constructor to the number
     * of repeated ids, then moves by one per single tick or untick.
     */
    Integer nb_tuteurs_presents = position_administrateur;
    /**
     * Holders that have been bound, each listed once. Index 0 is the holder whose view carries the
     * header, so every count update writes through holderBase.get(0).
     */
    private ArrayList<MyViewHolder> holderBase = new ArrayList<>();
    private String id_event;
    Activity activite;


    /**
     * Group tutors are added before event tutors, so when an id is in both lists the group's
     * object is the one kept. Example: group ids a, b, c and event ids b, d give ids a, b, c, b,
     * d. The only repeat is b, so the count starts at 1 and the rows are a, b, c, d, making the
     * header read "Tuteurs (1/4)".
     */
    public EvenementsTuteursDetail_MyAdapterRecyclerView(ArrayList<Tuteurs> lestuteurs_groupes, ArrayList<Tuteurs> lestuteurs_evenements,
                                                       Activity activity,String id_evenement) {
        this.lesTuteursGroupes = lestuteurs_groupes;
        this.lesTuteursEvenements = lestuteurs_evenements;
        this.id_event=id_evenement;
        this.activite = activity;




        //on réunit les deux listes ( groupe et évenement) dans la liste totale
        for (Tuteurs le_tuteur_groupe : lestuteurs_groupes)
        {
            lesTuteursTotal.add(le_tuteur_groupe);
            lesTuteursTotalString.add(le_tuteur_groupe.getIdTuteur().toString());
        }
        for (Tuteurs le_tuteur_evenement : lestuteurs_evenements)
        {
            lesTuteursTotal.add(le_tuteur_evenement);
            lesTuteursTotalString.add(le_tuteur_evenement.getIdTuteur().toString());
        }

        //on supprime les doublons à l'affichage
        lesdoublons=findDuplicatesInList(lesTuteursTotalString);
        nb_tuteurs_presents=lesdoublons.size();

        // Walking back from the end, each copy whose id already appears earlier is removed, so
        // one copy of each duplicated tutor remains.
        for(int i = lesTuteursTotal.size() - 1; i >= 0; i--){
            // indexOf gives the first index of the id. The parallel string list is left untouched,
            // so when walking downward its indices still match lesTuteursTotal at every i not yet
            // reached.
            if (lesTuteursTotalString.indexOf(lesTuteursTotalString.get(i)) < i)
            {
                this.lesTuteursTotal.remove(i);
            }
        }

    }

    /**
     * Holder of one row. Every row's layout also carries the header (count, tick-all) and the
     * invite button, shown only on the first and last rows by onBindViewHolder.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView initialTxt;
        private TextView prenom_nom;
        private CheckBox cochermembre;
        private TextView admin_verif;
        private LinearLayout ligne;

        private LinearLayout deja_invite;
        private LinearLayout linear_membres;
        private TextView nb_membres;
        private CheckBox check_all;
        private LinearLayout inviter;
        private Button inviter_click;



        public MyViewHolder(View view) {
            super(view);
            initialTxt = view.findViewById(R.id.initialutilisateur);
            prenom_nom = view.findViewById(R.id.nom_prenom_membre);
            cochermembre = view.findViewById(R.id.cocher_membre);
            admin_verif = view.findViewById(R.id.admin_verif);
            ligne = view.findViewById(R.id.la_ligne);

            deja_invite=view.findViewById(R.id.deja_invite);
            linear_membres=view.findViewById(R.id.linear_membres);
            nb_membres=view.findViewById(R.id.nb_membres);
            check_all=view.findViewById(R.id.check_all);
            inviter=view.findViewById(R.id.inviter);
            inviter_click=view.findViewById(R.id.inviter_click);


            //interface cochage membre

            cochermembre.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    //si true alors on ajoute le membre à la liste des choisis
                    if (cochermembre.isChecked()) {
                        //on verifie que le membre ne soit pas déja dans les invités sinon on lajoute dans la liste des membres choisi

                        if (!lesdoublons.contains(getTuteur(getAbsoluteAdapterPosition()).getIdTuteur()))
                        {
                            // Only a tutor not already present is added, so a present one is never
                            // sent again. Ids in lesdoublons are Strings, matched against the
                            // String from getIdTuteur.
                            lestuteursChoisi.add(getTuteur(getAbsoluteAdapterPosition()));
                            nb_tuteurs_presents=nb_tuteurs_presents+1;
                            // The header is redrawn at once with the new count over the number of
                            // rows, e.g. from "Tuteurs (1/4)" to "Tuteurs (2/4)".
                            holderBase.get(0).nb_membres.setText("Tuteurs ("+nb_tuteurs_presents.toString()+"/"+lesTuteursTotal.size()+")");

                        }
                    }
                    else {
                        //si le membre est déjà présent dans l'évènement, on le laisse coché
                        if (lesdoublons.contains(getTuteur(getAbsoluteAdapterPosition()).getIdTuteur()))
                        {
                            Toast.makeText(activite,"Le membre est déja présent dans l'évenement",Toast.LENGTH_SHORT).show();
                            // Unticking a present tutor is undone at once, so that box always
                            // stays ticked.
                            cochermembre.setChecked(true);
                        }
                        //sinon on lsupprime de la liste des membres choisi
                        else
                        {
                            // remove drops the first chosen tutor equal to this row's tutor. The
                            // count falls by one, e.g. from "Tuteurs (2/4)" back to "Tuteurs
                            // (1/4)".
                            lestuteursChoisi.remove(getTuteur(getAbsoluteAdapterPosition()));
                            nb_tuteurs_presents=nb_tuteurs_presents-1;
                            holderBase.get(0).nb_membres.setText("Tuteurs"+" ("+nb_tuteurs_presents.toString()+"/"+lesTuteursTotal.size()+")");
                        }
                    }
                }
            });

            // Holders are ticked or unticked as shown; the chosen tutors come from lesTuteursTotal.
            check_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                      // Only holders already bound are touched here; rows bound later take their
                      // tick from lesdoublons and lestuteursChoisi in onBindViewHolder.
                      if (check_all.isChecked())
                        {
                            for (MyViewHolder h : holderBase)
                            {
                                // Setting the box from code does not run cochermembre's click
                                // listener, so the choices and the count are set below instead.
                                h.cochermembre.setChecked(true);
                            }
                            // Only tutors not yet in the event or already chosen are added; all
                            // of them then count as present.
                            for (Tuteurs le_tuteur : lesTuteursTotal)
                            {
                                if (!lesdoublons.contains(le_tuteur.getIdTuteur().toString()) && !lestuteursChoisi.contains(le_tuteur))
                                {
                                    lestuteursChoisi.add(le_tuteur);
                                }
                            }
                            // Every row now counts as present, so the header reads total over
                            // total, e.g. "Tuteurs (4/4)".
                            nb_tuteurs_presents=lesTuteursTotal.size();
                            holderBase.get(0).nb_membres.setText("Tuteurs ("+lesTuteursTotal.size()+"/"+lesTuteursTotal.size()+")");
                        }
                        else
                        {
                            for (MyViewHolder holder : holderBase)
                            {
                                int position = holder.getAbsoluteAdapterPosition();
                                // Rows already present keep their tick. A holder with NO_POSITION
                                // is skipped because it has no row whose tutor can be looked up.
                                if (position != RecyclerView.NO_POSITION && !lesdoublons.contains(getTuteur(position).getIdTuteur().toString()))
                                {
                                    holder.cochermembre.setChecked(false);
                                }
                            }
                            // Clearing drops every choice, including those on rows never bound.
                            // The count goes back to the number of tutors already present, e.g.
                            // "Tuteurs (1/4)".
                            lestuteursChoisi.clear();
                            nb_tuteurs_presents=lesdoublons.size();
                            holderBase.get(0).nb_membres.setText("Tuteurs ("+nb_tuteurs_presents.toString()+"/"+lesTuteursTotal.size()+")");
                        }
                    }


            });


            inviter_click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    //on passe les tuteurs choisis en attente

                    for (Tuteurs le_tuteur : lestuteursChoisi)
                    {
                        // The status strings are set on the chosen objects themselves. These are
                        // the same objects held in lesTuteursTotal, so those rows' tutors change
                        // too.
                        le_tuteur.setRefuse("false");
                        le_tuteur.setEn_attente("true");
                        le_tuteur.setAccepte("false");

                    }

                    //et dans la bd:
                    HashMap<String, Tuteurs> lestuteurshashmap = Utils.convertArrayListToHashMapTuteurs(lestuteursChoisi);
                    // The map is keyed by tutor id, so two chosen entries with the same id leave
                    // one. With nothing chosen, an empty map is still sent.
                    EvenementsController evenementsController = new EvenementsController();
                    evenementsController.enregistrerTuteur(lestuteurshashmap,id_event,activite);


                }
            });

        }
    }

    @NonNull
    @Override
    public EvenementsTuteursDetail_MyAdapterRecyclerView.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses the same layout; the header and invite parts are shown or hidden per
        // position in onBindViewHolder.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.evenements_membres_details_list_items, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // Each holder is listed once; the one that last showed the first row, with the count
        // header, is kept at index 0.
        holderBase.remove(holder);
        holderBase.add(position==0 ? 0 : holderBase.size(), holder);

        if (position==0)
        {
            // Only the first row shows the header with the count and the tick-all box.
            holder.linear_membres.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.linear_membres.setVisibility(View.GONE);
        }

        // Initials are the first letters of first name and surname. An empty name throws
        // StringIndexOutOfBoundsException here.
        String initial_un=String.valueOf(lesTuteursTotal.get(position).getPrenom().charAt(0));
        String initial_deux=String.valueOf(lesTuteursTotal.get(position).getNom().charAt(0));

        holder.initialTxt.setText(initial_un+initial_deux);
        holder.prenom_nom.setText(String.valueOf(lesTuteursTotal.get(position).getPrenom() + " " + lesTuteursTotal.get(position).getNom()));

        // Already invited rows were counted as present when the list was built; other rows show
        // their own choice.
        if (lesdoublons.contains(lesTuteursTotal.get(position).getIdTuteur().toString()))
        {
            holder.ligne.setBackgroundColor(Color.parseColor("#E0E0E0"));
            holder.cochermembre.setChecked(true);
            holder.deja_invite.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.ligne.setBackgroundColor(Color.TRANSPARENT);
            // A recycled holder is reset from lestuteursChoisi; otherwise it would keep the tick
            // of the row it showed before.
            holder.cochermembre.setChecked(lestuteursChoisi.contains(getTuteur(position)));
            holder.deja_invite.setVisibility(View.GONE);
        }


        // holderBase.get(0) is the holder that last showed the first row.
        holderBase.get(0).nb_membres.setText("Tuteurs ("+nb_tuteurs_presents.toString()+"/"+lesTuteursTotal.size()+")");

        if (position == lesTuteursTotal.size()-1)
        {
            //sur la dernière ligne on affiche le bouton inviter
            holder.inviter.setVisibility(View.VISIBLE);
            // The last row's background is reset after the grey set above, so a last row that is
            // already present is not greyed.
            holder.ligne.setBackgroundColor(Color.TRANSPARENT);

        }
        else
        {
            holder.inviter.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return lesTuteursTotal.size();
    }

    /**
     * Positions index lesTuteursTotal after repeats are removed and must lie in 0..size-1.
     */
    public Tuteurs getTuteur(int position) {
        return lesTuteursTotal.get(position);
    }

    // function to identify the duplicate elements from the List
    public ArrayList<String> findDuplicatesInList(ArrayList<?> beanList) {


        // Each element is compared with equals against every other index, n·(n-1) comparisons in
        // all. Any value found at two indices goes into the LinkedHashSet once. The result
        // therefore lists each repeated value once, as text via toString, in order of first
        // appearance. Example: a, b, c, b, d yields just "b".
        ArrayList<String> lesId = new ArrayList<>();

        // The search's progress is printed to standard output.
        System.out.println("findDuplicatesInList::" + beanList);
        Object superString;
        //used LinkedHashSet to maintain insertion order
        Set<Object> duplicateRowSet = new LinkedHashSet<>();


        for (int i = 0; i < beanList.size(); i++) {

            superString = beanList.get(i);
            System.out.println("findDuplicatesInList::superString::" + superString);

            for (int j = 0; j < beanList.size(); j++) {

                if (i == j) continue;

                Object subString = beanList.get(j);
                System.out.println("findDuplicatesInList::subString::" + subString);

                if (superString.equals(subString)) {
                    duplicateRowSet.add(beanList.get(j));
                }

            }
        }

        System.out.println("findDuplicatesInList::duplicationSet::" + duplicateRowSet);

        for (Object d : duplicateRowSet)
        {
            lesId.add(d.toString());
        }

        return lesId;
    }

}
