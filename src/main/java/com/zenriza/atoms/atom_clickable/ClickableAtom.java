/*
 * Builds a button-like layout from the clickable_layout resource, with a text label, an optional
 * left SVG icon, a right arrow and a loading spinner. A Type entry supplies the background and
 * text colours for the normal and pressed states, the spinner colour, and for some entries a left
 * icon and icon tinting. The touch listener installed in init switches between onPressedDown and
 * onNormal and fires the click on release. Both of those fall back to onDisabled while the view is
 * disabled, and setEnabled reapplies the colours at once. Every colour method reads the type
 * field, which init sets before any of them runs.
 */
package com.zenriza.atoms.atom_clickable;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.zenriza.atoms.R;
import com.zenriza.atoms.atom_loading_spinner.LoadingSpinner;
import com.zenriza.atoms.atom_loading_spinner.LoadingSpinnerColor;
import com.zenriza.atoms.atom_text_label.TextLabelAtom;
import com.zenriza.utils.utility_craftsy_svg.SVGArchive;
import com.zenriza.utils.utility_craftsy_svg.SVGCart;
import com.zenriza.utils.utility_craftsy_svg.SVGEmail;
import com.zenriza.utils.utility_craftsy_svg.SVGFacebook;
import com.zenriza.utils.utility_craftsy_svg.SVGFavorite;
import com.zenriza.utils.utility_craftsy_svg.SVGPayPal;
import com.zenriza.utils.utility_craftsy_svg.SVGView;

public class ClickableAtom extends RelativeLayout {

    private RelativeLayout mainLayout;
    private SVGView leftImageView;
    private SVGView rightImageView;
    private TextLabelAtom textLabelAtom;
    private LoadingSpinner loadingSpinner;
    private Type type;

    public ClickableAtom(Context context) {
        super(context);
        init(null);
    }

