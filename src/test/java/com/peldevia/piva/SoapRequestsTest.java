/*
 * Tests SoapRequests' two checkVat calls against the local VIES server started through
 * MainActivityTest, which answers from its registry file.
 */
package com.peldevia.piva;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.util.HashMap;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ksoap2.SoapFault;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SoapRequestsTest
{
	@BeforeClass public static void startVies() throws Exception
	{
		MainActivityTest.startVies();
	}

	@AfterClass public static void stopVies()
	{
		MainActivityTest.stopVies();
	}

	@Test public void bothCallsReturnReplyFieldsByName() throws Exception
	{
		// The reply comes back as a map keyed by the reply's element names with text values, valid
		// included as the string "true"; _checkVat must give an equal map.
		HashMap reply = new SoapRequests().checkVat("DE", "123456789");
		assertEquals("DE", reply.get("countryCode"));
		assertEquals("123456789", reply.get("vatNumber"));
		assertEquals("true", reply.get("valid"));
		assertEquals("Beispiel Handel GmbH", reply.get("name"));
		assertEquals("Friedrichstrasse 50, 10117 Berlin", reply.get("address"));
		assertEquals(reply, new SoapRequests()._checkVat("DE", "123456789"));
	}

	@Test public void faultReachesCaller()
	{
		// US is not a member state and an empty number is refused, so the server answers with a
		// Fault each time; checkVat ends in a ClassCastException, while _checkVat throws the
		// SoapFault whose message is the faultstring.
		assertThrows(ClassCastException.class, () -> new SoapRequests().checkVat("US", "123"));
		SoapFault fault = assertThrows(SoapFault.class, () -> new SoapRequests()._checkVat("IT", ""));
		assertEquals("INVALID_INPUT", fault.getMessage());
	}
}
