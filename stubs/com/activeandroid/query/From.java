// Replacement of the ActiveAndroid ORM (not served): a select on one Model table, with its where clause and bound args.
package com.activeandroid.query;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;

import java.util.List;

public final class From {
    private final Class<? extends Model> type;
    private String where;
    private Object[] args = new Object[0];

    From(Class<? extends Model> type) {
        this.type = type;
    }

    public From where(String clause, Object... args) {
        this.where = clause;
        this.args = args;
        return this;
    }

    public <T> List<T> execute() {
        return ActiveAndroid.query(type, where, args, null);
    }

    /**
     * The first matching row, or null when none matches.
     */
    public <T> T executeSingle() {
        List<T> rows = ActiveAndroid.query(type, where, args, "1");
        return rows.isEmpty() ? null : rows.get(0);
    }
}
