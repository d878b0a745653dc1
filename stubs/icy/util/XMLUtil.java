// Stand-in: host XML helpers.
package icy.util;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

public class XMLUtil
{
    public static Document loadDocument(String path)
    {
        try
        {
            return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(path));
        }
        catch (Exception e)
        {
            return null;
        }
    }
}
