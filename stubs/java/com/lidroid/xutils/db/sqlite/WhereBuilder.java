// A replacement for xUtils 2 (com.lidroid.xutils), which no registry serves: only what this app calls.
package com.lidroid.xutils.db.sqlite;

/** One condition "column op value"; the value goes to SQLite as a parameter (a null one as NULL). */
public class WhereBuilder {

	private final String sql;
	private final String[] args;

	private WhereBuilder(String sql, String[] args) {
		this.sql = sql;
		this.args = args;
	}

	public static WhereBuilder b(String columnName, String op, Object value) {
		if (value == null) {
			return new WhereBuilder("\"" + columnName + "\" " + op + " NULL", new String[0]);
		}
		return new WhereBuilder("\"" + columnName + "\" " + op + " ?", new String[] { String.valueOf(value) });
	}

	public String getSql() {
		return sql;
	}

	public String[] getArgs() {
		return args;
	}
}
