/*
 * createPool must run before getConnection, because opening a connection needs the loaded driver.
 * Idle connections are reused last in, first out, and a new one is opened when none is idle. The
 * list has no size limit.
 */
package org.evdevel.zombies.util;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * Keeps open connections for reuse. getConnection hands out a connection whose close() gives
 * it back to the pool instead of closing it.
 */
public class ConnectionPool {
	private String driver;
	private String url;
	private String user;
	private String password;
	private Driver jdbcDriver;
	private List<Connection> idle = new ArrayList<Connection>();

	public ConnectionPool(String driver, String url, String user, String password) {
		this.driver = driver;
		this.url = url;
		this.user = user;
		this.password = password;
	}

	/** 加载驱动并打开第一个连接 */
	public void createPool() throws Exception {
		jdbcDriver = (Driver) Class.forName(driver).newInstance();
		idle.add(open());
	}

	public Connection getConnection() throws SQLException {
		Connection conn;
		// Locks idle, as the proxy's close does, so taking and returning a connection never
		// interleave.
		synchronized (idle) {
			conn = idle.isEmpty() ? open() : idle.remove(idle.size() - 1);
		}
		return pooled(conn);
	}

	private Connection open() throws SQLException {
		Properties info = new Properties();
		info.put("user", user);
		info.put("password", password);
		// User and password go in as driver properties. Under JDBC, connect returns null when the
		// driver does not accept the url.
		return jdbcDriver.connect(url, info);
	}

	private Connection pooled(final Connection conn) {
		return (Connection) Proxy.newProxyInstance(ConnectionPool.class.getClassLoader(),
				new Class<?>[] { Connection.class }, new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
						if (method.getName().equals("close")) {
							synchronized (idle) {
								idle.add(conn);
							}
							return null;
						}
						try {
							return method.invoke(conn, args);
						} catch (InvocationTargetException e) {
							// Unwraps the reflection wrapper, so callers see the SQLException or
							// runtime error the real connection threw.
							throw e.getCause();
						}
					}
				});
	}
}
