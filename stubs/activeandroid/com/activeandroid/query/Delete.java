/*
 * A small stand-in for ActiveAndroid written for this app: deletes the rows of a model's table
 * that match the where clause, or every row when there is none.
 */
package com.activeandroid.query;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.TableInfo;

public class Delete {

    private Class<? extends Model> mType;

    private String mWhere;

    private String[] mArgs;

    public Delete from(Class<? extends Model> type) {
        mType = type;
        return this;
    }

    public Delete where(String clause, Object... args) {
        mWhere = clause;
        mArgs = TableInfo.toArgs(args);
        return this;
    }

    public void execute() {
        ActiveAndroid.getDatabase().delete(TableInfo.getTableName(mType), mWhere, mArgs);
    }
}
