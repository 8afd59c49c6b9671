/*
 * Hands out data access objects for each model type through one shared factory obtained from
 * getInstance. Every getter builds a new DAO on each call and caches nothing. The first five
 * getters take the caller's Context. The rest take no argument and pass the application context
 * obtained from ApplicationClass.getInstance().
 */
package com.zenriza.craftsy.main.db;

import android.content.Context;

import com.zenriza.craftsy.main.ApplicationClass;
import com.zenriza.craftsy.main.db.dao.AssetDAO;
import com.zenriza.craftsy.main.db.dao.CategoryDAO;
import com.zenriza.craftsy.main.db.dao.ChapterDAO;
import com.zenriza.craftsy.main.db.dao.CourseDAO;
import com.zenriza.craftsy.main.db.dao.CourseListDAO;
import com.zenriza.craftsy.main.db.dao.CourseReviewDAO;
import com.zenriza.craftsy.main.db.dao.DiscussionDAO;
import com.zenriza.craftsy.main.db.dao.LastUserActivityDAO;
import com.zenriza.craftsy.main.db.dao.LectureDAO;
import com.zenriza.craftsy.main.db.dao.MaterialDAO;
import com.zenriza.craftsy.main.db.dao.NoteDAO;
import com.zenriza.craftsy.main.db.dao.PatternDAO;
import com.zenriza.craftsy.main.db.dao.ProjectDAO;
import com.zenriza.craftsy.main.db.dao.provider.AssetContentProviderDAO;
import com.zenriza.craftsy.main.db.dao.provider.CategoryConentProviderDAO;
import com.zenriza.craftsy.main.db.dao.provider.ChapterContentProviderDAO;
import com.zenriza.craftsy.main.db.dao.provider.CourseContentProviderDAO;
import com.zenriza.craftsy.main.db.dao.provider.CourseListContentProviderDAO;
import com.zenriza.craftsy.main.db.dao.provider.CourseReviewContentProviderDAO;
import com.zenriza.craftsy.main.db.dao.provider.DiscussionContentProviderDAO;
import com.zenriza.craftsy.main.db.dao.provider.LastUserActivityContentProviderDAO;
import com.zenriza.craftsy.main.db.dao.provider.LectureContentProviderDAO;
import com.zenriza.craftsy.main.db.dao.provider.MaterialContentProviderDAO;
import com.zenriza.craftsy.main.db.dao.provider.NoteContentProviderDAO;
import com.zenriza.craftsy.main.db.dao.provider.PatternContentProviderDAO;
import com.zenriza.craftsy.main.db.dao.provider.ProjectContentProviderDAO;

/**
 * Fetches DAO classes for model classes.
 */
public class DAOFactory {
	
	/**
	 * Set lazily by getInstance. The factory holds no other state, so one instance can serve every
	 * caller.
	 */
	private static DAOFactory instance;
	
	public static DAOFactory getInstance() {
		// The first call creates the factory, and later calls return that same object.
		if (instance==null) {
			instance = new DAOFactory();
		}
		return instance;
	}
	
	/**
	 * Returns a fresh DAO on each call, bound to the given context, so a caller may keep it or ask
	 * for a new one.
	 */
	public CourseDAO getCourseDAO(Context context) {
		return new CourseContentProviderDAO(context);
	}

	/**
	 * Returns the category DAO built on the given context, new on each call.
	 */
	public CategoryDAO getCategoryDAO(Context context) {
		return new CategoryConentProviderDAO(context);
	}
	
	
	public LectureDAO getLectureDAO(Context context) {
		return new LectureContentProviderDAO(context);
	}
	
	public ChapterDAO getChapterDAO(Context context) {
		return new ChapterContentProviderDAO(context);
	}

	public LastUserActivityDAO getLastUserActivityDAO(Context context) {
		return new LastUserActivityContentProviderDAO(context);
	}

	/**
	 * Unlike the getters above, this one and those below take no Context and bind the DAO to the
	 * application context, which lasts for the life of the application rather than that of any
	 * caller.
	 */
	public NoteDAO getNoteDao() {
		return new NoteContentProviderDAO(ApplicationClass.getInstance().getApplicationContext());
	}

	public DiscussionDAO getDiscussionDAO() {
		return new DiscussionContentProviderDAO(ApplicationClass.getInstance().getApplicationContext());
	}

	public MaterialDAO getMaterialDAO() {
		return new MaterialContentProviderDAO(ApplicationClass.getInstance().getApplicationContext());
	}

	public CourseListDAO getCourseListDAO() {
		return new CourseListContentProviderDAO(ApplicationClass.getInstance().getApplicationContext());
	}

	public ProjectDAO getProjectDAO() {
		return new ProjectContentProviderDAO(ApplicationClass.getInstance().getApplicationContext());
	}

	public AssetDAO getAssetDao() {
		return new AssetContentProviderDAO(ApplicationClass.getInstance().getApplicationContext());
	}

	/**
	 * Follows the same pattern as the other getters that take no Context, written on one line.
	 */
	public CourseReviewDAO getCourseReviewDAO() { return new CourseReviewContentProviderDAO(ApplicationClass.getInstance().getApplicationContext()); }

	/**
	 * Also returns a new instance on every call, bound to the application context.
	 */
	public PatternDAO getPatternDAO() {
		return new PatternContentProviderDAO(ApplicationClass.getInstance().getApplicationContext());
	}

}
