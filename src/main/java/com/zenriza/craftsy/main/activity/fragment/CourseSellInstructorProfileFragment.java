/*
 * Shows a course's instructor on the sell page: photo, name and description, plus a horizontal row
 * of other courses by the same instructor. onCreate settles which Course to show. onCreateView
 * fills the instructor views from that course, hides the recommendation row and queues a GET for
 * same-instructor courses on the shared Volley queue. When the response arrives it builds one
 * tracking record per item, reports them to the hosting CourseSellActivity, loads the adapter and
 * shows the row only if there are items. Tapping a recommended course opens either the course
 * experience or another sell page, using the tracking record at the same position.
 */
package com.zenriza.craftsy.main.activity.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.NetworkImageView;
import com.zenriza.craftsy.main.ApplicationClass;
import com.zenriza.craftsy.main.R;
import com.zenriza.craftsy.main.activity.CourseSellActivity;
import com.zenriza.craftsy.main.activity.ExoCourseExperienceActivity;
import com.zenriza.craftsy.main.activity.adapter.RecommendationRecyclerViewAdapter;
import com.zenriza.craftsy.main.manager.CourseManager;
import com.zenriza.craftsy.main.model.Course;
import com.zenriza.craftsy.main.model.Item;
import com.zenriza.craftsy.main.model.ItemRecoEventTrackingInformation;
import com.zenriza.craftsy.main.model.RecoResponseObject;
import com.zenriza.craftsy.main.utils.VolleySingleton;
import com.zenriza.craftsy.main.view.HorizontalSpaceItemDecoration;
import com.zenriza.craftsy.main.view.OnItemClickListener;
import com.zenriza.craftsy.main.web.DefaultQuietErrorListener;
import com.zenriza.craftsy.main.web.GsonRequest;
import com.zenriza.craftsy.main.web.RecoRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * Must be hosted by a CourseSellActivity: both onCreate and the response handler cast
 * getActivity() to that type.
 */
public class CourseSellInstructorProfileFragment extends Fragment {

    private static final String TAG = "CourseSellInstructorProfileFragment";

    /**
     * Argument key for the course id that newInstance stores and onCreate reads.
     */
    private static final String ARGUMENT_COURSE_ID = "course_id";
    /**
     * Saved-state key for the whole Course parcelable, written only when mCourse is non-null.
     */
    private static final String SAVED_STATE_COURSE = "saved_state_course";

    public NetworkImageView mInstructorImageView;

    public TextView mInstructorNameTextView;

    public TextView mDescriptionTextView;

    private TextView mRecommendationTitleTextView;

    private RecyclerView mRecommendationRecyclerView;
    private RecommendationRecyclerViewAdapter mRecommendationRecyclerViewAdapter;
    /**
     * One tracking record per recommended item, in the same order as the adapter's items, so
     * adapter position i maps to entry i. It stays null until the first response arrives.
     */
    private List<ItemRecoEventTrackingInformation> mCurrentRecoTrackingInfoList;
    private String mCurrentRecoConversionEventId = "";

    /**
     * Stays 0 if no arguments were given. It is used only for the fallback CourseManager lookup.
     */
    private long mCourseId = 0;

    /**
     * The course whose instructor is shown. onCreateView dereferences it, so it must be resolved
     * by the time onCreate finishes.
     */
    private Course mCourse;

    public CourseSellInstructorProfileFragment() {

    }

