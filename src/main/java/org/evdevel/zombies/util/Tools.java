/*
 * Converts between JSONObject and bean-style objects by reflection, and adds small game helpers.
 * getObjectByMap builds an object from JSON by reading each key's public field type, converting
 * the value through get and calling the matching set method. getJsonObject does the reverse
 * through get methods. Both build accessor names with initcap. The remaining members map equipment
 * name prefixes to slots, split reward strings, hold a table of fifty ascending values and run
 * delayed tasks.
 */
package org.evdevel.zombies.util;

import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class Tools {

	public static SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

	/**
	 * Synchronized so that concurrent callers do not use the shared formatter's internal state at
	 * the same time.
	 */
	public static synchronized String getDateFormat(Date date) {
		return format.format(date);
	}

	/**
	 * 首字母大写
	 * 
	 * @param str
	 * @return
	 */
	public static String initcap(String str) {
		// Returns null, not the input, for null or empty strings.
		if (str == null || "".equals(str))
			return null;
		String first = str.substring(0, 1);
		// For example "name" becomes "Name", which yields setName and getName in the reflection
		// helpers.
		str = str.replaceFirst(first, first.toUpperCase());
		return str;
	}

	/**
	 * 给定一个JSONObject对象和一个类,把JSONObject对象转为给定类的对象
	 * 
	 * @param obj
	 * @param clazz
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public static Object getObjectByMap(JSONObject obj, Class clazz) {
		Iterator it = obj.keys();
		Object object = null;
		// Any failure is printed and the partly filled object is returned, or null if
		// instantiation failed. Failures include a missing no-arg constructor, a key with no
		// public field, or a field with no setter.
		try {
			object = clazz.newInstance();
			while (it.hasNext()) {
				String key = (String) it.next();
				// Skipping "type" means the JSON may carry that key without the class declaring a
				// field for it.
				if(key.equals("type"))
					continue;
				Class type = clazz.getField(key).getType();
				Method setter = clazz.getMethod("set" + initcap(key), type);
				Object value = get(obj, key, type);
				// A null result leaves the field at its default value instead of passing null to
				// the setter.
				if (value != null) {
					setter.invoke(object, value);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return object;
	}

	/**
	 * 根据key,用新的type获取
	 * 
	 * @param src
	 * @param key
	 * @param cls
	 * @return
	 * @throws Exception
	 */
	@SuppressWarnings("unchecked")
	private static Object get(JSONObject src, String key, Class cls) throws Exception {
		Object value;
		if ((cls == null) || (src == null) || (key == null))
			throw new Exception();
		// Null or blank values become 0 for int or Integer targets and null for all others. A
		// blank value for an int field therefore sets 0.
		if ((src.isNull(key)) || (src.getString(key).trim().equals(""))) {
			if (!cls.equals(Integer.class) && !cls.equals(Integer.TYPE)) {
				value = null;
			} else {
				value = Integer.valueOf(0);
			}
			return value;
		}
		// Conversion errors are swallowed and unsupported target types fall through to null, which
		// the caller treats as "skip this field".
		try {
			value = null;
			if (cls.equals(String.class))
				value = src.getString(key);
			else if ((cls.equals(Float.class)) || (cls.equals(Float.TYPE)))
				value = Float.valueOf((float)src.getDouble(key));
			else if ((cls.equals(Long.class)) || (cls.equals(Long.TYPE)))
				value = Long.valueOf(src.getLong(key));
			else if ((cls.equals(Integer.class)) || (cls.equals(Integer.TYPE)))
				value = Integer.valueOf(src.getInt(key));
			else if ((cls.equals(Boolean.class)) || (cls.equals(Boolean.TYPE)))
				value = Boolean.valueOf(src.getBoolean(key));
			else if ((cls.equals(Byte.class)) || (cls.equals(Byte.TYPE)))
				value = Byte.valueOf((byte)src.getInt(key));
			else if ((cls.equals(Character.TYPE)) || (cls.equals(Character.class)))
				value = Character.valueOf(src.getString(key).charAt(0));
			else if (cls.equals(BigDecimal.class))
				value = new BigDecimal(src.getString(key));
			else if (cls.equals(BigInteger.class))
				value = new BigInteger(src.getString(key));
			else if (cls.equals(Timestamp.class))
				value = Timestamp.valueOf(src.getString(key));
			else {
				value = null;
			}
		} catch (Exception e) {
			value = null;
		}

		return value;
	}

	/**
	 * Each key must name a public field with a get method. The first key that fails stops the
	 * loop, and the JSON built so far is returned. A null obj throws NullPointerException, which
	 * is not caught here.
	 */
	public static  JSONObject getJsonObject(Object obj, String... keys) {
		JSONObject json = new JSONObject();
		try {
			Class clazz = obj.getClass();
			for (String key : keys) {
				Field field = clazz.getField(key);
				if (field != null) {
					Method method = clazz.getMethod("get" + initcap(key));
					json.put(key, method.invoke(obj));
				}
			}
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
	
	public static enum EquipType {
			BS,
			GB,
			SQ,
			SD,
			BQ,
			JQ,
			SL,
			DL,
			DS,
			MZ,
			YF,
			PX,
			JX,
			JY,
	}
	public static enum EquipPosition{
		WEAPON,GENE,BLOOD,HAT,CLOTHES,SHOE,SL,DL,DS;
	}

	/**
	 * 根据装备名的首字最判断装备类型
	 * @param equipmentName
	 * @return
	 */
	public static EquipPosition getEquipPosition(String equipmentName) {
		// The first two characters, upper-cased, must match an EquipType constant, or valueOf
		// throws IllegalArgumentException. A name shorter than two characters throws
		// StringIndexOutOfBoundsException. For example, a name starting "mz" maps to HAT.
		EquipType type = EquipType.valueOf(equipmentName.substring(0, 2).toUpperCase());
		EquipPosition position = null;
		switch(type){
		// These six types all map to WEAPON.
		case BS:case GB:case SQ:
		case SD:case BQ:case JQ:
			position = EquipPosition.WEAPON;
			break;
		case SL: position = EquipPosition.SL; break;
		case DL: position = EquipPosition.DL; break;
		case DS: position = EquipPosition.DS; break;
		case MZ: position = EquipPosition.HAT;break;
		case YF: position = EquipPosition.CLOTHES;break;
		case PX: position = EquipPosition.SHOE;  break;
		case JX: position = EquipPosition.BLOOD; break;
		case JY: position = EquipPosition.GENE; break;
		default: break;
		}
		return position;
	}
	
	/**
	 * 获取积分升级数组
	 */
	public static int[] exp = {1128, 2326, 3595, 4934, 6344, 7895, 9657, 11490, 13393, 15367, 18926, 22608, 26413,
			30340, 34390, 38563, 42858, 47276, 51817, 56481, 64281, 72281, 80481, 88881, 99711, 110792, 122125, 133710,
			145547, 157636, 172781, 188236, 204000, 220073, 236455, 253146, 270146, 287455, 305073, 327482, 377632,
			428632, 480482, 546202, 612982, 680822, 749722, 819682, 903634, 1004376};

	// 按每5个字符切分奖励串
	public static List<String> getjiangli(String jiangli) {
		List<String> list = new ArrayList<String>();
		// Characters left over after the last full 5-character chunk are dropped. A 12-character
		// string gives two chunks and loses its final two characters.
		while (jiangli.length() >= 5) {
			list.add(jiangli.substring(0, 5));
			jiangli = jiangli.substring(5);
		}
		return list;
	}

	/**
	 * Sleeps for time milliseconds on a new thread, then runs the task. An interrupt ends the wait
	 * early, but the task still runs. A null runnable starts no thread.
	 */
	public static void Delay(final long time,final Runnable runnable) {
		if(runnable != null)
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					try {
						Thread.sleep(time);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					runnable.run();
				}
			}).start();
	}

}
