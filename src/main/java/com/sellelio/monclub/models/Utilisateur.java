/*
 * Holds one user's profile, contact details and right flags as strings, with getter/setter pairs
 * that Firebase uses to map snapshot keys of the same names. UserController fills it with
 * getValue(Utilisateur.class). Accueil reads the right fields to hide menu items, and
 * UserController matches records by the email field.
 */
package com.sellelio.monclub.models;

/**
 * Utilisateur enregistré sous SNAF/users/<uid> (et sous SNAF/demandes/<uid> pendant une demande de droits).
 * Les droits valent "inactif" ou "actif" ; demande vaut "En attente" tant qu'une demande n'est pas traitée.
 */
public class Utilisateur {

    private String nom;
    private String prenom;
    private String dateNaissance;
    private String rue;
    private String codepostal;
    private String ville;
    private String adresse;
    private String typeUtilisateur;
    /**
     * UserController.recupererIdUserDroit finds a record by comparing this value with the stored
     * "email" key.
     */
    private String email;
    private String telephone;
    /**
     * Accueil tests this with contains("inactif"), so any value containing that text hides the
     * matching menu item.
     */
    private String superUtilisateur;
    private String administrateur;
    /**
     * Hides the administrator menu item in Accueil by the same contains("inactif") test.
     */
    private String administrateurglobal;
    private String password;
    private String demande;

    /**
     * Required by getValue(Utilisateur.class), which builds the object empty and then fills it
     * through the setters.
     */
    public Utilisateur() {
    }

    /**
     * Sets 13 of the 15 fields; password and demande stay null until their setters are called.
     */
    public Utilisateur(String nom, String prenom, String dateNaissance, String rue, String codepostal, String ville, String adresse, String typeUtilisateur, String email, String telephone, String superUtilisateur, String administrateur, String administrateurglobal) {
        this.nom = nom;
        this.prenom = prenom;
        this.dateNaissance = dateNaissance;
        this.rue = rue;
        this.codepostal = codepostal;
        this.ville = ville;
        this.adresse = adresse;
        this.typeUtilisateur = typeUtilisateur;
        this.email = email;
        this.telephone = telephone;
        this.superUtilisateur = superUtilisateur;
        this.administrateur = administrateur;
        this.administrateurglobal = administrateurglobal;
    }

    /**
     * Property names come from these accessor names, so a renamed getter or setter maps to a
     * different key.
     */
    public String getNom() { return nom; }
    public void setNom(String nom) { this.nom = nom; }

    public String getPrenom() { return prenom; }
    public void setPrenom(String prenom) { this.prenom = prenom; }

    public String getDateNaissance() { return dateNaissance; }
    public void setDateNaissance(String dateNaissance) { this.dateNaissance = dateNaissance; }

    public String getRue() { return rue; }
    public void setRue(String rue) { this.rue = rue; }

    public String getCodepostal() { return codepostal; }
    public void setCodepostal(String codepostal) { this.codepostal = codepostal; }

    public String getVille() { return ville; }
    public void setVille(String ville) { this.ville = ville; }

    public String getAdresse() { return adresse; }
    public void setAdresse(String adresse) { this.adresse = adresse; }

    public String getTypeUtilisateur() { return typeUtilisateur; }
    public void setTypeUtilisateur(String typeUtilisateur) { this.typeUtilisateur = typeUtilisateur; }

    public String getEmail() { return email; }
    public void setEmail(String email) { this.email = email; }

    public String getTelephone() { return telephone; }
    public void setTelephone(String telephone) { this.telephone = telephone; }

    public String getSuperUtilisateur() { return superUtilisateur; }
    public void setSuperUtilisateur(String superUtilisateur) { this.superUtilisateur = superUtilisateur; }

    public String getAdministrateur() { return administrateur; }
    public void setAdministrateur(String administrateur) { this.administrateur = administrateur; }

    public String getAdministrateurglobal() { return administrateurglobal; }
    public void setAdministrateurglobal(String administrateurglobal) { this.administrateurglobal = administrateurglobal; }

    public String getPassword() { return password; }
    public void setPassword(String password) { this.password = password; }

    public String getDemande() { return demande; }
    public void setDemande(String demande) { this.demande = demande; }
}
