package com.sellelio.monclub.helpers;

import com.sellelio.monclub.models.Membres;
import com.sellelio.monclub.models.Tuteurs;

import java.util.ArrayList;
import java.util.HashMap;

public class Utils {
    /**
     * Only a text of length 10 made of digits alone passes.
     */
    public static boolean onlyDigits(String texte, int longueur) {
        // on obtient true si la longueur vaut 10 et que le texte n'a que des chiffres
        if (longueur == 10 && texte.matches("\\d+")) {
            return true;
        }
        return false;
    }

    /**
     * This checks a dd/mm/yyyy form: it needs length 10 and '/' at indexes 2 and 5. The caller has
     * to pass the real length, or charAt may throw.
     */
    public static boolean dateNaissance(String texte, int longueur) {
        boolean verif=false;
        if(longueur==10)
        {
            if (texte.charAt(2) == '/' && texte.charAt(5) == '/') {
                // Each part must be made of digits alone.
                if (texte.substring(0, 2).matches("\\d+")) {
                    if (texte.substring(3, 5).matches("\\d+")) {
                        if (texte.substring(6, 10).matches("\\d+")) {
                            verif=true;
                        }
                    }
                }
            }
        }

        return verif;
    }


    /**
     * Tutors are keyed by id, so a later entry with the same id replaces the earlier one.
     */
    public static HashMap<String, Tuteurs> convertArrayListToHashMapTuteurs(ArrayList<Tuteurs> arrayList) {
        HashMap<String, Tuteurs> hashMap = new HashMap<>();
        for (Tuteurs tuteur : arrayList) {
            hashMap.put(tuteur.getIdTuteur(), tuteur);
        }
        return hashMap;
    }

    public static HashMap<String, Membres> convertArrayListToHashMapMembres(ArrayList<Membres> arrayList) {
        HashMap<String, Membres> hashMap = new HashMap<>();
        for (Membres membre : arrayList) {
            hashMap.put(membre.getId(), membre);
        }
        return hashMap;
    }

}
