/*
 * Gives readable and writable start and end indices of an emphasized range.
 */
package com.zenriza.pages.searchpage;

public interface DisplayTextEmphasizedRangesInterface
{
    int getStart();
    int getEnd();

    void setStart( int start );
    void setEnd( int end );
}
