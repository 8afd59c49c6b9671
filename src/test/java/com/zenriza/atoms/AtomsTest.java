/*
 * Robolectric tests for the UI atoms. Each test builds one widget on a freshly set-up Activity and
 * drives it through setters, touch events, clicks or layout. It then checks the resulting child
 * views, colors, sizes and visibility. setUp runs before every test, so no widget state carries
 * from one test to the next. color() resolves color resources against that activity, so expected
 * values come from the same resources the widgets use.
 */
package com.zenriza.atoms;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenriza.atoms.alertatom.AlertAtom;
import com.zenriza.atoms.atom_call_out.CallOut;
import com.zenriza.atoms.atom_clickable.ClickableAtom;
import com.zenriza.atoms.atom_expandable.Expandable;
import com.zenriza.atoms.atom_status_indicator.StatusIndicator;
import com.zenriza.atoms.atom_status_indicator.StatusIndicatorType;
import com.zenriza.atoms.atom_stepper.Stepper;
import com.zenriza.atoms.atom_truncater.Truncater;
import com.zenriza.utils.utility_craftsy_svg.SVGDrawable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

@RunWith(RobolectricTestRunner.class)
public class AtomsTest {
    /**
     * Recreated before each test by setUp; every widget in this class is built with it as its
     * Context.
     */
    private Activity activity;

    @Before
    public void setUp() {
        // setup() drives the activity through create, start and resume, so widgets built on it get
        // a resumed, themed context.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Resolves a color resource id to its ARGB int so it can be compared directly with a
     * ColorDrawable color or a text color.
     */
    private int color(int id) {
        return ContextCompat.getColor(activity, id);
    }

    @Test
    public void clickableShowsItsTypeAndStates() {
        ClickableAtom clickable = new ClickableAtom(activity);
        // A fresh ClickableAtom defaults to Secondary, so the switch to Primary below is a real
        // change that the color checks then exercise.
        assertEquals(ClickableAtom.Type.Secondary, clickable.getType());
        clickable.setType(ClickableAtom.Type.Primary);
        clickable.setText("Sign In");
        TextView label = clickable.findViewById(R.id.clickable_layout_text_label_atom);
        assertEquals("Sign In", label.getText().toString());
        // The cast expects a plain ColorDrawable background; any other drawable type fails the
        // test with ClassCastException rather than a color mismatch.
        assertEquals(color(R.color.primary), ((ColorDrawable) clickable.getBackground()).getColor());
        assertEquals(color(R.color.white), label.getCurrentTextColor());

        // An ACTION_DOWN at (1,1) with no ACTION_UP after it leaves the view pressed, and while
        // pressed the background must turn primaryDark.
        clickable.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(color(R.color.primaryDark), ((ColorDrawable) clickable.getBackground()).getColor());

        // Disabling while the press is still held must show the disabled color, so the disabled
        // state outranks the pressed one.
        clickable.setEnabled(false);
        assertEquals(color(R.color.neutralMedium), ((ColorDrawable) clickable.getBackground()).getColor());

        // Loading is checked only through the spinner's visibility, not through the label or the
        // background.
        clickable.setLoading(true);
        assertEquals(View.VISIBLE, clickable.findViewById(R.id.clickable_layout_loading_spinner).getVisibility());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void addToCartIconStaysWhiteOnceLaidOut() {
        ClickableAtom clickable = new ClickableAtom(activity);
        clickable.setType(ClickableAtom.Type.AddToCart);
        // Measuring at exactly 480 px wide with unconstrained height, then laying out, gives the
        // icon a real size; without this getWidth() is 0 and createBitmap throws.
        clickable.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        clickable.layout(0, 0, 480, clickable.getMeasuredHeight());
        View icon = clickable.findViewById(R.id.clickable_layout_icon_left);
        Bitmap picture = Bitmap.createBitmap(icon.getWidth(), icon.getHeight(), Bitmap.Config.ARGB_8888);
        icon.draw(new Canvas(picture));
        // Counts fully opaque pixels and requires each to be exactly white; semi-transparent edge
        // pixels are skipped because they blend with transparency.
        int opaque = 0;
        for (int x = 0; x < picture.getWidth(); x++) {
            for (int y = 0; y < picture.getHeight(); y++) {
                if (Color.alpha(picture.getPixel(x, y)) == 255) {
                    assertEquals(color(R.color.white), picture.getPixel(x, y));
                    opaque++;
                }
            }
        }
        // Rejects a blank icon, which would otherwise pass the loop without a single pixel
        // checked.
        assertTrue(opaque > 0);
    }

    @Test
    public void callOutTakesALaterSizeWhole() {
        CallOut callOut = new CallOut(activity);
        callOut.setSize(CallOut.Size.large);
        // Child index 1 is taken to be the label, so reordering the CallOut's children breaks this
        // test.
        TextView label = (TextView) callOut.getChildAt(1);
        // Dividing the pixel text size by scaledDensity turns it back into sp, so large must give
        // 18sp whatever the font scale.
        assertEquals(18f, label.getTextSize() / activity.getResources().getDisplayMetrics().scaledDensity, 0.01f);
        // Height is compared in pixels: 30dp times density, for example 60 px at density 2.0, with
        // 1 px of leeway for rounding.
        assertEquals(30 * activity.getResources().getDisplayMetrics().density, label.getLayoutParams().height, 1f);
    }

    @Test
    public void alertShowsTextAndClosesItself() {
        AlertAtom alert = new AlertAtom(activity);
        alert.setTitleText("Oops");
        alert.setMessageText("Wrong password");
        assertEquals("Oops", ((TextView) alert.findViewById(R.id.alert_atom_layout_title_text)).getText().toString());
        assertEquals("Wrong password", ((TextView) alert.findViewById(R.id.alert_atom_layout_message_text)).getText().toString());
        // performClick runs the close listener synchronously, so the visibility can be checked
        // right after it.
        alert.findViewById(R.id.alert_atom_layout_close_icon).performClick();
        assertEquals(View.GONE, alert.getVisibility());
    }

    @Test
    public void stepperKeepsItsValueAndSendsTaps() {
        Stepper stepper = new Stepper(activity);
        // AtomicInteger gives the anonymous listener a counter it can change, since a captured
        // local must be effectively final.
        final AtomicInteger taps = new AtomicInteger();
        stepper.setOnIncrement(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                taps.incrementAndGet();
            }
        });
        stepper.setValue("3");
        stepper.findViewById(R.id.incrementButton).performClick();
        // The increment tap only reaches the listener: the value stays "3", so the Stepper does
        // not change its own value.
        assertEquals("3", stepper.getValue());
        assertEquals(1, taps.get());
        stepper.setDisabled(true);
        // setDisabled is observed through the edit text's enabled flag.
        assertFalse(stepper.findViewById(R.id.editText).isEnabled());
    }

