/*
 * Wraps the other person's PersonalBean with two string flags, each read back as a boolean.
 */
package com.dalreria.broker.app.mine.mvvm.eneitys;

import android.text.TextUtils;

public class PersonalHomeBean {

    public PersonalBean otherHomepage;
    private String haveActivity;
    private String haveProject;

    public void setHaveActivity(String haveActivity) {
        this.haveActivity = haveActivity;
    }

    public void setHaveProject(String haveProject) {
        this.haveProject = haveProject;
    }
   /**
    * True only when the stored value is exactly "1"; null or any other text gives false.
    * getHaveProject follows the same rule.
    */
   public boolean getHaveActivity(){
     return   TextUtils.equals("1", haveActivity);
    }
    public boolean getHaveProject(){
       return   TextUtils.equals("1", haveProject);
    }
}
