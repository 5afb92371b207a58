/*
 * Holds a name and value fixed at construction and returns them as given, without checks, so
 * either may be null.
 */
package com.belsario.core.data;

import com.belsario.core.common.RequestParam;

/**
 * A request parameter given by name and value.
 */
public class NameValueParam implements RequestParam {
    private final String name;
    private final String value;

    public NameValueParam(String name, String value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getValue() {
        return value;
    }
}