    public ClickableAtom(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public ClickableAtom(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    public void init(AttributeSet attrs){
        // Inflating with attachToRoot true adds the layout's views as children of this view, so
        // the findViewById lookups below find them.
        LayoutInflater.from(getContext()).inflate(R.layout.clickable_layout,this,true);
        mainLayout = (RelativeLayout) findViewById(R.id.clickable_main_layout);
        textLabelAtom = (TextLabelAtom) findViewById(R.id.clickable_layout_text_label_atom);
        leftImageView = (SVGView) findViewById(R.id.clickable_layout_icon_left);
        rightImageView = (SVGView) findViewById(R.id.clickable_layout_icon_right);
        loadingSpinner = (LoadingSpinner) findViewById(R.id.clickable_layout_loading_spinner);
        textLabelAtom.setStyle(TextLabelAtom.Style.ParagraphLight);

        // With null attrs, as from the one-argument constructor, the array returns the defaults
        // used below.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs,R.styleable.ClickableAtom);
        // The attribute stores a Type ordinal in declaration order, 0 for Primary through 13 for
        // AddToFavorites, and defaults to Secondary.
        type = Type.values()[typedArray.getInt(R.styleable.ClickableAtom_ClickableAtom_Type,Type.Secondary.ordinal())];
        String text = typedArray.getString(R.styleable.ClickableAtom_android_text);
        // A missing text attribute becomes an empty label rather than null.
        if (text == null) text = "";
        setType(type);
        setText(text);
        setLeftIconColor(ContextCompat.getColor(getContext(),type.textColorId),false);
        setRightIconColor(ContextCompat.getColor(getContext(),type.textColorId),false);
        typedArray.recycle();

        // The listener drives the pressed and normal looks; getOnTouchListener shows how each
        // event is handled.
        this.setOnTouchListener(getOnTouchListener());
    }

    /**
     * Replaces the left icon with the type's default, hiding it when the type has none, then
     * repaints everything for the normal or disabled state.
     */
    public void setType(Type type) {
        this.type = type;

        setLeftIconDrawable(type.defaultIcon);
        setLeftIconColor(ContextCompat.getColor(getContext(),type.textColorId),false);

        onNormal();
    }

    public Type getType(){
        return type;
    }

    /**
     * Null or empty hides the icon. Otherwise the string names the SVG to draw, as the Type
     * entries do with SVG class simple names.
     */
    public void setLeftIconDrawable(String icon){
        if (icon == null || icon.isEmpty()){
            leftImageView.setVisibility(View.GONE);
        } else{
            leftImageView.setSvgName(icon);
            leftImageView.setVisibility(View.VISIBLE);
        }
    }

    public void setShowArrowRight(boolean showArrowRight){
        rightImageView.setVisibility(showArrowRight ? View.VISIBLE : View.GONE);
    }

    public void setLoading(boolean loading){
        loadingSpinner.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    public void setTextColor(int color){
        textLabelAtom.setTextColor(color);
    }

    /**
     * Tints only when the type allows icon tinting or force is true, so untinted icons keep their
     * own colours through every state change. setRightIconColor follows the same rule.
     */
    public void setLeftIconColor(int color, boolean force) {
        if(type.tintIcon || force){
            leftImageView.setSvgColor(color);
        }
    }

    public void setRightIconColor(int color, boolean force) {
        if(type.tintIcon || force){
            rightImageView.setSvgColor(color);
        }
    }

    /**
     * Reapplies the colours right away, since onNormal routes to onDisabled while the view is
     * disabled.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        onNormal();
    }

    // in case you need to change it programmatically
    public void setText(String text){
        textLabelAtom.setText(text);
    }

    public void onDisabled(){
        // getDrawable turns the colour resource into a colour drawable, so a plain colour can
        // serve as the background.
        this.setBackground(getResources().getDrawable(R.color.neutralMedium));
        setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        setLeftIconColor(ContextCompat.getColor(getContext(), R.color.neutralMedium), false);
        setRightIconColor(ContextCompat.getColor(getContext(), R.color.neutralMedium), false);
        loadingSpinner.setColor(LoadingSpinnerColor.SecondaryColor);
    }

    public void onPressedDown(){
        // A disabled view keeps the disabled look even while pressed.
        if(!isEnabled()){ onDisabled(); return; }

        // Type background ids are colour or drawable resources. getDrawable accepts either, which
        // lets entries mix solid colours and shaped backgrounds.
        this.setBackground(getResources().getDrawable(type.pressedBackgroundResourceId));
        setTextColor(ContextCompat.getColor(getContext(), type.pressedTextColorId));
        setLeftIconColor(ContextCompat.getColor(getContext(),type.pressedTextColorId),false);
        setRightIconColor(ContextCompat.getColor(getContext(), type.pressedTextColorId),false);
        loadingSpinner.setColor(type.loadingSpinnerColor);
    }

    public void onNormal(){
        if(!isEnabled()){ onDisabled(); return; }

        this.setBackground(getResources().getDrawable(type.backgroundResourceId));
        setTextColor(ContextCompat.getColor(getContext(), type.textColorId));
        setLeftIconColor(ContextCompat.getColor(getContext(),type.textColorId),false);
        setRightIconColor(ContextCompat.getColor(getContext(), type.textColorId),false);
        loadingSpinner.setColor(type.loadingSpinnerColor);
    }

    /**
     * Each call builds a new listener; init installs one of them.
     */
    public View.OnTouchListener getOnTouchListener(){
        return new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent){
                // Returning true on the down event claims the gesture, so the up and cancel events
                // reach this listener.
                if(motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    onPressedDown();
                    return true;
                }else if(motionEvent.getAction() == MotionEvent.ACTION_UP){
                    onNormal();
                    // The view's own touch handling never saw the consumed press, so the click is
                    // fired here to reach any OnClickListener.
                    performClick();
                }else if(motionEvent.getAction() == MotionEvent.ACTION_CANCEL){
                    // A cancel, such as a scrolling parent taking over the gesture, restores the
                    // normal look without firing a click.
                    onNormal();
                }
                // Events other than down return false and pass on to the view's own onTouchEvent.
                return false;
            }
        };
    }

    /**
     * Enum that represents the style of the clickable layout background
     */
    public enum Type {
        Primary (R.color.primary, R.color.white, R.color.primaryDark, R.color.white, LoadingSpinnerColor.NeutralColor),
        Secondary(R.drawable.secondary_clickable_background, R.color.primary, R.drawable.secondary_clickable_pressed_background, R.color.primary, LoadingSpinnerColor.PrimaryColor),
        Tertiary(R.color.neutralDark, R.color.white, R.color.pressedTertiary, R.color.white, LoadingSpinnerColor.NeutralColor),
        Facebook(R.color.facebook, R.color.white, R.color.facebookLight, R.color.white, LoadingSpinnerColor.NeutralColor, SVGFacebook.class.getSimpleName(), false),
        FacebookAlternative(R.color.transparent, R.color.white, R.color.transparentLight50, R.color.white, LoadingSpinnerColor.NeutralColor, SVGFacebook.class.getSimpleName(), true),
        Paypal(R.color.paypal, R.color.white, R.color.paypal, R.color.white, LoadingSpinnerColor.NeutralColor, SVGPayPal.class.getSimpleName(), false),
        PrimaryOnDark(R.color.white, R.color.primary, R.color.primaryDark, R.color.white, LoadingSpinnerColor.PrimaryColor),
        SecondaryOnDark(R.drawable.secondary_on_dark_background, R.color.white, R.drawable.secondary_on_dark_pressed_background, R.color.white, LoadingSpinnerColor.NeutralColor),
        TextLink(R.color.transparent, R.color.primary, R.color.transparent,R.color.primaryDark, LoadingSpinnerColor.PrimaryColor),
        TextLinkLight(R.color.transparent, R.color.white, R.color.transparent,R.color.primaryDark, LoadingSpinnerColor.NeutralColor),
        Archive(R.color.neutralDark, R.color.white, R.color.primaryDark, R.color.white, LoadingSpinnerColor.NeutralColor, SVGArchive.class.getSimpleName(), true),
        Contact (R.color.neutralDark, R.color.white, R.color.primaryDark, R.color.white, LoadingSpinnerColor.NeutralColor, SVGEmail.class.getSimpleName(), true),
        AddToCart(R.color.primary, R.color.white, R.color.primaryDark, R.color.white, LoadingSpinnerColor.NeutralColor, SVGCart.class.getSimpleName(), true),
        AddToFavorites(R.drawable.secondary_clickable_background, R.color.primary, R.drawable.secondary_clickable_background, R.color.primaryDark, LoadingSpinnerColor.PrimaryColor, SVGFavorite.class.getSimpleName(), true);

        /**
         * Either a colour or a drawable resource: Secondary uses a drawable and Primary uses a
         * colour.
         */
        public int backgroundResourceId;
        public int textColorId;

        public int pressedBackgroundResourceId;
        /**
         * Text colour while pressed; it also colours tinted icons in that state, as textColorId
         * does in the normal state.
         */
        public int pressedTextColorId;
        public LoadingSpinnerColor loadingSpinnerColor;

        /**
         * SVG name for the left icon, or null for no icon.
         */
        public String defaultIcon;

        /**
         * Whether state changes recolour the icons; when false, only a forced colour call tints
         * them.
         */
        public boolean tintIcon;

        /**
         * Entries built with five values get no icon and no tinting.
         */
        Type(int backgroundResourceId, int textColorId, int pressedBackgroundResourceId, int pressedTextColorId, LoadingSpinnerColor loadingSpinnerColor){
            this(backgroundResourceId, textColorId, pressedBackgroundResourceId, pressedTextColorId, loadingSpinnerColor, null);
        }

        Type(int backgroundResourceId, int textColorId, int pressedBackgroundResourceId, int pressedTextColorId, LoadingSpinnerColor loadingSpinnerColor, String defaultIcon){
            this(backgroundResourceId, textColorId, pressedBackgroundResourceId, pressedTextColorId, loadingSpinnerColor, null, false);
        }

        /**
         * Stores every value. Entries with seven values, such as Archive, Contact, AddToCart and
         * AddToFavorites, pass an icon name and true here.
         */
        Type(int backgroundResourceId, int textColorId, int pressedBackgroundResourceId, int pressedTextColorId, LoadingSpinnerColor loadingSpinnerColor, String defaultIcon, boolean tintIcon){
            this.backgroundResourceId = backgroundResourceId;
            this.textColorId = textColorId;
            this.pressedBackgroundResourceId = pressedBackgroundResourceId;
            this.pressedTextColorId = pressedTextColorId;
            this.loadingSpinnerColor = loadingSpinnerColor;
            this.defaultIcon = defaultIcon;
            this.tintIcon = tintIcon;
        }
    }
}
