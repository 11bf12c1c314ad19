/*
 * Copies an InputStream fully into a byte array in 4 KB chunks. The caller keeps ownership of the
 * stream, which is never closed here; an empty stream gives an empty array.
 */
package com.taltevel.frame.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtil {

	/**
	 * Reads the stream to its end.
	 */
	public static byte[] getBytesFromIS(InputStream is) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int len;
		while ((len = is.read(buffer)) != -1) {
			bos.write(buffer, 0, len);
		}
		return bos.toByteArray();
	}
}
