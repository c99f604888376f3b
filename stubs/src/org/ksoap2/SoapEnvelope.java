package org.ksoap2;

import java.io.InputStream;

/**
 * Stand-in for ksoap2's SoapEnvelope, which no registry here serves: a SOAP 1.1 envelope that
 * writes its outgoing body and reads the reply's body into bodyIn.
 */
public abstract class SoapEnvelope
{
	public static final int VER11 = 110;
	public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

	/** The reply's body: a SoapObject, or a SoapFault. */
	public Object bodyIn;
	public Object bodyOut;

	/**
	 * The version is ignored; ksoap2 picks the envelope namespaces by it.
	 */
	public SoapEnvelope(int version)
	{
	}

	public abstract String write();

	public abstract void parse(InputStream in) throws Exception;
}
