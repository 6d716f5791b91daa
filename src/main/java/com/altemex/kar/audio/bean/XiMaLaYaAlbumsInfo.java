/*
 * Wraps the album list in a result object. Only ListBean implements Serializable, so single album
 * entries can go through Java serialization but the whole reply cannot.
 */
package com.altemex.kar.audio.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 喜马拉雅分类下的专辑 (v1/content/xmly/albums, the whole reply)
 */
public class XiMaLaYaAlbumsInfo {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * Two cover sizes come as separate URLs; nothing here picks between them.
         */
        public static class ListBean implements Serializable {
            private long id;
            private String albumTitle;
            private String coverSmall;
            private String coverMiddle;

            public long getId() {
                return id;
            }

            public String getAlbumTitle() {
                return albumTitle;
            }

            public String getCoverSmall() {
                return coverSmall;
            }

            public String getCoverMiddle() {
                return coverMiddle;
            }
        }
    }
}
