package com.utils;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Shared helpers: the one Gson, the current time as text, the date and date-time pickers that
 * write into a button, the week-day names and the quantity check.
 */
public class Tools {

	private static Tools instance;

	private Gson gson = new Gson();

	public static synchronized Tools getInstance() {
		if (instance == null) {
			instance = new Tools();
		}
		return instance;
	}

	public Gson getGson() {
		return gson;
	}

	public String toJson(Object object) {
		return gson.toJson(object);
	}

	/**
	 * Now as "yyyy-MM-dd HH:mm".
	 */
	public static String getDataTime() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
	}

	/**
	 * A date dialog starting today; the picked day is written into the button as "yyyy-MM-dd".
	 */
	public static void showDataPicker(Context context, final Button button) {
		Calendar c = Calendar.getInstance();
		new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int month, int day) {
				button.setText(String.format(Locale.CHINA, "%04d-%02d-%02d", year, month + 1, day));
			}
		}, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
	}

	/**
	 * A date dialog and then a time dialog, starting now; the pick is written into the button as
	 * "yyyy-MM-dd HH:mm".
	 */
	public static void showDataTimePicker(final Context context, final Button button) {
		final Calendar c = Calendar.getInstance();
		new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, final int year, final int month, final int day) {
				new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
					@Override
					public void onTimeSet(TimePicker view, int hour, int minute) {
						button.setText(String.format(Locale.CHINA, "%04d-%02d-%02d %02d:%02d",
								year, month + 1, day, hour, minute));
					}
				}, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), true).show();
			}
		}, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
	}

	/**
	 * 0..6 (Sunday first, as Calendar.DAY_OF_WEEK - 1) to the week-day character 日..六.
	 */
	public static String GetWeeKCapital(int day) {
		return "日一二三四五六".substring(day, day + 1);
	}

	/**
	 * Whether the typed quantity is a number not above max; anything that is not a number is
	 * refused.
	 */
	public static boolean checkMax(String value, String max) {
		try {
			return Double.parseDouble(value) <= Double.parseDouble(max);
		} catch (NumberFormatException | NullPointerException e) {
			return false;
		}
	}
}
