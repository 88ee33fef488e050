/*
 * Six scene kinds, each holding an int code from 0 to 5, which getValues returns.
 */
package org.evdevel.zombies.enums;

public enum ScenarioType {

	BLOCK(0), SUBWAY(1), WHARF(2), FOREST(3), LABORATORY(4), SEWER(5);
	private int code;
	private ScenarioType(int code) {
		setCode(code);
	}

	private void setCode(int code) {
		this.code = code;
	}
	public static int getValues( ScenarioType type) {
		return type.code;
	}
	
}
