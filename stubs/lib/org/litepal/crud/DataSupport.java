// Stands in for LitePal's DataSupport: a small ORM over android.database.sqlite, one table per model class.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.tablemanager.Connector;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DataSupport {

    public static class ClusterQuery {
        private final String[] conditions;

        ClusterQuery(String[] conditions) {
            this.conditions = conditions;
        }

        public <T> List<T> find(Class<T> modelClass) {
            return query(modelClass, conditions, null);
        }
    }

    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery(conditions);
    }

    public static <T> T findFirst(Class<T> modelClass) {
        List<T> rows = query(modelClass, null, "1");
        return rows.isEmpty() ? null : rows.get(0);
    }

    public static int updateAll(Class<?> modelClass, ContentValues values, String... conditions) {
        return values.size() == 0 ? 0 : table(modelClass).update(modelClass.getSimpleName(), values, clause(conditions), args(conditions));
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return table(modelClass).delete(modelClass.getSimpleName(), clause(conditions), args(conditions));
    }

    public boolean save() {
        try {
            saveThrows();
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** Inserts the object and stores its row id; once saved (id > 0) updates that row. */
    public void saveThrows() {
        Class<?> cls = getClass();
        SQLiteDatabase db = table(cls);
        ContentValues values = new ContentValues();
        Field idField = null;
        try {
            for (Field f : fields(cls)) {
                Object v = f.get(this);
                if (f.getName().equals("id")) {
                    idField = f;
                } else {
                    values.put(f.getName(), v instanceof Boolean ? ((Boolean) v ? "1" : "0") : v == null ? null : v.toString());
                }
            }
            long id = idField == null ? 0 : ((Number) idField.get(this)).longValue();
            // Any positive id counts as saved and updates that row, throwing SQLException if the
            // row is missing; LitePal goes by whether the object itself was saved and inserts
            // otherwise.
            if (id > 0) {
                if (db.update(cls.getSimpleName(), values, "id = ?", new String[] {String.valueOf(id)}) != 1) {
                    throw new SQLException("no row " + id + " in " + cls.getSimpleName());
                }
            } else {
                id = db.insertOrThrow(cls.getSimpleName(), null, values);
                if (idField != null) {
                    idField.set(this, idField.getType() == int.class ? (Object) (int) id : (Object) id);
                }
            }
        } catch (IllegalAccessException e) {
            throw new SQLException(e.toString(), e);
        }
    }

    private static <T> List<T> query(Class<T> cls, String[] conditions, String limit) {
        List<T> rows = new ArrayList<>();
        List<Field> fields = fields(cls);
        try (Cursor c = table(cls).query(cls.getSimpleName(), null, clause(conditions), args(conditions), null, null, "id", limit)) {
            while (c.moveToNext()) {
                T row = cls.getDeclaredConstructor().newInstance();
                for (Field f : fields) {
                    int i = c.getColumnIndex(f.getName());
                    if (i < 0 || c.isNull(i)) {
                        continue;
                    }
                    Class<?> t = f.getType();
                    f.set(row, t == String.class ? c.getString(i) : t == boolean.class ? (Object) (c.getInt(i) != 0)
                            : t == int.class ? (Object) c.getInt(i) : t == long.class ? (Object) c.getLong(i)
                            : t == float.class ? (Object) c.getFloat(i) : (Object) c.getDouble(i));
                }
                rows.add(row);
            }
        } catch (ReflectiveOperationException e) {
            throw new SQLException(e.toString(), e);
        }
        return rows;
    }

    /** The class's table, created on first use from its fields. */
    private static SQLiteDatabase table(Class<?> cls) {
        // Creates the table on every call but never alters it, so a field added later gets no
        // column; LitePal upgrades tables from the version in litepal.xml.
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + cls.getSimpleName() + " (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field f : fields(cls)) {
            if (!f.getName().equals("id")) {
                sql.append(", ").append(f.getName()).append(' ').append(type(f.getType()));
            }
        }
        SQLiteDatabase db = Connector.getDatabase();
        db.execSQL(sql.append(')').toString());
        return db;
    }

    private static List<Field> fields(Class<?> cls) {
        List<Field> fields = new ArrayList<>();
        for (Field f : cls.getDeclaredFields()) {
            // Only int, long, boolean, float, double and String fields become columns; LitePal
            // also maps types such as Date and short, and saves associated models.
            if (!Modifier.isStatic(f.getModifiers()) && type(f.getType()) != null) {
                f.setAccessible(true);
                fields.add(f);
            }
        }
        return fields;
    }

    private static String type(Class<?> t) {
        if (t == int.class || t == long.class || t == boolean.class) {
            return "INTEGER";
        }
        if (t == double.class || t == float.class) {
            return "REAL";
        }
        return t == String.class ? "TEXT" : null;
    }

    private static String clause(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    private static String[] args(String[] conditions) {
        return conditions == null || conditions.length < 2 ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
    }
}
