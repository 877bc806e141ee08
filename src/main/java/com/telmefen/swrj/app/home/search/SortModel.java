package com.telmefen.swrj.app.home.search;

/**
 * One choice of a sort or filter list: the code sent to the server and the name shown.
 */
public class SortModel {
    private String sort;
    private String name;

    /**
     * Both values are kept as given; null is not checked.
     */
    public SortModel(String sort, String name) {
        this.sort = sort;
        this.name = name;
    }

    public String getSort() {
        return sort;
    }

    public String getName() {
        return name;
    }
}
