/*
 * Lazily created singleton that wraps course queries and writes. Some go through the CourseDAO
 * obtained from DAOFactory; others go straight to ContentProvider URIs for the course list,
 * enrolled, wishlisted and note data. Enrollment is kept as separate rows keyed by course_id, so
 * enrolling saves the courses and then inserts those rows, and counting or checking enrollment
 * queries them. The CursorLoader methods return unstarted loaders for callers to run.
 */
package com.zenriza.craftsy.main.manager;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.CursorLoader;
import android.database.Cursor;

import com.zenriza.craftsy.main.ApplicationClass;
import com.zenriza.craftsy.main.db.DAOFactory;
import com.zenriza.craftsy.main.db.dao.CourseDAO;
import com.zenriza.craftsy.main.db.provider.ProviderUri;
import com.zenriza.craftsy.main.model.Course;

import java.util.ArrayList;
import java.util.List;

public class CourseManager {
    private static final String TAG = CourseManager.class.getSimpleName();
    private static CourseManager mInstance;

    private Context mContext;

    /**
     * Uses ApplicationClass.application rather than getInstance(); the first call creates the
     * object and later calls return it.
     */
    public static CourseManager getInstance(){
        if(mInstance == null){
            mInstance = new CourseManager(ApplicationClass.application);
        }
        return mInstance;
    }

    private CourseManager(Context context){
        mContext = context;
    }

    public List<Course> findAllInCategory(long categoryId) {
        CourseDAO courseDAO = DAOFactory.getInstance().getCourseDAO(mContext);
        String[] args = new String[] {String.valueOf(categoryId)};
        List<Course> courses = new ArrayList<Course>();
        // The DAO builds the category cursor itself; rows are mapped through getEntity in cursor
        // order and the cursor is closed before returning.
        Cursor cursor = courseDAO.createCursorForFindAllInCategory(categoryId);
        while (cursor.moveToNext()) {
            courses.add(courseDAO.getEntity(cursor));
        }
        cursor.close();
        return courses;
    }

    public CursorLoader findAllInCategoryCursorLoader(long categoryId) {
        String[] args = new String[] {Long.toString(categoryId)};
        String selection = "list_category_id=?";
        // Rows with enrolled 0 sort ahead of enrolled ones, then by sort within each group; for
        // example (enrolled 1, sort 1), (0, 5), (0, 2) come back as (0, 2), (0, 5), (1, 1).
        CursorLoader cursorLoader = new CursorLoader(mContext, ProviderUri.COURSE_LIST_VIEW.getUri(), null, selection, args, "enrolled ASC , sort ASC");
        return cursorLoader;
    }

    /**
     * Unlike the other methods, uses the caller's context and lets the caller choose projection
     * and order; only rows with enrolled=1 are selected.
     */
    public CursorLoader findAllEnrolledCursorLoader(Context context,String[] projection, String sortOrder){
        String selection = "enrolled=1";
        CursorLoader cursorLoader = new CursorLoader(context, ProviderUri.ENROLLED_COURSE_VIEW.getUri(), projection, selection, null, sortOrder);
        return cursorLoader;
    }

    public void addEnrolled(Context context,Course[] courses) {
        DAOFactory.getInstance().getCourseDAO(context).save(courses);
        // The null check guards only the enrollment insert; the DAO save above has already run
        // with whatever array was passed.
        if(courses != null) {
            ContentValues[] entities = new ContentValues[courses.length];
            for (int i = 0; i < courses.length; i++) {
                ContentValues entity = new ContentValues();
                entity.put("course_id", courses[i].getId());
                // Each enrollment row holds only the course id plus the __sql_save__ flag.
                entity.put("__sql_save__", true);
                entities[i] = entity;
            }
            context.getContentResolver().bulkInsert(ProviderUri.ENROLLED_COURSE.getUri(), entities);
        }
    }

    public void removeAllEnrolled() {
        // Null selection and arguments ask the provider to delete every row under the
        // enrolled-course URI.
        mContext.getContentResolver().delete(ProviderUri.ENROLLED_COURSE.getUri(), null, null);
    }

    public int countCoursesEnrolled(){
        ContentResolver contentResolver = mContext.getContentResolver();
        // The projection is an SQL aggregate, so the cursor holds one row whose first column is
        // the count; moveToFirst must run before getInt reads it.
        String[] projection =  new String[]{
                "count(*) AS count"
        };
        Cursor cursor = contentResolver.query(ProviderUri.ENROLLED_COURSE.getUri(), projection, null, null, null);
        cursor.moveToFirst();
        int count = cursor.getInt(0);
        cursor.close();
        return count;
    }

    public boolean isEnrolledInCourse(long courseId){
        ContentResolver contentResolver = mContext.getContentResolver();
        String[] args = new String[] {String.valueOf(courseId)};
        String selection = "course_id=?";
        Cursor cursor = contentResolver.query(ProviderUri.ENROLLED_COURSE.getUri(), new String[]{"course_id"}, selection, args, null);
        // Only existence matters: one or more matching rows give true.
        boolean result = cursor.getCount()>0;
        cursor.close();
        return result;
    }

    public int countForCategoryId(long categoryId){
        return DAOFactory.getInstance().getCourseListDAO().countForCategoryId(categoryId);
    }

    public Course findCourseById(long courseId) {
        CourseDAO courseDAO = DAOFactory.getInstance().getCourseDAO(mContext);

        return courseDAO.findById(courseId);
    }

    public void save(Course course) {
        CourseDAO courseDAO = DAOFactory.getInstance().getCourseDAO(mContext);
        courseDAO.save(course);
    }

    public void save(Course[] courses) {
        CourseDAO courseDAO = DAOFactory.getInstance().getCourseDAO(mContext);
        courseDAO.save(courses);
    }

    public int countCoursesWishlisted() {
        ContentResolver contentResolver = mContext.getContentResolver();
        String[] projection = new String[]{
                "count(*) AS count",
                "actualPrice"
        };
        // Counts only wishlisted courses with a positive actualPrice; actualPrice sits in the
        // projection next to the aggregate, but only column 0 is read.
        String selection = "wishlisted=1 and actualPrice>0";
        Cursor cursor = contentResolver.query(ProviderUri.WISHLISTED_COURSE_VIEW.getUri(),projection, selection, null, null);
        cursor.moveToFirst();
        int count = cursor.getInt(0);
        cursor.close();
        return count;
    }
    public void deleteCourseNote(Long noteId){
        ContentResolver contentResolver = mContext.getContentResolver();
        contentResolver.delete(ProviderUri.NOTE.getUri(), "_id="+noteId, null);
    }
}
