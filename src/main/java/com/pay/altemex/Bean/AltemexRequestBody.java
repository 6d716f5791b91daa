/*
 * Filled in by setters before a call is sent, and only the method name can be read back from it.
 */
package com.pay.altemex.Bean;

/**
 * 网关请求: head, the method's own body, version and method name
 */
public class AltemexRequestBody {
    private AltemexRequestHead head;
    /**
     * Typed as Object, so any request bean, such as CreateOrderInfo or OrderInfo, fits here.
     */
    private Object body;
    private String version;
    private String method;

    public void setHead(AltemexRequestHead head) {
        this.head = head;
    }

    public void setBody(Object body) {
        this.body = body;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }
}
