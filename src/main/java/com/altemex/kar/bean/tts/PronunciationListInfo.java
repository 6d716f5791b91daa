/*
 * Wraps one list of PronunciationPersonInfo.
 */
package com.altemex.kar.bean.tts;

import java.util.List;

public class PronunciationListInfo {

    /**
     * This field is package-private.
     */
    List<PronunciationPersonInfo> pronList;

    public List<PronunciationPersonInfo> getPronList() {
        return pronList;
    }

    public void setPronList(List<PronunciationPersonInfo> pronList) {
        this.pronList = pronList;
    }
}
