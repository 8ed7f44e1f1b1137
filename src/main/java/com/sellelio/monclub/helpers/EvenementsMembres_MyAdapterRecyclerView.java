package com.sellelio.monclub.helpers;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sellelio.monclub.R;
import com.sellelio.monclub.fragments.Affichermembres_firstFragment;
import com.sellelio.monclub.models.Membres;
import com.google.firebase.auth.FirebaseAuth;

import java.util.ArrayList;

/**
 * Lists members with checkboxes. The current Firebase user is pre-selected as the administrator
 * and cannot be deselected.
 */
public class EvenementsMembres_MyAdapterRecyclerView extends RecyclerView.Adapter<EvenementsMembres_MyAdapterRecyclerView.MyViewHolder> {

    private ArrayList<Membres> lesMembres = new ArrayList<Membres>();
    private ArrayList<Membres> lesMembresChoisi = new ArrayList<Membres>();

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

    // Constructeur
    public EvenementsMembres_MyAdapterRecyclerView(ArrayList<Membres> lesmembres) {
        this.lesMembres = lesmembres;
    }
    // Crée de nouvelles vues, invoquées par le gestionnaire de mise en page.
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Créez une nouvelle vue, qui définit l'interface utilisateur de l'élément de liste
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.evenements_membres_list_items, parent, false);

        return new MyViewHolder(itemView);
    }
    // remplace le contenu de la vue (appelé par le gestionnaire de mise en page).
    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        if (!holderBase.contains(holder)) {
            holderBase.add(holder);
        }
        // A row counts as the current user when its id contains the signed-in uid. The row is
        // checked and added, and both static listeners are told. Neither listener call is guarded,
        // so both must be set before binding.
        if (this.lesMembres.get(position).getId().contains(FirebaseAuth.getInstance().getUid())) {
            administrateur = getMembre(position);
            position_administrateur = position;
            holder.cochermembre.setChecked(true);
            holder.admin_verif.setVisibility(View.VISIBLE);
            // This runs on every bind, so the admin is added only when not already chosen.
            if (!lesMembresChoisi.contains(getMembre(position))) {
                lesMembresChoisi.add(getMembre(position));
            }
            ListmAboutDataListener.onDataReceivedMembreChoisi(lesMembresChoisi);
            datamembrerecycler.onDataMembreChoisi(lesMembresChoisi);
        } else {
            // A recycled holder shows this member's own choice and no admin badge.
            holder.cochermembre.setChecked(lesMembresChoisi.contains(getMembre(position)));
            holder.admin_verif.setVisibility(View.GONE);
        }
        String initial_un = String.valueOf(this.lesMembres.get(position).getPrenom().charAt(0));
        String initial_deux = String.valueOf(this.lesMembres.get(position).getNom().charAt(0));
        holder.initialTxt.setText(initial_un + initial_deux);
        holder.prenom_nom.setText(String.valueOf(this.lesMembres.get(position).getPrenom() + " " +this.lesMembres.get(position).getNom()));
    }

    // Retourne la taille du jeu de données (appelé par le gestionnaire de mise en page).
    @Override
    public int getItemCount() {
        return lesMembres.size();
    }

    public Membres getMembre(int position) {
       return lesMembres.get(position);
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
    public class MyViewHolder extends RecyclerView.ViewHolder implements Affichermembres_firstFragment.data_allmembrescoche {
        private TextView initialTxt;
        private TextView prenom_nom;
        private CheckBox cochermembre;
        private TextView admin_verif;

        public MyViewHolder(View view) {
            // stocke et active la cellule pour qu'elle puisse accéder à chaque vue
            super(view);
            initialTxt = view.findViewById(R.id.initialutilisateur);
            prenom_nom = view.findViewById(R.id.nom_prenom_membre);
            cochermembre = view.findViewById(R.id.cocher_participant);
            admin_verif = view.findViewById(R.id.admin_verif);
            // Each new holder registers itself with the fragment as its select-all receiver, so
            // the most recently created holder replaces earlier ones.
            Affichermembres_firstFragment.setmembre_all(this);

            cochermembre.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cochermembre.isChecked()) {
                        lesMembresChoisi.add(getMembre(getLayoutPosition()));
                        // Only this notification is guarded. In the other paths, a listener left
                        // unset throws.
                        try {
                            ListmAboutDataListener.onDataReceivedMembreChoisi(lesMembresChoisi);
                            datamembrerecycler.onDataMembreChoisi(lesMembresChoisi);
                        } catch (Exception e) {
                        }
                    } else {
                        // The current user's row is never removed, and its checkbox is checked
                        // again.
                        if (!getMembre(getAbsoluteAdapterPosition()).getId().contains(FirebaseAuth.getInstance().getUid().toString())) {
                            lesMembresChoisi.remove(getMembre(getAbsoluteAdapterPosition()));
                            ListmAboutDataListener.onDataReceivedMembreChoisi(lesMembresChoisi);
                            datamembrerecycler.onDataMembreChoisi(lesMembresChoisi);
                        } else {
                            cochermembre.setChecked(true);
                        }
                    }
                }
            });

        }

        @Override
        public void verif_all_membre_coche(boolean coche) {
            if (coche) {
                for (MyViewHolder h : holderBase) {
                    h.cochermembre.setChecked(true);
                }
                // Every member is added, including those that never scrolled into view.
                for (Membres le_membre : lesMembres) {
                    if (!lesMembresChoisi.contains(le_membre)){
                        lesMembresChoisi.add(le_membre);
                    }
                }
                ListmAboutDataListener.onDataReceivedMembreChoisi(lesMembresChoisi);
                datamembrerecycler.onDataMembreChoisi(lesMembresChoisi);
            } else {
                for (MyViewHolder h : holderBase) {
                    h.cochermembre.setChecked(false);
                    // Only the holder that shows the admin's row is re-checked.
                    if (position_administrateur.equals(h.getLayoutPosition())) {
                        // Verification de l'administrateur afin de déterminer sa position dans le RecycleView
                        if (administrateur.getId().contains(FirebaseAuth.getInstance().getUid().toString())) {
                            h.cochermembre.setChecked(true);
                        }
                    }

                }
                // After unchecking all, the selection is exactly the administrator. If no admin
                // row was ever bound, this is the default empty Membres.
                lesMembresChoisi.clear();
                lesMembresChoisi.add(administrateur);
                ListmAboutDataListener.onDataReceivedMembreChoisi(lesMembresChoisi);
                datamembrerecycler.onDataMembreChoisi(lesMembresChoisi);
            }
        }

    }

}
