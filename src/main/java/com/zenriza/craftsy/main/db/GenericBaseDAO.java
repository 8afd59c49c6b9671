package com.zenriza.craftsy.main.db;

import android.content.ContentValues;
import android.database.Cursor;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Provides a clean implementation for converting POJOs to
 * and from the database. Handles {@link Column} annotations on methods and fields.
 */
public abstract class GenericBaseDAO<T> {

    public ContentValues getValues(T e) {
        ContentValues values = new ContentValues();

        // loop through all the declared fields of the passed instance
        // and add their values to the ContentValues object

        Field[] fields = e.getClass().getDeclaredFields();
        for (int i = 0; i < fields.length; i++) {
            Column c = fields[i].getAnnotation(Column.class);
            if (c != null) {
                try {
                    fields[i].setAccessible(true);
                    if (fields[i].get(e) != null) {
                        fields[i].setAccessible(true);

                        // special handlers by data type
                        if (fields[i].getType().isAssignableFrom(Date.class)) {
                            // Dates are stored as epoch milliseconds, the form getDate reads back.
                            values.put(c.name(),
                                    ((Date) fields[i].get(e)).getTime());
                        } else if (fields[i].getType().isAssignableFrom(boolean.class)) {
                            values.put(c.name(), fields[i].getBoolean(e));
                        } else if (fields[i].getType().isAssignableFrom(Boolean.class)) {
                            values.put(c.name(), (Boolean) fields[i].get(e));
                        } else {
                            // Every other type goes in as its string form, e.g. an Integer 42 is
                            // put as "42".
                            values.put(c.name(), String.valueOf(fields[i].get(e)));
                        }

                    }
                } catch (IllegalAccessException e1) {
                    // A failing field is logged and skipped; the remaining members are still
                    // marshalled.
                    e1.printStackTrace();
                    System.err.println("Error marshalling "
                            + e.getClass().getSimpleName() + "."
                            + fields[i].getName());
                } catch (IllegalArgumentException e1) {
                    e1.printStackTrace();
                    System.err.println("Error marshalling "
                            + e.getClass().getSimpleName() + "."
                            + fields[i].getName());
                }
            }
        }

        Method[] methods = e.getClass().getMethods();
        for (int i = 0; i < methods.length; i++) {
            Column c = methods[i].getAnnotation(Column.class);
            if (c != null) {
                try {
                    // Annotated methods are called with no arguments, once for the null check and
                    // again for the value, so they should return the same result each time.
                    if (methods[i].invoke(e) != null) {
                        if (methods[i].getReturnType().isAssignableFrom(Date.class)) {
                            values.put(c.name(),
                                    ((Date) methods[i].invoke(e)).getTime());
                        } else if (methods[i].getReturnType().isAssignableFrom(boolean.class)) {
                            // invoke returns a primitive boolean boxed, hence the cast before
                            // unboxing.
                            values.put(c.name(),
                                    ((Boolean) methods[i].invoke(e)).booleanValue());
                        } else if (methods[i].getReturnType().isAssignableFrom(Boolean.class)) {
                            values.put(c.name(), ((Boolean) methods[i].invoke(e)));
                        } else {
                            values.put(c.name(), String.valueOf(methods[i].invoke(e)));
                        }
                    }
                } catch (IllegalAccessException e1) {
                    e1.printStackTrace();
                } catch (InvocationTargetException e1) {
                    System.err.println("Error reflectively invoking "
                            + methods[i].getName());
                    e1.printStackTrace();
                }
            }
        }

        return values;
    }

