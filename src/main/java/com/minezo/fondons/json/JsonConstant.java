/*
 * Gathers string constants naming the keys and array names a JSON payload is read or written with,
 * grouped into response status, association, beneficiary and operation fields, plus an int with no
 * initial value. Each value must match its key text exactly, including the "benificiaire"
 * spelling, since a string key only matches itself character for character.
 */
package com.minezo.fondons.json;

import java.io.Serializable;

public class JsonConstant implements Serializable {

	/**
	 * The class has only static members, and static fields are not serialized, so an instance
	 * carries no state and this UID only fixes the class's version stamp.
	 */
	private static final long serialVersionUID = 1L;

	//noms des tags dans la réponse Json
	public static final String TAG_SUCCESS = "success";
	public static final String TAG_MESSAGE = "message";

	//Tags de JSON
	public static final String OPERATION_ARRAY_NAME = "dons";
	/**
	 * Unlike the keys around it, this one is not final, so any code can reassign it at runtime and
	 * every later reader sees the new value.
	 */
	public static String ASSOCIATION_ARRAY_NAME = "associations";


	/**
	 * OUI and NON are also non-final; they hold the literal text "OUI" and "NON" only until
	 * something reassigns them.
	 */
	public static String OUI = "OUI";
	public static String NON = "NON";
	//ID DE la catégorie
	public static int ID_ASSOCIATION_CATEGORIE;

	public static String NOM_ASSOCIATION_CATEGORIE ="nom_association_categorie";
	/**
	 * Holds the same text as LOGO_ASSOCIATION, so both constants name one key, and changing one
	 * without the other makes them diverge.
	 */
	public static String LOGO_ASSOCIATION_CATEGORIE ="logo_association";

	//Variables de L'association


	public static final String NOM_ASSOCIATION = "nom_association";
	public static final String ID_ASSOCIATION = "id_association";
	public static final String ACTIVITE_ASSOCIATION = "activite_association";
	public static final String ADRESSE_ASSOCIATION  = "adresse_association";
	public static final String VILLE_ASSOCIATION = "ville_association";
	public static final String MAIL_ASSOCIATION = "mail_association";
	public static final String TELEPHONE_ASSOCIATION = "telephone_association";
	public static final String SITE_WEB_ASSOCIATION = "site_web_association";
	public static final String FACEBOOK_ASSOCIATION = "facebook_association";
	public static final String LOGO_ASSOCIATION = "logo_association";

	//Champs de la table Bénificiaire

	public static final String ID_BENIFICIAIRE = "id_benificiaire";
	public static final String NOM_BENIFICIAIRE = "nom_benificiaire";
	public static final String PRENOM_BENIFICIAIRE = "prenom_benificiaire";
	public static final String DATE_NAISSANCE_BENIFICIAIRE = "date_naissance_benificiaire";
	public static final String ADRESSE_BENIFICIAIRE = "adresse_benificiaire";
	public static final String VILLE_BENIFICIAIRE = "ville_benificiaire";
	public static final String CIN_BENIFICIAIRE = "cin_benificiaire";
	public static final String DESCRIPTIF_BENIFICIAIRE = "descriptif_benificiaire";
	public static final String CATEGORIE_BENIFICIAIRE = "categorie_benificiaire";
	public static final String TELEPHONE_BENIFICIAIRE = "telephone_benificiaire";
	public static final String TUTEUR_BENIFICIAIRE = "tuteur_benificiaire";
	public static final String CIN_TUTEUR_BENIFICIAIRE = "cin_tuteur_benificiaire";
	public static final String PHOTO_BENIFICIAIRE = "photo_benificiaire";


	//Champs de la table Opération
	public static final String ID_OPERATION = "id_operation";
	public static final String CODE_OPERATION = "code_operation";
	public static final String NUM_OPERATION = "num_operation";
	public static final String DATE_LIMITE_OPERATION = "date_limite_operation";

	public static final String DATE_OPERATION = "date_operation";
	public static final String ETAT_OPERATION = "etat_operation";

	public static final String LIBELLE_OPERATION = "libelle_operation";
	public static final String MONTANT_FIXE_OPERATION = "montant_fixe_operation";

	public static final String MONTANT_REEL_OPERATION = "montant_reel_operation";
	public static final String NOMBRE_SMS_OPERATION = "nombre_sms_operation";



}
