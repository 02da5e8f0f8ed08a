/*
 * Fetches and posts text over HTTP for the SDK. Reads go through StreamUtils and default to UTF-8,
 * while posts open a URLConnection, write the body and then read the reply. The list form of
 * postDataToServer form-encodes name and value pairs and passes the result to the string form. On
 * I/O failure these methods print the error and return null instead of throwing.
 */
package com.tormerex.sdk.libsdkforandroid;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.net.URLConnection;
import java.util.List;

import org.apache.http.NameValuePair;

public class NetworkUtils {

	public static String getDataFromServer(String path) {
		return getDataFromServer(path, "UTF-8");
	}

	public static String getDataFromServer(String path, String charType) {
		InputStream in = null;
		try {
			in = StreamUtils.getStreamFromNetWork(path);
			return StreamUtils.convertStreamToSting(in, charType);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The return inside try still runs this block first, so the stream is closed on
			// success and on failure.
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}

	public static String postDataToServer(String pathServer, String data) {
		OutputStreamWriter wr = null;
		InputStream in = null;
		try {
			URL url = new URL(pathServer);
			URLConnection conn = url.openConnection();
			// For an HTTP URL, enabling output turns the request into a POST carrying data as its
			// body.
			conn.setDoOutput(true);
			wr = new OutputStreamWriter(conn.getOutputStream());
			wr.write(data);
			// Flushing sends the whole body before getInputStream waits for the server's reply.
			wr.flush();
			// read respone
			in = conn.getInputStream();
			return StreamUtils.convertStreamToSting(in);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Writer and input stream are closed in separate try blocks, so a failure closing one
			// still closes the other.
			if (wr != null) {
				try {
					wr.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}

	public static String postDataToServer(String pathServer,
			List<NameValuePair> listNameValuePairs) {
		// The body is form encoded: a=1 and b=x y give "a=1&b=x+y"; a null value gives the name alone.
		StringBuilder data = new StringBuilder();
		try {
			// A null list throws a NullPointerException, which this method does not catch.
			for (NameValuePair pair : listNameValuePairs) {
				if (data.length() > 0) {
					data.append('&');
				}
				data.append(URLEncoder.encode(pair.getName(), "UTF-8"));
				if (pair.getValue() != null) {
					data.append('=').append(URLEncoder.encode(pair.getValue(), "UTF-8"));
				}
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return null;
		}
		return postDataToServer(pathServer, data.toString());
	}
}
