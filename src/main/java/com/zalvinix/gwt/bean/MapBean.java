/*
 * Map request data: a type string and a nested Route that names the start and end addresses. Its
 * fields match the startAdd and endAdd extras that RoutePlanSearchActivity reads.
 */
package com.zalvinix.gwt.bean;

/**
 * 打开地图：类型（"locate"、"route"、"line"）和路线的起点、终点。
 */
public class MapBean {

    private String type;

    private Route route;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Route getRoute() {
        return route;
    }

    public void setRoute(Route route) {
        this.route = route;
    }

    /**
     * Static nested, so Gson can build it without an outer MapBean instance.
     */
    public static class Route {

        private String startAdd;

        private String endAdd;

        public String getStartAdd() {
            return startAdd;
        }

        public void setStartAdd(String startAdd) {
            this.startAdd = startAdd;
        }

        public String getEndAdd() {
            return endAdd;
        }

        public void setEndAdd(String endAdd) {
            this.endAdd = endAdd;
        }
    }
}
