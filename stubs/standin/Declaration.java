// Stand-in for the host's reading of the module's declaration (lcajloccmds.xml).
package standin;

import com.dassault_systemes.xmlparser.xmlutils.XMLReader;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class Declaration {
    private static Document declaration;

    /** The attribute of the declared element of that kind and name, or null when none is declared. */
    public static String attribute(String kind, String name, String attribute) {
        try {
            if (declaration == null) {
                declaration = new XMLReader().parseDocument(Declaration.class.getResourceAsStream("/lcajloccmds.xml"));
            }
            NodeList elements = declaration.getElementsByTagName(kind);
            for (int i = 0; i < elements.getLength(); i++) {
                Element element = (Element) elements.item(i);
                if (element.getAttribute("name").equals(name)) {
                    return element.getAttribute(attribute);
                }
            }
            return null;
        } catch (Exception e) {
            throw new IllegalStateException("cannot read the declaration", e);
        }
    }
}
