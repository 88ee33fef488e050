/*
 * isMinGan lowercases the text once and returns at the first listed word it finds. Null text
 * throws.
 */
package org.evdevel.zombies.utils;

/**
 * 敏感词过滤
 */
public class MinGanCi {
	private static final String[] WORDS = { "傻逼", "操你", "他妈的", "法轮", "管理员", "客服", "fuck", "shit" };

	/**
	 * 文字中含有任一敏感词(英文不分大小写)时返回 true
	 */
	public static boolean isMinGan(String text) {
		String lower = text.toLowerCase();
		for (String word : WORDS) {
			if (lower.contains(word)) {
				return true;
			}
		}
		return false;
	}
}
