package com.zenriza.craftsy.main.activity.adapter;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenriza.craftsy.main.R;
import com.zenriza.craftsy.main.db.DAOFactory;
import com.zenriza.craftsy.main.db.dao.LectureDAO;
import com.zenriza.craftsy.main.db.dao.NoteDAO;
import com.zenriza.craftsy.main.model.Note;
import com.zenriza.craftsy.main.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Lists notes and shows a lecture header above the first note of each run of notes with the same
 * lecture_id. Only neighbouring rows are compared, so the cursor must be ordered so that each
 * lecture's notes are contiguous.
 */
public class NoteCursorAdapter extends CursorAdapter {

	private LayoutInflater mInflater;
	/**
	 * Lecture id to lecture name, filled lazily by getLectureSectureHeaderTitle and kept for the
	 * adapter's lifetime.
	 */
	private Map<Long, String> mLectureTitleMap;
	private LectureDAO mLectureDAO;
	private NoteDAO mNoteDAO;
	AdapterView.OnItemClickListener mEditNoteListener;
	AdapterView.OnItemClickListener mDeleteNoteListener;

	@SuppressWarnings("deprecation")
	public NoteCursorAdapter(Context context, Cursor c, int flags) {
		super(context, c, flags);
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mLectureTitleMap = new HashMap<Long, String>();
		mLectureDAO = DAOFactory.getInstance().getLectureDAO(context);

	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		return mInflater.inflate(R.layout.notes_list_item, parent, false);
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {

		TextView lessonNumberTextView = (TextView) view
				.findViewById(R.id.section_header_lesson_number);
		TextView sectionHeaderTextView = (TextView) view
				.findViewById(R.id.section_header_name);
		View sectionHeaderDivider = view.findViewById(R.id.section_header_divider);
		TextView noteTextView = (TextView) view.findViewById(R.id.note);
		TextView timeTextView = (TextView) view.findViewById(R.id.time);

		String currentNoteSectionHeaderTitle = null;
		// Read before moving the cursor, because moveToPrevious changes the row that getLong reads
		// from.
		long currentNoteLectureId = cursor.getLong(cursor.getColumnIndex("lecture_id"));
		// Get the section header title (lecture name). If the current note's
		// lecture is the same as the previous note's lecture, we know this is the
		// same section. If the previous cursor was before the first
		// (representing this cursor is on the first) then we also know we need
		// to print our section header
		cursor.moveToPrevious();
		// True only when the current row is position 0, so the first note always gets a header.
		if (cursor.isBeforeFirst()) {
			// first note case
			currentNoteSectionHeaderTitle = getLectureSectureHeaderTitle(currentNoteLectureId);
		} else {
			long previousNoteLectureId = cursor.getLong(cursor.getColumnIndex("lecture_id"));
			if (previousNoteLectureId != currentNoteLectureId) {
				currentNoteSectionHeaderTitle = getLectureSectureHeaderTitle(currentNoteLectureId);
			}
		}

		// move back to where we were
		cursor.moveToNext();

		// Text and time are read only after moving back; reading them earlier would return the
		// previous row's values.
		String noteText = cursor.getString(cursor.getColumnIndex("text"));
		int timeInSeconds = cursor.getInt(cursor.getColumnIndex("time_in_seconds"));

		// Only display the section header on it if this note marks the starting
		// of a new section
		if (currentNoteSectionHeaderTitle == null) {
			// Row views are recycled, so the header must be hidden explicitly or a header from an
			// earlier row would stay visible.
			sectionHeaderTextView.setVisibility(View.GONE);
			lessonNumberTextView.setVisibility(View.GONE);
			sectionHeaderDivider.setVisibility(View.GONE);
		} else {
			sectionHeaderTextView.setVisibility(View.VISIBLE);
			lessonNumberTextView.setVisibility(View.VISIBLE);
			sectionHeaderDivider.setVisibility(View.VISIBLE);
			sectionHeaderTextView.setText(currentNoteSectionHeaderTitle);

			// Get the lesson number by getting it from the lecture. Sort starts
			// at zero so +1 it here
			int lessonNumber = mLectureDAO.findById(currentNoteLectureId).getSort() + 1;
			lessonNumberTextView.setText("LESSON " + lessonNumber);
		}


		noteTextView.setText(noteText);
		timeTextView.setText(StringUtils.formatTime(timeInSeconds));

		// set delete and edit ImageView listeners
		
		final ImageView editNoteIv = (ImageView) view
				.findViewById(R.id.edit_note_iv);
		
		// expand the touch region of this ImageView and ensure that the delegate view is also the parent view that instigates the onclick event
		view.post(new Runnable() {
			// Posted so it runs after layout, when getHitRect gives real bounds in the parent's
			// coordinates. The area grows 400 px up and down and 120 px to the left.
			public void run() {
				Rect hitRect = new Rect();
				editNoteIv.getHitRect(hitRect);
				hitRect.top -= 400;
				hitRect.bottom += 400;
				hitRect.left -= 120;
				
				TouchDelegate touchDelegate = new TouchDelegate(hitRect, editNoteIv);
				// getParent returns a ViewParent, and only a View can hold a TouchDelegate. A
				// parent keeps one delegate, so if both icons share a parent, the delete delegate
				// posted later replaces this one.
				if (View.class.isInstance(editNoteIv.getParent())) {
					((View) editNoteIv.getParent()).setTouchDelegate(touchDelegate);
				}
			}
		});
		
		mNoteDAO = DAOFactory.getInstance().getNoteDao();
		Note note = mNoteDAO.getEntity(cursor);
		// Position and note id are captured at bind time, and each rebind installs a new listener.
		editNoteIv.setOnClickListener(getEditNoteListener(cursor.getPosition(),
				note.getId()));

	
		final ImageView deleteNoteIv = (ImageView) view.findViewById(R.id.delete_note_iv);
		view.post(new Runnable() {
			public void run() {
				Rect hitRect = new Rect();
				deleteNoteIv.getHitRect(hitRect);
				hitRect.top -= 400;
				hitRect.bottom += 400;
				
				TouchDelegate touchDelegate = new TouchDelegate(hitRect, deleteNoteIv);
				if (View.class.isInstance(deleteNoteIv.getParent())) {
					((View) deleteNoteIv.getParent()).setTouchDelegate(touchDelegate);
				}
			}
		});
		
		deleteNoteIv.setOnClickListener(getDeleteNoteListener(
				cursor.getPosition(), note.getId()));
		
		
		
		
	}

	

	private View.OnClickListener getDeleteNoteListener(final int position,
			final Long noteID) {
		return new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// mDeleteNoteListener must be set before any click, and the AdapterView argument
				// is always null.
				mDeleteNoteListener.onItemClick(null, view, position, noteID);
			}
		};
	}

	private View.OnClickListener getEditNoteListener(final int position,
			final Long noteID) {
		return new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// mEditNoteListener must be set before any click, and the AdapterView argument is
				// always null.
				mEditNoteListener.onItemClick(null, view, position, noteID);
			}
		};
	}

	public void setEditNoteListener(AdapterView.OnItemClickListener mEditNoteListener) {
		this.mEditNoteListener = mEditNoteListener;
	}

	public void setDeleteNoteListener(AdapterView.OnItemClickListener mDeleteNoteListener) {
		this.mDeleteNoteListener = mDeleteNoteListener;
	}

	public String getLectureSectureHeaderTitle(long lectureId) {
		String title = mLectureTitleMap.get(lectureId);
		if (title == null) {
			title = mLectureDAO.findById(lectureId).getLectureName();
			// Add to local variable so we don't query the db over and over
			mLectureTitleMap.put(lectureId, title);
		}

		return title;
	}

}
