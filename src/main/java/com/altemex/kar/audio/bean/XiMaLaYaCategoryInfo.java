/*
 * Wraps the category list in a result object, so reading it means getResult().getList(), and
 * either level is null unless filled.
 */
package com.altemex.kar.audio.bean;

import java.util.List;

/**
 * 喜马拉雅分类 (v1/content/xmly/categorys, the whole reply)
 */
public class XiMaLaYaCategoryInfo {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private int id;
            private String name;
            /**
             * orderNum is read as given; nothing here sorts the list by it.
             */
            private int orderNum;
            /**
             * selected is the only mutable field, so a category can be marked after parsing.
             */
            private boolean selected;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public int getOrderNum() {
                return orderNum;
            }

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }
        }
    }
}
