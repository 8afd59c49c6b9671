package com.zenriza.organisms.myprojectsorganism;

import com.zenriza.molecules.paginationmolecule.PaginationViewModel;

import java.util.List;

/**
 * One page of the user's projects, as the my-projects data manager's JSON gives it.
 */
public class MyProjectsViewModel {
    private List<MyProject> summaryViews;
    private PaginationViewModel pagination;

    public List<MyProject> getSummaryViews() {
        return summaryViews;
    }

    public PaginationViewModel getPagination() {
        return pagination;
    }
}
