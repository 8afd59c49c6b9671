/*
 * Builds one row of an order summary: an item label, a side note beside it, a tappable icon and a
 * price pinned to the right. init inflates a layout into the view, creates the four children in
 * code and places them inside the inflated RelativeLayout using relative rules. The public setters
 * then fill in text, the icon, the click listener and bold styling after construction.
 */
package com.zenriza.atoms.order_summary_item;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.zenriza.atoms.R;
import com.zenriza.atoms.atom_text_label.TextLabelAtom;
import com.zenriza.utils.stylecommon.ViewIdGenerator;
import com.zenriza.utils.utility_craftsy_svg.SVGView;

public class OrderSummaryItem extends RelativeLayout {

    private RelativeLayout mainOrderSummaryItemLayout;
    private TextLabelAtom itemType;
    private TextLabelAtom itemSideNote;
    private SVGView itemIcon;
    private TextLabelAtom itemPrice;

    public OrderSummaryItem(Context context) {
        super(context);
        init(null);
    }

    public OrderSummaryItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public OrderSummaryItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public OrderSummaryItem(Context context, AttributeSet attrs, int defStyleAttr,
                            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }

    private void init(AttributeSet attrs) {

        LayoutInflater.from(getContext()).inflate(R.layout.order_summary_item_layout, this, true);

        // Children go into this inflated inner layout, not into the OrderSummaryItem itself. The
        // id must therefore exist in the layout resource, or the addView calls below fail on a
        // null reference.
        mainOrderSummaryItemLayout = (RelativeLayout)findViewById(R.id.mainOrderSummaryItemLayout);

        itemType = new TextLabelAtom(getContext());
        // Each child gets a generated id before any params are built, because addRule copies the
        // id at the moment it is called. A child left without an id could not be referred to by
        // the rules below.
        itemType.setId(ViewIdGenerator.generateViewId());
        itemType.setMinWidth(150);
        itemSideNote = new TextLabelAtom(getContext());
        itemSideNote.setId(ViewIdGenerator.generateViewId());
        itemSideNote.setStyle(TextLabelAtom.Style.ParagraphLight);
        itemSideNote.setMinWidth(150);
        itemIcon = new SVGView(getContext(), 24);
        itemIcon.setId(ViewIdGenerator.generateViewId());
        itemIcon.setMinimumHeight(10);
        itemIcon.setMinimumWidth(10);
        itemPrice = new TextLabelAtom(getContext());
        itemPrice.setId(ViewIdGenerator.generateViewId());
        itemPrice.setMinWidth(75);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 5, 0);

        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The side note sits right of the type label with both edges matched to it, so the whole
        // row takes the type label's height. Margins here are in pixels.
        params2.addRule(RelativeLayout.RIGHT_OF, itemType.getId());
        params2.addRule(RelativeLayout.ALIGN_TOP, itemType.getId());
        params2.addRule(RelativeLayout.ALIGN_BOTTOM, itemType.getId());
        params2.setMargins(0, 0, 10, 0);

        RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The icon is anchored left of the price even though the price is added after it. This
        // works because RelativeLayout resolves such links at measure time, whatever the child
        // order.
        params3.addRule(RelativeLayout.LEFT_OF, itemPrice.getId());
        params3.addRule(RelativeLayout.ALIGN_TOP, itemType.getId());
        params3.addRule(RelativeLayout.ALIGN_BOTTOM, itemType.getId());
        params3.setMargins(10, 0, 60, 0);

        RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params4.addRule(RelativeLayout.ALIGN_TOP, itemType.getId());
        params4.addRule(RelativeLayout.ALIGN_BOTTOM, itemType.getId());
        // The price hugs the parent's right edge. The icon, placed left of it with a 60 pixel
        // right margin, therefore sits toward the right instead of following the side note.
        params4.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);


        mainOrderSummaryItemLayout.addView(itemType, params);
        mainOrderSummaryItemLayout.addView(itemSideNote, params2);
        mainOrderSummaryItemLayout.addView(itemIcon, params3);
        mainOrderSummaryItemLayout.addView(itemPrice, params4);
    }


    /**
     * SETUP/CUSTOM ORDER ITEM METHODS
     */
    public void setItemType(String value){

        itemType.setText(value);

    }

    public void setItemSideNote(String value){

        itemSideNote.setText(value);

    }

    public void setItemIcon(SVGView value){

        // Only the SVG name and colour are copied from the argument. The passed view itself is
        // never added to the layout, so its size, listener and other state have no effect.
        itemIcon.setSvgNameAndColor(value.getSvgName(), value.getSvgColor());
        this.invalidate();

    }

    public void setItemPrice(String value){

        // Null or empty input shows "--", so the price column is never blank.
        if(value == null || value.isEmpty()){
            itemPrice.setText("--");
        }
        else {
            itemPrice.setText(value);
        }

    }

    public void setItemIconListener(View.OnClickListener listener) {
        itemIcon.setOnClickListener(listener);
    }

    public void setBold(boolean isBold){
        // Only true changes styles. Passing false leaves the price and type in whatever style they
        // already have, so it cannot undo an earlier bold call.
        if(isBold){
            itemPrice.setStyle(TextLabelAtom.Style.ParagraphBold);
            itemType.setStyle(TextLabelAtom.Style.ParagraphBold);
        }
    }
}
