/*
 * Empty class with no fields or methods, only the implicit no-argument constructor.
 */
package com.jalnovo.attribute;

public class Shuju4 {
}
