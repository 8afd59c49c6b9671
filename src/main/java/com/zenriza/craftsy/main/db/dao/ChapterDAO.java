/*
 * Chapter data access contract, adding an array query by lecture id and a long lookup from an id
 * plus a chapter number.
 */
package com.zenriza.craftsy.main.db.dao;

import com.zenriza.craftsy.main.db.GenericDAO;
import com.zenriza.craftsy.main.model.Chapter;

public interface ChapterDAO extends GenericDAO<Chapter> {

    public Chapter[] findChaptersForLecture(long lectureId);

    public long findChapterBy(long id, int chapterNumber);
}
