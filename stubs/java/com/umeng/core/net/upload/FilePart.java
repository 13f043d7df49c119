// Stands in for the share SDK's upload file part (the SDK's core is not in the tree).
package com.umeng.core.net.upload;

/** A file sent in a multipart request: its name and bytes. */
public class FilePart {
	private final String fileName;
	private final byte[] data;

	public FilePart(String fileName, byte[] data) {
		this.fileName = fileName;
		this.data = data;
	}

	public String getFileName() {
		return fileName;
	}

	public byte[] getData() {
		return data;
	}
}
