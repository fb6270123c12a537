/*
 * Keeps one local SQLite database holding several quiz and test question tables, a table of
 * downloaded video files and a shopping cart, and copies their rows to and from the app's model
 * objects. SQLiteOpenHelper builds all ten tables in onCreate. onUpgrade drops and rebuilds the
 * question tables, and many remove methods in this class call it directly. Most methods open a
 * handle, run one statement or query, copy cursor rows into new objects by column position or
 * name, then close the handle. Insert-or-update methods first run an existence query on a key
 * (question text, row id, offline file name, product id with item type, or subject id), then
 * update the matching rows or insert a new one.
 */
package com.midefen.crackgpsc.TrueFalse;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.midefen.crackgpsc.Constants.DailyGKConstant;
import com.midefen.crackgpsc.Currentaffairs.PracticeGKConstant;
import com.midefen.crackgpsc.Recyclertreeview.CategoryInfo;
import com.midefen.crackgpsc.Recyclertreeview.VideoInfo;
import com.midefen.crackgpsc.book.Models.CartItemModels;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Public methods need no call order beyond construction, because the helper opens or creates the
 * database file lazily on the first getReadableDatabase or getWritableDatabase call.
 */
public class DBHandler extends SQLiteOpenHelper{
	
	/**
	 * Version given to SQLiteOpenHelper; when an installed database carries a lower version, the
	 * framework calls onUpgrade on open, which rebuilds the question tables and keeps download and
	 * cart rows.
	 */
	private static final int DB_VERSION = 2;
	/**
	 * These two values are passed only by the remove methods when they call onUpgrade by hand;
	 * onUpgrade does not read its version arguments, so any pair would give the same result.
	 */
	private static final int DB_NEW_VERSION = 2;
	private static final int DB_OLD_VERSION = 1;

	private static final String DB_NAME = "crackquiz.db";
	/**
	 * Main question table, written by addQuestion and read by getAllQuestion and getquestionCount.
	 */
	private static final String TABLE_NAME = "queans";
	private static final String TABLE_NAME_DAILYGK = "DailyGk";
	/**
	 * Per-test question table whose rows also carry the user's attempted answer and a status flag.
	 */
	private static final String TABLE_NAME_ONLINETEST_QUESTION = "OnlineTestQuestion";
	/**
	 * Four-column table filled by the two addOnlineTestAllQuestion variants, keyed either by
	 * question text or by question id.
	 */
	private static final String TABLE_NAME_ONLINETEST_ALL_QUESTION = "OnlineTestAllQuestion";
	private static final String TABLE_NAME_TTWENTYGK = "TtwentyGk";
	private static final String TABLE_NAME_TTWENTYGK_ALL = "TtwentyGkAll";
	private static final String TABLE_NAME_DAILYGK_ALL = "DailyGkAll";
	private static final String TABLE_NAME_PRACTICE_GK = "PracticeGk";
	/**
	 * Download bookkeeping table, looked up mostly by offline file name and grouped by category
	 * for the video lists.
	 */
	private static final String TABLE_NAME_DOWNLOAD_VIDEO = "DownloadVideo";
	/**
	 * Cart table, matched by product id together with item type, or by subject id alone.
	 */
	private static final String TABLE_NAME_CART = "Cart";


	
	private static final String KEY_ID = "id";
	private static final String KEY_QUESTION = "question";
	
	/**
	 * Question id taken from the caller's object, stored as text next to the SQLite-assigned id.
	 */
	private static final String KEY_QUESTION_ID = "questionid";
	private static final String KEY_OPTION1 = "option1";
	private static final String KEY_OPTION2 = "option2";
	private static final String KEY_OPTION3 = "option3";
	private static final String KEY_OPTION4 = "option4";
	private static final String KEY_ANSWER = "answer";
	/**
	 * Online-test column for the answer the user picked, written by updateOnlineTestQuestion.
	 */
	private static final String KEY_ATTEMPT_ANSWER = "attemptanswer";
	
	private static final String KEY_CORRECT_ANSWER = "canswer";
	/**
	 * KEY_STATUS names the same canswer column as KEY_CORRECT_ANSWER; only the online-test
	 * question table uses it, holding a status such as Y, while the other tables keep the correct
	 * answer there.
	 */
	private static final String KEY_STATUS = "canswer";
	
		
	// Download Table Column names
	private static final String COLUMN_ID = "id";
	/**
	 * Download columns are read back by name through getColumnIndex, so their order in the CREATE
	 * statement does not affect the readers.
	 */
	private static final String COLUMN_CATEGORY = "category";
	private static final String COLUMN_DOWNLOAD_STATUS = "download_status";
	private static final String COLUMN_DOWNLOAD_DATETIME = "download_datetime";
	/**
	 * Display name of a file, as opposed to offline_filename, which is the key for status,
	 * location and delete calls.
	 */
	private static final String COLUMN_NAME = "filename";
	private static final String COLUMN_OFFLINE_FILENAME = "offline_filename";
	private static final String COLUMN_LOCATION = "location";
	/**
	 * Holds a year-month-day text compared as a plain string against today's date in the two video
	 * list queries, so stored values must use the same zero-padded format as getTodayDate for the
	 * comparison to follow date order.
	 */
	private static final String COLUMN_SUBSCRIBED_TILL = "subscribedtill";
	private static final String COLUMN_URL = "url";
	/**
	 * Compared with Free in FillCategoriesAndRelaventVideosOptimize, which lists such rows
	 * whatever their subscription date.
	 */
	private static final String COLUMN_FILETYPE = "filetype";
	
	/**
	 * Per-row fonts; when rows are grouped, the category font of a group's first row is the one
	 * reported for the whole group.
	 */
	private static final String COLUMN_CATEGORY_FONT = "Category_font";
	private static final String COLUMN_TITLE_FONT = "title_font";
	
	private static final String COLUMN_PARENT_CATEGORY = "parentCategory";
	private static final String COLUMN_PARENT_CATEGORY_FONT = "parentCategoryFont";
	
	
	// Cart Table Column names
	private static final String COLUMN_PRODUCT_ID = "productId";
	private static final String COLUMN_PRODUCT_NAME = "productName";
	private static final String COLUMN_PRODUCT_DESCRIPTION = "productDescription";
	private static final String COLUMN_PRODUCT_QUANTITY = "productQuantity";
	private static final String COLUMN_PRODUCT_IMAGE = "productImage";
	private static final String COLUMN_PRODUCT_ACTUAL_PRICE = "productActualPrice";
	private static final String COLUMN_PRODUCT_DISCOUNTED_PRICE = "productDiscountedPrice";
	private static final String COLUMN_PRODUCT_TOTAL_PRICE = "productTotalPrice";
	private static final String COLUMN_PRODUCT_ITEM_TYPE = "productItemType";
	private static final String COLUMN_PRODUCT_ITEM_VALIDITY = "productItemValidity";
	private static final String COLUMN_PRODUCT_ITEM_IN_STOCK = "productItemInStock";
	private static final String COLUMN_PRODUCT_CART_TOTAL_QUANTITY = "productTotalQuantity";
	
	private static final String COLUMN_PRODUCT_MAX_QUANTITY_PER_ITEM = "productMaxQuantityPerItem";
	
	private static final String COLUMN_PRODUCT_ITEM_ADDED_DATE_TIME = "productItemAddedDateTime";
	
	/**
	 * Subject id lets several cart rows be handled together; the subject-wise update and delete
	 * methods and addMultipleProductAtATime match on it instead of product id and item type.
	 */
	private static final String COLUMN_PRODUCT_SUBJECT_ID = "productSubjectId";
	

	
	/**
	 * Each CREATE uses IF NOT EXISTS because onUpgrade reruns onCreate after dropping only the
	 * question tables; without it, creating the download and cart tables that still exist would
	 * fail.
	 */
	String CREATE_TABLE  = "CREATE TABLE IF NOT EXISTS "+ TABLE_NAME+" ("+
			KEY_ID +" INTEGER PRIMARY KEY,"+ 
			KEY_QUESTION +" TEXT,"+
			KEY_ANSWER +" TEXT,"+
			KEY_CORRECT_ANSWER +" TEXT"+")";
	
	/**
	 * Column order fixes the positions read by getAllDailyQuestion and getAllTtwentyGKQuestion: 0
	 * id, 1 questionid, 2 question, 3 answer, 4 to 7 the four options.
	 */
	String CREATE_TABLE_DAILY  = "CREATE TABLE IF NOT EXISTS "+ TABLE_NAME_DAILYGK+" ("+
			KEY_ID +" INTEGER PRIMARY KEY,"+ 
			KEY_QUESTION_ID +" VARCHAR,"+
			KEY_QUESTION +" VARCHAR,"+
			KEY_ANSWER +" VARCHAR,"+
			KEY_OPTION1 +" VARCHAR,"+
			KEY_OPTION2 +" VARCHAR,"+
			KEY_OPTION3 +" VARCHAR,"+
			KEY_OPTION4 +" VARCHAR"+")";
	
	/**
	 * Here the answer follows the four options and is followed by attemptanswer and the status
	 * column, so getOnlineTestQuestion reads answer at 7, attempt at 8 and status at 9 rather than
	 * the daily layout.
	 */
	String CREATE_TABLE_ONLINETEST_QUESTION  = "CREATE TABLE IF NOT EXISTS "+ TABLE_NAME_ONLINETEST_QUESTION +" ("+
			KEY_ID +" INTEGER PRIMARY KEY,"+ 
			KEY_QUESTION_ID +" VARCHAR,"+
			KEY_QUESTION +" VARCHAR,"+
			KEY_OPTION1 +" VARCHAR,"+
			KEY_OPTION2 +" VARCHAR,"+
			KEY_OPTION3 +" VARCHAR,"+
			KEY_OPTION4 +" VARCHAR,"+
			KEY_ANSWER +" VARCHAR,"+
			KEY_ATTEMPT_ANSWER +" VARCHAR,"+
			KEY_STATUS +" VARCHAR"+")";
	
	/**
	 * Same eight-column layout as the daily table, so the same positional reading applies.
	 */
	String CREATE_TABLE_TTWENTY  = "CREATE TABLE IF NOT EXISTS "+ TABLE_NAME_TTWENTYGK+" ("+
			KEY_ID +" INTEGER PRIMARY KEY,"+ 
			KEY_QUESTION_ID +" VARCHAR,"+
			KEY_QUESTION +" VARCHAR,"+
			KEY_ANSWER +" VARCHAR,"+
			KEY_OPTION1 +" VARCHAR,"+
			KEY_OPTION2 +" VARCHAR,"+
			KEY_OPTION3 +" VARCHAR,"+
			KEY_OPTION4 +" VARCHAR"+")";
	
	/**
	 * Same four-column layout as queans: 0 id, 1 question, 2 answer, 3 canswer, the positions the
	 * Question list readers use.
	 */
	String CREATE_TABLE_TTWENTY_ALL  = "CREATE TABLE IF NOT EXISTS "+ TABLE_NAME_TTWENTYGK_ALL+" ("+
			KEY_ID +" INTEGER PRIMARY KEY,"+ 
			KEY_QUESTION +" VARCHAR,"+
			KEY_ANSWER +" VARCHAR,"+
			KEY_CORRECT_ANSWER +" VARCHAR"+")";

	
	/**
	 * Four-column layout as in queans; getOnlineTestAllQuestion reads it by those positions.
	 */
	String CREATE_TABLE_ONLINETEST_ALL_QUESTION  = "CREATE TABLE IF NOT EXISTS "+ TABLE_NAME_ONLINETEST_ALL_QUESTION+" ("+
			KEY_ID +" INTEGER PRIMARY KEY,"+ 
			KEY_QUESTION +" VARCHAR,"+
			KEY_ANSWER +" VARCHAR,"+
			KEY_CORRECT_ANSWER +" VARCHAR"+")";
	
