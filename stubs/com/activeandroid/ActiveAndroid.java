// Replacement of the ActiveAndroid ORM (not served): one SQLite database for the Model classes.
package com.activeandroid;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class ActiveAndroid {
    private static SQLiteOpenHelper helper;
    private static final Set<Class<?>> createdTables = new HashSet<>();

    private ActiveAndroid() {
    }

    public static synchronized void initialize(Context context) {
        // Name and version are fixed, where ActiveAndroid reads them from the manifest's
        // AA_DB_NAME and AA_DB_VERSION entries; both callbacks are empty, so no tables are made on
        // creation and no migration scripts run on upgrade, unlike the library.
        helper = new SQLiteOpenHelper(context.getApplicationContext(), "Application.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        createdTables.clear();
    }

    /**
     * The model's table is created from its annotations on the first use of the class.
     */
    static synchronized SQLiteDatabase database(Class<?> type) {
        SQLiteDatabase db = helper.getWritableDatabase();
        // Each class's table is instead made here, once per initialize, on that class's first
        // database call.
        if (createdTables.add(type)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ")
                    .append(tableName(type)).append(" (Id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field field : columns(type)) {
                Class<?> t = field.getType();
                // Only int, long and boolean map to INTEGER and everything else to TEXT, whereas
                // ActiveAndroid gives float and double fields REAL columns.
                boolean integer = t == int.class || t == Integer.class || t == long.class
                        || t == Long.class || t == boolean.class || t == Boolean.class;
                sql.append(", ").append(field.getAnnotation(Column.class).name())
                        .append(integer ? " INTEGER" : " TEXT");
            }
            db.execSQL(sql.append(")").toString());
        }
        return db;
    }

    static String tableName(Class<?> type) {
        return type.getAnnotation(Table.class).name();
    }

    static List<Field> columns(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = type; c != Model.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(Column.class)) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    static ContentValues values(Model model) throws IllegalAccessException {
        ContentValues values = new ContentValues();
        for (Field field : columns(model.getClass())) {
            String column = field.getAnnotation(Column.class).name();
            Object value = field.get(model);
            if (value == null) values.putNull(column);
            else if (value instanceof Integer) values.put(column, (Integer) value);
            else if (value instanceof Long) values.put(column, (Long) value);
            else if (value instanceof Boolean) values.put(column, (Boolean) value);
            else values.put(column, value.toString());
        }
        return values;
    }

    /**
     * Runs a select on the model's table; the where clause is the caller's and its args are bound
     * as parameters. A null where selects every row, a null limit gives no limit.
     */
    public static <T> List<T> query(Class<? extends Model> type, String where, Object[] args, String limit) {
        String[] selectionArgs = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            selectionArgs[i] = String.valueOf(args[i]);
        }
        List<T> result = new ArrayList<>();
        try (Cursor cursor = database(type).query(tableName(type), null, where, selectionArgs,
                null, null, "Id", limit)) {
            List<Field> fields = columns(type);
            while (cursor.moveToNext()) {
                Model model = type.getDeclaredConstructor().newInstance();
                model.id = cursor.getLong(cursor.getColumnIndexOrThrow("Id"));
                for (Field field : fields) {
                    int i = cursor.getColumnIndexOrThrow(field.getAnnotation(Column.class).name());
                    if (cursor.isNull(i)) continue;
                    Class<?> t = field.getType();
                    if (t == int.class || t == Integer.class) field.set(model, cursor.getInt(i));
                    else if (t == long.class || t == Long.class) field.set(model, cursor.getLong(i));
                    else if (t == boolean.class || t == Boolean.class) field.set(model, cursor.getInt(i) != 0);
                    else field.set(model, cursor.getString(i));
                }
                @SuppressWarnings("unchecked") T item = (T) model;
                result.add(item);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return result;
    }
}
