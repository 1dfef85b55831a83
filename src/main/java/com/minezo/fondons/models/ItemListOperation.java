/*
 * Bundles one operation record with its beneficiary and its association into a single flat mutable
 * object. Instances come from the empty constructor plus setters, from the long constructor that
 * fills every field except id, or from the one-argument constructor that fills only idOperation.
 * Identifiers and dates are kept as strings, amounts as nullable Double, and the SMS count and id
 * as int. No method converts, validates or derives anything, so each getter returns exactly what
 * was last stored.
 */
package com.minezo.fondons.models;

/**
 * Has no equals or hashCode override, so two instances with identical fields are still different
 * keys in a HashMap or Set.
 */
public class ItemListOperation {

    /**
     * A separate int key from idOperation; no constructor sets it, so it stays 0 unless setId is
     * called.
     */
    private int id;
    /**
     * Kept as a String, unlike id, so comparing it with an int id needs an explicit conversion.
     */
    private String idBenificiaire;
    private String photoBenificiaire;
    private String nomBenificiaire;
    private String prenomBenificiaire;
    /**
     * Stored as free text; no date format is parsed or checked, so whatever string arrives is kept
     * as is.
     */
    private String dateNaissanceBenificiaire;
    private String adresseBenificiaire;
    private String villeBenificiaire;
    /**
     * cinBenificiaire and cinTuteurBenificiaire are separate fields, so the guardian's value never
     * replaces the beneficiary's.
     */
    private String cinBenificiaire;
    private String descriptifBenificiaire;
    private String categorieBenificiaire;
    private String telephoneBenificiaire;
    private String tuteurBenificiaire;
    private String cinTuteurBenificiaire;

    /**
     * The association fields are held directly on the operation object, so two operations of the
     * same association each carry their own values, and updating one does not touch the other.
     */
    private String idAssociation;
    private String activiteAssociation;
    private String adresseAssociation;
    private String facebookAssociation;
    private String logoAssociation;
    private String mailAssociation;
    private String nomAssociation;
    private String siteWebAssociation ;
    private String telephoneAssociation;
    private String villeAssociation;

    /**
     * idOperation, codeOperation and numOperation are three distinct strings, and none is derived
     * from another.
     */
    private String idOperation;
    private String codeOperation;
    private String numOperation;
    private String dateLimiteOperation;
    private String dateOperation;
    private String etatOperation;
    private String libelleOperation;
    /**
     * Boxed Double, so it can be null, and unboxing a null into a double later throws
     * NullPointerException.
     */
    private Double  montantFixeOperation;
    private Double  montantReelOperation;
    /**
     * A primitive int, so an unset count reads as 0 rather than null, unlike the two amounts.
     */
    private int nombreSmsOperation;



    /**
     * The getters and setters below are plain field access with no side effects, so the order in
     * which they are called does not matter.
     */
    public String getNomBenificiaire() {
        return nomBenificiaire;
    }

    public void setNomBenificiaire(String nomBenificiaire) {
        this.nomBenificiaire = nomBenificiaire;
    }

    public String getPrenomBenificiaire() {
        return prenomBenificiaire;
    }

    public void setPrenomBenificiaire(String prenomBenificiaire) {
        this.prenomBenificiaire = prenomBenificiaire;
    }

    public String getDateNaissanceBenificiaire() {
        return dateNaissanceBenificiaire;
    }

    public void setDateNaissanceBenificiaire(String dateNaissanceBenificiaire) {
        this.dateNaissanceBenificiaire = dateNaissanceBenificiaire;
    }

    public String getAdresseBenificiaire() {
        return adresseBenificiaire;
    }

    public void setAdresseBenificiaire(String adresseBenificiaire) {
        this.adresseBenificiaire = adresseBenificiaire;
    }

    public String getVilleBenificiaire() {
        return villeBenificiaire;
    }

    public void setVilleBenificiaire(String villeBenificiaire) {
        this.villeBenificiaire = villeBenificiaire;
    }

    public String getCinBenificiaire() {
        return cinBenificiaire;
    }

    public void setCinBenificiaire(String cinBenificiaire) {
        this.cinBenificiaire = cinBenificiaire;
    }

    public String getDescriptifBenificiaire() {
        return descriptifBenificiaire;
    }

    public void setDescriptifBenificiaire(String descriptifBenificiaire) {
        this.descriptifBenificiaire = descriptifBenificiaire;
    }

    public String getCategorieBenificiaire() {
        return categorieBenificiaire;
    }

    public void setCategorieBenificiaire(String categorieBenificiaire) {
        this.categorieBenificiaire = categorieBenificiaire;
    }

