/*
 * Renders a titled list of lessons as expandable rows: the row whose "number. name" title matches
 * openLesson is expanded and the others are collapsed. setLessons clears and rebuilds every row
 * from the given list and remembers that list. A row click stores that row's title, rebuilds from
 * the remembered list, then passes the title to the optional receiver. The heading text can come
 * from an unprefixed LessonPlans_Title XML attribute.
 */
package com.zenriza.molecules.molecule_lesson_plans;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.zenriza.atoms.atom_expandable.Expandable;
import com.zenriza.atoms.atom_text_label.TextLabelAtom;
import com.zenriza.molecules.R;
import com.zenriza.utils.stylecommon.PixelUtil;
import com.zenriza.utils.utility_craftsy_svg.SVGView;

import java.util.ArrayList;

public class LessonPlans extends LinearLayout {

    private TextLabelAtom titleLabel;
    private LinearLayout mainLinearLayout;
    /**
     * Title of the expanded row, in "number. name" form. It is null only until the first
     * setLessons call and is never reset here, so if a later list has no row with this title, no
     * row is expanded.
     */
    private String openLesson = null;

    /**
     * Optional; when null, a click still re-renders the rows but nobody is notified.
     */
    public LessonPlansReciever reciever;

    public LessonPlans(Context context) {
        super(context);
        init(null);
    }

    public LessonPlans(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public LessonPlans(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public LessonPlans(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }

    private void init(AttributeSet attrs){
        // The layout must be inflated before the findViewById lookups below, or they would return
        // null.
        inflate(getContext(), R.layout.lesson_plans_layout, this);

        titleLabel = (TextLabelAtom)findViewById(R.id.titleLabel);
        mainLinearLayout = (LinearLayout)findViewById(R.id.mainLinearLayout);

        if(attrs != null ) {
            // A null namespace matches the attribute only when it is written without a prefix in
            // the XML.
            String title = attrs.getAttributeValue(null,"LessonPlans_Title");
            if(title != null) setTitle(title);
        }
    }

    public void setTitle(String title){
        titleLabel.setText(title);
    }

    /**
     * Kept so the click handler can rebuild the rows without the caller passing the list again.
     */
    private ArrayList<LessonPlansLesson> lastLessons;
    public void setLessons(ArrayList<LessonPlansLesson> lessons){
        // Every call starts from an empty container, so rows from a previous list never stay
        // behind.
        mainLinearLayout.removeAllViews();

        for(LessonPlansLesson lesson : lessons){

            // This string is the row's identity: lesson number "3" with name "Seams" gives "3.
            // Seams". Two lessons with the same number and name would expand together.
            final String targetTitle = lesson.getLessonNumber()+". "+lesson.getName();
            // the first lesson is open when none has been chosen yet
            if(openLesson == null) openLesson = targetTitle;

            //create a expandable for this lesson
            Expandable expandable = getExpandableFromLesson(lesson,openLesson!= null && openLesson.contentEquals(targetTitle));
            expandable.setIsExpanded(openLesson.contentEquals(targetTitle));
            mainLinearLayout.addView(expandable);
            expandable.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // openLesson must change before the rebuild so that the new rows pick up the
                    // new expanded state; the receiver is told only after the rows are rebuilt.
                    openLesson = targetTitle;
                    setLessons(lastLessons);
                    if(reciever != null) reciever.openLesson(targetTitle);
                }
            });
        }

        lastLessons = lessons;
    }

    /**
     * Builds one row. The header holds a bold one-line title, a clock icon and the video length,
     * and the lesson summary is the child that shows when the row is expanded.
     */
    private Expandable getExpandableFromLesson(LessonPlansLesson lesson, boolean isOpenLesson){
        String title = lesson.getLessonNumber()+". "+lesson.getName();

        //create the title holder
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        LinearLayout titleHolder = new LinearLayout(getContext());
        titleHolder.setLayoutParams(layoutParams);
        titleHolder.setOrientation(HORIZONTAL);

        LayoutParams titleTextLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        titleTextLayoutParams.weight = 0.5f;
        titleTextLayoutParams.gravity = Gravity.CENTER;
        titleTextLayoutParams.setMargins(PixelUtil.dpToPixel(5,getContext()), 0, 0, 0);
        TextLabelAtom title2 = new TextLabelAtom(getContext());

        // A long title is cut to one line ending in an ellipsis, so the icon and length stay on
        // the same line.
        title2.setMaxLines(1);
        title2.setEllipsize(TextUtils.TruncateAt.END);
        title2.setStyle(TextLabelAtom.Style.ParagraphBold);
        // The expanded row keeps the default text colour, while collapsed rows use the Neutral
        // colour.
        title2.setAlternateTextColor(isOpenLesson? TextLabelAtom.AlternateTextColor.None:TextLabelAtom.AlternateTextColor.Neutral);

        title2.setText(title);
        titleHolder.addView(title2,titleTextLayoutParams);

        LayoutParams clockIconParams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        clockIconParams.setMargins(PixelUtil.dpToPixel(5,getContext()), 0, PixelUtil.dpToPixel(5,getContext()), 0);
        clockIconParams.gravity = Gravity.CENTER;
        SVGView svgView = new SVGView(getContext(),20);
        svgView.setSvgNameAndColor("SVGClock",R.color.neutralDark);
        titleHolder.addView(svgView,clockIconParams);

        LayoutParams titleTextLayoutParams2 = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        titleTextLayoutParams2.gravity = Gravity.CENTER;
        TextLabelAtom title3 = new TextLabelAtom(getContext());
        title3.setStyle(TextLabelAtom.Style.ParagraphBold);
        title3.setAlternateTextColor(TextLabelAtom.AlternateTextColor.Neutral);
        title3.setText(lesson.getVideoLength());
        titleHolder.addView(title3, titleTextLayoutParams2);

        //create the expandable
        Expandable expandable = new Expandable(getContext());
        expandable.setTitleView(titleHolder);

        TextLabelAtom description = new TextLabelAtom(getContext());
        description.setText(lesson.getSummary());
        expandable.setChildView(description);

        return expandable;
    }
}
