package com.zenriza.atoms.checklist;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zenriza.utils.utility_craftsy_svg.SVGView;

/**
 * Checklist item is an item that holds an icon with a title for the checklist.
 */
public class ChecklistItem {

    /**
     * Enum for the type of item to be in the checklist
     */
    public static enum ChecklistType {

        /**
         * getIcon picks which view to show from this type.
         */
        None(0),            // basic view only
        Icons(1),           // set an icon
        Bullet(2);            // set a bullet

        private int checklistType;

        ChecklistType(int itemType) {
            checklistType = itemType;
        }
    }

    // props
    private TextView bullet;    // hold the bullet style for the item
    private String name;              // an owner for the icon
    private View icon;                // holds the icon
    private View emptyView;           // basic view if neither icons or a bullet are selected
    private ChecklistType type;       // some style to differentiate between items

    // provide users with a listener to be inserted in an item
    private View.OnClickListener listener;

    public ChecklistItem() {
    }

    /**
     * Constructor for an item with an icon
     *
     * @param drawableViewIcon the icon to show
     * @param name             the owner of the icon
     */
    public ChecklistItem(SVGView drawableViewIcon, String name) {
        type = ChecklistType.Icons;
        icon = drawableViewIcon;
        this.name = name;
    }

    /**
     * Constructor for an item without an icon.
     *
     * @param context used to create the empty view
     * @param name    the owner of the empty view.
     */
    public ChecklistItem(Context context, String name) {
        // The GONE view keeps getIcon non-null, so Checklist still builds a row for the name.
        // Because it is GONE, it takes no space.
        type = ChecklistType.None;
        this.name = name;

        // create an empty view to avoid null pointer exceptions.
        emptyView = new View(context);
        // remove it from screen
        emptyView.setVisibility(View.GONE);
    }

    /**
     * this constructor for this item creates a bullet.
     *
     * @param context    the context of the activity
     * @param bulletType the symbol to show
     * @param name       the owner of the bullet
     */
    public ChecklistItem(Context context, String bulletType, String name) {
        // The bullet symbol is shown as a TextView, and getIcon returns it in place of an icon.
        type = ChecklistType.Bullet;
        // create the bullet
        bullet = new TextView(context);
        // set the content of the bullet
        bullet.setText(bulletType);
        // set the owner.
        this.name = name;
    }

    /**
     * This emthod allows the users to set a text view's listener.
     * @param listener any custom listener used specifying any event.
     */
    public void setListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the listener set for the text view. May be null.
     * @return the listener, or null
     */
    public View.OnClickListener getListener() {
        return listener;
    }

    /**
     * Basic getter
     *
     * @return return the main view for the row item.
     */
    public View getIcon() {
        // Without a type, or with None, this returns emptyView. That is null unless the
        // Context-and-name constructor was used, and Checklist skips items that return null here.
        if (type != null && type.equals(ChecklistType.Icons)) {
            return icon;
        } else if (type != null && type.equals(ChecklistType.Bullet)) {
            return bullet;
        }

        return emptyView;
    }

    /**
     * Basic setter
     *
     * @param icon set an icon for the item
     */
    public void setIcon(SVGView icon) {
        // The icon is returned only when the type is Icons, so an item built with the empty
        // constructor also needs setChecklistType(Icons).
        this.icon = icon;
    }

    /**
     * Basic getter
     *
     * @return the name of the item's owner
     */
    public String getName() {
        return name;
    }

    /**
     * Basic setter
     *
     * @param name update the name of the owner
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Basic getter
     *
     * @return the type of the item
     */
    public ChecklistType getChecklistType() {
        return type;
    }

    /**
     * basic setter
     *
     * @param type set a style for this item.
     */
    public void setChecklistType(ChecklistType type) {
        // Switching to Bullet or None returns bullet or emptyView, which stay null unless the
        // matching constructor created them.
        this.type = type;
    }

    @Override
    public String toString() {
        // The Icon entry reports only whether the icon field is set, not the bullet or the empty
        // view.
        return String.format("Name: %1s \nType: %2s \nIcon: %3s", name, type, icon != null);
    }
}
