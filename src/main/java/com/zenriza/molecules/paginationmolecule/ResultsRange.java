package com.zenriza.molecules.paginationmolecule;

/**
 * The first and last result numbers shown on a page, as the JSON field resultsRange gives them.
 */
public class ResultsRange {
    private Integer start;
    private Integer end;

    public Integer getStart() {
        return start;
    }

    public Integer getEnd() {
        return end;
    }
}
