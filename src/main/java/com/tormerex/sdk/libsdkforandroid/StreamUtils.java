/*
 * Opens a URL as a stream and converts between streams and text, in UTF-8 unless a charset is
 * given. None of these methods closes the stream it is handed.
 */
package com.tormerex.sdk.libsdkforandroid;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.URL;

public class StreamUtils {

	/**
	 * Opens the URL and returns its input stream; the caller closes it.
	 */
	public static InputStream getStreamFromNetWork(String path)
			throws IOException {
		return new URL(path).openStream();
	}

	public static String convertStreamToSting(InputStream in)
			throws IOException {
		return convertStreamToSting(in, "UTF-8");
	}

	/**
	 * Reads the whole stream as text. An unknown charset throws UnsupportedEncodingException.
	 */
	public static String convertStreamToSting(InputStream in, String charset)
			throws UnsupportedEncodingException, IOException {
		InputStreamReader reader = new InputStreamReader(in, charset);
		StringBuilder sb = new StringBuilder();
		// Reads in chunks of 4096 chars until read returns -1 at the end of the stream; an empty
		// stream gives an empty string.
		char[] buffer = new char[4096];
		int count;
		while ((count = reader.read(buffer)) != -1) {
			sb.append(buffer, 0, count);
		}
		return sb.toString();
	}

	/**
	 * Writes the text as UTF-8 and flushes; the caller closes the stream. I/O errors are printed
	 * and swallowed.
	 */
	public static void writeStringToOutputStream(OutputStream out, String data) {
		try {
			OutputStreamWriter writer = new OutputStreamWriter(out, "UTF-8");
			writer.write(data);
			// The writer buffers, so without flush the text could stay unwritten. The writer is
			// not closed because closing it would close out as well.
			writer.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
