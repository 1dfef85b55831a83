package com.minezo.fondons.utilities;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.minezo.fondons.models.ItemListOperation;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHandler extends SQLiteOpenHelper {


    // All Static variables
    // Database Version
    private static final int DATABASE_VERSION = 1;

    // Database Name
    private static final String DATABASE_NAME = "AddtoFav";

    // Favorites table name
    private static final String TABLE_NAME = "Favoris_tadamon";

    // Favorites Table Columns names
    private static final String KEY_ID = "id";

    public static final String KEY_ID_BENIFICIAIRE="id_benificiaire";
    public static final String KEY_NOM_BENIFICIAIRE="nom_benificiaire";
    public static final String KEY_PRENOM_BENIFICIAIRE="prenom_benificiaire";
    public static final String KEY_DATE_NAISSANCE_BENIFICIAIRE="date_naissance_benificiaire";
    public static final String KEY_ADRESSE_BENIFICIAIRE="adresse_benificiaire";
    public static final String KEY_VILLE_BENIFICIAIRE="ville_benificiaire";
    public static final String KEY_CIN_BENIFICIAIRE="cin_benificiaire";
    public static final String KEY_DESCRIPTIF_BENIFICIAIRE="descriptif_benificiaire";
    public static final String  KEY_CATEGORIE_BENIFICIAIRE="categorie_benificiaire";
    public static final String KEY_TELEPHONE_BENIFICIAIRE="telephone_benificiaire";
    public static final String  KEY_TUTEUR_BENIFICIAIRE="tuteur_benificiaire";
    public static final String KEY_CIN_TUTEUR_BENIFICIAIRE="cin_tuteur_benificiaire";
    public static final String KEY_ID_ASSOCIATION="id_association";
    public static final String KEY_NOM_ASSOCIATION="nom_association";
    public static final String KEY_MAIL_ASSOCIATION="mail_association";
    public static final String KEY_TELEPHONE_ASSOCIATION="telephone_association";
    public static final String  KEY_ACTIVITE_ASSOCIATION="activite_association";
    public static final String  KEY_ADRESSE_ASSOCIATION="adresse_association";
    public static final String  KEY_VILLE_ASSOCIATION="ville_association";
    public static final String KEY_FACEBOOK_ASSOCIATION="facebook_association";
    public static final String KEY_SITE_WEB_ASSOCIATION="site_web_association";
    public static final String KEY_LOGO_ASSOCIATION="logo_association";
    public static final String  KEY_ID_OPERATION="id_operation";
    public static final String KEY_NUM_OPERATION="num_operation";
    public static final String KEY_CODE_OPERATION="code_operation";
    public static final String KEY_DATE_LIMITE_OPERATION="date_limite_operation";
    public static final String  KEY_DATE_OPERATION="date_operation";
    public static final String  KEY_ETAT_OPERATION="etat_operation";
    public static final String KEY_LIBELLE_OPERATION="libelle_operation";
    public static final String  KEY_MONTANT_FIXE_OPERATION="montant_fixe_operation";
    public static final String  KEY_MONTANT_REEL_OPERATION="montant_reel_operation";
    public static final String  KEY_NOMBRE_SMS_OPERATION="nombre_sms_operation";
    public static final String  KEY_PHOTO_BENIFICIAIRE="photo_benificiaire";


    public enum DatabaseManager {
        INSTANCE;

        DatabaseHandler dbHelper;
        private boolean isDbClosed=true;
        private SQLiteDatabase db;

        public void init(Context context) {

            dbHelper = new DatabaseHandler(context);
            if(isDbClosed){

                isDbClosed =false;
                db = dbHelper.getWritableDatabase();
            }
        }
        public boolean isDatabaseClosed(){

            return isDbClosed;
        }
        public void closeDatabase() {
            if(!isDbClosed && db!=null) {
                isDbClosed =true;

                db.close();
                dbHelper.close();
            }
        }

    }
    public  DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {
        String CREATE_CONTACTS_TABLE= "CREATE TABLE " + TABLE_NAME + "("
                + KEY_ID + " INTEGER PRIMARY KEY,"

                + KEY_ID_BENIFICIAIRE + " TEXT,"
                + KEY_NOM_BENIFICIAIRE + " TEXT,"
                + KEY_PRENOM_BENIFICIAIRE + " TEXT,"
                + KEY_DATE_NAISSANCE_BENIFICIAIRE + " TEXT,"
                + KEY_ADRESSE_BENIFICIAIRE + " TEXT,"
                + KEY_VILLE_BENIFICIAIRE + " TEXT,"
                + KEY_CIN_BENIFICIAIRE + " TEXT,"
                + KEY_DESCRIPTIF_BENIFICIAIRE + " TEXT,"
                + KEY_CATEGORIE_BENIFICIAIRE + " TEXT,"
                + KEY_TELEPHONE_BENIFICIAIRE + " TEXT,"
                + KEY_TUTEUR_BENIFICIAIRE + " TEXT,"
                + KEY_CIN_TUTEUR_BENIFICIAIRE + " TEXT,"


                + KEY_ID_ASSOCIATION + " TEXT,"
                + KEY_NOM_ASSOCIATION + " TEXT,"
                + KEY_MAIL_ASSOCIATION + " TEXT,"
                + KEY_TELEPHONE_ASSOCIATION + " TEXT,"
                + KEY_ACTIVITE_ASSOCIATION + " TEXT,"
                + KEY_ADRESSE_ASSOCIATION + " TEXT,"
                + KEY_VILLE_ASSOCIATION + " TEXT,"
                + KEY_FACEBOOK_ASSOCIATION + " TEXT,"
                + KEY_SITE_WEB_ASSOCIATION + " TEXT,"
                + KEY_LOGO_ASSOCIATION + " TEXT,"

                + KEY_ID_OPERATION + " TEXT,"
                + KEY_NUM_OPERATION + " TEXT,"
                + KEY_CODE_OPERATION + " TEXT,"
                + KEY_DATE_LIMITE_OPERATION + " TEXT,"
                + KEY_DATE_OPERATION + " TEXT,"
                + KEY_ETAT_OPERATION + " TEXT,"
                + KEY_LIBELLE_OPERATION + " TEXT,"
                + KEY_MONTANT_FIXE_OPERATION + " TEXT,"
                + KEY_MONTANT_REEL_OPERATION + " TEXT,"
                + KEY_NOMBRE_SMS_OPERATION + " TEXT,"

                + KEY_PHOTO_BENIFICIAIRE + " TEXT"
                +")";

        db.execSQL(CREATE_CONTACTS_TABLE);
    }

    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);

        // Create tables again
        onCreate(db);
    }




    public void AddtoFavorite(ItemListOperation pj){
        SQLiteDatabase db=this.getWritableDatabase();
        ContentValues values=new ContentValues();

        values.put(KEY_ID_BENIFICIAIRE, pj.getIdBenificiaire());
        values.put(KEY_NOM_BENIFICIAIRE, pj.getNomBenificiaire());
        values.put(KEY_PRENOM_BENIFICIAIRE, pj.getPrenomBenificiaire());
        values.put(KEY_DATE_NAISSANCE_BENIFICIAIRE, pj.getDateNaissanceBenificiaire());
        values.put(KEY_ADRESSE_BENIFICIAIRE, pj.getAdresseBenificiaire());
        values.put(KEY_VILLE_BENIFICIAIRE, pj.getVilleBenificiaire());
        values.put(KEY_CIN_BENIFICIAIRE, pj.getCinBenificiaire());
        values.put(KEY_DESCRIPTIF_BENIFICIAIRE, pj.getDescriptifBenificiaire());
        values.put(KEY_CATEGORIE_BENIFICIAIRE, pj.getCategorieBenificiaire());
        values.put(KEY_TELEPHONE_BENIFICIAIRE, pj.getTelephoneBenificiaire());
        values.put(KEY_TUTEUR_BENIFICIAIRE, pj.getTuteurBenificiaire());
        values.put(KEY_CIN_TUTEUR_BENIFICIAIRE, pj.getCinTuteurBenificiaire());

        values.put(KEY_ID_ASSOCIATION, pj.getIdAssociation());
        values.put(KEY_NOM_ASSOCIATION, pj.getNomAssociation());
        values.put(KEY_ACTIVITE_ASSOCIATION, pj.getActiviteAssociation());
        values.put(KEY_ADRESSE_ASSOCIATION, pj.getAdresseAssociation());
        values.put(KEY_VILLE_ASSOCIATION, pj.getVilleAssociation());
        values.put(KEY_FACEBOOK_ASSOCIATION, pj.getFacebookAssociation());
        values.put(KEY_LOGO_ASSOCIATION, pj.getLogoAssociation());
        values.put(KEY_MAIL_ASSOCIATION, pj.getMailAssociation());
        values.put(KEY_SITE_WEB_ASSOCIATION, pj.getSiteWebAssociation());
        values.put(KEY_TELEPHONE_ASSOCIATION, pj.getTelephoneAssociation());

        values.put(KEY_ID_OPERATION, pj.getIdOperation());
        values.put(KEY_NUM_OPERATION, pj.getNumOperation());
        values.put(KEY_CODE_OPERATION, pj.getCodeOperation());
        values.put(KEY_DATE_LIMITE_OPERATION, pj.getDateLimiteOperation());
        values.put(KEY_DATE_OPERATION, pj.getDateOperation());
        values.put(KEY_ETAT_OPERATION, pj.getEtatOperation());
        values.put(KEY_LIBELLE_OPERATION, pj.getLibelleOperation());
        values.put(KEY_MONTANT_FIXE_OPERATION, String.valueOf(pj.getMontantFixeOperation()));
        values.put(KEY_MONTANT_REEL_OPERATION, String.valueOf(pj.getMontantReelOperation()));
        values.put(KEY_NOMBRE_SMS_OPERATION, String.valueOf(pj.getNombreSmsOperation()));

        values.put(KEY_PHOTO_BENIFICIAIRE, pj.getPhotoBenificiaire());

        // Inserting Row
        db.insert(TABLE_NAME, null, values);

        db.close();
    }

    public List<ItemListOperation> getAllData() {
        List<ItemListOperation> dataList = new ArrayList<ItemListOperation>();

        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_NAME;
        //open connection
        SQLiteDatabase db =    this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                ItemListOperation contact = new ItemListOperation();
                contact.setId(Integer.parseInt(cursor.getString(0)));

                contact.setIdBenificiaire(cursor.getString(1));
                contact.setNomBenificiaire(cursor.getString(2));
                contact.setPrenomBenificiaire(cursor.getString(3));
                contact.setDateNaissanceBenificiaire(cursor.getString(4));
                contact.setAdresseBenificiaire(cursor.getString(5));
                contact.setVilleBenificiaire(cursor.getString(6));
                contact.setCinBenificiaire(cursor.getString(7));
                contact.setDescriptifBenificiaire(cursor.getString(8));
                contact.setCategorieBenificiaire(cursor.getString(9));
                contact.setTelephoneBenificiaire(cursor.getString(10));
                contact.setTuteurBenificiaire(cursor.getString(11));
                contact.setCinTuteurBenificiaire(cursor.getString(12));

                contact.setIdAssociation(cursor.getString(13));
                contact.setNomAssociation(cursor.getString(14));
                contact.setMailAssociation(cursor.getString(15));
                contact.setTelephoneAssociation(cursor.getString(16));
                contact.setActiviteAssociation(cursor.getString(17));
                contact.setAdresseAssociation(cursor.getString(18));
                contact.setVilleAssociation(cursor.getString(19));
                contact.setFacebookAssociation(cursor.getString(20));
                contact.setSiteWebAssociation(cursor.getString(21));
                contact.setLogoAssociation(cursor.getString(22));

                contact.setIdOperation(cursor.getString(23));
                contact.setNumOperation(cursor.getString(24));
                contact.setCodeOperation(cursor.getString(25));
                contact.setDateLimiteOperation(cursor.getString(26));
                contact.setDateOperation(cursor.getString(27));
                contact.setEtatOperation(cursor.getString(28));
                contact.setLibelleOperation(cursor.getString(29));
                contact.setMontantFixeOperation(Double.parseDouble(cursor.getString(30)));
                contact.setMontantReelOperation(Double.parseDouble(cursor.getString(31)));
                contact.setNombreSmsOperation(Integer.parseInt(cursor.getString(32)));



                contact.setPhotoBenificiaire(cursor.getString(33));

                // Adding contact to list
                dataList.add(contact);
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();

        // return contact list
        return dataList;
    }

    public List<ItemListOperation> getFavRow(String id) {
        List<ItemListOperation> dataList = new ArrayList<ItemListOperation>();

        // Select the rows of one operation
        String selectQuery = "SELECT  * FROM " + TABLE_NAME + " WHERE " + KEY_ID_OPERATION + "=?";
        //open connection
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(id) });

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                ItemListOperation contact = new ItemListOperation();
                contact.setId(Integer.parseInt(cursor.getString(0)));

                contact.setIdBenificiaire(cursor.getString(1));
                contact.setNomBenificiaire(cursor.getString(2));
                contact.setPrenomBenificiaire(cursor.getString(3));
                contact.setDateNaissanceBenificiaire(cursor.getString(4));
                contact.setAdresseBenificiaire(cursor.getString(5));
                contact.setVilleBenificiaire(cursor.getString(6));
                contact.setCinBenificiaire(cursor.getString(7));
                contact.setDescriptifBenificiaire(cursor.getString(8));
                contact.setCategorieBenificiaire(cursor.getString(9));
                contact.setTelephoneBenificiaire(cursor.getString(10));
                contact.setTuteurBenificiaire(cursor.getString(11));
                contact.setCinTuteurBenificiaire(cursor.getString(12));

                contact.setIdAssociation(cursor.getString(13));
                contact.setNomAssociation(cursor.getString(14));
                contact.setMailAssociation(cursor.getString(15));
                contact.setTelephoneAssociation(cursor.getString(16));
                contact.setActiviteAssociation(cursor.getString(17));
                contact.setAdresseAssociation(cursor.getString(18));
                contact.setVilleAssociation(cursor.getString(19));
                contact.setFacebookAssociation(cursor.getString(20));
                contact.setSiteWebAssociation(cursor.getString(21));
                contact.setLogoAssociation(cursor.getString(22));

                contact.setIdOperation(cursor.getString(23));
                contact.setNumOperation(cursor.getString(24));
                contact.setCodeOperation(cursor.getString(25));
                contact.setDateLimiteOperation(cursor.getString(26));
                contact.setDateOperation(cursor.getString(27));
                contact.setEtatOperation(cursor.getString(28));
                contact.setLibelleOperation(cursor.getString(29));
                contact.setMontantFixeOperation(Double.parseDouble(cursor.getString(30)));
                contact.setMontantReelOperation(Double.parseDouble(cursor.getString(31)));
                contact.setNombreSmsOperation(Integer.parseInt(cursor.getString(32)));



                contact.setPhotoBenificiaire(cursor.getString(33));

                // Adding contact to list
                dataList.add(contact);

            } while (cursor.moveToNext());

        }
        // return contact list
        cursor.close();
        db.close();
        return dataList;

    }

    // Deleting a favorite
    public void RemoveFav(ItemListOperation contact) {

        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_NAME, KEY_ID_OPERATION + " = ?",
                new String[] { String.valueOf(contact.getIdOperation()) });
        db.close();
    }


}
