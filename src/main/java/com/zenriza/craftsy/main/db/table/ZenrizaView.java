package com.zenriza.craftsy.main.db.table;

/**
 * Base for view definitions. Subclasses supply the view name and their CREATE VIEW string.
 */
public abstract class  ZenrizaView {
    public abstract String getViewName();

    // If a view should have its own create statement, override this method and return the defined string.
    public String getCreateStatement() {
        throw new RuntimeException("Create statement not implemented for " + getClass().getSimpleName());
    }
}
