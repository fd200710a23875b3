package com.dalreria.broker.app.mine.mvvm.eneitys;

import android.text.TextUtils;

public class PersonalHomeBean {

    public PersonalBean otherHomepage;
    public String haveActivity;
    public String haveProject;
   /**
    * Only the exact string "1" is true. Null or any other value gives false.
    */
   public boolean getHaveActivity(){
     return   TextUtils.equals("1", haveActivity);
    }
    public boolean getHaveProject(){
       return   TextUtils.equals("1", haveProject);
    }
}