	/**
	 * Four-column layout as in queans, read positionally by getAllDailyGkAllQuestion.
	 */
	String CREATE_TABLE_DAILYGK_ALL  = "CREATE TABLE IF NOT EXISTS "+ TABLE_NAME_DAILYGK_ALL+" ("+
			KEY_ID +" INTEGER PRIMARY KEY,"+ 
			KEY_QUESTION +" VARCHAR,"+
			KEY_ANSWER +" VARCHAR,"+
			KEY_CORRECT_ANSWER +" VARCHAR"+")";
	
	/**
	 * Only id, question and answer, read at positions 0, 1 and 2 by getPracticeGKQuestion.
	 */
	String CREATE_TABLE_PRACTICE  = "CREATE TABLE IF NOT EXISTS "+ TABLE_NAME_PRACTICE_GK+" ("+
			KEY_ID +" INTEGER PRIMARY KEY,"+ 
			KEY_QUESTION +" VARCHAR,"+
			KEY_ANSWER +" VARCHAR"+")";
	
	/**
	 * Every value, including dates and status, is stored as text.
	 */
	String CREATE_TABLE_DOWNLOAD = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME_DOWNLOAD_VIDEO + " (" +
			COLUMN_ID + " INTEGER PRIMARY KEY," +
			COLUMN_CATEGORY + " VARCHAR," +
			COLUMN_DOWNLOAD_STATUS + " VARCHAR," +
			COLUMN_DOWNLOAD_DATETIME + " VARCHAR," +
			COLUMN_NAME + " VARCHAR," +
			COLUMN_OFFLINE_FILENAME + " VARCHAR," +
			COLUMN_LOCATION + " VARCHAR," +
			COLUMN_SUBSCRIBED_TILL + " VARCHAR," + 
			COLUMN_URL + " VARCHAR," +
			COLUMN_FILETYPE + " VARCHAR," +
			
			COLUMN_CATEGORY_FONT + " VARCHAR," +
			COLUMN_TITLE_FONT + " VARCHAR," +
			
			COLUMN_PARENT_CATEGORY + " VARCHAR," +
			COLUMN_PARENT_CATEGORY_FONT + " VARCHAR" + ")";
	
	/**
	 * Quantities and prices are stored as text and come back through getString, so any arithmetic
	 * on them happens in the callers; getAllCartItems reads positions 1 to 15 in exactly this
	 * order and skips id at 0.
	 */
	String CREATE_TABLE_CART = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME_CART + " (" +
			COLUMN_ID + " INTEGER PRIMARY KEY," +
			COLUMN_PRODUCT_ID + " VARCHAR," +
			COLUMN_PRODUCT_NAME + " VARCHAR," +
			COLUMN_PRODUCT_DESCRIPTION + " VARCHAR," +
			COLUMN_PRODUCT_QUANTITY + " VARCHAR," +
			COLUMN_PRODUCT_IMAGE + " VARCHAR," +
			COLUMN_PRODUCT_ACTUAL_PRICE + " VARCHAR," +
			COLUMN_PRODUCT_DISCOUNTED_PRICE + " VARCHAR," +
			COLUMN_PRODUCT_TOTAL_PRICE + " VARCHAR," +
			COLUMN_PRODUCT_ITEM_TYPE + " VARCHAR," +
			COLUMN_PRODUCT_ITEM_VALIDITY + " VARCHAR," +
			COLUMN_PRODUCT_ITEM_IN_STOCK + " VARCHAR," +
			COLUMN_PRODUCT_CART_TOTAL_QUANTITY + " VARCHAR," +
			COLUMN_PRODUCT_MAX_QUANTITY_PER_ITEM + " VARCHAR," +
			COLUMN_PRODUCT_ITEM_ADDED_DATE_TIME + " VARCHAR," +
			COLUMN_PRODUCT_SUBJECT_ID + " VARCHAR" +
			
			
			")";
			
			
	

	/**
	 * IF EXISTS makes each drop harmless when the table is already gone, so onUpgrade can run any
	 * number of times in a row.
	 */
	String DROP_TABLE = "DROP TABLE IF EXISTS "+ TABLE_NAME;
	String DROP_TABLE_DAILY = "DROP TABLE IF EXISTS "+ TABLE_NAME_DAILYGK;
	String DROP_TABLE_ONLINETEST_QUESTION = "DROP TABLE IF EXISTS "+ TABLE_NAME_ONLINETEST_QUESTION;
	String DROP_TABLE_ONLINETEST_ALL_QUESTION = "DROP TABLE IF EXISTS "+ TABLE_NAME_ONLINETEST_ALL_QUESTION;
	String DROP_TABLE_TTWENTY = "DROP TABLE IF EXISTS "+ TABLE_NAME_TTWENTYGK;
	String DROP_TABLE_TTWENTY_ALL = "DROP TABLE IF EXISTS "+ TABLE_NAME_TTWENTYGK_ALL;
	String DROP_TABLE_DAILYGK_ALL = "DROP TABLE IF EXISTS "+ TABLE_NAME_DAILYGK_ALL;
	String DROP_TABLE_PRACTICE = "DROP TABLE IF EXISTS "+ TABLE_NAME_PRACTICE_GK;
	String DROP_TABLE_DOWNLOAD_VIDEO = "DROP TABLE IF EXISTS "+ TABLE_NAME_DOWNLOAD_VIDEO;
	String DROP_TABLE_CART = "DROP TABLE IF EXISTS "+ TABLE_NAME_CART;


	/**
	 * Only records file name and version; nothing touches disk until the first database request.
	 */
	public DBHandler(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
		 
	}

	/**
	 * Called by the framework on the first open of a file that has no tables yet, and again by
	 * onUpgrade after the drops; creates all ten tables.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(CREATE_TABLE);
		db.execSQL(CREATE_TABLE_DAILY);
		db.execSQL(CREATE_TABLE_ONLINETEST_QUESTION);
		db.execSQL(CREATE_TABLE_ONLINETEST_ALL_QUESTION);
		db.execSQL(CREATE_TABLE_TTWENTY);
		db.execSQL(CREATE_TABLE_TTWENTY_ALL);
		db.execSQL(CREATE_TABLE_DAILYGK_ALL);
		db.execSQL(CREATE_TABLE_PRACTICE);
		db.execSQL(CREATE_TABLE_DOWNLOAD);
		db.execSQL(CREATE_TABLE_CART);
		
	}

	// Drops and recreates the question tables; download and cart tables are kept
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldversion, int newversion) {
		db.execSQL(DROP_TABLE);
		db.execSQL(DROP_TABLE_DAILY);
		db.execSQL(DROP_TABLE_ONLINETEST_QUESTION);
		db.execSQL(DROP_TABLE_ONLINETEST_ALL_QUESTION);
		db.execSQL(DROP_TABLE_TTWENTY);
		db.execSQL(DROP_TABLE_TTWENTY_ALL);
		db.execSQL(DROP_TABLE_DAILYGK_ALL);
		db.execSQL(DROP_TABLE_PRACTICE);
		// Recreating must follow the drops; without it the next query on a question table would
		// fail because the table no longer exists.
		onCreate(db);
		
	}
	
	/* --------------
	 * Adding new Question
	 * -------------*/
	public void addQuestion(Question question){
		// Leaves id out of the values, so SQLite assigns the next row id; saving the same question
		// twice stores two rows.
		SQLiteDatabase db = this.getWritableDatabase();
		try{
			ContentValues values = new ContentValues();
			values.put(KEY_QUESTION, question.getQUESTION());
			values.put(KEY_ANSWER, question.getANSWER());
			values.put(KEY_CORRECT_ANSWER, question.getCORRECT_ANSWER());
			 db.insert(TABLE_NAME, null, values);
			 
			    db.close(); 
		}catch(Exception e){
			// Failures are only logged under the tag problem; the caller gets no signal.
			Log.e("problem", ""+e);
		}
	}
	
	/*-------------
	 * Delete Question
	 * ------------*/
	public void removeQuestion(){
			// Empties every question table, not only queans, because onUpgrade drops and recreates
			// all eight; download and cart rows survive.
			SQLiteDatabase db = this.getWritableDatabase();
			onUpgrade(db, DB_OLD_VERSION, DB_NEW_VERSION);
	}
	
	public void createDownloadTableIfNotExist(){
		// Runs the same rebuild, so besides creating a missing download or cart table it also
		// clears every question table.
		SQLiteDatabase db = this.getWritableDatabase();
		onUpgrade(db, DB_OLD_VERSION, DB_NEW_VERSION);
	}
	
	/* ------------
	 * get all question
	 * ------------*/
	public ArrayList<Question> getAllQuestion()
	{
	  // Copies each queans row by position into a Question; an empty table gives an empty list,
	  // and an exception after the list is made returns the rows read so far.
	  SQLiteDatabase db = this.getReadableDatabase();
	  ArrayList<Question> questionlist = null;	
	  try{
		  questionlist = new ArrayList<Question>();	
		  /* ---- QUERY ----- */
		  String selectQuery = "SELECT * FROM "+ TABLE_NAME;
		  Cursor cursor  = db.rawQuery(selectQuery, null);
		  if(!cursor.isLast()){
			  // A fresh cursor sits before the first row, so the first moveToNext lands on row 0
			  // and the loop stops once it moves past the last row.
			  while(cursor.moveToNext()){
				  Question question = new Question();
				  question.setID(cursor.getInt(0));
				  question.setQUESTION(cursor.getString(1));
				  question.setANSWER(cursor.getString(2));
				  question.setCORRECT_ANSWER(cursor.getString(3));
				  questionlist.add(question);
			  }
		  }
		cursor.close();
		db.close();
	  } 
	  catch (Exception e) {
		  Log.e("error", ""+e);
	 }
	  return questionlist;
	}
	
	// Get how many quiz count
	public int getquestionCount() 
	{
		 // Counts by loading every row and asking the cursor for its size; returns 0 both for an
		 // empty table and when the query throws.
		 SQLiteDatabase db = this.getReadableDatabase();
		 try{
	        /* ---QUERY--- */
	        String countQuery = "SELECT * FROM " + TABLE_NAME;
	        Cursor cursor = db.rawQuery(countQuery, null);
	        int val = cursor.getCount();
	        cursor.close();
	        
	        db.close();
	        // return count
	        return val;
	     }
		 catch (Exception e) {
			 Log.e("error", ""+e);
			return 0;
		}
		
	}
	
	
	public void addQuestionDailyGK(DailyGKConstant dailyGkquestion){
		SQLiteDatabase db = this.getWritableDatabase();
		try{
			ContentValues values = new ContentValues();
			// The caller's question id is stored as given, and id is assigned by SQLite, so adding
			// the same question twice leaves two rows with the same questionid.
			values.put(KEY_QUESTION_ID, dailyGkquestion.getQuestionId());
			values.put(KEY_QUESTION, dailyGkquestion.getQuestion());
			values.put(KEY_ANSWER, dailyGkquestion.getAnswer());
			values.put(KEY_OPTION1, dailyGkquestion.getOption1());
			values.put(KEY_OPTION2, dailyGkquestion.getOption2());
			values.put(KEY_OPTION3, dailyGkquestion.getOption3());
			values.put(KEY_OPTION4, dailyGkquestion.getOption4());
			 db.insert(TABLE_NAME_DAILYGK, null, values);
			 
			    db.close(); 
		}catch(Exception e){
			Log.e("problem", ""+e);
		}
	}
	
