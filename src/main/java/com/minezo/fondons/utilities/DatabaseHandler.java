/*
 * Keeps favourite operations in a local SQLite table. Each row is a flat copy of an
 * ItemListOperation, with its beneficiary, association and operation details stored as text.
 * AddtoFavorite writes one row, getAllData and getFavRow rebuild ItemListOperation objects by
 * reading columns by position, and RemoveFav deletes by operation id. Every one of these methods
 * opens the writable database and closes it before returning. The column order in onCreate is a
 * contract that both readers depend on. The nested DatabaseManager enum is a process-wide holder
 * that keeps one writable connection open between init and closeDatabase.
 */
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

    /**
     * Public so other classes can refer to these column names. The order declared here does not
     * fix positions; only the order in onCreate's CREATE TABLE decides each column's index.
     */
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
    /**
     * Although it describes the beneficiary, this column is created last, at index 33, after all
     * the operation columns.
     */
    public static final String  KEY_PHOTO_BENIFICIAIRE="photo_benificiaire";


    /**
     * Enum with a single constant, giving one shared holder per process for a connection that
     * stays open, apart from the open-and-close pattern of the helper methods.
     */
    public enum DatabaseManager {
        INSTANCE;

        DatabaseHandler dbHelper;
        /**
         * Starts true and becomes true again after closeDatabase, so it guards against opening the
         * connection twice or closing it twice.
         */
        private boolean isDbClosed=true;
        private SQLiteDatabase db;

        /**
         * Builds a new helper on every call but opens the database only when the flag says it is
         * closed, so a second init while open keeps the existing connection.
         */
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
            // Does nothing when the connection is already closed, so repeated calls change
            // nothing.
            if(!isDbClosed && db!=null) {
                isDbClosed =true;

                db.close();
                dbHelper.close();
            }
        }

    }
    /**
     * Opens or creates the database with the fixed name and version; a null cursor factory means
     * the default cursors are used.
     */
    public  DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Columns sit at these positions: 0 is the id, 1 to 12 are beneficiary fields, 13 to 22
        // association fields, 23 to 32 operation fields, and 33 is the photo. getAllData and
        // getFavRow read by these indices, so inserting or reordering a column here shifts every
        // later index. Because the id is declared INTEGER PRIMARY KEY, SQLite assigns it on
        // insert.
        String CREATE_FAVORITES_TABLE= "CREATE TABLE " + TABLE_NAME + "("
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

        db.execSQL(CREATE_FAVORITES_TABLE);
    }

    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);

        // Create tables again
        onCreate(db);
    }




    /**
     * Inserts a new row on every call, even for an operation that is already stored, so one
     * operation can have several rows; getFavRow then returns all of them and RemoveFav deletes
     * all of them. The id column is not set, so SQLite assigns it.
     */
    public void AddtoFavorite(ItemListOperation operation){
        SQLiteDatabase db=this.getWritableDatabase();
        ContentValues values=new ContentValues();

        values.put(KEY_ID_BENIFICIAIRE, operation.getIdBenificiaire());
        values.put(KEY_NOM_BENIFICIAIRE, operation.getNomBenificiaire());
        values.put(KEY_PRENOM_BENIFICIAIRE, operation.getPrenomBenificiaire());
        values.put(KEY_DATE_NAISSANCE_BENIFICIAIRE, operation.getDateNaissanceBenificiaire());
        values.put(KEY_ADRESSE_BENIFICIAIRE, operation.getAdresseBenificiaire());
        values.put(KEY_VILLE_BENIFICIAIRE, operation.getVilleBenificiaire());
        values.put(KEY_CIN_BENIFICIAIRE, operation.getCinBenificiaire());
        values.put(KEY_DESCRIPTIF_BENIFICIAIRE, operation.getDescriptifBenificiaire());
        values.put(KEY_CATEGORIE_BENIFICIAIRE, operation.getCategorieBenificiaire());
        values.put(KEY_TELEPHONE_BENIFICIAIRE, operation.getTelephoneBenificiaire());
        values.put(KEY_TUTEUR_BENIFICIAIRE, operation.getTuteurBenificiaire());
        values.put(KEY_CIN_TUTEUR_BENIFICIAIRE, operation.getCinTuteurBenificiaire());

        // These values are put in a different order from the table declaration; ContentValues maps
        // by column name, so only onCreate decides positions.
        values.put(KEY_ID_ASSOCIATION, operation.getIdAssociation());
        values.put(KEY_NOM_ASSOCIATION, operation.getNomAssociation());
        values.put(KEY_ACTIVITE_ASSOCIATION, operation.getActiviteAssociation());
        values.put(KEY_ADRESSE_ASSOCIATION, operation.getAdresseAssociation());
        values.put(KEY_VILLE_ASSOCIATION, operation.getVilleAssociation());
        values.put(KEY_FACEBOOK_ASSOCIATION, operation.getFacebookAssociation());
        values.put(KEY_LOGO_ASSOCIATION, operation.getLogoAssociation());
        values.put(KEY_MAIL_ASSOCIATION, operation.getMailAssociation());
        values.put(KEY_SITE_WEB_ASSOCIATION, operation.getSiteWebAssociation());
        values.put(KEY_TELEPHONE_ASSOCIATION, operation.getTelephoneAssociation());

        values.put(KEY_ID_OPERATION, operation.getIdOperation());
        values.put(KEY_NUM_OPERATION, operation.getNumOperation());
        values.put(KEY_CODE_OPERATION, operation.getCodeOperation());
        values.put(KEY_DATE_LIMITE_OPERATION, operation.getDateLimiteOperation());
        values.put(KEY_DATE_OPERATION, operation.getDateOperation());
        values.put(KEY_ETAT_OPERATION, operation.getEtatOperation());
        values.put(KEY_LIBELLE_OPERATION, operation.getLibelleOperation());
        // Numbers are stored as their String.valueOf text, e.g. 150.0 becomes "150.0" and 25
        // becomes "25". The readers parse them back with Double.parseDouble and Integer.parseInt.
        values.put(KEY_MONTANT_FIXE_OPERATION, String.valueOf(operation.getMontantFixeOperation()));
        values.put(KEY_MONTANT_REEL_OPERATION, String.valueOf(operation.getMontantReelOperation()));
        values.put(KEY_NOMBRE_SMS_OPERATION, String.valueOf(operation.getNombreSmsOperation()));

        values.put(KEY_PHOTO_BENIFICIAIRE, operation.getPhotoBenificiaire());

        // Inserting Row
        db.insert(TABLE_NAME, null, values);

        // Closing here means the next method call opens the database again through
        // getWritableDatabase.
        db.close();
    }

    /**
     * Returns every stored favourite in the order the cursor yields them; an empty table gives an
     * empty list, because moveToFirst then returns false.
     */
    public List<ItemListOperation> getAllData() {
        List<ItemListOperation> dataList = new ArrayList<ItemListOperation>();

        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_NAME;
        //open connection
        SQLiteDatabase db =    this.getWritableDatabase();
        // No filter is applied, so every row, duplicates included, becomes a list entry.
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                ItemListOperation operation = new ItemListOperation();
                // The INTEGER id is read as text and parsed, e.g. "7" becomes 7; it is the row id,
                // not the operation id.
                operation.setId(Integer.parseInt(cursor.getString(0)));

                operation.setIdBenificiaire(cursor.getString(1));
                operation.setNomBenificiaire(cursor.getString(2));
                operation.setPrenomBenificiaire(cursor.getString(3));
                operation.setDateNaissanceBenificiaire(cursor.getString(4));
                operation.setAdresseBenificiaire(cursor.getString(5));
                operation.setVilleBenificiaire(cursor.getString(6));
                operation.setCinBenificiaire(cursor.getString(7));
                operation.setDescriptifBenificiaire(cursor.getString(8));
                operation.setCategorieBenificiaire(cursor.getString(9));
                operation.setTelephoneBenificiaire(cursor.getString(10));
                operation.setTuteurBenificiaire(cursor.getString(11));
                operation.setCinTuteurBenificiaire(cursor.getString(12));

                operation.setIdAssociation(cursor.getString(13));
                operation.setNomAssociation(cursor.getString(14));
                operation.setMailAssociation(cursor.getString(15));
                operation.setTelephoneAssociation(cursor.getString(16));
                operation.setActiviteAssociation(cursor.getString(17));
                operation.setAdresseAssociation(cursor.getString(18));
                operation.setVilleAssociation(cursor.getString(19));
                operation.setFacebookAssociation(cursor.getString(20));
                operation.setSiteWebAssociation(cursor.getString(21));
                operation.setLogoAssociation(cursor.getString(22));

                operation.setIdOperation(cursor.getString(23));
                operation.setNumOperation(cursor.getString(24));
                operation.setCodeOperation(cursor.getString(25));
                operation.setDateLimiteOperation(cursor.getString(26));
                operation.setDateOperation(cursor.getString(27));
                operation.setEtatOperation(cursor.getString(28));
                operation.setLibelleOperation(cursor.getString(29));
                // These three parses rely on rows written by AddtoFavorite, which always stores
                // number text here; a non-numeric value would throw and end the whole read.
                operation.setMontantFixeOperation(Double.parseDouble(cursor.getString(30)));
                operation.setMontantReelOperation(Double.parseDouble(cursor.getString(31)));
                operation.setNombreSmsOperation(Integer.parseInt(cursor.getString(32)));



                // Index 33 is the last column, the photo.
                operation.setPhotoBenificiaire(cursor.getString(33));

                // Adding operation to list
                dataList.add(operation);
            } while (cursor.moveToNext());
        }

        cursor.close();
        // Closing ends this connection; the returned list holds plain objects that no longer
        // depend on the cursor or the database.
        db.close();

        // return operation list
        return dataList;
    }

    /**
     * Looks up favourites by operation id, not by row id. The list is empty when the operation is
     * not stored, and holds several entries if it was added more than once, so emptiness tells
     * whether the operation is a favourite.
     */
    public List<ItemListOperation> getFavRow(String id) {
        List<ItemListOperation> dataList = new ArrayList<ItemListOperation>();

        // Select the rows of one operation
        String selectQuery = "SELECT  * FROM " + TABLE_NAME + " WHERE " + KEY_ID_OPERATION + "=?";
        //open connection
        SQLiteDatabase db = this.getWritableDatabase();
        // The id is bound as a query argument, so its text is matched exactly and is not part of
        // the SQL string.
        Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(id) });

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                ItemListOperation operation = new ItemListOperation();
                // Same positional mapping as getAllData; both must change together whenever the
                // schema changes.
                operation.setId(Integer.parseInt(cursor.getString(0)));

                operation.setIdBenificiaire(cursor.getString(1));
                operation.setNomBenificiaire(cursor.getString(2));
                operation.setPrenomBenificiaire(cursor.getString(3));
                operation.setDateNaissanceBenificiaire(cursor.getString(4));
                operation.setAdresseBenificiaire(cursor.getString(5));
                operation.setVilleBenificiaire(cursor.getString(6));
                operation.setCinBenificiaire(cursor.getString(7));
                operation.setDescriptifBenificiaire(cursor.getString(8));
                operation.setCategorieBenificiaire(cursor.getString(9));
                operation.setTelephoneBenificiaire(cursor.getString(10));
                operation.setTuteurBenificiaire(cursor.getString(11));
                operation.setCinTuteurBenificiaire(cursor.getString(12));

                operation.setIdAssociation(cursor.getString(13));
                operation.setNomAssociation(cursor.getString(14));
                operation.setMailAssociation(cursor.getString(15));
                operation.setTelephoneAssociation(cursor.getString(16));
                operation.setActiviteAssociation(cursor.getString(17));
                operation.setAdresseAssociation(cursor.getString(18));
                operation.setVilleAssociation(cursor.getString(19));
                operation.setFacebookAssociation(cursor.getString(20));
                operation.setSiteWebAssociation(cursor.getString(21));
                operation.setLogoAssociation(cursor.getString(22));

                operation.setIdOperation(cursor.getString(23));
                operation.setNumOperation(cursor.getString(24));
                operation.setCodeOperation(cursor.getString(25));
                operation.setDateLimiteOperation(cursor.getString(26));
                operation.setDateOperation(cursor.getString(27));
                operation.setEtatOperation(cursor.getString(28));
                operation.setLibelleOperation(cursor.getString(29));
                operation.setMontantFixeOperation(Double.parseDouble(cursor.getString(30)));
                operation.setMontantReelOperation(Double.parseDouble(cursor.getString(31)));
                operation.setNombreSmsOperation(Integer.parseInt(cursor.getString(32)));



                operation.setPhotoBenificiaire(cursor.getString(33));

                // Adding operation to list
                dataList.add(operation);

            } while (cursor.moveToNext());

        }
        // return operation list
        cursor.close();
        db.close();
        return dataList;

    }

    // Deleting a favorite
    public void RemoveFav(ItemListOperation operation) {

        SQLiteDatabase db = this.getWritableDatabase();
        // Deletes every row whose operation id matches, so all copies of one favourite go at once;
        // an id with no match deletes nothing.
        db.delete(TABLE_NAME, KEY_ID_OPERATION + " = ?",
                new String[] { String.valueOf(operation.getIdOperation()) });
        db.close();
    }


}
