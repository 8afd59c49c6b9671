/*
 * Binds a mixed gallery list to a RecyclerView: sub-gallery cards first, then, when there are any
 * sub-galleries, a header row naming the current gallery, then the gallery's items (categories,
 * courses, product kinds PFS and PFSG, or a progress row). getItemForPosition maps each adapter
 * position onto those three regions, and getItemViewType, onBindViewHolder and the item count all
 * depend on that same mapping. onBindViewHolder fills each holder's text, prices, label and paint
 * chips, and loads its image through the shared Volley ImageLoader with a placeholder and fade-in.
 * Each bind also starts a look-ahead request for the next position's image, and only one
 * look-ahead request is kept at a time. Grid margins and a doubled first card are applied when
 * galleries are shown two per row.
 */
package com.zenriza.craftsy.main.activity.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.zenriza.craftsy.main.R;
import com.zenriza.craftsy.main.manager.CourseManager;
import com.zenriza.craftsy.main.model.Course;
import com.zenriza.craftsy.main.model.EcomOptionItem;
import com.zenriza.craftsy.main.model.GalleryResults;
import com.zenriza.craftsy.main.model.Item;
import com.zenriza.craftsy.main.model.ItemType;
import com.zenriza.craftsy.main.model.Product;
import com.zenriza.craftsy.main.utils.StringUtils;
import com.zenriza.craftsy.main.utils.VolleySingleton;
import com.zenriza.craftsy.main.view.PaintChipView;

