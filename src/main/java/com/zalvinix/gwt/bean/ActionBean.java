/*
 * Holds the settings for a top title bar: whether the left and right items show, with their icons
 * and titles; a centred title or title image; a segmented tab strip with its labels and selected
 * index; and a right-side popover menu of MenuBean entries. It is a plain holder with getters and
 * setters. The Boolean and Integer fields are null until set, while the String fields start empty
 * and the segment list starts as an empty list.
 */
package com.zalvinix.gwt.bean;

import java.util.ArrayList;
import java.util.List;

public class ActionBean {

    /**
     * Null until set, so a caller that unboxes it into a boolean must set it first.
     */
    private Boolean isLeftItemShow;
    /**
     * 顶部标题栏图标链接地址
     */
    private String leftTitleIcon = "";

    /**
     * 顶部标题栏标题
     */
    private String leftItemTitle = "";

    /**
     * 开关分栏标签
     */
    private Boolean isSegment;

    /**
     * 分栏列表菜单
     */
    private List<String> segmentLists = new ArrayList<>();

    /**
     * 是否显示顶部标题栏图标
     */
    private Boolean isTitleIcon;

    /**
     * 顶部标题图片地址
     */
    private String titleIcon = "";

    /**
     * 中间标题名称
     */
    private String title = "";

    private Boolean isTitleAction;

    private Boolean isRightItemShow;

    /**
     * 右按钮
     */
    private String rightTitleIcon = "";

    private String rightItemTitle = "";

    /**
     * 是否显示二级菜单
     */
    private Boolean isRightDisplayPopover;

    /**
     * Unlike segmentLists, this list has no initial value and stays null until
     * setRightPopoverItems is called.
     */
    private List<MenuBean> rightPopoverItems;

    /**
     * 分栏标签索引
     */
    private Integer segmentIndex;

    public Boolean getLeftItemShow() {
        return isLeftItemShow;
    }

    public void setLeftItemShow(Boolean leftItemShow) {
        isLeftItemShow = leftItemShow;
    }

    public String getLeftTitleIcon() {
        return leftTitleIcon;
    }

    public void setLeftTitleIcon(String leftTitleIcon) {
        this.leftTitleIcon = leftTitleIcon;
    }

    public String getLeftItemTitle() {
        return leftItemTitle;
    }

    public void setLeftItemTitle(String leftItemTitle) {
        this.leftItemTitle = leftItemTitle;
    }

    public Boolean getSegment() {
        return isSegment;
    }

    public void setSegment(Boolean segment) {
        isSegment = segment;
    }

    public List<String> getSegmentLists() {
        return segmentLists;
    }

    public void setSegmentLists(List<String> segmentLists) {
        this.segmentLists = segmentLists;
    }

    /**
     * Returns the isTitleIcon flag; the icon name in titleIcon is read through getTitleIconName
     * instead.
     */
    public Boolean getTitleIcon() {
        return isTitleIcon;
    }

    public String getTitleIconName() {
        return titleIcon;
    }

    /**
     * This String overload sets the icon name, while the Boolean overload further down sets the
     * show flag, so the argument type decides which field changes.
     */
    public void setTitleIcon(String titleIcon) {
        this.titleIcon = titleIcon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Boolean getTitleAction() {
        return isTitleAction;
    }

    public void setTitleAction(Boolean titleAction) {
        isTitleAction = titleAction;
    }

    public Boolean getRightItemShow() {
        return isRightItemShow;
    }

    public void setRightItemShow(Boolean rightItemShow) {
        isRightItemShow = rightItemShow;
    }

    public String getRightTitleIcon() {
        return rightTitleIcon;
    }

    public void setRightTitleIcon(String rightTitleIcon) {
        this.rightTitleIcon = rightTitleIcon;
    }

    public String getRightItemTitle() {
        return rightItemTitle;
    }

    public void setRightItemTitle(String rightItemTitle) {
        this.rightItemTitle = rightItemTitle;
    }

    public Boolean getRightDisplayPopover() {
        return isRightDisplayPopover;
    }

    public void setRightDisplayPopover(Boolean rightDisplayPopover) {
        isRightDisplayPopover = rightDisplayPopover;
    }

    public List<MenuBean> getRightPopoverItems() {
        return rightPopoverItems;
    }

    public void setRightPopoverItems(List<MenuBean> rightPopoverItems) {
        this.rightPopoverItems = rightPopoverItems;
    }

    /**
     * Sets isTitleIcon, the flag that getTitleIcon returns.
     */
    public void setTitleIcon(Boolean titleIcon) {
        isTitleIcon = titleIcon;
    }

    /**
     * Null until set, like the other boxed fields.
     */
    public Integer getSegmentIndex() {
        return segmentIndex;
    }

    public void setSegmentIndex(Integer segmentIndex) {
        this.segmentIndex = segmentIndex;
    }
}
