/*
 * Shows gallery Items in rows inflated from the layout id given to the constructor, each with a
 * title image loaded through Volley and the item name. Course items also show the instructor, a
 * skill icon and a price line. The price text depends on enrollment status from CourseManager, on
 * a zero price and on a discount. Other items hide those views. Each row's click is passed to the
 * listener set through setOnItemClickListener.
 */
package com.zenriza.craftsy.main.activity.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zenriza.craftsy.main.ApplicationClass;
import com.zenriza.craftsy.main.R;
import com.zenriza.craftsy.main.manager.CourseManager;
import com.zenriza.craftsy.main.model.Course;
import com.zenriza.craftsy.main.model.Item;
import com.zenriza.craftsy.main.utils.StringUtils;
import com.zenriza.craftsy.main.utils.VolleySingleton;
import com.zenriza.craftsy.main.web.DynamicNetworkImageView;

import java.util.List;

public class ItemGalleryListAdapter extends ArrayAdapter<Item> {

    private Context mContext;
    /**
     * The inflated layout must contain every view id that getView looks up.
     */
    private int mViewId;
    private AdapterView.OnItemClickListener mOnItemClickListener;

    /**
     * Constructor
     *
     * @param context The current context.
     * @param resource The resource ID for a layout file containing a TextView to use when
     * instantiating views.
     */
    public ItemGalleryListAdapter(Context context, int resource, List<Item> objects) {
        super(context, resource, objects);
        this.mContext = context;
        this.mViewId = resource;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(mViewId, parent, false);
        }

        final Item item = getItem(position);

        DynamicNetworkImageView courseImage = (DynamicNetworkImageView) convertView
                .findViewById(R.id.courseImage);
        // Set before setImageUrl so the default card shows while the image loads or when no URL is
        // given.
        courseImage.setDefaultImageResId(R.drawable.title_card_default);

        TextView textFull = (TextView) convertView.findViewById(R.id.course_title_text);
        TextView instructorTextView = (TextView) convertView.findViewById(R.id.instructorNameText);
        TextView skillGlif = (TextView) convertView.findViewById(R.id.skillGlif);
        TextView skillText = (TextView) convertView.findViewById(R.id.skillText);
        TextView priceText = (TextView) convertView.findViewById(R.id.priceText);
        TextView priceWasText = (TextView) convertView.findViewById(R.id.priceWasText);

        courseImage.setImageUrl(item.getImageUrl(),
                VolleySingleton.getInstance(mContext.getApplicationContext()).getImageLoader());

        textFull.setText(item.getName());

        boolean enrolledInCourse =
                CourseManager.getInstance().isEnrolledInCourse(item.getId());

        if (item instanceof Course) {

            final Course course = (Course) item;
            instructorTextView.setVisibility(View.VISIBLE);
            instructorTextView.setText("with " + course.getInstructorName());
            skillText.setVisibility(View.VISIBLE);
            skillText.setText(course.getSkillDisplayName());
            long skillId = course.getSkillId();
            skillGlif.setVisibility(View.VISIBLE);
            skillGlif.setText(Course.getSkillFontIcon(skillId));
            skillGlif.setTypeface(ApplicationClass
                    .getInstance().iconFont);


            Double actualPrice = course.getActualPrice();
            Double price = course.getPrice();
            String currency = course.getPriceCurrency();
            priceText.setVisibility(View.VISIBLE);

            // Enrollment takes priority over price, then a zero price, then the discount check.
            // For example, a price of 50 with an actual price of 30 shows the formatted 50 struck
            // through beside the formatted 30; equal prices show only the actual price.
            if(enrolledInCourse){
                priceText.setText("Enrolled");
                priceWasText.setVisibility(View.GONE);
            } else if (price == 0.0) {
                priceText.setText("Free");
                priceWasText.setVisibility(View.GONE);
            } else {
                if (actualPrice < price) {
                    priceWasText.setText(StringUtils.formatPrice(price, currency));
                    priceWasText.setVisibility(View.VISIBLE);
                    // The strike flag is added but not removed here. The view is hidden on every
                    // path that shows no old price, so a reused row never shows it unstruck.
                    priceWasText.setPaintFlags(priceWasText.getPaintFlags() |
                            Paint.STRIKE_THRU_TEXT_FLAG);
                } else {
                    priceWasText.setVisibility(View.GONE);
                }
                priceText.setText(StringUtils.formatPrice(actualPrice, currency));
            }
        } else {
            // Non-course items hide every course-only view, so a recycled course row leaves
            // nothing behind.
            instructorTextView.setVisibility(View.GONE);
            skillText.setVisibility(View.GONE);
            skillGlif.setVisibility(View.GONE);
            priceText.setVisibility(View.GONE);
            priceWasText.setVisibility(View.GONE);
        }

        final long itemId = item.getId();
        // A new listener is attached on each bind, so a recycled row reports its current position
        // and item id.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(null != mOnItemClickListener){
                    // The parent argument is null, so the listener must work from the view, the
                    // position and the id.
                    mOnItemClickListener.onItemClick(null, view, position,
                            itemId);
                }
            }
        });

        return convertView;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        // The field is read at click time, so a listener set after rows are drawn still receives
        // their clicks.
        this.mOnItemClickListener = onItemClickListener;
    }
}
