package stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

/**
 * Stand-in for the VIES checkVat SOAP service: answers checkVat on localhost from the registry in
 * vies-registry.txt. Alone: java -cp target/test-classes stubs.ViesServer PORT
 */
public class ViesServer
{
	static final String NS = "urn:ec.europa.eu:taxud:vies:services:checkVat:types";
	static final String MEMBER_STATES = " AT BE BG CY CZ DE DK EE EL ES FI FR HR HU IE IT LT LU LV MT NL PL PT RO SE SI SK XI ";

	public static HttpServer start(int port) throws IOException
	{
		// country code and number -> name and address
		Map<String, String[]> registry = new HashMap<>();
		try (BufferedReader in = new BufferedReader(new InputStreamReader(
				ViesServer.class.getResourceAsStream("vies-registry.txt"), StandardCharsets.UTF_8)))
		{
			for (String line; (line = in.readLine()) != null; )
			{
				String[] fields = line.split(";");
				registry.put(fields[0] + fields[1], new String[] {fields[2], fields[3]});
			}
		}
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", exchange -> {
			int status = 200;
			String reply;
			try
			{
				DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
				factory.setNamespaceAware(true);
				Document request = factory.newDocumentBuilder().parse(exchange.getRequestBody());
				String country = request.getElementsByTagNameNS(NS, "countryCode").item(0).getTextContent();
				String number = request.getElementsByTagNameNS(NS, "vatNumber").item(0).getTextContent();
				if (!MEMBER_STATES.contains(" " + country + " ") || number.isEmpty())
				{
					throw new IllegalArgumentException(country + number);
				}
				String[] holder = registry.getOrDefault(country + number, new String[] {"---", "---"});
				// The date's offset is always +01:00 here, while VIES gives its own zone's current
				// offset.
				reply = "<checkVatResponse xmlns=\"" + NS + "\"><countryCode>" + country + "</countryCode><vatNumber>"
						+ number.replace("&", "&amp;").replace("<", "&lt;") + "</vatNumber><requestDate>" + LocalDate.now()
						+ "+01:00</requestDate><valid>" + registry.containsKey(country + number) + "</valid><name>"
						+ holder[0] + "</name><address>" + holder[1] + "</address></checkVatResponse>";
			}
			catch (Exception e)
			{
				// Every failure, malformed requests included, gives the one INVALID_INPUT fault;
				// VIES also answers with others such as MS_UNAVAILABLE or SERVICE_UNAVAILABLE.
				status = 500;
				reply = "<env:Fault><faultcode>env:Server</faultcode><faultstring>INVALID_INPUT</faultstring></env:Fault>";
			}
			byte[] body = ("<env:Envelope xmlns:env=\"http://schemas.xmlsoap.org/soap/envelope/\"><env:Body>"
					+ reply + "</env:Body></env:Envelope>").getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
			exchange.sendResponseHeaders(status, body.length);
			try (OutputStream out = exchange.getResponseBody())
			{
				out.write(body);
			}
		});
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException
	{
		start(Integer.parseInt(args[0]));
	}
}
