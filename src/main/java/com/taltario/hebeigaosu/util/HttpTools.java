/*
 * Declares an empty utility class with no fields or methods.
 */
package com.taltario.hebeigaosu.util;

public class HttpTools {
}
