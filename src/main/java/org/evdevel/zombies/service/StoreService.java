/*
 * Handles store purchases and top-ups, answering each request through the Controller. buyItem has
 * two paths. With isHurl present, it equips the code by replacing the equipped bag row that shares
 * its two-letter prefix, or inserting one, and deducts one unit price. Otherwise it inserts
 * buy_count bag rows, deducts price times count, and refreshes the session's "curuser" and
 * idSessionMapping. chongzhiItem grants a fixed item, currency amount or energy chosen by id. Item
 * codes are quoted into SQL through escapeSql.
 */
package org.evdevel.zombies.service;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import org.evdevel.net.IoSession;
import org.evdevel.zombies.controller.Controller;

/**
 * 商城服务
 */
public class StoreService extends BaseService {
	/**
	 * 购买
	 * @param parameters
	 * @param session
	 */
	public void buyItem(JSONObject parameters, IoSession session){
		JSONObject obj;
		try {
			obj = new JSONObject();
			obj.put("type", 110);
			// Codes are upper-cased, so prefix matching and stored bag rows use upper case.
			String equip_code = parameters.getString("equip_code").toUpperCase();
			
			int currentUserId = ((JSONObject)session.getAttribute("curuser")).getInt("user_id");
			// Boolean.parseBoolean yields false for anything but "true" (any case), so the mcoin
			// price is the default.
			boolean isMall=Boolean.parseBoolean(parameters.getString("isMall"));
			if(parameters.has("isHurl")){
				// The first two characters act as the skill type; a code shorter than two
				// characters throws StringIndexOutOfBoundsException, which the JSONException
				// handler does not catch.
				String skillType=equip_code.substring(0, 2);
				JSONObject equippedSkill=getUniqueResult("select * from bag where user_id="+currentUserId+" and  isequiped=1 and equip like '%"+escapeSql(skillType)+"%'");
				// An empty result means no equipped item matched the prefix, so a new equipped row
				// is inserted; otherwise that row's code is overwritten in place.
				if(equippedSkill.length()==0){
					set("insert into bag(user_id,equip,isequiped) values("+currentUserId+",'"+escapeSql(equip_code)+"',1)");
				}else{
					set("update bag set equip = '"+escapeSql(equip_code)+"' where id="+equippedSkill.getInt("id"));
				}
				if(isMall){
					int equip_buyHcion=parameters.getInt("equip_buyHcion");
					// The deduction is done in SQL against the stored balance and charges one unit
					// price, since this path reads no buy_count.
					boolean result= set("update user  set user_hcoin = user_hcoin-"+equip_buyHcion+" where user_id ="+currentUserId);
					if(result){
						obj.put("code",0);
					}else{
						obj.put("code", 1);
					}
				}else{
					int equip_buyMcion=parameters.getInt("equip_buyMcion");
					boolean result= set("update user  set user_mcoin = user_mcoin-"+equip_buyMcion+" where user_id ="+currentUserId);
					if(result){
						obj.put("code",0);
					}else{
						obj.put("code", 1);
					}
				}
				JSONArray bag=get("select equip,isequiped from bag where  user_id="+currentUserId);
				obj.put("data", bag);
				JSONObject data=getUniqueResult("select user_id,user_loginname,user_nickname,user_win,user_lose,user_max_task,user_progress,user_mcoin,user_hcoin,user_isteach,user_level,user_exp from user where user_id='"+currentUserId+"'");
				// This second put replaces the bag list under "data" with the user row; the bag
				// list is sent under "isHurl" instead.
				obj.put("data", data);
				obj.put("isHurl", bag);
			}else{
				int buy_count=parameters.getInt("buy_count");
				JSONObject userInfo=getUniqueResult("select user_id,user_loginname,user_nickname,user_win,user_lose,user_mcoin,user_hcoin from user where user_id='"+currentUserId+"'");
				if(isMall){
					//hcion
					int equip_buyHcion=parameters.getInt("equip_buyHcion");
					// The new balance is computed from the value read at the previous step, e.g.
					// balance 100, price 10, count 3 writes 70.
					boolean updateHcoin=set("update user set user_hcoin="+(userInfo.getInt("user_hcoin")-equip_buyHcion*buy_count)+" where user_id= "+currentUserId);
					boolean updateBag=false;
					// updateBag keeps only the last insert's result, and stays false when
					// buy_count is 0, which makes the reply code 1.
					for(int i=0;i<buy_count;i++){
						updateBag=set("insert into bag(user_id,equip) values('"+currentUserId+"','"+escapeSql(equip_code)+"')");
					}
					if(updateHcoin&&updateBag){
						obj.put("code",0);
						JSONObject data=getUniqueResult("select user_id,user_loginname,user_nickname,user_win,user_lose,user_max_task,user_progress,user_mcoin,user_hcoin,user_isteach from user where user_id='"+currentUserId+"'");
						obj.put("isMall", true);
						obj.put("data",data);
						// Replacing "curuser" and the id-to-session entry lets later handlers see
						// the new balances for this user.
						session.setAttribute("curuser", data);
						Controller.getInstance().idSessionMapping.put(data.getInt("user_id"), session);
					}else{
						obj.put("code",1);
						obj.put("info", "操作失败!");
					}
					
				}else if(!isMall){
					//mcion
					int equip_buyMcion=parameters.getInt("equip_buyMcion");
					boolean updateMcoin=set("update user set user_mcoin="+(userInfo.getInt("user_mcoin")-equip_buyMcion*buy_count)+" where user_id="+currentUserId);
					boolean updateBag=false;
					for(int i=0;i<buy_count;i++){
						updateBag=set("insert into bag(user_id,equip) values('"+currentUserId+"','"+escapeSql(equip_code)+"')");
					}
					if(updateMcoin&&updateBag){
						obj.put("code",0);
						JSONObject data=getUniqueResult("select user_id,user_loginname,user_nickname,user_win,user_lose,user_max_task,user_progress,user_mcoin,user_hcoin,user_isteach from user where user_id='"+currentUserId+"'");
						obj.put("data",data);
						obj.put("isMall", false);
						session.setAttribute("curuser", data);
						Controller.getInstance().idSessionMapping.put(data.getInt("user_id"), session);
					}else{
						obj.put("code",1);
						obj.put("info", "操作失败!");
					}
				}
			}
		
			// The reply is sent only when no JSONException occurs; on one, the client gets no
			// answer.
			System.out.println("currentUserId"+currentUserId+"equip_code"+equip_code);
			Controller.getInstance().send(session, obj);
			return;
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 转义SQL字符串字面量中的单引号
	 */
	private static String escapeSql(String value){
		// Doubling each single quote keeps the value inside one SQL string literal, e.g. A'B
		// becomes A''B.
		return value.replace("'", "''");
	}
	
	/**
	 * 充值 
	 * 
	 * @param parameters
	 * @param session
	 */
	public void chongzhiItem(JSONObject parameters, IoSession session){
		JSONObject obj;
		try {
			obj = new JSONObject();
			obj.put("type", 9996);
			// The target user comes from the request parameters, not from the session's "curuser".
			int id=parameters.getInt("id");
			int userid=parameters.getInt("userid");
			switch (id) {
				case 1:
					boolean isUpdate=set("insert into bag(user_id,equip) values('"+userid+"','"+"JX101"+"')");
					if(isUpdate){
						obj.put("code",0);
						// On success "curuser" is replaced by a row holding only these four
						// columns.
						JSONObject data=getUniqueResult("select user_id,user_mcoin,user_hcoin,user_isteach from user where user_id='"+userid+"'");
						obj.put("isMall", true);
						obj.put("data", data);
						session.setAttribute("curuser", data);
						Controller.getInstance().idSessionMapping.put(data.getInt("user_id"), session);
					}else{
						obj.put("code",1);
						obj.put("info", "操作失败!");
					}
					
					break;
				// Cases 2 to 6 fall through to one block that picks the amount by id: 2 gives 1, 3
				// gives 15, 4 gives 60, 5 gives 150, 6 gives 220.
				case 2:
					
				case 3:
					
				case 4:
					
				case 5:
					
				case 6:
					int hcoin=0;
					if(id==2){
						hcoin=1;
					}else if(id==3){
						hcoin=1+2*7;
					}else if(id==4){
						hcoin=6+9*6;
					}else if(id==5){
						hcoin=18+12*11;
					}else if(id==6){
						hcoin=22+18*11;
					}
					boolean b1 = set("update user set user_hcoin = user_hcoin +"+hcoin+" where user_id="+userid);
					// The balance is read back whether or not the update succeeded, but is only
					// reported on success.
					JSONObject data2=getUniqueResult("select user_hcoin from user where user_id = "+userid);
					if(b1)
					{	obj.put("hcoin", data2.getInt("user_hcoin"));
						obj.put("code", 0);
					}
					else {
						obj.put("code", 1);
					}
					break;
				case 7:
					int mcoin=31000;
					boolean b2 = set("update user set user_mcoin = user_mcoin +"+mcoin+" where user_id="+userid);
					if(b2)
					{
						JSONObject data=getUniqueResult("select user_mcoin from user where user_id = "+userid);
						obj.put("mcoin", data.getInt("user_mcoin"));
						obj.put("code", 0);
					}
					
					else {
						obj.put("code", 1);
					}
					break;
				// Code 0 is reported without checking the update's result.
				case 8:
					int energy = 500;
					set("update user set user_energy = user_energy +"+energy+" where user_id="+userid);
					JSONObject data = getUniqueResult("select user_energy from user where user_id = "+userid);
					obj.put("user_energy",data.getInt("user_energy"));
					obj.put("code", 0);
					
					break;
				// Inserts 90 unequipped JX301 rows, one statement each; the reply carries no code.
				case 9: 
					int jx=90;
					for (int i=0;i<jx;i++){
						set("insert into bag(user_id,equip,isequiped) values ("+userid+",'JX301',0)");
						
					}
					break;
				// Inserts three unequipped JY501 rows, logging once per insert.
				case 10:
					int jycoin = 3 ;
					for(int i = 0 ;i <jycoin ;i++){
						set("insert into bag(user_id,equip,isequiped) values ("+userid+",'JY501',0)");
						System.out.println("强化基因已经进入购买！！！！");
					}
					break;
			}
			// Ids outside 1 to 10 match no case, so the reply carries only the type.
			Controller.getInstance().send(session, obj);
			return;
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
