/*
 * Three package-private string fields with no methods.
 */
package com.altemex.kar.bean.device;

public class InteractBean {
    String indicator;
    String name;
    String value;
}
