package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for ksoap2-android's SoapObject (not served by any registry here): the method element
 * of a request, in its namespace, with one property per parameter, in the order they were added.
 */
public class SoapObject {
    final String namespace;
    final String name;
    final List<String[]> properties = new ArrayList<String[]>();

    public SoapObject(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    /** A null value is sent as an empty element. */
    public SoapObject addProperty(String name, Object value) {
        properties.add(new String[] {name, value == null ? null : value.toString()});
        return this;
    }
}
