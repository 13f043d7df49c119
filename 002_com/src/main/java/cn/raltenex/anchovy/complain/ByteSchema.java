/*
 * Declares an empty class with no fields or methods.
 */
package cn.raltenex.anchovy.complain;

public class ByteSchema {
}
