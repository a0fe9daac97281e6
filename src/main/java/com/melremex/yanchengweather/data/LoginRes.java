/*
 * Holds a login result: a result code, a message, a role, a user and a list of menu groups. Each
 * menu group lists strings under fields with Chinese identifiers.
 */
package com.melremex.yanchengweather.data;

import com.melremex.yanchengweather.httpservice.net.BaseResponseBody;

import java.io.Serializable;
import java.util.List;

public class LoginRes extends BaseResponseBody implements Serializable {

    public int result;
    public String message;
    public RoleBean role;
    public UserBean user;
    public List<MenuListBean> menuList;

    public static class RoleBean {

        public String roleName;
    }

    public static class MenuListBean {

        /**
         * These Chinese identifiers are legal Java field names, and renaming one changes which
         * field any reading code addresses.
         */
        public List<String> 气象预报;
        public List<String> 监测预报;
        public List<String> 决策气象服务产品;
        public List<String> 生活指数;
        public List<String> 气候统计;
        public List<String> 专家用图;
    }

    /**
     * A non-static inner class, so each UserBean instance needs and keeps a reference to an
     * enclosing LoginRes.
     */
    public class UserBean implements Serializable {

        public String office;
        public String username;
        public String password;
        public String phone;
        public String nickname;
    }
}
