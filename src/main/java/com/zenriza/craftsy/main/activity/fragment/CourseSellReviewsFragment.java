/*
 * Shows the reviews of one course. onCreate settles which course to show, and onCreateView builds
 * a rating header from that course's totals and starts a cursor loader. The list rows come only
 * from that loader's cursor. onStart asks the server for the review array under the course id, and
 * the background listener stores the reviews through CourseReviewManager while the other success
 * listener only logs. Requests carry TAG, so onStop can cancel whatever is still pending.
 */
package com.zenriza.craftsy.main.activity.fragment;

import android.app.LoaderManager;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.zenriza.craftsy.main.ApplicationClass;
import com.zenriza.craftsy.main.R;
import com.zenriza.craftsy.main.activity.CourseSellActivity;
import com.zenriza.craftsy.main.activity.adapter.CourseReviewListAdapter;
import com.zenriza.craftsy.main.manager.CourseManager;
import com.zenriza.craftsy.main.manager.CourseReviewManager;
import com.zenriza.craftsy.main.model.Course;
import com.zenriza.craftsy.main.model.CourseReview;
import com.zenriza.craftsy.main.utils.VolleySingleton;
import com.zenriza.craftsy.main.web.DefaultQuietErrorListener;
import com.zenriza.craftsy.main.web.GsonRequest;

public class CourseSellReviewsFragment extends BaseCraftsyFragment implements
		LoaderManager.LoaderCallbacks<Cursor> {

	/**
	 * Besides logging, TAG tags each review request so that cancelAll(TAG) in onStop matches it.
	 */
	private static final String TAG = CourseSellReviewsFragment.class
			.getSimpleName();

	private static final String ARGUMENT_COURSE_ID = "course_id";
	private static final String SAVED_STATE_COURSE = "saved_state_course";

	private ListView mListView;
	private CourseReviewListAdapter mCourseReviewListAdapter;

	private long mCourseId;
	private Course mCourse;

	/**
	 * The id goes into the arguments so that it survives recreation; onCreate uses it only as a
	 * fallback lookup when neither the activity nor saved state supplies a course.
	 */
	public static CourseSellReviewsFragment newInstance(long courseId) {
		CourseSellReviewsFragment f = new CourseSellReviewsFragment();
		Bundle args = new Bundle();
		args.putLong(ARGUMENT_COURSE_ID, courseId);
		f.setArguments(args);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		/*
		 * get passed arguments or saved ones
		 */
		if (getArguments() != null) {
			mCourseId = getArguments().getLong(ARGUMENT_COURSE_ID);
		}
		// The course comes from the host activity, then saved state overrides it, and only if both
		// are null it is looked up by the argument id. It must end up non-null because
		// mCourse.getId() is used in onStart. The host must be a CourseSellActivity or the cast
		// fails.
		mCourse = ((CourseSellActivity) getActivity()).getCurrentCourse();
		if (savedInstanceState != null
				&& savedInstanceState.containsKey(SAVED_STATE_COURSE)) {
			mCourse = savedInstanceState.getParcelable(SAVED_STATE_COURSE);
		}
		if (mCourse == null) {
			mCourse = CourseManager.getInstance().findCourseById(mCourseId);
		}
	}

	@Override
	public void onStart() {
		super.onStart();

		// get course review from network
		String url = ApplicationClass.hostUrl + "/ws/resource/course/"
				+ mCourse.getId() + "/review" ;
		// The response is parsed straight into CourseReview[]; errors go to
		// DefaultQuietErrorListener under TAG. The list is not filled from this response but from
		// the stored copy that the loader reads.
		GsonRequest<CourseReview[]> gsonRequest = new GsonRequest<CourseReview[]>(
				Method.GET, url, CourseReview[].class,
				getReviewSuccessBackgroundListener(),
				getReviewSuccessListener(), new DefaultQuietErrorListener(TAG));
		// Must match the tag cancelled in onStop, or a stopped fragment would still get callbacks.
		gsonRequest.setTag(TAG);
		VolleySingleton.getInstance(getActivity().getApplicationContext())
				.getRequestQueue().add(gsonRequest);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(
				R.layout.fragment_course_sell_reviews, container, false);

		/*
		 * set up listview, messages will be updated from cursor
		 */
		mListView = (ListView) rootView.findViewById(R.id.reviews_list_view);
		mCourseReviewListAdapter = new CourseReviewListAdapter(getActivity(),
				null, true);

		/*
		 * set up header
		 */
		View header = inflater.inflate(R.layout.list_header_course_review,
				null);
		// The header is passed as not selectable (last argument false) and is added before
		// setAdapter.
		mListView.addHeaderView(header, null, false);
		mListView.setDividerHeight(0);
		RatingBar ratingBar = (RatingBar) header
				.findViewById(R.id.rating_bar);
		TextView ratingCountText = (TextView) header
				.findViewById(R.id.rating_count_text);
		TextView ratingText = (TextView) header
				.findViewById(R.id.rating_text);
		ratingBar.setRating((float) mCourse.getAverageRating());
		// For example, 12 ratings gives "(12 total)".
		ratingCountText
				.setText("(" + mCourse.getNumberRatings() + " total)");
		// An average of 4.3333 becomes "4.33 out of 5 stars"; with zero ratings the text is left
		// blank and the average is not shown.
		if (mCourse.getNumberRatings() != 0) {
			ratingText.setText(String.format("%.2f out of 5 stars", mCourse.getAverageRating()));
		} else {
			ratingText.setText(""); // do not show anything if there is no rating
		}

		View emptyStateView = rootView.findViewById(R.id.empty_view);
		// The empty view stands in for the list while the adapter reports no rows, including
		// before the loader first delivers.
		mListView.setEmptyView(emptyStateView);
		mListView.setAdapter(mCourseReviewListAdapter);
		// Loader id 0; onCreateLoader builds it from mCourse's id, not from mCourseId.
		getLoaderManager().initLoader(0, null, this);
		return rootView;
	}

	@Override 
	public void onStop() {
		super.onStop();
		VolleySingleton.getInstance(getActivity().getApplicationContext()).getRequestQueue().cancelAll(TAG);
	}
	
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		// Read back in onCreate, where it takes priority over the course from the host activity.
		savedInstanceState.putParcelable(SAVED_STATE_COURSE, mCourse);
	}

	private GsonRequest.BackgroundListener<CourseReview[]> getReviewSuccessBackgroundListener() {
		// The id is captured when the request is built, so the save uses the id that the request
		// was made for.
		final long courseId = mCourse.getId();
		return new GsonRequest.BackgroundListener<CourseReview[]>() {
			@Override
			public void doInBackground(CourseReview[] result) {
				CourseReviewManager.getInstance().save(result, courseId);
			}
		};
	}
	
	private Response.Listener<CourseReview[]> getReviewSuccessListener() {
		return new Response.Listener<CourseReview[]>() {
			@Override
			public void onResponse(CourseReview[] result) {
				Log.i(TAG, "Get course reviews request completed successfully");
			}
		};
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, final Bundle arg) {
		Log.d(TAG, "creating cursor loader with" + mCourse.getId());
		return CourseReviewManager.getInstance().findAllCursorLoaderForCourseId(mCourse.getId());
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
		// swapCursor hands back the old cursor without closing it; the loader owns its cursors.
		mCourseReviewListAdapter.swapCursor(data);
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		// Drops the reference so the adapter no longer reads a cursor that the loader is
		// releasing.
		mCourseReviewListAdapter.swapCursor(null);
	}

}