    /**
     * The id goes into the arguments Bundle, so it survives the framework recreating the fragment.
     */
    public static CourseSellInstructorProfileFragment newInstance(long courseId) {
        CourseSellInstructorProfileFragment fragment = new CourseSellInstructorProfileFragment();
        Bundle args = new Bundle();
        args.putLong(ARGUMENT_COURSE_ID, courseId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mCourseId = getArguments().getLong(ARGUMENT_COURSE_ID);
        }

        // The activity's current course is the first choice. The cast throws if the host is any
        // other activity.
        mCourse = ((CourseSellActivity) getActivity()).getCurrentCourse();

        // A course saved in a previous instance overrides the activity's current course.
        if (savedInstanceState != null && savedInstanceState.containsKey(SAVED_STATE_COURSE)) {
            mCourse = savedInstanceState.getParcelable(SAVED_STATE_COURSE);
        }

        // Lookup by id is the last resort, used only when neither the activity nor saved state
        // supplied a course.
        if (mCourse == null) {
            mCourse = CourseManager.getInstance().findCourseById(mCourseId);
        }

        Log.d(TAG, "Course id " + mCourse.getId());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_course_sell_instructor_profile, container, false);

        mInstructorImageView = (NetworkImageView) layout.findViewById(R.id.instructor_image);
        mInstructorNameTextView = (TextView) layout.findViewById(R.id.instructor_name_text);
        mDescriptionTextView = (TextView) layout.findViewById(R.id.description_text);

        // The image is fetched through the app-wide Volley ImageLoader rather than a per-view
        // loader.
        mInstructorImageView.setImageUrl(mCourse.getInstructorImageUrl(),
                VolleySingleton.getInstance(getActivity().getApplicationContext()).getImageLoader());
        mInstructorNameTextView.setText(mCourse.getInstructorName());
        mDescriptionTextView.setText(mCourse.getInstructorDescription());

        TextView recommendationLabel = (TextView) layout.findViewById(R.id.recommendation_text_label);
        // The leading space separates the label text from the name. The span covers the whole
        // string, so for the name "Ann" it covers " Ann", indices 0 to 4.
        Spannable recommendationLabelSpannable = new SpannableString(" " + mCourse.getInstructorName());
        int craftsyGreyDarkColor = getResources().getColor(R.color.craftsy_grey_dark);

