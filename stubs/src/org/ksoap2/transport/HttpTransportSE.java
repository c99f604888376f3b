package org.ksoap2.transport;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.ksoap2.SoapEnvelope;

/**
 * Stand-in for ksoap2's HttpTransportSE: POSTs an envelope over HttpURLConnection and parses the
 * reply into it. A timeout throws SocketTimeoutException, other transport failures IOException.
 */
public class HttpTransportSE
{
	/** Kept for callers; this stand-in keeps no request or response dumps. */
	public boolean debug;
	private final Proxy proxy;
	private final String url;
	private final int timeout;
	private String xmlVersionTag = "";

	public HttpTransportSE(Proxy proxy, String url, int timeout)
	{
		this.proxy = proxy;
		this.url = url;
		this.timeout = timeout;
	}

	public void setXmlVersionTag(String tag)
	{
		xmlVersionTag = tag;
	}

	public void call(String soapAction, SoapEnvelope envelope) throws Exception
	{
		// A null proxy makes openConnection throw IllegalArgumentException here, while ksoap2 then
		// connects without a proxy.
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection(proxy);
		connection.setConnectTimeout(timeout);
		connection.setReadTimeout(timeout);
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
		connection.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
		try (OutputStream out = connection.getOutputStream())
		{
			out.write((xmlVersionTag + envelope.write()).getBytes(StandardCharsets.UTF_8));
		}
		// A SOAP Fault comes with status 500.
		try (InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream())
		{
			envelope.parse(in);
		}
	}
}
