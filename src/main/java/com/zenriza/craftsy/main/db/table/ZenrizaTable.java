package com.zenriza.craftsy.main.db.table;

/**
 * Base for the table name holders. COLUMN_ID "_id" is the key column the views join on.
 */
public abstract class ZenrizaTable {

    public static final String COLUMN_ID = "_id";

    public abstract String getTableName();

    // If a table should have its own create statement, override this method and return the defined string. 
    public String getCreateStatement() {
        throw new RuntimeException("Create statement not implemented for " + getClass().getSimpleName());
    }
}
