package com.sellelio.monclub.helpers;

import com.sellelio.monclub.models.Membres;
import com.sellelio.monclub.models.Tuteurs;

import java.util.ArrayList;
import java.util.HashMap;

public class Utils {
    /**
     * Only the length is checked. The content of texte is ignored, and only a length of 10 passes.
     */
    public static boolean onlyDigits(String texte, int longueur) {
        // on obtient true si la longueur vaut 10
        if (longueur == 10) {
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
                // This pattern also accepts signs and decimals, for example "+1" or ".5", so the
                // parts are not strictly digits.
                if (texte.substring(0, 2).matches("[+-]?\\d*(\\.\\d+)?")) {
                    if (texte.substring(3, 5).matches("[+-]?\\d*(\\.\\d+)?")) {
                        if (texte.substring(6, 10).matches("[+-]?\\d*(\\.\\d+)?")) {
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
