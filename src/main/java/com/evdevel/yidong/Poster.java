/*
 * Declares a call that posts an object to a URL and may throw TimeoutException.
 */
package com.evdevel.yidong;

import java.util.concurrent.TimeoutException;

public interface Poster {
	Object doPost(String url , Object object)throws TimeoutException;
}
