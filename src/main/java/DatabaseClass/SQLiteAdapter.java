/*
 * Wraps one SQLite table of city rows, each holding an auto-increment id, a city name and a
 * default-value text. A caller builds it with a Context and calls openToRead or openToWrite, which
 * makes a helper and opens the database. It then runs inserts, updates, deletes or queries on that
 * one open handle and finally calls close. The helper runs the create script when the database is
 * first created. The query methods hand back cursors that the caller closes.
 */
package DatabaseClass;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SQLiteAdapter {


    public static final String WEATHER_DATABASE_NAME = "WEATHER_DATABASE1";
    public static final int WEATHER_DATABASE_VERSION=1;
    public static final String WEATHER_DATABASE_TABLE="WEATHER_TABLE1";
    public static final String WEATHER_KEY_ID = "WEATHER_id1";
    public static final String WEATHER_KEY_CIYTDEFAULTVALUE ="WEATHER_CityNameDefaultValue1";
    public static final String WEATHER_KEY_CIYTNAME="WEATHER_CityName1";

    /**
     * Both text columns are not null, so every row needs a name and a default value, while the id
     * fills itself in.
     */
    private static final String SCRIPT_CREATE_DATABASE="create table " + WEATHER_DATABASE_TABLE + " ("
            + WEATHER_KEY_ID + " integer primary key autoincrement, "
            + WEATHER_KEY_CIYTNAME + " text not null, "
            + WEATHER_KEY_CIYTDEFAULTVALUE + " text not null);";

    /**
     * Set by the open methods; every data method uses sqLiteDatabase, so calling one before
     * openToRead or openToWrite throws NullPointerException.
     */
    private SQLiteHelper sqLiteHelper;
    private SQLiteDatabase sqLiteDatabase;
    private Context context;


    public SQLiteAdapter(Context c)
    {
        context = c;
    }
    /**
     * Builds a fresh helper on each call and returns this so a call can chain, as in new
     * SQLiteAdapter(ctx).openToWrite().queueAllShow().
     */
    public SQLiteAdapter openToRead() throws android.database.SQLException{
        sqLiteHelper = new SQLiteHelper(context, WEATHER_DATABASE_NAME, null, WEATHER_DATABASE_VERSION);
        sqLiteDatabase = sqLiteHelper.getReadableDatabase();
        return this;
    }

    public SQLiteAdapter openToWrite() throws android.database.SQLException{
        sqLiteHelper = new SQLiteHelper(context, WEATHER_DATABASE_NAME, null, WEATHER_DATABASE_VERSION);
        sqLiteDatabase = sqLiteHelper.getWritableDatabase();
        return this;
    }

    /**
     * Closing the helper closes the database it opened, so cursors from it should be finished with
     * first.
     */
    public void close(){
        sqLiteHelper.close();
    }

    /**
     * Returns the new row id, or -1 when SQLite rejects the row, such as a null value hitting a
     * not-null column.
     */
    public long insert(String content, String cond){
        ContentValues contentValues = new ContentValues();
        contentValues.put(WEATHER_KEY_CIYTNAME, content);
        contentValues.put(WEATHER_KEY_CIYTDEFAULTVALUE, cond);
        return sqLiteDatabase.insert(WEATHER_DATABASE_TABLE, null, contentValues);
    }

    /**
     * A null where clause removes every row; the return is how many were deleted.
     */
    public int deleteAll(){
        return sqLiteDatabase.delete(WEATHER_DATABASE_TABLE, null ,null);
    }
    /**
     * Only the name column is selected, so the name is cursor column 0.
     */
    public Cursor queueAll(){
        String[] columns = new String[]{WEATHER_KEY_CIYTNAME};
        Cursor cursor = sqLiteDatabase.query(WEATHER_DATABASE_TABLE, columns, null, null, null, null, null);
        return cursor;
    }

    /**
     * Column order id, name, default value gives cursor indexes 0, 1 and 2, which the fragments
     * read as getString(1) and getString(2).
     */
    public Cursor queueAllShow(){
        String[] columns = new String[]{WEATHER_KEY_ID,WEATHER_KEY_CIYTNAME,WEATHER_KEY_CIYTDEFAULTVALUE};
        Cursor cursor = sqLiteDatabase.query(WEATHER_DATABASE_TABLE, columns, null, null, null, null, null);
        return cursor;
    }

    /**
     * The id is joined straight into the where clause; an id with no row deletes nothing.
     */
    public void delete_byId(int Row_id){
        sqLiteDatabase.delete(WEATHER_DATABASE_TABLE,WEATHER_KEY_ID + "=" + Row_id, null);
    }

    /**
     * Rows are matched by name through a bound ? argument; the return is how many rows were
     * updated.
     */
    public long updateLocation(String str)
    {
        ContentValues values1 = new ContentValues();
        values1.put(WEATHER_KEY_CIYTNAME, str);

        return sqLiteDatabase.update(WEATHER_DATABASE_TABLE,  values1, WEATHER_KEY_CIYTNAME  + "=?", new String[]{str});

    }

    /**
     * Finds rows whose name equals id and sets their default value to name; for example ("Paris",
     * "true") marks that city as the one the fragments pick. Returns true when at least one row
     * matched.
     */
    public boolean updateContact (String id, String name)
    {
        ContentValues args = new ContentValues();
        args.put(WEATHER_KEY_CIYTNAME, id);
        args.put(WEATHER_KEY_CIYTDEFAULTVALUE, name);
        return sqLiteDatabase.update(WEATHER_DATABASE_TABLE, args, WEATHER_KEY_CIYTNAME + "=?", new String[]{id}) > 0;
    }

    /**
     * An inner class, so each helper keeps a reference to the adapter that created it.
     */
    public class SQLiteHelper extends SQLiteOpenHelper{

        public SQLiteHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
            super(context, name, factory, version);
        }

        @Override
        public void onCreate(SQLiteDatabase sqLiteDatabase) {
            sqLiteDatabase.execSQL(SCRIPT_CREATE_DATABASE);
        }

        @Override
        public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

        }
    }
}
