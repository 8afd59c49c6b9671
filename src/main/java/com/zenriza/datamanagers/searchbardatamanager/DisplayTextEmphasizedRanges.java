package com.zenriza.datamanagers.searchbardatamanager;

import com.zenriza.pages.searchpage.DisplayTextEmphasizedRangesInterface;

/**
 * Start and end of an emphasized span of a suggestion's display text, filled by Gson.
 */
public class DisplayTextEmphasizedRanges implements DisplayTextEmphasizedRangesInterface {
    private int start;
    private int end;

    @Override
    public int getStart() {
        return start;
    }

    @Override
    public int getEnd() {
        return end;
    }

    @Override
    public void setStart(int start) {
        this.start = start;
    }

    @Override
    public void setEnd(int end) {
        this.end = end;
    }
}
