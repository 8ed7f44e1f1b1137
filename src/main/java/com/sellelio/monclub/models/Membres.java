/*
 * Holds one member's identity fields and three status strings (en_attente, accepte, refuse) as a
 * mutable record. The status strings are set only by the copying constructor or their setters, so
 * a member built any other way reports them as null.
 */
package com.sellelio.monclub.models;

public class Membres {

    private String idMembre;
    private String roleMembre;
    private String prenomMembre;
    private String nomMembre;
    private String adresseMembre;
    private String naissanceMembre;
    private String en_attente;
    private String accepte;
    private String refuse;

    public Membres(String idMembre, String roleMembre, String prenomMembre, String nomMembre, String adresseMembre, String naissanceMembre) {
        this.idMembre = idMembre;
        this.roleMembre = roleMembre;
        this.prenomMembre = prenomMembre;
        this.nomMembre = nomMembre;
        this.adresseMembre = adresseMembre;
        this.naissanceMembre = naissanceMembre;
    }

    /**
     * The argument order here is id, nom, prenom, role, unlike the six-argument constructor's id,
     * role, prenom, nom. adresseMembre and naissanceMembre stay null.
     */
    public Membres (String idMembre, String nomMembre, String prenomMembre, String roleMembre) {
        this.idMembre = idMembre;
        this.roleMembre = roleMembre;
        this.prenomMembre = prenomMembre;
        this.nomMembre = nomMembre;
    }

    /**
     * Copies the six identity fields from lemembre through its getters, then takes the three
     * status values from the arguments, dropping any status lemembre carried. lemembre must not be
     * null, or the first getter call throws a NullPointerException.
     */
    public Membres (Membres lemembre, String en_attente, String accepte, String refuse) {
        this.idMembre = lemembre.getId();
        this.roleMembre=lemembre.getRole();
        this.prenomMembre=lemembre.getPrenom();
        this.nomMembre=lemembre.getNom();
        this.adresseMembre=lemembre.getAdresse();
        this.naissanceMembre=lemembre.getNaissanceMembre();
        this.en_attente = en_attente;
        this.accepte = accepte;
        this.refuse = refuse;

    }

    /**
     * Leaves every field null until the setters fill it.
     */
    public Membres() {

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

    public String getNaissanceMembre() {
        return naissanceMembre;
    }

    public void setNaissanceMembre(String naissanceMembre) {
        this.naissanceMembre = naissanceMembre;
    }

    /**
     * getPrenom and getNom read prenomMembre and nomMembre, and the accessor names drop the Membre
     * suffix of the fields.
     */
    public String getPrenom() {
        return prenomMembre;
    }
    public void setPrenom(String prenomMembre) {
        this.prenomMembre=prenomMembre;
    }

    public String getNom() {
        return nomMembre;
    }
    public void setNom(String nomMembre) { this.nomMembre=nomMembre;}

    public String getAdresse() {
        return adresseMembre;
    }
    public void setAdresse(String adresse) { this.adresseMembre=adresse;}

    public String getId() {
        return idMembre;
    }
    public void setId(String idMembre) { this.idMembre=idMembre;}

    public String getRole() {return roleMembre;}
    public void setRole(String roleMembre) { this.roleMembre=roleMembre;}



}
