package com.fx678.finace.data;

/**
 * An entry of the history screen's calendar list.
 */
public class CalData {
}
