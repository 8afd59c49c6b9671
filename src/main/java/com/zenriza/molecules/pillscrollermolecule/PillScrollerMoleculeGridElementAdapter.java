package com.zenriza.molecules.pillscrollermolecule;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.zenriza.atoms.pill_button.PillButton;
import com.zenriza.molecules.R;

import java.util.ArrayList;

public class PillScrollerMoleculeGridElementAdapter extends RecyclerView.Adapter<PillScrollerMoleculeGridElementAdapter.ViewHolder> {

    private final Context context;
    private ArrayList<PillScrollerMoleculeElement> elements;

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public final PillButton pillButton;

        public ViewHolder(PillButton pillButton) {
            super(pillButton);
            this.pillButton = pillButton;
        }

    } // end ViewHolder class

    public PillScrollerMoleculeGridElementAdapter(Context context) {
        super();
        this.context = context;
    }

    // Sets the list of elements
    public void setElements(ArrayList<PillScrollerMoleculeElement> elements) {
        // The list is stored by reference. The refresh runs through runOnUiThread, so this may be
        // called from any thread, but the context must be an AppCompatActivity or the cast throws.
        this.elements = elements;

        ((AppCompatActivity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        });
    }

    // Gets the list of elements
    public ArrayList<PillScrollerMoleculeElement> getElements() {
        return elements;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Use an instance of PillButton as a view
        PillButton view = new PillButton(parent.getContext());

        return new ViewHolder(view);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Get element from the dataset at this position
        // Replace the contents of the view with that element

        if (elements.get(position).getSelected()) {
            // Selected pills get a primary fill with white text, and unselected pills get the
            // reverse. getSelected is unboxed above, so every element needs selected set to
            // non-null.
            holder.pillButton.createPill(R.color.primary, R.color.white, elements.get(position).getDisplayText(), false);
        } else {
            holder.pillButton.createPill(R.color.white, R.color.primary, elements.get(position).getDisplayText(), false);
        }

        holder.pillButton.setSelected(elements.get(position).getSelected());
        // This is set on every bind, so a recycled button never keeps the listener of an earlier
        // element.
        holder.pillButton.setOnClickListener(elements.get(position).getAction());
    }

    // Gets the item count
    @Override
    public int getItemCount() {
        // A null list counts as empty, so the view can be shown before setElements is called.
        return (elements != null) ? elements.size(): 0;
    }

    // Gets the id
    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an id does not follow its element when the list changes.
        return position;
    }

} // end PillScrollerMoleculeGridElementAdapter class
