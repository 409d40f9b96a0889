package com.evnotix.wxy.model;

/**
 * What a shelf row shows of a book or comic: its name and cover.
 */
public class BaseBookComic {
    public String name;
    public String cover;

    public String getName() {
        return name;
    }
}
