/*
 * Declares an empty public class that has no fields, methods or constructors of its own.
 */
package cn.com.rendavia.auto.data;

public class GsonHandler {
}
