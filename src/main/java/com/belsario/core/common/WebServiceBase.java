package com.belsario.core.common;

/**
 * The base of every web service connector; BaseSoapConnector builds on it.
 */
public abstract class WebServiceBase {
}
