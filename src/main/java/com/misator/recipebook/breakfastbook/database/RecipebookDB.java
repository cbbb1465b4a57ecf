/*
 * Keeps the app's local SQLite data on Android: cached home tiles, favourites, category and shake
 * lists, a shopping list of dish ingredients, bookmarks, user-written recipes and uploaded recipe
 * objects. SQLiteOpenHelper runs onCreate or onUpgrade the first time a handle is requested.
 * onUpgrade ends by calling onCreate, so every table still missing after the version-specific
 * steps is created with CREATE TABLE IF NOT EXISTS. Each public method gets its own handle through
 * getReadableDatabase or getWritableDatabase, stores it in db_read or db_write, and turns cursor
 * rows into model objects or model fields into ContentValues rows. The home, category and shake
 * caches are replaced wholesale by their setters, while favourite and shopping-list rows carry a
 * 0/1 backup flag that the backup getters read and the update methods set.
 */
package com.misator.recipebook.breakfastbook.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.misator.recipebook.breakfastbook.RecipeUpload.RecipeObject;
import com.misator.recipebook.breakfastbook.model.Home;
import com.misator.recipebook.breakfastbook.model.HomeItems;
import com.misator.recipebook.breakfastbook.model.MyRecipesModel;
import com.misator.recipebook.breakfastbook.model.RecipeCategory;
import com.misator.recipebook.breakfastbook.model.RecipeCategoryItem;
import com.misator.recipebook.breakfastbook.model.RecipeCategorySliderItem;
import com.misator.recipebook.breakfastbook.model.RecipeDetailsIngContent;
import com.misator.recipebook.breakfastbook.model.RecipeDetailsIngValue;
import com.misator.recipebook.breakfastbook.model.RecipeList;
import com.misator.recipebook.breakfastbook.model.RecipeListItem;
import com.misator.recipebook.breakfastbook.model.RecipeShake;
import com.misator.recipebook.breakfastbook.model.RecipeShakeData;
import com.misator.recipebook.breakfastbook.model.ShoppingListDish;
import com.misator.recipebook.breakfastbook.model.ShoppingListIngredient;
import com.misator.recipebook.breakfastbook.model.entity.bookmark.BookmarkItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Every method works on whichever database instance the helper currently has open; none of them
 * wraps its statements in a transaction.
 */
public class RecipebookDB extends SQLiteOpenHelper {
    public static final String TAG = RecipebookDB.class.getSimpleName();

    /**
     * Raising this number makes the helper call onUpgrade with the stored version as oldVersion.
     * With no case for 10 in onUpgrade, an upgrade starting from 10 falls into the default branch,
     * which drops most tables.
     */
    private static final int DATABASE_VERSION = 10;
    private static final String DATABASE_NAME = "RecipebookDB";

    private static final String TABLE_HOME ="table_home";
    private static final String TABLE_FAV ="table_fav";
    private static final String TABLE_CAT ="table_category";
    private static final String TABLE_SHAKE ="table_shake";
    /**
     * Shopping-list table holding one row per ingredient of a dish, keyed by dish name plus
     * ingredient name; its url, purchase, type and backup columns are filtered or updated by the
     * methods below.
     */
    private static final String TABLE_INCREDINTS ="table_incredents";

    /**
     * User-written recipes live in three tables joined by recipe_id: a main row plus unkeyed
     * ingredient and direction rows.
     */
    private static final String TABLE_MY_RECIPES ="table_my_recipes";
    private static final String TABLE_MY_RECIPES_INGREDIENT="table_my_recipes_ingredients";
    private static final String TABLE_MY_RECIPES_DIRECTIONS="table_my_recipes_directions";
    private static final String TABLE_BOOKMARK = "table_bookmark";

    /**
     * Uploaded recipe objects use another three tables, joined by the saved-date text rather than
     * by recipe_id.
     */
    private static final String TABLE_RECIPE = "table_recipe";
    private static final String TABLE_RECIPE_INGREDIENTS = "table_recipe_ingredients";
    private static final String TABLE_RECIPE_DIRECTIONS = "table_recipe_directions";

    /**
     * Favourites columns, with url as the primary key; the same "url" string also names the home
     * and bookmark key columns.
     */
    private static final String FAV_KEY_NAME = "name";
    private static final String FAV_KEY_IMAGE = "image";
    private static final String FAV_KEY_URL ="url";
    private static final String FAV_KEY_TIME ="time";

    /**
     * Bookmark columns, keyed by url; getBookmark reads them by their position in the CREATE
     * statement.
     */
    private static final String BOOK_CHANNEL = "channel";
    private static final String BOOK_CHANNELTHUMB ="channelthumb";
    private static final String BOOK_TITLE ="title";
    private static final String BOOK_ITEMID = "itemid";
    private static final String BOOK_TYPE ="type";
    private static final String BOOK_URL = "url";
    private static final String BOOK_DESCRIPTION = "description";
    private static final String BOOK_THUMBNAILS = "thumbnails";
    private static final String BOOK_RATIO = "ratio";

    /**
     * Starts at 0 for a new favourite and is changed only by updateFavBackupStatus;
     * getFavoritesToBackup selects rows still at 0.
     */
    private static final String FAV_IS_BKUP ="fav_backup_status";

    private static final String[] FAV_COLUMNS ={FAV_KEY_URL,FAV_KEY_IMAGE,FAV_KEY_NAME,FAV_KEY_TIME};

    /**
     * The id is the category table's key, and the type column holds either "slider" or "list",
     * which getCategoryList uses to split rows.
     */
    private static final String CAT_KEY_ID ="id_";
    private static final String CAT_KEY_NAME = "name";
    private static final String CAT_KEY_IMAGE = "image";
    private static final String CAT_KEY_TYPE ="type";

    private static final String[] CAT_COLUMNS ={CAT_KEY_ID,CAT_KEY_IMAGE,CAT_KEY_NAME,CAT_KEY_TYPE};

    /**
     * The shake table is keyed on id plus category together, so one id can appear under several
     * categories.
     */
    private static final String SHAKE_KEY_ID ="id_";
    private static final String SHAKE_KEY_TITLE = "title";
    private static final String SHAKE_KEY_IMAGE = "image";
    private static final String SHAKE_KEY_CAT ="category";

    private static final String[] SHAKE_COLUMNS ={SHAKE_KEY_ID,SHAKE_KEY_IMAGE,SHAKE_KEY_TITLE,SHAKE_KEY_CAT};

    private static final String HOME_KEY_NAME = "name";
    private static final String HOME_KEY_IMAGE = "image";
    private static final String HOME_KEY_URL ="url";

    private static final String[] HOME_COLUMNS ={HOME_KEY_URL,HOME_KEY_IMAGE,HOME_KEY_NAME};

    /**
     * INGREDENTS holds the display text (possibly several items joined with " / "), while
     * INGREDIENTS_KEY_NAME holds the ingredient name used in lookups.
     */
    private static final String INGREDENTS = "ingredents";
    private static final String INGREDIENTS_KEY_NAME = "name";
    private static final String INGREDIENTS_DISH_NAME = "dish_name";
    private static final String INGREDIENTS_DISH_URL = "dish_url";
    private static final String INGREDIENTS_DISH_IMAGE = "image";
    /**
     * Holds the text "yes" or "no"; readers treat only "yes" as purchased.
     */
    private static final String INGREDENTS_PURCHASE = "purchase";
    private static final String INGREDIENTS_TYPE = "type";

    /**
     * 0 until updateIngBackupStatus sets it to 1 for a dish url; getIngredientsToBackup selects
     * rows still at 0.
     */
    private static final String ING_IS_BKUP ="ing_backup_status";

    private static final String[] INGREDIENTS_COLUMNS ={INGREDIENTS_DISH_NAME,INGREDENTS,INGREDIENTS_KEY_NAME,INGREDIENTS_DISH_URL,INGREDIENTS_DISH_IMAGE};

    /**
     * Same string as RECIPE_ID below, but used only with the my-recipe tables.
     */
    private static final String MYRES_RECIPE_ID = "recipe_id";
    private static final String MYRES_RECIPE_TITLE = "recipe_title";
    private static final String MYRES_RECIPE_TAG = "tag";
    private static final String MYRES_RECIPE_PREP_TIME = "prep_time";
    private static final String MYRES_RECIPE_COOK_TIME = "cook_time";
    private static final String MYRES_RECIPE_TOT_TIME = "tot_time";
    private static final String MYRES_RECIPE_SERVINGS = "servings";
    private static final String MYRES_ING_ITEM = "ing_item";
    private static final String MYRES_DIR_ITEM = "dir_item";

    /**
     * Column names for the uploaded-recipe tables; RECIPE_ID and RECIPE_SAVED_DATE also appear in
     * both child tables.
     */
    private static final String RECIPE_ID = "recipe_id";
    private static final String RECIPE_NAME = "recipe_name";
    private static final String RECIPE_CATEGORY = "recipe_category";
    private static final String RECIPE_IMAGE = "recipe_image";
    private static final String RECIPE_SERVINGS = "recipe_servings";
    private static final String RECIPE_EMAIL = "recipe_email";
    private static final String RECIPE_USER_ID = "recipe_user_id";
    private static final String RECIPE_USER_NAME = "recipe_user_name";
    private static final String RECIPE_PREP_TIME = "recipe_prep_time";
    private static final String RECIPE_COOK_TIME = "recipe_cook_time";
    private static final String RECIPE_TOT_TIME = "recipe_tot_time";
    private static final String RECIPE_SAVED_DATE = "recipe_saved_date";
    private static final String RECIPE_INGREDIENTS_ITEM = "recipe_ingredients_item";
    private static final String RECIPE_DIRECTIONS_STEP = "recipe_directions_step";

