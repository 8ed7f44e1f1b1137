/*
 * Holds one event's descriptive, scheduling, match and attendance data as strings, plus the people
 * linked to it in one of two collection shapes. A list pair (membres, tuteurs) and a map pair
 * keyed by String (lesMembres, lesTuteurs) are separate fields. The constructor chosen decides
 * which pair is filled, and no method copies entries from one shape to the other. Collections are
 * kept by reference, so changes a caller makes to a passed list or map after construction show
 * through the getters. Dates and hours are plain strings with no parsing or checks, so their
 * format and the order of datedebut against datefin rest with the callers.
 */
package com.sellelio.monclub.models;

import java.util.ArrayList;
import java.util.HashMap;

public class Evenement {

    private String id;
    private String nom;
    private String description;
    private String lieu;
    private String domiciliation;
    private String datedebut;
    private String datefin;
    private String heuredebut;
    private String heurefin;
    private String type_evenements;
    private String type_match;
    private String groupe;
    private String club_adverse;
    private String repetition;
    private String installation;
    private String visibilite;
    private String id_match;
    /**
     * chrono is in no constructor, so it is null until setChrono is called, for events built with
     * either constructor.
     */
    private String chrono;
    private String score;
    private String tir_au_but_receveur;
    private String tir_au_but_visiteur;
    /**
     * Filled only by the list constructor or setMembres, and stays null after the map constructor
     * and the no-argument one.
     */
    private ArrayList<Membres> membres;
    private ArrayList<Tuteurs> tuteurs;
    private String nom_groupe;
    private String id_groupe;
    private String id_administrateur;
    private String lien;
    /**
     * Map counterpart of membres. Replacing it through setLesMembres leaves membres untouched, so
     * the two can hold different people if both are set.
     */
    private HashMap<String,Membres> lesMembres;
    private HashMap<String, Tuteurs> lesTuteurs;

    /**
     * Leaves every field null, both collection pairs included, and the object is then filled by
     * setters one field at a time.
     */
    public Evenement()
    {

    }

    /**
     * List form. Fills membres and tuteurs and leaves lesMembres and lesTuteurs null. Code that
     * reads this event through getLesMembres or getLesTuteurs must handle null.
     */
    public Evenement(String id, String nom, String description, String lieu, String domiciliation, String datedebut, String datefin, String heuredebut, String heurefin, String type_evenements, String type_match, String groupe, String club_adverse, String repetition, String installation, String visibilite, String id_match, String score, String tir_au_but_receveur, String tir_au_but_visiteur, ArrayList<Membres> lesMembres, ArrayList<Tuteurs> lesTuteurs, String nom_groupe, String id_groupe, String id_administrateur, String lien) {
        this.id = id;
        this.nom = nom;
        this.description = description;
        this.lieu = lieu;
        this.domiciliation = domiciliation;
        this.datedebut = datedebut;
        this.datefin = datefin;
        this.heuredebut = heuredebut;
        this.heurefin = heurefin;
        this.type_evenements = type_evenements;
        this.type_match = type_match;
        this.groupe = groupe;
        this.club_adverse = club_adverse;
        this.repetition = repetition;
        this.installation = installation;
        this.visibilite = visibilite;
        this.id_match = id_match;
        // score follows id_match directly in the argument list with no slot for chrono between
        // them, so positional callers must not pass a chrono value here.
        this.score = score;
        this.tir_au_but_receveur = tir_au_but_receveur;
        this.tir_au_but_visiteur = tir_au_but_visiteur;
        // The argument is named lesMembres, but it goes to the list field membres, not to the map
        // field of that name.
        this.membres = lesMembres;
        // Likewise the lesTuteurs argument becomes the tuteurs list, and the map field lesTuteurs
        // stays null.
        this.tuteurs = lesTuteurs;
        // The last four arguments come after the collections and land in nom_groupe, id_groupe,
        // id_administrateur and lien in that order, the same as in the map constructor.
        this.nom_groupe=nom_groupe;
        this.id_groupe=id_groupe;
        this.id_administrateur=id_administrateur;
        this.lien=lien;
    }

    /**
     * Map form. Fills lesMembres and lesTuteurs and leaves the membres and tuteurs lists null, so
     * getMembres and getTuteurs return null for events built here. The two constructors differ
     * only in these two collection types, so a call passing null for both cannot tell them apart.
     */
    public Evenement(String id, String nom, String description, String lieu, String domiciliation, String datedebut, String datefin, String heuredebut, String heurefin, String type_evenements, String type_match, String groupe, String club_adverse, String repetition, String installation, String visibilite, String id_match, String score, String tir_au_but_receveur, String tir_au_but_visiteur, HashMap<String, Membres> lesMembres, HashMap<String, Tuteurs> lesTuteurs, String nom_groupe, String id_groupe, String id_administrateur, String lien) {
        this.id = id;
        this.nom = nom;
        this.description = description;
        this.lieu = lieu;
        this.domiciliation = domiciliation;
        this.datedebut = datedebut;
        this.datefin = datefin;
        this.heuredebut = heuredebut;
        this.heurefin = heurefin;
        this.type_evenements = type_evenements;
        this.type_match = type_match;
        this.groupe = groupe;
        this.club_adverse = club_adverse;
        this.repetition = repetition;
        this.installation = installation;
        this.visibilite = visibilite;
        this.id_match = id_match;
        this.score = score;
        this.tir_au_but_receveur = tir_au_but_receveur;
        this.tir_au_but_visiteur = tir_au_but_visiteur;
        // The maps are stored as passed, not copied, so the caller and this event share the same
        // entries.
        this.lesMembres = lesMembres;
        this.lesTuteurs = lesTuteurs;
        this.nom_groupe=nom_groupe;
        this.id_groupe=id_groupe;
        this.id_administrateur=id_administrateur;
        this.lien=lien;
    }

