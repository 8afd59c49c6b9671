/*
 * Lazily created singleton that reads lectures and the last recorded activity for a course through
 * DAOs. When saving, it reuses the id of any activity already stored for that course.
 */
package com.zenriza.craftsy.main.manager;

import android.content.Context;

import com.zenriza.craftsy.main.ApplicationClass;
import com.zenriza.craftsy.main.db.DAOFactory;
import com.zenriza.craftsy.main.db.dao.LastUserActivityDAO;
import com.zenriza.craftsy.main.model.LastUserActivity;
import com.zenriza.craftsy.main.model.Lecture;

public class LastUserActivityManager {
    private static LastUserActivityManager sInstance;
    private Context mContext;

    public static LastUserActivityManager getInstance(){
        if(sInstance == null){
            sInstance = new LastUserActivityManager(ApplicationClass.getInstance());
        }
        return sInstance;
    }

    private LastUserActivityManager(Context context){
        mContext = context;
    }

    public Lecture[] findLecturesForCourse(long courseId, boolean findAll){
        return DAOFactory.getInstance().getLectureDAO(mContext).findLecturesForCourse(courseId, findAll);
    }

    public LastUserActivity findLastActivityForCourse(long courseId){
        return DAOFactory.getInstance().getLastUserActivityDAO(mContext).findLastActivityForCourse(courseId);
    }

    public void saveLastUserActivity(LastUserActivity activity){
        // The stored record's id is copied onto the new activity before the DAO save, so the save
        // targets that record. With no prior activity, the object keeps its own id.
        LastUserActivityDAO dao = DAOFactory.getInstance().getLastUserActivityDAO(mContext);
        LastUserActivity temp = dao.findLastActivityForCourse(activity.getCourseId());
        if(temp != null){
            activity.setId(temp.getId());
        }
        dao.save(activity);
    }

}