        recommendationLabelSpannable.setSpan(new ForegroundColorSpan(craftsyGreyDarkColor),
                0,
                recommendationLabelSpannable.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        // setText followed by append keeps the label text uncoloured and colours only the appended
        // name.
        recommendationLabel.setText(getResources().getString(R.string.other_classes_by));
        recommendationLabel.append(recommendationLabelSpannable);

        // This looks up the same view id as recommendationLabel, so setRecoVisibility hides or
        // shows the label together with the list.
        mRecommendationTitleTextView = (TextView) layout.findViewById(R.id.recommendation_text_label);

        mRecommendationRecyclerView = (RecyclerView) layout.findViewById(R.id.recommendation_recycler_view);

        // A horizontal list that is not reversed, so items run left to right.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        mRecommendationRecyclerView.setLayoutManager(layoutManager);

        mRecommendationRecyclerViewAdapter = new RecommendationRecyclerViewAdapter(getActivity());
        mRecommendationRecyclerView.setAdapter(mRecommendationRecyclerViewAdapter);

        // 24dp is converted to pixels for the current screen. At a density of 1.5 that gives 36,
        // and the int cast drops any fraction.
        mRecommendationRecyclerView.addItemDecoration(new HorizontalSpaceItemDecoration((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                24,
                getResources().getDisplayMetrics())));

        // The section stays hidden until a response with at least one item arrives. A failed or
        // empty request leaves it hidden.
        setRecoVisibility(View.GONE);

        String hostUrl = ApplicationClass.hostUrl;
        // With course id 42 and pfsId 7 this builds hostUrl +
        // "/ws/resource/course/42/sameInstructor?productForSaleId=7".
        StringBuilder url = new StringBuilder()
                .append(hostUrl)
                .append("/ws/resource/course/")
                .append(mCourse.getId())
                .append("/sameInstructor")
                .append("?productForSaleId=")
                .append(Long.toString(mCourse.getPfsId()));

        // Errors go to DefaultQuietErrorListener. On failure onResponse never runs, so the row
        // stays hidden.
        GsonRequest<RecoResponseObject> request = new RecoRequest(Request.Method.GET, url.toString(), null,
                new Response.Listener<RecoResponseObject>() {
                    @Override
                    public void onResponse(RecoResponseObject response) {
                        Log.d(TAG, ("Got reco response."));
                        mCurrentRecoTrackingInfoList = new ArrayList<>();
                        // Every item is cast to Course, so a response holding any other Item type
                        // would throw here. Tracking records the pfsId, not the item id.
                        for (Item i : response.getItems()) {
                            ItemRecoEventTrackingInformation itemRecoTrackingInfo = new ItemRecoEventTrackingInformation();
                            long itemId = ((Course) i).getPfsId();
                            itemRecoTrackingInfo.setItemId(itemId);
                            itemRecoTrackingInfo.setType("COURSE");
                            mCurrentRecoTrackingInfoList.add(itemRecoTrackingInfo);
                        }


                        // The fragment may have been detached by the time the response arrives. In
                        // that case tracking is skipped, but the adapter is still filled.
                        if (getActivity() != null) {
                            // Attach tracking info
                            ((CourseSellActivity) getActivity()).trackRecoItems("SELL_PAGE_INSTRUCTOR_OTHER_CLASSES", mCurrentRecoTrackingInfoList);
                        }

                        mRecommendationRecyclerViewAdapter.setItems(response.getItems());
                        mRecommendationRecyclerViewAdapter.notifyDataSetChanged();
                        // An empty item list keeps the row hidden.
                        setRecoVisibility(response.getItems().isEmpty() ? View.GONE : View.VISIBLE);
                    }

                }, new DefaultQuietErrorListener(TAG));

        // The tag lets the shared queue cancel these requests by TAG.
        request.setTag(TAG);
        VolleySingleton.getInstance(getActivity().getApplicationContext()).getRequestQueue().add(request);
        mRecommendationRecyclerViewAdapter.setOnItemClickListener(getRecommendationOnItemClickListener());

        return layout;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mCourse != null) {
            outState.putParcelable(SAVED_STATE_COURSE, mCourse);
        }
    }

    /**
     * Builds the tap handler for recommended items. Items that are not Course instances are
     * ignored.
     */
    public OnItemClickListener<Item> getRecommendationOnItemClickListener() {
        return new OnItemClickListener<Item>() {
            @Override
            public void onItemClick(Item item, int position) {
                if (item instanceof Course) {
                    // Enrolled courses open the course experience by id. Other courses open a
                    // fresh sell page carrying the Course parcelable.
                    if (CourseManager.getInstance().isEnrolledInCourse(item.getId())) {
                        Bundle bundleParams = new Bundle();
                        bundleParams.putLong("CURRENT_COURSE_ID", item.getId());

                        Intent intent = new Intent(getActivity(), ExoCourseExperienceActivity.class);
                        intent.putExtras(bundleParams);

                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getActivity(), CourseSellActivity.class);
                        intent.putExtra("intent_param_course_parsable", (Course) item);
                        // The adapter position indexes the tracking list built in onResponse. The
                        // conversion event id is attached only when it is non-null and non-empty.
                        String recoConversionEventId = mCurrentRecoTrackingInfoList.get(position).getRecoConversionEventId();
                        if (recoConversionEventId != null && !recoConversionEventId.isEmpty()) {
                            intent.putExtra("reco_conversion_event_id", recoConversionEventId);
                        }
                        startActivity(intent);
                        // The new sell page slides in from the bottom while the current screen's
                        // exit uses the do_nothing animator.
                        getActivity().overridePendingTransition(R.animator.trans_bottom_in, R.animator.do_nothing);
                    }
                }
            }

        };
    }

    /**
     * Shows or hides the list and its title label together. It must be called after onCreateView
     * has bound both views.
     */
    public void setRecoVisibility(int visibility) {
        mRecommendationRecyclerView.setVisibility(visibility);
        mRecommendationTitleTextView.setVisibility(visibility);
    }
}
