/*
 * Position i in alphabet is the character for the 6-bit value i: 0 is 'A' and 63 is '/'.
 */
package app.util.io;

/**
 * The characters of the standard base64 alphabet and the padding character, shared by the
 * encoder and decoder streams.
 */
class Base64Alphabet {

  static final String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";

  static final char padChar = '=';

}
