package com.zenriza.molecules.molecule_color_chips;

/**
 * One colour chip as the gallery and sell panel JSON gives it: two hex colours (for
 * Color.parseColor), a name, and the selected and sold-out states.
 */
public class ColorChipViewModel {
    private String uid;
    private String colorA;
    private String colorB;
    private String name;
    private boolean selected;
    private boolean soldOut;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getColorA() {
        return colorA;
    }

    public void setColorA(String colorA) {
        this.colorA = colorA;
    }

    public String getColorB() {
        return colorB;
    }

    public void setColorB(String colorB) {
        this.colorB = colorB;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSoldOut() {
        return soldOut;
    }

    public void setSoldOut(boolean soldOut) {
        this.soldOut = soldOut;
    }
}
