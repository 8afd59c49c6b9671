/*
 * Discussion data access contract, adding a CursorLoader query by lecture id and a save of an
 * array of replies under a parent discussion id.
 */
package com.zenriza.craftsy.main.db.dao;

import android.content.Context;
import android.content.CursorLoader;

import com.zenriza.craftsy.main.db.GenericDAO;
import com.zenriza.craftsy.main.model.Discussion;

public interface DiscussionDAO extends GenericDAO<Discussion> {

    public CursorLoader findAllDiscussionForLecture(long lectureId, Context context);

    public void saveDiscussionReplies(Discussion[] replies, long parentDiscussionId);

}
