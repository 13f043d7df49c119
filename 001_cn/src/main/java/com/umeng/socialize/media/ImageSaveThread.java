/*
 * Copies an InputStream into a file chosen by the UMImage on a separate thread, then stores that
 * file on the image and notifies it through onFileSaved.
 */
package com.umeng.socialize.media;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import com.umeng.common.util.FileNameUtil;

class ImageSaveThread extends Thread {

	final UMImage image;
	private final InputStream stream;

	ImageSaveThread(UMImage image, InputStream stream) {
		this.image = image;
		this.stream = stream;
	}

	@Override
	public void run() {

		FileOutputStream osw = null;
		File newFile = null;

		try {
			newFile = image.getFile(FileNameUtil.toFileName(stream.toString()));
			osw = new FileOutputStream(newFile);
			// Copies in 4 KB chunks until read returns -1 at end of stream.
			byte[] b = new byte[(int) (4 * 1024)];
			int len;
			// 写入文件
			while ((len = stream.read(b)) != -1) {
				osw.write(b, 0, len);
			}
			osw.flush();
			if (newFile != null) {
				image.file = newFile;
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Runs whether or not the copy failed, so the image is notified even when image.file
			// was left unchanged.
			image.onFileSaved();
			// 关闭流
			try {
				if (stream != null) {
					stream.close();
				}
				if (osw != null) {
					osw.close();
				}
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
	}
}
