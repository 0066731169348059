// Replacement of the ActiveAndroid ORM (not served): base class of a stored row, kept by its Id.
package com.activeandroid;

public abstract class Model {
    Long id;

    /**
     * Inserts the row on the first save and updates it afterwards.
     */
    public final void save() {
        try {
            String table = ActiveAndroid.tableName(getClass());
            if (id == null) {
                id = ActiveAndroid.database(getClass()).insertOrThrow(table, null, ActiveAndroid.values(this));
            } else {
                ActiveAndroid.database(getClass()).update(table, ActiveAndroid.values(this), "Id = ?",
                        new String[]{id.toString()});
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public final void delete() {
        ActiveAndroid.database(getClass()).delete(ActiveAndroid.tableName(getClass()), "Id = ?",
                new String[]{String.valueOf(id)});
    }
}
