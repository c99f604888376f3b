package org.ksoap2.serialization;

/** Stand-in for ksoap2's PropertyInfo: the name of a SoapObject's property. */
public class PropertyInfo
{
	public String name;
}
