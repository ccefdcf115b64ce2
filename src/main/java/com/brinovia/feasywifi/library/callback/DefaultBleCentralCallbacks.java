package com.brinovia.feasywifi.library.callback;

/**
 * Ignores every event; stands in when no listener is set.
 */
public class DefaultBleCentralCallbacks implements BleCentralCallbacks {
}
