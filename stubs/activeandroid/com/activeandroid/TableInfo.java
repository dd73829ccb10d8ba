/*
 * A small stand-in for ActiveAndroid written for this app: reads the @Table and @Column
 * annotations of a model class, creates its table on first use and turns query rows back into
 * model objects. Every column is stored as text, as every annotated field of the app is a String.
 */
package com.activeandroid;

import android.database.Cursor;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class TableInfo {

    /**
     * Model classes whose table has been created since the database was opened.
     */
    private static final Set<Class<?>> sCreated = new HashSet<>();

    private TableInfo() {

    }

    static synchronized void reset() {
        sCreated.clear();
    }

    /**
     * Returns the table name of the model class, creating the table the first time the class is
     * used: an Id key plus one TEXT column per @Column field, UNIQUE where the column says so.
     */
    public static synchronized String getTableName(Class<? extends Model> type) {
        String name = type.getAnnotation(Table.class).name();
        if (!sCreated.contains(type)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(name)
                    .append(" (Id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field field : getColumnFields(type)) {
                Column column = field.getAnnotation(Column.class);
                sql.append(", ").append(column.name()).append(" TEXT");
                if (column.unique()) {
                    sql.append(" UNIQUE");
                }
            }
            sql.append(")");
            ActiveAndroid.getDatabase().execSQL(sql.toString());
            sCreated.add(type);
        }
        return name;
    }

    /**
     * The @Column fields of the class and of its superclasses up to Model.
     */
    public static List<Field> getColumnFields(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = type; c != null && c != Model.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(Column.class)) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    /**
     * Builds one model object per row with the no-argument constructor and sets its fields from
     * the columns of the same name. The cursor is closed afterwards.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Model> List<T> load(Class<? extends Model> type, Cursor cursor) {
        List<T> rows = new ArrayList<>();
        List<Field> fields = getColumnFields(type);
        try {
            while (cursor.moveToNext()) {
                T row = (T) type.newInstance();
                for (Field field : fields) {
                    int index = cursor.getColumnIndex(field.getAnnotation(Column.class).name());
                    field.set(row, cursor.getString(index));
                }
                rows.add(row);
            }
        } catch (InstantiationException | IllegalAccessException e) {
            throw new RuntimeException("Cannot build " + type.getName() + " from a row", e);
        } finally {
            cursor.close();
        }
        return rows;
    }

    /**
     * Query arguments as the strings bound to the ? placeholders.
     */
    public static String[] toArgs(Object[] args) {
        String[] strings = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            strings[i] = String.valueOf(args[i]);
        }
        return strings;
    }
}