	public void removeDailyQuestion(){
		SQLiteDatabase db = this.getWritableDatabase();
		// Same full rebuild as removeQuestion, clearing DailyGk along with every other question
		// table.
		onUpgrade(db, DB_OLD_VERSION, DB_NEW_VERSION);
}

public ArrayList<DailyGKConstant> getAllDailyQuestion()
{
  // Reads questionid with getInt even though the column is VARCHAR; SQLite hands back the stored
  // text as a number.
  SQLiteDatabase db = this.getReadableDatabase();
  ArrayList<DailyGKConstant> questionlist = null;	
  
  try{
	  questionlist = new ArrayList<DailyGKConstant>();	
	  /* ---- QUERY ----- */
	  String selectQuery = "SELECT * FROM "+ TABLE_NAME_DAILYGK;
	  Cursor cursor  = db.rawQuery(selectQuery, null);
	  if(!cursor.isLast()){
		  while(cursor.moveToNext()){
			  DailyGKConstant question = new DailyGKConstant();
			  question.setID(cursor.getInt(0));
			  question.setQuestionId(cursor.getInt(1));
			  question.setQuestion(cursor.getString(2));
			  question.setAnswer(cursor.getString(3));
			  question.setOption1(cursor.getString(4));
			  question.setOption2(cursor.getString(5));
			  question.setOption3(cursor.getString(6));
			  question.setOption4(cursor.getString(7));
			  questionlist.add(question);
		  }
	  }
	cursor.close();
	db.close();
  } 
  catch (Exception e) {
	 Log.e("error", ""+e);
 }
  return questionlist;
}

// Get how many Daily quiz count
public int getDailyQuestionCount() 
{
	 // Row count of DailyGk, 0 on an empty table or an exception.
	 SQLiteDatabase db = this.getReadableDatabase();
	 try{
        /* ---QUERY--- */
        String countQuery = "SELECT * FROM " + TABLE_NAME_DAILYGK;
        Cursor cursor = db.rawQuery(countQuery, null);
        int val = cursor.getCount();
        cursor.close();
      db.close();
      // return count
      return val;
   }
	 catch (Exception e) {
		 Log.e("error", ""+e);
		 return 0;
	 }

}


public void addQuestionTtwentyGK(DailyGKConstant dailyGkquestion){
	// Same field mapping as addQuestionDailyGK, written to TtwentyGk instead.
	SQLiteDatabase db = this.getWritableDatabase();
	try{
		ContentValues values = new ContentValues();
		values.put(KEY_QUESTION_ID, dailyGkquestion.getQuestionId());
		values.put(KEY_QUESTION, dailyGkquestion.getQuestion());
		values.put(KEY_ANSWER, dailyGkquestion.getAnswer());
		values.put(KEY_OPTION1, dailyGkquestion.getOption1());
		values.put(KEY_OPTION2, dailyGkquestion.getOption2());
		values.put(KEY_OPTION3, dailyGkquestion.getOption3());
		values.put(KEY_OPTION4, dailyGkquestion.getOption4());
		 db.insert(TABLE_NAME_TTWENTYGK, null, values);
		 
		    db.close(); 
	}catch(Exception e){
		Log.e("problem", ""+e);
	}
}

//Delete Question
public void removeTtwentyGKQuestion(){
	// Another caller of the full rebuild; TtwentyGk is cleared together with every other question
	// table.
	SQLiteDatabase db = this.getWritableDatabase();
	onUpgrade(db, DB_OLD_VERSION, DB_NEW_VERSION);
}

public ArrayList<DailyGKConstant> getAllTtwentyGKQuestion()
{
// Reads TtwentyGk with the daily layout positions, 0 id through 7 option4.
SQLiteDatabase db = this.getReadableDatabase();
ArrayList<DailyGKConstant> questionlist = null;	

try{
	questionlist = new ArrayList<DailyGKConstant>();	
	/* ---- QUERY ----- */
	String selectQuery = "SELECT * FROM "+ TABLE_NAME_TTWENTYGK;
	Cursor cursor  = db.rawQuery(selectQuery, null);
	if(!cursor.isLast()){
		while(cursor.moveToNext()){
			DailyGKConstant question = new DailyGKConstant();
			question.setID(cursor.getInt(0));
			question.setQuestionId(cursor.getInt(1));
			question.setQuestion(cursor.getString(2));
			question.setAnswer(cursor.getString(3));
			question.setOption1(cursor.getString(4));
			question.setOption2(cursor.getString(5));
			question.setOption3(cursor.getString(6));
			question.setOption4(cursor.getString(7));
			questionlist.add(question);
		}
	}
cursor.close();
db.close();
} 
catch (Exception e) {
Log.e("error", ""+e);
}
return questionlist;
}

// Get how many Ttwenty quiz count
public int getTtwentyQuestionCount() 
{
// Row count of TtwentyGk, 0 on an empty table or an exception.
SQLiteDatabase db = this.getReadableDatabase();
try{
    /* ---QUERY--- */
    String countQuery = "SELECT * FROM " + TABLE_NAME_TTWENTYGK;
    Cursor cursor = db.rawQuery(countQuery, null);
    int val = cursor.getCount();
    cursor.close();
  db.close();
  // return count
  return val;
}
catch (Exception e) {
	 Log.e("error", ""+e);
	 return 0;
}

}

public void addOnlineTestQuestion(DailyGKConstant onlineTestGkquestion){
	// Stores all nine online-test fields; attemptanswer and status are taken from the object as
	// given, and updateOnlineTestQuestion later overwrites both for the matching question id.
	SQLiteDatabase db = this.getWritableDatabase();
	try{
		ContentValues values = new ContentValues();
		values.put(KEY_QUESTION_ID, onlineTestGkquestion.getQuestionId());
		values.put(KEY_QUESTION, onlineTestGkquestion.getQuestion());
		values.put(KEY_OPTION1, onlineTestGkquestion.getOption1());
		values.put(KEY_OPTION2, onlineTestGkquestion.getOption2());
		values.put(KEY_OPTION3, onlineTestGkquestion.getOption3());
		values.put(KEY_OPTION4, onlineTestGkquestion.getOption4());
		values.put(KEY_ANSWER, onlineTestGkquestion.getAnswer());
		values.put(KEY_ATTEMPT_ANSWER, onlineTestGkquestion.getAttemptAnswer());
		values.put(KEY_STATUS, onlineTestGkquestion.getStatus());
		 db.insert(TABLE_NAME_ONLINETEST_QUESTION, null, values);
		 
		    db.close(); 
	}catch(Exception e){
		Log.e("problem", ""+e);
	}
}

public void ClearUpdateOnlineTestQuestion(){
	try {
		// Deletes all OnlineTestQuestion rows and keeps the table and every other table, unlike
		// the remove methods that rebuild all question tables; any exception is dropped.
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete(TABLE_NAME_ONLINETEST_QUESTION, null, null);
		db.close();
	} catch(Exception e)
	{
		e.getMessage();
	}
	
}

public void updateOnlineTestQuestion(int questionId , String attemptAanswer){
	// Sets the chosen answer and status Y on every row whose questionid equals the given number.
	// Example: questionId 12 builds the clause questionid=12, so each row stored under 12 gets the
	// attempt. The finally block closes the handle whether or not the update throws.
	SQLiteDatabase db = this.getWritableDatabase();
	try{
		ContentValues values = new ContentValues();
		values.put(KEY_ATTEMPT_ANSWER, attemptAanswer);
		values.put(KEY_STATUS, "Y");
		 db.update(TABLE_NAME_ONLINETEST_QUESTION, values, "questionid="+questionId, null);
		 
	}catch(Exception e){
		Log.e("problem", ""+e);
	}
	finally {
		if(db!= null)
		 db.close(); 
	}
}

//Delete Question
public void removeOnlineTestQuestion(){
	// Full rebuild again; use ClearUpdateOnlineTestQuestion or removeItemsOnlineTests to empty
	// just this table.
	SQLiteDatabase db = this.getWritableDatabase();
	onUpgrade(db, DB_OLD_VERSION, DB_NEW_VERSION);
}

public void removeItemsOnlineTests()
{
	try {
		// Same effect as ClearUpdateOnlineTestQuestion through a raw DELETE; the table stays and
		// only its rows go.
		SQLiteDatabase db = this.getWritableDatabase();
		db.execSQL("DELETE FROM " + TABLE_NAME_ONLINETEST_QUESTION);
		db.close();
	}catch(Exception e)
	{
		e.getMessage();
	}
}

public void removeItemsAllOnlineTests()
{
	try {
		// Empties only OnlineTestAllQuestion, like ClearOnlineTestData.
		SQLiteDatabase db = this.getWritableDatabase();
		db.execSQL("DELETE FROM " + TABLE_NAME_ONLINETEST_ALL_QUESTION);
		db.close();
	}catch(Exception e)
	{
		e.getMessage();
	}
}



public ArrayList<DailyGKConstant> getOnlineTestQuestion()
{
// Reads the online-test layout: options at 3 to 6, answer at 7, attempt at 8 and status at 9.
SQLiteDatabase db = this.getReadableDatabase();
ArrayList<DailyGKConstant> questionlist = null;	

try{
	questionlist = new ArrayList<DailyGKConstant>();	
	/* ---- QUERY ----- */
	String selectQuery = "SELECT * FROM "+ TABLE_NAME_ONLINETEST_QUESTION;
	Cursor cursor  = db.rawQuery(selectQuery, null);
	if(!cursor.isLast()){
		while(cursor.moveToNext()){
			DailyGKConstant question = new DailyGKConstant();
			question.setID(cursor.getInt(0));
			question.setQuestionId(cursor.getInt(1));
			question.setQuestion(cursor.getString(2));
			question.setOption1(cursor.getString(3));
			question.setOption2(cursor.getString(4));
			question.setOption3(cursor.getString(5));
			question.setOption4(cursor.getString(6));
			question.setAnswer(cursor.getString(7));
			question.setAttemptAnswer(cursor.getString(8));
			question.setStatus(cursor.getString(9));
			questionlist.add(question);
		}
	}
cursor.close();
db.close();
} 
catch (Exception e) {
Log.e("error", ""+e);
}
return questionlist;
}

// Get how many OnlineTest quiz count
public int getOnlineTestQuestionCount() 
{
// Row count of OnlineTestQuestion, 0 on an empty table or an exception.
SQLiteDatabase db = this.getReadableDatabase();
try{
    /* ---QUERY--- */
    String countQuery = "SELECT * FROM " + TABLE_NAME_ONLINETEST_QUESTION;
    Cursor cursor = db.rawQuery(countQuery, null);
    int val = cursor.getCount();
    cursor.close();
  db.close();
  // return count
  return val;
}
catch (Exception e) {
	 Log.e("error", ""+e);
	 return 0;
}

}

// How many stored OnlineTest attempts match their answers
public int getOnlineTestRightAnswerCount()
{
// Counts stored rows whose answer text equals the attempt exactly, letter case included. Example:
// answers B, C, A with attempts B, D, A give 2.
int count = 0;
for (DailyGKConstant question : getOnlineTestQuestion()) {
    if (question.getAnswer().equals(question.getAttemptAnswer())) {
        count++;
    }
}
return count;
}

/**
 * Keyed by question text: a row with the same text gets its answer and correct-answer values
 * overwritten, otherwise a new row is inserted with an id from SQLite. False comes back only when
 * the insert yields -1 or the update path returns -1 after an exception.
 */
public  Boolean addOnlineTestAllQuestion(Question question , FragmentActivity activity){
	SQLiteDatabase db = this.getWritableDatabase();
	ContentValues values = new ContentValues();
	values.put(KEY_QUESTION, question.getQUESTION());
	values.put(KEY_ANSWER, question.getANSWER());
	values.put(KEY_CORRECT_ANSWER, question.getCORRECT_ANSWER());
	
	Long rowId;

	// overwrites questions if they already exist
	if (isExistQuestion(question.getQUESTION(), activity)) {
		rowId = updateQuestionsAns(question, activity);
	}
	else {
		rowId = db.insert(TABLE_NAME_ONLINETEST_ALL_QUESTION, null, values);
	}

	if (rowId == -1) {
		return false;
	} else {
		return true;
	}
}

/**
 * Keyed by the question's own id: the id goes into the values, so an insert stores the row under
 * that id, while for an existing id only the two answer fields change and the stored question text
 * is kept.
 */
public  Boolean addOnlineTestAllQuestion_OnlineTest(Question question , FragmentActivity activity){
	SQLiteDatabase db = this.getWritableDatabase();
	ContentValues values = new ContentValues();
	values.put(KEY_ID, question.getID());
	values.put(KEY_QUESTION, question.getQUESTION());
	values.put(KEY_ANSWER, question.getANSWER());
	values.put(KEY_CORRECT_ANSWER, question.getCORRECT_ANSWER());
	
	Long rowId;

	// overwrites questions if they already exist
	if (isExistQuestion_OnlineTest(question, activity)) {
		rowId = updateQuestionsAns_OnlineTest(question, activity);
	}
	else {
		rowId = db.insert(TABLE_NAME_ONLINETEST_ALL_QUESTION, null, values);
	}

	if (rowId == -1) {
		return false;
	} else {
		return true;
	}
}

/**
 * The bound parameter compares the text exactly; a null argument becomes the text null through
 * String.valueOf, and false also comes back when the query throws.
 */
public boolean isExistQuestion(String questionstr, FragmentActivity activity) {
	try {
		SQLiteDatabase db = this.getReadableDatabase();
		String query = "SELECT * FROM " + TABLE_NAME_ONLINETEST_ALL_QUESTION
				+ " WHERE "
				+ KEY_QUESTION + " = ?";
		Cursor c = db.rawQuery(query, new String[]{String.valueOf(questionstr)});
		if (c.getCount() > 0) {
			c.close();
			return true;
		}
		c.close();
	} catch (Exception e) {
		e.getMessage();
	}
	return false;
}

/**
 * Matches by id, written into the query as a quoted value rather than bound as a parameter.
 */
public boolean isExistQuestion_OnlineTest(Question question, FragmentActivity activity) {
	try {
		SQLiteDatabase db = this.getReadableDatabase();
		String query = "SELECT * FROM " + TABLE_NAME_ONLINETEST_ALL_QUESTION
				+ " WHERE "
				+ KEY_ID + " = '" + question.getID() + "'";
		Cursor c = db.rawQuery(query, null);
		if (c.getCount() > 0) {
			c.close();
			return true;
		}
		c.close();
	} catch (Exception e) {
		e.getMessage();
	}
	return false;
}


/**
 * Checks existence again before updating, so calling it for text that is not stored changes
 * nothing. It returns 1 whenever no exception occurs, whether or not a row changed, and -1 after
 * an exception.
 */
public Long updateQuestionsAns(Question question, FragmentActivity activity) {

	try {
		if (isExistQuestion(question.getQUESTION(),activity)) {
			SQLiteDatabase db = this.getWritableDatabase();
			ContentValues contentValues = new ContentValues();
			contentValues.put(KEY_ANSWER,question.getANSWER());
			contentValues.put(KEY_CORRECT_ANSWER,question.getCORRECT_ANSWER());
			db.update(TABLE_NAME_ONLINETEST_ALL_QUESTION , contentValues, KEY_QUESTION + " = ?", new String[]{String.valueOf(question.getQUESTION())});
			db.close();
		}

		return (long) 1;
	} catch (Exception e) {
		e.getMessage();
	}
	return (long) -1;
}

/**
 * Same contract as updateQuestionsAns, but the row is chosen by id and only answer and canswer are
 * rewritten.
 */
public Long updateQuestionsAns_OnlineTest(Question question, FragmentActivity activity) {

	try {
		if (isExistQuestion_OnlineTest(question,activity)) {
			SQLiteDatabase db = this.getWritableDatabase();
			ContentValues contentValues = new ContentValues();
			contentValues.put(KEY_ANSWER,question.getANSWER());
			contentValues.put(KEY_CORRECT_ANSWER,question.getCORRECT_ANSWER());
			db.update(TABLE_NAME_ONLINETEST_ALL_QUESTION , contentValues, KEY_ID + " = '"+ question.getID() +"'", null);
			db.close();
		}

		return (long) 1;
	} catch (Exception e) {
		e.getMessage();
	}
	return (long) -1;
}

//Delete OnlineTest All Question
public void removeOnlineTestAllQuestion(){
	// Full rebuild; ClearOnlineTestData empties only this table.
	SQLiteDatabase db = this.getWritableDatabase();
	onUpgrade(db, DB_OLD_VERSION, DB_NEW_VERSION);
}


