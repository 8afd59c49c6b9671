/*
 * Annotation for classes, kept at runtime so it can be read by reflection, carrying a table name
 * and a unique-constraints string, both empty by default.
 */
package com.zenriza.craftsy.main.db;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface Table {
    public String name() default "";
    public String uniqueConstraints() default "";
}
