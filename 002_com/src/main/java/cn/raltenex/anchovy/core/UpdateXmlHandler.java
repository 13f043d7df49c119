/*
 * SAX handler that adds one FileEntry per File element, in document order, to a list the caller
 * reads after parsing ends; every other element and all text are ignored.
 */
package cn.raltenex.anchovy.core;

import android.content.Context;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads an update list, {@code <Files><File name="" url="" crc=""/>...</Files>}, into FileEntry
 * items.
 */
public class UpdateXmlHandler extends DefaultHandler {

	private final ArrayList<FileEntry> fileList = new ArrayList<FileEntry>();

	public UpdateXmlHandler(Context context) {
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		// localName is empty when the parser is not namespace-aware, so the qualified name is used
		// then; the match ignores case, so a file element also counts.
		String tag = localName.length() > 0 ? localName : qName;
		if ("File".equalsIgnoreCase(tag)) {
			fileList.add(new FileEntry(attributes.getValue("name"), attributes.getValue("url"),
					attributes.getValue("crc")));
		}
	}

	public ArrayList<FileEntry> getFileList() {
		return fileList;
	}
}
