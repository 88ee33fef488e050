/*
 * Static helpers for a zombie game: rounding, date text, reflective filling of objects from JSON,
 * mapping equipment names to slots and categories, totalling player stats, splitting reward
 * strings and delayed tasks. The JSON path runs from getObjectByList through getObjectByMap, which
 * builds each setter name with initcap and converts each value with get. The equipment helpers
 * read the first two letters of a name as an EquipType constant. The only shared state is the
 * static date formatter and the dialogue array.
 */
package org.evdevel.zombies.utils;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONObject;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.evdevel.zombies.abstracts.Armor;
import org.evdevel.zombies.abstracts.Equipment;
import org.evdevel.zombies.abstracts.Medical;
import org.evdevel.zombies.abstracts.Weapon;
import org.evdevel.zombies.enums.EquipPosition;
import org.evdevel.zombies.enums.EquipType;

public class Tools {
	public static SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * Six story dialogue passages, picked by index elsewhere.
	 */
	public static String[] talkContent = {
		"昨天去中心街区拿武器时,居然看见了还有其他生还者. 好像是个女人,但是她跑的太快了,没来得及叫住她.我们现在的人手明显不够,希望你能带她回来.",
		"你是谁?你不是那些恶心的家伙?太好了,总算看到正常人了!这到底是怎么回事,为什么人们都变成了这样?不管怎么样还是谢谢你救了我,你能不能帮我个忙?我能逃出来其实是有人帮我.那个人被困在火车站,他是为了救我才会被困住的,希望你能救他出来.",
		"谢天谢地我还能活着回来.杰克瑞被我抓伤后居然没有被感染,这到底是怎么回事?不管怎么说我还活着,哈哈!打伤我的丧尸好像跟别的丧尸不一样,头部中了数枪也没死,真是不可思议.",
		"哎,我又惹麻烦了...杰克瑞让我保管的背包被我弄丢了!那里面都是食物,没了那些食物我们后面的日子肯定不好过.拜托你帮我找回来吧,应该在附近的密林里.我真不知道该怎么办!一定要小心,密林里的丧尸好像不少哦!",
		"几天前我们的人在实验室遭到了攻击,但是根本没有人看清到底是什么东西攻击的他们.那里还有一些日用品,现在也不能贸然过去拿了.这样也不是办法,看来只能去一探究竟.",
		"情况很糟糕啊,不知道为什么最近营地附近的丧尸越来越多.瑞米雅前段时间沿着丧尸走过来的方向去探查了一次.没想到居然发现了丧尸的巢穴!没想到丧尸还能这样的有组织...他们一批批的正向我们这里迁移,现在的处境很危险啊.应该是要主动出击的时候了,决不能让他们在营地附近聚集."};
	
	/**
	 * 四舍五入 保留 effective-1 位小数
	 * @param number
	 * @param effective
	 * @return
	 */
	public static float round(double number, int effective){
		// Both 0 and 1 round to a whole number, since 1 gives p = 1. For effective = 3, p = 100
		// and 3.14159 becomes 314 / 100 = 3.14. A negative value skips the loop, so p = 1.
		if(effective == 0){
			return Math.round(number);
		} else{
			String temp = "1";
			for(int i = 0; i < effective - 1; i++){
				temp  += 0;
			}
			// Past ten digits the string no longer fits an int, so parseInt throws.
			int p = Integer.parseInt(temp);
			return Math.round(number * p ) / (p*1.0f);
		}
	}
	
	/**
	 * 格式化为 yyyy-MM-dd
	 * @param date
	 * @return
	 */
	public static String getDateFormat(Date date){
		return format.format(date);
	}
	
