package cn.raltenex.anchovy.apricot;

/**
 * Has no members, and nothing in these files refers to it.
 */
public class Placeholder {

}
