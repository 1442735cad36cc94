/*
 * Calls SOAP 1.2 services over HTTP through Axis2 and gives back either typed results or the raw
 * response element. The RPC overload passes an argument array and expected return classes to
 * RPCServiceClient. The map overload builds the request payload by hand as an AXIOM element whose
 * children are the map entries. Each call creates its own client, and any AxisFault is printed and
 * turned into a null result, so callers must check for null.
 */
package com.calrefen.webservice;

import java.util.HashMap;
import java.util.Map;

import javax.xml.namespace.QName;

import org.apache.axiom.om.OMAbstractFactory;
import org.apache.axiom.om.OMElement;
import org.apache.axiom.om.OMFactory;
import org.apache.axiom.om.OMNamespace;
import org.apache.axis2.AxisFault;
import org.apache.axis2.addressing.EndpointReference;
import org.apache.axis2.client.Options;
import org.apache.axis2.client.ServiceClient;
import org.apache.axis2.rpc.client.RPCServiceClient;

public class WebService {
	
	/**
	 * 调用webservice
	 * @param endpoint 请求地址
	 * @param soapAction soapAction
	 * @param methodName 方法名
	 * @param methodNamespace 命名空间
	 * @param args 方法参数
	 * @param returnTypes 返回参数类型
	 * @return
	 */
	public static Object [] invoke(String endpoint, String soapAction,  String methodName,String methodNamespace, Object[] args, Class<?>[] returnTypes) {
		RPCServiceClient serviceClient = null;
		try {
			// If the client cannot be created, serviceClient stays null, the call is skipped and
			// null is returned.
			serviceClient = new RPCServiceClient();
		} catch (AxisFault e1) {
			e1.printStackTrace();
		}
        if (serviceClient != null) {
            EndpointReference targetEPR = new EndpointReference(endpoint);
            // Changes the client's own Options in place rather than replacing them, unlike the map
            // overload.
            Options options = serviceClient.getOptions();
            options.setTo(targetEPR);
            options.setAction(soapAction);
            //设置请求方式
    		options.setTransportInProtocol("http");
    		//设置SOAP协议的版本（1.2）
            options.setSoapVersionURI("http://www.w3.org/2003/05/soap-envelope");
    		// Axis2's "__CHUNKED__" property set to "false" turns off chunked transfer encoding,
    		// so requests are sent with a fixed length.
    		options.setProperty("__CHUNKED__", "false");  
    		
    		//定义方法名和命名空间,尽量与wsdl中的相同,否则很多技术虽然可以用,但有些不能用，
    		
            
            QName qname=new QName(methodNamespace, methodName);
          
            try {
				// Blocks until the reply arrives and converts the returned values into the classes
				// in returnTypes, in that order.
				return serviceClient.invokeBlocking(qname, args, returnTypes);
			} catch (AxisFault e) {
				e.printStackTrace();
			} finally {
				try {
					serviceClient.cleanupTransport();
					serviceClient.cleanup();
				} catch (AxisFault e) {
					e.printStackTrace();
				}
			}
        }
        return null;
	}
	
	public static OMElement invoke(String endpoint, String soapAction,  String methodName,String methodNamespace, Map<String, ?> args) {
		OMFactory fac = OMAbstractFactory.getOMFactory();  
		
		//使用axis2原生的ServiceClient
		ServiceClient sender  = null;
		try {
			sender = new ServiceClient();
		} catch (AxisFault e) {
			e.printStackTrace();
		}
        if (sender != null) {
        	EndpointReference endpointReference = new EndpointReference(endpoint);
    		
    		// A fresh Options replaces the client's defaults; the timeout of 120000 ms is two
    		// minutes.
    		Options options = new Options();
    		options.setAction(soapAction);
    		options.setTimeOutInMilliSeconds(120000L);
    		options.setTo(endpointReference);
    		//设置请求方式
    		options.setTransportInProtocol("http");
    		//设置SOAP协议的版本（1.2）
    		options.setSoapVersionURI("http://www.w3.org/2003/05/soap-envelope");
    		options.setProperty("__CHUNKED__", "false");
    		
    		//设置Options给ServiceClient
    		sender.setOptions(options);
    		
    		
    		//定义方法名和命名空间,尽量与wsdl中的相同,否则很多技术虽然可以用,但有些不能用，
    		OMNamespace ons = fac.createOMNamespace(methodNamespace, "");
    		OMElement method = fac.createOMElement(methodName, ons);
    		
    		
    		//定义请求的参数
    		if (args != null && args.size() > 0) {
    			// Each entry becomes one child element named by its key with the value's toString
    			// as text, so values must be non-null. Child order follows the map's iteration
    			// order.
    			for(Map.Entry<String, ?> entry : args.entrySet()) {
    				OMElement om = fac.createOMElement(entry.getKey(), ons);
    	    		om.setText(entry.getValue().toString());
    			    //在方法中添加请求参数
    			    method.addChild(om);
    			}
    		}

    		
    		try {
    			//请求服务端获取返回接口
				OMElement result = sender.sendReceive(method);
				result.build();
				return result;
			} catch (AxisFault e) {
				e.printStackTrace();
			} finally {
				try {
					sender.cleanupTransport();
					sender.cleanup();
				} catch (AxisFault e) {
					e.printStackTrace();
				}
			}
        }
        return null;
	}

	
	public static void main(String[] args) {
		// Sends one parameter through the map overload and prints the response element, or null if
		// the call failed.
		Map<String, String> values = new HashMap<String, String>();
		values.put("theCityName", "上海");
		OMElement response = invoke("http://webservice.webxml.com.cn/WebServices/WeatherWebService.asmx", "http://WebXml.com.cn/getWeatherbyCityName", "getWeatherbyCityName", "http://WebXml.com.cn/", values);
		System.out.println(response);
	}
}