	/**
	 * Deletes all OnlineTestAllQuestion rows and keeps the table; exceptions are dropped.
	 */
	public void ClearOnlineTestData()
	{
		try {
			SQLiteDatabase db = this.getWritableDatabase();
			db.delete(TABLE_NAME_ONLINETEST_ALL_QUESTION, null, null);
			db.close();
		}catch (Exception e)
		{
			e.getMessage();
		}
	}

	public ArrayList<Question> getOnlineTestAllQuestion()
	{
	// Reads OnlineTestAllQuestion by the four-column positions into Question objects; an empty
	// table gives an empty list.
	SQLiteDatabase db = this.getReadableDatabase();
	ArrayList<Question> questionlist = null;
	
	try{
		  questionlist = new ArrayList<Question>();	
		  /* ---- QUERY ----- */
		  String selectQuery = "SELECT * FROM "+ TABLE_NAME_ONLINETEST_ALL_QUESTION;
		  Cursor cursor  = db.rawQuery(selectQuery, null);
		  if(!cursor.isLast()){
			  while(cursor.moveToNext()){
				  Question question = new Question();
				  question.setID(cursor.getInt(0));
				  question.setQUESTION(cursor.getString(1));
				  question.setANSWER(cursor.getString(2));
				  question.setCORRECT_ANSWER(cursor.getString(3));
				  questionlist.add(question);
			  }
		  }
		 cursor.close();
		 db.close();
	  } 
	catch (Exception e) {
		Log.e("error", ""+e);
	}
	return questionlist;
}

	/**
	 * Writes only question and answer; id comes from SQLite.
	 */
	public void addPracticeGKQuestion(PracticeGKConstant practiceGKConstant){
		SQLiteDatabase db = this.getWritableDatabase();
		try{
			ContentValues values = new ContentValues();
			values.put(KEY_QUESTION, practiceGKConstant.getQUESTION());
			values.put(KEY_ANSWER, practiceGKConstant.getANSWER());		
			db.insert(TABLE_NAME_PRACTICE_GK , null, values);
			
			db.close();
		}catch(Exception e){
			Log.e("problem", ""+e);
		}
	}

// Clear Practice GK questions
	public void ClearPracticeGKQuestion()
	{
		// Empties PracticeGk without touching the other tables; exceptions are dropped.
		try {
			SQLiteDatabase db = this.getWritableDatabase();
			db.delete(TABLE_NAME_PRACTICE_GK, null, null);
			db.close();
		} catch(Exception e)
		{
			e.getMessage();
		}
	}
	
	//Delete Practice GK Question
	public void removePracticeGKQuestion()
	{
		// Full rebuild clearing every question table, PracticeGk included.
		SQLiteDatabase db = this.getWritableDatabase();
		onUpgrade(db, DB_OLD_VERSION, DB_NEW_VERSION);
	}
	
