// A replacement for xUtils 2 (com.lidroid.xutils), which no registry serves: only what this app calls.
package com.lidroid.xutils.exception;

/** A failure of DbUtils. */
public class DbException extends Exception {

	public DbException(Throwable cause) {
		super(cause);
	}
}
