/*
 * Declares an empty utility class with no members.
 */
package org.evdevel.zombies.util;

public class Generate {
}
