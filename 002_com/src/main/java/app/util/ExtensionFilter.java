/*
 * Callers pass only the extension, never the whole file name.
 */
package app.util;

/**
 * Tells whether a file extension belongs to a set.
 */
public interface ExtensionFilter {

  boolean accepts(String ext);

}
