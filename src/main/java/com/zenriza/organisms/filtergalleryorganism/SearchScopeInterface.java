package com.zenriza.organisms.filtergalleryorganism;

import java.util.List;

/************************************************************
 * Interface for data objects to be used as search scope
 ************************************************************/

public interface SearchScopeInterface {

     /**
      * Options of one scope; each keeps its own selected and dismissible state.
      */
     List<SearchScopeOptionInterface> getOptions();
}
