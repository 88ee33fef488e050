/*
 * Holds shared integer codes: result and error codes, two base stat values, message type ids for
 * client–server messaging, and the server's TCP endpoint. Since the message ids are protocol
 * values rather than labels, changing a number changes what goes over the wire, so the matching
 * side must use the same numbering.
 */
package org.evdevel.zombies.assets;

import com.evdevel.gdx.core.base.BaseConstant;

public class Constant extends BaseConstant {

	// 异常类型

	public static final int SUCCESS = 0;

	/**
	 * SUCCESS, FAIL and NOLOGIN take 0 to 2; the negative BACK_MSG_* codes form a separate set.
	 */
	public static final int FAIL = 1;

	public static final int NOLOGIN = 2;

	public static final Object EXCEPTION = 3;
	
	public static final int INVALID_INDEX = -1;
	
	public static final int BACK_MSG_PAR_EXEP = -1;
	
	public static final int BACK_MSG_NOLOGIN = -2;
	
	public static final int Base_Attack = 1;
	
	public static final int Base_HP = 60;

	//通讯协议
	public static final int SEND_NOTICE = 100;									//请求公告赞助商
	/**
	 * The first block runs consecutively from 100 through 123; 124 is not used in this class, and
	 * later ids are spread over 125 to 131, 200 to 206, 1101 and 9996 to 9998, so the next free
	 * number cannot be read off the largest one.
	 */
	public static final int SEND_RUNK = 101;									//请求排行榜
	public static final int SEND_LOGIN = 102;									//请求登陆验证
	public static final int SEND_CHATROOM_HISTORY = 103;						//请求聊天记录
	public static final int SEND_CHATROOM_MESSAGE = 104;						//请求聊天框发送信息
	public static final int SEND_REGISTER = 105;								//请求注册信息
	public static final int SEND_FRIENDLIST = 106;								//请求好友列表
	public static final int SEND_RECOMMENDFRIENDLIST = 107;						//请求推荐好友列表
	public static final int SEND_DELETEFRIEND = 108;							//请求删除好友
	public static final int SEND_INSERTFRIEND = 109;							//请求添加好友
	public static final int SEND_BUY_ITEM = 110;								//请求购买道具
	public static final int SEND_GETBAG = 111;									//请求获取背包道具
	public static final int SEND_UPDATE_USERINFO = 112;							//请求更新人物信息
	public static final int SEND_SELLIETM = 113;								//请求出售道具
	public static final int SEND_UPDATE_BAG = 114;								//请求背包更新信息
	public static final int SEND_FIGHTER = 115;									//请求复制角色
	public static final int SEND_MESSAGE = 116;									//请求发送邮件
	public static final int SEND_MESSAGE_LIST = 117;							//请求邮件列表
	public static final int SEND_SELECT_HERO = 118;								//请求选择武将
	public static final int SEND_HERO_INFO = 119;								//请求武将信息
	public static final int SEND_UPGRADE_EQUIP = 120;							//请求升级装备
	public static final int SEND_DISCARD_EQUIP = 121;							//请求丢弃装备
	public static final int SEND_TIAOZHAN = 122;								//请求挑战次数
	public static final int UPDATE_TIMES = 123;									//返回挑战次数
	public static final int UPDATE_HERO = 125;									//更新武将
	public static final int UPDATE_HEROINFO = 50;								//更新主角信息
	public static final int UPDATE_DELETEFRIEND = 200;							//更新删除信息
	public static final int UPDATE_INSERTFRIEND = 201;							//更新插入好友
	public static final int GET_USER_INFO = 50;									//请求人物属性信息
	public static final int GET_CPPARAM = 9998;									//请求CP参数
	public static final int SMS_CHAXUN = 9997;									//短信查询消息
	public static final int SMS_RESULT = 9996;									//短信购买结果消息
	public static final int UPDATE_GROUNDINFO = 130;							//更新通关信息
	
	/**
	 * Ids 202 to 206 are not declared in numeric order, so scan the whole group before choosing a
	 * new value.
	 */
	public static final int SEARCH_PLAYER = 204; // 查找玩家
	public static final int SEND_PLAYER_ONLINE = 202; // 玩家上线
	public static final int SEND_PLAYER_EXIT = 203; // 玩家下线
	public static final int SEND_OFFLINE = 206; // 通知玩家下线
	public static final int SEND_QUICKREGISTER = 205; // 快速注册
	public static final int CHECKSKILL = 131; // 检查技能是否有效
	public static final int SEND_FIGHT_OVER = 126; // 战斗结束
	public static final int SEND_FIGHT_REWARD = 127; // 战斗奖励
	public static final int SEND_UPDATE_ENERGY = 128; // 更新体力
	public static final int SEND_USE_ITEM = 129; // 使用道具
	public static final int SEND_CHONGZHI_ITEM = 1101; // 领取充值包
	
	//服务器地址
	public static final String SERVER_HOST = "203.0.113.10";
	/**
	 * Together with SERVER_HOST above, this forms the single endpoint the client connects to over
	 * TCP.
	 */
	public static final int TCP_PORT = 6500; // 服务器端口
}
