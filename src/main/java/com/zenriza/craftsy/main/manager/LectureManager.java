/*
 * Lazily created singleton for lectures and their chapters, using the lecture and chapter DAOs
 * plus a CursorLoader over the lecture URI. Reading a lecture by id also loads its chapters and
 * attaches them. Saving writes each lecture's chapters before the lectures themselves.
 */
package com.zenriza.craftsy.main.manager;

import android.content.Context;
import android.content.CursorLoader;

import com.zenriza.craftsy.main.ApplicationClass;
import com.zenriza.craftsy.main.db.DAOFactory;
import com.zenriza.craftsy.main.db.dao.ChapterDAO;
import com.zenriza.craftsy.main.db.dao.LectureDAO;
import com.zenriza.craftsy.main.db.provider.ProviderUri;
import com.zenriza.craftsy.main.model.Chapter;
import com.zenriza.craftsy.main.model.Lecture;

public class LectureManager {
    private static LectureManager sInstance;
    private Context mContext;

    public static LectureManager getInstance(){
        if(sInstance == null){
            sInstance = new LectureManager(ApplicationClass.getInstance());
        }
        return sInstance;
    }

    private LectureManager(Context context){
        mContext = context;
    }
    public CursorLoader getLectureCursorLoader(long courseId){
        String[] args = new String[] {Long.toString(courseId)};
        String selection = "parentCourseId=?";
        // Selects lectures whose parentCourseId matches, ordered by the sort column so they come
        // back in course order.
        CursorLoader loader = new CursorLoader(mContext, ProviderUri.LECTURE.getUri(), null, selection, args, "sort");
        return loader;
    }

    public Lecture[] findLecturesForCourse(long id, boolean findAll){
        return DAOFactory.getInstance().getLectureDAO(mContext).findLecturesForCourse(id, findAll);
    }

    public Lecture findLectureById(long id){
        LectureDAO lectureDAO = DAOFactory.getInstance().getLectureDAO(mContext);
        ChapterDAO chapterDAO = DAOFactory.getInstance().getChapterDAO(mContext);
        Lecture lecture = lectureDAO.findById(id);
        // Chapters are fetched by the lecture id and set on the lecture, so callers get the
        // lecture with its chapters in one call.
        Chapter[] chapters = chapterDAO.findChaptersForLecture(id);
        lecture.setChapters(chapters);
        return lecture;
    }
    public Chapter findChapterById(long chapterId){
        return DAOFactory.getInstance().getChapterDAO(mContext).findById(chapterId);
    }

    public void saveLectures(Lecture[] lectures) {
        LectureDAO lectureDAO = DAOFactory.getInstance().getLectureDAO(mContext);
        ChapterDAO chapterDAO = DAOFactory.getInstance().getChapterDAO(mContext);

        // Chapters are saved one DAO call per lecture; all lectures then go in one call.
        for(Lecture lecture:lectures) {
            chapterDAO.save(lecture.getChapters());
        }
        lectureDAO.save(lectures);

    }
}
