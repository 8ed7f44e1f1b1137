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

import androidx.recyclerview.widget.RecyclerView;

import com.sellelio.monclub.R;
import com.sellelio.monclub.controllers.EvenementsController;
import com.sellelio.monclub.models.Membres;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Set;

public class EvenementsMembresDetail_MyAdapterRecyclerView extends RecyclerView.Adapter<EvenementsMembresDetail_MyAdapterRecyclerView.MyViewHolder> {
    private ArrayList<Membres> lesMembresGroupes = new ArrayList<Membres>();
    private ArrayList<Membres> lesMembresEvenements = new ArrayList<Membres>();
    private ArrayList<Membres> lesMembresTotal = new ArrayList<Membres>();
    private ArrayList<String> lesMembresTotalString = new ArrayList<String>();
    private ArrayList<String> lesdoublons = new ArrayList<>();
    boolean cocher_totalite_membre = false;

    private ArrayList<MyViewHolder> holderBase = new ArrayList<MyViewHolder>();

    private Membres administrateur = new Membres();
    private Integer position_administrateur = 0;
    // Interface pour s'assurer que les classes d'activité d'appel implémentent callback
    public interface datamembrerecyclerview {
        void onDataMembreChoisi(ArrayList<Membres> lesmembrechoisi); // Mthode appele quand les données sont reçues de RecyclerView
    }
    // Interface pour s'assurer que les classes d'activité d'appel implémentent callback
    public interface OnAboutDataReceivedListener {
        void onDataReceivedMembreChoisi(ArrayList<Membres> lesmembrechoisi); // Mthode appele quand les données sont reçues de RecyclerView
    }
    private static OnAboutDataReceivedListener ListmAboutDataListener;
    private static datamembrerecyclerview datamembrerecycler;
    ArrayList<Membres> lesmembrechoisi = new ArrayList<>();
    Integer nb_membres_presents = 0;
    private String id_event;
    Activity activite;
    // Constructeur
    public EvenementsMembresDetail_MyAdapterRecyclerView(ArrayList<Membres> lesmembres_groupes,ArrayList<Membres> lesmembres_evenements, Activity activity,String id_evenement) {
        this.lesMembresGroupes = lesmembres_groupes;
        this.lesMembresEvenements = lesmembres_evenements;
        this.id_event = id_evenement;
        this.activite = activity;
        // Group members go in first, then event members, so lesMembresTotal and
        // lesMembresTotalString keep the same order until duplicates are removed.
        for(Membres le_membre_groupe : lesmembres_groupes){
            this.lesMembresTotal.add(le_membre_groupe);
            this.lesMembresTotalString.add(le_membre_groupe.getId().toString());
        }

        for(Membres le_membre_evenement : lesmembres_evenements){
            this.lesMembresTotal.add(le_membre_evenement);
            this.lesMembresTotalString.add(le_membre_evenement.getId().toString());
        }
        // Ids found in both the group list and the event list end up here. These are the members
        // already invited to the event, and each is listed once.
        this.lesdoublons = findDuplicatesInList(lesMembresTotalString);
        nb_membres_presents = lesdoublons.size();
        // Walking back from the end, each copy whose id already appears earlier is removed, so
        // the first copy (the group's) is the one left.
        for (int i = lesMembresTotal.size() - 1; i >= 0; i--) {
            if (lesMembresTotalString.indexOf(lesMembresTotalString.get(i)) < i){
                this.lesMembresTotal.remove(i);
            }
        }
    }
    // Crée de nouvelles vues, invoquées par le gestionnaire de mise en page.
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Créez une nouvelle vue, qui définit l'interface utilisateur de l'élément de liste
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.evenements_membres_details_list_items, parent, false);

        return new MyViewHolder(itemView);
    }
    // remplace le contenu de la vue (appelé par le gestionnaire de mise en page).
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Each holder is listed once; the one that last showed the first row, with the count
        // header, is kept at index 0.
        holderBase.remove(holder);
        holderBase.add(position == 0 ? 0 : holderBase.size(), holder);
        if (position == 0) {
            holder.linear_membres.setVisibility(View.VISIBLE);
        } else {
            holder.linear_membres.setVisibility(View.GONE);
        }
        // Initials come from the first character of first and last name; an empty first or last
        // name throws StringIndexOutOfBoundsException here.
        String initial_un = String.valueOf(this.lesMembresTotal.get(position).getPrenom().charAt(0));
        String initial_deux = String.valueOf(this.lesMembresTotal.get(position).getNom().charAt(0));
        holder.initialTxt.setText(initial_un + initial_deux);
        holder.prenom_nom.setText(String.valueOf(this.lesMembresTotal.get(position).getPrenom() + " " +this.lesMembresTotal.get(position).getNom()));

        // Already-invited rows are greyed, pre-checked and labelled; they were counted among the
        // members present when the list was built. Other rows show their own choice.
        if (lesdoublons.contains(this.lesMembresTotal.get(position).getId().toString())) {
            holder.ligne.setBackgroundColor(Color.parseColor("#E0E0E0"));
            holder.cochermembre.setChecked(true);
            holder.deja_invite.setVisibility(View.VISIBLE);
        } else {
            holder.ligne.setBackgroundColor(Color.TRANSPARENT);
            holder.cochermembre.setChecked(lesmembrechoisi.contains(getMembre(position)));
            holder.deja_invite.setVisibility(View.GONE);
        }
        holderBase.get(0).nb_membres.setText("Membres (" + nb_membres_presents.toString() + "/" + lesMembresTotal.size() + ")");

        // Only the last row shows the invite button. Its background is reset so it does not keep
        // the grey of an already-invited member.
        if(position == lesMembresTotal.size()-1){
            holder.inviter.setVisibility(View.VISIBLE);
            holder.ligne.setBackgroundColor(Color.TRANSPARENT);
        } else {
            holder.inviter.setVisibility(View.GONE);
        }
    }

    // Retourne la taille du jeu de données (appelé par le gestionnaire de mise en page).
    @Override
    public int getItemCount() {
        return lesMembresTotal.size();
    }

    public Membres getMembre(int position) {
       return lesMembresTotal.get(position);
    }
    // Définir les données de l'écouteur
    public static void setAboutDataListener(OnAboutDataReceivedListener listener) {
        ListmAboutDataListener = listener;
    }
    // Définir les données de l'écouteur
    public static void setmembrechoisi(datamembrerecyclerview listener) {
        datamembrerecycler = listener;
    }

    // Fournir une référence aux vues de chaque élément de données.
    // Les éléments personnalisés fournissent l'accès à toutes les vues de l'élément de données (invoqué par le gestionnaire de mise en page)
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
            // stocke et active la cellule pour qu'elle puisse accéder à chaque vue
            super(view);
            initialTxt = view.findViewById(R.id.initialutilisateur);
            prenom_nom = view.findViewById(R.id.nom_prenom_membre);
            cochermembre = view.findViewById(R.id.cocher_membre);
            admin_verif = view.findViewById(R.id.admin_verif);
            ligne = view.findViewById(R.id.la_ligne);
            deja_invite = view.findViewById(R.id.deja_invite);
            linear_membres = view.findViewById(R.id.linear_membres);
            nb_membres = view.findViewById(R.id.nb_membres);
            check_all = view.findViewById(R.id.check_all);
            inviter = view.findViewById(R.id.inviter);
            inviter_click = view.findViewById(R.id.inviter_click);

            cochermembre.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cochermembre.isChecked()) {
                        // lesdoublons holds id strings and is compared here with getId() directly.
                        // So only members outside that list are added to the selection and
                        // counted.
                        if (!lesdoublons.contains(getMembre(getAbsoluteAdapterPosition()).getId())){
                            lesmembrechoisi.add(getMembre(getAbsoluteAdapterPosition()));
                            nb_membres_presents++;
                            holderBase.get(0).nb_membres.setText("Membres (" + nb_membres_presents + "/" + lesMembresTotal.size() + ")");
                        }
                    } else {
                        // A member already in the event cannot be unchecked. The box is forced
                        // back to checked and a short message is shown.
                        if (lesdoublons.contains(getMembre(getAbsoluteAdapterPosition()).getId())){
                            Toast.makeText(activite,"Le membre est déja présent dans l'évenement",Toast.LENGTH_SHORT).show();
                            cochermembre.setChecked(true);
                        }
                        else {
                            lesmembrechoisi.remove(getMembre(getAbsoluteAdapterPosition()));
                            nb_membres_presents--;
                            holderBase.get(0).nb_membres.setText("Membres (" + nb_membres_presents.toString() + "/" + lesMembresTotal.size() + ")");
                        }
                    }
                }
            });

            check_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (check_all.isChecked()) {
                        for (MyViewHolder h : holderBase) {
                            h.cochermembre.setChecked(true);
                        }
                        // Every member not yet in the event or the selection is added, and all
                        // of them then count as present (total/total).
                        for (Membres le_membre : lesMembresTotal) {
                            if (!lesdoublons.contains(le_membre.getId().toString()) && !lesmembrechoisi.contains(le_membre)){
                                lesmembrechoisi.add(le_membre);
                            }
                        }
                        nb_membres_presents = lesMembresTotal.size();
                        holderBase.get(0).nb_membres.setText("Membres (" + lesMembresTotal.size() + "/" + lesMembresTotal.size() + ")");
                    } else {
                        for (MyViewHolder holder : holderBase) {
                            // Unchecking all leaves already-invited members checked and in place.
                            // Only newly selected members are removed.
                            int position = holder.getAbsoluteAdapterPosition();
                            if (position != RecyclerView.NO_POSITION && !lesdoublons.contains(getMembre(position).getId().toString())){
                                holder.cochermembre.setChecked(false);
                            }
                        }
                        lesmembrechoisi.clear();
                        nb_membres_presents = lesdoublons.size();
                        holderBase.get(0).nb_membres.setText("Membres (" + nb_membres_presents.toString() + "/" + lesMembresTotal.size() + ")");
                    }
                }
            });

            inviter_click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every selected member is saved as pending: not refused, not accepted,
                    // waiting.
                    for (Membres le_membre : lesmembrechoisi) {
                        le_membre.setRefuse("false");
                        le_membre.setEn_attente("true");
                        le_membre.setAccepte("false");
                    }
                    HashMap<String, Membres> lesmembreshashmap = Utils.convertArrayListToHashMapMembres(lesmembrechoisi);
                    EvenementsController controllevenementsmembres = new EvenementsController();
                    controllevenementsmembres.enregistrerMembre(lesmembreshashmap,id_event,activite);
                }
            });
        }
    }

    /**
     * Returns, as strings, every value that occurs at least twice, each listed once and in the
     * order it is first found. The pairwise comparison costs n² equals calls. For example,
     * [a,b,a,c,b] gives [a,b].
     */
    public ArrayList<String> findDuplicatesInList(ArrayList<?> beanList) {
        ArrayList<String> lesId = new ArrayList<>();
        System.out.println("findDuplicatesInList::" + beanList);
        Set<Object> duplicateRowSet = new LinkedHashSet<Object>();
        for (int i = 0; i < beanList.size(); i++) {
            Object superString = beanList.get(i);
            System.out.println("findDuplicatesInList::superString::" + superString);
            for (int j = 0; j < beanList.size(); j++) {
                if (i != j) { // avoid duplicate checking for same row data
                    Object subString = beanList.get(j);
                    System.out.println("findDuplicatesInList::subString::" + subString);
                    if (superString.equals(subString)) {
                        duplicateRowSet.add(beanList.get(j)); // got duplicate
                    }
                }
            }
        }
        System.out.println("findDuplicatesInList::duplicationSet::" + duplicateRowSet);
        for(Object d : duplicateRowSet){
            lesId.add(d.toString());
        }
        return lesId;
    }

}