	public ArrayList<PracticeGKConstant> getPracticeGKQuestion()
	{
	// Reads id, question and answer by position; an empty table gives an empty list.
	SQLiteDatabase db = this.getReadableDatabase();
	ArrayList<PracticeGKConstant> questionlist = null;
	
	try{
		questionlist = new ArrayList<PracticeGKConstant>();	
		  /* ---- QUERY ----- */
		  String selectQuery = "SELECT * FROM "+ TABLE_NAME_PRACTICE_GK;
		  Cursor cursor  = db.rawQuery(selectQuery, null);
		  if(!cursor.isLast()){
			  while(cursor.moveToNext()){
				  PracticeGKConstant practiceGKConstant = new PracticeGKConstant();
				  practiceGKConstant.setID(cursor.getInt(0));
				  practiceGKConstant.setQUESTION(cursor.getString(1));
				  practiceGKConstant.setANSWER(cursor.getString(2));
				  questionlist.add(practiceGKConstant);
			  }
		  }
		 cursor.close();
		 db.close();
	} 
	catch (Exception e) {
		Log.e("error", ""+e);
	}
	return questionlist;
}

// Get how many Practice All quiz count
public int getPracticeGKCount() 
{
// Row count of PracticeGk, 0 on an empty table or an exception.
SQLiteDatabase db = this.getReadableDatabase();
try{
/* ---QUERY--- */
String countQuery = "SELECT * FROM " + TABLE_NAME_PRACTICE_GK;
Cursor cursor = db.rawQuery(countQuery, null);
int val = cursor.getCount();
cursor.close();
db.close();
// return count
return val;
}
catch (Exception e) {
Log.e("error", ""+e);
	return 0;
}

}

/**
 * Despite the similar name, this writes the four-column TtwentyGkAll table, not TtwentyGk.
 */
public void addTtwentyQuestion(Question question){
	SQLiteDatabase db = this.getWritableDatabase();
	try{
		ContentValues values = new ContentValues();
		values.put(KEY_QUESTION, question.getQUESTION());
		values.put(KEY_ANSWER, question.getANSWER());
		values.put(KEY_CORRECT_ANSWER, question.getCORRECT_ANSWER());
		 db.insert(TABLE_NAME_TTWENTYGK_ALL, null, values);
		 
		    db.close(); 
	}catch(Exception e){
		Log.e("problem", ""+e);
	}
}

//Delete Question
public void removeTtwentyQuestion(){
	// Full rebuild; TtwentyGkAll is cleared along with every other question table.
	SQLiteDatabase db = this.getWritableDatabase();
	onUpgrade(db, DB_OLD_VERSION, DB_NEW_VERSION);
}


public ArrayList<Question> getAllTtwentyQuestion()
{
 // Reads TtwentyGkAll by the four-column positions into Question objects.
 SQLiteDatabase db = this.getReadableDatabase();
 ArrayList<Question> questionlist = null;	
 try{
	  questionlist = new ArrayList<Question>();	
	  /* ---- QUERY ----- */
	  String selectQuery = "SELECT * FROM "+ TABLE_NAME_TTWENTYGK_ALL;
	  Cursor cursor  = db.rawQuery(selectQuery, null);
	  if(!cursor.isLast()){
		  while(cursor.moveToNext()){
			  Question question = new Question();
			  question.setID(cursor.getInt(0));
			  question.setQUESTION(cursor.getString(1));
			  question.setANSWER(cursor.getString(2));
			  question.setCORRECT_ANSWER(cursor.getString(3));
			  questionlist.add(question);
		  }
	  }
	cursor.close();
	db.close();
  } 
  catch (Exception e) {
	 Log.e("error", ""+e);
 }
  return questionlist;
}



/*----------------Daily Gk All------------------------------------*/

public void addDailyGkAllQuestion(Question question){
	// Writes question, answer and correct answer into DailyGkAll; id comes from SQLite.
	SQLiteDatabase db = this.getWritableDatabase();
	try{
		ContentValues values = new ContentValues();
		values.put(KEY_QUESTION, question.getQUESTION());
		values.put(KEY_ANSWER, question.getANSWER());
		values.put(KEY_CORRECT_ANSWER, question.getCORRECT_ANSWER());
		 db.insert(TABLE_NAME_DAILYGK_ALL, null, values);
		 
		    db.close(); 
	}catch(Exception e){
		Log.e("problem", ""+e);
	}
}

//Delete Question
public void removeDailyGkAllQuestion(){
	// Full rebuild clearing every question table, DailyGkAll included.
	SQLiteDatabase db = this.getWritableDatabase();
	onUpgrade(db, DB_OLD_VERSION, DB_NEW_VERSION);
}


public ArrayList<Question> getAllDailyGkAllQuestion()
{
 // Reads DailyGkAll by the four-column positions; an empty table gives an empty list.
 SQLiteDatabase db = this.getReadableDatabase();
 ArrayList<Question> questionlist = null;	
 try{
	  questionlist = new ArrayList<Question>();	
	  /* ---- QUERY ----- */
	  String selectQuery = "SELECT * FROM "+ TABLE_NAME_DAILYGK_ALL;
	  Cursor cursor  = db.rawQuery(selectQuery, null);
	  if(!cursor.isLast()){
		  while(cursor.moveToNext()){
			  Question question = new Question();
			  question.setID(cursor.getInt(0));
			  question.setQUESTION(cursor.getString(1));
			  question.setANSWER(cursor.getString(2));
			  question.setCORRECT_ANSWER(cursor.getString(3));
			  questionlist.add(question);
		  }
	  }
	cursor.close();
	db.close();
  } 
  catch (Exception e) {
	 Log.e("error", ""+e);
 }
  return questionlist;
}

// Get how many DailyGk All quiz count
public int getDailyGkAllquestionCount() 
{
 // Row count of DailyGkAll, 0 on an empty table or an exception.
 SQLiteDatabase db = this.getReadableDatabase();
 try{
     /* ---QUERY--- */
     String countQuery = "SELECT * FROM " + TABLE_NAME_DAILYGK_ALL;
     Cursor cursor = db.rawQuery(countQuery, null);
     int val = cursor.getCount();
     cursor.close();
  db.close();
  // return count
  return val;
}
catch (Exception e) {
	 Log.e("error", ""+e);
	return 0;
}

}

// Get how many Ttwenty All quiz count
public  int getTtwentyAllquestionCount() {
	// Row count of TtwentyGkAll, 0 on an empty table or an exception.
	SQLiteDatabase db = this.getReadableDatabase();
	try{
	     /* ---QUERY--- */
	     String countQuery = "SELECT * FROM " + TABLE_NAME_TTWENTYGK_ALL;
	     Cursor cursor = db.rawQuery(countQuery, null);
	     int val = cursor.getCount();
	     cursor.close();
	     db.close();
	     // return count
	     return val;
	  }
		catch (Exception e) {
			 Log.e("error", ""+e);
			return 0;
		}		
	}

// Get how many OnlineTest All quiz count
public  int getOnlineTestAllquestionCount() {
	// Row count of OnlineTestAllQuestion, 0 on an empty table or an exception.
	SQLiteDatabase db = this.getReadableDatabase();
	try{
		/* ---QUERY--- */
		String countQuery = "SELECT * FROM " +  TABLE_NAME_ONLINETEST_ALL_QUESTION;
		Cursor cursor = db.rawQuery(countQuery, null);
		int val = cursor.getCount();
		cursor.close();
		db.close();
		// return count
		return val;
	}
	catch (Exception e) {
		Log.e("error", ""+e);
		return 0;
	}
}

/*---------------- Download Table methods ----------------*/

public boolean AddDownloadDataDB(String category, String downloadStatus, String downloadDateTime, String fileName, String offlineFilename, String location, String subscribedTill, String url, String fileType, Activity activity, String categoryFont, String title_font, String parentCategory, String parentCategoryFont)
{	
	// Inserts or updates a download row keyed by offline file name. The stored download time is
	// the current local time from getDateTime, not the downloadDateTime argument. When the offline
	// name already exists only its status changes, and category, location, dates and fonts keep
	// their old values. False comes back only when the insert yields -1 or the status update
	// throws.
	SQLiteDatabase db = this.getWritableDatabase();
	ContentValues values = new ContentValues();
	values.put(COLUMN_CATEGORY, category);
	values.put(COLUMN_DOWNLOAD_STATUS, downloadStatus);
	values.put(COLUMN_DOWNLOAD_DATETIME, getDateTime());
	values.put(COLUMN_NAME, fileName);
	values.put(COLUMN_OFFLINE_FILENAME, offlineFilename);
	values.put(COLUMN_LOCATION, location);
	values.put(COLUMN_SUBSCRIBED_TILL, subscribedTill);
	values.put(COLUMN_URL, url);
	values.put(COLUMN_FILETYPE, fileType);
	
	values.put(COLUMN_CATEGORY_FONT, categoryFont);
	values.put(COLUMN_TITLE_FONT, title_font);
	
	values.put(COLUMN_PARENT_CATEGORY, parentCategory);
	values.put(COLUMN_PARENT_CATEGORY_FONT, parentCategoryFont);
	
	
	Long rowId;
	
	ContentValues contentValues = new ContentValues();
	contentValues.put(COLUMN_DOWNLOAD_STATUS, downloadStatus);
	
	// overwrites files if they already exist
	if (isExist(offlineFilename)) {
		rowId = updateDownloadFileStatus(offlineFilename, downloadStatus, activity);
	}
	else {
		rowId = db.insert(TABLE_NAME_DOWNLOAD_VIDEO , null, values);
	}
	
	if (rowId == -1) {
		return false;
	} else {
		return true;
	}
}

/**
 * Sets the status on every row with that offline name; returns 1 when no exception occurs, even if
 * no row matched, and -1 after an exception.
 */
public Long updateDownloadFileStatus(String offlineFileName, String download_status, Activity activity) {

	try 
	{
		if(isExist(offlineFileName))
		{
			SQLiteDatabase db = this.getWritableDatabase();
			ContentValues contentValues = new ContentValues();
			contentValues.put(COLUMN_DOWNLOAD_STATUS,download_status);
			db.update(TABLE_NAME_DOWNLOAD_VIDEO , contentValues, COLUMN_OFFLINE_FILENAME+ " = ?", new String[]{String.valueOf(offlineFileName)});
			db.close();
		}
	
		return (long) 1;
	} catch (Exception e) {
		e.getMessage();
	}
	return (long) -1;
}

/**
 * Looks up rows by offline file name through a bound parameter; no matching row gives false.
 */
public boolean isExist(String offlinefileName) {
	try 
	{
		SQLiteDatabase db = this.getReadableDatabase();
		String query = "SELECT * FROM " + TABLE_NAME_DOWNLOAD_VIDEO + " WHERE "
		        + COLUMN_OFFLINE_FILENAME + " = ?";
		    Cursor c = db.rawQuery(query, new String[]{String.valueOf(offlinefileName)});
		    if (c.getCount() <= 0) {
		        c.close();
		        return false;
		    }
		    c.close();
	} catch (Exception e)
	{
		e.getMessage();
	}
	return true;
}

/**
 * Removes every download row whose status is anything but the exact text completed; a NULL status
 * makes the SQL comparison NULL, so such rows are kept.
 */
public void deleteInProgressOrFailedFiles()
{
	try {
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete(TABLE_NAME_DOWNLOAD_VIDEO, COLUMN_DOWNLOAD_STATUS +"!= 'completed'", null);
		db.close();
	}
	catch(Exception e)
	{
		e.getMessage();
	}
}

/**
 * Returns the status of the first matching row, or the empty string when no row matches or the
 * query throws.
 */
public String getDownloadStatusOfFileName(String offlinefileName)
{
	String download_status = "";
	try
	{
		SQLiteDatabase db = this.getReadableDatabase();
		String query = "SELECT " + COLUMN_DOWNLOAD_STATUS + " FROM " + TABLE_NAME_DOWNLOAD_VIDEO + " WHERE "
		        + COLUMN_OFFLINE_FILENAME + " = ?";
		    Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(offlinefileName)});
		    if (cursor.moveToFirst()) 
		    {
		        download_status = cursor.getString(cursor.getColumnIndex(COLUMN_DOWNLOAD_STATUS));
		    }
		    cursor.close();
		    db.close();
	}
	catch(Exception e)
	{
		e.getMessage();
	}
	return download_status;
}

/**
 * Maps a display name to its offline name through the filename column; with duplicate display
 * names the first row SQLite returns wins, and the empty string means no match or an exception.
 */
public String getOfflineFileNameFromDisplayFileName(String displayfileName)
{
	String offline_filename = "";
	try
	{
		SQLiteDatabase db = this.getReadableDatabase();
		String query = "SELECT " + COLUMN_OFFLINE_FILENAME + " FROM " + TABLE_NAME_DOWNLOAD_VIDEO + " WHERE "
		        + COLUMN_NAME + " = ?";
		    Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(displayfileName)});
		    if (cursor.moveToFirst()) 
		    {
		        offline_filename = cursor.getString(cursor.getColumnIndex(COLUMN_OFFLINE_FILENAME));
		    }
		    cursor.close();
		    db.close();
	}
	catch(Exception e)
	{
		e.getMessage();
	}
	return offline_filename;
}

/**
 * Builds the list of available downloads grouped by category: rows whose subscribedtill text is on
 * or after today's date, or whose filetype is Free. ORDER BY category puts equal categories next
 * to each other, which the grouping loop relies on. Returns null if anything throws.
 */
