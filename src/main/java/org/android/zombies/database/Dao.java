/*
 * Maps rows of the SQLite database that AssetsDatabaseManager returns for "appdata.db" onto
 * objects through reflection, and does the same for JSON objects. A row is found by its lowercased
 * code. Each public field of the target is matched by name to a column or key, and the value is
 * converted with one of the two get helpers. It is then passed to the setter named "set" plus the
 * field name with its first letter capitalized. getJsonObject instead copies a row into a JSON
 * object as column-to-string pairs.
 */
package org.android.zombies.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.sql.Date;
import java.util.Iterator;

public class Dao {
	/**
	 * Taken once in the constructor and shared by every query on this instance; nothing here
	 * closes it.
	 */
	private SQLiteDatabase database;

	public Dao() {
		this.database = AssetsDatabaseManager.getManager().getDatabase(
				"appdata.db");
	}

	/**
	 * Fills obj in place and returns it. If no row matches, obj comes back unchanged. If several
	 * rows match, each row overwrites the previous one's values, so the last row wins. Any
	 * conversion or reflection failure makes the result null, and the finally block still closes
	 * the cursor.
	 */
	public Object getObject(Object obj, String code, String table) {
		// A bare Object instance is the only kind whose class has no superclass, so it returns
		// null without querying.
		if (obj == null || obj.getClass().getSuperclass() == null) {
			return null;
		}
		Class<? extends Object> c = obj.getClass();
		String sql = "select * from " + table + " where code=?";
		// The code is passed in lower case, so "Pea" matches a code column holding "pea". A null
		// code throws here, before the try, so the exception propagates instead of giving null.
		Cursor cur = database.rawQuery(sql,
				new String[] { code.toLowerCase() });// 游标初始化
		try {
			cur.moveToFirst();
			while (!cur.isAfterLast()) {
				// getFields returns only public fields, inherited ones included, so non-public
				// fields are never filled.
				for (Field f : c.getFields()) {// 在类中寻找字段
					String name = f.getName();
					int index = cur.getColumnIndex(name);
					if (index == -1) {
						continue;
					}
					Class<?> fc = f.getType();
					// get returns null for types it does not handle, and such fields are left
					// untouched.
					Object v = get(cur, index, fc);
					if (v != null) {// 如果取得了数据库字段对应值才赋值给对象
						// For field "hp" this builds "setHp". The setter must take exactly the
						// field's type, or NoSuchMethodException turns the whole result into null.
						name = String.valueOf(name.charAt(0)).toUpperCase()
								+ name.substring(1);
						java.lang.reflect.Method method = c.getMethod("set"
								+ name, fc);
						method.invoke(obj, v);
					}
				}
				cur.moveToNext();
			}
		} catch (Exception e) {
			e.printStackTrace();
			obj = null;
		} finally {
			cur.close();
		}
		return obj;
	}

	/**
	 * Picks the cursor getter that matches the declared field type. Primitive and boxed types
	 * share a branch because a reflective invoke unboxes the argument. byte is read with getInt
	 * and then cast, so a stored 300 becomes 44.
	 */
	public static Object get(Cursor cur, int index, Class<?> fc) {
		Object v = null;
		if (fc.equals(int.class) || fc.equals(Integer.class)) {
			v = Integer.valueOf(cur.getInt(index));
		} else if (fc.equals(float.class) || fc.equals(Float.class)) {
			v = Float.valueOf(cur.getFloat(index));
		} else if (fc.equals(double.class) || fc.equals(Double.class)) {
			v = Double.valueOf(cur.getDouble(index));
		} else if (fc.equals(short.class) || fc.equals(Short.class)) {
			v = Short.valueOf(cur.getShort(index));
		} else if (fc.equals(byte[].class) || fc.equals(Byte[].class)) {
			v = cur.getBlob(index);
		} else if (fc.equals(long.class) || fc.equals(Long.class)) {
			v = Long.valueOf(cur.getLong(index));
		} else if (fc.equals(byte.class) || fc.equals(Byte.class)) {
			v = Byte.valueOf((byte) cur.getInt(index));
		} else if (fc.equals(String.class)) {
			v = cur.getString(index);
		} else if (fc.equals(Date.class)) {
			// Date.parse returns epoch milliseconds as a long, which is wrapped in the field's Date
			// type, so the setter taking that type accepts it.
			v = Date.parse(cur.getString(index));
			v = new Date(((Long) v).longValue());
		} else if (fc.equals(java.util.Date.class)) {
			v = java.util.Date.parse(cur.getString(index));
			v = new java.util.Date(((Long) v).longValue());
		} else if (fc.equals(BigDecimal.class)) {
			// Text that is not a number throws NumberFormatException, which getObject catches and
			// turns into a null result.
			v = new BigDecimal(cur.getString(index));
		}
		return v;
	}

