/*
 * Collects feed pictures as a SAX parse streams the document. Each picture element, at any depth,
 * adds one PictureInfo from its name and category attributes, and other elements are ignored. Call
 * parse, then getResult; results build up across calls on one instance.
 */
package com.MySAXParser;

import com.MyInfo.PictureInfo;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads the wallpaper feed, &lt;wallpapers&gt;&lt;picture category="Sea" name="sea1.jpg"/&gt;...&lt;/wallpapers&gt;,
 * into its pictures in feed order.
 */
public class MySAXParser extends DefaultHandler {
	private List<PictureInfo> result = new ArrayList<PictureInfo>();

	public void parse(InputStream inputStream) throws ParserConfigurationException, SAXException, IOException {
		SAXParserFactory.newInstance().newSAXParser().parse(inputStream, this);
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		if (qName.equals("picture")) {
			// A missing attribute gives null for that field.
			result.add(new PictureInfo(attributes.getValue("name"), attributes.getValue("category")));
		}
	}

	public List<PictureInfo> getResult() {
		return result;
	}
}
