/*
 * Binds a list of chip view models to ColorChipCell views in a RecyclerView, creating every cell
 * at the large size. The list is held by reference; setItems swaps it in and refreshes all rows.
 * Each bind copies colors, selection and sold-out state, plus the name when showName is set, and
 * attaches a click handler that toggles the model's selection, updates the cell and notifies the
 * listener.
 */
package com.zenriza.molecules.molecule_color_chips;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.zenriza.atoms.atom_color_chip.ColorChipAtom;
import com.zenriza.atoms.atom_color_chip.ColorChipCell;

import java.util.List;

public class ColorChipsRecyclerAdapter extends RecyclerView.Adapter<ColorChipsRecyclerAdapter.Holder> {
    /**
     * May be null before setItems; getItemCount then reports 0.
     */
    private List<ColorChipViewModel> items;
    private ColorChipClickListener colorChipClickListener;
    private boolean showName;

    public class Holder extends RecyclerView.ViewHolder {
        final ColorChipCell colorChipCell;

        public Holder(View view) {
            super(view);
            // The cast holds because onCreateViewHolder only ever passes a ColorChipCell.
            colorChipCell = (ColorChipCell) view;
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        ColorChipCell colorChipCell = new ColorChipCell(parent.getContext());
        colorChipCell.setChipSize(ColorChipAtom.Size.large);

        return new Holder(colorChipCell);
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        final ColorChipViewModel colorChipModel = items.get(position);

        holder.colorChipCell.setColorA(colorChipModel.getColorA());
        holder.colorChipCell.setColorB(colorChipModel.getColorB());
        holder.colorChipCell.setSelected(colorChipModel.isSelected());
        holder.colorChipCell.setSoldOut(colorChipModel.isSoldOut());
        // The name is written only when showName is true; otherwise the cell's name is left
        // untouched.
        if (showName) holder.colorChipCell.setName(colorChipModel.getName());

        // The handler reads colorChipClickListener when clicked, not when bound, so a listener set
        // later still reaches rows that are already bound.
        holder.colorChipCell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (colorChipClickListener != null && !colorChipModel.isSoldOut()) {
                    colorChipModel.setSelected(!colorChipModel.isSelected());
                    holder.colorChipCell.setSelected(colorChipModel.isSelected());
                    colorChipClickListener.onColorChipClicked(colorChipModel);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size(): 0;
    }

    public void setItems(List<ColorChipViewModel> items) {
        this.items = items;

        notifyDataSetChanged();
    }

    public void setColorChipClickListener(ColorChipClickListener colorChipClickListener) {
        this.colorChipClickListener = colorChipClickListener;
    }

    /**
     * Does not refresh the list; the new value takes effect at the next bind.
     */
    public void setShowName(boolean showName) {
        this.showName = showName;
    }
}
