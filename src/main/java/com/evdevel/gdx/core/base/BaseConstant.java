/*
 * Base 960x540 resolution for stages and a 1080x720 size for dialog backgrounds.
 */
package com.evdevel.gdx.core.base;

/**
 * 常量
 *
 */
public class BaseConstant {
	public static int BASE_WIDTH = 960;
	public static int BASE_HEIGHT = 540;
	
	public static int SCREEN_WIDTH = 1080;
	public static int SCREEN_HEIGHT = 720;

}
