package com.dalreria.broker.app.home.mvvm.eneitys;

import java.util.List;

/**
 * Search history (house/buildingSearch): the searched words, newest first.
 */
public class ProjectSearchList {
    public List<String> key;
}