    public String getLien() {
        return this.lien;
    }

    public void setLien(String lien) {
        this.lien = lien;
    }

    /**
     * Returns the stored list itself, so adding to it changes this event's members. It is null for
     * events built with the map constructor.
     */
    public ArrayList<Membres> getMembres() {
        return this.membres;
    }

    /**
     * Replaces only the list reference, and the map pair keeps whatever it held.
     */
    public void setMembres(ArrayList<Membres> membres) {
        this.membres = membres;
    }
    public ArrayList<Tuteurs> getTuteurs() {
        return this.tuteurs;
    }

    public void setTuteurs(ArrayList<Tuteurs> tuteurs) {
        this.tuteurs = tuteurs;
    }

    /**
     * Returns null for events built with the list constructor unless setLesMembres was called
     * later.
     */
    public HashMap<String, Membres> getLesMembres() {
        return lesMembres;
    }

    public void setLesMembres(HashMap<String, Membres> lesMembres) {
        this.lesMembres = lesMembres;
    }

    /**
     * Same rule as getLesMembres: the map is shared, and it is null unless the map constructor or
     * setLesTuteurs filled it.
     */
    public HashMap<String,Tuteurs>getLesTuteurs() {
        return lesTuteurs;
    }

    public void setLesTuteurs(HashMap<String,Tuteurs> lesTuteurs) {
        this.lesTuteurs = lesTuteurs;
    }

    public String getId_administrateur() {
        return id_administrateur;
    }

    public void setId_administrateur(String id_administrateur) {
        this.id_administrateur = id_administrateur;
    }

    /**
     * id_groupe, groupe and nom_groupe are separate fields with separate setters, and setting one
     * never updates the others.
     */
    public String getId_groupe() {
        return id_groupe;
    }

    public void setId_groupe(String id_groupe) {
        this.id_groupe = id_groupe;
    }

    public String getId_match() {
        return id_match;
    }

    public void setId_match(String id_match) {
        this.id_match = id_match;
    }

    public String getNom_groupe() {
        return nom_groupe;
    }

    public void setNom_groupe(String nom_groupe) {
        this.nom_groupe = nom_groupe;
    }

    public String getHeuredebut() {
        return heuredebut;
    }

    public void setHeuredebut(String heuredebut) {
        this.heuredebut = heuredebut;
    }

    public String getHeurefin() {
        return heurefin;
    }

    public void setHeurefin(String heurefin) {
        this.heurefin = heurefin;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNom(String nom) {
        this.nom = nom;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setLieu(String lieu) {
        this.lieu = lieu;
    }

    public void setDomiciliation(String domiciliation) {
        this.domiciliation = domiciliation;
    }

    /**
     * Stored as given, and nothing checks its format or that it comes before datefin.
     */
    public void setDatedebut(String datedebut) {
        this.datedebut = datedebut;
    }

    public void setDatefin(String datefin) {
        this.datefin = datefin;
    }

    public void setType_evenements(String type_evenements) {
        this.type_evenements = type_evenements;
    }

    public void setType_match(String type_match) {
        this.type_match = type_match;
    }

    public void setGroupe(String groupe) {
        this.groupe = groupe;
    }

    public void setClub_adverse(String club_adverse) {
        this.club_adverse = club_adverse;
    }

    public void setRepetition(String repetition) {
        this.repetition = repetition;
    }

    public void setInstallation(String installation) {
        this.installation = installation;
    }

    public void setVisibilite(String visibilite) {
        this.visibilite = visibilite;
    }

    /**
     * Only way to set chrono, since neither constructor takes it.
     */
    public void setChrono(String chrono) {
        this.chrono = chrono;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setTir_au_but_receveur(String tir_au_but_receveur) {
        this.tir_au_but_receveur = tir_au_but_receveur;
    }

    public void setTir_au_but_visiteur(String tir_au_but_visiteur) {
        this.tir_au_but_visiteur = tir_au_but_visiteur;
    }

    public String getId() {
        return id;
    }

    public String getNom() {
        return nom;
    }

    public String getDescription() {
        return description;
    }

    public String getLieu() {
        return lieu;
    }

    public String getDomiciliation() {
        return domiciliation;
    }

    public String getDatedebut() {
        return datedebut;
    }

    public String getDatefin() {
        return datefin;
    }

    public String getType_evenements() {
        return type_evenements;
    }

    public String getType_match() {
        return type_match;
    }

    public String getGroupe() {
        return groupe;
    }

    public String getClub_adverse() {
        return club_adverse;
    }

    public String getRepetition() {
        return repetition;
    }

    public String getInstallation() {
        return installation;
    }

    public String getVisibilite() {
        return visibilite;
    }

    public String getChrono() {
        return chrono;
    }

    /**
     * score, tir_au_but_receveur and tir_au_but_visiteur are independent strings, and nothing here
     * links the two tir_au_but values to score or requires either of them to be set.
     */
    public String getScore() {
        return score;
    }

    public String getTir_au_but_receveur() {
        return tir_au_but_receveur;
    }

    public String getTir_au_but_visiteur() {
        return tir_au_but_visiteur;
    }
}
