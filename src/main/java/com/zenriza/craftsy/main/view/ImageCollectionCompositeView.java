/*
 * Composite view that pages through product images in a ViewPager with an n/total label and can
 * optionally let each page zoom. setProductAssets builds a nested PagerAdapter whose pages are
 * frames holding a spinner and an image loaded through the shared Volley ImageLoader. The page
 * listener added in init keeps the label current and reports the selected asset. With zoom off,
 * onMeasure derives the height from the width and a 4:3 default ratio. Zoom mode and click
 * listeners are handed to the adapter only once it exists, so call order matters.
 */
package com.zenriza.craftsy.main.view;

import android.content.Context;
import android.graphics.Point;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.zenriza.craftsy.main.ApplicationClass;
import com.zenriza.craftsy.main.R;
import com.zenriza.craftsy.main.model.ProductAsset;
import com.zenriza.craftsy.main.utils.VolleySingleton;

import java.util.List;

public class ImageCollectionCompositeView extends RelativeLayout{

    private static final String TAG=ImageCollectionCompositeView.class.getSimpleName();

    public ImageCollectionCompositeView(Context context) {

        this(context,null);
    }

    public ImageCollectionCompositeView(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    /**
     * Both shorter constructors chain here, so init inflates the children exactly once per
     * instance.
     */
    public ImageCollectionCompositeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

    }

    private ViewPager mViewPager;
    private TextView mPageTextView;
    private TouchImageAdapter mTouchImageAdapter;
    /**
     * Optional; the page listener calls it with the selected asset and its index.
     */
    private ItemSelectedListener mItemSelectedListener;
    /**
     * Width and height parts of the ratio that onMeasure uses when zoom is off.
     */
    private int mAspectRatioWidth=4;
    private int mAspectRatioHeight=3;
    /**
     * Read when setProductAssets builds the adapter and on every measure, so set it before
     * supplying assets.
     */
    private boolean mZoomEnabled=false;
    /**
     * The same list the adapter was built with, unless setmAssets later swaps this reference
     * alone.
     */
    private List<ProductAsset> mAssets;

    private void init(){
        // Inflated children are attached to this view, so the lookups below search them.
        LayoutInflater.from(getContext()).inflate(R.layout.image_collection_composite_view, this, true);
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        mPageTextView = (TextView) findViewById(R.id.page_indicator_text);
        // addOnPageChangeListener adds to any other page listeners instead of replacing them.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Nothing is updated until setProductAssets has created an adapter.
                if(mTouchImageAdapter != null) {
                    setTextViewPageCount(i, mTouchImageAdapter.getCount());
                    if(mItemSelectedListener != null){
                        mItemSelectedListener.onItemSelected(mAssets.get(i),i);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    public void setProductAssets(List<ProductAsset> assets){
        mAssets =assets;
        // The adapter captures mZoomEnabled now, so later zoom changes do not alter its pages; a
        // click listener set on an earlier adapter is not carried over.
        mTouchImageAdapter = new TouchImageAdapter(assets,mZoomEnabled);
        mViewPager.setAdapter(mTouchImageAdapter);
        // The label starts at 1/count, for example 1/5 for five assets.
        setTextViewPageCount(0,mTouchImageAdapter.getCount());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With zoom off, width 1080 and the 4:3 default give height 1080*3/4 = 810, and integer
        // division drops any remainder. With zoom on, the parent's specs pass through unchanged.
        if(!mZoomEnabled) {
            int widthSize=MeasureSpec.getSize(widthMeasureSpec);
            int heightSize= (mAspectRatioHeight * widthSize) / mAspectRatioWidth;
            widthMeasureSpec=MeasureSpec.makeMeasureSpec(widthSize,MeasureSpec.EXACTLY);
            heightMeasureSpec=MeasureSpec.makeMeasureSpec(heightSize,MeasureSpec.EXACTLY);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
        else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Creates one page per asset on demand; ViewPager adds and removes the returned frames through
     * instantiateItem and destroyItem.
     */
    static class TouchImageAdapter extends PagerAdapter {

        private List<ProductAsset> mAssets;
        /**
         * Read at click time, so setting it after pages exist still affects them.
         */
        private AdapterView.OnItemClickListener mOnItemClickListener;
        private boolean mEnableZoom=false;

        public TouchImageAdapter(List<ProductAsset> assets, boolean enableZoom) {
            this.mAssets = assets;
            this.mEnableZoom =enableZoom;
        }

        @Override
        public int getCount() {
            return mAssets.size();
        }

        @Override
        public View instantiateItem(ViewGroup container, final int position) {
            final FrameLayout frame=new FrameLayout(container.getContext());
            FrameLayout.LayoutParams frameLayoutParams=new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT);
            frameLayoutParams.gravity= Gravity.CENTER;
            frame.setLayoutParams(frameLayoutParams);

            FrameLayout.LayoutParams layoutParams=new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);

            ProgressBar progressBar=new ProgressBar(container.getContext());
            progressBar.setIndeterminate(true);
            layoutParams.gravity=Gravity.CENTER;
            progressBar.setLayoutParams(layoutParams);
            // With zoom on, the page uses TouchImageView; in either case the image view is added
            // after the spinner and is drawn over it.
            final ImageView imageView= mEnableZoom?new TouchImageView(container.getContext()):new ImageView(container.getContext());
            // The placeholder stays until a bitmap arrives, and remains if loading fails.
            imageView.setImageResource(R.drawable.transparent_rectangle);
            frame.addView(progressBar);
            frame.addView(imageView);

            Display display =((WindowManager) ApplicationClass.getInstance().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            Point size=new Point();
            display.getSize(size);
            // Both decode limits use the display's shorter side, so a 1080 x 1920 screen requests
            // at most 1080 x 1080.
            int width=size.x<size.y?size.x:size.y;
            Log.d(TAG,"display lesser dim px:"+width);

            VolleySingleton.getInstance(container.getContext().getApplicationContext()).getImageLoader().get(mAssets.get(position).getLargeImageUrl(), new ImageLoader.ImageListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    Log.e(TAG,"Image Load Error: "+volleyError.getMessage());
                }

                @Override
                public void onResponse(ImageLoader.ImageContainer imageContainer, boolean b) {
                    // Volley may first call onResponse immediately with a null bitmap when the
                    // image is not cached, which this check skips.
                    if(imageContainer.getBitmap()!=null){
                        Log.d(TAG,"ImageLoaded");
                        imageView.setImageBitmap(imageContainer.getBitmap());
                    }
                }
            },width,width);
            container.addView(frame, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            frame.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(mOnItemClickListener!=null){
                        // The frame is passed as the clicked view, with null for the parent and 0
                        // for the id.
                        mOnItemClickListener.onItemClick(null,frame,position,0);
                    }
                }
            });
            return frame;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The object is the frame returned by instantiateItem, which isViewFromObject matches
            // by identity.
            container.removeView((View) object);
        }

        public void setOnItemClickedListener(AdapterView.OnItemClickListener onItemClickedListener) {
            this.mOnItemClickListener = onItemClickedListener;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }
    }

