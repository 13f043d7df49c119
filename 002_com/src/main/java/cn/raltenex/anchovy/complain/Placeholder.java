/*
 * Declares an empty public class with no fields or methods.
 */
package cn.raltenex.anchovy.complain;

public class Placeholder {

}
