package com.zenriza.craftsy.main.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.preference.PreferenceManager;

import com.zenriza.craftsy.main.db.table.CourseListView;
import com.zenriza.craftsy.main.db.table.EnrolledCourseTable;
import com.zenriza.craftsy.main.db.table.EnrolledCourseView;
import com.zenriza.craftsy.main.db.table.NoteView;
import com.zenriza.craftsy.main.db.table.ProjectAssetTable;
import com.zenriza.craftsy.main.db.table.ProjectAssetView;
import com.zenriza.craftsy.main.db.table.ZenrizaTable;
import com.zenriza.craftsy.main.db.table.ZenrizaView;
import com.zenriza.craftsy.main.db.table.WishlistedCourseTable;
import com.zenriza.craftsy.main.db.table.WishlistedCourseView;
import com.zenriza.craftsy.main.model.Asset;
import com.zenriza.craftsy.main.model.Category;
import com.zenriza.craftsy.main.model.Chapter;
import com.zenriza.craftsy.main.model.Course;
import com.zenriza.craftsy.main.model.CourseList;
import com.zenriza.craftsy.main.model.CourseReview;
import com.zenriza.craftsy.main.model.Discussion;
import com.zenriza.craftsy.main.model.LastUserActivity;
import com.zenriza.craftsy.main.model.Lecture;
import com.zenriza.craftsy.main.model.Material;
import com.zenriza.craftsy.main.model.Note;
import com.zenriza.craftsy.main.model.Pattern;
import com.zenriza.craftsy.main.model.Project;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Date;

/**
 * Helper class for creation and updating of the Craftsy database.
 */
public class CraftsyDatabaseHelper extends SQLiteOpenHelper {

    /**
     * This key lives in the default shared preferences, not in the database. onCreate and
     * deleteAllData reset it to 0.
     */
    public static final String COURSE_DATA_LAST_REFRESHED = "COURSE_DATA_LAST_REFRESHED";
	private static final String DATABASE_NAME = "craftsymain.db";

	@SuppressWarnings("FieldCanBeLocal")
	// IMPORTANT: update this whenever the schema of tables is changed in code. This forces onUpgrade to be called again.
	private static final int DATABASE_VERSION = 63;

	/**
	 * The helper holds only the application context, so keeping it static retains no activity.
	 */
	private static CraftsyDatabaseHelper mInstance;

	// Array to hold the classes that have been registered so they can be referenced in onCreate and onUpgrade
	// This list of classes is used to create data tables for entities.
	// Each class held will map onto a table in the database with corresponding columns.
	@SuppressWarnings("unchecked")
	private static Class<?>[] registeredModels = {Category.class, Course.class, Lecture.class,
			Chapter.class, LastUserActivity.class, Note.class, Discussion.class, Material.class,
			CourseList.class, Project.class, Asset.class, CourseReview.class, Pattern.class};

	// Array to hold the views that have been registered so they can be referenced in onCreate and
	//  onUpgrade
	// This list of tables is used to create SQLite VIEWS
	// Each table held will map onto a view with corresponding columns define in the create statement
	private static ZenrizaView[] registeredViews = {new EnrolledCourseView(), new NoteView(), new CourseListView(), new ProjectAssetView(), new WishlistedCourseView()};

	// Array to hold the tables that have been registered so they can be referenced in onCreate and
	//  onUpgrade
	// This list of tables is used to create extra storage tables
	// Each table held will map onto a table with corresponding columns define in the create
	// statement
	private static ZenrizaTable[] registeredTables = {EnrolledCourseTable.getInstance(), ProjectAssetTable.getInstance(), WishlistedCourseTable.getInstance()};

	private static Context mApplicationContext;

	public static CraftsyDatabaseHelper getInstance(Context context){
		if(mInstance == null){
			mInstance = new CraftsyDatabaseHelper(context.getApplicationContext());
		}
		return mInstance;
	}

