/*
 * Builds the Overview tab from the course that the host CourseSellActivity returns, not from a
 * course it loads itself. The play button swaps the picture for a VideoView that plays the
 * course's stream URL. stopPlayingVideoAndReset swaps them back, and it runs on every pause and
 * can also be called from outside. The three view fields are the state that the click handler and
 * the reset share.
 */
package com.zenriza.craftsy.main.activity.fragment;

import android.app.Fragment;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.android.volley.toolbox.NetworkImageView;
import com.zenriza.craftsy.main.R;
import com.zenriza.craftsy.main.activity.CourseSellActivity;
import com.zenriza.craftsy.main.model.Course;
import com.zenriza.craftsy.main.utils.VolleySingleton;

/**
 * The Overview tab of the course sell page: the course's picture (its preview video plays in its
 * place), title, instructor, rating and description, from the course the activity shows.
 */
public class CourseSellFragment extends Fragment {

    private static final String ARGUMENT_COURSE_ID = "course_id";
    private static final String ARGUMENT_RECO_CONVERSION_EVENT_ID = "reco_conversion_event_id";

    /**
     * These views are kept in fields so that the click listener and stopPlayingVideoAndReset can
     * switch their visibility after onCreateView has returned.
     */
    private NetworkImageView mImageView;
    private VideoView mVideoView;
    private Button mPlayButton;

    public static CourseSellFragment newInstance(long courseId, String recoConversionEventId) {
        CourseSellFragment fragment = new CourseSellFragment();
        Bundle args = new Bundle();
        args.putLong(ARGUMENT_COURSE_ID, courseId);
        args.putString(ARGUMENT_RECO_CONVERSION_EVENT_ID, recoConversionEventId);
        // Values set as arguments are saved by Android and restored with the fragment when it is
        // recreated, unlike constructor parameters.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_course_sell, container, false);
        // The host must be a CourseSellActivity, or this cast throws.
        final Course course = ((CourseSellActivity) getActivity()).getCurrentCourse();
        mImageView = (NetworkImageView) layout.findViewById(R.id.course_sell_image);
        mVideoView = (VideoView) layout.findViewById(R.id.course_sell_video);
        mPlayButton = (Button) layout.findViewById(R.id.course_sell_play_button);
        mImageView.setImageUrl(course.getImageUrlBig(),
                VolleySingleton.getInstance(getActivity().getApplicationContext()).getImageLoader());
        ((TextView) layout.findViewById(R.id.course_sell_title_text)).setText(course.getTitle());
        ((TextView) layout.findViewById(R.id.course_sell_instructor_text))
                .setText("with " + course.getInstructorName());
        ((RatingBar) layout.findViewById(R.id.course_sell_rating_bar)).setRating((float) course.getAverageRating());
        ((TextView) layout.findViewById(R.id.course_sell_description_text)).setText(course.getDescription());

        // Courses without a preview show only the picture.
        if (course.getStreamUrl() == null) {
            // Hiding the button when there is no stream URL keeps the click handler below, which
            // parses that URL, from ever running for such a course.
            mPlayButton.setVisibility(View.GONE);
        }
        mPlayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // INVISIBLE rather than GONE keeps the picture's space in the layout while the
                // video is shown.
                mImageView.setVisibility(View.INVISIBLE);
                mPlayButton.setVisibility(View.GONE);
                mVideoView.setVisibility(View.VISIBLE);
                mVideoView.setVideoURI(Uri.parse(course.getStreamUrl()));
                mVideoView.start();
            }
        });
        return layout;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen stops playback and restores the picture, so the play button is shown
        // again when the user comes back.
        stopPlayingVideoAndReset();
    }

    /**
     * Stops the preview and puts the picture and play button back.
     */
    public void stopPlayingVideoAndReset() {
        // Returns early when no views exist yet, before onCreateView, or when no video is showing,
        // so calling it on a fresh or idle fragment does nothing.
        if (mVideoView == null || mVideoView.getVisibility() != View.VISIBLE) return;
        mVideoView.stopPlayback();
        mVideoView.setVisibility(View.GONE);
        mImageView.setVisibility(View.VISIBLE);
        mPlayButton.setVisibility(View.VISIBLE);
    }
}
