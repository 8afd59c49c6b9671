/*
 * Plain data holder for a pagination state: the previous and next page models, an index range, a
 * ResultsRange, result totals and a flag to hide pagination. It only stores what is set and
 * returns it, with no computation, validation or consistency check between fields. Every object
 * field is null until set, and hidePagination defaults to false.
 */
package com.zenriza.molecules.paginationmolecule;

public class PaginationViewModel {
    /**
     * Either page may be null, for example when no previous or next page was set.
     */
    private PaginationPageViewModel previousPage;
    private PaginationPageViewModel nextPage;
    /**
     * Boxed Integers, so start and end may be null, and nothing checks that start is at most end.
     */
    private Integer indexRangeStart;
    private Integer indexRangeEnd;
    private ResultsRange resultsRange;
    /**
     * The totals are kept as Strings and never parsed here.
     */
    private String totalResults;
    private String totalHits;
    /**
     * A primitive boolean, so it is false unless set.
     */
    private boolean hidePagination;

    public PaginationPageViewModel getPreviousPage() {
        return previousPage;
    }

    public void setPreviousPage(PaginationPageViewModel previousPage) {
        this.previousPage = previousPage;
    }

    public PaginationPageViewModel getNextPage() {
        return nextPage;
    }

    public void setNextPage(PaginationPageViewModel nextPage) {
        this.nextPage = nextPage;
    }

    public Integer getIndexRangeStart() {
        return indexRangeStart;
    }

    public void setIndexRangeStart(Integer indexRangeStart) {
        this.indexRangeStart = indexRangeStart;
    }

    public Integer getIndexRangeEnd() {
        return indexRangeEnd;
    }

    public void setIndexRangeEnd(Integer indexRangeEnd) {
        this.indexRangeEnd = indexRangeEnd;
    }

    public ResultsRange getResultsRange() {
        return resultsRange;
    }

    public void setResultsRange(ResultsRange resultsRange) {
        this.resultsRange = resultsRange;
    }

    public String getTotalResults() {
        return totalResults;
    }

    public void setTotalResults(String totalResults) {
        this.totalResults = totalResults;
    }

    public String getTotalHits() {
        return totalHits;
    }

    public void setTotalHits(String totalHits) {
        this.totalHits = totalHits;
    }

    public boolean isHidePagination() {
        return hidePagination;
    }

    public void setHidePagination(boolean hidePagination) {
        this.hidePagination = hidePagination;
    }
}
