/*
 * Carries a member's id, nom, prenom and email to and from callers. MembreServiceImpl fills every
 * field from a Membre entity with versDto, and copier copies all fields but id back into one.
 */
package com.dtos;

public class MembreDto {
    /**
     * Only versDto sets it, from a saved or loaded entity; copier never reads it, so an id sent by
     * a client is not applied.
     */
    private Long id;
    private String nom;
    private String prenom;
    private String email;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getNom() {
        return nom;
    }

    public void setNom(String nom) {
        this.nom = nom;
    }

    public String getPrenom() {
        return prenom;
    }

    public void setPrenom(String prenom) {
        this.prenom = prenom;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
