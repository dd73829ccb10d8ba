/*
 * A small stand-in for ActiveAndroid written for this app: the base class of the app's tables.
 * It holds no state, so the models stay plain Serializable objects that can travel as Intent
 * extras.
 */
package com.activeandroid;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.annotation.Column;

import java.lang.reflect.Field;

public abstract class Model {

    /**
     * Inserts this object as a new row. A row whose unique column repeats a stored value is
     * left out, and the stored row is kept.
     */
    public final void save() {
        String table = TableInfo.getTableName(getClass());
        ContentValues values = new ContentValues();
        try {
            for (Field field : TableInfo.getColumnFields(getClass())) {
                values.put(field.getAnnotation(Column.class).name(), (String) field.get(this));
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        ActiveAndroid.getDatabase().insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }
}
