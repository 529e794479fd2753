/*
 * Stand-in for the ERP/procurement/inventory servers: their data. In-memory tables (List<Map<String,Object>>)
 * by name, seeded from the plain data file server-data.json (a class path resource: stubs/server/data), plus
 * the images they keep, and the small helpers the areas share. The data file holds every value as a string.
 * Commands run one at a time (StandInServer synchronizes them), so nothing here locks.
 */
package server;

import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class Data {

	private static Map<String, List<Map<String, Object>>> tables;
	private static final Map<String, byte[]> images = new HashMap<>();

	/** (Re)seeds every table from server-data.json and forgets the stored images. */
	public static synchronized void load() {
		tables = new LinkedHashMap<>();
		if (!read("server-data.json")) {
			throw new IllegalStateException("server-data.json is not on the class path");
		}
		images.clear();
	}

	private static boolean read(String resource) {
		try (InputStream in = Data.class.getClassLoader().getResourceAsStream(resource)) {
			if (in == null) {
				return false;
			}
			Map<String, List<Map<String, Object>>> seed = StandInServer.GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8),
					new TypeToken<LinkedHashMap<String, List<LinkedHashMap<String, Object>>>>() {}.getType());
			for (Map.Entry<String, List<Map<String, Object>>> t : seed.entrySet()) {
				table(t.getKey()).addAll(t.getValue());
			}
			return true;
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public static boolean loaded() {
		return tables != null;
	}

	/** The table by name (an empty one is made when it is missing). */
	public static List<Map<String, Object>> table(String name) {
		return tables.computeIfAbsent(name, k -> new ArrayList<>());
	}

	/** The first row whose field equals value (compared as strings), or null. */
	public static Map<String, Object> find(String table, String field, Object value) {
		for (Map<String, Object> row : table(table)) {
			if (eq(row, field, value)) {
				return row;
			}
		}
		return null;
	}

	/** All rows whose field equals value (compared as strings). */
	public static List<Map<String, Object>> where(String table, String field, Object value) {
		return filter(table, row -> eq(row, field, value));
	}

	public static List<Map<String, Object>> filter(String table, Predicate<Map<String, Object>> test) {
		List<Map<String, Object>> out = new ArrayList<>();
		for (Map<String, Object> row : table(table)) {
			if (test.test(row)) {
				out.add(row);
			}
		}
		return out;
	}

	public static boolean eq(Map<String, Object> row, String field, Object value) {
		return String.valueOf(row.get(field)).equals(String.valueOf(value));
	}

	/** A list filter: an empty or null value matches every row, otherwise the field must contain it. */
	public static boolean like(Map<String, Object> row, String field, String value) {
		return value == null || value.isEmpty() || (row.get(field) != null && String.valueOf(row.get(field)).contains(value));
	}

	/** The page the request asks for (PageNo/pageNo from 1, PageSize/pageSize); all rows when it asks none. */
	public static <T> List<T> page(List<T> rows, StandInServer.Req r) {
		String no = r.has("PageNo") ? r.p("PageNo") : r.p("pageNo");
		String size = r.has("PageSize") ? r.p("PageSize") : r.p("pageSize");
		if (no.isEmpty() || size.isEmpty()) {
			return rows;
		}
		return page(rows, Integer.parseInt(no.trim()), Integer.parseInt(size.trim()));
	}

	public static <T> List<T> page(List<T> rows, int pageNo, int pageSize) {
		int from = Math.max(0, (pageNo - 1) * pageSize);
		if (from >= rows.size() || pageSize <= 0) {
			return new ArrayList<>();
		}
		return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + pageSize)));
	}

	/** The paged-list answer: {"rows": the page (only those fields when given), "pager.totalRows": all rows}. */
	public static Map<String, Object> paged(List<Map<String, Object>> rows, StandInServer.Req r, String... fields) {
		List<Map<String, Object>> page = page(rows, r);
		return ok(row("rows", fields.length == 0 ? page : pick(page, fields), "pager.totalRows", rows.size()));
	}

	/** One more than the largest number in the field, as a string ("1" for an empty table). */
	public static String nextId(String table, String field) {
		long max = 0;
		for (Map<String, Object> row : table(table)) {
			try {
				max = Math.max(max, Long.parseLong(String.valueOf(row.get(field))));
			} catch (NumberFormatException e) {
				// not a number: not counted
			}
		}
		return String.valueOf(max + 1);
	}

	/** A row from key, value pairs, in that order. */
	public static Map<String, Object> row(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i + 1 < kv.length; i += 2) {
			m.put(String.valueOf(kv[i]), kv[i + 1]);
		}
		return m;
	}

	/** A row of the request's params by those names ("" when missing), e.g. for an add. */
	public static Map<String, Object> fromReq(StandInServer.Req r, String... fields) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (String f : fields) {
			m.put(f, r.p(f));
		}
		return m;
	}

	/** Only those fields of the row, in that order, "" for a missing one: the exact fields a bean reads. */
	public static Map<String, Object> pick(Map<String, Object> row, String... fields) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (String f : fields) {
			Object v = row.get(f);
			m.put(f, v == null ? "" : v);
		}
		return m;
	}

	public static List<Map<String, Object>> pick(List<Map<String, Object>> rows, String... fields) {
		List<Map<String, Object>> out = new ArrayList<>();
		for (Map<String, Object> row : rows) {
			out.add(pick(row, fields));
		}
		return out;
	}

	public static Map<String, Object> insert(String table, Map<String, Object> row) {
		table(table).add(row);
		return row;
	}

	/** Removes the rows whose field equals value; returns how many went. */
	public static int delete(String table, String field, Object value) {
		int before = table(table).size();
		table(table).removeIf(row -> eq(row, field, value));
		return before - table(table).size();
	}

	public static byte[] image(String name) {
		return images.get(name);
	}

	/** Keeps an image; StandInServer serves it at s.url("/images/" + name). */
	public static void putImage(String name, byte[] bytes) {
		images.put(name, bytes);
	}

	/** {"error":"ok","message":"操作成功"} */
	public static Map<String, Object> ok() {
		return row("error", "ok", "message", "操作成功");
	}

	/** {"error":"ok","message":"操作成功","result":result} */
	public static Map<String, Object> ok(Object result) {
		Map<String, Object> m = ok();
		m.put("result", result);
		return m;
	}

	/** ok(result) plus more top-level fields (key, value pairs), e.g. ok(rows, "Num", 3); "message" may be replaced. */
	public static Map<String, Object> ok(Object result, Object... extra) {
		Map<String, Object> m = ok(result);
		m.putAll(row(extra));
		return m;
	}

	/** {"error":"err","message":message} */
	public static Map<String, Object> err(String message) {
		return row("error", "err", "message", message);
	}

	/** Now as "yyyy-MM-dd HH:mm:ss". */
	public static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/** Today as "yyyy-MM-dd". */
	public static String today() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}
}
