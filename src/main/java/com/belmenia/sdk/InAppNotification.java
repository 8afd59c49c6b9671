/*
 * Built through Builder, which copies its fields once into the immutable notification. show must
 * run on the activity's UI thread. It inflates the banner into the activity's content view and
 * starts an optional image download on the SDK's executor queue. It then makes a tap remove the
 * banner before the click listener runs, adds the banner and finally calls the show listener. The
 * decoded image is posted back to the UI thread when the download finishes.
 */
package com.belmenia.sdk;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belmenia.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * A banner shown at the top of an activity's content. A tap removes it and calls the click
 * listener.
 */
public class InAppNotification {
    private final Activity activity;
    private final String title;
    private final String text;
    private final String imageUrl;
    private final OnShowListener onShowListener;
    private final View.OnClickListener onClickListener;

    private InAppNotification(Builder builder) {
        activity = builder.activity;
        title = builder.title;
        text = builder.text;
        imageUrl = builder.imageUrl;
        onShowListener = builder.onShowListener;
        onClickListener = builder.onClickListener;
    }

    public void show() {
        final ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        // Passing false for attachToRoot gives the view the parent's layout params without
        // attaching it, so it can be filled in before addView below.
        final View view = activity.getLayoutInflater().inflate(R.layout.carnival_in_app_notification, content, false);
        ((TextView) view.findViewById(R.id.carnival_in_app_title)).setText(title);
        ((TextView) view.findViewById(R.id.carnival_in_app_text)).setText(text);
        // A null or empty URL skips the download, and the image view keeps the visibility the
        // layout gives it.
        if (!TextUtils.isEmpty(imageUrl)) {
            loadImage((ImageView) view.findViewById(R.id.carnival_in_app_image));
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The banner is removed before the listener runs. With no click listener, a tap
                // only dismisses the banner.
                content.removeView(view);
                if (onClickListener != null) {
                    onClickListener.onClick(v);
                }
            }
        });
        content.addView(view);
        if (onShowListener != null) {
            // Called after addView, so the banner is already in the view hierarchy when the
            // listener runs.
            onShowListener.onShow(this);
        }
    }

    private void loadImage(final ImageView imageView) {
        // The network read runs on the SDK's executor so the UI thread does not block while the
        // image downloads.
        Carnival.getInstance().getExecutorQueue().submit(new Runnable() {
            @Override
            public void run() {
                try (InputStream in = new URL(imageUrl).openStream()) {
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    // Views may only be changed on the UI thread, so the decoded bitmap is posted
                    // back, and the image view is made visible only once it has a bitmap.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            imageView.setImageBitmap(bitmap);
                            imageView.setVisibility(View.VISIBLE);
                        }
                    });
                } catch (IOException e) {
                    // A failed download leaves the banner showing without its image.
                    Carnival.getLogger().w("Carnival", "Failed to load in-app image " + imageUrl + ": " + e.getLocalizedMessage());
                }
            }
        });
    }

    public interface OnShowListener {
        void onShow(InAppNotification inAppNotification);
    }

    /**
     * The activity is required up front. Every other field is optional and stays null until it is
     * set.
     */
    public static class Builder {
        private final Activity activity;
        private String title;
        private String text;
        private String imageUrl;
        private OnShowListener onShowListener;
        private View.OnClickListener onClickListener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        public Builder setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public Builder setOnShowListener(OnShowListener onShowListener) {
            this.onShowListener = onShowListener;
            return this;
        }

        public Builder setOnClickListener(View.OnClickListener onClickListener) {
            this.onClickListener = onClickListener;
            return this;
        }

        public InAppNotification build() {
            return new InAppNotification(this);
        }
    }
}
