package org.ksoap2.serialization;

import java.io.InputStream;
import java.util.Vector;
import javax.xml.parsers.DocumentBuilderFactory;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Stand-in for ksoap2's SoapSerializationEnvelope. It writes properties as text elements with no
 * type or id attributes, which is what implicitTypes and no adornments ask for.
 */
public class SoapSerializationEnvelope extends SoapEnvelope
{
	/** Puts the properties in the method's namespace, as .NET and VIES expect. */
	public boolean dotNet;
	/**
	 * Never read: types are left out whatever its value, while ksoap2 writes type attributes when
	 * it is false.
	 */
	public boolean implicitTypes;

	public SoapSerializationEnvelope(int version)
	{
		super(version);
	}

	/**
	 * Ignored here; ksoap2 adds id and root attributes while adornments are on.
	 */
	public void setAddAdornments(boolean addAdornments)
	{
	}

	public void setOutputSoapObject(SoapObject soapObject)
	{
		bodyOut = soapObject;
	}

	/** The reply's single property, or a Vector of them when there are several. */
	public Object getResponse() throws SoapFault
	{
		if (bodyIn instanceof SoapFault)
		{
			throw (SoapFault) bodyIn;
		}
		SoapObject body = (SoapObject) bodyIn;
		if (body.getPropertyCount() == 1)
		{
			return body.getProperty(0);
		}
		Vector<Object> properties = new Vector<>();
		for (int i = 0; i < body.getPropertyCount(); i++)
		{
			properties.add(body.getProperty(i));
		}
		return properties;
	}

	@Override public String write()
	{
		SoapObject out = (SoapObject) bodyOut;
		String tag = dotNet ? out.getName() : "n0:" + out.getName();
		StringBuilder xml = new StringBuilder("<v:Envelope xmlns:v=\"" + ENV + "\"><v:Body><" + tag)
				.append(dotNet ? " xmlns=\"" : " xmlns:n0=\"").append(out.getNamespace()).append("\">");
		PropertyInfo info = new PropertyInfo();
		for (int i = 0; i < out.getPropertyCount(); i++)
		{
			out.getPropertyInfo(i, info);
			String value = String.valueOf(out.getProperty(i)).replace("&", "&amp;").replace("<", "&lt;");
			xml.append('<').append(info.name).append('>').append(value).append("</").append(info.name).append('>');
		}
		return xml.append("</").append(tag).append("></v:Body></v:Envelope>").toString();
	}

	/** A Fault becomes a SoapFault; any other element a SoapObject of SoapPrimitive properties. */
	@Override public void parse(InputStream in) throws Exception
	{
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		Node body = factory.newDocumentBuilder().parse(in).getElementsByTagNameNS(ENV, "Body").item(0);
		Node reply = body.getFirstChild();
		while (!(reply instanceof Element))
		{
			reply = reply.getNextSibling();
		}
		if ("Fault".equals(reply.getLocalName()))
		{
			Element fault = (Element) reply;
			bodyIn = new SoapFault(fault.getElementsByTagName("faultcode").item(0).getTextContent(),
					fault.getElementsByTagName("faultstring").item(0).getTextContent());
			return;
		}
		SoapObject result = new SoapObject(reply.getNamespaceURI(), reply.getLocalName());
		for (Node n = reply.getFirstChild(); n != null; n = n.getNextSibling())
		{
			// Each child becomes a SoapPrimitive of its whole text, even one with child elements,
			// which ksoap2 reads as a nested SoapObject.
			if (n instanceof Element)
			{
				result.addProperty(n.getLocalName(), new SoapPrimitive(n.getLocalName(), n.getTextContent()));
			}
		}
		bodyIn = result;
	}
}
