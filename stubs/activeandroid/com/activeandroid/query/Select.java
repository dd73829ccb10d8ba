/*
 * A small stand-in for ActiveAndroid written for this app: builds one SELECT over a model's table,
 * e.g. new Select().all().from(X.class).where("a = ?", a).orderBy("b DESC").limit(1).
 */
package com.activeandroid.query;

import android.database.Cursor;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.TableInfo;

import java.util.List;

public class Select {

    private Class<? extends Model> mType;

    private String mWhere;

    private String[] mArgs = new String[0];

    private String mOrderBy;

    private int mLimit;

    /**
     * All columns are always read, so this only keeps the call chain.
     */
    public Select all() {
        return this;
    }

    public Select from(Class<? extends Model> type) {
        mType = type;
        return this;
    }

    /**
     * The clause goes in as written; its ? placeholders take the arguments as strings.
     */
    public Select where(String clause, Object... args) {
        mWhere = clause;
        mArgs = TableInfo.toArgs(args);
        return this;
    }

    public Select orderBy(String orderBy) {
        mOrderBy = orderBy;
        return this;
    }

    public Select limit(int limit) {
        mLimit = limit;
        return this;
    }

    /**
     * The matching rows as objects of the model class; empty when nothing matches.
     */
    public <T extends Model> List<T> execute() {
        StringBuilder sql = new StringBuilder("SELECT * FROM ").append(TableInfo.getTableName(mType));
        if (mWhere != null) {
            sql.append(" WHERE ").append(mWhere);
        }
        if (mOrderBy != null) {
            sql.append(" ORDER BY ").append(mOrderBy);
        }
        if (mLimit > 0) {
            sql.append(" LIMIT ").append(mLimit);
        }
        Cursor cursor = ActiveAndroid.getDatabase().rawQuery(sql.toString(), mArgs);
        return TableInfo.load(mType, cursor);
    }

    /**
     * The first matching row, or null when there is none.
     */
    public <T extends Model> T executeSingle() {
        limit(1);
        List<T> rows = execute();
        return rows.isEmpty() ? null : rows.get(0);
    }
}
