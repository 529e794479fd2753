package com.dalvirex.newgcs.bean;

import java.io.Serializable;

/**
 * A plan state of the local status spinner: id "1" 未完成, "2" 完成.
 */
public class PlanStatsBean implements Serializable {
    private String stateId;
    private String stateName;

    public String getStateId() {
        return stateId;
    }

    public void setStateId(String stateId) {
        this.stateId = stateId;
    }

    public String getStateName() {
        return stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }
}