    /**
     * Last handles obtained for reading and writing; each method overwrites them, and closeDb
     * closes whichever is still open.
     */
    private SQLiteDatabase db_read;
    private SQLiteDatabase db_write;

    /**
     * Passes no cursor factory; the database file is opened lazily, so constructing the helper
     * runs no SQL.
     */
    public RecipebookDB(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Closes each cached handle that is non-null and open; a null field means that kind of handle
     * was never requested. Later calls reopen the database through the helper, so this can be
     * called between uses.
     */
    public void closeDb(){
        if(db_write!=null) {
            if(db_write.isOpen()) {
                db_write.close();
            }
        }
        if(db_read!=null){
            if(db_read.isOpen()) {
                db_read.close();
            }
        }

    }
    /**
     * Runs once for a new database and again at the end of every onUpgrade; IF NOT EXISTS on each
     * statement makes the second run create only the tables the upgrade left missing and keep
     * existing rows.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // The url key means a second tile with the same url is rejected when setAllHomeData
        // inserts it, and the first tile is kept.
        String CREATE_HOME_TABLE = "CREATE TABLE IF NOT EXISTS "+TABLE_HOME+" ( "
                + HOME_KEY_NAME + " TEXT, "
                + HOME_KEY_IMAGE + " TEXT,"
                + HOME_KEY_URL + " TEXT PRIMARY KEY)";
        db.execSQL(CREATE_HOME_TABLE);

        // Column order here (name, image, url, time, backup flag) is what getAllFavourates and
        // getFavoritesToBackup map to indexes 0 to 4.
        String CREATE_FAV_TABLE = "CREATE TABLE IF NOT EXISTS "+TABLE_FAV+" ( "
                + FAV_KEY_NAME + " TEXT, "
                + FAV_KEY_IMAGE + " TEXT,"
                + FAV_KEY_URL + " TEXT PRIMARY KEY,"
                + FAV_KEY_TIME + " TEXT,"
                + FAV_IS_BKUP +" INTEGER DEFAULT 0)";
        db.execSQL(CREATE_FAV_TABLE);

        // getCategoryList reads these four columns by position 0 to 3 and branches on the type at
        // index 3.
        String CREATE_CAT_TABLE = "CREATE TABLE IF NOT EXISTS "+TABLE_CAT+" ( "
                + CAT_KEY_ID + " TEXT PRIMARY KEY , "
                + CAT_KEY_NAME + " TEXT,"
                + CAT_KEY_IMAGE + " TEXT,"
                + CAT_KEY_TYPE + " TEXT )";
        db.execSQL(CREATE_CAT_TABLE);

        // The composite key allows the same id under different categories, which getShakeList
        // relies on to show one item in several groups.
        String CREATE_SHAKE_TABLE = "CREATE TABLE IF NOT EXISTS "+TABLE_SHAKE+" ( "
                + SHAKE_KEY_ID + " TEXT, "
                + SHAKE_KEY_TITLE + " TEXT,"
                + SHAKE_KEY_IMAGE + " TEXT,"
                + SHAKE_KEY_CAT +" TEXT,"
                + "PRIMARY KEY("+SHAKE_KEY_ID+","+SHAKE_KEY_CAT+")) ";
        db.execSQL(CREATE_SHAKE_TABLE);

        // Keyed by dish name plus ingredient name, so inserting the same ingredient twice for one
        // dish is rejected, while the dish url is only filtered on.
        String CREATE_INGREDIENTS_TABLE = "CREATE TABLE IF NOT EXISTS "+TABLE_INCREDINTS+" ( "
                + INGREDIENTS_KEY_NAME + " TEXT , "
                + INGREDIENTS_DISH_NAME + " TEXT, "
                + INGREDIENTS_DISH_URL + " TEXT, "
                + INGREDENTS + " TEXT ,"
                + ING_IS_BKUP +" INTEGER DEFAULT 0,"
                + INGREDIENTS_DISH_IMAGE +" TEXT,"
                + INGREDENTS_PURCHASE + " TEXT , "
                + INGREDIENTS_TYPE + " INT , PRIMARY KEY("+ INGREDIENTS_DISH_NAME + ","+ INGREDIENTS_KEY_NAME+ ")) ";
        db.execSQL(CREATE_INGREDIENTS_TABLE);

        // Column positions 0 to 8 here are the indexes getBookmark reads, so reordering this
        // statement changes which field each index maps to.
        String CREATE_BOOKMARK_TABLE = "CREATE TABLE IF NOT EXISTS "+TABLE_BOOKMARK+" ( "
                + BOOK_CHANNEL + " TEXT , "
                + BOOK_CHANNELTHUMB + " TEXT, "
                + BOOK_DESCRIPTION + " TEXT, "
                + BOOK_ITEMID + " TEXT ,"
                + BOOK_RATIO +" TEXT ,"
                + BOOK_THUMBNAILS +" TEXT ,"
                + BOOK_TITLE + " TEXT , "
                + BOOK_TYPE + " TEXT , "
                + BOOK_URL + " TEXT , "
                + "PRIMARY KEY("+ BOOK_URL+")) ";
        db.execSQL(CREATE_BOOKMARK_TABLE);

        // Both table groups are also created from onUpgrade for particular old versions, through
        // these two helpers and createMyRecipeAndBookmarkDBs.
        createMyRecipeDBs(db);

        createRecipeDB(db);
    }

    /**
     * Only oldVersion selects a branch, and each branch applies the steps for that starting
     * version; the closing onCreate call then adds every other missing table. Example: going from
     * 8 to 10 runs createMyRecipeAndBookmarkDBs, then onCreate adds the three recipe tables,
     * leaving favourites and shopping-list rows in place.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        switch (oldVersion){
            // From version 1 the favourites, home, shopping-list and bookmark tables are dropped,
            // so their rows are lost and onCreate rebuilds them with the current columns.
            case 1: {
                db.execSQL("DROP TABLE IF EXISTS "+ TABLE_FAV);
                db.execSQL("DROP TABLE IF EXISTS "+ TABLE_HOME);
                db.execSQL("DROP TABLE IF EXISTS "+ TABLE_INCREDINTS);
                db.execSQL("DROP TABLE IF EXISTS "+ TABLE_BOOKMARK);
                createMyRecipeDBs(db);
            }
            break;
            case 2: {
                // Dropping the home table loses only cached tiles, which setAllHomeData replaces
                // wholesale on its next call.
                db.execSQL("DROP TABLE IF EXISTS "+ TABLE_HOME);
                // ALTER TABLE ADD COLUMN throws SQLiteException when the column already exists;
                // the catch logs it and the remaining statements of that try block are not run.
                try {
                    // No type is given for the time column; SQLite accepts a typeless column, and
                    // it stores the text insertFavourite writes.
                    db.execSQL("ALTER TABLE "+TABLE_FAV+" ADD COLUMN "+FAV_KEY_TIME);
                    db.execSQL("ALTER TABLE "+TABLE_FAV+" ADD COLUMN "+FAV_IS_BKUP+" INT"+" DEFAULT 0");
                    db.execSQL("ALTER TABLE "+TABLE_INCREDINTS+" ADD COLUMN "+ING_IS_BKUP+" INT"+" DEFAULT 0");
                }catch (SQLiteException e){
                    Log.e(TAG, e.toString());
                }
                // The shopping-list backup column is attempted again in this second block, so it
                // is still added when the first block stopped early on an existing column.
                try {
                    // NOT NULL together with a DEFAULT lets SQLite add the column to a table that
                    // already has rows, filling each existing row with 0.
                    db.execSQL("ALTER TABLE "+TABLE_INCREDINTS+" ADD COLUMN "+INGREDIENTS_TYPE+" INT"+" DEFAULT 0 NOT NULL");
                    db.execSQL("ALTER TABLE "+TABLE_INCREDINTS+" ADD COLUMN "+ING_IS_BKUP+" INT"+" DEFAULT 0");
                }catch (SQLiteException e){
                    Log.e(TAG, e.toString());
                }

                createMyRecipeDBs(db);
            }
            break;
            // Version 3 gets the type and favourites backup columns here; if the type column
            // already exists, the backup column ALTER in the same block is skipped.
            case 3: {
                db.execSQL("DROP TABLE IF EXISTS "+ TABLE_HOME);
                try {
                    db.execSQL("ALTER TABLE "+TABLE_INCREDINTS+" ADD COLUMN "+INGREDIENTS_TYPE+" INT"+" DEFAULT 0 NOT NULL");
                    db.execSQL("ALTER TABLE "+TABLE_FAV+" ADD COLUMN "+FAV_IS_BKUP+" INT"+" DEFAULT 0");
                }catch (SQLiteException e){
                    Log.e(TAG, e.toString());
                }
                createMyRecipeDBs(db);
            }
            break;
            // Version 4 tries all three column additions in one block, so the first existing
            // column stops the rest.
            case 4: {
                db.execSQL("DROP TABLE IF EXISTS "+ TABLE_HOME);
                try {
                    db.execSQL("ALTER TABLE "+TABLE_INCREDINTS+" ADD COLUMN "+INGREDIENTS_TYPE+" INT"+" DEFAULT 0 NOT NULL");
                    db.execSQL("ALTER TABLE "+TABLE_FAV+" ADD COLUMN "+FAV_IS_BKUP+" INT"+" DEFAULT 0");
                    db.execSQL("ALTER TABLE "+TABLE_INCREDINTS+" ADD COLUMN "+ING_IS_BKUP+" INT"+" DEFAULT 0");
                }catch (SQLiteException e){
                    Log.e(TAG, e.toString());
                }
                createMyRecipeDBs(db);
            }
            break;
            // Versions 5 and 6 only add the two backup-flag columns, with the shopping-list one
            // skipped if the favourites ALTER fails.
            case 5: {
                db.execSQL("DROP TABLE IF EXISTS "+ TABLE_HOME);
                try {
                    db.execSQL("ALTER TABLE "+TABLE_FAV+" ADD COLUMN "+FAV_IS_BKUP+" INT"+" DEFAULT 0");
                    db.execSQL("ALTER TABLE "+TABLE_INCREDINTS+" ADD COLUMN "+ING_IS_BKUP+" INT"+" DEFAULT 0");
                }catch (SQLiteException e){
                    Log.e(TAG, e.toString());
                }
                createMyRecipeDBs(db);
            }
            break;
            case 6: {

                db.execSQL("DROP TABLE IF EXISTS "+ TABLE_HOME);

                try {
                    db.execSQL("ALTER TABLE "+TABLE_FAV+" ADD COLUMN "+FAV_IS_BKUP+" INT"+" DEFAULT 0");
                    db.execSQL("ALTER TABLE "+TABLE_INCREDINTS+" ADD COLUMN "+ING_IS_BKUP+" INT"+" DEFAULT 0");
                }catch (SQLiteException e){
                    Log.e(TAG, e.toString());
                }

                createMyRecipeDBs(db);
            }
            break;
            // Version 7 runs only the my-recipe table creation here; the bookmark and recipe
            // tables come from the closing onCreate call.
            case 7:{
                createMyRecipeDBs(db);
            }
            break;
            case 8:{
                createMyRecipeAndBookmarkDBs(db);
            }
            // Version 9 adds the three uploaded-recipe tables; everything else is expected to
            // exist already and IF NOT EXISTS makes onCreate leave it alone.
            break;case 9:{
                createRecipeDB(db);
            }
            break;
            // Any other starting version, such as 10 once the constant is raised without a new
            // case, drops ten tables, every one except the category and shake tables, and onCreate
            // rebuilds them empty.
            default: {
                db.execSQL("DROP TABLE IF EXISTS "+ TABLE_FAV);
                db.execSQL("DROP TABLE IF EXISTS "+ TABLE_HOME);
                db.execSQL("DROP TABLE IF EXISTS "+ TABLE_INCREDINTS);
                db.execSQL("DROP TABLE IF EXISTS "+ TABLE_MY_RECIPES);
                db.execSQL("DROP TABLE IF EXISTS "+ TABLE_MY_RECIPES_DIRECTIONS);
                db.execSQL("DROP TABLE IF EXISTS "+ TABLE_MY_RECIPES_INGREDIENT);
                db.execSQL("DROP TABLE IF EXISTS "+ TABLE_BOOKMARK);
                db.execSQL("DROP TABLE IF EXISTS "+ TABLE_RECIPE);
                db.execSQL("DROP TABLE IF EXISTS "+ TABLE_RECIPE_INGREDIENTS);
                db.execSQL("DROP TABLE IF EXISTS "+ TABLE_RECIPE_DIRECTIONS);
            }
            break;
        }
        // Recreates whatever the branch dropped or never had, with IF NOT EXISTS leaving the
        // remaining tables and their rows untouched.
        this.onCreate(db);
    }

    /**
     * Three unkeyed tables: one recipe row plus one row per ingredient and per direction step,
     * tied together by recipe_saved_date as text. deleteRecipe and getSavedRecipe match on that
     * column, not on recipe_id.
     */
    private void createRecipeDB(SQLiteDatabase db) {

        // Times and the saved date are TEXT here; insertRecipe writes them with Integer.toString
        // and Long.toString, and the getters parse them back.
        String CREATE_RECIPE_DATA_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_RECIPE + " ( "
                + RECIPE_ID + " TEXT, "
                + RECIPE_NAME + " TEXT, "
                + RECIPE_CATEGORY + " TEXT, "
                + RECIPE_IMAGE + " TEXT, "
                + RECIPE_SERVINGS + " TEXT, "
                + RECIPE_EMAIL + " TEXT, "
                + RECIPE_USER_ID + " TEXT, "
                + RECIPE_USER_NAME + " TEXT, "
                + RECIPE_PREP_TIME + " TEXT, "
                + RECIPE_COOK_TIME + " TEXT, "
                + RECIPE_TOT_TIME + " TEXT, "
                + RECIPE_SAVED_DATE + " TEXT)";

        String CREATE_RECIPE_INGREDIENT_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_RECIPE_INGREDIENTS + " ( "
                + RECIPE_ID + " TEXT, "
                + RECIPE_SAVED_DATE + " TEXT, "
                + RECIPE_INGREDIENTS_ITEM + " TEXT)";


        String CREATE_RECIPE_DIRECTIONS_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_RECIPE_DIRECTIONS + " ( "
                + RECIPE_ID + " TEXT, "
                + RECIPE_SAVED_DATE + " TEXT, "
                + RECIPE_DIRECTIONS_STEP + " TEXT)";

        db.execSQL(CREATE_RECIPE_DATA_TABLE);
        db.execSQL(CREATE_RECIPE_INGREDIENT_TABLE);
        db.execSQL(CREATE_RECIPE_DIRECTIONS_TABLE);

    }

    /**
     * Counts rows matching both ingredient name and dish url and returns true only for exactly
     * one. Zero matches, or two rows sharing name and url under different dish names, both give
     * false.
     */
    public boolean isIngredientsPresent(String dishUrl, String incredient){
        db_read=this.getReadableDatabase();
        Cursor c = db_read.query(TABLE_INCREDINTS,
                new String[] { "count(*)" }, INGREDIENTS_KEY_NAME+"=? AND "+INGREDIENTS_DISH_URL+"=?",
                new String[]{incredient,dishUrl}, null, null, null);
        // A count(*) query always yields one row, so moving to it cannot fail here.
        c.moveToFirst();
        int count = c.getInt(0);
        c.close();
        return count == 1;
    }

    /**
     * Sets the same purchase text on every ingredient row of the dish: true becomes "yes" and
     * false becomes "no", the two values the readers compare against.
     */
    public void setIngredientsPurchase(String dishUrl, boolean booleanExtra){
        db_write=this.getWritableDatabase();
        String purchase;

        if (booleanExtra){purchase = "yes";}
        else{purchase = "no";}

        // The purchase value and url are passed as bound arguments rather than joined into the SQL
        // text.
        String sql = "UPDATE "+TABLE_INCREDINTS+" set "+INGREDENTS_PURCHASE+"=? WHERE "+INGREDIENTS_DISH_URL+"=?";
        db_write.execSQL(sql, new Object[]{purchase, dishUrl});
    }

    /**
     * Flips one ingredient's purchase value: a stored "yes" becomes "no", and any other value
     * becomes "yes". A matching row must exist; with none the cursor is empty and reading column 0
     * throws.
     */
    public void toggleIncridentsPurchase(String dishUrl, String thing){
        db_write=this.getWritableDatabase();
        Cursor c =db_write.query(TABLE_INCREDINTS,new String[]{INGREDENTS_PURCHASE}, INGREDIENTS_KEY_NAME+"=? AND "+INGREDIENTS_DISH_URL+"=?",
                new String[]{thing,dishUrl},null,null,null);
        c.moveToFirst();
        // Only the first matching row decides the direction, and the update is then applied to
        // every row with that name and url.
        if (c.getString(0).equals("yes")){
            ContentValues values = new ContentValues();
            values.put(INGREDENTS_PURCHASE, "no");

            db_write.update(TABLE_INCREDINTS, values, INGREDIENTS_KEY_NAME+"=? AND "+INGREDIENTS_DISH_URL+"=?",
                    new String[]{thing,dishUrl});
        }else {
            ContentValues values = new ContentValues();
            values.put(INGREDENTS_PURCHASE, "yes");

            db_write.update(TABLE_INCREDINTS, values,INGREDIENTS_KEY_NAME+"=? AND "+INGREDIENTS_DISH_URL+"=?",
                    new String[]{thing,dishUrl});
        }
        c.close();
    }

    /**
     * Builds the shopping-list text from the detail content by joining items with " / "; for
     * example, flour and sugar give "flour / sugar". With no content items, the ingredient's own
     * name is used instead. The row starts unpurchased, and insert returns without change if the
     * dish name and ingredient name pair already exists.
     */
    public void insertIncredents(RecipeDetailsIngValue recipeIngredients, String dish_file_name, String dishurl, String thum, int type) {
        String in ="";
        for (RecipeDetailsIngContent ref : recipeIngredients.getData().getContent()){
            if (!in.equals("")){
                in+=" / ";
            }
            in+=ref.getItem();
        }
        if (in.equals("")){
            in = recipeIngredients.getItem();
        }
        db_write=this.getWritableDatabase();
        ContentValues values = new ContentValues();
        // Each stored value is also logged under TAG at error level.
        values.put(INGREDIENTS_KEY_NAME,recipeIngredients.getItem());Log.e(TAG, "name-"+recipeIngredients.getItem());
        values.put(INGREDIENTS_DISH_NAME,dish_file_name);Log.e(TAG, "dish_name-"+dish_file_name);
        values.put(INGREDIENTS_DISH_URL,dishurl);Log.e(TAG, "dish_url-"+dishurl);
        values.put(INGREDENTS,in);Log.e(TAG, "ingredents-"+in);
        values.put(INGREDIENTS_DISH_IMAGE,thum);Log.e(TAG, "image-"+thum);
        values.put(INGREDENTS_PURCHASE,"no");Log.e(TAG, "purchase-no");
        values.put(INGREDIENTS_TYPE,type);Log.e(TAG, "type-"+type);
        db_write.insert(TABLE_INCREDINTS, null, values);

    }

    /**
     * Same row layout as insertIncredents, but takes the ingredient text already joined; new rows
     * start as not purchased and a repeated dish name and item pair is rejected by the key.
     */
    public void insertShoppingList(String item, String dish_file_name, String dishurl, String ingredents, String thum, int type) {
        db_write=this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(INGREDIENTS_KEY_NAME,item);
        values.put(INGREDIENTS_DISH_NAME,dish_file_name);
        values.put(INGREDIENTS_DISH_URL,dishurl);
        values.put(INGREDENTS,ingredents);
        values.put(INGREDIENTS_DISH_IMAGE,thum);
        values.put(INGREDENTS_PURCHASE,"no");
        values.put(INGREDIENTS_TYPE,type);
        db_write.insert(TABLE_INCREDINTS, null, values);
    }

    /**
     * Replaces the whole shake table: all rows are deleted first, then every item of every group
     * is inserted with its own category. An item whose id and category were already inserted in
     * this pass is rejected by the composite key.
     */
    private void insertShakeItem(List<RecipeShake> data) {
        db_write = this.getWritableDatabase();
        db_write.delete(TABLE_SHAKE, null, null);

        for (RecipeShake dat : data ) {
            for (RecipeShakeData list : dat.getData()) {
                ContentValues values = new ContentValues();
                values.put(SHAKE_KEY_ID, list.getId());
                values.put(SHAKE_KEY_TITLE, list.getTitle());
                values.put(SHAKE_KEY_IMAGE, list.getImage());
                values.put(SHAKE_KEY_CAT, list.getCat());
                db_write.insert(TABLE_SHAKE, null, values);
            }
        }
    }

    /**
     * Writes one recipe row, then one row per ingredient and per direction, each stamped with the
     * recipe id and saved-date text; a null or empty list adds no child rows. Nothing here is
     * keyed, so a second call for the same saved date stores every row again, and getSavedRecipe
     * then returns each ingredient twice.
     */
    public void insertRecipe(RecipeObject recipeObject){
        Log.e(TAG, "insertRecipe: called" );
        db_write = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(RECIPE_ID ,recipeObject.getRecipeId());
        Log.e(TAG, "Recipe ID IN DB ::" + recipeObject.getRecipeId() );
        values.put(RECIPE_NAME,recipeObject.getRecipeName());
        values.put(RECIPE_CATEGORY, recipeObject.getRecipeCategory());
        values.put(RECIPE_IMAGE , recipeObject.getImagePath());
        values.put(RECIPE_SERVINGS , recipeObject.getServings());
        values.put(RECIPE_EMAIL , recipeObject.getEmail());
        values.put(RECIPE_USER_ID , recipeObject.getUserId());
        values.put(RECIPE_USER_NAME , recipeObject.getUserName());
        // Example: a preparation time of 15 is stored as "15" and turned back into 15 by
        // Integer.parseInt in the getters.
        values.put(RECIPE_PREP_TIME , Integer.toString(recipeObject.getPreparationTime()));
        values.put(RECIPE_COOK_TIME , Integer.toString(recipeObject.getCookingTime()));
        values.put(RECIPE_TOT_TIME , Integer.toString(recipeObject.getTotalTime()));
        // This text is what deleteRecipe and getSavedRecipe match on; a saved date of 12345 is
        // written as "12345" and must be passed back in exactly that form.
        values.put(RECIPE_SAVED_DATE , Long.toString(recipeObject.getSavedDate()));
        db_write.insert(TABLE_RECIPE,null,values);
        if(recipeObject.getIngredients() != null) {
            if (recipeObject.getIngredients().size() != 0) {
                for (String ingredient : recipeObject.getIngredients()) {
                    ContentValues recipeIngredientValues = new ContentValues();
                    recipeIngredientValues.put(RECIPE_ID, recipeObject.getRecipeId());
                    recipeIngredientValues.put(RECIPE_SAVED_DATE, Long.toString(recipeObject.getSavedDate()));
                    recipeIngredientValues.put(RECIPE_INGREDIENTS_ITEM, ingredient);
                    db_write.insert(TABLE_RECIPE_INGREDIENTS, null, recipeIngredientValues);
                }
            }
        }
        if(recipeObject.getDirections() != null){
            if(recipeObject.getDirections().size() != 0) {
                for (String directions : recipeObject.getDirections()) {
                    ContentValues recipeDirectionValues = new ContentValues();
                    recipeDirectionValues.put(RECIPE_ID, recipeObject.getRecipeId());
                    recipeDirectionValues.put(RECIPE_SAVED_DATE, Long.toString(recipeObject.getSavedDate()));
                    recipeDirectionValues.put(RECIPE_DIRECTIONS_STEP, directions);
                    db_write.insert(TABLE_RECIPE_DIRECTIONS, null, recipeDirectionValues);
                }
            }
        }
    }

    /**
     * Removes a saved recipe and its child rows by the saved-date text, clearing directions and
     * ingredients before the recipe row; an unknown value deletes nothing.
     */
    public void deleteRecipe(String recipeSaveDate){
        db_write = this.getWritableDatabase();
        db_write.delete(TABLE_RECIPE_DIRECTIONS, RECIPE_SAVED_DATE + "=?", new String[]{recipeSaveDate});
        db_write.delete(TABLE_RECIPE_INGREDIENTS, RECIPE_SAVED_DATE + "=?", new String[]{recipeSaveDate});
        db_write.delete(TABLE_RECIPE, RECIPE_SAVED_DATE + "=?", new String[]{recipeSaveDate});
    }

    /**
     * Rebuilds one recipe from the three tables in three separate try blocks, so a failed lookup
     * is logged and the others still run. If several recipe rows share the saved date, the last
     * row's fields win. When nothing matches, an empty RecipeObject with empty ingredient and
     * direction lists is returned.
     */
    public RecipeObject getSavedRecipe(String recipeSaveDate){
        RecipeObject getRecipe = new RecipeObject();
        ArrayList<String> recipeIngredientList = new ArrayList<>();
        ArrayList<String> recipeDirectionsList = new ArrayList<>();

        try {
            db_read =this.getReadableDatabase();
            Cursor recipeIngredientCursor = db_read.query(TABLE_RECIPE_INGREDIENTS,
                    null,
                    RECIPE_SAVED_DATE + "=?",
                    new String[]{recipeSaveDate},
                    null,
                    null,
                    null);
            if(recipeIngredientCursor.moveToFirst()){
                do{
                    // getColumnIndex looks the column up by name, so this read does not depend on
                    // the column order of the table.
                    recipeIngredientList.add( recipeIngredientCursor.getString( recipeIngredientCursor.getColumnIndex(RECIPE_INGREDIENTS_ITEM) ) );
                }while ( recipeIngredientCursor.moveToNext() );
            }
            recipeIngredientCursor.close();
        }catch (Exception e){
            Log.e(TAG, "getRecipeIng catch"+e.getMessage());
        }

        try {
            db_read=this.getReadableDatabase();
            Cursor recipeDirectionCursor = db_read.query(TABLE_RECIPE_DIRECTIONS,
                    null,
                    RECIPE_SAVED_DATE + "=?",
                    new String[] {recipeSaveDate},
                    null,
                    null,
                    null);
            if(recipeDirectionCursor.moveToFirst()){
                do {
                    recipeDirectionsList.add( recipeDirectionCursor.getString( recipeDirectionCursor.getColumnIndex(RECIPE_DIRECTIONS_STEP) ) );
                }while ( recipeDirectionCursor.moveToNext() );
            }
            recipeDirectionCursor.close();
        }catch (Exception e){
            Log.e(TAG, "getRecipeIng catch"+e.getMessage());
        }
        try {
            db_read = this.getReadableDatabase();
            Cursor recipeCursor = db_read.query(TABLE_RECIPE,
                    null,
                    RECIPE_SAVED_DATE + "=?",
                    new String[]{recipeSaveDate},
                    null,
                    null,
                    null);
            if (recipeCursor.moveToFirst()) {
                do {
                    String recipe_id = recipeCursor.getString(recipeCursor.getColumnIndex(RECIPE_ID));
                    String recipe_name = recipeCursor.getString(recipeCursor.getColumnIndex(RECIPE_NAME));
                    String recipe_category = recipeCursor.getString(recipeCursor.getColumnIndex(RECIPE_CATEGORY));
                    String recipe_image = recipeCursor.getString(recipeCursor.getColumnIndex(RECIPE_IMAGE));
                    String recipe_servings = recipeCursor.getString(recipeCursor.getColumnIndex(RECIPE_SERVINGS));
                    String recipe_email = recipeCursor.getString(recipeCursor.getColumnIndex(RECIPE_EMAIL));
                    String recipe_user_id = recipeCursor.getString(recipeCursor.getColumnIndex(RECIPE_USER_ID));
                    String recipe_user_name = recipeCursor.getString(recipeCursor.getColumnIndex(RECIPE_USER_NAME));
                    String recipe_prep_Time = recipeCursor.getString(recipeCursor.getColumnIndex(RECIPE_PREP_TIME));
                    String recipe_cook_time = recipeCursor.getString(recipeCursor.getColumnIndex(RECIPE_COOK_TIME));
                    String recipe_tot_time = recipeCursor.getString(recipeCursor.getColumnIndex(RECIPE_TOT_TIME));
                    String recipe_saved_date = recipeCursor.getString(recipeCursor.getColumnIndex(RECIPE_SAVED_DATE));

                    getRecipe.setRecipeId(recipe_id);
                    getRecipe.setRecipeName(recipe_name);
                    getRecipe.setRecipeCategory(recipe_category);
                    getRecipe.setImagePath(recipe_image);
                    getRecipe.setServings(recipe_servings);
                    getRecipe.setEmail(recipe_email);
                    getRecipe.setUserId(recipe_user_id);
                    getRecipe.setUserName(recipe_user_name);
                    // A stored time that is not a number makes parseInt throw; the catch then
                    // skips attaching the ingredient and direction lists below.
                    getRecipe.setPreparationTime( Integer.parseInt(recipe_prep_Time) );
                    getRecipe.setCookingTime( Integer.parseInt(recipe_cook_time) );
                    getRecipe.setTotalTime( Integer.parseInt(recipe_tot_time) );
                    getRecipe.setSavedDate( Long.parseLong(recipe_saved_date) );
                }while ( recipeCursor.moveToNext() );
            }
            recipeCursor.close();
            // The lists are attached after the recipe cursor is read, in the row order the two
            // child queries returned.
            getRecipe.setIngredients(recipeIngredientList);
            getRecipe.setDirections(recipeDirectionsList);
        }catch (Exception e){
            Log.e(TAG, "getRecipeIng catch"+e.getMessage());
        }

        return getRecipe;
    }

    /**
     * Returns every stored recipe as a RecipeObject without ingredients or directions; those are
     * filled only by getSavedRecipe. A parse failure partway stops the loop, and the list holds
     * the recipes built before it.
     */
    public List<RecipeObject> getSavedRecipeList(){
        List<RecipeObject> getRecipeList = new ArrayList<>();
        try {
            db_read = this.getReadableDatabase();
            Cursor recipeCursor = db_read.query(TABLE_RECIPE,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null);
            if(recipeCursor.moveToFirst()){
                do {
                    RecipeObject getRecipe = new RecipeObject();
                    String recipe_id = recipeCursor.getString( recipeCursor.getColumnIndex(RECIPE_ID) );
                    String recipe_name = recipeCursor.getString( recipeCursor.getColumnIndex(RECIPE_NAME) );
                    String recipe_category = recipeCursor.getString( recipeCursor.getColumnIndex(RECIPE_CATEGORY) );
                    String recipe_image = recipeCursor.getString( recipeCursor.getColumnIndex(RECIPE_IMAGE) );
                    String recipe_servings = recipeCursor.getString( recipeCursor.getColumnIndex(RECIPE_SERVINGS) );
                    String recipe_email = recipeCursor.getString( recipeCursor.getColumnIndex(RECIPE_EMAIL) );
                    String recipe_user_id = recipeCursor.getString( recipeCursor.getColumnIndex(RECIPE_USER_ID) );
                    String recipe_user_name = recipeCursor.getString( recipeCursor.getColumnIndex(RECIPE_USER_NAME) );
                    String recipe_prep_Time = recipeCursor.getString( recipeCursor.getColumnIndex(RECIPE_PREP_TIME) );
                    String recipe_cook_time = recipeCursor.getString( recipeCursor.getColumnIndex(RECIPE_COOK_TIME) );
                    String recipe_tot_time = recipeCursor.getString( recipeCursor.getColumnIndex(RECIPE_TOT_TIME) );
                    String recipe_saved_date = recipeCursor.getString( recipeCursor.getColumnIndex(RECIPE_SAVED_DATE) );

                    getRecipe.setRecipeId(recipe_id);
                    getRecipe.setRecipeName(recipe_name);
                    getRecipe.setRecipeCategory(recipe_category);
                    getRecipe.setImagePath(recipe_image);
                    getRecipe.setServings(recipe_servings);
                    getRecipe.setEmail(recipe_email);
                    getRecipe.setUserId(recipe_user_id);
                    getRecipe.setUserName(recipe_user_name);
                    getRecipe.setPreparationTime( Integer.parseInt(recipe_prep_Time) );
                    getRecipe.setCookingTime( Integer.parseInt(recipe_cook_time) );
                    getRecipe.setTotalTime( Integer.parseInt(recipe_tot_time) );
                    getRecipe.setSavedDate( Long.parseLong(recipe_saved_date) );
                    getRecipeList.add(getRecipe);
                }while ( recipeCursor.moveToNext() );
            }
            recipeCursor.close();

        }catch (Exception e){
            Log.e(TAG, "get catch"+e.getMessage());
        }
        return getRecipeList;
    }

    /**
     * Builds the grouped shake list: an "All" group first with every row sorted by title, then one
     * group per distinct category, each sorted by title. Example: rows (1, Mango, A) and (1,
     * Mango, B) give All two Mango entries, and A and B one each. Any exception ends the build,
     * and the groups made so far are returned.
     */
    public ArrayList<RecipeShake> getShakeList(){
        ArrayList<RecipeShake> list = new ArrayList<>();

        try {
            db_read =  this.getReadableDatabase();
            // Distinct categories only; no order is requested, so the group order after "All"
            // follows whatever SQLite returns.
            Cursor cu = db_read.query(true,TABLE_SHAKE,new String[]{SHAKE_KEY_CAT},null,null,null,null,null,null);

            // first entry holds every item under the "All" category
            RecipeShake shake2 = new RecipeShake();
            shake2.setCat("All");
            Cursor c2 = db_read.query(TABLE_SHAKE,new String[]{SHAKE_KEY_ID,SHAKE_KEY_TITLE,SHAKE_KEY_IMAGE},null,null,null,null,SHAKE_KEY_TITLE+" ASC");
            if (c2.moveToFirst()){
                do {
                    RecipeShakeData shakeData = new RecipeShakeData();
                    shakeData.setId(c2.getString(0));
                    shakeData.setTitle(c2.getString(1));
                    shakeData.setImage(c2.getString(2));
                    shakeData.setCat("All");
                    shake2.getData().add(shakeData);
                }while (c2.moveToNext());
            }

            c2.close();
            list.add(shake2);
            if (cu.moveToFirst()) {
                do {
                    RecipeShake shake = new RecipeShake();
                    shake.setCat(cu.getString(0));
                    // A second cursor per category is opened while cu stays open; each is closed
                    // after its rows are copied into the group.
                    Cursor c = db_read.query(TABLE_SHAKE, new String[]{SHAKE_KEY_ID, SHAKE_KEY_TITLE, SHAKE_KEY_IMAGE}, SHAKE_KEY_CAT + "=?", new String[]{cu.getString(0)}, null, null, SHAKE_KEY_TITLE + " ASC");
                    if (c.moveToFirst()) {
                        do {
                            RecipeShakeData shakeData = new RecipeShakeData();
                            shakeData.setId(c.getString(0));
                            shakeData.setTitle(c.getString(1));
                            shakeData.setImage(c.getString(2));
                            shakeData.setCat(cu.getString(0));
                            shake.getData().add(shakeData);
                        } while (c.moveToNext());
                    }
                    list.add(shake);
                    c.close();
                } while (cu.moveToNext());
            }
            cu.close();
        }catch (Exception ignored){}
        return list;
    }

    /**
     * Adds a free-standing item: dish name and dish url both take dishUrl, and the ingredient text
     * equals the item. Items added under the same dishUrl therefore appear together as one dish in
     * getAllIncredents. No image is stored, and a repeat of the same item under the same dishUrl
     * is rejected by the key.
     */
    public void insertIncredents(String intm, String dishUrl, int type) {
        db_write=this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(INGREDIENTS_KEY_NAME,intm);
        values.put(INGREDIENTS_DISH_NAME,dishUrl);
        values.put(INGREDIENTS_DISH_URL,dishUrl);
        values.put(INGREDENTS,intm);
        values.put(INGREDENTS_PURCHASE,"no");
        values.put(INGREDIENTS_TYPE,type);
        db_write.insert(TABLE_INCREDINTS, null, values);
    }

    /**
     * Removes one ingredient of a dish, matched by ingredient name and dish url together.
     */
    public void deleteIncredents(String dishurl, String intm) {
        db_write=this.getWritableDatabase();
        db_write.delete(TABLE_INCREDINTS, INGREDIENTS_KEY_NAME+"=? AND "+INGREDIENTS_DISH_URL+"=?", new String[]{intm,dishurl});
    }
    /**
     * Removes every ingredient row of the dish url at once; deleteDemos relies on this overload.
     */
    public void deleteIncredents(String dishurl) {
        db_write=this.getWritableDatabase();
        db_write.delete(TABLE_INCREDINTS, INGREDIENTS_DISH_URL+"=?", new String[]{dishurl});
    }

    /**
     * Groups the shopping list by dish: a DISTINCT query over name, url, image and type yields the
     * dishes, and a second query per url collects their ingredients, marking purchased only for
     * "yes". The dish query sorts type descending and the loop walks it backwards, so dishes come
     * out in ascending type; stored types 2, 0 and 1 come back as 0, 1, 2.
     */
    public ArrayList<ShoppingListDish> getAllIncredents() {
        ArrayList<ShoppingListDish> ingredents;
        db_read=this.getReadableDatabase();
        Cursor c =db_read.query(true,TABLE_INCREDINTS,new String[]{INGREDIENTS_DISH_NAME, INGREDIENTS_DISH_URL, INGREDIENTS_DISH_IMAGE,INGREDIENTS_TYPE},null,null,null,null, INGREDIENTS_TYPE+" DESC",null);
        ingredents = new ArrayList<>();

        // walks the dishes from the last row back to the first
        if (c.moveToLast()){
            ArrayList<ShoppingListIngredient> list = null;
            do {
                ShoppingListDish h = new ShoppingListDish();
                h.setDishName(c.getString(0));
                h.setDishUrl(c.getString(1));
                h.setDishImage(c.getString(2));
                h.setType(c.getInt(3));
                // Ingredients are matched by dish url, so rows stored under different dish names
                // but the same url are gathered into this one dish.
                Cursor cursor = db_read.query(TABLE_INCREDINTS,new String[]{INGREDENTS_PURCHASE,INGREDIENTS_KEY_NAME,INGREDENTS},INGREDIENTS_DISH_URL+"=?",new String[]{c.getString(1)},null,null,null);
                if (cursor.moveToFirst()){
                    list = new ArrayList<>();
                    do {
                        ShoppingListIngredient i = new ShoppingListIngredient();
                        i.setIngredientsItem(cursor.getString(1));
                        i.setIngredients(cursor.getString(2));
                        if (cursor.getString(0).equals("yes")){
                            i.setIsPurchased(true);
                        }else {
                            i.setIsPurchased(false);
                        }
                        list.add(i);
                    }while (cursor.moveToNext());
                }
                cursor.close();
                h.setIngredients(list);
                ingredents.add(h);
            }while (c.moveToPrevious());
        }
        c.close();

        return ingredents;
    }

    /**
     * Selects dishes that have at least one ingredient row with backup flag 0, walking forward in
     * descending type order. For each dish, the ingredient query matches on dish name and returns
     * every row of that dish, whether already backed up or not.
     */
    public ArrayList<ShoppingListDish> getIngredientsToBackup() {
        ArrayList<ShoppingListDish> ingredents;
        db_read=this.getReadableDatabase();
        Cursor c =db_read.query(true,TABLE_INCREDINTS,new String[]{INGREDIENTS_DISH_NAME, INGREDIENTS_DISH_URL, INGREDIENTS_DISH_IMAGE,INGREDIENTS_TYPE,ING_IS_BKUP},ING_IS_BKUP+"=0",null,null,null, INGREDIENTS_TYPE+" DESC",null);
        ingredents = new ArrayList<>();

        if (c.moveToFirst()){
            ArrayList<ShoppingListIngredient> list = null;
            do {
                ShoppingListDish h = new ShoppingListDish();
                h.setDishName(c.getString(0));
                h.setDishUrl(c.getString(1));
                h.setDishImage(c.getString(2));
                h.setType(c.getInt(3));
                Cursor cursor = db_read.query(TABLE_INCREDINTS,new String[]{INGREDENTS_PURCHASE,INGREDIENTS_KEY_NAME,INGREDENTS},INGREDIENTS_DISH_NAME+"=?",new String[]{c.getString(0)},null,null,null);
                if (cursor.moveToFirst()){
                    list = new ArrayList<>();
                    do {
                        ShoppingListIngredient i = new ShoppingListIngredient();
                        i.setIngredientsItem(cursor.getString(1));
                        i.setIngredients(cursor.getString(2));
                        if (cursor.getString(0).equals("yes")){
                            i.setIsPurchased(true);
                        }else {
                            i.setIsPurchased(false);
                        }
                        list.add(i);
                    }while (cursor.moveToNext());
                }
                cursor.close();
                h.setIngredients(list);
                ingredents.add(h);
            }while (c.moveToNext());
        }
        c.close();

        return ingredents;
    }

    /**
     * Looks the url up in the favourites table, whose key keeps the count at 0 or 1; any database
     * error yields false.
     */
    public boolean isFavorite(String id) {
        boolean flag = false;
        db_read=this.getReadableDatabase();
        try {
            Cursor c = db_read.query(TABLE_FAV, new String[]{"count(*)"}, FAV_KEY_URL + "=?", new String[]{id}, null, null, null);
            c.moveToFirst();
            int count = c.getInt(0);
            c.close();
            if (count == 1) {
                flag = true;
            }
        }catch (Exception ignored){

        }
        return flag;
    }

    /**
     * Adds a favourite with its backup flag at the default 0; a url already stored is rejected by
     * the key, and the existing row stays. Errors are swallowed, so the caller gets no sign of
     * failure.
     */
    public void insertFavourite(String name, String image, String url, String time) {
        try {
            db_write = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(FAV_KEY_NAME, name);
            values.put(FAV_KEY_IMAGE, image);
            values.put(FAV_KEY_URL, url);
            values.put(FAV_KEY_TIME, time);
            db_write.insert(TABLE_FAV, null, values);
        }catch (Exception ignored){

        }
    }

    /**
     * Deletes the favourite with this url; a missing url or a database error leaves the table as
     * it was without reporting anything.
     */
    public void deleteFavourite(String url) {
        try {
            db_write = this.getWritableDatabase();
            db_write.delete(TABLE_FAV, FAV_KEY_URL + "=?", new String[]{url});
        }catch (Exception ignored){

        }
    }

    /**
     * Sets the backup flag of one favourite, with i written into the SQL as a number and the url
     * bound. Setting 1 removes the row from getFavoritesToBackup, and setting 0 brings it back.
     */
    public void updateFavBackupStatus(int i,String id) {
        db_write = this.getWritableDatabase();
        String sql = "UPDATE "+TABLE_FAV+" set "+FAV_IS_BKUP+"="+i+" WHERE "+FAV_KEY_URL+"=?";
        db_write.execSQL(sql, new Object[]{id});
    }

    /**
     * Each element is a dish url, and every ingredient row of that dish gets flag 1; for example,
     * {"u1","u2"} runs two UPDATEs. A dish whose rows are all at 1 no longer appears in
     * getIngredientsToBackup.
     */
    public void updateIngBackupStatus(String[] ing) {
        db_write = this.getWritableDatabase();
        for (int i=0;i<ing.length;i++) {
            String sql = "UPDATE "+TABLE_INCREDINTS+" set "+ING_IS_BKUP+"=1 WHERE "+INGREDIENTS_DISH_URL+"=?";
            db_write.execSQL(sql, new Object[]{ing[i]});
        }
    }

    /**
     * Reads the cached tiles by position (name, image, url, the CREATE order) into a new Home. On
     * error the stack trace is printed and the tiles read so far are returned.
     */
    public Home getAllHomeData() {
        Home home =new Home();
        try {
            db_read=this.getReadableDatabase();
            Cursor cursor =db_read.query(TABLE_HOME,null,null,null,null,null,null);

            if (cursor.moveToFirst()){
                do {
                    HomeItems homeItems = new HomeItems();

                    homeItems.setName(cursor.getString(0));
                    homeItems.setThumb(cursor.getString(1));
                    homeItems.setUrl(cursor.getString(2));

                    home.getTiles().add(homeItems);

                }while (cursor.moveToNext());
            }

            cursor.close();
        }catch (Exception e){
            e.printStackTrace();
        }
        return home;
    }

    /**
     * Replaces the cache: every row is deleted, then each tile is inserted in list order, with a
     * repeated url rejected by the key.
     */
    public void setAllHomeData(Home homeData) {

        db_write = this.getWritableDatabase();

        db_write.delete(TABLE_HOME, null,null);

        for ( int i=0;i<homeData.getTiles().size();i++) {
            HomeItems homeItems = homeData.getTiles().get(i);
            ContentValues values = new ContentValues();
            values.put(HOME_KEY_NAME, homeItems.getName());
            values.put(HOME_KEY_IMAGE, homeItems.getThumb());
            values.put(HOME_KEY_URL, homeItems.getUrl());
            db_write.insert(TABLE_HOME, null, values);
        }
        Log.d(TAG, "home date inserted successfully");
    }

    /**
     * Counts favourites, then closes the read handle; the helper opens the database again on the
     * next getReadableDatabase or getWritableDatabase call.
     */
    public long getFavoritesCount() {
        db_read=this.getReadableDatabase();
        long numRows = DatabaseUtils.queryNumEntries(db_read, TABLE_FAV);
        db_read.close();
        return numRows;
    }

    /**
     * Counts ingredient rows, not dishes: two dishes with three ingredients each give 6.
     */
    public long getShoppingListCount() {
        db_read=this.getReadableDatabase();
        long numRows = DatabaseUtils.queryNumEntries(db_read, TABLE_INCREDINTS);
        db_read.close();
        return numRows;
    }

    /**
     * Returns the favourites whose backup flag is still 0, mapped like getAllFavourates; errors
     * end the read and return what was built.
     */
    public RecipeList getFavoritesToBackup() {
        RecipeList favList = new RecipeList();
        try {
            db_read = this.getReadableDatabase();
            Cursor cursor = db_read.query(true, TABLE_FAV, new String[]{FAV_KEY_NAME, FAV_KEY_IMAGE, FAV_KEY_URL, FAV_KEY_TIME, FAV_IS_BKUP}, FAV_IS_BKUP + "=0", null, null, null, null, null);

            if (cursor.moveToFirst()) {
                do {
                    RecipeListItem recipeListItem = new RecipeListItem();
                    recipeListItem.setName(cursor.getString(0));
                    recipeListItem.setThumb(cursor.getString(1));
                    recipeListItem.setUrl(cursor.getString(2));
                    recipeListItem.setTotaltime(cursor.getString(3));
                    recipeListItem.setBackupStatus(cursor.getInt(4));

                    favList.getList().add(recipeListItem);

                } while (cursor.moveToNext());
            }

            cursor.close();
        }catch (Exception ignored){
        }
        return favList;
    }

    /**
     * Reads every favourite by position, matching the CREATE column order: name, image, url, time,
     * then backup status at index 4. Any error ends the read, and the items so far are returned.
     */
    public RecipeList getAllFavourates() {
        RecipeList favList = new RecipeList();
        try {
             db_read = this.getReadableDatabase();
             Cursor cursor =db_read.query(TABLE_FAV,null,null,null,null,null,null);

            if (cursor.moveToFirst()){
                do {
                    RecipeListItem recipeListItem = new RecipeListItem();
                    recipeListItem.setName(cursor.getString(0));
                    recipeListItem.setThumb(cursor.getString(1));
                    recipeListItem.setUrl(cursor.getString(2));
                    recipeListItem.setTotaltime(cursor.getString(3));
                    recipeListItem.setBackupStatus( cursor.getInt(4));

                    favList.getList().add(recipeListItem);

                }while (cursor.moveToNext());
            }

            cursor.close();
        }catch (Exception ignored){
        }
        return favList;
    }

    /**
     * Replaces the category cache and the shake table together. All category rows are deleted,
     * home-hack items are stored with type "slider" and recipe categories with type "list", then
     * insertShakeItem rewrites the shake table. A category id seen twice keeps only its first
     * insert, even across the two groups.
     */
    public void setAllCategoryList(RecipeCategory categories) {

        db_write = this.getWritableDatabase();

        db_write.delete(TABLE_CAT, null,null);

        for ( RecipeCategorySliderItem cat: categories.getHomehacks()){
            ContentValues values = new ContentValues();
            values.put(CAT_KEY_ID, cat.getCategoryid());
            values.put(CAT_KEY_NAME, cat.getCategory());
            values.put(CAT_KEY_IMAGE, cat.getImage());
            values.put(CAT_KEY_TYPE, "slider");
            db_write.insert(TABLE_CAT, null, values);

        }
        for ( RecipeCategoryItem cat: categories.getRecipecat()){
            ContentValues values = new ContentValues();
            values.put(CAT_KEY_ID, cat.getCategoryid());
            values.put(CAT_KEY_NAME, cat.getCategory());
            values.put(CAT_KEY_IMAGE, cat.getImage());
            values.put(CAT_KEY_TYPE, "list");
            db_write.insert(TABLE_CAT, null, values);
        }

        insertShakeItem(categories.getShakenmake());

        Log.d(TAG, "category date inserted successfully");
    }

    /**
     * Splits rows back into the two lists by the type text at index 3, and skips rows with any
     * other type; order within each list is the order the query returns.
     */
    public RecipeCategory getCategoryList() {
        RecipeCategory categories = new RecipeCategory();
        try {
            db_read = this.getReadableDatabase();
            Cursor cursor = db_read.query(TABLE_CAT, null, null, null, null, null, null);

            if (cursor.moveToFirst()) {
                do {
                    if (cursor.getString(3).equals("slider")) {
                        RecipeCategorySliderItem sliderItem = new RecipeCategorySliderItem();
                        sliderItem.setCategoryid(cursor.getString(0));
                        sliderItem.setCategory(cursor.getString(1));
                        sliderItem.setImage(cursor.getString(2));

                        categories.getHomehacks().add(sliderItem);

                    } else if (cursor.getString(3).equals("list")) {
                        RecipeCategoryItem categoryItem = new RecipeCategoryItem();
                        categoryItem.setCategoryid(cursor.getString(0));
                        categoryItem.setCategory(cursor.getString(1));
                        categoryItem.setImage(cursor.getString(2));

                        categories.getRecipecat().add(categoryItem);
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();
        }catch (Exception ignored){
        }
        return categories;
    }

    /**
     * Deletes the shopping-list rows stored under two fixed dish urls.
     */
    public void deleteDemos() {
        deleteIncredents("DEMO_LIST_001_SHP");
        deleteIncredents("DEMO_LIST_002_SHP");
    }

    /**
     * Stores a user recipe in three steps: the main row keyed by recipe id, then one row per
     * ingredient and one per direction in list order, each tagged with the id. The handle is
     * closed and reopened between steps. A repeated id is rejected for the main row, while the
     * unkeyed ingredient and direction tables take new rows on every call.
     */
    public void addMyRecipe(MyRecipesModel myr){
        db_write=this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(MYRES_RECIPE_ID,myr.getRecipe_id());
        values.put(MYRES_RECIPE_TITLE,myr.getRecipe_title());
        values.put(MYRES_RECIPE_TAG,myr.getRecipe_tag());
        values.put(MYRES_RECIPE_PREP_TIME,myr.getRecipe_prep_time());
        values.put(MYRES_RECIPE_COOK_TIME,myr.getRecipe_cook_time());
        values.put(MYRES_RECIPE_TOT_TIME,myr.getRecipe_tot_time());
        values.put(MYRES_RECIPE_SERVINGS,myr.getRecipe_servings());
        db_write.insert(TABLE_MY_RECIPES, null, values);
        db_write.close();

        db_write=this.getWritableDatabase();
        for(int i=0;i<myr.getIngredients().size();i++){
            // Each ingredient is logged under a separate tag before it is inserted.
            Log.e("DBTTT","getMyRecipe ing "+myr.getIngredients().get(i));
            ContentValues values_ing = new ContentValues();
            values_ing.put(MYRES_RECIPE_ID,myr.getRecipe_id());
            values_ing.put(MYRES_ING_ITEM,myr.getIngredients().get(i));
            db_write.insert(TABLE_MY_RECIPES_INGREDIENT, null, values_ing);
        }
        db_write.close();

        db_write=this.getWritableDatabase();
        for(int i=0;i<myr.getDirections().size();i++){
            ContentValues values_dir = new ContentValues();
            values_dir.put(MYRES_RECIPE_ID,myr.getRecipe_id());
            values_dir.put(MYRES_DIR_ITEM,myr.getDirections().get(i));
            db_write.insert(TABLE_MY_RECIPES_DIRECTIONS, null, values_dir);
        }
    }

    /**
     * Loads ingredients, directions and the main row for one id, in that order, reading columns by
     * position: the item at index 1, and title to servings at indexes 1 to 6. With no main row,
     * the model keeps what MyRecipesModel starts with. An exception is logged, and the partly
     * filled model is returned.
     */
    public MyRecipesModel getMyRecipe(String recipe_id){
        Log.e("DBTTT","getMyRecipe"+recipe_id);
        MyRecipesModel myr = new MyRecipesModel();
        try {
            Log.e("DBTTT","try");
            ArrayList<String> list =new ArrayList<>();
            db_read = this.getReadableDatabase();
            Cursor cursor =db_read.query(TABLE_MY_RECIPES_INGREDIENT,null,MYRES_RECIPE_ID+"=?",new String[]{recipe_id},null,null,null);
            if (cursor != null && cursor.getCount()>0) {
                if (cursor.moveToFirst()) {
                    do {
                        list.add(cursor.getString(1));
                    } while (cursor.moveToNext());
                }
            }
            cursor.close();
            db_read.close();

            ArrayList<String> list_dir =new ArrayList<>();
            db_read = this.getReadableDatabase();
            Cursor cursor_dir =db_read.query(TABLE_MY_RECIPES_DIRECTIONS,null,MYRES_RECIPE_ID+"=?",new String[]{recipe_id},null,null,null);
            if (cursor_dir != null && cursor_dir.getCount()>0) {
                // getCount was checked just before, so moveToFirst lands on a row before the
                // do-while reads it.
                cursor_dir.moveToFirst();
                do {
                list_dir.add(cursor_dir.getString(1));
            } while (cursor_dir.moveToNext());
            }
            cursor_dir.close();
            db_read.close();

            db_read = this.getReadableDatabase();
            Cursor cursor_res =db_read.query(TABLE_MY_RECIPES,null,MYRES_RECIPE_ID+"=?",new String[]{recipe_id},null,null,null);
            if (cursor_res != null && cursor_res.getCount()>0) {
                cursor_res.moveToFirst();
                do {
                    myr.setRecipe_title(cursor_res.getString(1));
                    myr.setRecipe_tag(cursor_res.getString(2));
                    myr.setRecipe_prep_time(cursor_res.getString(3));
                    myr.setRecipe_cook_time(cursor_res.getString(4));
                    myr.setRecipe_tot_time(cursor_res.getString(5));
                    myr.setRecipe_servings(cursor_res.getString(6));
                    // The lists are attached inside the loop, so they are set only when a main row
                    // exists for the id.
                    myr.setIngredients(list);
                    myr.setDirections(list_dir);
                } while (cursor_res.moveToNext());

            }
            cursor_res.close();
            db_read.close();
        }catch(Exception e){Log.e("DBTTT","try"+ Log.getStackTraceString(e));}
        return myr;
    }

    /**
     * Judges presence by ingredient rows for the id, not by the main recipe row, so a recipe saved
     * with an empty ingredient list reports false.
     */
    public boolean isMyRecipePresent(String recipe_id) {
        db_read = this.getReadableDatabase();
        Cursor cursor = db_read.query(TABLE_MY_RECIPES_INGREDIENT, null, MYRES_RECIPE_ID + "=?", new String[]{String.valueOf(recipe_id)}, null, null, null);
        if (cursor.getCount() > 0) {
            cursor.close();
            return true;
        } else {
            cursor.close();
            return false;
        }
    }

    /**
     * Creates the my-recipe main table keyed by recipe id and the two unkeyed child tables holding
     * one ingredient or direction per row.
     */
    private void createMyRecipeDBs(SQLiteDatabase db) {
        String CREATE_REC_TABLE = "CREATE TABLE IF NOT EXISTS "+TABLE_MY_RECIPES+" ( "
                + MYRES_RECIPE_ID + " TEXT PRIMARY KEY, "
                + MYRES_RECIPE_TITLE + " TEXT,"
                + MYRES_RECIPE_TAG + " TEXT,"
                + MYRES_RECIPE_PREP_TIME + " TEXT,"
                + MYRES_RECIPE_COOK_TIME + " TEXT,"
                + MYRES_RECIPE_TOT_TIME + " TEXT,"
                + MYRES_RECIPE_SERVINGS + " TEXT)";
        db.execSQL(CREATE_REC_TABLE);

        String CREATE_REC_ING_TABLE = "CREATE TABLE IF NOT EXISTS "+TABLE_MY_RECIPES_INGREDIENT+" ( "
                + MYRES_RECIPE_ID + " TEXT, "
                + MYRES_ING_ITEM + " TEXT)";
        db.execSQL(CREATE_REC_ING_TABLE);

        String CREATE_REC_DIR_TABLE = "CREATE TABLE IF NOT EXISTS "+TABLE_MY_RECIPES_DIRECTIONS+" ( "
                + MYRES_RECIPE_ID + " TEXT, "
                + MYRES_DIR_ITEM + " TEXT)";
        db.execSQL(CREATE_REC_DIR_TABLE);
    }

    /**
     * Same three tables as createMyRecipeDBs, plus the bookmark table with the same columns and
     * url key as in onCreate; onUpgrade calls it for version 8.
     */
    private void createMyRecipeAndBookmarkDBs(SQLiteDatabase db) {
        String CREATE_REC_TABLE = "CREATE TABLE IF NOT EXISTS "+TABLE_MY_RECIPES+" ( "
                + MYRES_RECIPE_ID + " TEXT PRIMARY KEY, "
                + MYRES_RECIPE_TITLE + " TEXT,"
                + MYRES_RECIPE_TAG + " TEXT,"
                + MYRES_RECIPE_PREP_TIME + " TEXT,"
                + MYRES_RECIPE_COOK_TIME + " TEXT,"
                + MYRES_RECIPE_TOT_TIME + " TEXT,"
                + MYRES_RECIPE_SERVINGS + " TEXT)";
        db.execSQL(CREATE_REC_TABLE);

        String CREATE_REC_ING_TABLE = "CREATE TABLE IF NOT EXISTS "+TABLE_MY_RECIPES_INGREDIENT+" ( "
                + MYRES_RECIPE_ID + " TEXT, "
                + MYRES_ING_ITEM + " TEXT)";
        db.execSQL(CREATE_REC_ING_TABLE);

        String CREATE_REC_DIR_TABLE = "CREATE TABLE IF NOT EXISTS "+TABLE_MY_RECIPES_DIRECTIONS+" ( "
                + MYRES_RECIPE_ID + " TEXT, "
                + MYRES_DIR_ITEM + " TEXT)";
        db.execSQL(CREATE_REC_DIR_TABLE);


        String CREATE_BOOKMARK_TABLE = "CREATE TABLE IF NOT EXISTS "+TABLE_BOOKMARK+" ( "
                + BOOK_CHANNEL + " TEXT , "
                + BOOK_CHANNELTHUMB + " TEXT, "
                + BOOK_DESCRIPTION + " TEXT, "
                + BOOK_ITEMID + " TEXT ,"
                + BOOK_RATIO +" TEXT ,"
                + BOOK_THUMBNAILS +" TEXT ,"
                + BOOK_TITLE + " TEXT , "
                + BOOK_TYPE + " TEXT , "
                + BOOK_URL + " TEXT , "
                + "PRIMARY KEY("+ BOOK_URL +")) ";
        db.execSQL(CREATE_BOOKMARK_TABLE);

    }


    /**
     * Adds a bookmark keyed by url; a url already stored is rejected, and errors are swallowed.
     * The ratio is stored as text that getBookmark later parses with Float.parseFloat, so it has
     * to hold a number such as "1.5".
     */
    public void insertBookmark(String channel, String channelThumb, String title, String itemId, String type, String url, String description, String thumbnails, String ratio) {
        try {
            db_write=this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(BOOK_CHANNEL,channel);
            values.put(BOOK_CHANNELTHUMB,channelThumb);
            values.put(BOOK_TITLE,title);
            values.put(BOOK_ITEMID,itemId);
            values.put(BOOK_TYPE,type);
            values.put(BOOK_URL,url);
            values.put(BOOK_DESCRIPTION,description);
            values.put(BOOK_THUMBNAILS,thumbnails);
            values.put(BOOK_RATIO,ratio);
            db_write.insert(TABLE_BOOKMARK, null, values);
            db_write.close();
        }catch (Exception ignored){

        }
    }

    /**
     * Deletes the bookmark with this url and closes the write handle afterwards.
     */
    public void deleteBookmark(String id) {
        db_write = this.getWritableDatabase();
        db_write.delete(TABLE_BOOKMARK, BOOK_URL + "=?", new String[]{id});
        db_write.close();
    }

    /**
     * Reads bookmarks by position following the CREATE order: 0 channel, 1 channel thumb, 2
     * description, 3 item id, 4 ratio, 5 thumbnails, 6 title, 7 type, 8 url.
     */
    public ArrayList<BookmarkItem> getBookmark() {
        db_read=this.getReadableDatabase();
        Cursor c =db_read.query(TABLE_BOOKMARK,null,null,null,null,null,null);
        ArrayList<BookmarkItem> list = new ArrayList<>();

        if (c.moveToFirst()){
            do {
                BookmarkItem i = new BookmarkItem();
                i.setChannel(c.getString(0));
                i.setChannelThumb(c.getString(1));
                i.setTitle(c.getString(6));
                i.setItemid(c.getString(3));
                i.setType(c.getString(7));
                i.setUrl(c.getString(8));
                i.setDescription(c.getString(2));
                i.setThumbnails(c.getString(5));
                // Float.parseFloat throws for a null or non-numeric ratio, and nothing in this
                // method catches it.
                i.setRatio(Float.parseFloat(c.getString(4)));
                list.add(i);
            }while (c.moveToNext());
        }
        c.close();
        db_read.close();

        return list;
    }

    /**
     * True when any bookmark row has this url; since url is the key that means exactly one, and
     * the read handle is closed on both paths.
     */
    public boolean isBookmarked(String url) {
        db_read=this.getReadableDatabase();
        Cursor cursor = db_read.query(TABLE_BOOKMARK,null,BOOK_URL+"=?",new String[]{String.valueOf(url)},null,null,null);

        if (cursor.getCount()>0){
            cursor.close();
            db_read.close();
            return true;
        }
        cursor.close();
        db_read.close();
        return false;
    }
}