    public String getTelephoneBenificiaire() {
        return telephoneBenificiaire;
    }

    public void setTelephoneBenificiaire(String telephoneBenificiaire) {
        this.telephoneBenificiaire = telephoneBenificiaire;
    }

    public String getTuteurBenificiaire() {
        return tuteurBenificiaire;
    }

    public void setTuteurBenificiaire(String tuteurBenificiaire) {
        this.tuteurBenificiaire = tuteurBenificiaire;
    }

    public String getCinTuteurBenificiaire() {
        return cinTuteurBenificiaire;
    }

    public void setCinTuteurBenificiaire(String cinTuteurBenificiaire) {
        this.cinTuteurBenificiaire = cinTuteurBenificiaire;
    }

    public String getIdAssociation() {
        return idAssociation;
    }

    public void setIdAssociation(String idAssociation) {
        this.idAssociation = idAssociation;
    }

    public String getActiviteAssociation() {
        return activiteAssociation;
    }

    public void setActiviteAssociation(String activiteAssociation) {
        this.activiteAssociation = activiteAssociation;
    }

    public String getAdresseAssociation() {
        return adresseAssociation;
    }

    public void setAdresseAssociation(String adresseAssociation) {
        this.adresseAssociation = adresseAssociation;
    }

    public String getFacebookAssociation() {
        return facebookAssociation;
    }

    public void setFacebookAssociation(String facebookAssociation) {
        this.facebookAssociation = facebookAssociation;
    }

    public String getLogoAssociation() {
        return logoAssociation;
    }

    public void setLogoAssociation(String logoAssociation) {
        this.logoAssociation = logoAssociation;
    }

    public String getMailAssociation() {
        return mailAssociation;
    }

    public void setMailAssociation(String mailAssociation) {
        this.mailAssociation = mailAssociation;
    }

    public String getNomAssociation() {
        return nomAssociation;
    }

    public void setNomAssociation(String nomAssociation) {
        this.nomAssociation = nomAssociation;
    }

    public String getSiteWebAssociation() {
        return siteWebAssociation;
    }

    public void setSiteWebAssociation(String siteWebAssociation) {
        this.siteWebAssociation = siteWebAssociation;
    }

    public String getTelephoneAssociation() {
        return telephoneAssociation;
    }

    public void setTelephoneAssociation(String telephoneAssociation) {
        this.telephoneAssociation = telephoneAssociation;
    }

    public String getVilleAssociation() {
        return villeAssociation;
    }

    public void setVilleAssociation(String villeAssociation) {
        this.villeAssociation = villeAssociation;
    }

    public String getIdOperation() {
        return idOperation;
    }

    public void setIdOperation(String idOperation) {
        this.idOperation = idOperation;
    }

    public String getCodeOperation() {
        return codeOperation;
    }

    public void setCodeOperation(String codeOperation) {
        this.codeOperation = codeOperation;
    }

    public String getNumOperation() {
        return numOperation;
    }

    public void setNumOperation(String numOperation) {
        this.numOperation = numOperation;
    }

    /**
     * Returns the stored string untouched, so comparing two limit dates means parsing them, since
     * string order matches date order only for fixed-width, year-first text.
     */
    public String getDateLimiteOperation() {
        return dateLimiteOperation;
    }

    public void setDateLimiteOperation(String dateLimiteOperation) {
        this.dateLimiteOperation = dateLimiteOperation;
    }

    public String getDateOperation() {
        return dateOperation;
    }

    public void setDateOperation(String dateOperation) {
        this.dateOperation = dateOperation;
    }

    /**
     * No set of allowed states is enforced, and the setter accepts any string, including null.
     */
    public String getEtatOperation() {
        return etatOperation;
    }

    public void setEtatOperation(String etatOperation) {
        this.etatOperation = etatOperation;
    }

    public String getLibelleOperation() {
        return libelleOperation;
    }

    public void setLibelleOperation(String libelleOperation) {
        this.libelleOperation = libelleOperation;
    }

    /**
     * May return null if never set or set to null, so callers doing arithmetic must check first.
     */
    public Double getMontantFixeOperation() {
        return montantFixeOperation;
    }

    public void setMontantFixeOperation(Double montantFixeOperation) {
        this.montantFixeOperation = montantFixeOperation;
    }

    /**
     * Follows the same null rule as the fixed amount; the two amounts are independent, and nothing
     * here computes one from the other or compares them.
     */
    public Double getMontantReelOperation() {
        return montantReelOperation;
    }

