package unnamed;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.widget.Toast;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Dictionary database shipped in assets as dictdb.db and copied into the app's database folder on
 * first use.
 */
public class DictionaryDatabase extends SQLiteOpenHelper
{
    //The Android's default system path of your application database.
    private String databasePath = "/data/data/ai.smart.translator/databases/";

    private static String DB_NAME = "dictdb.db";
    private SQLiteDatabase database;
    private final Context context;

    /**
     * Constructor
     * Takes and keeps a reference of the passed context in order to access to the application assets and resources.
     * @param context
     */
    @SuppressLint("SdCardPath")
    public DictionaryDatabase(Context context) {

        // Version 2. onCreate and onUpgrade do nothing, so the schema comes only from the copied
        // asset file.
        super(context, DB_NAME, null, 2);
        this.context = context;
        this.databasePath = context.getDatabasePath(DB_NAME).getParent() + "/";
    }
    @Override
    public void onCreate(SQLiteDatabase db)
    {
    }
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
    }

	/**
	 * Creates an empty database on the system and rewrites it with your own
	 * database.
	 * @throws IOException
	 */
	public boolean ensureDatabase() throws IOException {
		// Returns whether the database was already there. If it was not, getReadableDatabase first
		// creates the empty file and its folder, so the copy has a target. A failed copy is
		// rethrown as an Error.
		boolean dbExist = databaseExists();
		if (!dbExist) {
			this.getReadableDatabase();
			try {
				copyDatabase();
			} catch (IOException e) {
				throw new Error("Error copying database");
			}
		}

		return dbExist;
	}

	/**
	 * Check whether the database already exists to avoid re-copying the file
	 * each time you open the application.
	 * @return true if it exists, false if it doesn't
	 */
	private boolean databaseExists() {

		// Existence is tested by opening read-write; any SQLiteException counts as missing.
		try {
			String mPath = databasePath + DB_NAME;
			SQLiteDatabase.openDatabase(mPath, null, SQLiteDatabase.OPEN_READWRITE).close();
		} catch (SQLiteException e) {
			// database doesn't exist yet.
			return false;
		}
		return true;
	}
	/**
	 * Copies your database from your local assets-folder to the just created empty database in the
	 * system folder, from where it can be accessed and handled.
	 * This is done by transferring byte stream.
	 * */
	private void copyDatabase() throws IOException {

		//Open your local db as the input stream
		InputStream myInput = context.getAssets().open(DB_NAME);

		// Path to the just created empty db
		String outFileName = databasePath +DB_NAME;

		//Open the empty db as the output stream
		OutputStream myOutput = new FileOutputStream(outFileName);

		//transfer bytes from the inputfile to the outputfile
		byte[] buffer = new byte[1024];
		// Copies in 1024-byte chunks until read reports end of stream, overwriting the empty
		// database created just before.
		int length;
		while ((length = myInput.read(buffer)) > 0){
			myOutput.write(buffer, 0, length);
		}

		//Close the streams
		myOutput.flush();
		myOutput.close();
		myInput.close();


	}

	public void openDatabase() throws SQLException
	{
		//Open the database
		String myPath = databasePath + DB_NAME;
		// Opened read-only, closing any handle held before. updateHistory replaces this handle with
		// a writable one.
		if (database != null) database.close();
		database = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);

	}

	/**
	 * Prefix search. The input is lowercased with the default locale and "%" is appended, so "Ap"
	 * becomes "ap%". Only id and word are filled. On a query error the list is returned as built
	 * so far.
	 */
	public ArrayList<WordEntry> searchByPrefix(String searchWord) {
		String selectQuery = "Select id, word FROM dic WHERE word LIKE ?";
		String[] selectionArgs = { searchWord.toLowerCase(Locale.getDefault()) + "%" };

		WordEntry dataModelWithName;
        ArrayList<WordEntry> listWordName = new ArrayList<WordEntry>();
        try{

            Cursor cursor = database.rawQuery(selectQuery, selectionArgs);
            if ( cursor.moveToFirst() ){
            	do {
            		dataModelWithName = new WordEntry();
            		dataModelWithName.setId(cursor.getInt(cursor.getColumnIndex("id")));
            		dataModelWithName.setWord(cursor.getString(cursor.getColumnIndex("word")));
              		listWordName.add(dataModelWithName);
            	}while ( cursor.moveToNext() );
            }
            cursor.close();

        }catch (Exception e) {
        	e.printStackTrace();

        }
        return listWordName;
    }

	/**
	 * LIKE with no wildcard added, so the match is exact apart from ASCII case and any % or _ in
	 * the input. Fills definition and favorite too.
	 */
	public ArrayList<WordEntry> findByWord(String searchWord) {
		String selectQuery = "Select * FROM dic WHERE word LIKE ?";
		String[] selectionArgs = { searchWord };

		WordEntry myWord;
        ArrayList<WordEntry> wordsList = new ArrayList<WordEntry>();
        try{


            Cursor cursor = database.rawQuery(selectQuery, selectionArgs);
			if (cursor.moveToFirst()) {
				do {
					myWord = new WordEntry();
					myWord.setId(cursor.getInt(cursor.getColumnIndex("id")));
					myWord.setWord(cursor.getString(cursor.getColumnIndex("word")));
					myWord.setDefinition(cursor.getString(cursor.getColumnIndex("def")));
					myWord.setFavorite(cursor.getInt(cursor.getColumnIndex("fav")));

					wordsList.add(myWord);
				} while (cursor.moveToNext());
			}
			cursor.close();

        }
        catch (Exception e) {
        	e.printStackTrace();

        }
        return wordsList;
    }

	/**
	 * Rows whose id equals searchId, with definition and favorite flag.
	 */
	public ArrayList<WordEntry> findById(int searchId) {
      String selectQuery = "Select * FROM dic WHERE id = '" + searchId + "'";
      WordEntry myWord;
      ArrayList<WordEntry> wordsList = new ArrayList<WordEntry>();
      try{


          Cursor cursor = database.rawQuery(selectQuery, null);
          if ( cursor.moveToFirst()) {
          	do {
          		myWord = new WordEntry();
          		myWord.setId(cursor.getInt(cursor.getColumnIndex("id")));
          		myWord.setWord(cursor.getString(cursor.getColumnIndex("word")));
          		myWord.setDefinition(cursor.getString(cursor.getColumnIndex("def")));
          		myWord.setFavorite( cursor.getInt( cursor.getColumnIndex("fav") ) );

          		wordsList.add(myWord);
          	}
              while (cursor.moveToNext());
          }
          cursor.close();

          }
          catch (Exception e) {
          	e.printStackTrace();

          }
          return wordsList;
      }

	/**
	 * Sets column his to tick for the given id and switches database to the writable handle,
	 * closing the read-only one.
	 */
	public void updateHistory(int id, int tick)
	{
		if (database != null && database.isReadOnly()) database.close();
		this.database = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("his", tick);
		database.update("dic", values, "id = " + id, null);
	}

	/**
	 * Reads pronunce from row 1 of table gen. Returns "UK" if the row is missing or the query
	 * fails. Reopens the database on every call.
	 */
	public String getPronunciation()
	{
		String pron = "UK";//We should read pronunciation from table gen if it's exist
		try
		{
			this.openDatabase();
		} catch(SQLException sqle)
		{
			Toast.makeText(context,"Data Base are not opened" + sqle, Toast.LENGTH_LONG).show();
		}
		try
		{
			String selectQuery = "Select pronunce FROM gen WHERE id = 1";
			Cursor data = database.rawQuery(selectQuery, null);
			if ( data.moveToFirst()) {
				do {
					WordEntry word = new WordEntry();
					word.setPronunciation(data.getString(data.getColumnIndex("pronunce")));
					pron = word.getPronunciation();
				}
				while (data.moveToNext());
			}
			data.close();
		}catch(Exception e){}

		return pron;
	}

	/**
	 * Reads size from row 1 of gen. Returns 20 if the row is missing and 0 if the query throws.
	 */
	public int getTextSize()
	{
		int textSize = 0;
		try {
			this.openDatabase();
		}catch(SQLException sqlException)
		{
			Toast.makeText(context,"Data Base are not opened" + sqlException, Toast.LENGTH_LONG).show();
		}

		try
		{
			String selectQuery = "Select size FROM gen WHERE id = 1";
			Cursor data = database.rawQuery(selectQuery, null);
			if ( data.moveToFirst()) {
				do {
					WordEntry word = new WordEntry();
					word.setTextSize(data.getInt(data.getColumnIndex("size")));
					textSize = word.getTextSize();
				}
				while (data.moveToNext());
			}
			else
				textSize = 20;

			data.close();

		}catch(Exception e){e.printStackTrace();}
		return textSize;
	}

	/**
	 * Needs openDatabase or a write call first; until then database is null.
	 */
	public void closeDatabase()
	{
	    //Close the database
		database.close();

	}

}
