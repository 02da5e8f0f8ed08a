/*
 * Writes and reads whole strings to and from files, handing the stream work to StreamUtils.
 * writeStringToInternalFile targets the app's private internal storage and reports a missing file
 * to the caller. writeDataToFile prints its errors and goes on, and readDataFile does the same but
 * signals failure by returning null.
 */
package com.tormerex.sdk.libsdkforandroid;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;

public class FileUtils {

	public static void writeStringToInternalFile(Context ctx, String nameFile,
			String data) throws FileNotFoundException {
		FileOutputStream outputStream = null;
		try {
			// MODE_PRIVATE replaces any earlier content of the file instead of appending.
			outputStream = ctx.openFileOutput(nameFile, Context.MODE_PRIVATE);
			StreamUtils.writeStringToOutputStream(outputStream, data);
		} catch (FileNotFoundException e2) {
			e2.printStackTrace();
			// The new exception carries neither message nor cause; the original trace is only
			// printed.
			throw new FileNotFoundException();
		} finally {
			if (outputStream != null) {
				try {
					outputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public static void writeDataToFile(File input, String data) {

		OutputStreamWriter writer = null;
		try {
			// Uses the platform default charset and overwrites the file; errors are printed, not
			// thrown, so the caller cannot tell whether the write happened.
			writer = new OutputStreamWriter(new FileOutputStream(input));
			writer.write(data);
		} catch (FileNotFoundException e2) {
			e2.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (writer != null) {
				try {
					writer.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

	}

	/**
	 * Reads the whole file into a string.
	 * 
	 * @param input
	 * @return the file content, or null if it could not be read
	 */
	public static String readDataFile(File input) {
		FileInputStream fileInputStream;
		String respone = null;
		try {
			fileInputStream = new FileInputStream(input);
			// Any read or encoding error leaves respone null.
			respone = StreamUtils.convertStreamToSting(fileInputStream);

		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		} catch (UnsupportedEncodingException e2) {
			e2.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return respone;
	}

}
