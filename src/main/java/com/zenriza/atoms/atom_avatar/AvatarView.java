/*
 * Builds a circular avatar from three stacked image views: an oval filled with the neutral dark
 * colour, a white-tinted SVGUser drawable inset within it, and a top image view that Picasso fills
 * from a URL. An AvatarSize, taken from the avatarSize styled attribute or left at Medium, fixes
 * the pixel sizes of all three children once in init, and setImageUrl reuses it when loading.
 * onDraw clips drawing to a circle.
 */
package com.zenriza.atoms.atom_avatar;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.squareup.picasso.Picasso;
import com.zenriza.atoms.R;
import com.zenriza.utils.stylecommon.PixelUtil;
import com.zenriza.utils.utility_craftsy_svg.SVGUser;

public class AvatarView extends RelativeLayout {

    ImageView mImageView;
    AvatarSize mAvatarSize = AvatarSize.Medium;

    public AvatarView(Context context) {
        super(context);
        init(null);
    }

    public AvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public AvatarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public AvatarView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }

    /**
     * Loads are resized to the avatar's pixel square and center-cropped, so an image of any aspect
     * ratio fills it without distortion.
     */
    public void setImageUrl(String url) {
        int sizeInPixels = PixelUtil.dpToPixel(mAvatarSize.sizeInDp,getContext());

        // A null or empty URL clears the top image, so the inset drawable beneath it shows.
        if(url == null || url.isEmpty()) {
            mImageView.setImageResource(0);
        }else {
            Picasso.with(getContext()).load(url).resize(sizeInPixels, sizeInPixels).centerCrop().into(mImageView);
        }
    }

    private void init(AttributeSet attrs) {

        if(attrs != null){
            TypedArray styledAttrs = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.Avatar, 0, 0);
            try{
                // The attribute holds an AvatarSize ordinal, 0 for Small to 2 for Large, and
                // Medium is the default when the attribute is absent.
                int size = styledAttrs.getInt(R.styleable.Avatar_avatarSize, AvatarSize.Medium.ordinal());
                mAvatarSize = AvatarSize.values()[size];
            } finally {
                styledAttrs.recycle();
            }
        }
        setPadding(0,0,0,0);

        int avatarSizeInPixels = PixelUtil.dpToPixel(mAvatarSize.sizeInDp,getContext());

        LayoutParams layoutParams;

        ImageView backgroundImageView = new ImageView(getContext());
        layoutParams = new LayoutParams(avatarSizeInPixels, avatarSizeInPixels);
        addView(backgroundImageView, layoutParams);
        ShapeDrawable shapeDrawable = new ShapeDrawable(new OvalShape());
        shapeDrawable.getPaint().setColor(ContextCompat.getColor(getContext(), R.color.neutralDark));
        shapeDrawable.getPaint().setStyle(Paint.Style.FILL);
        shapeDrawable.getPaint().setAntiAlias(true);
        shapeDrawable.setIntrinsicHeight(avatarSizeInPixels);
        shapeDrawable.setIntrinsicWidth(avatarSizeInPixels);
        backgroundImageView.setBackground(shapeDrawable);

        ImageView iconImageView = new ImageView(getContext());
        // The icon takes 85% of the side with a 7.5% margin on each side, which centres it. A 128
        // px avatar gives a 108 px icon and 9 px margins, and truncation leaves 2 px spare.
        int iconSize = (int)(0.85*avatarSizeInPixels);
        int iconMargin = (int) (0.075*avatarSizeInPixels);
        layoutParams = new LayoutParams(iconSize, iconSize);
        layoutParams.setMargins(iconMargin, iconMargin, iconMargin, iconMargin);
        addView(iconImageView, layoutParams);
        setBackgroundColor(Color.TRANSPARENT);

        Drawable drawable = SVGUser.getTintedDrawable(iconSize, ContextCompat.getColor(getContext(), R.color.white));
        iconImageView.setImageDrawable(drawable);

        // Added last so it stacks above the oval and the icon and covers them once an image loads.
        layoutParams = new LayoutParams(avatarSizeInPixels, avatarSizeInPixels);
        mImageView = new ImageView(getContext());
        addView(mImageView, layoutParams);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The clip circle's radius is the larger half-dimension, so on a non-square canvas the
        // circle reaches the longer edges.
        float x = canvas.getWidth()/2;
        float y = canvas.getHeight()/2;
        float radius = Math.max(x, y);

        Path path = new Path();
        path.addCircle(x, y, radius, Path.Direction.CCW);
        // The clip is set before super.onDraw so the layout's own drawing stays inside the circle.
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}
