/*
 * Sends blocking HTTP GET and POST requests over HttpURLConnection and returns the response body
 * as a single string. The shorter overloads fill in a 30-second timeout and no extra headers, then
 * call the four-argument versions. Each call opens its own connection, adds the caller's non-blank
 * headers, reads the body as UTF-8 lines joined without separators, and closes the streams and
 * connection in finally. GET reports any failure by returning null, while POST throws a new
 * Exception that keeps only the original message.
 */
package com.altemex.kar.communicate.mqtt;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;

public class HttpRequestUtil {

	public static String sendGet(String url) {
		// 30 * 1000 = 30000 ms, used for both the connect timeout and the read timeout.
		return sendGet(url, 30 * 1000, null);
	}

	public static String sendGet(String url, int timeout) {
		return sendGet(url, timeout, null);
	}

	public static String sendGet(String url, Map<String, String> headers) {
		return sendGet(url, 30 * 1000, headers);
	}

	public static String sendGet(String url, int timeout, Map<String, String> headers) {
		// A null or whitespace-only URL returns null without opening a connection, the same value
		// returned on failure.
		if (null == url || url.trim().length() == 0) {
			return null;
		}
		// 定义一个字符串用来存储网页内容
		StringBuilder result = new StringBuilder();
		// 定义一个缓冲字符输入流
		BufferedReader in = null;
		URL realUrl = null;
		HttpURLConnection connection = null;
		try {
			// 将string转化为url对象
			realUrl = new URL(url);
			// 初始化一个链接到那个url的连接
			connection = (HttpURLConnection) realUrl.openConnection();
			connection.setRequestMethod("GET");
			connection.setRequestProperty("accept", "*/*");
			connection.setRequestProperty("connection", "close");
			// The timeout is in milliseconds and applies separately to connecting and to each
			// read; per HttpURLConnection, 0 would mean waiting indefinitely.
			connection.setConnectTimeout(timeout);
			connection.setReadTimeout(timeout);
			if (headers != null) {
				if (headers.size() > 0) {
					Iterator<String> iterator = headers.keySet().iterator();
					String key;
					String value;
					while (iterator.hasNext()) {
						key = iterator.next();
						value = headers.get(key);
						// Entries with a null or whitespace-only key or value are skipped
						// silently; addRequestProperty adds a value rather than replacing one.
						if (key != null && key.trim().length() != 0 && value != null && value.trim().length() != 0) {
							connection.addRequestProperty(key, value);
						}
					}
				}
			}
			// 开始实际的连接
			connection.connect();
			// 初始化 BufferedReader输入流来读取URL的响应

			in = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
			// 用来临时存储抓取到的每一行的数据
			String line;
			// readLine strips line terminators, so a body "a\nb" comes back as "ab".
			while ((line = in.readLine()) != null) {
				// 遍历抓取到的每一行并将其存储到result里面
				result.append(line);
			}
		} catch (Exception e) {
			// Any failure, including an error status where getInputStream throws, ends in null
			// rather than a partial body.
			e.printStackTrace();
			return null;
		} finally {
			// 使用finally来关闭输入流
			try {
				if (in != null) {
					in.close();
				}
				if (connection != null) {
					connection.disconnect(); // 断开连接，释放资源
				}
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}
		// A reachable URL with an empty body yields "" rather than null.
		return result.toString();
	}

	public static String sendPost(String url, String param) throws Exception {
		return sendPost(url, param, 30 * 1000, null);
	}

	public static String sendPost(String url, String param, int timeout) throws Exception {
		return sendPost(url, param, timeout, null);
	}

	public static String sendPost(String url, String param, Map<String, String> headers) throws Exception {
		return sendPost(url, param, 30 * 1000, headers);
	}

	public static String sendPost(String url, String param, int timeout, Map<String, String> headers) throws Exception {
		if (null == url || url.trim().length() == 0) {
			return null;
		}
		// 定义一个字符串用来存储网页内容
		StringBuilder result = new StringBuilder();
		URL realUrl = null;
		HttpURLConnection connection = null;
		PrintWriter out = null;
		BufferedReader in = null;
		try {
			realUrl = new URL(url);
			// 初始化一个链接到那个url的连接
			connection = (HttpURLConnection) realUrl.openConnection();
			connection.setRequestMethod("POST");
			connection.setRequestProperty("accept", "*/*");
			connection.setRequestProperty("connection", "close");
			connection.setConnectTimeout(timeout);
			connection.setReadTimeout(timeout);
			if (headers != null) {
				if (headers.size() > 0) {
					Iterator<String> iterator = headers.keySet().iterator();
					String key;
					String value;
					while (iterator.hasNext()) {
						key = iterator.next();
						value = headers.get(key);
						if (key != null && key.trim().length() != 0 && value != null && value.trim().length() != 0) {
							connection.addRequestProperty(key, value);
						}
					}
				}
			}
			// 发送POST请求必须设置如下两行
			connection.setDoOutput(true);
			// setDoOutput(true) must come before getOutputStream, which writes the request body.
			connection.setDoInput(true);
			// 获取URLConnection对象对应的输出流
			out = new PrintWriter(connection.getOutputStream());
			// 发送请求参数
			out.print(param);
			// flush输出流的缓冲
			out.flush();
			// 初始化 BufferedReader输入流来读取URL的响应

			in = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
			// 用来临时存储抓取到的每一行的数据
			String line;
			while ((line = in.readLine()) != null) {
				// 遍历抓取到的每一行并将其存储到result里面
				result.append(line);
			}
		} catch (Exception e) {
			// The original exception and its stack trace are dropped; only its message, possibly
			// "null", is carried over.
			throw new Exception("发送POST请求过程中出错：" + e.getMessage());
		} finally {
			// 使用finally来关闭输入流
			try {
				if (out != null) {
					// 关闭输出流写入器
					out.close();
				}
				if (in != null) {
					// 关闭输入流
					in.close();
				}
				if (connection != null) {
					// 断开连接，释放资源
					connection.disconnect();
				}
			} catch (IOException e2) {
				e2.printStackTrace();
			}
		}
		return result.toString();
	}

}
