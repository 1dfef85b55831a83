/*
 * Holds one association's descriptive strings and its int id as a plain mutable bean. An empty
 * constructor creates it, each field is filled through its own setter, and getters hand the stored
 * values back unchanged, with no validation or shared state.
 */
package com.minezo.fondons.models;

public class ItemAssociation {

    private String associationNom;
    private String associationLogo;
    private String associationAdresse;
    private String associationVille;
    private String associationActivite;

    private String associationMail;
    private String associationTelephone;
    private String associationSiteWeb;
    private String associationFacebook;
    /**
     * As an int this defaults to 0 when never set, so an unset id cannot be told apart from a real
     * id of 0.
     */
    private int associationId;


    /**
     * Leaves every String null and the id 0, so callers must invoke the setters they need before
     * reading.
     */
    public ItemAssociation() {
    }

    public String getAssociationActivite() {
        return associationActivite;
    }

    /**
     * Stores the reference as given, including null, and the same holds for every setter here.
     */
    public void setAssociationActivite(String associationActivite) {
        this.associationActivite = associationActivite;
    }

    public int getAssociationId() {
        return associationId;
    }
    public String getAssociationNom() {
        return associationNom;
    }
    public String getAssociationLogo() {
        return associationLogo;
    }
    public String getAssociationAdresse() {
        return associationAdresse;
    }
    public String getAssociationVille() {
        return associationVille;
    }
    public String getAssociationMail() {
        return associationMail;
    }
    public String getAssociationTelephone() {
        return associationTelephone;
    }
    public String getAssociationSiteWeb() {
        return associationSiteWeb;
    }
    public String getAssociationFacebook() {
        return associationFacebook;
    }
    /**
     * The setters are independent of each other, so they may be called in any sequence.
     */
    public void setAssociationMail(String associationMail) {
        this.associationMail = associationMail;
    }

    public void setAssociationId(int associationId) {
        this.associationId = associationId;
    }

    public void setAssociationNom(String associationNom) {
        this.associationNom = associationNom;
    }

    public void setAssociationLogo(String associationLogo) {
        this.associationLogo = associationLogo;
    }

    public void setAssociationAdresse(String associationAdresse) {
        this.associationAdresse = associationAdresse;
    }

    public void setAssociationVille(String associationVille) {
        this.associationVille = associationVille;
    }

    public void setAssociationTelephone(String associationTelephone) {
        this.associationTelephone = associationTelephone;
    }
    public void setAssociationSiteWeb(String associationSiteWeb) {
        this.associationSiteWeb = associationSiteWeb;
    }
    public void setAssociationFacebook(String associationFacebook) {
        this.associationFacebook = associationFacebook;
    }
}
