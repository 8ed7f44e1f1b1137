/*
 * Holds one club's league number, department, name, town, licence count and status as a plain
 * mutable record. Values are stored as given with no checks, so any of them may be null.
 */
package com.sellelio.monclub.models;

public class Club {


    private Integer nbLigue;
    private Integer departement;
    private String nomClub;
    private String ville;
    private Integer nbLicence;
    private String statut;

    /**
     * Arguments map in order to nbLigue, departement, nomClub, ville, nbLicence and statut, and
     * leNombreLigue is what getNumeroLigue later returns.
     */
    public Club(Integer leNombreLigue, Integer leDepartement, String leNomClub, String laVille, Integer leNbLicence, String leStatut) {
        this.nbLigue = leNombreLigue;
        this.departement = leDepartement;
        this.nomClub = leNomClub;
        this.ville = laVille;
        this.nbLicence = leNbLicence;
        this.statut = leStatut;
    }

    /**
     * Leaves every field null until the setters fill it, so callers that unbox the Integer getters
     * must check for null first or get a NullPointerException.
     */
    public Club() {
     }

    public Integer getNumeroLigue() {
        return nbLigue;
    }

    public Integer getDepartement() {
        return departement;
    }

    public String getNomClub() {
        return nomClub;
    }

    public String getVille() {
        return ville;
    }

    public Integer getNbLicence() {
        return nbLicence;
    }

    public String getStatut() {
        return statut;
    }

    public void setNumeroLigue(Integer numeroLigue) {
        this.nbLigue = numeroLigue;
    }

    public void setDepartement(Integer departement) {
        this.departement = departement;
    }

    public void setNomClub(String nomClub) {
        this.nomClub = nomClub;
    }

    public void setVille(String ville) {
        this.ville = ville;
    }

    public void setNbLicence(Integer nbLicence) {
        this.nbLicence = nbLicence;
    }

    public void setStatut(String statut) {
        this.statut = statut;
    }
}
