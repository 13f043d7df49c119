/*
 * Builds the rule tree that SessionManager holds from a rule XML document: an Exception element
 * becomes a RuleSet of LogParser rules, a rule holds LineRules, and a line holds LogRule
 * conditions and CollectRule handlers. loadRules reads a document that ExpFactory supplies through
 * reflection and that is decrypted with an RSA private key. loadRulesById reads exp.xml under the
 * storage base path or, failing that, a bundled XML resource. Both walk the pull-parser events the
 * same way: they create objects at start tags and attach them to their parents at the matching end
 * tags. Keyword attributes become enum values through the inner KeywordTable.
 */
package cn.raltenex.anchovy.cellinfo;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.spec.RSAPrivateKeySpec;
import java.util.ArrayList;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import cn.raltenex.anchovy.AnchovyManager;
import cn.raltenex.anchovy.database.Settings;
import cn.raltenex.anchovy.device.StorageUtil;

public class RuleParser
{

    private static final boolean DEBUG = false;
    /**
     * Built once in the constructor and shared by every parse of this instance; its lookups turn
     * attribute text into enum constants.
     */
    private KeywordTable keywords = null;

    RuleParser() {
        keywords = new KeywordTable();
    }

    /**
     * The file exp.xml under the storage base path takes priority over the bundled resource. Any
     * exception while creating the parser or opening the file, including a missing file, switches
     * to the resource with the given id, so XMLid matters only on that path.
     */
    private XmlPullParser loadXmlById(int XMLid) {
        XmlPullParser parser = null;
        String filename = StorageUtil.getBasePath() + "exp.xml";
        try {
            parser = XmlPullParserFactory.newInstance().newPullParser();
            parser.setInput(new BufferedInputStream(new FileInputStream(new File(filename))), "UTF-8");
        } catch (Exception e) {
            // fall back to the bundled XML resource
            parser = AnchovyManager.getContext().getResources().getXml(XMLid);
        }
        return parser;
    }

