package com.dalreria.broker.app.home.mvvm.eneitys;

/**
 * One agent of a project (house/getAgentList) that a report can be appointed to.
 */
public class AppointedAgentBean {
    public int agentId;
    public String agentName;
}
