/*
 * Composite view that pairs back and next clickable controls with a determinate progress bar,
 * showing how far the user is through a number of steps. Every constructor runs init, which
 * inflates the layout and caches the three children, so the setters only work once construction
 * has finished. Callers wire the click listeners, toggle button visibility, and set the step count
 * and index, which map straight onto the progress bar's max and progress.
 */
package com.zenriza.organisms.organism_stepper_progress;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.zenriza.atoms.atom_clickable.ClickableAtom;
import com.zenriza.organisms.R;

public class StepperProgressOrganism extends FrameLayout {
    private ClickableAtom back;
    private ClickableAtom next;
    private ProgressBar progressBar;

    public StepperProgressOrganism(Context context) {
        super(context);
        init();
    }

    public StepperProgressOrganism(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public StepperProgressOrganism(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // attachToRoot is false, so the inflated root is returned and added explicitly with
        // addView before the child ids are looked up beneath it.
        addView(LayoutInflater.from(getContext()).inflate(R.layout.stepper_progress_organism, this, false));

        back = (ClickableAtom) findViewById(R.id.stepper_progress_organism_back_clickable);
        next = (ClickableAtom) findViewById(R.id.stepper_progress_organism_next_clickable);

        progressBar = (ProgressBar) findViewById(R.id.stepper_progress_organism_progress_bar);
        progressBar.setIndeterminate(false);
        // Default of five steps until setStepCount overrides it.
        progressBar.setMax(5);
    }

    public void setBackOnclickListener(View.OnClickListener onclickListener) {
        back.setOnClickListener(onclickListener);
    }

    public void setNextOnclickListener(View.OnClickListener onclickListener) {
        next.setOnClickListener(onclickListener);
    }

    public void setBackVisible(boolean visible) {
        // INVISIBLE rather than GONE keeps the button's space, so the rest of the layout does not
        // shift when a button is hidden.
        back.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public void setNextVisible(boolean visible) {
        next.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public void setStepCount(int stepCount) {
        progressBar.setMax(stepCount);
    }

    public void setStepIndex(int stepIndex) {
        // The index is read against the max from setStepCount; index 2 with a count of 5 fills two
        // fifths, and ProgressBar clamps values outside 0..max.
        progressBar.setProgress(stepIndex);
    }
}
