package org.ksoap2.serialization;

/** Stand-in for ksoap2's SoapPrimitive: a named text value of a reply. */
public class SoapPrimitive
{
	private final String name;
	private final String value;

	public SoapPrimitive(String name, String value)
	{
		this.name = name;
		this.value = value;
	}

	public String getName()
	{
		return name;
	}

	public Object getValue()
	{
		return value;
	}

	@Override public String toString()
	{
		return value;
	}
}
