/*
 * Case-insensitive set of file extensions: add and remove lowercase their argument and accepts
 * lowercases the query before lookup, each under a lock on the list. Duplicates are kept as
 * separate entries, so remove drops only the first copy.
 */
package app.util.text;

import app.util.ExtensionFilter;

import java.util.ArrayList;

public class ExtensionSet implements ExtensionFilter {

  private ArrayList extensions = new ArrayList();

  public ExtensionSet() {

  }

  /**
   * Elements that are not Strings are skipped.
   */
  public ExtensionSet(ArrayList exts) {
    int size = exts.size();
    for (int i = 0; i < size; i++) {
      Object aux = exts.get(i);
      if (aux instanceof String) {
        String ext = (String) aux;
        add(ext);
      }
    }
  }

  public ExtensionSet(String[] exts) {
    for (int i = 0; i < exts.length; i++) {
      add(exts[i]);
    }
  }

  public void add(String ext) {
    synchronized (extensions) {
      String s = ext.toLowerCase();
      extensions.add(s);
    }
  }

  public void remove(String ext) {
    synchronized (extensions) {
      String s = ext.toLowerCase();
      extensions.remove(s);
    }
  }

  public String[] toArray() {
    synchronized (extensions) {
      int size = extensions.size();
      String[] ret = new String[size];
      for (int i = 0; i < size; i++) {
        ret[i] = (String) extensions.get(i);
      }
      return ret;
    }
  }

  @Override
  public boolean accepts(String ext) {
    synchronized (extensions) {
      // A null query is rejected before it is lowercased.
      return ext != null && extensions.contains(ext.toLowerCase());
    }
  }
}
