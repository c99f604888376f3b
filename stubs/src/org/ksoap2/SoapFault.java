package org.ksoap2;

import java.io.IOException;

/** Stand-in for ksoap2's SoapFault: a SOAP Fault of the reply, with its faultstring as message. */
public class SoapFault extends IOException
{
	public final String faultcode;

	public SoapFault(String faultcode, String faultstring)
	{
		super(faultstring);
		this.faultcode = faultcode;
	}
}
