/*
 * Registration choices held as two lists of id-label pairs: Status pairs id with desc, and Purpose
 * pairs pid with name. There are only getters, so a list missing from the parsed data reads as
 * null.
 */
package com.ixlerix.hydd3.dao.domain.bootstrap;

import java.util.List;

/**
 * Registration config from the server: the "current state" and "purpose" choices.
 */
public class RegisterGlobalModel {
    private List<Status> statuses;
    private List<Purpose> purposes;

    public List<Status> getStatuses() {
        return statuses;
    }

    public List<Purpose> getPurposes() {
        return purposes;
    }

    public static class Status {
        private int id;
        private String desc;

        public int getId() {
            return id;
        }

        public String getDesc() {
            return desc;
        }
    }

    public static class Purpose {
        private int pid;
        private String name;

        public int getPid() {
            return pid;
        }

        public String getName() {
            return name;
        }
    }
}
