package org.evdevel.zombies.enums;

/**
 * Equipment kinds; SL, DL and DS share names with the EquipPosition slots.
 */
public enum EquipType {
	
	BS  ,    //步枪
	GB	,    //钢板
	SQ	,    //手枪
	SD	,    //霰弹枪
	BQ	,    //爆破枪
	JQ	,    //加特林
	SL	,    //上拉雷
	DL	,    //地雷
	DS  ,    //定时炸弹
	MZ  ,    //帽子
	YF  ,    //战袍
	PX  ,    //鞋
	JX  ,    //基因
	JY  ,    //血清
	LB  ,    //老张扔的雷
	HC 		//班长血量
}