	/**
	 * 将JSONArray转为List<Class>,其中泛型为class属性 JSONArray为{key:value,key:value}
	 * @param array
	 * @param cls
	 * @return
	 * @throws Exception
	 */
	public static Object getObjectByList(JSONArray array,Class<?> cls) throws Exception{
		List<Object> result = new ArrayList<Object>();
		
		// Each element must be a JSON object; results keep the array's order in an ArrayList.
		for (int i = 0; i < array.size(); i++) {
			JSONObject obj = array.getJSONObject(i);
			result.add(getObjectByMap(obj,cls));
		}
		return result;
	}

	/**
	 * 根据JSONObject 和 一个含有对应公有属性及set方法的类 生成其类对象
	 * @param obj
	 * @param cls
	 * @return
	 */
	public static Object getObjectByMap(JSONObject obj,Class<?> cls){
		Iterator<?> it = obj.keys();
		Object o = null;
		try {
			// Needs an accessible no-argument constructor; if it fails, the outer catch prints the
			// error and null is returned.
			o = cls.newInstance();
			while (it.hasNext()) {
				String key = (String) it.next();
				// These keys are skipped. So is a key with no public field and setter taking the
				// field's type, or whose value does not fit that type; the other keys still apply.
				if(key.equals("messagetype")||key.equals("from")) continue;
				try {
					Class<?> type = cls.getField(key).getType();
					Method m = cls.getMethod("set"
							+ initcap(key), type);
					Object value = get(obj, key,type);
					if(value==null) continue;
					// A failure thrown by the setter itself is not caught here, so the outer catch
					// ends the loop and returns the partly filled object.
					m.invoke(o, value);
				} catch (NoSuchFieldException e) {
				} catch (NoSuchMethodException e) {
				} catch (IllegalArgumentException e) {
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return o;
	}
	
	private static Object get(JSONObject src, String key, Class<?> cls) throws Exception {

		if (cls == null || src == null|| key == null) {
			throw new Exception();
		}
		Object o=null;
		// Missing, null or blank values give null for String fields and an Integer 0 for all other
		// types.
		if (src.isNull(key) || src.getString(key).trim().equals("")) {
			o = (cls.equals(String.class) ? null : 0);
		}else{
			try {
				if (cls.equals(String.class)) {
					o = src.getString(key);
				}else if (cls.equals(Float.class)|| cls.equals(float.class)) {
					o = (float)(src.getDouble(key));
				} else if (cls.equals(Long.class) || cls.equals(long.class)) {
					o = src.getLong(key);
				} else if (cls.equals(Integer.class)|| cls.equals(int.class)) {
					o = src.getInt(key);
				} else if (cls.equals(Boolean.class)|| cls.equals(boolean.class)) {
					o = src.getBoolean(key);
				} else if (cls.equals(Byte.class) || cls.equals(byte.class)) {
					o = (byte) src.getInt(key);
				} else if (cls.equals(char.class) || cls.equals(Character.class)) {
					o = src.getString(key).charAt(0);
				} else if (cls.equals(BigDecimal.class)) {
					o = new BigDecimal(src.getString(key));
				} else if (cls.equals(BigInteger.class)) {
					o = new BigInteger(src.getString(key));
				} else if (cls.equals(Timestamp.class)) {
					o = Timestamp.valueOf(src.getString(key));
				} else if (cls.equals(List.class)) {
					o = new ArrayList<String>();
					JSONArray array = src.getJSONArray(key);
					for (int i = 0; i < array.length(); i++) {
						String s = array.getString(i);
						((List<String>) o).add(s);
					}
				}
			} catch (Exception e) {
				o = null;
			}
		}
		return o;
	}

	public static String initcap(String name) {
		if (name == null || "".equals(name)) {
			return null;
		}
		String first = name.substring(0, 1);
		// Only the first occurrence is replaced, so "hp" becomes "Hp" and the setter name "setHp".
		name = name.replaceFirst(first, first.toUpperCase());
		return name;
	}

	public static String initlower(String name) {
		if (name == null || "".equals(name)) {
			return null;
		}
		String first = name.substring(0, 1);
		name = name.replaceFirst(first, first.toLowerCase());
		return name;
	}
	
	
	public static EquipPosition getEquipPosition(String equipmentName){
		// An unknown two-letter prefix makes valueOf throw, and a name shorter than two characters
		// makes substring throw. For "sq01", SQ maps to WEAPON.
		EquipType type = EquipType.valueOf(equipmentName.substring(0, 2).toUpperCase());
		EquipPosition r = null;
		switch (type) {
		case BS:
		case GB:
		case SQ:
		case SD:
		case BQ:
		case JQ:
			r = EquipPosition.WEAPON;
			break;
		case SL:
			r = EquipPosition.SL;
			break;
		case DL:
			r = EquipPosition.DL;
			break;
		case DS:
			r = EquipPosition.DS;
			break;
		case MZ:
			r = EquipPosition.HAT;
			break;
		case YF:
			r = EquipPosition.CLOTHES;
			break;
		case PX:
			r = EquipPosition.SHOE;
			break;
		case JX:
			r = EquipPosition.BLOOD;
			break;
		case JY:
			r = EquipPosition.GENE;
			break;
		}
		// Prefixes with no case above leave null.
		return r;
	}
	
	public static int getEquipType(String equipmentName){
		int r;
		EquipType type = EquipType.valueOf(equipmentName.substring(0, 2).toUpperCase());
		// Weapon and hat, clothes and shoe prefixes give 0; every other prefix gives 2.
		switch (type) {
		case BS:
		case GB:
		case SQ:
		case SD:
		case BQ:
		case JQ:
		case MZ:
		case YF:
		case PX:
			r = 0;
			break;
		default:
			r = 2;
			break;
		}
		return r;
	}
	
	public static boolean isSpecialChar(String str) {
        String regEx = "[`~!#$%^&*()+=|{}':;',\\[\\].<>/?~!#￥%......&*（）——+|{}【】‘；：”“’.,、?]";  
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.find();
    }  
	
	public static int[] getInfofromEquip(Map<Integer, Equipment> equipData){
		
		// Base stats grow with level: at level 5, hp starts at 64 and attack at 6.
		int hp = 60 + Singleton.getIntance().getUserInfo().getUser_level()-1;
		int attack = 1 + Singleton.getIntance().getUserInfo().getUser_level();
		Iterator<Equipment> it = equipData.values().iterator();
		while (it.hasNext()) {
			Equipment equipment = it.next();
			EquipPosition position = equipment.position;
			// Each cast relies on the item's position matching its subclass; SL, DL, DS and BLOOD
			// items add nothing.
			switch (position) {
			case WEAPON:
				attack += ((Weapon)equipment).getAttack();
				break;
			case GENE:
				attack += ((Medical)equipment).getUpattack();
				hp += ((Medical)equipment).getUphp();
				break;
			case HAT:
			case CLOTHES:
			case SHOE:
				hp += ((Armor)equipment).getHp();
				break;
			}
		}
		// Index 0 holds hp and index 1 holds attack.
		return new int[]{hp,attack};
	}
	/**按每5个字符截取
	 * @param jiangli
	 * @return
	 */
	public static List<String> getjiangli(String jiangli){
		List<String> list = new ArrayList<String>();
		// Each chunk is exactly five characters, so the input length is expected to be a multiple
		// of five; any shorter tail makes substring throw.
		while (jiangli.length() > 0) {
			list.add(jiangli.substring(0, 5));
			jiangli = jiangli.substring(5);
		}
		
		return list;
	}
	/**延时runnable
	 * @param time 延时多久 单位ms
	 * @param runnable
	 */
	public static void Delay(final int time,final Runnable runnable){
		// Each call starts its own thread; a null runnable starts nothing.
		if(runnable != null)
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						Thread.sleep(time);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					// Runs even after an interrupt cuts the sleep short, on the new thread rather
					// than the caller's.
					runnable.run();
				}
			}).start();
	}
}
