package org.ksoap2.serialization;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Stand-in for ksoap2-android's SoapSerializationEnvelope: writes a SOAP 1.1 envelope around the
 * output SoapObject and reads the reply. With dotNet the properties are qualified with the
 * method's namespace, as .NET services expect; otherwise they are unqualified.
 */
public class SoapSerializationEnvelope {
    private static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    public boolean dotNet;
    private SoapObject bodyOut;
    private String response;

    /** Every caller asks for 110, SOAP 1.1, the only version written here. */
    public SoapSerializationEnvelope(int version) {
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = (SoapObject) soapObject;
    }

    /** The text of the reply's result element, or null when the reply has none. */
    public Object getResponse() {
        return response;
    }

    /** The request as SOAP 1.1 XML; used by the transport. */
    public String toXml() {
        StringBuilder xml = new StringBuilder();
        xml.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>")
                .append("<v:Envelope xmlns:v=\"").append(ENV).append("\">")
                .append("<v:Header/><v:Body>")
                .append("<n0:").append(bodyOut.name).append(" xmlns:n0=\"")
                .append(escape(bodyOut.namespace)).append("\">");
        for (String[] property : bodyOut.properties) {
            String tag = dotNet ? "n0:" + property[0] : property[0];
            xml.append('<').append(tag).append('>');
            if (property[1] != null) {
                xml.append(escape(property[1]));
            }
            xml.append("</").append(tag).append('>');
        }
        xml.append("</n0:").append(bodyOut.name).append("></v:Body></v:Envelope>");
        return xml.toString();
    }

    /**
     * Reads a reply: the first child element of the body's first element is the result. A reply
     * that is not well-formed SOAP, or a SOAP fault, is an XmlPullParserException.
     */
    public void parse(InputStream in) throws XmlPullParserException {
        response = null;
        Document document;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            document = factory.newDocumentBuilder().parse(in);
        } catch (Exception e) {
            throw new XmlPullParserException("reply is not well-formed XML: " + e.getMessage());
        }
        Element root = document.getDocumentElement();
        Element body = firstChild(root, "Body");
        if (!ENV.equals(root.getNamespaceURI()) || !"Envelope".equals(root.getLocalName())
                || body == null) {
            throw new XmlPullParserException("reply is not a SOAP envelope");
        }
        Element content = firstChild(body, null);
        if (content == null) {
            return;
        }
        if ("Fault".equals(content.getLocalName())) {
            Element faultString = firstChild(content, "faultstring");
            throw new XmlPullParserException("SOAP fault: "
                    + (faultString == null ? "" : faultString.getTextContent()));
        }
        Element result = firstChild(content, null);
        if (result != null) {
            response = result.getTextContent();
        }
    }

    private static Element firstChild(Element parent, String localName) {
        for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element
                    && (localName == null || localName.equals(node.getLocalName()))) {
                return (Element) node;
            }
        }
        return null;
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;");
    }
}
