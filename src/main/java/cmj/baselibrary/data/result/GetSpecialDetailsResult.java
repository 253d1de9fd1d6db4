/*
 * Carries a special's name, notes, image and share URL, plus a list of ColumnBean groups. Each
 * group pairs a column name with its own list of GetNewsListResult items, so a screen walks the
 * columns first and then the news inside each one.
 */
package cmj.baselibrary.data.result;

import java.util.List;

/**
 * 专题详情:专题图、名称、简介,按栏目分组的新闻
 */
public class GetSpecialDetailsResult {
    private String projectname;
    private String notes;
    private String projectimage;
    private String shareurl;
    /**
     * Stays null until setColumn is called, and nothing here creates an empty list, so check for
     * null before iterating.
     */
    private List<ColumnBean> column;

    public String getProjectname() {
        return projectname;
    }

    public void setProjectname(String projectname) {
        this.projectname = projectname;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getProjectimage() {
        return projectimage;
    }

    public void setProjectimage(String projectimage) {
        this.projectimage = projectimage;
    }

    public String getShareurl() {
        return shareurl;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    public List<ColumnBean> getColumn() {
        return column;
    }

    public void setColumn(List<ColumnBean> column) {
        this.column = column;
    }

    public static class ColumnBean {
        private String columnname;
        /**
         * Like column, this is null until setNews is called.
         */
        private List<GetNewsListResult> news;

        public String getColumnname() {
            return columnname;
        }

        public void setColumnname(String columnname) {
            this.columnname = columnname;
        }

        public List<GetNewsListResult> getNews() {
            return news;
        }

        public void setNews(List<GetNewsListResult> news) {
            this.news = news;
        }
    }
}
