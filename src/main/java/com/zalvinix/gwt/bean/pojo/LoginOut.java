package com.zalvinix.gwt.bean.pojo;

import java.util.List;

/**
 * Login result; it has no accessors here, so the fields are filled and read only by reflection.
 */
public class LoginOut {

    private String userName;//用户名称

    private String companyItemId;//公司代码

    private String roleType;//角色类型

    private String userItemId;//用户代码

    private String companyName;//公司名称

    private String contactPhone;//联系电话

    /**
     * The element type is Object, so the entries are not typed as SiteCase.
     */
    private List<Object> siteCase;//注册地点

}
