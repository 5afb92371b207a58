package com.belsario.core.common;

/**
 * One named request parameter; BaseSoapConnector sends each as a property of the SOAP method.
 */
public interface RequestParam {
    String getName();

    String getValue();
}