    public void setMontantReelOperation(Double montantReelOperation) {
        this.montantReelOperation = montantReelOperation;
    }

    /**
     * Returns 0 for a count that was never set.
     */
    public int getNombreSmsOperation() {
        return nombreSmsOperation;
    }

    public void setNombreSmsOperation(int nombreSmsOperation) {
        this.nombreSmsOperation = nombreSmsOperation;
    }

    /**
     * Creates an object with every String and Double null and both ints 0.
     */
    public ItemListOperation() {
    }


    /**
     * Neither constructor that takes arguments touches this value.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIdBenificiaire() {
        return idBenificiaire;
    }

    public void setIdBenificiaire(String idBenificiaire) {
        this.idBenificiaire = idBenificiaire;
    }

    public String getPhotoBenificiaire() {
        return photoBenificiaire;
    }

    /**
     * Only the long constructor's last parameter and this setter assign it.
     */
    public void setPhotoBenificiaire(String photoBenificiaire) {
        this.photoBenificiaire = photoBenificiaire;
    }

    /**
     * Takes 33 values in a fixed order: twelve beneficiary fields, ten association fields, ten
     * operation fields, then photoBenificiaire last. Most are adjacent Strings, so swapping two
     * arguments still compiles and silently stores values in the wrong fields. id is never
     * assigned here and stays 0.
     */
    public ItemListOperation(String idBenificiaire, String  nomBenificiaire, String prenomBenificiaire, String dateNaissanceBenificiaire,
                             String adresseBenificiaire, String villeBenificiaire, String cinBenificiaire,
                             String descriptifBenificiaire, String categorieBenificiaire, String telephoneBenificiaire,
                             String tuteurBenificiaire, String cinTuteurBenificiaire,

                             String idAssociation, String activiteAssociation,
                             String adresseAssociation, String facebookAssociation, String logoAssociation,
                             String mailAssociation, String nomAssociation, String siteWebAssociation,
                             String telephoneAssociation, String villeAssociation,

                             String idOperation, String codeOperation, String numOperation,
                             String dateLimiteOperation, String dateOperation, String etatOperation,
                             String libelleOperation, Double montantFixeOperation, Double montantReelOperation,
                             int nombreSmsOperation, String photoBenificiaire
                             ) {

        //Champs UTILISATEUR
        this.idBenificiaire = idBenificiaire;
        this.nomBenificiaire = nomBenificiaire;
        this.prenomBenificiaire = prenomBenificiaire;
        this.dateNaissanceBenificiaire = dateNaissanceBenificiaire;
        this.adresseBenificiaire = adresseBenificiaire;
        this.villeBenificiaire = villeBenificiaire;
        this.cinBenificiaire = cinBenificiaire;
        this.descriptifBenificiaire = descriptifBenificiaire;
        this.categorieBenificiaire = categorieBenificiaire;
        this.telephoneBenificiaire = telephoneBenificiaire;
        this.tuteurBenificiaire = tuteurBenificiaire;
        this.cinTuteurBenificiaire = cinTuteurBenificiaire;

        //Champs ASSOCIATION
        this.idAssociation = idAssociation;
        this.activiteAssociation = activiteAssociation;
        this.adresseAssociation = adresseAssociation;
        this.facebookAssociation = facebookAssociation;
        this.logoAssociation = logoAssociation;
        this.mailAssociation = mailAssociation;
        this.nomAssociation = nomAssociation;
        this.siteWebAssociation  = siteWebAssociation;
        this.telephoneAssociation = telephoneAssociation;
        this.villeAssociation = villeAssociation;

        //Champs OPERATION
        this.idOperation = idOperation;
        this.codeOperation = codeOperation;
        this.numOperation = numOperation;
        this.dateLimiteOperation = dateLimiteOperation;
        this.dateOperation = dateOperation;
        this.etatOperation = etatOperation;
        this.libelleOperation = libelleOperation;
        // The Double values are stored as passed, so a null amount stays null instead of becoming
        // 0.
        this.montantFixeOperation = montantFixeOperation;
        this.montantReelOperation = montantReelOperation;
        this.nombreSmsOperation = nombreSmsOperation;
        // Takes the final parameter, which sits apart from the beneficiary group in the parameter
        // list, so callers must place the photo after nombreSmsOperation.
        this.photoBenificiaire = photoBenificiaire;

        }

    /**
     * Sets only idOperation; every other String and both amounts stay null and the ints stay 0, so
     * such an object returns nothing useful except the id.
     */
    public ItemListOperation(String idOperation) {
        this.idOperation = idOperation;
    }
}
