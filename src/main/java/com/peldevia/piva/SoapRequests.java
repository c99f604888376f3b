/*
 * Sends a checkVat request to the VIES web service and returns the reply's fields as a map from
 * element name to string value. Both public methods build the same request with buildSoapObject,
 * wrap it with getSoapSerializationEnvelope and post it through the transport from
 * getHttpTransportSE; they differ only in how they read the reply. Network errors, including a
 * transport timeout raised as SocketTimeoutException, reach the caller unchanged.
 */
package com.peldevia.piva;

import android.util.Log;

import java.io.IOException;
import java.net.Proxy;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class SoapRequests
{
	private static final String SOAP_ACTION = "";
	// Namespace of the Webservice
    private static final String NAMESPACE = "urn:ec.europa.eu:taxud:vies:services:checkVat:types";
    // Webservice URL
    private static final String MAIN_REQUEST_URL = "https://ec.europa.eu/taxation_customs/vies/services/checkVatService";
	private static final String	TAG	= "MainActivity";
    
    /**
     * Reads the reply through getResponse as a vector of primitives and keys each one by its
     * element name; when a name repeats, the last value wins.
     */
    public HashMap _checkVat(String countryCode, String vatNumber) throws SocketTimeoutException, IOException, Exception 
	{
    	SoapObject request = buildSoapObject(countryCode, vatNumber);

		//marshalling request on soap envelope
		SoapSerializationEnvelope envelope = getSoapSerializationEnvelope(request);

		//call soap
		HttpTransportSE transportSE = getHttpTransportSE();
		transportSE.call(SOAP_ACTION, envelope);
		
    	Log.d(TAG, envelope.toString());

		Vector<SoapPrimitive> response = (Vector<SoapPrimitive>) envelope.getResponse();
		Iterator<SoapPrimitive> t = response.iterator();
		HashMap<String, String> map = new HashMap<String,String>();
		while(t.hasNext()) 
		{
		    SoapPrimitive dato = t.next();
		    Log.d(TAG, "name " + dato.getName());
		    Log.d(TAG, "toString " + dato.toString());
		    Log.d(TAG, "value " + dato.getValue());
		    map.put(dato.getName(), dato.toString());
		}
		return map;
	}
    
    public HashMap checkVat(String countryCode, String vatNumber) throws SocketTimeoutException, IOException, Exception
    {
        SoapObject request = buildSoapObject(countryCode, vatNumber);
        
        //marshalling request on soap envelope
        SoapSerializationEnvelope envelope = getSoapSerializationEnvelope(request);
        
        //call soap
        HttpTransportSE transportSE = getHttpTransportSE();
        transportSE.call(SOAP_ACTION, envelope);
        
        // Reads the body as a SoapObject and copies each property by index, so the map holds one
        // entry per distinct property name.
        SoapObject resp = (SoapObject) envelope.bodyIn;
        
        HashMap<String, String> map = new HashMap<String,String>();
        for (int i = 0; i < resp.getPropertyCount(); i++) 
        {
            PropertyInfo pi = new PropertyInfo();
            resp.getPropertyInfo(i, pi);
            Log.d(TAG, pi.name + " : " + resp.getProperty(i).toString());
            map.put(pi.name, resp.getProperty(i).toString());
        }
        return map;
    }

	/**
	 * A new transport is built for each call. With debug on, ksoap2 keeps the raw request and
	 * reply on it.
	 */
	private HttpTransportSE getHttpTransportSE()
	{
		// No proxy, with a 60000 ms (60 s) timeout.
		// The system property vies.url points the app at another endpoint, such as a local stand-in.
		HttpTransportSE ht = new HttpTransportSE(Proxy.NO_PROXY, System.getProperty("vies.url", MAIN_REQUEST_URL), 60000); 
		ht.debug = true; 
		ht.setXmlVersionTag("<!--?xml version=\"1.0\" encoding= \"UTF-8\" ?-->");
		return ht;
	}

	/**
	 * Builds a checkVat element in the service namespace with the countryCode and vatNumber
	 * parameters, in that order.
	 */
	private SoapObject buildSoapObject(String countryCode, String vatNumber)
	{
		String methodname = "checkVat";
		SoapObject request = new SoapObject(NAMESPACE, methodname);
		request.addProperty("countryCode", countryCode);
		request.addProperty("vatNumber", vatNumber);
		return request;
	}
	
	private final SoapSerializationEnvelope getSoapSerializationEnvelope(SoapObject request) 
	{
		// SOAP 1.1 envelope. dotNet writes the parameters in the request's namespace, while
		// implicitTypes and disabled adornments keep type and id attributes out of the request
		// XML.
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.implicitTypes = true;
		envelope.setAddAdornments(false);
		envelope.setOutputSoapObject(request);
		return envelope;
	}
}