    /**
     * Builds a new T and fills only annotated fields from the cursor's current row; annotated
     * methods are ignored here. The cursor must already be positioned on a row.
     */
    public T getEntity(Cursor c) {

        T dto = getInstanceOfT();

        // loop through all the declared fields of the new T
        // and populate them from the cursor

        Field[] fields = dto.getClass().getDeclaredFields();
        for (int i = 0; i < fields.length; i++) {
            Column column = fields[i].getAnnotation(Column.class);
            // getColumnIndex gives -1 for columns not in the projection, so those fields keep
            // their default.
            if (column != null && c.getColumnIndex(column.name()) >= 0) {
                try {
                    fields[i].setAccessible(true);
                    // A NULL cell also leaves the field at its default, and field types not listed
                    // below are never set.
                    if (!c.isNull(c.getColumnIndex(column.name()))) {
                        // special handlers by data type
                        if (fields[i].getType().isAssignableFrom(String.class)) {
                            fields[i].set(dto, getString(c, column.name()));
                        } else if (fields[i].getType().isAssignableFrom(Integer.class) ||
                                fields[i].getType().isAssignableFrom(int.class)) {
                            fields[i].set(dto, getInt(c, column.name()));
                        } else if (fields[i].getType().isAssignableFrom(Long.class) ||
                                fields[i].getType().isAssignableFrom(long.class)) {
                            fields[i].set(dto, getLong(c, column.name()));
                        } else if (fields[i].getType().isAssignableFrom(Date.class)) {
                            fields[i].set(dto, getDate(c, column.name()));
                        } else if (fields[i].getType().isAssignableFrom(Boolean.class) ||
                                fields[i].getType().isAssignableFrom(boolean.class)) {
                            fields[i].set(dto, getBool(c, column.name()));
                        } else if (fields[i].getType().isAssignableFrom(Double.class) ||
                                fields[i].getType().isAssignableFrom(double.class)) {
                            fields[i].set(dto, getDouble(c, column.name()));
                        }
                    }

                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
        return dto;
    }

    /**
     * Returns column names as defined by the targeted class name annotations
     * as an array of String column names (names pulled from target class)
     */
    public String[] getAllColumns() {

        // Needs a fresh T only to read its class, so T must be constructible here too.
        T dto = getInstanceOfT();

        // loop through all the declared fields of the new T
        // and collect their column names

        Field[] fields = dto.getClass().getDeclaredFields();
        // Names come from annotated fields first, then annotated public methods; a name used on
        // both appears twice.
        List<String> columnNames = new ArrayList<String>();
        for (int i = 0; i < fields.length; i++) {
            Column column = fields[i].getAnnotation(Column.class);
            if (column != null) {
                try {
                    columnNames.add(column.name());
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                    System.err.println("Error marshalling "
                            + dto.getClass().getSimpleName() + "."
                            + fields[i].getName());
                }
            }
        }

        Method[] methods = dto.getClass().getMethods();
        for (int i = 0; i < methods.length; i++) {
            Column column = methods[i].getAnnotation(Column.class);
            if (column != null) {
                columnNames.add(column.name());
            }
        }
        return columnNames.toArray(new String[columnNames.size()]);
    }

    /**
     * Returns column names as defined by the passed in object's class name annotations
     * as an array of String column names (names pulled from target object)
     */
    public static String[] getAllColumns(Object thiz) {

        // get an array of the class fields
        Field[] fields = thiz.getClass().getDeclaredFields();
        // Same lookup as getAllColumns() but on any object, without needing a DAO instance.
        List<String> columnNames = new ArrayList<String>();

        //loop through all fields of the calling object
        for (int i = 0; i < fields.length; i++) {
            Column column = fields[i].getAnnotation(Column.class);
            if (column != null) {
                try {
                    columnNames.add(column.name());
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                    System.err.println("Error marshalling "
                            + thiz.getClass().getSimpleName() + "."
                            + fields[i].getName());
                }
            }
        }

        Method[] methods = thiz.getClass().getMethods();
        for (int i = 0; i < methods.length; i++) {
            Column column = methods[i].getAnnotation(Column.class);
            if (column != null) {
                columnNames.add(column.name());
            }
        }
        return columnNames.toArray(new String[columnNames.size()]);
    }

    // instantiates the type argument given by the concrete subclass
    @SuppressWarnings("unchecked")
    T getInstanceOfT() {
        // Only works when the concrete DAO directly extends GenericBaseDAO with a concrete class
        // argument, e.g. FooDAO extends GenericBaseDAO<Foo>; otherwise the generic superclass is
        // not a ParameterizedType and this cast fails.
        ParameterizedType type = (ParameterizedType) getClass().getGenericSuperclass();
        Class<T> clazz = (Class<T>) type.getActualTypeArguments()[0];
        try {
            // T needs an accessible no-argument constructor.
            return clazz.newInstance();
        } catch (Exception e) {
            // Reflection failures are rethrown unchecked so callers need not declare them.
            throw new RuntimeException(e);
        }
    }

    /**
     * Helper function to pull a string from a cursor report them as a convenience
     */
    public static String getString(Cursor c, String column) {
        // The column must be in the cursor's projection.
        return c.getString(c.getColumnIndex(column));
    }

    /**
     * Helper function to pull a long from a cursor report them as a convenience
     */
    public static long getLong(Cursor c, String column) {
        return c.getLong(c.getColumnIndex(column));
    }

    /**
     * Helper function to pull a integer from a cursor report them as a convenience
     */
    public static int getInt(Cursor c, String column) {
        return c.getInt(c.getColumnIndex(column));
    }

    /**
     * Pull a serialized java.util.Date object object from a cursor
     */
    public static Date getDate(Cursor c, String column) {
        // Reads the epoch milliseconds written by getValues.
        return new Date(c.getLong(c.getColumnIndex(column)));
    }

    /**
     * Helper function to pull a serialized boolean from a cursor.
     */
    public static boolean getBool(Cursor c, String column) {
        // Any positive value reads as true; zero or negative reads as false.
        return c.getInt(c.getColumnIndex(column)) > 0;
    }

    public static double getDouble(Cursor c, String column) {
        return c.getDouble(c.getColumnIndex(column));
    }
}
