package com.mier.common.net.utils;

import java.util.HashMap;

/**
 * The form fields of one API call.
 */
public class ParamsMap extends HashMap<String, String> {
}
