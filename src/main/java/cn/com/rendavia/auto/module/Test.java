/*
 * Declares an empty public class with no fields or methods of its own.
 */
package cn.com.rendavia.auto.module;

public class Test {
}
