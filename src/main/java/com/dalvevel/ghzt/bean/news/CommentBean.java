/*
 * Holds a parsed list of comments. Each DataBean row carries the text, the creation time as text,
 * a like count and whether the logged-in user liked it, reply and examine counts, a name string
 * and the commenting user.
 */
package com.dalvevel.ghzt.bean.news;

import java.util.List;

public class CommentBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One comment. CommentListBean.RowsBean extends this class, so any field added here also
     * appears in reply rows.
     */
    public static class DataBean {

        private String id;
        private String content;
        private String createTime;
        private int giveLikeCount;
        private boolean loginUserIsLike;
        private String twolevelUserNikcname;
        private int replyCount;
        private int examineCount;
        /**
         * The user who wrote this comment, with id, nickname, photo and the user kind as text.
         */
        private CommentUserBean commentUser;

        public String getId() {
            return id;
        }

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getGiveLikeCount() {
            return giveLikeCount;
        }

        /**
         * Together with setLoginUserIsLike below, this lets a row change in place after a like or
         * an unlike, with no reload of the list.
         */
        public void setGiveLikeCount(int giveLikeCount) {
            this.giveLikeCount = giveLikeCount;
        }

        public boolean isLoginUserIsLike() {
            return loginUserIsLike;
        }

        public void setLoginUserIsLike(boolean loginUserIsLike) {
            this.loginUserIsLike = loginUserIsLike;
        }

        public String getTwolevelUserNikcname() {
            return twolevelUserNikcname;
        }

        public int getReplyCount() {
            return replyCount;
        }

        public int getExamineCount() {
            return examineCount;
        }

        public CommentUserBean getCommentUser() {
            return commentUser;
        }

        /**
         * type is the user kind: ORDINARY, VIP1 or VIP2.
         */
        public static class CommentUserBean {

            private String id;
            private String nickname;
            private String photo;
            private String type;

            public String getId() {
                return id;
            }

            public String getNickname() {
                return nickname;
            }

            public String getPhoto() {
                return photo;
            }

            public String getType() {
                return type;
            }
        }
    }
}
