package com.altemex.kar.bean.faq;

/**
 * 问答: bound when the user has added it to the robot
 */
public class FAQBean {
    private long id;
    private String question;
    private String answer;
    private boolean bound;

    public long getId() {
        return id;
    }

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }

    public boolean isBound() {
        return bound;
    }

    public void setBound(boolean bound) {
        this.bound = bound;
    }
}