	/**
	 * Converts by parsing value.toString(), so a JSON number 12 for a float field gives 12.0. The
	 * text "12.5" for an int field throws NumberFormatException, and getObject(Object, JSONObject)
	 * does not catch it. A null value throws NullPointerException.
	 */
	public static Object get(Object value, Class<?> fc) {
		Object v = null;
		if (fc.equals(int.class) || fc.equals(Integer.class)) {
			v = Integer.valueOf(value.toString());
		} else if (fc.equals(float.class) || fc.equals(Float.class)) {
			v = Float.valueOf(value.toString());
		} else if (fc.equals(double.class) || fc.equals(Double.class)) {
			v = Double.valueOf(value.toString());
		} else if (fc.equals(short.class) || fc.equals(Short.class)) {
			v = Short.valueOf(value.toString());
		} else if (fc.equals(long.class) || fc.equals(Long.class)) {
			v = Long.valueOf(value.toString());
		} else if (fc.equals(byte.class) || fc.equals(Byte.class)) {
			v = Byte.valueOf(value.toString());
		} else if (fc.equals(String.class)) {
			v = String.valueOf(value.toString());
		} else if (fc.equals(Date.class)) {
			v = Date.parse(value.toString());
			v = new Date(((Long) v).longValue());
		} else if (fc.equals(java.util.Date.class)) {
			v = java.util.Date.parse(value.toString());
			v = new java.util.Date(((Long) v).longValue());
		} else if (fc.equals(BigDecimal.class)) {
			v = new BigDecimal(value.toString());
		}
		return v;
	}

	/**
	 * Each key is handled on its own. A failure is printed and only that key is skipped; the other
	 * keys are still applied to the same obj, which is returned.
	 */
	public Object getObject(Object obj, JSONObject jsonObject) {
		Iterator<String> it = jsonObject.keys();
		Class<? extends Object> c = obj.getClass();// 获得类对象
		while (it.hasNext()) {
			String key = it.next();
			Field f = null;
			try {
				// getField sees only public fields; a missing one leaves f null, and the key is
				// skipped.
				f = c.getField(key);
			} catch (NoSuchFieldException e) {
			}// 在类中寻找字段
			if (f == null) {
				continue;
			}
			Class<?> fc = f.getType();
			try {
				// For an unsupported type v is null, and invoking a setter that takes a primitive
				// with null throws IllegalArgumentException, which is caught below.
				Object v = get(jsonObject.get(key), fc);
				String name = key;
				name = String.valueOf(name.charAt(0)).toUpperCase()
						+ name.substring(1);
				java.lang.reflect.Method method = c.getMethod("set" + name, fc);
				method.invoke(obj, v);
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		}
		return obj;
	}

	/**
	 * Every column is stored as its string form. With several matching rows, later rows overwrite
	 * the same keys. With no rows the result is an empty object. On an exception the result is
	 * null. The return inside try still runs finally, so the cursor is closed either way.
	 */
	public JSONObject getJsonObject(String code, String table) {
		JSONObject jsonObject = new JSONObject();

		String sql = "select * from " + table + " where code=?";
		Cursor cur = database.rawQuery(sql,
				new String[] { code.toLowerCase() });// 游标初始化
		try {
			cur.moveToFirst();
			while (!cur.isAfterLast()) {
				int size = cur.getColumnCount();
				for (int i = 0; i < size; i++) {
					String name = cur.getColumnName(i);
					String v = cur.getString(i);
					jsonObject.put(name, v);
				}
				cur.moveToNext();
			}
			return jsonObject;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			cur.close();
		}
		return null;
	}

}
