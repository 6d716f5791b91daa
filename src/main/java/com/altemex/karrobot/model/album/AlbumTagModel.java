/*
 * Response bean that adds a list of SectionModel entries, named result, to the common fields
 * inherited from ResponseCommonBean.
 */
package com.altemex.karrobot.model.album;

import com.altemex.karrobot.model.ResponseCommonBean;
import com.altemex.karrobot.model.SectionModel;

import java.util.List;

public class AlbumTagModel extends ResponseCommonBean {
    private List<SectionModel> result;

    public List<SectionModel> getResult() {
        return result;
    }

    public void setResult(List<SectionModel> result) {
        this.result = result;
    }
}
