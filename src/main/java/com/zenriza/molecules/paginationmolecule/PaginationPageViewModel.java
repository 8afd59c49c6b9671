/*
 * Plain data holder for one pagination target: its display text, page id and availability flag,
 * all boxed so each stays null until set.
 */
package com.zenriza.molecules.paginationmolecule;

public class PaginationPageViewModel {
    private String displayText;
    private Integer pageId;
    private Boolean available;

    public String getDisplayText() {
        return displayText;
    }

    public void setDisplayText(String displayText) {
        this.displayText = displayText;
    }

    public Integer getPageId() {
        return pageId;
    }

    public void setPageId(Integer pageId) {
        this.pageId = pageId;
    }

    public Boolean getAvailable() {
        return available;
    }

    public void setAvailable(Boolean available) {
        this.available = available;
    }
}
