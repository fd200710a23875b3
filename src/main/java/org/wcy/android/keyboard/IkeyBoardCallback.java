package org.wcy.android.keyboard;

public interface IkeyBoardCallback {

    void onKeyBoardShow(int keyBoardHeight);

    void onKeyBoardHidden();
}
