package com.xq.qyad.bean.sign;

import java.util.List;

/**
 * The sign page: the user's counters, the seven days of the cycle and the sign tasks.
 */
public class MSignData {

    private Sign sign;
    private List<TaskListItem> task_list;

    public Sign getSign() {
        return sign;
    }

    public List<TaskListItem> getTask_list() {
        return task_list;
    }

    public static class Sign {

        private User user;
        private List<Info> info;

        public User getUser() {
            return user;
        }

        public List<Info> getInfo() {
            return info;
        }
    }

    public static class User {

        private int isSignToday;
        private int isSignDays;
        private int sevenSignDays;

        public int getIsSignToday() {
            return isSignToday;
        }

        public int getIsSignDays() {
            return isSignDays;
        }

        public int getSevenSignDays() {
            return sevenSignDays;
        }
    }

    /**
     * One day of the cycle: type 3 pays withdrawal coupons, is_ecpm 1 an ad-priced amount.
     */
    public static class Info {

        private int id;
        private int type;
        private int is_ecpm;
        private String right_icon;
        private String act_min_amount;

        public int getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public int getIs_ecpm() {
            return is_ecpm;
        }

        public String getRight_icon() {
            return right_icon;
        }

        public String getAct_min_amount() {
            return act_min_amount;
        }
    }

    /**
     * A task reached after num signed days (vtimes so far); state 0 not reached, 1 reached, 2
     * claimed. A video task also needs video_num watched videos (total_video_num so far).
     */
    public static class TaskListItem {

        private int id;
        private String name;
        private String desc;
        private int num;
        private int vtimes;
        private int state;
        private int is_view_video;
        private int video_num;
        private int total_video_num;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getDesc() {
            return desc;
        }

        public int getNum() {
            return num;
        }

        public int getVtimes() {
            return vtimes;
        }

        public int getState() {
            return state;
        }

        public int getIs_view_video() {
            return is_view_video;
        }

        public int getVideo_num() {
            return video_num;
        }

        public int getTotal_video_num() {
            return total_video_num;
        }
    }
}