public ArrayList<CategoryInfo> FillCategoriesAndRelaventVideosOptimize() {
	try 
	{
		ArrayList<CategoryInfo> ar_filtered_list = new ArrayList<CategoryInfo>();
		SQLiteDatabase db = this.getReadableDatabase();
		
		// getTodayDate gives a zero-padded year-month-day string, so the string comparison with
		// subscribedtill follows date order for values stored in that same form.
		String QUERY = "Select " + COLUMN_ID + "," + COLUMN_NAME + "," + COLUMN_DOWNLOAD_STATUS + ","
		+ COLUMN_OFFLINE_FILENAME + "," + COLUMN_CATEGORY + "," +  COLUMN_LOCATION + "," 
		+ COLUMN_SUBSCRIBED_TILL + "," + COLUMN_FILETYPE + "," + COLUMN_CATEGORY_FONT + "," + COLUMN_TITLE_FONT
		+ "," + COLUMN_PARENT_CATEGORY + "," + COLUMN_PARENT_CATEGORY_FONT
		+ " FROM " + TABLE_NAME_DOWNLOAD_VIDEO  + " WHERE (" + COLUMN_SUBSCRIBED_TILL + " >= '" + getTodayDate() + "' OR " + COLUMN_FILETYPE + " =" + "\"Free\") ORDER BY " + COLUMN_CATEGORY;
		Log.d("Query", QUERY);
        Cursor cursor = db.rawQuery(QUERY, null);
        
        // Videos of the category being collected; it stays null until the first row, so the first
        // category change does not emit an empty group.
        ArrayList<VideoInfo> arr_videoDetailObjVideoList = null;
        
        String strPreviousItemName = "";	        
        // font of the category currently being grouped
        String strCategoryFont = "";
        if (cursor.moveToFirst()) {
        	
            while (cursor.isAfterLast() == false) {
            	
            	String strCategoryName = cursor.getString(cursor.getColumnIndex(COLUMN_CATEGORY));
            	String strRowCategoryFont = cursor.getString(cursor.getColumnIndex(COLUMN_CATEGORY_FONT));
            	Log.d("DATABASE", strCategoryName);
            	// A new category name closes the previous group and opens a new one. Example: rows
            	// in categories A, A, B open A on the first row, append the second, emit A with
            	// two videos when B appears, and B is emitted with one video after the loop.
            	if (!strPreviousItemName.equals(strCategoryName)) {
            		
            		if (arr_videoDetailObjVideoList != null) {
            			CategoryInfo videoDetails = new CategoryInfo();
            			videoDetails.setCategoryName(strPreviousItemName);
            			videoDetails.setCategoryFont(strCategoryFont);
            			videoDetails.setVideoInfo(arr_videoDetailObjVideoList);
            			
            			ar_filtered_list.add(videoDetails);
            		}
            		arr_videoDetailObjVideoList = new ArrayList<VideoInfo>();		            		
            		
            		VideoInfo vidInfo = new VideoInfo();
            		vidInfo.setDisplayName(cursor.getString(cursor.getColumnIndex(COLUMN_NAME)));
            		vidInfo.setDownloadStatus(cursor.getString(cursor.getColumnIndex(COLUMN_DOWNLOAD_STATUS)));
            		vidInfo.setTitleFont(cursor.getString(cursor.getColumnIndex(COLUMN_TITLE_FONT)));
            		vidInfo.setOfflineName(cursor.getString(cursor.getColumnIndex(COLUMN_OFFLINE_FILENAME)));
            		vidInfo.setLocation(cursor.getString(cursor.getColumnIndex(COLUMN_LOCATION)));
            		
            		vidInfo.setParentCategory(cursor.getString(cursor.getColumnIndex(COLUMN_PARENT_CATEGORY)));
            		vidInfo.setParentCategoryFont(cursor.getString(cursor.getColumnIndex(COLUMN_PARENT_CATEGORY_FONT)));
            		
            		arr_videoDetailObjVideoList.add(vidInfo);  
            		
            		// The group's name and font are taken from its first row; category fonts on
            		// later rows of the same category are not kept.
            		strPreviousItemName = strCategoryName;
            		strCategoryFont = strRowCategoryFont;
            	}
            	else {
            		// Same field copy as the first row of a group, appended to the group that is
            		// open.
            		VideoInfo vidInfo = new VideoInfo();
            		vidInfo.setDisplayName(cursor.getString(cursor.getColumnIndex(COLUMN_NAME)));
            		vidInfo.setDownloadStatus(cursor.getString(cursor.getColumnIndex(COLUMN_DOWNLOAD_STATUS)));
            		vidInfo.setTitleFont(cursor.getString(cursor.getColumnIndex(COLUMN_TITLE_FONT)));
            		vidInfo.setOfflineName(cursor.getString(cursor.getColumnIndex(COLUMN_OFFLINE_FILENAME)));
            		vidInfo.setLocation(cursor.getString(cursor.getColumnIndex(COLUMN_LOCATION)));
            		
            		vidInfo.setParentCategory(cursor.getString(cursor.getColumnIndex(COLUMN_PARENT_CATEGORY)));
            		vidInfo.setParentCategoryFont(cursor.getString(cursor.getColumnIndex(COLUMN_PARENT_CATEGORY_FONT)));
            		
            		arr_videoDetailObjVideoList.add(vidInfo);            		
            	}
            	// The loop advances by hand; moving past the last row makes isAfterLast true and
            	// ends it.
            	cursor.moveToNext();
            }
        }
        // Emits the last group, since no category change follows it; on an empty cursor the list
        // is still null, so the result is an empty list.
        if (arr_videoDetailObjVideoList != null) {        	
        	CategoryInfo videoDetails = new CategoryInfo();
        	videoDetails.setCategoryName(strPreviousItemName);  
        	videoDetails.setCategoryFont(strCategoryFont);
        	videoDetails.setVideoInfo(arr_videoDetailObjVideoList);
        	
        	ar_filtered_list.add(videoDetails);
		}
        cursor.close();
        db.close();

        return ar_filtered_list;	         
	}
	catch(Exception e)
	{
		e.getMessage();
	}
	return null;
}

/**
 * Same grouping as FillCategoriesAndRelaventVideosOptimize, for rows whose subscribedtill text is
 * before today's date; this filter ignores filetype, and a row with NULL subscribedtill never
 * appears here.
 */
public ArrayList<CategoryInfo> GetExpiredVideos() {
	try 
	{
		ArrayList<CategoryInfo> ar_filtered_list = new ArrayList<CategoryInfo>();
		SQLiteDatabase db = this.getReadableDatabase();
				
		String QUERY = "Select " + COLUMN_ID + "," + COLUMN_NAME + "," + COLUMN_DOWNLOAD_STATUS + ","
		+ COLUMN_OFFLINE_FILENAME + "," + COLUMN_CATEGORY + "," +  COLUMN_LOCATION + "," 
		+ COLUMN_SUBSCRIBED_TILL + "," + COLUMN_FILETYPE + "," + COLUMN_CATEGORY_FONT + "," + COLUMN_TITLE_FONT
		+ "," + COLUMN_PARENT_CATEGORY + "," + COLUMN_PARENT_CATEGORY_FONT
		+ " FROM " + TABLE_NAME_DOWNLOAD_VIDEO + " WHERE " + COLUMN_SUBSCRIBED_TILL + " < '" + getTodayDate() + "' ORDER BY " + COLUMN_CATEGORY;
				
		Log.d("ExpiredVideos Query", QUERY);
        Cursor cursor = db.rawQuery(QUERY, null);
        
        // Null until the first row, so no empty group is emitted before the first category.
        ArrayList<VideoInfo> arr_videoDetailObjVideoList = null;
        String strPreviousItemName = "";	        
        
        // font of the category currently being grouped
        String strCategoryFont = "";
        if (cursor.moveToFirst()) {
            while (cursor.isAfterLast() == false) {
            	
            	String strCategoryName = cursor.getString(cursor.getColumnIndex(COLUMN_CATEGORY));
            	String strRowCategoryFont = cursor.getString(cursor.getColumnIndex(COLUMN_CATEGORY_FONT));
            	Log.d("DATABASE", strCategoryName);
            	// Group boundaries work as in the available list; the rows arrive sorted by
            	// category.
            	if (!strPreviousItemName.equals(strCategoryName)) {
            		
            		if (arr_videoDetailObjVideoList != null) {
            			CategoryInfo videoDetails = new CategoryInfo();
            			videoDetails.setCategoryName(strPreviousItemName);
            			videoDetails.setCategoryFont(strCategoryFont);
            			videoDetails.setVideoInfo(arr_videoDetailObjVideoList);
            			
            			ar_filtered_list.add(videoDetails);
            		}
            		arr_videoDetailObjVideoList = new ArrayList<VideoInfo>();		            		
            		
            		VideoInfo vidInfo = new VideoInfo();
            		vidInfo.setDisplayName(cursor.getString(cursor.getColumnIndex(COLUMN_NAME)));
            		vidInfo.setDownloadStatus(cursor.getString(cursor.getColumnIndex(COLUMN_DOWNLOAD_STATUS)));
            		vidInfo.setTitleFont(cursor.getString(cursor.getColumnIndex(COLUMN_TITLE_FONT)));
            		vidInfo.setOfflineName(cursor.getString(cursor.getColumnIndex(COLUMN_OFFLINE_FILENAME)));
            		vidInfo.setLocation(cursor.getString(cursor.getColumnIndex(COLUMN_LOCATION)));
            		
            		vidInfo.setParentCategory(cursor.getString(cursor.getColumnIndex(COLUMN_PARENT_CATEGORY)));
            		vidInfo.setParentCategoryFont(cursor.getString(cursor.getColumnIndex(COLUMN_PARENT_CATEGORY_FONT)));
            		
            		arr_videoDetailObjVideoList.add(vidInfo);  
            		
            		strPreviousItemName = strCategoryName;
            		strCategoryFont = strRowCategoryFont;
            	}
            	else {
            		VideoInfo vidInfo = new VideoInfo();
            		vidInfo.setDisplayName(cursor.getString(cursor.getColumnIndex(COLUMN_NAME)));
            		vidInfo.setDownloadStatus(cursor.getString(cursor.getColumnIndex(COLUMN_DOWNLOAD_STATUS)));
            		vidInfo.setTitleFont(cursor.getString(cursor.getColumnIndex(COLUMN_TITLE_FONT)));
            		vidInfo.setOfflineName(cursor.getString(cursor.getColumnIndex(COLUMN_OFFLINE_FILENAME)));
            		vidInfo.setLocation(cursor.getString(cursor.getColumnIndex(COLUMN_LOCATION)));
            		
            		vidInfo.setParentCategory(cursor.getString(cursor.getColumnIndex(COLUMN_PARENT_CATEGORY)));
            		vidInfo.setParentCategoryFont(cursor.getString(cursor.getColumnIndex(COLUMN_PARENT_CATEGORY_FONT)));
            		
            		arr_videoDetailObjVideoList.add(vidInfo);            		
            	}
            	cursor.moveToNext();
            }
        }
        // Emits the trailing group; an empty result set leaves this null and returns an empty
        // list.
        if (arr_videoDetailObjVideoList != null) {        	
        	CategoryInfo videoDetails = new CategoryInfo();
        	videoDetails.setCategoryName(strPreviousItemName);  
        	videoDetails.setCategoryFont(strCategoryFont);
        	videoDetails.setVideoInfo(arr_videoDetailObjVideoList);
        	
        	ar_filtered_list.add(videoDetails);
		}
        cursor.close();
        db.close();

        return ar_filtered_list;	         
	}
	catch(Exception e)
	{
		e.getMessage();
	}
	return null;
}

public void getVideoname(String condition) {
    SQLiteDatabase db = this.getReadableDatabase();
    String query = "SELECT " + COLUMN_NAME + " FROM " + TABLE_NAME_DOWNLOAD_VIDEO + " WHERE " + COLUMN_NAME + " "+ condition ; 
    Cursor cursor = db.rawQuery(query, null);
    if (cursor.moveToFirst()) {
        cursor.getString(cursor.getColumnIndex(COLUMN_NAME));
    }
    cursor.close();
    db.close();
}

//get current date and time
private String getDateTime() {
	// Current local date and time as yyyy-MM-dd HH:mm:ss, stored in download_datetime by
	// AddDownloadDataDB.
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
	Date date = new Date();
	return dateFormat.format(date);
}

//get current date
private String getTodayDate() {
	// Only the date part, so a subscription whose date equals today still satisfies the >= test
	// and stays in the available list rather than the expired one.
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
	Date date = new Date();
	return dateFormat.format(date);
}

/**
 * Checks whether any download row has this exact category; false on no match or an exception.
 */
public boolean isExistCategory(String category) {
	boolean flag = false;
	try 
	{
		SQLiteDatabase db = this.getReadableDatabase();
		String query = "SELECT * FROM " + TABLE_NAME_DOWNLOAD_VIDEO + " WHERE "
		        + COLUMN_CATEGORY+ " = ?";
		    Cursor c = db.rawQuery(query, new String[]{String.valueOf(category)});
		    if (c.getCount() > 0) {
		        flag = true;
		        	    }
		    c.close();
	} catch (Exception e)
	{
		e.getMessage();
	}
	return flag;
}

/**
 * Writes the new expiry text to every download row of the category at once, so all its videos move
 * between the available and expired lists together; returns 1 unless an exception occurs, even
 * when the category is absent.
 */
public Long updateCategorySubscribed_tillDate(String category, String newExpiryDate, Activity activity) {

	try 
	{
		if(isExistCategory(category))
		{
			SQLiteDatabase db = this.getWritableDatabase();
			ContentValues contentValues = new ContentValues();
			contentValues.put(COLUMN_SUBSCRIBED_TILL,newExpiryDate);
			db.update(TABLE_NAME_DOWNLOAD_VIDEO , contentValues, COLUMN_CATEGORY+ " = ?", new String[]{String.valueOf(category)});
			db.close();
		}
	
		return (long) 1;
	} catch (Exception e) {
		e.getMessage();
	}
	return (long) -1;
}

/**
 * Removes every row with that offline name; false when none existed, when the delete removed
 * nothing, or after an exception.
 */
