package com.calrefen.webservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.apache.axiom.om.OMElement;
import org.apache.axis2.context.ConfigurationContext;
import org.apache.axis2.context.ConfigurationContextFactory;
import org.apache.axis2.context.MessageContext;
import org.apache.axis2.description.AxisService;
import org.apache.axis2.kernel.http.HTTPConstants;
import org.apache.axis2.transport.http.SimpleHTTPServer;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;
import org.junit.Test;

import java.util.LinkedHashMap;
import java.util.Map;

public class WebServiceTest {

	/** the SOAP service of the test, published by Axis2's own server on 127.0.0.1 */
	public static class Calculator {
		public int add(int a, int b) {
			return a + b;
		}
	}

	@Test
	public void callsASoapServiceByRpcAndByPayload() throws Exception {
		ConfigurationContext context = ConfigurationContextFactory.createConfigurationContextFromFileSystem(null, null);
		AxisService service = AxisService.createService(Calculator.class.getName(), context.getAxisConfiguration());
		service.setName("Calculator");
		context.getAxisConfiguration().addService(service);
		// android-all, ahead of httpclient 4.5 on the class path, holds Android's old org.apache.http.conn.ssl classes,
		// which break the client that Axis2 builds: its clients (they take the thread's message context) get one
		// without https (a connection for each call, as the calls keep theirs)
		PoolingHttpClientConnectionManager connections = new PoolingHttpClientConnectionManager(RegistryBuilder
				.<ConnectionSocketFactory>create().register("http", PlainConnectionSocketFactory.getSocketFactory()).build());
		connections.setDefaultMaxPerRoute(10);
		context.setProperty(HTTPConstants.CACHED_HTTP_CLIENT, HttpClients.custom().setConnectionManager(connections).build());
		MessageContext current = new MessageContext();
		current.setConfigurationContext(context);
		MessageContext.setCurrentMessageContext(current);
		SimpleHTTPServer server = new SimpleHTTPServer(context, 29152);
		server.start();
		try {
			String endpoint = "http://127.0.0.1:29152/axis2/services/Calculator";
			String ns = service.getTargetNamespace();
			Object[] sum = WebService.invoke(endpoint, "urn:add", "add", ns, new Object[] {2, 3}, new Class<?>[] {Integer.class});
			assertEquals(5, sum[0]);

			Map<String, Object> args = new LinkedHashMap<>();
			args.put("arg0", 20);
			args.put("arg1", 22);
			OMElement reply = WebService.invoke(endpoint, "urn:add", "add", ns, args);
			assertEquals("42", reply.getFirstElement().getText());

			assertNull(WebService.invoke("http://127.0.0.1:29152/axis2/services/Nothing", "urn:add", "add", ns, args));
		} finally {
			server.stop();
			MessageContext.setCurrentMessageContext(null);
		}
	}
}