	private CraftsyDatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		mApplicationContext = context.getApplicationContext();
	}

	@Override
	public void onCreate(SQLiteDatabase database) {
		// Views are created after all tables, so any table a view reads from already exists.
		createTablesForRegisteredModels(database);
		createTablesForRegisteredTables(database);
		createViews(database);
		// A freshly built database has no course data, so it is marked as last refreshed at time
		// 0.
		resetRefreshStamp();
	}

	/**
	 * Create a flat table for each model
	 * @param database - database to execute create statments within
	 */
	private void createTablesForRegisteredModels(SQLiteDatabase database){
		// generate table creation calls for each entity model
		for(int i=0; i < registeredModels.length; i++){
			Table tableAnnotation = registeredModels[i].getAnnotation(Table.class);
			// Only the class's own fields are read here, while getMethods below also returns
			// inherited public methods.
			Field[] modelFields = registeredModels[i].getDeclaredFields();
			if(tableAnnotation != null)
			{
				StringBuilder createStatementBuilder = new StringBuilder("create table \n");
				createStatementBuilder.append(tableAnnotation.name());
				createStatementBuilder.append("\n(\n");
				for(int j=0; j < modelFields.length; j++){
					Column columnAnnotation = modelFields[j].getAnnotation(Column.class);
					if(columnAnnotation != null){
						boolean hasIdAnnotation = ((Id)modelFields[j].getAnnotation(Id.class)) != null;
						createStatementBuilder.append(columnAnnotation.name());
						if (hasIdAnnotation) {
							// The id line already ends in ", \n", which is why the separator step
							// below skips id columns.
							createStatementBuilder.append(" integer primary key autoincrement, \n");
						}
						else if (modelFields[j].getType().isAssignableFrom(String.class)) {
							createStatementBuilder.append(" text");
						}
						else if(modelFields[j].getType().isAssignableFrom(Integer.class)
								|| modelFields[j].getType().isAssignableFrom(int.class))
						{
							createStatementBuilder.append(" integer");
						}
						else if(modelFields[j].getType().isAssignableFrom(Long.class)
								|| modelFields[j].getType().isAssignableFrom(long.class))
						{
							// Long and Date both get numeric affinity.
							createStatementBuilder.append(" numeric");
						}
						else if(modelFields[j].getType().isAssignableFrom(Date.class))
						{
							createStatementBuilder.append(" numeric");
						} else if(modelFields[j].getType().isAssignableFrom(Boolean.class)
                                || modelFields[j].getType().isAssignableFrom(boolean.class)) {
							createStatementBuilder.append(" integer");
						} else if (modelFields[j].getType().isAssignableFrom(Double.class)
                                || modelFields[j].getType().isAssignableFrom(double.class)) {
							createStatementBuilder.append(" real");
						}

						// Every non-id column ends with a comma, so created_local can always be
						// appended last.
						if (!hasIdAnnotation) {
							if (columnAnnotation.nullable())
								createStatementBuilder.append(",\n");
							else
								createStatementBuilder.append(" not null,\n");
						}
					}
				}

				Method[] modelMethods = registeredModels[i].getMethods();
				for(int n=0; n < modelMethods.length; n++){
					Column columnAnnotation = modelMethods[n].getAnnotation(Column.class);
					if(columnAnnotation != null){
						boolean hasIdAnnotation = ((Id)modelMethods[n].getAnnotation(Id.class)) != null;
						createStatementBuilder.append(columnAnnotation.name());
						if (hasIdAnnotation) {
							createStatementBuilder.append(" integer primary key autoincrement, \n");
						}
						else if (modelMethods[n].getReturnType().isAssignableFrom(String.class)) {
							createStatementBuilder.append(" text");
						}
						else if(modelMethods[n].getReturnType().isAssignableFrom(Integer.class)
								|| modelMethods[n].getReturnType().isAssignableFrom(int.class))
						{
							createStatementBuilder.append(" integer");
						}
						else if(modelMethods[n].getReturnType().isAssignableFrom(Long.class)
								|| modelMethods[n].getReturnType().isAssignableFrom(long.class))
						{
							createStatementBuilder.append(" numeric");
						}
						else if(modelMethods[n].getReturnType().isAssignableFrom(Date.class))
						{
							createStatementBuilder.append(" numeric");
						} else if(modelMethods[n].getReturnType().isAssignableFrom(Boolean.class)
                                || modelMethods[n].getReturnType().isAssignableFrom(boolean.class)) {
							createStatementBuilder.append(" integer");
						} else if (modelMethods[n].getReturnType().isAssignableFrom(Double.class)
                                || modelMethods[n].getReturnType().isAssignableFrom(double.class)) {
							createStatementBuilder.append(" real");
						}

						if (!hasIdAnnotation) {
							if (columnAnnotation.nullable()) {
								createStatementBuilder.append(",\n");
							} else {
								createStatementBuilder.append(" not null,\n");
							}
						}
					}
				}
				// This column closes the list without a comma. A model with no @Column members
				// still yields a valid table holding only created_local.
				createStatementBuilder.append("created_local TIMESTAMP DEFAULT CURRENT_TIMESTAMP\n");
				if (tableAnnotation.uniqueConstraints() != null && !tableAnnotation.uniqueConstraints().isEmpty()){
					// The constraint text is inserted verbatim as a table constraint after the
					// last column.
					createStatementBuilder.append("," + tableAnnotation.uniqueConstraints() + "\n");
				}

				createStatementBuilder.append(");\n");
				// generate the create table call
				System.out.println("Creating table " + tableAnnotation.name() + "\n" + createStatementBuilder.toString());
				// If the built SQL is malformed, execSQL throws and onCreate stops partway.
				database.execSQL(createStatementBuilder.toString());
			} else {
				// If this happens, then the model is misconfigured and needs to be fixed in code.
				System.err.println("ERROR: " + registeredModels[i].getSimpleName() + " IS REGISTERED AS A MAPPED MODEL IN BUT HAS NO TABLE ANNOTATION! ");
			}
		}
	}

	/**
	 * Create a table for each registered table
	 * @param database - database to execute create statments within
	 */
	private void createTablesForRegisteredTables(SQLiteDatabase database){
		for(int i=0; i < registeredTables.length; i++){
			System.out.println("Creating registered table " + registeredTables[i].getTableName()
					+ "\n" + registeredTables[i].getCreateStatement());
			// Each ZenrizaTable supplies its own full create statement.
			database.execSQL(registeredTables[i].getCreateStatement());
		}
	}

	private void createViews(SQLiteDatabase database){
		for(int i=0; i < registeredViews.length; i++){
			System.out.println("Creating view " + registeredViews[i].getViewName() + "\n" +
					registeredViews[i].getCreateStatement());
			database.execSQL(registeredViews[i].getCreateStatement());
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
		// No migration is done. Any version change drops every model table, registered table and
		// view, then rebuilds through onCreate, which also resets the refresh stamp and forces a
		// refetch.
		if (newVersion == oldVersion){
			return;
		} else {
			for(int i=0; i < registeredModels.length; i++){
				database.execSQL("DROP TABLE IF EXISTS " + registeredModels[i].getAnnotation(Table.class).name());
			}
			for(int i=0; i < registeredTables.length; i++){
				database.execSQL("DROP TABLE IF EXISTS " + registeredTables[i].getTableName());
			}
			for(int i=0; i < registeredViews.length; i++){
				database.execSQL("DROP VIEW IF EXISTS " + registeredViews[i].getViewName());
			}
			onCreate(database);
		}
	}

	/**
	 * Storing 0 makes any later age check treat the course data as stale.
	 */
	private void resetRefreshStamp() {
		long lastRefreshed = new Date(0).getTime();
		long nextRefreshDue = new Date().getTime();
		PreferenceManager.getDefaultSharedPreferences(mApplicationContext).edit()
        .putLong(COURSE_DATA_LAST_REFRESHED, lastRefreshed).apply();
	}

	public void updateRefreshStamp() {
		mApplicationContext.getApplicationContext();
		// Stores the current wall-clock time in milliseconds since 1970.
		long lastRefreshed = new Date().getTime();
		PreferenceManager.getDefaultSharedPreferences(mApplicationContext).edit()
        .putLong(COURSE_DATA_LAST_REFRESHED, lastRefreshed).apply();
	}

	/**
	 * Returns 0 when nothing has been stored yet, the same value a reset writes.
	 */
	public long getLastRefreshedTimeStamp() {
		return PreferenceManager.getDefaultSharedPreferences(mApplicationContext).getLong
				(COURSE_DATA_LAST_REFRESHED, 0);
	}

	/**
	 * Rows are deleted but the schema stays, so views need no clearing. SQLite keeps AUTOINCREMENT
	 * counters across a plain delete, so new ids continue past old ones.
	 */
	public void deleteAllData() {
		SQLiteDatabase database = getWritableDatabase();
		for(int i=0; i < registeredModels.length; i++){
			database.delete(registeredModels[i].getAnnotation(Table.class).name(), null, null);
		}
		for(int i=0; i < registeredTables.length; i++){
			database.delete(registeredTables[i].getTableName(), null, null);
		}
		resetRefreshStamp();
	}
}