public Boolean deleteData(String offlineName, Activity activity) 
{
	try
	{
		if(!isExist(offlineName))
		{
			return false;
		}
		else
		{
			SQLiteDatabase db = this.getWritableDatabase();
			int i = db.delete(TABLE_NAME_DOWNLOAD_VIDEO, COLUMN_OFFLINE_FILENAME+ " = ?", new String[]{String.valueOf(offlineName)});
			db.close();
			if(i==0)
			{
				return false;
			}
			else
			{
				return true;
			}
		}
	}catch(Exception e)
	{
		e.getMessage();
	}
	return false;
}

/**
 * Shows a short toast through the given activity when no row matches, so it has to run on the UI
 * thread; a matching row whose status is not completed stays and gives false.
 */
public Boolean deleteCompletedStatusData(String offlineName, Activity activity) 
{
	try
	{
		if(!isExist(offlineName))
		{
			Toast.makeText(activity, "File Not Found", Toast.LENGTH_SHORT).show();
			return false;
		}
		else
		{
			SQLiteDatabase db = this.getWritableDatabase();
			// Like the existence check, this matches offline_filename, and the row goes only when
			// its download has completed.
			int i = db.delete(TABLE_NAME_DOWNLOAD_VIDEO, COLUMN_OFFLINE_FILENAME+ " = ? AND " + COLUMN_DOWNLOAD_STATUS + " = 'completed'", new String[]{String.valueOf(offlineName)});
			db.close();
			if(i==0)
			{
				return false;
			}
			else
			{
				return true;
			}
		}
	}catch(Exception e)
	{
		e.getMessage();
	}
	return false;
}

/**
 * Returns the location of the first row with that offline name, or the empty string when none
 * matches or the query throws.
 */
public String getLocationOfDownloadedFile(String offlinefileName)
{
	String location = "";
	try
	{
		SQLiteDatabase db = this.getReadableDatabase();
		String query = "SELECT " + COLUMN_LOCATION + " FROM " + TABLE_NAME_DOWNLOAD_VIDEO + " WHERE "
		        + COLUMN_OFFLINE_FILENAME + " = ?";
		    Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(offlinefileName)});
		    if (cursor.moveToFirst()) 
		    {
		    	location = cursor.getString(cursor.getColumnIndex(COLUMN_LOCATION));
		    }
		    cursor.close();
		    db.close();
	}
	catch(Exception e)
	{
		e.getMessage();
	}
	return location;
}




/*----------------CART Table Method ----------------------------*/

public  boolean isExistProduct(String productID) {
	// Checks product id alone, so a product stored under any item type counts as present.
	try {
		SQLiteDatabase db = this.getReadableDatabase();
		String query = "SELECT * FROM " + TABLE_NAME_CART
				+ " WHERE "				
				+ COLUMN_PRODUCT_ID + " = ?";
		Cursor c = db.rawQuery(query, new String[]{String.valueOf(productID)});
		if (c.getCount() > 0) 
		{
			c.close();			
			return true;
		}
		c.close();
	} catch (Exception e) {
		e.getMessage();
	}
	return false;
}

public  boolean isExistProductSubjectWise(String subjectId) {
	// True when any cart row carries this subject id; false on no match or an exception.
	try {
		SQLiteDatabase db = this.getReadableDatabase();
		String query = "SELECT * FROM " + TABLE_NAME_CART
				+ " WHERE "				
				+ COLUMN_PRODUCT_SUBJECT_ID + " = ?";
		Cursor c = db.rawQuery(query, new String[]{String.valueOf(subjectId)});
		if (c.getCount() > 0) 
		{
			c.close();			
			return true;
		}
		c.close();
	} catch (Exception e) {
		e.getMessage();
	}
	return false;
}

/**
 * Overwrites every stored field except product id on the row matching product id and item type.
 * The existence check reads the public fields productID and itemType, while the WHERE values come
 * from the getters. Returns 1 unless an exception occurs, -1 then.
 */
public Long updateProduct(CartItemModels cartItemDBOBJ, FragmentActivity activity) {

	try 
	{
		if(isExistProductWithType(cartItemDBOBJ.productID, cartItemDBOBJ.itemType))
		{
			SQLiteDatabase db = this.getWritableDatabase();
			ContentValues contentValues = new ContentValues();
			
			contentValues.put(COLUMN_PRODUCT_NAME, cartItemDBOBJ.getProductName());
			contentValues.put(COLUMN_PRODUCT_DESCRIPTION, cartItemDBOBJ.getProductDescription());
			contentValues.put(COLUMN_PRODUCT_QUANTITY, cartItemDBOBJ.getQuantity());
			contentValues.put(COLUMN_PRODUCT_IMAGE, cartItemDBOBJ.getProductImage());
			contentValues.put(COLUMN_PRODUCT_ACTUAL_PRICE, cartItemDBOBJ.getActualPrice());
			contentValues.put(COLUMN_PRODUCT_DISCOUNTED_PRICE, cartItemDBOBJ.getDiscountedPrice());
			contentValues.put(COLUMN_PRODUCT_TOTAL_PRICE, cartItemDBOBJ.getTotalPrice());
			contentValues.put(COLUMN_PRODUCT_ITEM_TYPE, cartItemDBOBJ.getItemType());
			contentValues.put(COLUMN_PRODUCT_ITEM_VALIDITY, cartItemDBOBJ.getItemValidity());
			contentValues.put(COLUMN_PRODUCT_ITEM_IN_STOCK, cartItemDBOBJ.getItemInStock());
			contentValues.put(COLUMN_PRODUCT_CART_TOTAL_QUANTITY, cartItemDBOBJ.getCartTotalQuantity());
			contentValues.put(COLUMN_PRODUCT_MAX_QUANTITY_PER_ITEM, cartItemDBOBJ.getMaxQuantityPerItem());
			contentValues.put(COLUMN_PRODUCT_ITEM_ADDED_DATE_TIME, cartItemDBOBJ.getItemAddedDateTime());
			contentValues.put(COLUMN_PRODUCT_SUBJECT_ID, cartItemDBOBJ.getSubjectId());
			db.update(TABLE_NAME_CART , contentValues, COLUMN_PRODUCT_ID + " = ? AND " + COLUMN_PRODUCT_ITEM_TYPE + " = ?", new String[]{String.valueOf(cartItemDBOBJ.getProductID()), String.valueOf(cartItemDBOBJ.getItemType())});
			db.close();
		}
	
		return (long) 1;
	} catch (Exception e) {
		return (long) -1;
	}
}

/**
 * Existence is checked on product id alone, while the update also requires the item type, so when
 * the product is stored only under another type no row changes and 1 is still returned.
 */
public Long updateTotalPrice(String product_id, String total_price, String itemType) {

	try 
	{
		if(isExistProduct(product_id))
		{
			SQLiteDatabase db = this.getWritableDatabase();
			ContentValues contentValues = new ContentValues();
			contentValues.put(COLUMN_PRODUCT_TOTAL_PRICE, total_price);
			db.update(TABLE_NAME_CART , contentValues, COLUMN_PRODUCT_ID+ " = ? AND " + COLUMN_PRODUCT_ITEM_TYPE + " = ?", new String[]{String.valueOf(product_id), String.valueOf(itemType)});
			db.close();
		}
		return (long) 1;
	} catch (Exception e) {
		return (long) -1;
	}
}

/**
 * Checks the subject id, then sets the total price on rows matching both subject id and item type;
 * 1 only means no exception occurred.
 */
public Long updateTotalPriceWithSubject(String subjectId, String total_price, String itemType) {

	try 
	{
		if(isExistProductSubjectWise(subjectId))
		{
			SQLiteDatabase db = this.getWritableDatabase();
			ContentValues contentValues = new ContentValues();
			contentValues.put(COLUMN_PRODUCT_TOTAL_PRICE, total_price);
			db.update(TABLE_NAME_CART , contentValues, COLUMN_PRODUCT_SUBJECT_ID+ " = ? AND " + COLUMN_PRODUCT_ITEM_TYPE + " = ?", new String[]{String.valueOf(subjectId), String.valueOf(itemType)});
			db.close();
		}
		return (long) 1;
	} catch (Exception e) {
		return (long) -1;
	}
}



/**
 * Same check and row choice as updateTotalPrice, but for the quantity text; 1 only means no
 * exception occurred.
 */
public Long updateQuantity(String product_id, String quantity, String itemType) {

	try 
	{
		if(isExistProduct(product_id))
		{
			SQLiteDatabase db = this.getWritableDatabase();
			ContentValues contentValues = new ContentValues();
			contentValues.put(COLUMN_PRODUCT_QUANTITY, quantity);
			db.update(TABLE_NAME_CART , contentValues, COLUMN_PRODUCT_ID+ " = ? AND " + COLUMN_PRODUCT_ITEM_TYPE + " = ?", new String[]{String.valueOf(product_id), String.valueOf(itemType)});
			db.close();
		}
		return (long) 1;
	} catch (Exception e) {
		return (long) -1;
	}
}

/**
 * Sets the quantity on rows matching subject id and item type after checking the subject id alone.
 */
public Long updateQuantityWithSubject(String subjectId, String quantity, String itemType) {

	try 
	{
		if(isExistProductSubjectWise(subjectId))
		{
			SQLiteDatabase db = this.getWritableDatabase();
			ContentValues contentValues = new ContentValues();
			contentValues.put(COLUMN_PRODUCT_QUANTITY, quantity);
			db.update(TABLE_NAME_CART , contentValues, COLUMN_PRODUCT_SUBJECT_ID+ " = ? AND " + COLUMN_PRODUCT_ITEM_TYPE + " = ?", new String[]{String.valueOf(subjectId), String.valueOf(itemType)});
			db.close();
		}
		return (long) 1;
	} catch (Exception e) {
		return (long) -1;
	}
}

// add product into cart DB
public  boolean addProduct(CartItemModels cartItemDBOBJ, FragmentActivity activity){
	// Inserts or updates keyed on product id plus item type, so the same product added under two
	// types gives two rows. False only when the insert yields -1 or updateProduct returns -1 after
	// an exception.
	SQLiteDatabase db = this.getWritableDatabase();
	ContentValues values = new ContentValues();
	
	values.put(COLUMN_PRODUCT_ID, cartItemDBOBJ.getProductID());
	values.put(COLUMN_PRODUCT_NAME, cartItemDBOBJ.getProductName());
	values.put(COLUMN_PRODUCT_DESCRIPTION, cartItemDBOBJ.getProductDescription());
	values.put(COLUMN_PRODUCT_QUANTITY, cartItemDBOBJ.getQuantity());
	values.put(COLUMN_PRODUCT_IMAGE, cartItemDBOBJ.getProductImage());
	values.put(COLUMN_PRODUCT_ACTUAL_PRICE, cartItemDBOBJ.getActualPrice());
	values.put(COLUMN_PRODUCT_DISCOUNTED_PRICE, cartItemDBOBJ.getDiscountedPrice());
	values.put(COLUMN_PRODUCT_TOTAL_PRICE, cartItemDBOBJ.getTotalPrice());
	values.put(COLUMN_PRODUCT_ITEM_TYPE, cartItemDBOBJ.getItemType());
	values.put(COLUMN_PRODUCT_ITEM_VALIDITY, cartItemDBOBJ.getItemValidity());
	values.put(COLUMN_PRODUCT_ITEM_IN_STOCK, cartItemDBOBJ.getItemInStock());
	values.put(COLUMN_PRODUCT_CART_TOTAL_QUANTITY, cartItemDBOBJ.getCartTotalQuantity());
	values.put(COLUMN_PRODUCT_MAX_QUANTITY_PER_ITEM, cartItemDBOBJ.getMaxQuantityPerItem());
	values.put(COLUMN_PRODUCT_ITEM_ADDED_DATE_TIME, cartItemDBOBJ.getItemAddedDateTime());
	values.put(COLUMN_PRODUCT_SUBJECT_ID, cartItemDBOBJ.getSubjectId());
	

	
	Long rowId;

	// overwrites product if they already exist
	if (isExistProductWithType(cartItemDBOBJ.productID, cartItemDBOBJ.itemType)) {
		rowId = updateProduct(cartItemDBOBJ, activity);
	}
	else {
		rowId = db.insert(TABLE_NAME_CART, null, values);
	}

	if (rowId == -1) {
		return false;
	} else {
		return true;
	}
}

