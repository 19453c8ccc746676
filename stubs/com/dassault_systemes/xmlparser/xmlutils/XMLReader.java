// Stand-in for the host's XML reader, on the JDK's parser.
package com.dassault_systemes.xmlparser.xmlutils;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

public class XMLReader {
    public Document parseDocument(InputStream in) throws Exception {
        return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
    }
}