    /**
     * Derives a class-style name by dropping the extension and upper-casing a lower-case first
     * letter, e.g. "rules.xml" gives "Rules", then asks ExpFactory for the matching stream. The
     * name must contain a dot, or substring throws. A reflection failure is printed and null is
     * returned.
     */
    private InputStream openExpStream(String name) {
        StringBuilder sClassName = new StringBuilder();
        sClassName.append(name.substring(0, name.lastIndexOf(".")));
        // Only ASCII a to z is shifted; any other first character is kept as it is.
        if (sClassName.charAt(0) >= 'a' && sClassName.charAt(0) <= 'z')
            sClassName.setCharAt(0, (char) (sClassName.charAt(0) - 'a' + 'A'));


        InputStream is = null;
        try {
            // The class is resolved and instantiated at run time, so it needs a public no-argument
            // constructor and a public getInputStream(String) method.
            Class<?> tempClass = Class.forName("cn.raltenex.anchovy.cip.ExpFactory");
            Object tarObject = tempClass.newInstance();
            //调用方法
            Method method = tempClass.getMethod("getInputStream", String.class);
            is = (InputStream) method.invoke(tarObject, sClassName.toString());
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        return is;
    }

    /**
     * The whole source stream is decrypted into memory before parsing, so the parser reads
     * plaintext bytes. A null stream decrypts to zero bytes.
     */
    private XmlPullParser openRuleParser(String name) {
        XmlPullParser parser = null;
        try {
            parser = XmlPullParserFactory.newInstance().newPullParser();
        } catch (XmlPullParserException e1) {
            e1.printStackTrace();
        }
        InputStream in = null;
        try {
            in = openExpStream(name);
            // Wrapping the decrypted array lets the parser read from memory, independent of the
            // source stream that is closed below.
            BufferedInputStream bis = new BufferedInputStream(new ByteArrayInputStream(decryptStream(in)));
            // The encoding name passed to setInput is obtained from SessionManager.rsaDecryptHex
            // applied to a fixed hex string.
            parser.setInput(bis, SessionManager.rsaDecryptHex("D94C2965E82DFE688A935DF21B74D5B9BD93D8E6D538B2CF58508234F6D817C2D87A5B470FA0D11B1147DF41E8BDD03A9965C3333E7AEF1959748091D87526C857FCD314BE30E3D535906956C9D98112E0DA0871261555A7AD7B2473E389CF9C3D95975224101896C163007DC182FEBA2FE2C38F80FC05715C61062FE2DCC4E9"));
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } finally {
            if (in != null)
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }
        return parser;
    }

    /**
     * Returns true only when the SessionManager instance holds at least one filter after the walk,
     * and then stores "Model:Ver" in Settings. Because the check reads act.filters, filters added
     * by earlier loads also count. An XML or I/O error stops the walk and returns false, but any
     * sets already added stay registered.
     */
    public boolean loadRules(String name, String Model, String Ver) {
        XmlPullParser parser = openRuleParser(name);
        SessionManager act = SessionManager.getInstance();

        RuleSet exp = null;
        LogParser rule = null;
        LineRule line = null;
        LogRule element = null;
        CollectRule collecter = null;

        try {
            // getName is read for every event but used only for start and end tags, where it is
            // non-null; text and other events fall through the switch untouched.
            int EventType = parser.getEventType();
            while (EventType != XmlPullParser.END_DOCUMENT) {
                String TAG_Name = parser.getName();
                switch (EventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        // Attributes are read by position, not by name, so the XML must list them
                        // in a fixed order: index 1 is the name, 2 the network type keyword and 3
                        // the id; index 0 is not read.
                        if (TAG_Name.equalsIgnoreCase("Exception")) {
                            exp = new RuleSet();
                            exp.setName(parser.getAttributeValue(1));
                            RuleSet.NetworkType type = (RuleSet.NetworkType) keywords.lookup(parser.getAttributeValue(2));
                            exp.setNetworkType(type);
                            exp.setId(parser.getAttributeValue(3));
                        } else if (TAG_Name.equalsIgnoreCase("Rule")) {
                            // A rule is bound to the RuleSet from the latest Exception start tag,
                            // so Rule elements must be nested inside an Exception.
                            rule = new LogParser(exp);
                            // A missing or malformed attribute ends this block early. For example,
                            // if the second attribute is "abc", the timing is already set but the
                            // last time is not.
                            try {
                                LogParser.TimingState state = (LogParser.TimingState) keywords.lookup(parser.getAttributeValue(0));
                                rule.setTiming(state);
                                rule.setLastTime(Long.parseLong(parser.getAttributeValue(1)));
                            } catch (Exception e) {
                                // malformed timing attributes are ignored
                            }

                        } else if (TAG_Name.equalsIgnoreCase("Line")) {
                            // Attribute 0 is the status keyword (True, False or Pending) and
                            // attribute 1 the mode (Must or Option); text with no table entry
                            // gives null.
                            line = new LineRule(rule);
                            LineRule.Status st = (LineRule.Status) keywords.lookup(parser.getAttributeValue(0));
                            line.setState(st);
                            LineRule.Mode md = (LineRule.Mode) keywords.lookup(parser.getAttributeValue(1));
                            line.setMode(md);
                        } else if (TAG_Name.equalsIgnoreCase("Element")) {
                            // Custom elements get a LogRule built by createRule from attributes 1
                            // and 2. Every element is then filled in by parseElement, which reads
                            // the same attributes by its own layout.
                            if (parser.getAttributeValue(0).equalsIgnoreCase("Custom")) {
                                element = LogRule.createRule(parser.getAttributeValue(1), parser.getAttributeValue(2), line);
                            } else {
                                element = new LogRule(line);
                            }
                            parseElement(parser, element);
                        } else if (TAG_Name.equalsIgnoreCase("Collect")) {
                            collecter = new CollectRule(line);
                            parseCollect(parser, collecter);
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        // End tags attach the finished child to its parent: Element and Collect go
                        // to the current line, Line to the current rule and Rule to the current
                        // set, and a closed Exception is registered with SessionManager. Because
                        // attaching happens on close, each child is added only after all its
                        // nested entries are in place.
                        if (TAG_Name.equalsIgnoreCase("Exception")) {
                            if (exp != null)
                                act.addFilter(exp);
                        } else if (TAG_Name.equalsIgnoreCase("Rule")) {
                            if (rule != null)
                                exp.addRule(rule);
                        } else if (TAG_Name.equalsIgnoreCase("Line")) {
                            if (line != null)
                                rule.addLine(line);
                        } else if (TAG_Name.equalsIgnoreCase("Element")) {
                            if (element != null)
                                line.addCondition(element);
                        } else if (TAG_Name.equalsIgnoreCase("Collect")) {
                            if (collecter != null)
                                line.addHandler(collecter);
                        }
                        break;
                }
                EventType = parser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        if (act.filters != null && !act.filters.isEmpty()) {
            Settings.setModelOsVersion(Model + ":" + Ver);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Uses the same walk and the same success rule as loadRules, but the document comes from
     * loadXmlById and is read as plain XML without decryptStream.
     */
    public boolean loadRulesById(int XMLid, String Model, String Ver) {
        // An id of 0 is refused before any file or resource is opened.
        if (XMLid == 0) return false;

        XmlPullParser parser = loadXmlById(XMLid);
        SessionManager act = SessionManager.getInstance();

        RuleSet exp = null;
        LogParser rule = null;
        LineRule line = null;
        LogRule element = null;
        CollectRule collecter = null;

        try {
            int EventType = parser.getEventType();
            while (EventType != XmlPullParser.END_DOCUMENT) {
                String TAG_Name = parser.getName();
                switch (EventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        // The positional attribute layout here matches loadRules: 1 name, 2
                        // network type, 3 id.
                        if (TAG_Name.equalsIgnoreCase("Exception")) {
                            exp = new RuleSet();
                            exp.setName(parser.getAttributeValue(1));
                            RuleSet.NetworkType type = (RuleSet.NetworkType) keywords.lookup(parser.getAttributeValue(2));
                            exp.setNetworkType(type);
                            exp.setId(parser.getAttributeValue(3));
                        } else if (TAG_Name.equalsIgnoreCase("Rule")) {
                            rule = new LogParser(exp);
                            try {
                                LogParser.TimingState state = (LogParser.TimingState) keywords.lookup(parser.getAttributeValue(0));
                                rule.setTiming(state);
                                rule.setLastTime(Long.parseLong(parser.getAttributeValue(1)));
                            } catch (Exception e) {
                                // malformed timing attributes are ignored
                            }
                        } else if (TAG_Name.equalsIgnoreCase("Line")) {
                            line = new LineRule(rule);
                            LineRule.Status st = (LineRule.Status) keywords.lookup(parser.getAttributeValue(0));
                            line.setState(st);
                            LineRule.Mode md = (LineRule.Mode) keywords.lookup(parser.getAttributeValue(1));
                            line.setMode(md);
                        } else if (TAG_Name.equalsIgnoreCase("Element")) {
                            if (parser.getAttributeValue(0).equalsIgnoreCase("Custom")) {
                                element = LogRule.createRule(parser.getAttributeValue(1), parser.getAttributeValue(2), line);
                            } else {
                                element = new LogRule(line);
                            }
                            parseElement(parser, element);
                        } else if (TAG_Name.equalsIgnoreCase("Collect")) {
                            collecter = new CollectRule(line);
                            parseCollect(parser, collecter);
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        if (TAG_Name.equalsIgnoreCase("Exception")) {
                            if (exp != null)
                                act.addFilter(exp);
                        } else if (TAG_Name.equalsIgnoreCase("Rule")) {
                            if (rule != null)
                                exp.addRule(rule);
                        } else if (TAG_Name.equalsIgnoreCase("Line")) {
                            if (line != null)
                                rule.addLine(line);
                        } else if (TAG_Name.equalsIgnoreCase("Element")) {
                            if (element != null)
                                line.addCondition(element);
                        } else if (TAG_Name.equalsIgnoreCase("Collect")) {
                            if (collecter != null)
                                line.addHandler(collecter);
                        }
                        break;
                }
                // next advances to the following event; the loop stops once END_DOCUMENT is
                // reached.
                EventType = parser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        if (act.filters != null && !act.filters.isEmpty()) {
            Settings.setModelOsVersion(Model + ":" + Ver);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Attribute 0 picks the layout and is also looked up as the LineRule.Kind flag. For String, 1
     * is the pattern and 2 the condition. For Value, 1 is the pattern, 2 the delimiter, 3 the
     * condition and 4 the payload. StringValue is like Value without a payload. Any other type,
     * such as Custom, sets nothing here.
     */
    private void parseElement(XmlPullParser parser, LogRule element) {
        if (parser.getAttributeValue(0).equalsIgnoreCase("String")) {
            LineRule.Kind kd = (LineRule.Kind) keywords.lookup(parser.getAttributeValue(0));
            element.setFlag(kd);
            element.setPattern(parser.getAttributeValue(1));
            LogRule.Condition cnd = (LogRule.Condition) keywords.lookup(parser.getAttributeValue(2));
            element.setCondition(cnd);
        } else if (parser.getAttributeValue(0).equalsIgnoreCase("Value")) {
            LineRule.Kind kd = (LineRule.Kind) keywords.lookup(parser.getAttributeValue(0));
            element.setFlag(kd);
            element.setPattern(parser.getAttributeValue(1));
            element.setDelimiter(parser.getAttributeValue(2));
            LogRule.Condition cnd = (LogRule.Condition) keywords.lookup(parser.getAttributeValue(3));
            element.setCondition(cnd);
            // Attribute 4 is tried as a keyword first. A literal such as "5" matches no table
            // entry, so lookup returns null and the element stores ValueFlag.Value with the text
            // "5".
            LogRule.ValueFlag flag = (LogRule.ValueFlag) keywords.lookup(parser.getAttributeValue(4));
            if (flag == null)
                element.setPayloadValue(LogRule.ValueFlag.Value, parser.getAttributeValue(4));
            else
                element.setPayloadValue(flag, null);
        } else if (parser.getAttributeValue(0).equalsIgnoreCase("StringValue")) {
            LineRule.Kind kd = (LineRule.Kind) keywords.lookup(parser.getAttributeValue(0));
            element.setFlag(kd);
            element.setPattern(parser.getAttributeValue(1));
            element.setDelimiter(parser.getAttributeValue(2));
            LogRule.Condition cnd = (LogRule.Condition) keywords.lookup(parser.getAttributeValue(3));
            element.setCondition(cnd);
        }
    }

    /**
     * Attribute 0 is the collect type keyword and is applied before anything else.
     */
    private void parseCollect(XmlPullParser parser, CollectRule collecter) {
        CollectRule.CollectType type = (CollectRule.CollectType) keywords.lookup(parser.getAttributeValue(0));
        collecter.setCollectType(type);
        try {
            // An attribute 1 that is null, or past the last attribute so that the parser throws,
            // ends parsing here with only the type set.
            if (parser.getAttributeValue(1) == null)
                return;
        } catch (Exception e) {
            return;
        }

        // For Reason, attribute 1 is the label text itself. Otherwise it names the line kind,
        // String or Value, with attributes 2 and 3 as the start and end markers; the end marker is
        // normalised by setEndMarker. Any other kind leaves the markers unset.
        if (type == CollectRule.CollectType.Reason) {
            collecter.setReason(parser.getAttributeValue(1));
        } else if (parser.getAttributeValue(1).equalsIgnoreCase("String")) {
            LineRule.Kind kd = (LineRule.Kind) keywords.lookup(parser.getAttributeValue(1));
            collecter.setLineType(kd);
            collecter.setStartMarker(parser.getAttributeValue(2));
            collecter.setEndMarker(parser.getAttributeValue(3));
        } else if (parser.getAttributeValue(1).equalsIgnoreCase("Value")) {
            LineRule.Kind kd = (LineRule.Kind) keywords.lookup(parser.getAttributeValue(1));
            collecter.setLineType(kd);
            collecter.setStartMarker(parser.getAttributeValue(2));
            collecter.setEndMarker(parser.getAttributeValue(3));
        }
    }

    private void copyStream(InputStream in, OutputStream out) throws IOException {
        int readed;
        final int BUF_SIZE = 1024;
        byte buffer[] = new byte[BUF_SIZE];
        while ((readed = in.read(buffer)) != -1) {
            out.write(buffer, 0, readed);
        }
        out.flush();
    }

    /**
     * Both strings are parsed as decimal integers by BigInteger. A non-numeric string, or a spec
     * the RSA KeyFactory rejects, throws to the caller.
     */
    private PrivateKey buildPrivateKey(String modulusString, String exponentString) throws Exception {

        BigInteger m = new BigInteger(modulusString);
        BigInteger e = new BigInteger(exponentString);

        RSAPrivateKeySpec keySpec = new RSAPrivateKeySpec(m, e);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        PrivateKey privateKey = keyFactory.generatePrivate(keySpec);

        return privateKey;
    }

    private String toHex(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        StringBuilder ret = new StringBuilder(2 * bytes.length);
        int b;
        for (int i = 0; i < bytes.length; i++) {
            b = 0x0f & (bytes[i] >> 4);
            ret.append("0123456789abcdef".charAt(b));
            b = 0x0f & bytes[i];
            ret.append("0123456789abcdef".charAt(b));
        }
        return ret.toString();
    }


    /**
     * Decrypts RSA/ECB/PKCS1 ciphertext read in 128-byte blocks and concatenates the plaintexts in
     * order. A null stream gives an empty array.
     */
    private byte[] decryptStream(InputStream in) {

        if (in == null)
            return new byte[0];

        String modulus = "RSA_MODULUS_PLACEHOLDER";
        String privateExponet = "RSA_PRIVATE_EXPONENT_PLACEHOLDER";

        PrivateKey prikey = null;
        try {
            prikey = buildPrivateKey(modulus, privateExponet);
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        ByteArrayOutputStream mByteOs = new ByteArrayOutputStream();
        final int BUF_SIZE = 128;
        byte buffer[] = new byte[BUF_SIZE];
        int readedBytes;
        try {
            // The loop treats each full 128-byte read as one block, and the first short read ends
            // it. For a 256-byte input, two reads of 128 are decrypted and the third read returns
            // -1, so the tail step below is skipped.
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            // the input is decrypted block by block, each RSA block being 128 bytes
            while ((readedBytes = in.read(buffer)) >= BUF_SIZE) {
                cipher.init(Cipher.DECRYPT_MODE, prikey);
                byte[] deBytes = cipher.doFinal(buffer);
                mByteOs.write(deBytes);
            }

            // A short final read is copied into an array of exactly readedBytes, so doFinal never
            // sees the stale bytes left in the buffer by the previous block.
            if (readedBytes > 0) {
                byte[] bufferPlain = new byte[readedBytes];
                for (int i = 0; i < readedBytes; i++)
                    bufferPlain[i] = buffer[i];

                cipher.init(Cipher.DECRYPT_MODE, prikey);
                byte[] deBytes = cipher.doFinal(bufferPlain);
                mByteOs.write(deBytes);
            }

            mByteOs.flush();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Any crypto or I/O error above is printed and stops decryption, so callers get the
        // plaintext produced so far, possibly empty, instead of an exception.
        return mByteOs.toByteArray();
    }

    // maps the keywords used in the rule XML to their enum values
    class KeywordTable {

        /**
         * Entries are searched in insertion order. Every key is distinct even ignoring case, so
         * the order never changes a result.
         */
        ArrayList<KeywordEntry> entries = new ArrayList<KeywordEntry>();

        KeywordTable() {
            // The values come from several enum types, so each caller casts the result to the type
            // it expects for that attribute.
            entries.add(new KeywordEntry("Reason", CollectRule.CollectType.Reason));

            entries.add(new KeywordEntry("String", LineRule.Kind.String));
            entries.add(new KeywordEntry("Value", LineRule.Kind.Value));
            entries.add(new KeywordEntry("StringValue", LineRule.Kind.StringValue));
            entries.add(new KeywordEntry("Custom", LineRule.Kind.Custom));
            entries.add(new KeywordEntry("Order", LineRule.Kind.Order));

            entries.add(new KeywordEntry("Exist", LogRule.Condition.Exist));
            entries.add(new KeywordEntry("Non_Exist", LogRule.Condition.Non_Exist));
            entries.add(new KeywordEntry(">", LogRule.Condition.Large));
            entries.add(new KeywordEntry(">=", LogRule.Condition.Large_EQ));
            entries.add(new KeywordEntry("==", LogRule.Condition.Equal));
            entries.add(new KeywordEntry("!=", LogRule.Condition.Non_EQ));
            entries.add(new KeywordEntry("<", LogRule.Condition.Less));
            entries.add(new KeywordEntry("<=", LogRule.Condition.Less_EQ));

            entries.add(new KeywordEntry("Must", LineRule.Mode.Must));
            entries.add(new KeywordEntry("Option", LineRule.Mode.Option));

            entries.add(new KeywordEntry("MobileData", RuleSet.NetworkType.MobileData));
            entries.add(new KeywordEntry("Radio", RuleSet.NetworkType.Radio));
            entries.add(new KeywordEntry("Data", RuleSet.NetworkType.Data));

            entries.add(new KeywordEntry("True", LineRule.Status.True));
            entries.add(new KeywordEntry("False", LineRule.Status.False));
            entries.add(new KeywordEntry("Pending", LineRule.Status.Pending));

            entries.add(new KeywordEntry("TimingDiscard", LogParser.TimingState.TimingDiscard));
            entries.add(new KeywordEntry("TimingThrow", LogParser.TimingState.TimingThrow));
        }

        /**
         * Matches the whole text while ignoring case, e.g. "must" and "MUST" both give
         * LineRule.Mode.Must, and text with no entry gives null. The argument must not be null,
         * because matches calls equalsIgnoreCase on it.
         */
        Object lookup(String str) {
            for (KeywordEntry apt : entries) {
                Object ret = apt.matches(str);
                if (ret != null) return ret;
            }
            return null;
        }

        class KeywordEntry {

            private final String key;
            private final Object value;

            KeywordEntry(String t, Object e) {
                key = t;
                value = e;
            }

            /**
             * Returns this entry's value on a case-insensitive match and null otherwise, which
             * lets lookup move on to the next entry.
             */
            Object matches(String str) {
                if (str.equalsIgnoreCase(key))
                    return value;

                return null;
            }
        }
    }

}
