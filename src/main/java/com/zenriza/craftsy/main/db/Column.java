package com.zenriza.craftsy.main.db;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field or method as mapped to a database column.
 */
@Target({ElementType.METHOD, ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface Column {
	
	/** (Optional) The name of the column. */
	public String name() default "";

	/** (Optional) Whether the column is a unique key. */
	public boolean unique() default false;

	/** (Optional) Whether the database column is nullable. */
	public boolean nullable() default true;

	/** (Optional) The column length. */
	public int length() default 255;

	/** (Optional) The SQL fragment for the column definition. */
	public String columnDefinition() default "";

	/** (Optional) The name of the table that contains the column. */
	public String table() default "";

}
