package org.evdevel.zombies.enums;

/**
 * Equipment slots; the last three hold the throwable explosives.
 */
public enum EquipPosition {
                          
	WEAPON    ,      //武器
	GENE      ,      //基因
	BLOOD     ,		     //血清
	HAT       ,            //帽子
	CLOTHES   ,            //战袍 
	SHOE      ,            //鞋子
	
	SL        ,      //上拉雷
	DL        ,      //地雷
	DS        ;      //定时炸弹
	
}
