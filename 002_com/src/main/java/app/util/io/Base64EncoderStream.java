package app.util.io;

import java.io.IOException;
import java.io.OutputStream;

class Base64EncoderStream extends OutputStream {

  /**
   * The underlying stream to which the encoded data will be sent.
   */
  private OutputStream out = null;

  /**
   * The octets that will be encoded and flushed to the underlying stream once they contain a
   * sufficient amount.
   */
  private int buffer = 0;

  /**
   * The number of bytes currently in the buffer.
   */
  private int bufferedBytes = 0;

  /**
   * The number of characters that have been output to the current line so far.
   */
  private int columnCount = 0;

  /**
   * The number of characters to output on each line (excluding the line break).
   */
  private int wrapAt = 0;

  /**
   * Initializes the encoder.
   *
   * @param out    The stream where the encoded data will be sent.
   * @param wrapAt The maximum numbers of characters in each line (excluding the line break).
   *               Must be a multiple of 4.
   */
  public Base64EncoderStream(OutputStream out, int wrapAt) {
    this.out = out;
    this.wrapAt = wrapAt;
  }

  /**
   * Initializes the encoder with lines wrapped after 76 characters.
   *
   * @param out The stream where the encoded data will be sent.
   */
  public Base64EncoderStream(OutputStream out) {
    this(out, 76);
  }

  @Override
  public void write(int b) throws IOException {
    // The first byte lands in bits 16-23, the second in 8-15 and the third in 0-7, so three bytes
    // fill 24 bits, for example 0x12, 0x34, 0x56 giving 0x123456.
    b = (b & 0xFF) << (16 - bufferedBytes * 8);
    buffer |= b;
    bufferedBytes++;
    if (bufferedBytes == 3) {
      flushBuffer();
    }
  }

  @Override
  public void close() throws IOException {
    // Encodes any partial group of one or two bytes, padded with '=', before closing the
    // underlying stream.
    flushBuffer();
    out.close();
  }

  /**
   * Encodes all bytes currently in the buffer and sends them to the underlying stream. In the
   * process, line breaks will be added as necessary if required.
   *
   * @throws IOException if the encoded data cannot be sent to the underlying stream.
   */
  protected void flushBuffer() throws IOException {
    if (bufferedBytes > 0) {
      // The line break goes before a group, never after the last one. columnCount grows in steps
      // of 4, so it only equals wrapAt when wrapAt is a multiple of 4. A wrapAt of zero or less
      // disables wrapping.
      if (wrapAt > 0 && columnCount == wrapAt) {
        out.write("\r\n".getBytes());
        columnCount = 0;
      }
      // Each shift pair isolates one 6-bit field of the 24-bit group, starting from bits 18-23.
      char b1 = Base64Alphabet.alphabet.charAt(buffer << 8 >>> 26);
      char b2 = Base64Alphabet.alphabet.charAt(buffer << 14 >>> 26);
      char b3 = Base64Alphabet.padChar;
      // With one or two buffered bytes, the unused positions become padding characters.
      if (bufferedBytes >= 2) {
        b3 = Base64Alphabet.alphabet.charAt(buffer << 20 >>> 26);
      }
      char b4 = Base64Alphabet.padChar;
      if (bufferedBytes >= 3) {
        b4 = Base64Alphabet.alphabet.charAt(buffer << 26 >>> 26);
      }
      out.write(b1);
      out.write(b2);
      out.write(b3);
      out.write(b4);
      columnCount += 4;
      bufferedBytes = 0;
      buffer = 0;
    }
  }

}
