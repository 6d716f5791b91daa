/*
 * Wraps an OralEngineResult together with a creation time, an area and a session id.
 */
package com.altemex.kar.bean.tts;

public class OralEvaluaterResponse {

    /**
     * The field names start with a capital letter. Because the lower-case setter parameters do not
     * shadow them, the setters assign without this.
     */
    private long CreateTime;
    private String Area;
    private String SessionId;
    /**
     * May be null.
     */
    private OralEngineResult EngineResult;

    public long getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(long createTime) {
        CreateTime = createTime;
    }

    public String getArea() {
        return Area;
    }

    public void setArea(String area) {
        Area = area;
    }

    public String getSessionId() {
        return SessionId;
    }

    public void setSessionId(String sessionId) {
        SessionId = sessionId;
    }

    public OralEngineResult getEngineResult() {
        return EngineResult;
    }

    public void setEngineResult(OralEngineResult engineResult) {
        EngineResult = engineResult;
    }


}