public  boolean isExistProductWithType(String productID, String itemType) {
	try {
		SQLiteDatabase db = this.getReadableDatabase();
		String query = "SELECT * FROM " + TABLE_NAME_CART
				+ " WHERE "				
				+ COLUMN_PRODUCT_ID + " = ? AND " + COLUMN_PRODUCT_ITEM_TYPE + " = ?";
		Cursor c = db.rawQuery(query, new String[]{String.valueOf(productID), String.valueOf(itemType)});
		if (c.getCount() > 0) 
		{
			c.close();
			return true;
		}
		c.close();
	} catch (Exception e) {
		e.getMessage();
	}
	return false;
}

/**
 * Inserts or updates keyed on subject id alone, using one handle for the lookup and the write.
 */
public boolean addMultipleProductAtATime(CartItemModels cartItemDBOBJ, FragmentActivity activity){
	SQLiteDatabase db = this.getWritableDatabase();
	
	ContentValues insertValues = new ContentValues();
	
	insertValues.put(COLUMN_PRODUCT_ID, cartItemDBOBJ.getProductID());
	insertValues.put(COLUMN_PRODUCT_NAME, cartItemDBOBJ.getProductName());
	insertValues.put(COLUMN_PRODUCT_DESCRIPTION, cartItemDBOBJ.getProductDescription());
	insertValues.put(COLUMN_PRODUCT_QUANTITY, cartItemDBOBJ.getQuantity());
	insertValues.put(COLUMN_PRODUCT_IMAGE, cartItemDBOBJ.getProductImage());
	insertValues.put(COLUMN_PRODUCT_ACTUAL_PRICE, cartItemDBOBJ.getActualPrice());
	insertValues.put(COLUMN_PRODUCT_DISCOUNTED_PRICE, cartItemDBOBJ.getDiscountedPrice());
	insertValues.put(COLUMN_PRODUCT_TOTAL_PRICE, cartItemDBOBJ.getTotalPrice());
	insertValues.put(COLUMN_PRODUCT_ITEM_TYPE, cartItemDBOBJ.getItemType());
	insertValues.put(COLUMN_PRODUCT_ITEM_VALIDITY, cartItemDBOBJ.getItemValidity());
	insertValues.put(COLUMN_PRODUCT_ITEM_IN_STOCK, cartItemDBOBJ.getItemInStock());
	insertValues.put(COLUMN_PRODUCT_CART_TOTAL_QUANTITY, cartItemDBOBJ.getCartTotalQuantity());
	insertValues.put(COLUMN_PRODUCT_MAX_QUANTITY_PER_ITEM, cartItemDBOBJ.getMaxQuantityPerItem());
	insertValues.put(COLUMN_PRODUCT_ITEM_ADDED_DATE_TIME, cartItemDBOBJ.getItemAddedDateTime());
	insertValues.put(COLUMN_PRODUCT_SUBJECT_ID, cartItemDBOBJ.getSubjectId());
	
	ContentValues updateValues = new ContentValues();
	updateValues.put(COLUMN_PRODUCT_NAME, cartItemDBOBJ.getProductName());
	updateValues.put(COLUMN_PRODUCT_DESCRIPTION, cartItemDBOBJ.getProductDescription());
	updateValues.put(COLUMN_PRODUCT_QUANTITY, cartItemDBOBJ.getQuantity());
	updateValues.put(COLUMN_PRODUCT_IMAGE, cartItemDBOBJ.getProductImage());
	updateValues.put(COLUMN_PRODUCT_ACTUAL_PRICE, cartItemDBOBJ.getActualPrice());
	updateValues.put(COLUMN_PRODUCT_DISCOUNTED_PRICE, cartItemDBOBJ.getDiscountedPrice());
	updateValues.put(COLUMN_PRODUCT_TOTAL_PRICE, cartItemDBOBJ.getTotalPrice());
	// The update values include item type and subject id, so every row of the subject takes this
	// item's type and all its other fields.
	updateValues.put(COLUMN_PRODUCT_ITEM_TYPE, cartItemDBOBJ.getItemType());
	updateValues.put(COLUMN_PRODUCT_ITEM_VALIDITY, cartItemDBOBJ.getItemValidity());
	updateValues.put(COLUMN_PRODUCT_ITEM_IN_STOCK, cartItemDBOBJ.getItemInStock());
	updateValues.put(COLUMN_PRODUCT_CART_TOTAL_QUANTITY, cartItemDBOBJ.getCartTotalQuantity());
	updateValues.put(COLUMN_PRODUCT_MAX_QUANTITY_PER_ITEM, cartItemDBOBJ.getMaxQuantityPerItem());
	updateValues.put(COLUMN_PRODUCT_ITEM_ADDED_DATE_TIME, cartItemDBOBJ.getItemAddedDateTime());
	updateValues.put(COLUMN_PRODUCT_SUBJECT_ID, cartItemDBOBJ.getSubjectId());
	
	Long rowId;

	String query = "SELECT * FROM " + TABLE_NAME_CART
			+ " WHERE "				
			+ COLUMN_PRODUCT_SUBJECT_ID + " = ?";
	Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(cartItemDBOBJ.getSubjectId())});

	if (cursor.getCount() > 0) 
	{
		// update returns the number of changed rows, never -1, so this branch gives true when it
		// returns; for example two rows sharing the subject give 2 and both are overwritten.
		rowId = (long) db.update(TABLE_NAME_CART, updateValues, COLUMN_PRODUCT_SUBJECT_ID+ " = ?", new String[]{String.valueOf(cartItemDBOBJ.getSubjectId())});
	}
	else {
		rowId = db.insert(TABLE_NAME_CART, null, insertValues);
	}
	cursor.close();
	db.close();
	if (rowId == -1) {
		return false;
	} else {
		return true;
	}
}


/**
 * Skips id at position 0 and maps columns 1 to 15 in CREATE order onto the model; an empty cart
 * gives an empty list.
 */
public ArrayList<CartItemModels> getAllCartItems()
{
 SQLiteDatabase db = this.getReadableDatabase();
 ArrayList<CartItemModels> questionlist = null;	
 
 try{
	  questionlist = new ArrayList<CartItemModels>();	
	  /* ---- QUERY ----- */
	  String selectQuery = "SELECT * FROM "+ TABLE_NAME_CART;
	  Cursor cursor  = db.rawQuery(selectQuery, null);
	  if(!cursor.isLast()){
		  while(cursor.moveToNext()){
			  CartItemModels cartItemModels = new CartItemModels();
			  cartItemModels.setProductID(cursor.getString(1));
			  cartItemModels.setProductName(cursor.getString(2));
			  cartItemModels.setProductDescription(cursor.getString(3));
			  cartItemModels.setQuantity(cursor.getString(4));
			  cartItemModels.setProductImage(cursor.getString(5));
			  
			  cartItemModels.setActualPrice(cursor.getString(6));
			  cartItemModels.setDiscountedPrice(cursor.getString(7));
			  cartItemModels.setTotalPrice(cursor.getString(8));
			  cartItemModels.setItemType(cursor.getString(9));
			  cartItemModels.setItemValidity(cursor.getString(10));
			  
			  cartItemModels.setItemInStock(cursor.getString(11));
			  cartItemModels.setCartTotalQuantity(cursor.getString(12));
			  
			  cartItemModels.setMaxQuantityPerItem(cursor.getString(13));
			  
			  cartItemModels.setItemAddedDateTime(cursor.getString(14));
			  cartItemModels.setSubjectId(cursor.getString(15));
			  
			  questionlist.add(cartItemModels);
		  }
	  }
	  cursor.close();
	  db.close();
  } 
  catch (Exception e) {
	 Log.e("error", ""+e);
 }
  return questionlist;
}

public CartItemModels getProductDetailsFromProductID(String productID, String itemType)
{
 // Returns the last matching row when several share product id and item type, and null when none
 // match or the query throws.
 SQLiteDatabase db = this.getReadableDatabase();
 CartItemModels cartItemModels = null;	
 
 try{
	  
	  /* ---- QUERY ----- */
	  String selectQuery = "SELECT * FROM "+ TABLE_NAME_CART + " WHERE " + COLUMN_PRODUCT_ID + " = ? AND " + COLUMN_PRODUCT_ITEM_TYPE + " = ?";
	  Cursor cursor  = db.rawQuery(selectQuery, new String[]{String.valueOf(productID), String.valueOf(itemType)});
	  if(!cursor.isLast()){
		  while(cursor.moveToNext()){
			  cartItemModels = new CartItemModels();
			  cartItemModels.setProductID(cursor.getString(1));
			  cartItemModels.setProductName(cursor.getString(2));
			  cartItemModels.setProductDescription(cursor.getString(3));
			  cartItemModels.setQuantity(cursor.getString(4));
			  cartItemModels.setProductImage(cursor.getString(5));
			  
			  cartItemModels.setActualPrice(cursor.getString(6));
			  cartItemModels.setDiscountedPrice(cursor.getString(7));
			  cartItemModels.setTotalPrice(cursor.getString(8));
			  cartItemModels.setItemType(cursor.getString(9));
			  cartItemModels.setItemValidity(cursor.getString(10));
			  
			  cartItemModels.setItemInStock(cursor.getString(11));
			  cartItemModels.setCartTotalQuantity(cursor.getString(12));
			  
			  cartItemModels.setMaxQuantityPerItem(cursor.getString(13));
			  
			  cartItemModels.setItemAddedDateTime(cursor.getString(14));
			  
			  cartItemModels.setSubjectId(cursor.getString(15));
		  }
	  }
	  cursor.close();
	  db.close();
  } 
  catch (Exception e) {
	 Log.e("error", ""+e);
 }
  return cartItemModels;
}

public Boolean deleteProductItem(String productId, String itemType) 
{
	// False when no row has this product id and item type, when the delete removed nothing, or
	// after an exception; otherwise every matching row is gone.
	try
	{
		if(!isExistProductWithType(productId, itemType))
		{
			return false;
		}
		else
		{
			SQLiteDatabase db = this.getWritableDatabase();
			int i = db.delete(TABLE_NAME_CART, COLUMN_PRODUCT_ID + " = ? AND " + COLUMN_PRODUCT_ITEM_TYPE + " = ?", new String[]{String.valueOf(productId), String.valueOf(itemType)});
			db.close();
			if(i==0)
			{
				return false;
			}
			else
			{
				return true;
			}
		}
	}catch(Exception e)
	{
		e.getMessage();
	}
	return false;
}

public Boolean deleteProductItemForSubjectwise(String subjectId) 
{
	// Deletes every cart row of the subject at once; false when none existed or on an exception.
	try
	{
		if(!isExistProductSubjectWise(subjectId))
		{
			return false;
		}
		else
		{
			SQLiteDatabase db = this.getWritableDatabase();
			int i = db.delete(TABLE_NAME_CART, COLUMN_PRODUCT_SUBJECT_ID + " = ?", new String[]{String.valueOf(subjectId)});
			db.close();
			if(i==0)
			{
				return false;
			}
			else
			{
				return true;
			}
		}
	}catch(Exception e)
	{
		e.getMessage();
	}
	return false;
}

public void removeAllItems()
{
	// Empties the cart table and keeps the table itself; exceptions are dropped.
	try {
		SQLiteDatabase db = this.getWritableDatabase();
		db.execSQL("DELETE FROM " + TABLE_NAME_CART);
		db.close();
	}catch(Exception e)
	{
		e.getMessage();
	}
}

public void existProduct() {
	
}


}
