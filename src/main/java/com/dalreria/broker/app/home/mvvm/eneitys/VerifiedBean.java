/*
 * Holds verification values: the two booleans default to false and isEmployee to 0, while the
 * other fields stay null until set.
 */
package com.dalreria.broker.app.home.mvvm.eneitys;

import java.util.List;

public class VerifiedBean {

    public int isEmployee;
    public String idCode;
    public String idName;
    public boolean realNameStatus;
    public List<String> roomNames;
    public boolean proprietorStatus;
    public String hint;
    public String memberName;
    public String memberIdCode;
}
