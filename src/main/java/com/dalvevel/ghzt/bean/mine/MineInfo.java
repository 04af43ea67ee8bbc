/*
 * Holds the profile in two parts: user, with a nickname and photo, and userext, with four
 * attributes. Each attribute is wrapped in a ValueBean holding a single value string. Either part,
 * any attribute, or its value may be null when absent. A chain such as
 * getUserext().getEducational().getValue() needs a check at each step.
 */
package com.dalvevel.ghzt.bean.mine;

public class MineInfo {

    private UserextBean userext;
    private UserBean user;

    public UserextBean getUserext() {
        return userext;
    }

    public UserBean getUser() {
        return user;
    }

    public static class UserextBean {

        private ValueBean educational;
        private ValueBean occupation;
        private ValueBean userAge;
        private ValueBean sharesAge;

        public ValueBean getEducational() {
            return educational;
        }

        public ValueBean getOccupation() {
            return occupation;
        }

        public ValueBean getUserAge() {
            return userAge;
        }

        public ValueBean getSharesAge() {
            return sharesAge;
        }

        /**
         * A one-field wrapper. In the parsed data, each attribute is therefore an object with a
         * value key, not a plain string.
         */
        public static class ValueBean {

            private String value;

            public String getValue() {
                return value;
            }
        }
    }

    public static class UserBean {

        private String nickname;
        private String photo;

        public String getNickname() {
            return nickname;
        }

        public String getPhoto() {
            return photo;
        }
    }
}
