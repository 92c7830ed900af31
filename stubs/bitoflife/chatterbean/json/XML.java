/*
 * Stand-in for ChatterBean's bundled JSON classes (bitoflife.chatterbean.json), which no registry
 * serves: XML text to a JSON object, as the support chat's bot reads its AIML answers.
 */
package bitoflife.chatterbean.json;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

public class XML {

    private XML() {
    }

    /**
     * An element becomes a key of its parent's object: its text when it holds only text, else an
     * object of its attributes and child elements (text beside children under "content"). Sibling
     * elements of one name become an array. "" and blank text give an empty object.
     */
    public static JSONObject toJSONObject(String xml) throws Exception {
        JSONObject result = new JSONObject();
        if (xml == null || xml.trim().isEmpty()) {
            return result;
        }
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // several top-level elements are allowed, as in json.org's reader
        String wrapped = "<xml-root>" + xml.trim().replaceFirst("^<\\?xml[^>]*\\?>", "") + "</xml-root>";
        Document document = factory.newDocumentBuilder().parse(new ByteArrayInputStream(wrapped.getBytes(StandardCharsets.UTF_8)));
        addChildren(result, document.getDocumentElement());
        return result;
    }

    private static void addChildren(JSONObject target, Element element) throws Exception {
        NodeList children = element.getChildNodes();
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < children.getLength(); i++) {
            Node child = children.item(i);
            if (child.getNodeType() == Node.ELEMENT_NODE) {
                accumulate(target, child.getNodeName(), valueOf((Element) child));
            } else if (child.getNodeType() == Node.TEXT_NODE || child.getNodeType() == Node.CDATA_SECTION_NODE) {
                text.append(child.getNodeValue());
            }
        }
        if (text.toString().trim().length() > 0 && target.length() > 0) {
            accumulate(target, "content", text.toString().trim());
        }
    }

    private static Object valueOf(Element element) throws Exception {
        NamedNodeMap attributes = element.getAttributes();
        boolean hasElements = false;
        NodeList children = element.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            if (children.item(i).getNodeType() == Node.ELEMENT_NODE) {
                hasElements = true;
                break;
            }
        }
        if (!hasElements && attributes.getLength() == 0) {
            return element.getTextContent().trim();
        }
        JSONObject object = new JSONObject();
        for (int i = 0; i < attributes.getLength(); i++) {
            object.put(attributes.item(i).getNodeName(), attributes.item(i).getNodeValue());
        }
        if (!hasElements) {
            String text = element.getTextContent().trim();
            if (text.length() > 0) {
                object.put("content", text);
            }
        } else {
            addChildren(object, element);
        }
        return object;
    }

    private static void accumulate(JSONObject target, String key, Object value) throws Exception {
        Object existing = target.opt(key);
        if (existing == null) {
            target.put(key, value);
        } else if (existing instanceof org.json.JSONArray) {
            ((org.json.JSONArray) existing).put(value);
        } else {
            JSONArray array = new JSONArray();
            array.put(existing);
            array.put(value);
            target.put(key, array);
        }
    }
}
