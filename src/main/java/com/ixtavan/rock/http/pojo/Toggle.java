package com.ixtavan.rock.http.pojo;

import java.util.HashMap;

/**
 * One feature toggle: whether it is allowed for this user/device, its string params and, for AB
 * tests, the assignment. coldStart toggles only take effect from the next cold start.
 */
public class Toggle {

    private String toggleName;
    private boolean allow;
    private HashMap<String, String> params;
    private Assignment assignment;
    private boolean coldStart;

    public String getToggleName() {
        return toggleName;
    }

    public void setToggleName(String toggleName) {
        this.toggleName = toggleName;
    }

    public boolean isAllow() {
        return allow;
    }

    public void setAllow(boolean allow) {
        this.allow = allow;
    }

    public HashMap<String, String> getParams() {
        return params;
    }

    public void setParams(HashMap<String, String> params) {
        this.params = params;
    }

    public Assignment getAssignment() {
        return assignment;
    }

    public void setAssignment(Assignment assignment) {
        this.assignment = assignment;
    }

    public boolean isColdStart() {
        return coldStart;
    }

    public void setColdStart(boolean coldStart) {
        this.coldStart = coldStart;
    }

    @Override
    public String toString() {
        return "Toggle{toggleName='" + toggleName + "', allow=" + allow + ", params=" + params
                + ", assignment=" + (assignment == null ? null : assignment.getName())
                + ", coldStart=" + coldStart + '}';
    }
}
