package com.evnotix.wxy.model;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * ObjectBox entity 5 of MyObjectBox; fields are public because the cursors write them.
 */
@Entity
public class BookMarkBean {
    @Id(assignable = true)
    public long mark_id;
    public long book_id;
    public long chapter_id;
    public long addTime;
    public String title;
    public String content;
    public int position;
    public int coordinate;
}
