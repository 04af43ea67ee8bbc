/*
 * Holds one page of the user's comments: maxPage and the comment rows of that page. Each row has
 * an id, content, a createTime string, the commenting user, and the information item or hot word
 * it belongs to. Any nested object is null when its key is absent. Each step of a chain such as
 * getInformation().getTitle() therefore needs a check.
 */
package com.dalvevel.ghzt.bean.mine;

import com.dalvevel.ghzt.bean.news.HotWords;

import java.util.List;

public class MineComment {

    /**
     * Absent reads as 0. Code that pages by this value gets no further page when it is 0.
     */
    private int maxPage;
    private List<RowsBean> rows;

    public int getMaxPage() {
        return maxPage;
    }

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean {

        private String id;
        private String content;
        /**
         * Kept as text. Any date formatting or parsing is left to the caller.
         */
        private String createTime;
        private CommentUserBean commentUser;
        private InformationBean information;
        private HotWordsBean hotWords;

        public String getId() {
            return id;
        }

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public CommentUserBean getCommentUser() {
            return commentUser;
        }

        public InformationBean getInformation() {
            return information;
        }

        public HotWordsBean getHotWords() {
            return hotWords;
        }

        /**
         * The comment's author: id, nickname and a photo string.
         */
        public static class CommentUserBean {

            private String id;
            private String nickname;
            private String photo;

            public String getId() {
                return id;
            }

            public String getNickname() {
                return nickname;
            }

            public String getPhoto() {
                return photo;
            }
        }

        /**
         * Only the id and title of the item commented on.
         */
        public static class InformationBean {

            private String id;
            private String title;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }
        }

        /**
         * The hot word commented on.
         */
        public static class HotWordsBean extends HotWords {

            /**
             * A public field, set and read directly rather than through accessors. It is declared
             * on top of whatever HotWords already holds.
             */
            public String hotWord;
        }
    }
}
