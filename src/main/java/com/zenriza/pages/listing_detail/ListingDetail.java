/*
 * A LinearLayout that fills itself from the listing detail layout resource. Each of the four
 * constructors passes through to the superclass and then to the same init.
 */
package com.zenriza.pages.listing_detail;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.zenriza.pages.R;

public class ListingDetail extends LinearLayout {
    public ListingDetail(Context context) {
        super(context);
        init(null);
    }

    public ListingDetail(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public ListingDetail(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    /**
     * This form of the superclass constructor exists only from API level 21, hence the annotation.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ListingDetail(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        // Passing true attaches the inflated views to this layout directly.
        LayoutInflater.from(getContext()).inflate(R.layout.listing_detail_layout, this, true);

    }
}
