package com.dalvevel.ghzt.interfaces;

public interface NetEvent{
    /**
     * 用户在其他地方登陆了
     */
    void otherLogin();
    void net();

    /**
     * 手机网络已经发生改变
     * @param connected true:表示连接
     */
    void isConnectedListener(boolean connected);
}
