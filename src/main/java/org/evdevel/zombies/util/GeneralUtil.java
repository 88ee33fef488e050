package org.evdevel.zombies.util;

public class GeneralUtil {

	/**
	 * 游客登录名: 由 generate 表的行号生成, 行号不重复, 名字也不重复
	 */
	public static String getTempUserName(int id) {
		// E.g. id 42 gives "yk42".
		return "yk" + id;
	}
}
