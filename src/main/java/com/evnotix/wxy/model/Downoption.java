/*
 * Plain data holder for one Downoption record; DownoptionCursor writes every field and Downoption_
 * maps each one to its property id and type.
 */
package com.evnotix.wxy.model;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * ObjectBox entity 8 of MyObjectBox; fields are public because the cursors write them.
 */
@Entity
public class Downoption {
    /**
     * Not assignable: a put with id 0 makes the store choose a new id, which DownoptionCursor.put
     * copies back here.
     */
    @Id
    public long id;
    public String label;
    public long s_chapter;
    public int down_num;
    public int down_cunrrent_num;
    public String file_name;
    public boolean isdown;
    public long book_id;
    public String cover;
    public String bookname;
    public String description;
    public String downoption_size;
    public long downoption_date;
    public int start_order;
    public int end_order;
    public boolean showHead;
    public long downTime;
}