    public interface ItemSelectedListener{
        void onItemSelected(ProductAsset item, int pos);
    }

    private void setTextViewPageCount(int currentPageIndex, int totalPages){
        // Converts the zero-based index to a one-based label: index 2 of 5 shows 3/5.
        mPageTextView.setText((currentPageIndex+1)+"/"+totalPages);
    }

    public void setOnImageClickListener(AdapterView.OnItemClickListener onItemClickListener){
        // Requires setProductAssets first, because the adapter it forwards to is created there.
        mTouchImageAdapter.setOnItemClickedListener(onItemClickListener);

    }

    public void setPageTextViewOnClickListener(OnClickListener onClickListener){
        mPageTextView.setOnClickListener(onClickListener);
    }

    public void setCurrentItem(int position){
        // true requests a smooth scroll; the page listener then updates the label.
        mViewPager.setCurrentItem(position,true);
    }
    public int getCurrentItem(){
        return mViewPager.getCurrentItem();
    }

    public int getmAspectRatioWidth() {
        return mAspectRatioWidth;
    }

    public void setmAspectRatioWidth(int mAspectRatioWidth) {
        this.mAspectRatioWidth = mAspectRatioWidth;
    }

    public int getmAspectRatioHeight() {
        return mAspectRatioHeight;
    }

    public void setmAspectRatioHeight(int mAspectRatioHeight) {
        this.mAspectRatioHeight = mAspectRatioHeight;
    }

    public ViewPager getmViewPager() {
        return mViewPager;
    }

    public void setmViewPager(ViewPager mViewPager) {
        this.mViewPager = mViewPager;
    }

    public TextView getmPageTextView() {
        return mPageTextView;
    }

    public void setmPageTextView(TextView mPageTextView) {
        this.mPageTextView = mPageTextView;
    }

    public TouchImageAdapter getmTouchImageAdapter() {
        return mTouchImageAdapter;
    }

    public void setmTouchImageAdapter(TouchImageAdapter mTouchImageAdapter) {
        this.mTouchImageAdapter = mTouchImageAdapter;
    }

    public ItemSelectedListener getmItemSelectedListener() {
        return mItemSelectedListener;
    }

    public void setmItemSelectedListener(ItemSelectedListener mItemSelectedListener) {
        this.mItemSelectedListener = mItemSelectedListener;
    }

    public boolean ismZoomEnabled() {
        return mZoomEnabled;
    }

    public void setmZoomEnabled(boolean mZoomEnabled) {
        // Affects measuring at once, but changes the adapter's image type only at the next
        // setProductAssets.
        this.mZoomEnabled = mZoomEnabled;
    }

    public List<ProductAsset> getmAssets() {
        return mAssets;
    }

    public void setmAssets(List<ProductAsset> mAssets) {
        // Changes the list the page listener reads from, not the adapter's list.
        this.mAssets = mAssets;
    }
}
