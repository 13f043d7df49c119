/*
 * Single shared extension set loaded once from a resource named textualexts next to this class,
 * holding whitespace-separated extensions, several per line allowed.
 */
package app.util.text;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.StringTokenizer;

public class TextualExtensions extends ExtensionSet {

  private static final Object LOCK = new Object();
  private static TextualExtensions instance = null;

  /**
   * Created under LOCK so concurrent first calls build one instance; a failed load still yields an
   * instance, empty or partly filled.
   */
  public static TextualExtensions getInstance() {
    synchronized (LOCK) {
      if (instance == null) {
        instance = new TextualExtensions();
      }
    }
    return instance;
  }

  // Loads the whitespace-separated extensions listed in the "textualexts" resource.
  private TextualExtensions() {
    BufferedReader r = null;
    try {
      // A missing resource gives a null stream; the reader then fails, and the catch leaves
      // whatever was added so far.
      r = new BufferedReader(new InputStreamReader(getClass().getResourceAsStream("textualexts")));
      while (true) {
        String line = r.readLine();
        if (line == null) {
          break;
        }
        StringTokenizer st = new StringTokenizer(line);
        while (st.hasMoreTokens()) {
          add(st.nextToken());
        }
      }
    } catch (Exception _x) {
      // a missing or unreadable resource is ignored
    } finally {
      // r stays null when the reader could not be built, so only an opened reader is closed.
      if (r != null) {
        try {
          r.close();
        } catch (Throwable _t) {
        }
      }
    }
  }

}
