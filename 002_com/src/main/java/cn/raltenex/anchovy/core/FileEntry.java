/*
 * Immutable holder of one update-list entry as UpdateXmlHandler reads it; each field keeps the
 * attribute text as given, or null when the attribute is absent.
 */
package cn.raltenex.anchovy.core;

/**
 * One file of an update list: its name, its URL and the CRC32 of its content (decimal text).
 */
public class FileEntry {

	private final String name;
	private final String url;
	private final String crc;

	public FileEntry(String name, String url, String crc) {
		this.name = name;
		this.url = url;
		this.crc = crc;
	}

	public String getName() {
		return name;
	}

	public String getUrl() {
		return url;
	}

	public String getCrc() {
		return crc;
	}
}
