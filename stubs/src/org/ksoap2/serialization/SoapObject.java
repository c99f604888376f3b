package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for ksoap2's SoapObject: an element with a namespace and its named properties in order. */
public class SoapObject
{
	private final String namespace;
	private final String name;
	private final List<String> names = new ArrayList<>();
	private final List<Object> values = new ArrayList<>();

	public SoapObject(String namespace, String name)
	{
		this.namespace = namespace;
		this.name = name;
	}

	public String getNamespace()
	{
		return namespace;
	}

	public String getName()
	{
		return name;
	}

	public SoapObject addProperty(String name, Object value)
	{
		names.add(name);
		values.add(value);
		return this;
	}

	public int getPropertyCount()
	{
		return values.size();
	}

	public Object getProperty(int index)
	{
		return values.get(index);
	}

	public void getPropertyInfo(int index, PropertyInfo info)
	{
		// Unlike ksoap2, which also fills the type, namespace and value, this stub sets only the
		// name.
		info.name = names.get(index);
	}
}
