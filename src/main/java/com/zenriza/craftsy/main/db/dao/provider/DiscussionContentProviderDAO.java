/*
 * Reads and writes discussion posts through the provider at the discussion URI. A lecture's
 * discussions come back as a CursorLoader, and replies are tied to a parent before the generic
 * save.
 */
package com.zenriza.craftsy.main.db.dao.provider;

import android.content.Context;
import android.content.CursorLoader;
import android.net.Uri;

import com.zenriza.craftsy.main.db.dao.DiscussionDAO;
import com.zenriza.craftsy.main.db.provider.ProviderUri;
import com.zenriza.craftsy.main.model.Discussion;

public class DiscussionContentProviderDAO extends
		GenericContentProviderDAO<Discussion> implements DiscussionDAO {

	private static final String TAG = "DiscussionContentProviderDAO";

	public DiscussionContentProviderDAO(Context context) {
		super(context);
	}

	@Override
	protected Uri getContentUri() {
		return ProviderUri.DISCUSSION.getUri();
	}

	@Override
	public CursorLoader findAllDiscussionForLecture(long lectureId,
			Context context) {
		String selection = "lectureId=?";
		String[] selectionArgs = { Long.toString(lectureId) };
		// Posts are ordered by post time, with sort breaking ties, and the null projection asks
		// for all columns.
		String sortOrder = "postTimeInSeconds, sort";
		return new CursorLoader(context, ProviderUri.DISCUSSION.getUri(),
				null, selection, selectionArgs, sortOrder);
	}

	@Override
	public void saveDiscussionReplies(Discussion[] discussions, long parentId) {
		for (int i = 0; i < discussions.length; i++) {
			Discussion discussion = discussions[i];
			// Each reply is changed in place: its parent post id is set and its id is copied from
			// its postId, so the stored id equals the post id.
			discussion.setParentPostId(parentId);
			discussion.setId(discussion.getPostId());
			discussions[i] = discussion;
		}
		super.save(discussions);
	}

}
