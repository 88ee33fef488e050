/*
 * JDBC helpers shared by the game services. Each call takes a connection from the pool held by the
 * Controller singleton, runs one statement, and closes the result set, statement and connection in
 * finally. Result rows become JSONObjects keyed by column name, with every value read as a string
 * and SQL NULL turned into "". Errors are printed rather than thrown: set returns false, get
 * returns the rows read so far, and getUniqueResult returns an empty object.
 */
package org.evdevel.zombies.service;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONObject;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;

import org.evdevel.zombies.controller.Controller;
import org.evdevel.zombies.util.JDBCUtil;

public class BaseService {

	/**
	 * Escapes a value for use inside a single-quoted SQL string literal.
	 */
	protected static String quote(String value) {
		if (value == null)
			return null;
		// Example: O'Brien becomes O''Brien. The caller still has to put the surrounding quotes in
		// the SQL.
		return value.replace("'", "''");
	}

	/**
	 * Logs the statement to stdout. It returns true once execute finishes without an SQLException,
	 * whatever the statement did.
	 */
	public boolean set(String sql) {
		System.out.println(sql);
		Connection conn = null;
		Statement stat = null;

		try {
			conn = Controller.getInstance().connectionPool.getConnection();
			stat = JDBCUtil.getStatement(conn);
			stat.execute(sql);
		} catch (SQLException e) {
			e.printStackTrace();
			return false;
		} finally {
			JDBCUtil.close(stat);
			JDBCUtil.close(conn);
		}
		return true;
	}

	/**
	 * Returns every row in result order. Catching Exception means even a failed JSON put ends the
	 * read early and returns what was collected.
	 */
	public JSONArray get(String sql) {
		JSONArray arrays = new JSONArray();
		
		Connection conn = null;
		Statement stat = null;
		ResultSet rs = null;
		try {
			conn = Controller.getInstance().connectionPool.getConnection();
			stat = JDBCUtil.getStatement(conn);
			rs = JDBCUtil.getResultSet(stat, sql);

			JSONObject obj;
			ResultSetMetaData data = rs.getMetaData();
			while (rs.next()) {
				obj = new JSONObject();
				int count = data.getColumnCount();
				for (int i = 0; i < count; i++) {
					String name = data.getColumnName(i + 1);
					String value = rs.getString(i + 1);
					if (value == null)
						value = "";
					obj.put(name, value);
				}

				arrays.add(obj);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			JDBCUtil.close(rs);
			JDBCUtil.close(stat);
			JDBCUtil.close(conn);
		}
		return arrays;
	}

	/**
	 * 获取按键值分组的JSONArray
	 * @param keyname	分组所用的列名
	 * @param keepkayname	是否保持keyvalue
	 */
	public JSONObject getWithKeyValue(String sql,String keyname,boolean keepkayname) {
		// Groups rows by the value of column keyname. Example: rows {type:a,x:1}, {type:a,x:2},
		// {type:b,x:3} grouped by "type" with keepkayname false give
		// {"a":[{x:1},{x:2}],"b":[{x:3}]}.
		JSONObject arrays = new JSONObject();
		
		Connection conn = null;
		Statement stat = null;
		ResultSet rs = null;
		try {
			conn = Controller.getInstance().connectionPool.getConnection();
			stat = JDBCUtil.getStatement(conn);
			rs = JDBCUtil.getResultSet(stat, sql);

			JSONObject obj;
			ResultSetMetaData data = rs.getMetaData();
			while (rs.next()) {
				obj = new JSONObject();
				int count = data.getColumnCount();
				for (int i = 0; i < count; i++) {
					String name = data.getColumnName(i + 1);
					String value = rs.getString(i + 1);
					if (value == null)
						value = "";
					obj.put(name, value);
				}
				JSONArray array = null;
				if(arrays.has(obj.getString(keyname)))
					array = arrays.getJSONArray(obj.getString(keyname));
				if(array == null){
					array = new JSONArray();
					arrays.put(obj.getString(keyname), array);
				}
				// The key is removed only after it has been used to pick the group, so the
				// grouping is unaffected.
				if(!keepkayname)
					obj.remove(keyname);
				array.add(obj);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			JDBCUtil.close(rs);
			JDBCUtil.close(stat);
			JDBCUtil.close(conn);
		}
		return arrays;
	}
	
	
	/**
	 * The only helper that binds parameters. Each params entry fills the next "?" in order,
	 * starting at index 1. Only the first row is read. When there is no row or an error occurs,
	 * the empty object is returned, so callers test has(column).
	 */
	public JSONObject getUniqueResult(String sql, Object... params) {
		Connection conn = null;
		PreparedStatement stat = null;
		ResultSet rs = null;
		JSONObject obj = new JSONObject();
		try {
			conn = Controller.getInstance().connectionPool.getConnection();
			stat = conn.prepareStatement(sql);
			for (int i = 0; i < params.length; i++)
				stat.setObject(i + 1, params[i]);
			rs = stat.executeQuery();

			ResultSetMetaData data = rs.getMetaData();
			if (rs.next()) {
				int count = data.getColumnCount();
				for (int i = 0; i < count; i++) {
					String name = data.getColumnName(i + 1);
					String value = rs.getString(i + 1);
					if (value == null)
						value = "";
					obj.put(name, value);
				}
				return obj;
			}
		} catch (Exception e) {
			e.printStackTrace();

		} finally {
			JDBCUtil.close(rs);
			JDBCUtil.close(stat);
			JDBCUtil.close(conn);
		}
		return obj;
	}
	
	/**
	 * Expects the query to name its count column rowCount. It returns 0 when there is no row or an
	 * SQLException occurs, including one caused by a different column name.
	 */
	public static Integer getCount(String sql) {
		Connection conn = null;
		Statement stat = null;

		ResultSet rs = null;
		Integer count = 0;
		try {
			conn = Controller.getInstance().connectionPool.getConnection();
			stat = JDBCUtil.getStatement(conn);
			rs = JDBCUtil.getResultSet(stat, sql);

			if (rs.next()) {
				count = rs.getInt("rowCount");
			}
		} catch (SQLException e) {
			e.printStackTrace();
			return count;
		} finally {
			JDBCUtil.close(rs);
			JDBCUtil.close(stat);
			JDBCUtil.close(conn);
		}
		return count;
	}

	/**
	 * Static form of set that can be called without an instance. Unlike the instance method, it
	 * does not print the SQL.
	 */
	public static boolean set(String sql, boolean flag) {
		Connection conn = null;
		Statement stat = null;

		try {
			conn = Controller.getInstance().connectionPool.getConnection();
			stat = JDBCUtil.getStatement(conn);
			stat.execute(sql);
		} catch (SQLException e) {
			e.printStackTrace();
			return false;
		} finally {
			JDBCUtil.close(stat);
			JDBCUtil.close(conn);
		}
		return true;
	}

}
