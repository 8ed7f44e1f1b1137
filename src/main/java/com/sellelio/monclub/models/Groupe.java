/*
 * Holds one group's fields with a no-argument constructor and a getter/setter pair per field. This
 * is the shape that Firebase's getValue(Class) uses to fill an object from the snapshot keys of
 * the same names. The id is kept as a field too, alongside the key under which the record is
 * stored.
 */
package com.sellelio.monclub.models;

import java.util.List;

/**
 * Groupe enregistré sous SNAF/groupes/<idGroupe>.
 */
public class Groupe {

    private String idGroupe;
    private String nomGroupe;
    private String age;
    private String visibilite;
    private String description;
    private String lien;
    /**
     * Member entries as Membres objects. A snapshot without this key leaves the list null.
     */
    private List<Membres> lesMembres;

    public Groupe() {
    }

    /**
     * The getter and setter names set the property names that Firebase reads and writes, so
     * renaming one changes which key is mapped.
     */
    public String getIdGroupe() { return idGroupe; }
    public void setIdGroupe(String idGroupe) { this.idGroupe = idGroupe; }

    public String getNomGroupe() { return nomGroupe; }
    public void setNomGroupe(String nomGroupe) { this.nomGroupe = nomGroupe; }

    public String getAge() { return age; }
    public void setAge(String age) { this.age = age; }

    public String getVisibilite() { return visibilite; }
    public void setVisibilite(String visibilite) { this.visibilite = visibilite; }

    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }

    public String getLien() { return lien; }
    public void setLien(String lien) { this.lien = lien; }

    public List<Membres> getLesMembres() { return lesMembres; }
    public void setLesMembres(List<Membres> lesMembres) { this.lesMembres = lesMembres; }
}