public class GalleryItemRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View-type codes checked before any ItemType.values() lookup; every other view type is read
     * as an index into ItemType.values().
     */
    public static int ITEM_TYPE_HEADER = 100;
    public static int ITEM_TYPE_PROGRESS = 101;
    /**
     * The one pending look-ahead request for the image of the position after the last bound one;
     * each bind cancels it before starting a new one.
     */
    ImageLoader.ImageContainer mNextImageContainer;

    Context mContext;

    /**
     * Source of both the sub-gallery list and the item list; every position lookup reads it live,
     * so its lists must not change without the adapter being notified.
     */
    GalleryResults mGalleryResults;
    String mGalleryType;
    /**
     * Only the value 2 turns on the two-column margins in setEvenPaddingForGridLayout; a value
     * above 1 also lowers the product chip limit when a struck-through price is shown.
     */
    int mGalleryItemsPerRow;
    /**
     * Course cards get grid margins only when this is 2.
     */
    int mProductItemsPerRow;

    /**
     * Pixel sizes computed once from the screen density in the constructor; the 6dp value serves
     * as card margin, gutter and corner radius.
     */
    int mHeight_150dp, mHeight_100dp, mPadding_6dp;

    private static String TAG = "GalleryItemRecyclerViewAdapter";

    /**
     * Holder for category and sub-gallery cards; it implements ItemViewHolder so the shared image
     * loading and grid-margin code can work on it.
     */
    public static class CategoryViewHolder extends RecyclerView.ViewHolder implements ItemViewHolder {
        public ImageLoader.ImageContainer imageContainer;
        ImageView imageView;
        TextView titleText;

        CardView card;
        String tag;

        /**
         * Layout height of the image as inflated, kept so a recycled holder can be put back after
         * a bind has doubled or changed it.
         */
        int originalImageViewHeight;

        CategoryViewHolder(View v) {
            super(v);
            imageView = (ImageView) v.findViewById(R.id.image);
            // Read in the constructor, before any bind has altered the layout params, so it is the
            // layout's own value.
            originalImageViewHeight = imageView.getLayoutParams().height;
            titleText = (TextView) v.findViewById(R.id.title_text);
            card = (CardView) v.findViewById(R.id.list_item_card);
            tag = (String)v.getTag();
        }

        @Override
        public ImageLoader.ImageContainer getImageContainer() {
           return this.imageContainer;
        }

        @Override
        public ImageView getImageView() {
            return this.imageView;
        }

        @Override
        public void setImageContainer(ImageLoader.ImageContainer container) {
            this.imageContainer = container;
        }

        @Override
        public int getOriginalImageViewHeight() {
            return this.originalImageViewHeight;
        }

        @Override
        public CardView getCardView() {
            return this.card;
        }
    }

    /**
     * Holder for course cards: image, title, instructor, current and struck-through price, and an
     * optional label.
     */
    public static class CourseItemViewHolder extends RecyclerView.ViewHolder implements ItemViewHolder {
        public ImageLoader.ImageContainer imageContainer;
        ImageView courseImageView;
        TextView courseTitleText, instructorText, priceText, priceWasText, label;
        CardView card;
        int originalImageViewHeight;

        CourseItemViewHolder(View v) {
            super(v);
            courseImageView = (ImageView) v.findViewById(R.id.courseImage);
            courseTitleText = (TextView) v.findViewById(R.id.course_title_text);
            instructorText = (TextView) v.findViewById(R.id.instructorNameText);
            priceText = (TextView) v.findViewById(R.id.priceText);
            priceWasText = (TextView) v.findViewById(R.id.priceWasText);
            // Captured before any bind so the doubled big-card height can be undone on reuse.
            originalImageViewHeight = courseImageView.getLayoutParams().height;
            label = (TextView) v.findViewById(R.id.label);
            card = (CardView) v.findViewById(R.id.list_item_card);
        }

        @Override
        public ImageLoader.ImageContainer getImageContainer() {
            return this.imageContainer;
        }

        @Override
        public ImageView getImageView() {
            return this.courseImageView;
        }

        @Override
        public void setImageContainer(ImageLoader.ImageContainer container) {
            this.imageContainer = container;
        }

        @Override
        public int getOriginalImageViewHeight() {
            return this.originalImageViewHeight;
        }

        @Override
        public CardView getCardView() {
            return this.card;
        }
    }

    /**
     * The busy-indicator row needs no fields; binding it only logs.
     */
    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        ProgressViewHolder(View v) {
            super(v);
        }
    }

    /**
     * Holder for the single row between sub-galleries and items, showing "All <gallery name>
     * <gallery type>".
     */
    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;

        HeaderViewHolder(View v) {
            super(v);
            titleText = (TextView) v.findViewById(R.id.title_text);
        }
    }

    /**
     * Holder shared by PFS and PFSG products: image, title, prices, label, up to eight paint chips
     * and a "more" marker.
     */
    public static class ProductItemViewHolder extends RecyclerView.ViewHolder implements ItemViewHolder {
        public ImageLoader.ImageContainer imageContainer;
        ImageView imageView;
        ImageView paintChipMore;
        TextView titleText, priceText, priceWasText, label;
        /**
         * Filled in order by setPaintChips; chip n shows option n-1 of the product, and any chip
         * that is not filled is set to GONE.
         */
        PaintChipView paintChipView1;
        PaintChipView paintChipView2;
        PaintChipView paintChipView3;
        PaintChipView paintChipView4;
        PaintChipView paintChipView5;
        PaintChipView paintChipView6;
        PaintChipView paintChipView7;
        PaintChipView paintChipView8;
        CardView card;
        int originalImageViewHeight;

        ProductItemViewHolder(View v) {
            super(v);
            imageView = (ImageView) v.findViewById(R.id.image);
            titleText = (TextView) v.findViewById(R.id.title_text);
            priceText = (TextView) v.findViewById(R.id.priceText);
            priceWasText = (TextView) v.findViewById(R.id.priceWasText);
            label = (TextView) v.findViewById(R.id.label);
            originalImageViewHeight = imageView.getLayoutParams().height;
            this.paintChipView1 = (PaintChipView)v.findViewById(R.id.paint_chip_1);
            this.paintChipView2 = (PaintChipView)v.findViewById(R.id.paint_chip_2);
            this.paintChipView3 = (PaintChipView)v.findViewById(R.id.paint_chip_3);
            this.paintChipView4 = (PaintChipView)v.findViewById(R.id.paint_chip_4);
            this.paintChipView5 = (PaintChipView)v.findViewById(R.id.paint_chip_5);
            this.paintChipView6 = (PaintChipView)v.findViewById(R.id.paint_chip_6);
            this.paintChipView7 = (PaintChipView)v.findViewById(R.id.paint_chip_7);
            this.paintChipView8 = (PaintChipView)v.findViewById(R.id.paint_chip_8);
            paintChipMore = (ImageView) v.findViewById(R.id.paint_chip_more);
        }

        @Override
        public ImageLoader.ImageContainer getImageContainer() {
            return this.imageContainer;
        }

        @Override
        public void setImageContainer(ImageLoader.ImageContainer container) {
            this.imageContainer = container;
        }


        @Override
        public ImageView getImageView() {
            return this.imageView;
        }

        @Override
        public int getOriginalImageViewHeight() {
            return this.originalImageViewHeight;
        }

        @Override
        public CardView getCardView() {
            return this.card;
        }
    }

    // Provide a suitable constructor (depends on the kind of dataset)
    public GalleryItemRecyclerViewAdapter(Context context, GalleryResults galleryResults, String galleryType,
                                          int galleryItemsPerRow, int productItemsPerRow) {
        // galleryType must be non-null with at least one character, since the capitalisation below
        // reads its first character.
        this.mGalleryResults = galleryResults;
        // Capitalize the gallery type, e.g. "patterns" -> "Patterns"
        mGalleryType = Character.toUpperCase(galleryType.charAt(0)) + galleryType.substring(1).toLowerCase();
        mContext = context;
        mGalleryItemsPerRow = galleryItemsPerRow;
        mProductItemsPerRow = productItemsPerRow;

        // Converts dp to pixels by multiplying by density and adding 0.5 before truncating, which
        // rounds to nearest; at density 1.5, 6dp gives 9.5, stored as 9 pixels, and at density
        // 2.0, 150dp gives 300.
        float scale = mContext.getResources().getDisplayMetrics().density;
        mHeight_150dp = (int) ((150 * scale) + 0.5f);
        mHeight_100dp = (int) ((100 * scale) + 0.5f);
        mPadding_6dp = (int) ((6 * scale) + 0.5f);

    }

    @Override
    public int getItemCount() {
        // Covers galleries, the header row and items; see getTotalItemCount.
        return getTotalItemCount();
    }

    // Create new views (invoked by the layout manager)
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        // create a new view
        if(viewType == ITEM_TYPE_HEADER) {
            // The header row gets its own layout; its text is set in onBindViewHolder from the
            // current gallery.
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_header, parent, false);
            return new HeaderViewHolder(v);
        } else if(viewType == ITEM_TYPE_PROGRESS) {
            // Progress rows use the busy indicator layout and need no binding.
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.busy_indicator, parent, false);
            return new GalleryItemRecyclerViewAdapter.ProgressViewHolder(v);
        }

        // Any other view type is an ItemType ordinal as returned by Item.getItemType(); a value
        // outside the enum's range would throw ArrayIndexOutOfBoundsException here.
        ItemType itemType = ItemType.values()[viewType];
        switch (itemType) {
            case CATEGORY:
                // create a new view
                View categoryView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_item_card_gallery, parent, false);
                return new GalleryItemRecyclerViewAdapter.CategoryViewHolder(categoryView);
            // Both product kinds share one layout and holder, and are bound alike.
            case PFS:
            case PFSG:
                // create a new view
                View productView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_item_product_gallery, parent, false);
                return new GalleryItemRecyclerViewAdapter.ProductItemViewHolder(productView);
            case COURSE:
                // create a new view
                View courseItemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_item_course_gallery, parent, false);
                return new GalleryItemRecyclerViewAdapter.CourseItemViewHolder(courseItemView);
        }

        // Reached only for ItemType values without a case above; they get the category card
        // layout, matching the default branch of onBindViewHolder.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_card_gallery, parent, false);
        return new CategoryViewHolder(v);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int viewHolderPosition) {
        // A null item, which happens past the end of the item list, leaves the holder untouched
        // and starts no look-ahead.
        Item item = getItemForPosition(viewHolderPosition);

        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        if (item != null) {
            // Header
            if (hasHeader() && viewHolderPosition == mGalleryResults.getGalleries().size()) {
                ((HeaderViewHolder) viewHolder).titleText.setText("All " + item.getName() + " " + mGalleryType);
                // Header text comes from the current gallery, for example name "Knitting" and type
                // "Patterns" give "All Knitting Patterns"; returning here skips the look-ahead
                // prefetch at the end of the method.
                return;
            } else if(item.getItemType() == ITEM_TYPE_PROGRESS) {
                // Progress rows also return early, so nothing is prefetched after them.
                Log.d(TAG, "bound progress");
                return;
            } else {
                // The item's type code indexes ItemType.values(), the same mapping
                // onCreateViewHolder used to pick this holder.
                ItemType itemType = ItemType.values()[item.getItemType()];
                switch (itemType) {
                    case CATEGORY:
                        CategoryViewHolder categoryViewHolder = (CategoryViewHolder) viewHolder;

                        // Only gallery cards above the header get grid margins. Category items
                        // after the header get the layout's height and margins back, which a
                        // recycled gallery card has changed.
                        if (mGalleryResults.getGalleries() != null && viewHolderPosition < mGalleryResults.getGalleries().size()) {
                            // Sub-gallery cards get the two-column margins and possibly the
                            // doubled first card.
                            setEvenPaddingForGridLayout((ItemViewHolder) viewHolder, viewHolderPosition);
                        } else {
                            // A holder recycled from a sub-gallery card may carry a doubled height
                            // or one-sided margins, so both are reset to the layout height and 6dp
                            // on every side.
                            categoryViewHolder.imageView.getLayoutParams().height = categoryViewHolder.getOriginalImageViewHeight();
                            ((ViewGroup.MarginLayoutParams) categoryViewHolder.card.getLayoutParams()).setMargins(mPadding_6dp, mPadding_6dp, mPadding_6dp, mPadding_6dp);
                        }

                        ((CategoryViewHolder) viewHolder).titleText.setText(item.getName());

                        // Shows the title-card placeholder first, then the loaded bitmap.
                        fancyImageLoading(item.getImageUrl(), categoryViewHolder, R.drawable.shape_default_title_card);

                        break;
                    case COURSE:
                        CourseItemViewHolder courseItemViewHolder = (CourseItemViewHolder) viewHolder;

                        // Course cards use the grid margins only in a two-column product layout;
                        // setEvenPaddingForGridLayout also requires two gallery items per row
                        // before it changes anything.
                        if(mProductItemsPerRow == 2) {
                            setEvenPaddingForGridLayout((ItemViewHolder)viewHolder, viewHolderPosition);
                        }

                        fancyImageLoading(item.getImageUrl(), (ItemViewHolder) courseItemViewHolder, R.drawable.shape_default_title_card);

                        // Set course ui fields
                        final Course course = (Course)item;
                        courseItemViewHolder.courseTitleText.setText(item.getName());

                        // Enrollment is looked up per bind, so a change shows the next time the
                        // card is bound.
                        boolean isEnrolled = CourseManager.getInstance().isEnrolledInCourse(item.getId());

                        courseItemViewHolder.instructorText.setVisibility(View.VISIBLE);
                        courseItemViewHolder.instructorText.setText("with " + course.getInstructorName());

                        Double actualPrice = course.getActualPrice();
                        Double price = course.getPrice();
                        String currency = course.getPriceCurrency();

                        // Enrollment wins over price, then a zero price shows "Free"; otherwise a
                        // lower actual price shows the list price struck through beside it, e.g.
                        // price 40 and actual price 30 show 40 struck through and 30 as the price.
                        if (isEnrolled) {
                            courseItemViewHolder.priceText.setText("Enrolled");
                            courseItemViewHolder.priceWasText.setVisibility(View.GONE);
                        } else if (price == 0) {
                            courseItemViewHolder.priceText.setText("Free");
                            courseItemViewHolder.priceWasText.setVisibility(View.GONE);
                        } else {
                            // When the actual price is not lower, the struck-through line is
                            // hidden and only the actual price is shown.
                            if (actualPrice < price) {
                                courseItemViewHolder.priceWasText.setText(StringUtils.formatPrice(price, currency));
                                courseItemViewHolder.priceWasText.setVisibility(View.VISIBLE);
                                courseItemViewHolder.priceWasText.setPaintFlags(courseItemViewHolder.priceWasText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            } else {
                                courseItemViewHolder.priceWasText.setVisibility(View.GONE);
                            }

                            courseItemViewHolder.priceText.setText(StringUtils.formatPrice(actualPrice, currency));
                        }

                        // The label is shown only when it is non-null and non-empty, and is hidden
                        // otherwise so a recycled card does not keep an earlier label.
                        if(course.getLabel() != null && course.getLabel().length() > 0) {
                            courseItemViewHolder.label.setVisibility(View.VISIBLE);
                            courseItemViewHolder.label.setText(course.getLabel());
                        } else {
                            courseItemViewHolder.label.setVisibility(View.GONE);
                        }


                        break;
                    case PFS:
                        // PFS items
                        ProductItemViewHolder productItemViewHolder = (ProductItemViewHolder) viewHolder;
                        // Cancels the holder's earlier image request and drops its container
                        // before loading, so a bitmap for the item this view showed before cannot
                        // arrive here.
                        if (productItemViewHolder.imageContainer != null) {
                            productItemViewHolder.imageContainer.cancelRequest();
                            productItemViewHolder.imageView.setImageBitmap(null);
                            productItemViewHolder.imageContainer = null;
                        }

                        fancyImageLoading(item.getImageUrl(), productItemViewHolder, R.drawable.shape_default_4x3);

                        // Set product ui fields
                        productItemViewHolder.titleText.setText(item.getName());

                        // Set product price
                         Product product = (Product)item;

                        // A sold-out product shows "Sold out" with no struck-through price, and a
                        // chip limit of 0 hides every chip and the "more" marker.
                        if("SOLD_OUT_SORRY".equals(product.getBuyability())) {
                            productItemViewHolder.priceText.setText("Sold out");
                            productItemViewHolder.priceWasText.setVisibility(View.GONE);
                            setPaintChips(productItemViewHolder, product, 0);
                        } else {
                            Double productActualMinPrice = product.getMinActualPrice();
                            Double productActualMaxPrice = product.getMaxActualPrice();
                            Double productMinPrice = product.getMinPrice();
                            Double productMaxPrice = product.getMaxPrice();
                            Double actualProductPrice = product.getActualPrice();
                            Double productPrice = product.getPrice();
                            String productCurrency = product.getPriceCurrency();

                            // A positive minimum actual price means the product has a price range,
                            // so ranges are shown; otherwise the single price is used.
                            if (productActualMinPrice != null && productActualMinPrice > 0) {

                                String priceString;
                                // If the range is discounted, the list range is shown struck
                                // through, e.g. actual minimum 8 against list minimum 10 shows the
                                // 10-to-max range struck through above the actual range.
                                if (productActualMinPrice < productMinPrice) {
                                    priceString = StringUtils.formatPrice(productMinPrice, productCurrency) + " - "
                                            + StringUtils.formatPrice(productMaxPrice, productCurrency);

                                    productItemViewHolder.priceWasText.setText(priceString);
                                    productItemViewHolder.priceWasText.setVisibility(View.VISIBLE);
                                    productItemViewHolder.priceWasText.setPaintFlags(productItemViewHolder.priceWasText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                                } else {
                                    productItemViewHolder.priceWasText.setVisibility(View.GONE);
                                }

                                // The current price line is always the actual minimum to actual
                                // maximum, whether or not a list range is shown.
                                priceString = StringUtils.formatPrice(productActualMinPrice, productCurrency) + " - "
                                        + StringUtils.formatPrice(productActualMaxPrice, productCurrency);

                                productItemViewHolder.priceText.setText(priceString);

                            } else {
                                // Single-price product: the list price is struck through only when
                                // the actual price is lower, as in the course branch.
                                if (actualProductPrice < productPrice) {
                                    productItemViewHolder.priceWasText.setText(StringUtils.formatPrice(productPrice, productCurrency));
                                    productItemViewHolder.priceWasText.setVisibility(View.VISIBLE);
                                    productItemViewHolder.priceWasText.setPaintFlags(productItemViewHolder.priceWasText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                                } else {
                                    productItemViewHolder.priceWasText.setVisibility(View.GONE);
                                }

                                productItemViewHolder.priceText.setText(StringUtils.formatPrice(actualProductPrice, productCurrency));
                            }

                            // width for two column with two lines of price is not enough to fit 8 paint chips.
                            int chipLimit;
                            // Fewer chips fit when the struck-through line is showing: 6 with more
                            // than one gallery item per row, otherwise 8, and 3 whenever that line
                            // runs past 7 characters, as a formatted range does; with no
                            // struck-through line the limit is 8.
                            if (productItemViewHolder.priceWasText.getVisibility() == View.VISIBLE) {
                                chipLimit = mGalleryItemsPerRow > 1 ? 6 : 8;
                                chipLimit = productItemViewHolder.priceWasText.getText().length() > 7 ? 3 : chipLimit;
                            } else {
                                chipLimit = 8;
                            }

                            // Called after the price is set, because the limit depends on the
                            // struck-through line's visibility and text.
                            setPaintChips(productItemViewHolder, product, chipLimit);
                        }

                        // Hidden when empty so a recycled holder does not keep an earlier
                        // product's label.
                        if(product.getLabel() != null && product.getLabel().length() > 0) {
                            productItemViewHolder.label.setVisibility(View.VISIBLE);
                            productItemViewHolder.label.setText(product.getLabel());
                        } else {
                            productItemViewHolder.label.setVisibility(View.GONE);
                        }

                        break;
                    case PFSG:
                        // PFSG items
                        productItemViewHolder = (ProductItemViewHolder) viewHolder;
                        // PFSG items go through the same steps as PFS: cancel the old image
                        // request, load the image, set prices, chips and label.
                        if (productItemViewHolder.imageContainer != null) {
                            productItemViewHolder.imageContainer.cancelRequest();
                            productItemViewHolder.imageView.setImageBitmap(null);
                            productItemViewHolder.imageContainer = null;
                        }

                        fancyImageLoading(item.getImageUrl(), productItemViewHolder, R.drawable.shape_default_4x3);

                        // Set product ui fields
                        productItemViewHolder.titleText.setText(item.getName());

                        // Set group price
                        product = (Product)item;

                        // Same sold-out handling as PFS: no prices, and a chip limit of 0 hides
                        // all chips and the "more" marker.
                        if("SOLD_OUT_SORRY".equals(product.getBuyability())) {
                            productItemViewHolder.priceText.setText("Sold out");
                            productItemViewHolder.priceWasText.setVisibility(View.GONE);
                            setPaintChips(productItemViewHolder, product, 0);
                        } else {
                            Double productActualMinPrice = product.getMinActualPrice();
                            Double productActualMaxPrice = product.getMaxActualPrice();
                            Double productMinPrice = product.getMinPrice();
                            Double productMaxPrice = product.getMaxPrice();
                            Double actualProductPrice = product.getActualPrice();
                            Double productPrice = product.getPrice();
                            String productCurrency = product.getPriceCurrency();

                            if (productActualMinPrice != null && productActualMinPrice > 0) {
                                String priceString;
                                if (productActualMinPrice < productMinPrice) {
                                    priceString = StringUtils.formatPrice(productMinPrice, productCurrency) + " - "
                                            + StringUtils.formatPrice(productMaxPrice, productCurrency);

                                    productItemViewHolder.priceWasText.setText(priceString);
                                    productItemViewHolder.priceWasText.setVisibility(View.VISIBLE);
                                    productItemViewHolder.priceWasText.setPaintFlags(productItemViewHolder.priceWasText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                                } else {
                                    productItemViewHolder.priceWasText.setVisibility(View.GONE);
                                }

                                priceString = StringUtils.formatPrice(productActualMinPrice, productCurrency) + " - "
                                        + StringUtils.formatPrice(productActualMaxPrice, productCurrency);

                                productItemViewHolder.priceText.setText(priceString);

                            } else {
                                if (actualProductPrice < productPrice) {
                                    productItemViewHolder.priceWasText.setText(StringUtils.formatPrice(productPrice, productCurrency));
                                    productItemViewHolder.priceWasText.setVisibility(View.VISIBLE);
                                    productItemViewHolder.priceWasText.setPaintFlags(productItemViewHolder.priceWasText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                                } else {
                                    productItemViewHolder.priceWasText.setVisibility(View.GONE);
                                }

                                productItemViewHolder.priceText.setText(StringUtils.formatPrice(actualProductPrice, productCurrency));
                            }

                            // width for two column with two lines of price is not enough to fit 8 paint chips.
                            int chipLimit;
                            // Same chip-limit rule as for PFS, based on the struck-through price
                            // line set just above.
                            if (productItemViewHolder.priceWasText.getVisibility() == View.VISIBLE) {
                                chipLimit = mGalleryItemsPerRow > 1 ? 6 : 8;
                                chipLimit = productItemViewHolder.priceWasText.getText().length() > 7 ? 3 : chipLimit;
                            } else {
                                chipLimit = 8;
                            }

                            setPaintChips(productItemViewHolder, product, chipLimit);
                        }

                        if (product.getLabel() != null && product.getLabel().length() > 0) {
                            productItemViewHolder.label.setVisibility(View.VISIBLE);
                            productItemViewHolder.label.setText(product.getLabel());
                        } else {
                            productItemViewHolder.label.setVisibility(View.GONE);
                        }

                        break;
                    default:
                        // Unlisted item types are bound as category cards, matching the fallback
                        // layout in onCreateViewHolder.
                        categoryViewHolder = (CategoryViewHolder) viewHolder;

                        if (mGalleryResults.getGalleries() != null && viewHolderPosition < mGalleryResults.getGalleries().size()) {
                            setEvenPaddingForGridLayout(categoryViewHolder, viewHolderPosition);
                        } else {
                            categoryViewHolder.imageView.getLayoutParams().height = categoryViewHolder.getOriginalImageViewHeight();
                            ((ViewGroup.MarginLayoutParams) categoryViewHolder.card.getLayoutParams()).setMargins(mPadding_6dp, mPadding_6dp, mPadding_6dp, mPadding_6dp);
                        }

                        categoryViewHolder.titleText.setText(item.getName());

                        fancyImageLoading(item.getImageUrl(), categoryViewHolder, R.drawable.shape_default_title_card);

                        break;

                }
            }

            // Only one look-ahead request is kept, so the previous one is cancelled before another
            // starts, which keeps fast scrolling from piling up requests.
            if(this.mNextImageContainer != null) {
                mNextImageContainer.cancelRequest();
                mNextImageContainer = null;
            }

            // Looks one position ahead; past the end the lookup returns null and nothing is
            // requested.
            Item nextItem = getItemForPosition(viewHolderPosition + 1);
            if(nextItem != null && nextItem.getImageUrl() != null && nextItem.getImageUrl().length() > 0) {
                // The listener ignores the response because the request is only made so the next
                // image is fetched ahead of its own bind; failures are just logged.
                mNextImageContainer = VolleySingleton.getInstance(mContext.getApplicationContext()).getImageLoader().get(nextItem.getImageUrl(),
                            new ImageLoader.ImageListener() {
                                @Override
                                public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {}

                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    Log.e(TAG, "Error loading image.");
                                }
                            });
            }
        }
    }

    /**
     * Shows defaultDrawable, cancels any earlier request held by the holder, then requests
     * imageUrl and stores the new container on the holder so a later bind can cancel it; an empty
     * or null URL starts no request.
     */
    private void fancyImageLoading(String imageUrl, final ItemViewHolder viewHolder, final int defaultDrawable) {
        // The placeholder is set first so a recycled view does not keep showing the previous
        // item's image.
        viewHolder.getImageView().setImageResource(defaultDrawable);

        ImageLoader imageLoader = VolleySingleton.getInstance(mContext.getApplicationContext()).getImageLoader();

        // Cancelling the old request keeps its callback from writing an earlier item's bitmap into
        // this view after reuse.
        if(viewHolder.getImageContainer() != null) {
            viewHolder.getImageContainer().cancelRequest();
            viewHolder.getImageView().setImageBitmap(null);
        }

        // With a null or empty URL the image view keeps whatever this method set above and no
        // listener is registered.
        if(imageUrl != null && imageUrl.length() > 0) {
            viewHolder.setImageContainer(imageLoader.get(imageUrl,
                    new ImageLoader.ImageListener() {
                        @Override
                        public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                            // Volley also calls onResponse with a null bitmap, synchronously, when
                            // the image is not cached yet, so the bitmap must be checked before
                            // use.
                            if(response.getBitmap() != null) {
                                // An immediate response comes from the cache during get(), so the
                                // bitmap is set directly with no fade.
                                if(isImmediate) {
                                    viewHolder.getImageView().setImageBitmap(response.getBitmap());
                                } else {
                                    // A bitmap that arrives later is faded in from a gray layer
                                    // over 500 ms with a two-layer TransitionDrawable.
                                    Drawable[] layers = new Drawable[2];
                                    Drawable d = new BitmapDrawable(mContext.getResources(), response.getBitmap());
                                    ShapeDrawable s = new ShapeDrawable();
                                    s.getPaint().setStyle(Paint.Style.FILL);
                                    s.getPaint().setColor(mContext.getResources().getColor(R.color.background_gray));
                                    // The gray layer takes the bitmap's size so both layers share
                                    // one intrinsic size.
                                    s.setIntrinsicHeight(d.getIntrinsicHeight());
                                    s.setIntrinsicWidth(d.getIntrinsicWidth());
                                    layers[0] = s;
                                    layers[1] = d;
                                    TransitionDrawable td = new TransitionDrawable(layers);
                                    viewHolder.getImageView().setImageDrawable(td);
                                    td.startTransition(500);
                                }
                            } else if(isImmediate) {
                                // An immediate null bitmap means a network fetch has started, so
                                // the placeholder is shown until the later callback arrives.
                                viewHolder.getImageView()
                                        .setImageDrawable(ContextCompat.getDrawable(mContext, defaultDrawable));
                            }
                        }

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // On failure the placeholder is shown again.
                            Log.e(TAG, "Error loading image.");

                            viewHolder.getImageView()
                                    .setImageDrawable(ContextCompat.getDrawable(mContext, defaultDrawable));
                        }
                    }));
        }
    }

    /**
     * Shows up to chipLimit of the product's color options as chips, counts how many were shown,
     * and uses that count to toggle the "more" marker.
     */
    private void setPaintChips(ProductItemViewHolder productItemViewHolder, Product product, int chipLimit) {
        int totalChipsSet = 0;

        // NOTE: carefully check the totalChipsSet += line between the different views otherwise it won't function properly
        for(int i = 0; i < 8; i++) {
            // Each index picks its own chip view; every case must add its result to totalChipsSet
            // or the "more" check below goes wrong.
            switch (i) {
                case 0:
                    totalChipsSet += setPaintChipView(i, chipLimit, product, productItemViewHolder.paintChipView1);
                    break;
                case 1:
                    totalChipsSet += setPaintChipView(i, chipLimit, product, productItemViewHolder.paintChipView2);
                    break;
                case 2:
                    totalChipsSet += setPaintChipView(i, chipLimit, product, productItemViewHolder.paintChipView3);
                    break;
                case 3:
                    totalChipsSet += setPaintChipView(i, chipLimit, product, productItemViewHolder.paintChipView4);
                    break;
                case 4:
                    totalChipsSet += setPaintChipView(i, chipLimit, product, productItemViewHolder.paintChipView5);
                    break;
                case 5:
                    totalChipsSet += setPaintChipView(i, chipLimit, product, productItemViewHolder.paintChipView6);
                    break;
                case 6:
                    totalChipsSet += setPaintChipView(i, chipLimit, product, productItemViewHolder.paintChipView7);
                    break;
                case 7:
                    totalChipsSet += setPaintChipView(i, chipLimit, product, productItemViewHolder.paintChipView8);
                    break;
            }
        }

        // "More" shows only when at least one chip is shown and the product has more options than
        // chips shown, e.g. 12 options with a limit of 6 give 6 chips and the marker; a limit of 0
        // always hides it.
        if(totalChipsSet > 0 && product.getOptions().size() > totalChipsSet) {
            productItemViewHolder.paintChipMore.setVisibility(View.VISIBLE);
        } else {
            productItemViewHolder.paintChipMore.setVisibility(View.GONE);
        }
    }

    /**
     * Returns 1 when chip i is shown and 0 when it is hidden, so setPaintChips can sum the
     * results.
     */
    private int setPaintChipView(int i, int chipLimit, Product product, PaintChipView chipView) {
        if( i < chipLimit &&
            product.isShowColorChipsOnItemPage() &&
            product.getOptions().size() > i &&
            product.getOptions().get(i) != null &&
            ((EcomOptionItem) product.getOptions().get(i)).getPrimaryHexValue() != null) {

                // Chip i is shown only when i is under the limit, the product allows color chips,
                // and option i exists with a primary hex value; options are cast to
                // EcomOptionItem.
                setPaintChipColors(chipView, (EcomOptionItem) product.getOptions().get(i));
            return 1;
        } else {
            // Every chip that is not shown is set to GONE, so a recycled holder does not keep
            // chips from an earlier product.
            chipView.setVisibility(View.GONE);
        }

        return 0;
    }

    /**
     * Sets the chip's primary color and makes it visible, then switches to two-color mode only for
     * a multi-color option with a non-empty secondary hex.
     */
    private void setPaintChipColors(PaintChipView paintChip, EcomOptionItem optionItem) {
        // Color.parseColor throws IllegalArgumentException for text it cannot parse, so the hex
        // values must be color strings it accepts.
        paintChip.setPrimaryColor(Color.parseColor(optionItem.getPrimaryHexValue()));
        paintChip.setVisibility(View.VISIBLE);

        // Two-color mode is turned off in each other case, so a recycled chip does not keep an
        // earlier option's second color.
        if (optionItem.isMultiColor()) {
            String secondaryColorHex = optionItem.getSecondaryHexValue();

            if (secondaryColorHex != null && !secondaryColorHex.isEmpty()) {
                paintChip.setSecondaryColor(Color.parseColor(secondaryColorHex));
                paintChip.setTwoColor(true);
            } else {
                paintChip.setTwoColor(false);
            }
        } else {
            paintChip.setTwoColor(false);
        }
    }

    /**
     * Only when two gallery items share a row: resets the image height, doubles the first card
     * when the sub-gallery count is odd, gives left and right columns different margins, and
     * rounds the card corners; with any other per-row count the holder is left unchanged.
     */
    private void setEvenPaddingForGridLayout(ItemViewHolder viewHolder, int viewPosition) {
        if(mGalleryItemsPerRow == 2) {
            // offset removes the header row from the column count for positions after it; the
            // height reset undoes a doubled card from an earlier bind unless this is the big card
            // again.
            int offset = hasHeader() && viewPosition > mGalleryResults.getGalleries().size() ? 1 : 0;
            // A recycled big card comes back to the layout's height unless it is the big card again.
            viewHolder.getImageView().getLayoutParams().height = viewHolder.getOriginalImageViewHeight();

            // With an odd sub-gallery count, position 0 becomes a double-height card and later
            // positions alternate by parity, e.g. with 5 sub-galleries positions 1 and 3 are left
            // and 2 and 4 are right; left cards get a 6dp left margin and right cards none, so the
            // gutter between columns is 6dp.
            if(viewPosition == 0 && (mGalleryResults.getGalleries().size() % 2) == 1) {
                // Bigger card
                viewHolder.getImageView().getLayoutParams().height = 2*viewHolder.getOriginalImageViewHeight();
                ((ViewGroup.MarginLayoutParams) viewHolder.getCardView().getLayoutParams())
                        .setMargins(mPadding_6dp, mPadding_6dp, mPadding_6dp, 0);
            } else if(Math.abs((viewPosition - offset) - (mGalleryResults.getGalleries().size() % 2)) % 2 == 0) {
                // Item in left column
                ((ViewGroup.MarginLayoutParams) viewHolder.getCardView().getLayoutParams())
                        .setMargins(mPadding_6dp, mPadding_6dp, mPadding_6dp, 0);
            } else {
                ((ViewGroup.MarginLayoutParams) viewHolder.getCardView().getLayoutParams())
                        .setMargins(0, mPadding_6dp, mPadding_6dp, 0);
            }

            // Corner radius uses the same 6dp pixel value as the margins.
            viewHolder.getCardView().setRadius(mPadding_6dp);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The header code must be returned here, because the lookup at this position returns the
        // current gallery, whose own type would pick the wrong layout.
        if(hasHeader() && position == mGalleryResults.getGalleries().size()) {
            return ITEM_TYPE_HEADER;
        }
        // Past the end of the item list the lookup returns null and this call throws, so positions
        // must stay below getTotalItemCount().
        Item item = getItemForPosition(position);
        return item.getItemType();
    }

    /**
     * Maps a position to its item: positions below the sub-gallery count are sub-galleries, the
     * next one is the current gallery when there is a header, and the rest index the item list
     * shifted by the galleries and the header; it returns null past the last item.
     */
    public Item getItemForPosition(int position) {
        if(position < mGalleryResults.getGalleries().size()) {
            return (Item) mGalleryResults.getGalleries().get(position);
        } else if(hasHeader() && position == mGalleryResults.getGalleries().size()) {
            // The header position returns the current gallery so its name can label the header
            // row.
            return mGalleryResults.getCurrentGallery();
        } else {

            // One slot is reserved for the header only when there are sub-galleries.
            int offset = hasHeader() ? 1 : 0;

            // The last valid position is galleries + items + offset - 1, e.g. 3 galleries, 10
            // items and a header give 13; position 14 returns null.
            if(position > mGalleryResults.getGalleries().size() + mGalleryResults.getItems().size() + offset - 1) {
                // Out of bounds
                return null;
            }

            // Example: with 3 galleries and a header, position 4 maps to item 0.
            return (Item) mGalleryResults.getItems().get(position - mGalleryResults.getGalleries().size() - offset);
        }
    }

    /**
     * A header row exists only when the sub-gallery list is non-null and non-empty.
     */
    public boolean hasHeader() {
        return mGalleryResults.getGalleries() != null && mGalleryResults.getGalleries().size() > 0;
    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    /**
     * Galleries, items, and one more for the header row when there is one.
     */
    public int getTotalItemCount() {
        // Same layout as getItemForPosition: e.g. 3 galleries, 10 items and a header give 14
        // positions, while no galleries and 10 items give 10.
        int offset = hasHeader() ? 1 : 0;
        return mGalleryResults.getGalleries().size() + mGalleryResults.getItems().size() + offset;
    }

    /**
     * Common access to the image, its pending request, the inflated image height and the card, so
     * fancyImageLoading and setEvenPaddingForGridLayout can serve category, course and product
     * holders alike.
     */
    private interface ItemViewHolder {
        public ImageLoader.ImageContainer getImageContainer();

        public ImageView getImageView();

        public void setImageContainer(ImageLoader.ImageContainer container);

        public int getOriginalImageViewHeight();

        public CardView getCardView();
    }
}
