/*
 * Holds shared constants: a TCP port, result codes, integer message codes that tag requests and
 * updates, and the text messages returned when an operation fails. Message codes mostly sit in the
 * 100s for requests and the 200s for updates, with a few outside those ranges.
 */
package org.evdevel.zombies.util;

public class Constant {

	public final static int TCP_PORT = 6500;
	
	public static final String DBUSERNAME = "";
	public static final String DBPASSWORD = "";
	
	public static final int SUCCESS = 0, FAIL = 1, NOLOGIN = 2,CHECKSKILL=131;
	/**
	 * Declared as Object, so it holds a boxed 3 and cannot serve as a switch case label or in int
	 * comparisons the way the codes above can.
	 */
	public static final Object EXCEPTION = 3;
	/**
	 * 协议定义
	 */
	public static final int SEND_NOTICE = 100;
	
	/**
	 * Values run from 101 to 122 and from 126 to 129, plus 1101; a new code must avoid every value
	 * already used in this class, including 123, 125, 130 and 131.
	 */
	public static final int SEND_RUNK = 101, SEND_LOGIN = 102,SEND_CHATROOM_HISTORY = 103, SEND_CHATROOM_MESSAGE = 104,SEND_REGISTER = 105
			,SEND_FRIENDLIST = 106,SEND_RECOMMENDFRIENDLIST = 107,SEND_DELETEFRIEND = 108,SEND_INSERTFRIEND = 109,SEND_BUY_ITEM = 110
			,SEND_GETBAG = 111,SEND_UPDATE_USERINFO = 112,SEND_SELLIETM = 113,SEND_UPDATE_BAG = 114,SEND_FIGHTER = 115,SEND_MESSAGE = 116
			,SEND_MESSAGE_LIST = 117,SEND_SELECT_HERO = 118,SEND_HERO_INFO = 119,SEND_UPGRADE_EQUIP = 120,SEND_DISCARD_EQUIP = 121,
			SEND_TIAOZHAN = 122,SEND_FIGHT_OVER = 126,SEND_FIGHT_REWARD = 127,SEND_UPDATE_ENERGY = 128,SEND_USE_ITEM = 129,SEND_CHONGZHI_ITEM = 1101;
	
	/**
	 * UPDATE_TIMES and UPDATE_HERO take 123 and 125 from the request range.
	 */
	public static final int UPDATE_DELETEFRIEND = 200, UPDATE_INSERTFRIEND = 201, SEND_PLAYER_ONLINE = 202,SEND_PLAYER_EXIT = 203
			,SEARCH_PLAYER = 204,SEND_QUICKREGISTER = 205,SEND_OFFLINE = 206,UPDATE_TIMES = 123,UPDATE_HERO = 125;

	public static final int SMS_CHAXUN = 9997;
	public static final int SMS_RESULT = 9996;
	public static final int FIGHT_OVER = 444;
	
	// 登陆错误定义
	public static final int BACK_MSG_PAR_EXEP = -1,BACK_MSG_NOLOGIN = -2;
	public static final String BACK_MSG_EXIST = "用户名已经存在!",
							   BACK_MSG_CHECK = "用户名或者密码错误!";
	public static final String BACK_MSG_NICKNAME_EXIST = "昵称已经存在!";
	
	public static final String BACK_MSG_HANDLE_FAIL = "操作失败!";
	public static final String BACK_MSG_NOTONESELF = "您搜索的是自己！";
	
	public static final int GET_CPPARAM = 9998;
	
	public static final int UPDATE_GROUNDINFO = 130;
}