    @Test
    public void expandableShowsItsChildOnlyWhenExpanded() {
        Expandable expandable = new Expandable(activity);
        expandable.setTitleString("Lesson 1");
        expandable.setHasBorders(false);
        TextView child = new TextView(activity);
        expandable.setChildView(child);
        assertEquals("Lesson 1", ((TextView) expandable.findViewById(R.id.headerLabel)).getText().toString());
        // With borders turned off, the top line is expected to be GONE.
        assertEquals(View.GONE, expandable.findViewById(R.id.topLine).getVisibility());
        // A child set while collapsed starts out GONE.
        assertEquals(View.GONE, child.getVisibility());
        expandable.setIsExpanded(true);
        assertEquals(View.VISIBLE, child.getVisibility());
        // Zero delta means the arrow's final 90 degree rotation must already be in place when
        // setIsExpanded returns.
        assertEquals(90f, expandable.findViewById(R.id.arrowRight).getRotation(), 0f);
    }

    @Test
    public void statusIndicatorDrawsItsBadge() {
        // The tinted drawable lookup is asserted on its own, so a failure there can be told apart
        // from a failure of the indicator.
        assertNotNull(SVGDrawable.getTintedDrawable("SVGRoughCircle2", 40, color(R.color.primaryDark)));
        StatusIndicator indicator = new StatusIndicator(activity);
        indicator.updateType(StatusIndicatorType.Enrolled);
        // Only checks that updateType added some child view; the badge's look is not checked.
        assertTrue(indicator.getChildCount() > 0);
    }

    @Test
    public void truncaterOffersReadMoreOnceItsContentIsTallAndExpandsOnTap() {
        // Frames come as time passes, as on a device; unpaced, the layouts the Truncater requests
        // from its own onLayout follow one another at once and idle() does not return.
        ShadowChoreographer.setPaused(true);
        Truncater truncater = new Truncater(activity);
        activity.setContentView(truncater);
        // Running the main looper through 100 ms of paced frames lets the newly attached view lay
        // out.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        View tall = new View(activity);
        tall.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 300));
        truncater.setChildView(tall);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        TextView toggle = truncater.findViewById(R.id.readMoreButton);
        // A visible toggle means the Truncater judged the 300 px child taller than its collapsed
        // area.
        assertEquals(View.VISIBLE, toggle.getVisibility());
        toggle.performClick();
        // Another 100 ms so the layout passes after the tap can finish.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("Show less", toggle.getText().toString());
        // Once expanded, the container must be exactly as tall as the 300 px child.
        assertEquals(300, truncater.findViewById(R.id.containerView).getHeight());
        truncater.setChildView(null); // cleared
        // Passing null must remove the previous child, not be ignored.
        assertEquals(0, ((ViewGroup) truncater.findViewById(R.id.containerView)).getChildCount());
    }
}
