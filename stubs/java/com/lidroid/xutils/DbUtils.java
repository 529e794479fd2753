// A replacement for xUtils 2 (com.lidroid.xutils), which no registry serves: only what this app calls.
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps beans in an SQLite file: one table per bean class, named after the class, with a column
 * for each of its fields (String, int, long, boolean, float, double and their boxes). The table
 * is made on first use; rows are written and read by reflection, values always as parameters.
 */
public class DbUtils {

	private final SQLiteDatabase db;
	private boolean debug;

	private DbUtils(SQLiteDatabase db) {
		this.db = db;
	}

	public static DbUtils create(Context context, String dbDir, String dbName) {
		new File(dbDir).mkdirs();
		return new DbUtils(SQLiteDatabase.openOrCreateDatabase(new File(dbDir, dbName), null));
	}

	public DbUtils configDebug(boolean debug) {
		this.debug = debug;
		return this;
	}

	public void save(Object entity) throws DbException {
		try {
			String table = createTableIfNotExist(entity.getClass());
			ContentValues values = new ContentValues();
			for (Field field : columns(entity.getClass())) {
				Object value = field.get(entity);
				if (value == null) {
					values.putNull(field.getName());
				} else if (value instanceof Boolean) {
					values.put(field.getName(), (Boolean) value ? 1 : 0);
				} else {
					values.put(field.getName(), value.toString());
				}
			}
			log("INSERT INTO " + table + " " + values);
			db.insertOrThrow(table, null, values);
		} catch (Exception e) {
			throw new DbException(e);
		}
	}

	@SuppressWarnings("unchecked")
	public <T> List<T> findAll(Selector selector) throws DbException {
		Class<T> type = (Class<T>) selector.getEntityType();
		WhereBuilder where = selector.getWhere();
		List<T> result = new ArrayList<T>();
		try {
			// A class with no table yet gets an empty one made here, so the result is an empty
			// list, unlike xUtils 2, whose findAll returns null when the table does not exist.
			String table = createTableIfNotExist(type);
			log("SELECT * FROM " + table + (where == null ? "" : " WHERE " + where.getSql()));
			Cursor cursor = db.query(table, null, where == null ? null : where.getSql(),
					where == null ? null : where.getArgs(), null, null, null);
			try {
				Constructor<T> constructor = type.getDeclaredConstructor();
				constructor.setAccessible(true);
				while (cursor.moveToNext()) {
					T entity = constructor.newInstance();
					for (Field field : columns(type)) {
						int index = cursor.getColumnIndex(field.getName());
						if (index >= 0 && !cursor.isNull(index)) {
							field.set(entity, read(cursor, index, field.getType()));
						}
					}
					result.add(entity);
				}
			} finally {
				cursor.close();
			}
		} catch (Exception e) {
			throw new DbException(e);
		}
		return result;
	}

	public void delete(Class<?> entityType, WhereBuilder where) throws DbException {
		try {
			// A missing table is created here, unlike xUtils 2, whose delete returns without doing
			// anything when the table does not exist.
			String table = createTableIfNotExist(entityType);
			log("DELETE FROM " + table + " WHERE " + where.getSql());
			db.delete(table, where.getSql(), where.getArgs());
		} catch (Exception e) {
			throw new DbException(e);
		}
	}

	private String createTableIfNotExist(Class<?> type) {
		String table = type.getName().replace('.', '_').replace('$', '_');
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"" + table + "\" (");
		List<Field> columns = columns(type);
		for (int i = 0; i < columns.size(); i++) {
			Class<?> t = columns.get(i).getType();
			String sqlType = t == String.class ? "TEXT"
					: t == float.class || t == Float.class || t == double.class || t == Double.class ? "REAL"
					: "INTEGER";
			sql.append(i == 0 ? "" : ", ").append('"').append(columns.get(i).getName()).append("\" ").append(sqlType);
		}
		db.execSQL(sql.append(")").toString());
		return table;
	}

	private static List<Field> columns(Class<?> type) {
		List<Field> columns = new ArrayList<Field>();
		for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				int m = field.getModifiers();
				Class<?> t = field.getType();
				boolean supported = t == String.class || t.isPrimitive() && t != char.class && t != byte.class
						&& t != short.class || t == Integer.class || t == Long.class || t == Boolean.class
						|| t == Float.class || t == Double.class;
				if (!Modifier.isStatic(m) && !Modifier.isTransient(m) && !field.isSynthetic() && supported) {
					field.setAccessible(true);
					columns.add(field);
				}
			}
		}
		return columns;
	}

	private static Object read(Cursor cursor, int index, Class<?> t) {
		if (t == String.class) {
			return cursor.getString(index);
		} else if (t == int.class || t == Integer.class) {
			return cursor.getInt(index);
		} else if (t == long.class || t == Long.class) {
			return cursor.getLong(index);
		} else if (t == boolean.class || t == Boolean.class) {
			return cursor.getInt(index) != 0;
		} else if (t == float.class || t == Float.class) {
			return cursor.getFloat(index);
		}
		return cursor.getDouble(index);
	}

	private void log(String sql) {
		if (debug) {
			Log.d("DbUtils", sql);
		}
	}
}
