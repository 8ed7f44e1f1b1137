/*
 * Holds one tutor record that links a child's names with the tutor's own names, birth date,
 * address and role, plus three status strings (en_attente, accepte, refuse). getNom and getPrenom
 * return the child's names, while getNomTuteur and getPrenomTuteur return the tutor's, so callers
 * must pick the pair they need. The status strings are filled only by the copying constructor or
 * their setters, and stay null otherwise.
 */
package com.sellelio.monclub.models;

public class Tuteurs {


    private String idTuteur;
    private String nomEnfant;
    private String prenomEnfant;
    private String dateNaissanceTuteur;
    private String adresseTuteur;
    private String roleTuteur;
    private String nomTuteur;
    private String prenomTuteur;
    private String en_attente;
    private String accepte;
    private String refuse;

    /**
     * Arguments map in order to idTuteur, nomEnfant, prenomEnfant, dateNaissanceTuteur,
     * adresseTuteur, roleTuteur, nomTuteur and prenomTuteur, and the status fields stay null.
     */
    public Tuteurs(String idTuteur, String nomEnfant, String prenomEnfant, String dateNaissanceTuteur, String adresseTuteur, String roleTuteur, String nomTuteur, String prenomTuteur) {
        this.idTuteur = idTuteur;
        this.nomEnfant = nomEnfant;
        this.prenomEnfant = prenomEnfant;
        this.dateNaissanceTuteur = dateNaissanceTuteur;
        this.adresseTuteur = adresseTuteur;
        this.roleTuteur = roleTuteur;
        this.nomTuteur = nomTuteur;
        this.prenomTuteur = prenomTuteur;
    }

    /**
     * Copies all eight identity fields through letuteur's getters, so getNom and getPrenom here
     * carry the child's names into nomEnfant and prenomEnfant. The status values come from the
     * arguments and replace any that letuteur had. A null letuteur throws a NullPointerException
     * at the first getter.
     */
    public Tuteurs(Tuteurs letuteur,String en_attente, String accepte, String refuse) {
        this.idTuteur = letuteur.getIdTuteur();
        this.nomEnfant = letuteur.getNom();
        this.prenomEnfant = letuteur.getPrenom();
        this.dateNaissanceTuteur=letuteur.getDateNaissance();
        this.adresseTuteur=letuteur.getAdresse();
        this.roleTuteur=letuteur.getRole();
        this.nomTuteur=letuteur.getNomTuteur();
        this.prenomTuteur=letuteur.getPrenomTuteur();
        this.en_attente = en_attente;
        this.accepte = accepte;
        this.refuse = refuse;
    }

    /**
     * Leaves every field null until the setters fill it.
     */
    public Tuteurs() {

    }

    public String getEn_attente() {
        return this.en_attente;
    }

    public void setEn_attente(String en_attente) {
        this.en_attente = en_attente;
    }

    public String getAccepte() {
        return this.accepte;
    }

    public void setAccepte(String accepte) {
        this.accepte = accepte;
    }

    public String getRefuse() {
        return this.refuse;
    }

    public void setRefuse(String refuse) {
        this.refuse = refuse;
    }

    public String getNomTuteur() {
        return nomTuteur;
    }

    public void setNomTuteur(String nomTuteur) {
        this.nomTuteur = nomTuteur;
    }

    public String getPrenomTuteur() {
        return prenomTuteur;
    }

    public void setPrenomTuteur(String prenomTuteur) {
        this.prenomTuteur = prenomTuteur;
    }

    public String getRole() {
        return roleTuteur;
    }
    public void setRole(String role) { this.roleTuteur=role;}

    public String getIdTuteur() {
        return idTuteur;
    }
    public void setIdTuteur(String idTuteur) { this.idTuteur=idTuteur;}

    public String getAdresse() {
        return adresseTuteur;
    }
    public void setAdresse(String adresse) { this.adresseTuteur=adresse;}

    /**
     * Returns nomEnfant, not nomTuteur, and setNom below writes the same field.
     */
    public String getNom() {
        return nomEnfant;
    }
    public void setNom(String nomEnfant) { this.nomEnfant=nomEnfant;}

    public String getPrenom() {
        return prenomEnfant;
    }
    public void setPrenom(String prenomEnfant) { this.prenomEnfant=prenomEnfant;}

    /**
     * getDateNaissance reads dateNaissanceTuteur, which is stored as an unchecked string.
     */
    public String getDateNaissance() { return dateNaissanceTuteur;}
    public void setDateNaissance(String dateNaissanceTuteur) { this.dateNaissanceTuteur=dateNaissanceTuteur;}

}
