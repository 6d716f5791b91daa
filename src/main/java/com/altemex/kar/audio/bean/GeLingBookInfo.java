/*
 * Nests the book-list reply three levels deep, so reaching a book means going through getResult(),
 * getBook() and getList(). Each level is null unless filled. The version and semester lists sit
 * beside the book block and are not linked to it.
 */
package com.altemex.kar.audio.bean;

import java.util.List;

/**
 * 格灵书籍目录 (v2/content/gl/books, the whole reply): the books of one page plus the versions and
 * semesters they can be filtered by.
 */
public class GeLingBookInfo {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private BookBean book;
        private List<VersionBean> version;
        private List<SemesterBean> semester;

        public BookBean getBook() {
            return book;
        }

        public List<VersionBean> getVersion() {
            return version;
        }

        public List<SemesterBean> getSemester() {
            return semester;
        }

        public static class BookBean {
            /**
             * total is read as given; nothing here compares it with the size of list.
             */
            private int total;
            private List<ListBean> list;

            public int getTotal() {
                return total;
            }

            public List<ListBean> getList() {
                return list;
            }

            /**
             * 一本书, the same entry as GelingSoundBook
             */
            public static class ListBean extends GelingSoundBook {
            }
        }

        public static class VersionBean {
            private int versionId;
            private String versionName;
            /**
             * selected is the one field in this class with a setter, so it can be flipped after
             * parsing without touching the id or name.
             */
            private boolean selected;

            public int getVersionId() {
                return versionId;
            }

            public String getVersionName() {
                return versionName;
            }

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }
        }

        public static class SemesterBean {
            private int semesterId;
            private String semesterName;
            /**
             * Same pattern as VersionBean: only the selection flag can change after parsing.
             */
            private boolean selected;

            public int getSemesterId() {
                return semesterId;
            }

            public String getSemesterName() {
                return semesterName;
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
