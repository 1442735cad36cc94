/*
 * Reads an XML stream into a list of Person objects using a DOM parser. An entity resolver is set
 * before parsing, so external entities resolve to blank content instead of being loaded. Every
 * person element anywhere under the root then becomes one Person, filled from its id attribute and
 * its name and age child elements.
 */
package com.valmelia.reporter.util;

import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

public class DomPersonService {
	
	/**
	 * 获取全部的Person对象
	 * @param is
	 * @return
	 * @throws Exception
	 */
	public List<Person> getPersons(InputStream is) throws Exception{
		List<Person> persons = new ArrayList<Person>();
		DocumentBuilderFactory dbfactory = DocumentBuilderFactory.newInstance();
		DocumentBuilder dombuild = dbfactory.newDocumentBuilder();
		// 不加载外部实体
		dombuild.setEntityResolver(new EntityResolver() {
			@Override
			public InputSource resolveEntity(String publicId, String systemId) {
				// Returning a source rather than null makes the parser read this blank input
				// instead of opening the entity's system id.
				return new InputSource(new StringReader(""));
			}
		});
		//得到Document对象，某一个xml文件的dom形式
		Document dom = dombuild.parse(is);
		NodeList personList = dom.getDocumentElement().getElementsByTagName("person");
		for(int i = 0; i<personList.getLength();i++){
			Person person = new Person();			
			Element personElement = (Element)personList.item(i);
			// If the id attribute is missing, getAttribute returns an empty string, so
			// Integer.valueOf throws NumberFormatException and the whole call fails.
			person.setId(Integer.valueOf(personElement.getAttribute("id")));
			NodeList personChilds = personElement.getChildNodes();
			for(int j = 0;j<personChilds.getLength();j++){
				if(personChilds.item(j).getNodeType() == Node.ELEMENT_NODE){
					Element childElement = (Element)personChilds.item(j);
					// Only the first child node is read. For <name>Ann</name> the value is the
					// text Ann, while an empty element has no child and leaves the field unset.
					if("name".equals(childElement.getNodeName()) && childElement.getFirstChild() != null){
						person.setName(childElement.getFirstChild().getNodeValue());
					}else if("age".equals(childElement.getNodeName()) && childElement.getFirstChild() != null){
						// new Short throws NumberFormatException for text such as 30.5, or for
						// 40000, which is above 32767.
						person.setAge(new Short(childElement.getFirstChild().getNodeValue()));
					}
				}
			}
			persons.add(person);
		}
		return persons;
	}
}
