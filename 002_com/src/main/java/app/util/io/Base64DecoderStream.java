package app.util.io;

import java.io.IOException;
import java.io.InputStream;

class Base64DecoderStream extends InputStream {

  /**
   * The last group of decoded bytes, returned one by one by {@link #read()}.
   */
  private int[] decoded;

  /**
   * The next position in {@link #decoded} from which data will be returned in case {@link
   * #decoded} is non-<code>null</code>.
   */
  private int readPos = 0;

  /**
   * Indicates whether the end of the base64-encoded data stream has already been reached.
   **/
  private boolean endReached = false;

  /**
   * The underlying stream containing the base64-encoded data.
   */
  private InputStream in;

  /**
   * Initializes the decoder.
   *
   * @param in The actual stream containing the (encoded) base64 data.
   */
  public Base64DecoderStream(InputStream in) {
    this.in = in;
  }

  @Override
  public int read() throws IOException {
    int ch = -1;
    // Refills only once every byte of the previous group has been returned.
    if (decoded == null || readPos == decoded.length) {
      if (endReached) {
        return ch;
      }
      decodeGroup();
      // An empty group means the encoded data ended cleanly on a group boundary.
      if (decoded.length == 0) {
        decoded = null;
        return -1;
      }
      readPos = 0;
    }
    ch = decoded[readPos++];
    return ch;
  }

  /**
   * Reads the next bytes from the underlying stream until four base64 or padding characters have
   * been encountered (skipping line breaks), then stores up to three decoded bytes.
   *
   * @throws IOException if the stream ends prematurely or contains an invalid base64 stream.
   * @see #decoded
   */
  private void decodeGroup() throws IOException {
    char[] four = new char[4];
    int count = 0;
    do {
      int ch = in.read();
      if (ch == -1) {
        // The input ended partway through a four-character group.
        if (count != 0) {
          throw new IOException("Bad base64 stream");
        }
        decoded = new int[0];
        endReached = true;
        return;
      }
      char base64char = (char) ch;
      if (Base64Alphabet.alphabet.indexOf(base64char) != -1 ||
          base64char == Base64Alphabet.padChar) {
        four[count++] = base64char;
      } else if (base64char != '\r' && base64char != '\n') {
        throw new IOException("Bad base64 stream");
      }
    } while (count < 4);

    // throw an exception if there is padding before the last character
    boolean padEncountered = false;
    // Padding may only occupy trailing positions, so a data character after '=' is rejected.
    for (int i = 0; i < 4; i++) {
      if (four[i] != Base64Alphabet.padChar) {
        if (padEncountered) {
          throw new IOException("Bad base64 stream");
        }
      } else if (!padEncountered) {
        padEncountered = true;
      }
    }
    int decodeLength = 3;
    if (four[3] == Base64Alphabet.padChar) {
      // Padding must be the very last byte of the input. Anything after it, including a line
      // break, is an error.
      if (in.read() != -1) {
        throw new IOException("Bad base64 stream");
      }
      endReached = true;
      decodeLength = four[2] == Base64Alphabet.padChar ? 1 : 2;
    }
    int aux = 0;
    for (int i = 0; i < 4; i++) {
      if (four[i] != Base64Alphabet.padChar) {
        // Character i supplies bits (3 - i) * 6 up to (3 - i) * 6 + 5. Padding contributes zero
        // bits.
        aux |= Base64Alphabet.alphabet.indexOf(four[i]) << (3 - i) * 6;
      }
    }
    decoded = new int[decodeLength];
    for (int i = 0; i < decodeLength; i++) {
      // Bytes come out highest first, from bits 16-23, then 8-15, then 0-7.
      decoded[i] = (aux >>> ((2 - i) * 8)) & 0xFF;
    }
  }

  @Override
  public void close() throws IOException {
    in.close();
  }
}
