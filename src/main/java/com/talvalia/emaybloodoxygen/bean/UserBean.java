/*
 * Plain mutable holder of one user's name, gender code, birth time and selection flag, with a
 * getter and setter per field. There are no checks, so any int or long value is stored as given.
 */
package com.talvalia.emaybloodoxygen.bean;

/**
 * 用户信息，存在 all_user_data 里（fastjson 写，Gson 按字段名读）
 */
public class UserBean {

    /**
     * Null until setUsername is called; the other fields default to 0 and false.
     */
    private String username;

    //0 男, 1 女
    private int gender;

    //生日，秒
    private long age;

    //是否当前所选用户
    private boolean nowSelect;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public long getAge() {
        return age;
    }

    public void setAge(long age) {
        this.age = age;
    }

    public boolean isNowSelect() {
        return nowSelect;
    }

    public void setNowSelect(boolean nowSelect) {
        this.nowSelect = nowSelect;
    }
}
